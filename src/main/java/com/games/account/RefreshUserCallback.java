package com.games.account;

import android.widget.Toast;

import com.games.bean.UserBean;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;
import com.games.net.ObjectCache;

/**
 * Saves the quick account that the server registered as logged in, then continues into the app as
 * every other login does.
 */
class RefreshUserCallback implements CompleteLister {
final RegisterFragment owner;

RefreshUserCallback(RegisterFragment f) {
	this.owner = f;
}

public void Complete(final String result) {
	Gson gson = new Gson();
	UserBean reply = gson.fromJson(result, UserBean.class);
	// Loading is hidden on both success and failure.
	owner.hideLoading();
	if (reply.getCode() == 1) {
		UserBean user = ObjectCache.getObject(owner.getActivity(),
				UserBean.class);
		// Merges the reply into the cached user, then marks it logged in and writes it back.
		user.NotNullSet(reply);
		user.setLogin(true);
		ObjectCache.saveObject(owner.getActivity(), user);
		owner.navigateAfterLogin();
	} else {
		Toast.makeText(owner.activity, reply.getMsg(), Toast.LENGTH_LONG)
				.show();
	}
}
}
