/*
 * Runs the Alipay SDK payment for an order on a worker thread: it builds a PayTask from the
 * fragment's activity, passes it the order's pay_task string and only logs the returned result.
 */
package com.games.order.ui;

import com.alipay.sdk.app.PayTask;
import com.games.bean.OrderBean;
import com.games.net.Logger;

class AlipayTask implements Runnable 
{
	final OrderBean order;
	final OrderCallback callback;
	
	AlipayTask( OrderCallback callback, OrderBean order )
	{
		this.callback = callback;
		this.order = order;
	}
	
	@Override
	public void run()
	{
		PayTask alipay = new PayTask(this.callback.fragment.getActivity());    
        String payResult = alipay.pay(this.order.getPay_task());
        Logger.log("payResult "+payResult);
	}
}
