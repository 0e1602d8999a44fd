package com.games.bean;

/**
 * A coupon: money in cents, valid_date in seconds (0 = never expires).
 */
public class CouponsBean extends BaseBean {
	int id;
	String title;
	/**
	 * For example, 500 is a coupon worth 5.00.
	 */
	int money;
	long valid_date;
	public int getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public int getMoney() {
		return money;
	}
	public long getValid_date() {
		return valid_date;
	}
}
