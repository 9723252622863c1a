/*
 * Serializable teller record filled by EmployeeArchBean.getBankEmployee. The employee id and real
 * name come from the database, while the bank code and teller number are copied from the lookup
 * arguments.
 */
package com.evletix.intserv.basic.auth.employee;

import java.io.Serializable;

/**
 * 登录时选定的银行柜员 (a row of t_bank_employee)
 */
public class ISBankEmployee implements Serializable {

	private static final long serialVersionUID = 1L;

	private String empId;
	private String realName;
	private String bankCode;
	private String teller;

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setTeller(String teller) {
		this.teller = teller;
	}
}
