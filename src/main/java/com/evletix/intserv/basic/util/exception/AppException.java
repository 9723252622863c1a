/*
 * Application exception that carries a numeric code along with its message.
 */
package com.evletix.intserv.basic.util.exception;

public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	private int code;

	public AppException(int code, String msg) {
		super(msg);
		this.code = code;
	}
}
