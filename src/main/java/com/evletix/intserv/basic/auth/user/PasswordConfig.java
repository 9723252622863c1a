/*
 * Password policy values, read through UserAccessBean.getPwdConfig and applied by
 * UserManageBean.changPassword. Every value is kept as a String, so callers convert them
 * themselves. changPassword turns maximum into an integer length limit and treats a complexity of
 * "1" as requiring three of four character classes.
 */
package com.evletix.intserv.basic.auth.user;

import java.io.Serializable;

public class PasswordConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sysNo;
	private String changeTime;
	private String complexity;
	private String encryption;
	private String errorTimes;
	private String failureTime;
	/**
	 * changPassword skips the length check when this value converts to an empty string.
	 */
	private String maximum;
	private String sessionTime;

	public void setSysNo(String sysNo) {
		this.sysNo = sysNo;
	}

	public String getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(String changeTime) {
		this.changeTime = changeTime;
	}

	public String getComplexity() {
		return complexity;
	}

	public void setComplexity(String complexity) {
		this.complexity = complexity;
	}

	public void setEncryption(String encryption) {
		this.encryption = encryption;
	}

	public String getErrorTimes() {
		return errorTimes;
	}

	public void setErrorTimes(String errorTimes) {
		this.errorTimes = errorTimes;
	}

	public String getFailureTime() {
		return failureTime;
	}

	public void setFailureTime(String failureTime) {
		this.failureTime = failureTime;
	}

	public String getMaximum() {
		return maximum;
	}

	public void setMaximum(String maximum) {
		this.maximum = maximum;
	}

	public String getSessionTime() {
		return sessionTime;
	}

	public void setSessionTime(String sessionTime) {
		this.sessionTime = sessionTime;
	}
}
