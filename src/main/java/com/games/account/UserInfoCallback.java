/*
 * Handles a user-info reply for RegisterFragment, hiding the loading view whatever the code. Code
 * 1 merges the reply into the cached UserBean, marks it logged in, saves it and continues through
 * navigateAfterLogin. Other codes toast the server message.
 */
package com.games.account;

import android.widget.Toast;

import com.games.bean.UserBean;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;
import com.games.net.ObjectCache;

class UserInfoCallback implements CompleteLister {
final RegisterFragment owner;

UserInfoCallback(RegisterFragment f) {
	this.owner = f;
}

public void Complete(final String result) {
	Gson gson = new Gson();
	UserBean reply = gson.fromJson(result, UserBean.class);
	owner.hideLoading();
	if (reply.getCode() == 1) {
		UserBean user = ObjectCache.getObject(owner.getActivity(),
				UserBean.class);
		user.NotNullSet(reply);
		user.setLogin(true);
		ObjectCache.saveObject(owner.getActivity(), user);
		owner.navigateAfterLogin();
	} else {
		Toast.makeText(owner.getActivity(), reply.getMsg(), Toast.LENGTH_LONG)
				.show();
	}
}
}
