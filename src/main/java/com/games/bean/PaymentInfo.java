package com.games.bean;

/**
 * Snapshot of a paid order handed to the game's payment listener.
 */
public class PaymentInfo extends BaseBean {
	String orderid;
	int amount;
	/**
	 * The values are copied here, so later changes to status don't reach the game.
	 */
	public PaymentInfo(OrderStatusBean status) {
		orderid = status.getOrderid();
		amount = status.getOrder_amount();
	}
	public String getOrderid() {
		return orderid;
	}
	public int getAmount() {
		return amount;
	}
}
