package com.games.bean;

/**
 * The game's current role; recharge orders are placed for it.
 */
public class RoleInfo extends BaseBean {
	/**
	 * Both ids are plain strings chosen by the game, such as "hero-1" and "s1".
	 */
	String roleid;
	String serverid;
	public String getRoleid() {
		return roleid;
	}
	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}
	public String getServerid() {
		return serverid;
	}
	public void setServerid(String serverid) {
		this.serverid = serverid;
	}
}
