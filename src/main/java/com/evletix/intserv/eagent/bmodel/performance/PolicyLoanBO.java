package com.evletix.intserv.eagent.bmodel.performance;

import java.io.Serializable;

/**
 * 保单贷款类型Bo层对象
 * 
 */
public class PolicyLoanBO implements Serializable {

	/**
	 * Every field is a String, so the limit and the amount arrive as text. Any numeric parsing or
	 * comparison between them is left to callers.
	 */
	private String loan_type;// 类型
	private String loan_limit_amout;// 贷款额度
	private String loan_amount;// 金额

	/**
	 * @return the loan_type
	 */
	public String getLoan_type() {
		return loan_type;
	}

	/**
	 * @param loan_type
	 *            the loan_type to set
	 */
	public void setLoan_type(String loan_type) {
		this.loan_type = loan_type;
	}

	/**
	 * @return the loan_limit_amout
	 */
	public String getLoan_limit_amout() {
		// The accessor names follow the field spelling loan_limit_amout, so renaming the field
		// changes the property name callers use.
		return loan_limit_amout;
	}

	/**
	 * @param loan_limit_amout
	 *            the loan_limit_amout to set
	 */
	public void setLoan_limit_amout(String loan_limit_amout) {
		this.loan_limit_amout = loan_limit_amout;
	}

	/**
	 * @return the loan_amount
	 */
	public String getLoan_amount() {
		return loan_amount;
	}

	/**
	 * @param loan_amount
	 *            the loan_amount to set
	 */
	public void setLoan_amount(String loan_amount) {
		this.loan_amount = loan_amount;
	}

}
