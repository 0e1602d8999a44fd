/*
 * Per-user settings with float view on and usid 0 by default. ShowFloatTask requires this flag and
 * AppBean's to both be true.
 */
package com.games.bean;

public class SettingBean extends BaseBean {
	boolean floatView=true;
	int usid=0;
	public boolean isFloatView() {
		return floatView;
	}
	public void setFloatView(boolean floatView) {
		this.floatView = floatView;
	}
	public int getUsid() {
		return usid;
	}
	public void setUsid(int usid) {
		this.usid = usid;
	}
	
}
