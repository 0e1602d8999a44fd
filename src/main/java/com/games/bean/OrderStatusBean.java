/*
 * Carries the full state of one payment order as a result bean: ids, amounts, product text, agent
 * fields, the game, a status code and a creation time. Every field has a matching getter and
 * setter that store and return the value unchanged, and the names keep their underscore form.
 */
package com.games.bean;

public class OrderStatusBean extends ResultBean {
	String orderid;
	/**
	 * The order, transaction and pay amounts are three separate ints. Nothing here derives one
	 * from another, so any relation between them comes from whatever fills the bean.
	 */
	int order_amount;
	int transaction_amount;
	int pay_amount;
	String pay_type;
	String roleid;
	/**
	 * Discount is the only fractional value. It is a double, while every amount is a whole int.
	 */
	double discount;
	int gcuid;
	String productname;
	String productdesc;
	String agent;
	String regagent;
	String serverid;
	int gameid;
	String gamename;
	/**
	 * The status code is a bare int. This class defines no constants for it and checks no range.
	 */
	int status;
	String pay_task;
	/**
	 * Creation time is a long, so it can hold epoch-millisecond values that would overflow an int.
	 */
	long create_time;
	public long getCreate_time() {
		return create_time;
	}
	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
	public String getPay_task() {
		return pay_task;
	}
	public void setPay_task(String pay_task) {
		this.pay_task = pay_task;
	}
	public String getGamename() {
		return gamename;
	}
	public void setGamename(String gamename) {
		this.gamename = gamename;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public int getOrder_amount() {
		return order_amount;
	}
	public void setOrder_amount(int order_amount) {
		this.order_amount = order_amount;
	}
	public int getTransaction_amount() {
		return transaction_amount;
	}
	public void setTransaction_amount(int transaction_amount) {
		this.transaction_amount = transaction_amount;
	}
	public int getPay_amount() {
		return pay_amount;
	}
	public void setPay_amount(int pay_amount) {
		this.pay_amount = pay_amount;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public String getRoleid() {
		return roleid;
	}
	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public int getGcuid() {
		return gcuid;
	}
	public void setGcuid(int gcuid) {
		this.gcuid = gcuid;
	}
	public String getProductname() {
		return productname;
	}
	public void setProductname(String productname) {
		this.productname = productname;
	}
	public String getProductdesc() {
		return productdesc;
	}
	public void setProductdesc(String productdesc) {
		this.productdesc = productdesc;
	}
	public String getAgent() {
		return agent;
	}
	public void setAgent(String agent) {
		this.agent = agent;
	}
	public String getRegagent() {
		return regagent;
	}
	public void setRegagent(String regagent) {
		this.regagent = regagent;
	}
	public String getServerid() {
		return serverid;
	}
	public void setServerid(String serverid) {
		this.serverid = serverid;
	}
	public int getGameid() {
		return gameid;
	}
	public void setGameid(int gameid) {
		this.gameid = gameid;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
