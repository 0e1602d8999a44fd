/*
 * Opens the payment result screen for an order's id; OrderCallback posts it to a view so it runs
 * on the UI thread.
 */
package com.games.order.ui;

import com.games.bean.OrderBean;

class EndPaymentTask implements Runnable 
{
	final OrderBean order;
	final OrderCallback callback;
	
	EndPaymentTask( OrderCallback callback, OrderBean order )
	{
		this.callback = callback;
		this.order = order;
	}
	
	@Override
	public void run()
	{
		this.callback.fragment.openPaymentResult(
				this.order.getOrderid());
	}
}
