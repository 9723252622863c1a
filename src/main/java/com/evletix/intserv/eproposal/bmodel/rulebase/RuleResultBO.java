/*
 * Serializable check outcome: an Integer result code and its message, read through getters and
 * null when unset.
 */
package com.evletix.intserv.eproposal.bmodel.rulebase;

import java.io.Serializable;

public class RuleResultBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer checkResult;
	private String checkResultMsg;

	public Integer getCheckResult() {
		return checkResult;
	}

	public String getCheckResultMsg() {
		return checkResultMsg;
	}
}
