/*
 * Result bean holding a single integer amount, with a plain getter and setter.
 */
package com.games.bean;

public class PtbBean extends ResultBean {
	int amount;
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	
}
