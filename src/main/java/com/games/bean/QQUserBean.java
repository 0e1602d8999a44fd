/*
 * Holds a QQ profile's nickname and renders it as a JSON object with one nickname key, which
 * org.json leaves out when the nickname is null.
 */
package com.games.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ profile handed back by the login plug-in.
 */
public class QQUserBean extends BaseBean {
	String nickname;
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public JSONObject toJSONObject() throws JSONException {
		return new JSONObject().put("nickname", nickname);
	}
}
