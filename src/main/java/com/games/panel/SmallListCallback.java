/*
 * Handles the reply to the small-list request: the "data" value is parsed into SmallBean objects,
 * stored on the host and shown through a new ShowSmallAdapter.
 */
package com.games.panel;

import com.games.adapter.ShowSmallAdapter;
import com.games.bean.SmallBean;
import com.games.listener.CompleteLister;
import com.games.net.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接受小号列表.
 **/

class SmallListCallback implements CompleteLister {
    final SmallListFragment host;

    SmallListCallback(SmallListFragment host) {
        this.host = host;
    }

    @Override
    public void Complete(String response) {
        try {
            JSONObject result = new JSONObject(response);
            // If the data key is missing or the JSON is malformed, the list and adapter stay as
            // they were.
            if (result.has("data")) {
                host.smallList = CommonUtils.parseList(result.get("data").toString(), SmallBean.class);
                host.listView.setAdapter(new ShowSmallAdapter(host.activity, host.smallList));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
