/*
 * Turns the server's list reply into SmallBean rows and hands them to SmallAdapter, appending an
 * add-button row when fewer than ten come back.
 */
package com.games.adapter;

import com.games.bean.SmallBean;
import com.games.listener.CompleteLister;
import com.games.net.CommonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class LoadSmallCallback implements CompleteLister {

	final SmallAdapter adapter;
	LoadSmallCallback(SmallAdapter adapter){
		this.adapter=adapter;
	}
	public void Complete(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);

			// A reply without data leaves the adapter untouched.
			if (jsonObject.has("data")) {
				ArrayList<SmallBean> smalls = CommonUtils.parseList(jsonObject.get(
						"data").toString(), SmallBean.class);

				
				// Example: 9 rows returned gives 10 rows shown, the last with usid -1; 10 or more
				// rows get no add row.
				if(smalls.size()<10){
					//添加一个按钮
					SmallBean small=new SmallBean();
					// usid -1 is the marker that SmallAdapter and SmallClickListener use to treat
					// this row as the add button.
					small.setUsid(-1);
					small.setName("添加一个小号");
					smalls.add(small);
				}
				adapter.setData(smalls);
				adapter.notifyDataSetChanged();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
