/*
 * Handles one page of the order-list response. It parses the "data" array into order beans and
 * appends them after the orders already shown. It re-adds the "next" footer only when the page
 * came back full, so tapping the footer can request the following page.
 */
package com.games.order.ui;

import com.games.bean.OrderStatusBean;
import com.games.listener.CompleteLister;
import com.games.net.CommonUtils;
import com.games.net.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class OrderListCompleteListener implements CompleteLister {
	final OrderListFragment owner;

	OrderListCompleteListener(OrderListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void Complete(String result) {
		Logger.log("LoadOrder : " + result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("data")) {
				ArrayList<OrderStatusBean> newOrders = CommonUtils.parseList(
						jsonObject.get("data").toString(), OrderStatusBean.class);
				owner.orders.addAll(owner.orders.size(), newOrders);
				// A full page means there may be more; show the "next" footer
				if (newOrders.size() == owner.pageSize) {
					owner.listView.addFooterView(owner.footerView);
				}
				owner.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
