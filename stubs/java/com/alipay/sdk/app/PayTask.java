package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (a billing service that cannot be had here). It takes no
 * money: pay always answers "not paid" (resultStatus 6001). It keeps the last order string it was
 * handed, so a test can see that a payment was started.
 */
public class PayTask {
	static volatile String lastOrder;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		lastOrder = orderInfo;
		return "resultStatus={6001};memo={};result={}";
	}

	public static String getLastOrder() {
		return lastOrder;
	}
}
