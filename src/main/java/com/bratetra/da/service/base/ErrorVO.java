/*
 * Serializable error holder with setters only: each stores its String exactly as given, with no
 * check or default, and no getter here reads the three fields back.
 */
package com.bratetra.da.service.base;

import java.io.Serializable;

/**
 * errorCode is a BaseConstant: SUCCESS "-1", ERROR "0" (returnMsg set), EXCEPTION "1" (errorInfo set).
 */
public class ErrorVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String returnMsg;
	private String errorCode;
	private String errorInfo;

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
}
