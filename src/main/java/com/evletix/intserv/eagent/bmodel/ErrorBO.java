/*
 * Result record for remote calls in the eagent model. Its three fields are set only by the
 * constructor and are read through getters.
 */
package com.evletix.intserv.eagent.bmodel;

import java.io.Serializable;

/**
 * Result of a remote call: errorCode "1" means failure (the client tests only that).
 */
public class ErrorBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String errorCode;
	private String returnMsg;
	private String errorInfo;

	public ErrorBO(String errorCode, String returnMsg, String errorInfo) {
		this.errorCode = errorCode;
		this.returnMsg = returnMsg;
		this.errorInfo = errorInfo;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public String getErrorInfo() {
		return errorInfo;
	}
}
