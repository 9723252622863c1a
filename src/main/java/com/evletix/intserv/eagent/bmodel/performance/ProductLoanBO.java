package com.evletix.intserv.eagent.bmodel.performance;

import java.io.Serializable;
import java.util.Date;

/**
 * 保单下各险种贷款情况Bo层
 * 
 */
public class ProductLoanBO implements Serializable {

	private String policy_id;// 保单号
	private String product_num;// 产品号
	private String product_abbr;// 产品简称
	/**
	 * Only this date is held as java.util.Date. The getter returns the stored reference and the
	 * setter keeps the caller's reference, so a later change to that Date object shows up here.
	 */
	private Date loan_extension_date;// 贷款展期日期
	/**
	 * Rate, amount and allowed limit are Strings. Nothing here parses them or checks that the
	 * amount stays within the allowed limit.
	 */
	private String product_loan_rate;// 贷款利率
	private String product_loan_amount;// 贷款金额
	private String product_loan_allowed;// 可贷额度
	/**
	 * The allowed flag is a String, not a boolean. Its accepted values are not checked in this
	 * class.
	 */
	private String is_product_loan_allowed;// 是否可贷额度
	/**
	 * The error code and description sit in the same object as the loan figures, so one product
	 * row can carry both data and its own error.
	 */
	private String error_code;// 错误代码
	private String error_desc;// 错误描述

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
	public Date getLoan_extension_date() {
		return loan_extension_date;
	}

	/**
	 * @param loan_extension_date
	 *            the loan_extension_date to set
	 */
	public void setLoan_extension_date(Date loan_extension_date) {
		this.loan_extension_date = loan_extension_date;
	}

	/**
	 * @return the product_loan_rate
	 */
	public String getProduct_loan_rate() {
		return product_loan_rate;
	}

	/**
	 * @param product_loan_rate
	 *            the product_loan_rate to set
	 */
	public void setProduct_loan_rate(String product_loan_rate) {
		this.product_loan_rate = product_loan_rate;
	}

	/**
	 * @return the product_loan_amount
	 */
	public String getProduct_loan_amount() {
		return product_loan_amount;
	}

	/**
	 * @param product_loan_amount
	 *            the product_loan_amount to set
	 */
	public void setProduct_loan_amount(String product_loan_amount) {
		this.product_loan_amount = product_loan_amount;
	}

	/**
	 * @return the product_loan_allowed
	 */
	public String getProduct_loan_allowed() {
		return product_loan_allowed;
	}

	/**
	 * @param product_loan_allowed
	 *            the product_loan_allowed to set
	 */
	public void setProduct_loan_allowed(String product_loan_allowed) {
		this.product_loan_allowed = product_loan_allowed;
	}

	/**
	 * @return the is_product_loan_allowed
	 */
	public String getIs_product_loan_allowed() {
		return is_product_loan_allowed;
	}

	/**
	 * @param is_product_loan_allowed
	 *            the is_product_loan_allowed to set
	 */
	public void setIs_product_loan_allowed(String is_product_loan_allowed) {
		this.is_product_loan_allowed = is_product_loan_allowed;
	}

	/**
	 * @return the error_code
	 */
	public String getError_code() {
		return error_code;
	}

	/**
	 * @param error_code
	 *            the error_code to set
	 */
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	/**
	 * @return the error_desc
	 */
	public String getError_desc() {
		return error_desc;
	}

	/**
	 * @param error_desc
	 *            the error_desc to set
	 */
	public void setError_desc(String error_desc) {
		this.error_desc = error_desc;
	}

}
