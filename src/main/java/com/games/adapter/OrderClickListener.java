/*
 * Forwards a pay-button click to OrderAdapter.handlePay, passing the OrderStatusBean that getView
 * stored as the button's tag; any exception is printed and dropped.
 */
package com.games.adapter;

import android.view.View;

import com.games.bean.OrderStatusBean;

class OrderClickListener implements View.OnClickListener {

	OrderClickListener(OrderAdapter adapter){
		this.adapter = adapter;
	}
	final OrderAdapter adapter;
	
	public void onClick(View v) {
		try{
			adapter.handlePay((OrderStatusBean)v.getTag());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
