/*
 * Holds a WeChat profile's openid and nickname and renders both into one JSON object; org.json
 * leaves out either key whose value is null.
 */
package com.games.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat profile handed back by the login plug-in.
 */
public class WechatBean extends BaseBean {
	String openid;
	String nickname;
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public JSONObject toJSONObject() throws JSONException {
		return new JSONObject().put("openid", openid).put("nickname", nickname);
	}
}
