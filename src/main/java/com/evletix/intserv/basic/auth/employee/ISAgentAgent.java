/*
 * Serializable result of EmployeeArchBean.getAgent, carrying an agent's code and organisation id.
 * Both fields stay null until they are set.
 */
package com.evletix.intserv.basic.auth.employee;

import java.io.Serializable;

public class ISAgentAgent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agentCode;
	private String organId;

	public String getAgentCode() {
		return agentCode;
	}

	public String getOrganId() {
		return organId;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public void setOrganId(String organId) {
		this.organId = organId;
	}
}
