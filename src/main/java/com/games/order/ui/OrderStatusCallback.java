/*
 * Parses an order-status reply into the owner's shared status field. A code of 1 refreshes the
 * result screen and, while the order is still pending (status 0), queues message 1 on the owner's
 * handler 500 ms later to poll again. Any other code shows the server's message as a toast.
 */
package com.games.order.ui;

import android.widget.Toast;

import com.games.bean.OrderStatusBean;
import com.games.listener.CompleteLister;
import com.games.net.Logger;
import com.google.gson.Gson;

class OrderStatusCallback implements CompleteLister {
	final PayResultFragment owner;
	
	OrderStatusCallback(PayResultFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void Complete(String result) {
		Logger.log(result);
		Gson gson = new Gson();
		owner.status = gson.fromJson(result, OrderStatusBean.class);
		if (owner.status.getCode() == 1) {
			owner.showStatus(owner.status);
			// Poll again while the order is still pending
			if (owner.status.getStatus() == 0) {
				owner.handler.sendEmptyMessageDelayed(1, 500);
			}
		} else {
			Toast.makeText(owner.activity, owner.status.getMsg(),
					Toast.LENGTH_LONG).show();
		}
	}
}
