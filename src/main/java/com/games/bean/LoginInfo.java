/*
 * A read-only snapshot of a user's id, login time and sign. It is copied from a UserBean once, and
 * has no setters afterwards.
 */
package com.games.bean;

public class LoginInfo extends BaseBean {
	private static final long serialVersionUID = -1494914997449802260L;
	int userid;
	long logintime;
	String sign;
	public int getUserid() {
		return userid;
	}
	public long getLogintime() {
		return logintime;
	}
	public String getSign() {
		return sign;
	}
	/**
	 * Copies the three values at construction, so later changes to the UserBean do not reach this
	 * object.
	 */
	public LoginInfo(UserBean user)
	{
		userid=user.getUsid();
		logintime=user.getLogintime();
		sign=user.getSign();
	}
	
}
