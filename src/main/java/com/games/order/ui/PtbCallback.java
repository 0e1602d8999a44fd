/*
 * Stores the platform coin balance reply on the fragment and, when the code is 1, refreshes the
 * checkbox label and the price summary; otherwise it shows the server message.
 */
package com.games.order.ui;

import android.widget.Toast;

import com.games.bean.PtbBean;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;

/**
 * 从服务器获取到平台币数量，供用户选择使用
 */
class PtbCallback implements CompleteLister
{
	final RechargeFragment fragment;
	
	PtbCallback( RechargeFragment fragment )
	{
		this.fragment = fragment;
	}
	
	@Override
	public void Complete( String data )
	{
		Gson gson = new Gson();
		// The bean is kept even on failure, so updatePriceSummary and submitPayment see this reply
		// rather than an older one.
		this.fragment.ptbInfo = gson.fromJson(data, PtbBean.class);
		if( this.fragment.ptbInfo.getCode() == 1 )
		{
			//获取余额成功
			this.fragment.updatePtbText();
		}else
		{
			Toast.makeText(this.fragment.activity, this.fragment.ptbInfo.getMsg(), Toast.LENGTH_LONG).show();
		}
	}
}
