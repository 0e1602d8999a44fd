/*
 * Handles the profile-save reply. On code 1 it copies only the gender and nickname into the
 * fragment's user, marks it logged in and saves it. It then pops back when notFirst is set,
 * otherwise continues the login flow, and hides the keyboard. Other codes toast the message.
 */
package com.games.account;

import android.widget.Toast;

import com.games.bean.UserBean;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;
import com.games.net.ObjectCache;

class SaveUserCallback implements CompleteLister {
final UserInfoEditFragment owner;

SaveUserCallback(UserInfoEditFragment f) {
	this.owner = f;
}

public void Complete(final String result) {
	Gson gson = new Gson();
	UserBean reply = gson.fromJson(result, UserBean.class);
	if (reply.getCode() == 1) {
		owner.user.setGender(reply.getGender());
		owner.user.setNickname(reply.getNickname());
		owner.user.setLogin(true);
		ObjectCache.saveObject(owner.getActivity(), owner.user);
		if (owner.notFirst) {
			owner.popFragment();
		} else {
			owner.navigateAfterLogin();
		}
		owner.hideKeyboard();
	} else {
		Toast.makeText(owner.getActivity(), reply.getMsg(), Toast.LENGTH_LONG)
				.show();
	}
}
}
