/*
 * Handles the reply to switching into a small account. On code 1 it stores the chosen usid on the
 * adapter's user and saves that user through ObjectCache. When the remember_small checkbox is
 * checked, it also saves the usid in SettingBean. It then ends the login flow of the activity's
 * selected fragment; any other code shows the server's msg as a long toast.
 */
package com.games.adapter;

import android.widget.CheckBox;
import android.widget.Toast;

import com.games.bean.ResultBean;
import com.games.bean.SettingBean;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;

class SmallBindCallback implements CompleteLister {

	final SmallViewHolder holder;
	final SmallClickListener clickListener;

	SmallBindCallback(SmallClickListener clickListener, SmallViewHolder holder) {
		this.clickListener = clickListener;
		this.holder = holder;
	}

	@Override
	public void Complete(String result) {
		Gson gson = new Gson();
		ResultBean resultBean = gson.fromJson(result, ResultBean.class);
		
		if (resultBean.getCode() == 1) {
			clickListener.adapter.user.setUsid(holder.bean.getUsid());
			ObjectCache.saveObject(clickListener.adapter.activity,
					clickListener.adapter.user);
			
			
			// A missing checkbox or setting is caught here so that the login flow below still
			// finishes.
			try{
				CheckBox rememberCheckBox=((CheckBox) clickListener.adapter.activity
						.findViewById(ResourceUtil.getIdId(
								clickListener.adapter.activity, "remember_small")));
				if(rememberCheckBox.isChecked()){
					SettingBean settingBean=ObjectCache.getObject( clickListener.adapter.activity, SettingBean.class);
					settingBean.setUsid(holder.bean.getUsid());
					ObjectCache.saveObject( clickListener.adapter.activity, settingBean);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			clickListener.adapter.activity.getSelectFragment().leaveLoginFlow();
		} else {
			Toast.makeText(clickListener.adapter.activity,
					resultBean.getMsg(), Toast.LENGTH_LONG).show();
		}
	}
}
