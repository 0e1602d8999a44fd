/*
 * Carries one sub-account's id, display name and two timestamps in seconds; only the id and name
 * have setters.
 */
package com.games.bean;

/**
 * A sub-account ("small"); times are in seconds.
 */
public class SmallBean extends BaseBean {
	int usid;
	String name;
	long lastlogintime;
	long cdt;
	public int getUsid() {
		return usid;
	}
	public void setUsid(int usid) {
		this.usid = usid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getLastlogintime() {
		return lastlogintime;
	}
	public long getCdt() {
		return cdt;
	}
}
