/*
 * Exposes EmployeeArch remotely through RemoteServlet. Every method forwards its arguments
 * unchanged to the same-named static method of EmployeeArchBean and returns its result, so the
 * lookup logic and error wrapping live only in the bean.
 */
package com.evletix.intserv.basic.auth.employee;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.basic.util.exception.AppException;

public class EmployeeArchServlet extends RemoteServlet implements EmployeeArch {

	private static final long serialVersionUID = 1L;

	@Override
	public ISBankEmployee getBankEmployee(String userId, String bankCode, String teller, String ip) throws AppException {
		return EmployeeArchBean.getBankEmployee(userId, bankCode, teller, ip);
	}

	@Override
	public ISBankAgent getAgentInfo(String agentId) throws AppException {
		return EmployeeArchBean.getAgentInfo(agentId);
	}

	@Override
	public String getTeller(String bankCode, String agentId) throws AppException {
		// The second argument becomes the bean's empCode, so it is matched against
		// t_bank_employee.emp_id.
		return EmployeeArchBean.getTeller(bankCode, agentId);
	}

	@Override
	public ISAgentAgent getAgent(String userId) throws AppException {
		return EmployeeArchBean.getAgent(userId);
	}
}
