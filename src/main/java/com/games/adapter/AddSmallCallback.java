/*
 * Handles the JSON reply to the add request that SmallAdapter sends, parsing it with Gson into a
 * ResultBean.
 */
package com.games.adapter;

import android.widget.Toast;

import com.games.bean.ResultBean;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;

class AddSmallCallback implements CompleteLister {

	final SmallAdapter adapter;

	AddSmallCallback(SmallAdapter adapter) {
		this.adapter = adapter;
	}

	public void Complete(String result) {
		Gson gson = new Gson();
		ResultBean resultBean = gson.fromJson(result, ResultBean.class);
		// Code 1 means success and triggers a reload of the list; any other code leaves the list
		// as it is and shows the server's msg as a long toast.
		if (resultBean.getCode() == 1) {
			adapter.loadSmalls();
		} else {
			Toast.makeText(adapter.activity,
					resultBean.getMsg(), Toast.LENGTH_LONG).show();
		}
	}
}
