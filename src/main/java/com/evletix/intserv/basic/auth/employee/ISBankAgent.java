/*
 * Serializable result of EmployeeArchBean.getAgentInfo. It holds two raw maps from a grouping key
 * to a list of row maps: banks by parent code and tellers by bank code.
 */
package com.evletix.intserv.basic.auth.employee;

import java.io.Serializable;
import java.util.Map;

public class ISBankAgent implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map bankCodeMap;
	private Map tellerMap;

	public Map getBankCodeMap() {
		return bankCodeMap;
	}

	public Map getTellerMap() {
		return tellerMap;
	}

	public void setBankCodeMap(Map bankCodeMap) {
		this.bankCodeMap = bankCodeMap;
	}

	public void setTellerMap(Map tellerMap) {
		this.tellerMap = tellerMap;
	}
}
