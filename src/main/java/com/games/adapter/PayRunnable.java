/*
 * Runs an Alipay PayTask for one order off the UI thread, passing it the order's pay_task string
 * and only logging the result it returns.
 */
package com.games.adapter;

import com.alipay.sdk.app.PayTask;
import com.games.bean.OrderStatusBean;
import com.games.net.Logger;

class PayRunnable implements Runnable {
	
	final OrderAdapter adapter;
	final OrderStatusBean order;
	
	PayRunnable(OrderAdapter adapter,OrderStatusBean order){
		this.adapter = adapter;
		this.order = order;
	}
	@Override
	public void run() {
		PayTask payTask = new PayTask(adapter.activity);
		String payResult = payTask.pay(order.getPay_task());
		Logger.log("payResult " + payResult);
	}

}
