/*
 * Message 1 re-requests the owner's order status, repeating the 500 ms polling that
 * OrderStatusCallback schedules; other messages pass to the base handler.
 */
package com.games.order.ui;

import android.os.Handler;
import android.os.Message;

class PayResultHandler extends Handler{
	final PayResultFragment owner;
	
	PayResultHandler(PayResultFragment owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.loadOrderStatus(owner.orderId);
		}
		super.handleMessage(msg);
	}
}
