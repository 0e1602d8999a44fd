package com.games.bean;

/**
 * Error handed to the game's listeners; -1 means the user cancelled.
 */
public class ErrorInfo extends BaseBean {
	/**
	 * Listeners tell a cancel from a failure by the code -1.
	 */
	int code;
	String msg;
	public ErrorInfo(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
}
