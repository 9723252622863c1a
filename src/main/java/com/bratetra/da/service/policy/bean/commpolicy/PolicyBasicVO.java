/*
 * Serializable record of the basic terms of one policy: identifiers and status codes, payment mode
 * and way, key dates, term lengths, several premium amounts, holder address, bank details and a
 * service type. Every field is written and read directly with no validation and no derived values,
 * so each can be null and each code holds whatever the filler supplies.
 */
package com.bratetra.da.service.policy.bean.commpolicy;

import java.io.Serializable;
import java.util.Date;

public class PolicyBasicVO   implements Serializable {

	private static final long serialVersionUID = 1L;

	//保单号
	private String policyCode;
	
	//送达代码
    private String sendCode;

    //保单状态
    private String policyStatus;

    //交费状态
    private String premStatus;

    private String groupSingle;

    //缴费方式,月交，季交，半年交，年交，趸交
    private String payMode;
    //生效日
    private Date validateDate;

    //受理日期
    private Date acceptDate;

    //终止日期
    private Date endDate;

    //申请日期
    private Date applyDate;
    
    //交费方式 ,Y满期趸交，S限期趸交，N分期交费
    private String premPayWay;

    //缴费年限
    private String policyYear;

    //保险期限
    private String policyPeriod;

    //收据号
    private String receipt;

    //本期标准保费
    private Double normalPrem;

    private Double jobPrem;

    private Double prem;

    private Double balancePrem;

    //投保人地址
    private String address;

    //投保人邮编
    private String zip;

    //银行名称
    private String bankName;

    //银行帐号
    private String bankAccount;

    //理财服务类型
    private String serviceType;
    
    //暂无交费日保费
    private Double weakPrem;

    
	public String getSendCode() {
		return sendCode;
	}

	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public String getPolicyStatus() {
		return policyStatus;
	}

	public void setPolicyStatus(String policyStatus) {
		this.policyStatus = policyStatus;
	}

	public String getPremStatus() {
		return premStatus;
	}

	public void setPremStatus(String premStatus) {
		this.premStatus = premStatus;
	}


	public String getGroupSingle() {
		return groupSingle;
	}

	public void setGroupSingle(String groupSingle) {
		this.groupSingle = groupSingle;
	}

	public String getPayMode() {
		return payMode;
	}

	/**
	 * Takes any String; the monthly, quarterly, half-yearly, yearly and single modes noted on the
	 * field are not enforced.
	 */
	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	/**
	 * Dates are stored by reference, and no order among the apply, accept, validate and end dates
	 * is enforced.
	 */
	public Date getValidateDate() {
		return validateDate;
	}

	public void setValidateDate(Date validateDate) {
		this.validateDate = validateDate;
	}

	public Date getAcceptDate() {
		return acceptDate;
	}

	public void setAcceptDate(Date acceptDate) {
		this.acceptDate = acceptDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getPremPayWay() {
		return premPayWay;
	}

	/**
	 * The Y, S and N codes noted on the field are not checked; any String is kept.
	 */
	public void setPremPayWay(String premPayWay) {
		this.premPayWay = premPayWay;
	}

	/**
	 * The payment term is held as a String, so comparing or adding years needs parsing by the
	 * caller.
	 */
	public String getPolicyYear() {
		return policyYear;
	}

	public void setPolicyYear(String policyYear) {
		this.policyYear = policyYear;
	}

	/**
	 * The insurance term is also a String, with no unit or format enforced here.
	 */
	public String getPolicyPeriod() {
		return policyPeriod;
	}

	public void setPolicyPeriod(String policyPeriod) {
		this.policyPeriod = policyPeriod;
	}

	public String getReceipt() {
		return receipt;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	/**
	 * Boxed Double, so this is null until set; no premium field here is computed from another.
	 */
	public Double getNormalPrem() {
		return normalPrem;
	}

	public void setNormalPrem(Double normalPrem) {
		this.normalPrem = normalPrem;
	}

	public Double getJobPrem() {
		return jobPrem;
	}

	public void setJobPrem(Double jobPrem) {
		this.jobPrem = jobPrem;
	}

	public Double getPrem() {
		return prem;
	}

	public void setPrem(Double prem) {
		this.prem = prem;
	}

	/**
	 * Returned exactly as stored; nothing here reconciles it with prem or normalPrem.
	 */
	public Double getBalancePrem() {
		return balancePrem;
	}

	public void setBalancePrem(Double balancePrem) {
		this.balancePrem = balancePrem;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	/**
	 * Stores the account string unchanged, with no format check.
	 */
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	/**
	 * Boxed Double, so this reads back null rather than zero when unset.
	 */
	public Double getWeakPrem() {
		return weakPrem;
	}

	public void setWeakPrem(Double weakPrem) {
		this.weakPrem = weakPrem;
	}

}
