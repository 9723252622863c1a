/*
 * Serializable holder for a single loan String, read and written through one getter and setter.
 */
package com.bratetra.da.service.policy.bean.agentpolicy;

import java.io.Serializable;

public class LoanVO  implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String Loan;

	public String getLoan() {
		return Loan;
	}

	public void setLoan(String loan) {
		Loan = loan;
	} 


}
