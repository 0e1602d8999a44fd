package com.games.bean;

/**
 * Common part of every server reply: code 1 means success, msg is shown to the user otherwise.
 */
public class ResultBean extends BaseBean {
	/**
	 * Only 1 is success. A fresh bean holds 0, which reads as a failure.
	 */
	int code;
	String msg;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
