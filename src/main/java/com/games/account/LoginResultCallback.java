/*
 * Handles the login reply for RegisterFragment. Codes 1 and 2 both merge the reply into the cached
 * UserBean, mark it logged in and save it. Code 1 then opens UserInfoEditFragment for profile
 * entry, while code 2 continues straight through navigateAfterLogin. Other codes toast the server
 * message.
 */
package com.games.account;

import android.widget.Toast;

import com.games.bean.UserBean;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;
import com.games.net.ObjectCache;

class LoginResultCallback implements CompleteLister {
final RegisterFragment owner;

LoginResultCallback(RegisterFragment f) {
	this.owner = f;
}

public void Complete(final String result) {
	Gson gson = new Gson();
	UserBean reply = gson.fromJson(result, UserBean.class);
	if (reply.getCode() == 1) {
		// The user is read back from the cache rather than held by the fragment, so a cached
		// UserBean must already exist.
		UserBean user = ObjectCache.getObject(
				owner.getActivity(), UserBean.class);
		user.NotNullSet(reply);
		user.setLogin(true);
		ObjectCache.saveObject(owner.getActivity(), user);
		owner.activity.addFragment(UserInfoEditFragment.class.getName());
	} else if (reply.getCode() == 2){
		UserBean user = ObjectCache.getObject(
				owner.getActivity(), UserBean.class);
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
