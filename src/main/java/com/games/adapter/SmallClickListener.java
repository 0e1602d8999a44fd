/*
 * Handles a tap on a small-account row. For a real account it posts the login params plus the
 * row's usid to the small-login endpoint, and SmallBindCallback handles the reply. For the usid -1
 * row it asks the adapter to add an account.
 */
package com.games.adapter;

import android.view.View;

import com.games.net.CommonUtils;
import com.games.net.HttpUtil;
import com.games.net.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

class SmallClickListener implements View.OnClickListener {
	SmallClickListener(SmallAdapter adapter) {
		this.adapter = adapter;
	}

	final SmallAdapter adapter;

	public void onClick(View v) {
		JSONObject params = new JSONObject();
		SmallViewHolder holder = (SmallViewHolder) v.getTag();
		if (holder.bean.getUsid() != -1) {
			try {
				CommonUtils.putLoginParams(adapter.user, params);
				params.put("usid", holder.bean.getUsid());
				HttpUtil.postJsonData(SdkConfig.loginSmallUrl, params,
						new SmallBindCallback(this, holder));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			adapter.addSmall();
		}

	}

}
