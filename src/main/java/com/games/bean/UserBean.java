package com.games.bean;

/**
 * The account on this device, kept in ObjectCache. It holds the credentials that
 * CommonUtils.putLoginParams sends with every request, and the fields the server answers with.
 */
public class UserBean extends ResultBean {
	/**
	 * Keep this fixed so the cached user survives an app update.
	 */
	private static final long serialVersionUID = 1L;
	int uid;
	int usid;
	long logintime;
	String sign;
	String token;
	String nickname;
	int gender;
	String mobile;
	/**
	 * Empty, not null, when there is no fast id: putLoginParams reads it first.
	 */
	String fastid = "";
	String password;
	/**
	 * Login key for a user who signs in by SMS code, given by the server.
	 */
	String mobile_valid;
	/**
	 * The checked registration code, sent again with the password.
	 */
	String smsValid;
	String qq;
	String qqpassword;
	String wechat;
	String wechatpassword;
	/**
	 * NotNullSet never copies this flag, so a reply never changes it.
	 */
	boolean login;

	/**
	 * Copies every field that the reply holds (non-empty, non-zero) over this user's own.
	 */
	public void NotNullSet(UserBean reply) {
		if (reply.uid != 0) uid = reply.uid;
		if (reply.usid != 0) usid = reply.usid;
		if (reply.logintime != 0) logintime = reply.logintime;
		if (reply.gender != 0) gender = reply.gender;
		sign = pick(sign, reply.sign);
		token = pick(token, reply.token);
		nickname = pick(nickname, reply.nickname);
		mobile = pick(mobile, reply.mobile);
		fastid = pick(fastid, reply.fastid);
		password = pick(password, reply.password);
		mobile_valid = pick(mobile_valid, reply.mobile_valid);
		qq = pick(qq, reply.qq);
		qqpassword = pick(qqpassword, reply.qqpassword);
		wechat = pick(wechat, reply.wechat);
		wechatpassword = pick(wechatpassword, reply.wechatpassword);
	}

	private static String pick(String own, String replied) {
		// For example, pick("a", "") gives "a", and pick("a", "b") gives "b".
		return replied == null || replied.isEmpty() ? own : replied;
	}

	public int getUid() {
		return uid;
	}
	public int getUsid() {
		return usid;
	}
	public void setUsid(int usid) {
		this.usid = usid;
	}
	public long getLogintime() {
		return logintime;
	}
	public String getSign() {
		return sign;
	}
	public String getToken() {
		return token;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getFastid() {
		return fastid;
	}
	public void setFastid(String fastid) {
		this.fastid = fastid;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getMobile_valid() {
		return mobile_valid;
	}
	public String getSmsValid() {
		return smsValid;
	}
	public void setSmsValid(String smsValid) {
		this.smsValid = smsValid;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getQqpassword() {
		return qqpassword;
	}
	public void setQqpassword(String qqpassword) {
		this.qqpassword = qqpassword;
	}
	public String getWechat() {
		return wechat;
	}
	public void setWechat(String wechat) {
		this.wechat = wechat;
	}
	public String getWechatpassword() {
		return wechatpassword;
	}
	public void setWechatpassword(String wechatpassword) {
		this.wechatpassword = wechatpassword;
	}
	public boolean isLogin() {
		return login;
	}
	public void setLogin(boolean login) {
		this.login = login;
	}
}
