/*
 * Result bean pairing a generated account id with its password. Both strings are kept as given,
 * and the fixed serialVersionUID keeps its serialized form stable.
 */
package com.games.bean;

public class FastAccountBean extends ResultBean {
	private static final long serialVersionUID = 1345818027907981321L;
	String fastid;
	String password;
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
}
