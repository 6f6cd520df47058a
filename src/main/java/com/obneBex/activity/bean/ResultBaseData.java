package com.obneBex.activity.bean;

/**
 * The server's answer envelope: {"status":1,"data":"..."}.
 * status 1 means success; data is then a message or a JSON text that the caller parses again.
 * Any other status is a failure and data holds the message to show.
 */
public class ResultBaseData {

	/**
	 * 1 = success. A reply without status reads as 0, a failure.
	 */
	private int status;

	/**
	 * A message, or JSON text (an object or an array) for the caller to parse again.
	 */
	private String data;

	public ResultBaseData() {
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
