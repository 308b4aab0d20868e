/*
 * Immutable message record that pairs a date string with its text.
 */
package com.rp.retao.vo;

public class MessageBean {
	private String date;
	private String msg;

	public MessageBean(String date, String msg) {
		this.date = date;
		this.msg = msg;
	}

	public String getDate() {
		return date;
	}

	public String getMsg() {
		return msg;
	}
}
