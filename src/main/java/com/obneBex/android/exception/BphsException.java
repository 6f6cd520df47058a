/*
 * Checked exception that writes its message to the error log at construction and can carry a
 * numeric status code, which is -1 when none is given.
 */
package com.obneBex.android.exception;

import com.obneBex.util.Log;

public class BphsException extends Exception {
	private static final long serialVersionUID = 7633894647653066893L;

	private int statusCode = -1;

	/**
	 * Field initialisers run before each constructor body, so the tag is ready for the Log.e call.
	 * For a subclass it is the subclass's name.
	 */
	private String tag = getClass().getName();

	public BphsException(Exception ex) {
		super(ex);
		Log.e(tag, ex.getMessage());
	}

	public BphsException(String msg) {
		super(msg);
		Log.e(tag, msg);
	}

	public BphsException(String msg, int statusCode) {
		super(msg);
		this.statusCode = statusCode;
		Log.e(tag, msg);
	}

	public BphsException(String msg, Exception cause) {
		super(msg, cause);
		Log.e(tag, msg);
	}

	public BphsException(String msg, Exception cause, int statusCode) {
		super(msg, cause);
		this.statusCode = statusCode;
		Log.e(tag, msg);
	}

	public int getStatusCode() {
		return statusCode;
	}

}
