package com.evletix.intserv.eagent.bmodel.performance;

import java.io.Serializable;

/**
 * 保单下各险种未清偿本息Bo层
 * 
 */
public class UndischargedProductBO implements Serializable {

	/**
	 * All values are Strings. Null is stored and returned unchanged.
	 */
	private String  policy_id;// 保单号
	private String  product_num;// 险种号码
	private String  product_abbr; //险种简称
	/**
	 * Unlike ProductLoanBO, the extension date is held here as a String, so this class does no
	 * date parsing or format check.
	 */
	private String  loan_extension_date;//贷款展期日期
	private String  interest_capital;//借款本金
	private String  interest_balance;// 借款利息余额
	/**
	 * The total is stored as given. Nothing here derives it from interest_capital and
	 * interest_balance or checks that the two add up to it.
	 */
	private String  product_total_amount;//本息合计

	/**
	 * @return the policy_id
	 */
	public String getPolicy_id() {
		return policy_id;
	}

	/**
	 * @param policy_id
	 *            the policy_id to set
	 */
	public void setPolicy_id(String policy_id) {
		this.policy_id = policy_id;
	}
	
	/**
	 * @return the product_num
	 */
	public String getProduct_num() {
		return product_num;
	}

	/**
	 * @param product_num
	 *            the product_num to set
	 */
	public void setProduct_num(String product_num) {
		this.product_num = product_num;
	}

	/**
	 * @return the product_abbr
	 */
	public String getProduct_abbr() {
		return product_abbr;
	}

	/**
	 * @param product_abbr
	 *            the product_abbr to set
	 */
	public void setProduct_abbr(String product_abbr) {
		this.product_abbr = product_abbr;
	}

	/**
	 * @return the loan_extension_date
	 */
	public String getLoan_extension_date() {
		return loan_extension_date;
	}

	/**
	 * @param loan_extension_date
	 *            the loan_extension_date to set
	 */
	public void setLoan_extension_date(String loan_extension_date) {
		this.loan_extension_date = loan_extension_date;
	}

	/**
	 * @return the interest_capital
	 */
	public String getInterest_capital() {
		return interest_capital;
	}

	/**
	 * @param interest_capital
	 *            the interest_capital to set
	 */
	public void setInterest_capital(String interest_capital) {
		this.interest_capital = interest_capital;
	}

	/**
	 * @return the interest_balance
	 */
	public String getInterest_balance() {
		return interest_balance;
	}

	/**
	 * @param interest_balance
	 *            the interest_balance to set
	 */
	public void setInterest_balance(String interest_balance) {
		this.interest_balance = interest_balance;
	}	
	/**
	 * @return the product_total_amount
	 */
	public String getProduct_total_amount() {
		return product_total_amount;
	}

	/**
	 * @param product_total_amount
	 *            the product_total_amount to set
	 */
	public void setProduct_total_amount(String product_total_amount) {
		this.product_total_amount = product_total_amount;
	}
	
}
