package com.games.account;

import android.widget.Toast;

import com.games.bean.FastAccountBean;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;
import com.games.net.ObjectCache;

/**
 * Quick account creation reply; on success the account bean is cached before the fragment saves
 * it.
 */
class FastAccountCallback implements CompleteLister {
final RegisterFragment owner;

FastAccountCallback(RegisterFragment f) {
	this.owner = f;
}

public void Complete(final String result) {
	Gson gson = new Gson();
	FastAccountBean _result = gson.fromJson(result,
			FastAccountBean.class);
	if (_result.getCode() == 1) {
		ObjectCache.saveObject(owner.activity, _result);
		owner.saveFastAccount(_result);
	} else {
		// On failure the loading view is hidden before the message is shown.
		owner.hideLoading();
		Toast.makeText(owner.activity, _result.getMsg(), Toast.LENGTH_LONG)
				.show();
	}
}
}
