/*
 * Handles the auto-login reply by parsing it into a UserBean. Code 1 merges it into the fragment's
 * cached user, marks that user logged in, saves it and moves on. Any other code toasts the server
 * message.
 */
package com.games.account;

import android.widget.Toast;

import com.games.bean.UserBean;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;
import com.games.net.ObjectCache;

class AutoLoginCallback implements CompleteLister {
final AutoLoginFragment owner;

AutoLoginCallback(AutoLoginFragment f) {
	this.owner = f;
}

public void Complete(final String result) {
	Gson gson = new Gson();
	UserBean reply = gson.fromJson(result, UserBean.class);
	if (reply.getCode() == 1) {
		owner.user.NotNullSet(reply);
		owner.user.setLogin(true);
		ObjectCache.saveObject(owner.getActivity(), owner.user);
		owner.navigateAfterLogin();
	} else {
		Toast.makeText(owner.getActivity(), reply.getMsg(), Toast.LENGTH_LONG)
				.show();
	}
}
}
