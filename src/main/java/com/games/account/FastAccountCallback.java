/*
 * Handles the quick-account registration reply. Code 1 caches the FastAccountBean and hands it to
 * saveFastAccount. Any other code hides the loading view and toasts the server message, so on
 * success hiding it is left to the fragment.
 */
package com.games.account;

import android.widget.Toast;

import com.games.bean.FastAccountBean;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;
import com.games.net.ObjectCache;

class FastAccountCallback implements CompleteLister {
final RegisterFragment owner;

FastAccountCallback(RegisterFragment f) {
	this.owner = f;
}

public void Complete(final String result) {
	Gson gson = new Gson();
	FastAccountBean reply = gson.fromJson(result,
			FastAccountBean.class);
	if (reply.getCode() == 1) {
		ObjectCache.saveObject(owner.activity, reply);
		owner.saveFastAccount(reply);
	} else {
		owner.hideLoading();
		Toast.makeText(owner.activity, reply.getMsg(), Toast.LENGTH_LONG)
				.show();
	}
}
}
