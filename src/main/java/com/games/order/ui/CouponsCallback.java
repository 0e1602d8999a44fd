/*
 * Parses the coupon list reply, stores it on the fragment and redraws the coupon radio buttons;
 * malformed JSON is only printed.
 */
package com.games.order.ui;

import com.games.bean.CouponsBean;
import com.games.listener.CompleteLister;
import com.games.net.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器加载代金券列表，供用户选择
 */
class CouponsCallback implements CompleteLister
{
	final RechargeFragment fragment;
	
	CouponsCallback(RechargeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void Complete( String data )
	{
		try
		{
			JSONObject obj = new JSONObject(data);
			// A reply without a data key leaves the existing coupon list and buttons unchanged.
			if( obj.has("data") )
			{
				this.fragment.coupons = CommonUtils.parseList(obj.get("data").toString(), CouponsBean.class);
				this.fragment.refreshCouponList();
			}
		}catch( JSONException e )
		{
			e.printStackTrace();
		}
	}
}
