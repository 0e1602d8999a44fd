/*
 * Handles the reply to a phone-number check. Codes 1 and 2 both hide the loading view and cache a
 * new UserBean that holds just the entered number. Code 1 then opens SmsCodeFragment and code 2
 * opens PasswordLoginFragment. Other codes keep the loading view up, set the server message as its
 * text and toast it.
 */
package com.games.account;

import android.widget.Toast;

import com.games.bean.ResultBean;
import com.games.bean.UserBean;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;
import com.games.net.ObjectCache;

class MobileResultCallback implements CompleteLister {
final RegisterFragment owner;
final String mobile;

MobileResultCallback(RegisterFragment f, String m) {
	this.owner = f;
	this.mobile = m;
}

public void Complete(final String result) {
	Gson gson = new Gson();
	ResultBean reply = gson.fromJson(result, ResultBean.class);
	UserBean user = new UserBean();
	user.setMobile(mobile);
	if (reply.getCode() == 1) {
		owner.hideLoading();
		ObjectCache.saveObject(owner.getActivity(), user);
		owner.activity.addFragment(SmsCodeFragment.class.getName());
	} else if (reply.getCode() == 2){
		owner.hideLoading();
		ObjectCache.saveObject(owner.getActivity(), user);
		owner.activity.addFragment(PasswordLoginFragment.class.getName());
	} else {
		owner.setLoadingText(reply.getMsg());
		Toast.makeText(owner.getActivity(), reply.getMsg(), Toast.LENGTH_LONG)
				.show();
	}
}
}
