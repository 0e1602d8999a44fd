/*
 * Runs the Alipay SDK's blocking pay call on the owner's pay task string, off the UI thread, and
 * only logs the returned result string.
 */
package com.games.order.ui;

import com.alipay.sdk.app.PayTask;
import com.games.net.Logger;

class AlipayRunnable implements Runnable {
	final PayResultFragment owner;
	AlipayRunnable(PayResultFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		PayTask alipay = new PayTask(owner.getActivity());
		String payResult = alipay.pay(owner.status.getPay_task());      
		Logger.log("payResult " + payResult);
	}
}
