package com.games.bean;

/**
 * App info reply: the game's name, discount and update fields; ext holds the AppBean switches as
 * JSON text.
 */
public class GameBean extends ResultBean {
	String name;
	/**
	 * This starts at 1 rather than 0, and stays 1 when nothing sets it.
	 */
	double discount = 1;
	int version_code;
	int ismust;
	String update_log;
	String url;
	/**
	 * This is JSON text, so it has to be parsed before the switches can be read.
	 */
	String ext;
	public String getName() {
		return name;
	}
	public double getDiscount() {
		return discount;
	}
	public int getVersion_code() {
		return version_code;
	}
	public int getIsmust() {
		return ismust;
	}
	public String getUpdate_log() {
		return update_log;
	}
	public String getUrl() {
		return url;
	}
	public String getExt() {
		return ext;
	}
}
