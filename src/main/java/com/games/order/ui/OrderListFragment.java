/*
 * Shows the logged-in user's orders as a paged list. Each request posts the login params with the
 * current page and page size. The response listener appends results to the shared orders list that
 * the adapter reads, then refreshes the adapter. Tapping the footer increments page and loads
 * again. The footer is removed before every request and re-added by the listener only for a full
 * page of 30, so it is absent while a request is pending and after the last short page.
 */
package com.games.order.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.games.adapter.OrderAdapter;
import com.games.bean.OrderStatusBean;
import com.games.bean.UserBean;
import com.games.fragment.BaseFragment;
import com.games.net.CommonUtils;
import com.games.net.HttpUtil;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends BaseFragment {

	ArrayList<OrderStatusBean> orders = new ArrayList<OrderStatusBean>();
	OrderAdapter adapter;
	ListView listView;
	View footerView;
	UserBean user;

	/**
	 * Pages are 1-based: the first load asks for page 1, and each footer tap increments the page
	 * before loading, giving 2, 3 and so on.
	 */
	int page = 1;
	int pageSize = 30;

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		user = ObjectCache.getObject(activity, UserBean.class);
		// finish() only schedules the activity to close; the rest of this method still runs.
		if(user == null || !user.isLogin()){
			getActivity().finish();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(),
				"fgmt_order_list"), container, false);
		setupMenuWithTitle(view, "订单列表");
		// Inflated without a parent: the list gives the footer its own layout params.
		footerView = inflater.inflate(
				ResourceUtil.getLayoutId(getActivity(), "item_next"),
				null);
		listView = (ListView) view.findViewById(ResourceUtil.getIdId(activity,
				"list_view"));
		adapter = new OrderAdapter(activity, orders);
		listView.setAdapter(adapter);
		loadOrders();
		bindClickListeners(new View[] { footerView });
		view.setOnTouchListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == footerView) {
			page++;
			loadOrders();
		}
		super.onClick(v);
	}

	void loadOrders() {
		JSONObject data = new JSONObject();
		try {
			// The footer comes off first so it cannot be tapped while this page loads; the try
			// keeps a removal failure from stopping the request.
			listView.removeFooterView(footerView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			CommonUtils.putLoginParams(user, data);
			data.put("page", page);
			data.put("limit", pageSize);
			HttpUtil.postJsonData(SdkConfig.orderListUrl, data,
					new OrderListCompleteListener(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
