/*
 * Flat serializable view of one policy as listed for an agent: policy code and status, holder and
 * insured identities and sexes, acceptance date, premium, dividend option, in-progress service,
 * health mark, loan flag and delivery code. Every field is independent, and setters store values
 * as given with no checks, so any field may be null. Status, flag and code fields are plain
 * Strings whose allowed values are decided by whoever fills the object.
 */
package com.bratetra.da.service.policy.bean.agentpolicy;

import java.io.Serializable;
import java.util.Date;

public class PolicyVO  implements Serializable {

	private static final long serialVersionUID = 1L;
	
	//保单号
	private String policyCode;
	//投保人
	private String policyHolder;
	
	//投保日
	private Date acceptDate;
	//保费
	private Double periodPrem;
	//红利领取方式
	private String dividendFlag;
	//在途业务
	private String serviceId;
	
	//保单状态
	private String policyStatus;
	
	//投保人ID
	private String holdID;
	//被保人
	private String InsuredName;
	//被保人id
	private String InsuredId;
	
	//性别
	private String policySex;
	//ID
	private String policyID;
	
	//被保人状态
	private String serviceStatus;
	//被保人的性别
	private String InsuredSex;
	
	//健康标志
	private String healthMark;
	
	//经办人ID
	private String agentId;

	//是否贷款
	private String isLoan;
	
	//送达方式
	private String sendCode;
	
	
	public String getHealthMark() {
		return healthMark;
	}
	public void setHealthMark(String healthMark) {
		this.healthMark = healthMark;
	}
	public String getAgentId() {
		return agentId;
	}
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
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
	public String getPolicyHolder() {
		return policyHolder;
	}
	public void setPolicyHolder(String policyHolder) {
		this.policyHolder = policyHolder;
	}
	/**
	 * Returns the stored Date itself, not a copy, so a caller that mutates it also changes this
	 * object's value.
	 */
	public Date getAcceptDate() {
		return acceptDate;
	}
	/**
	 * Keeps the caller's Date reference, so later changes to that Date show through here.
	 */
	public void setAcceptDate(Date acceptDate) {
		this.acceptDate = acceptDate;
	}
	/**
	 * Boxed Double, so this is null when no premium has been set.
	 */
	public Double getPeriodPrem() {
		return periodPrem;
	}
	public void setPeriodPrem(Double periodPrem) {
		this.periodPrem = periodPrem;
	}
	public String getDividendFlag() {
		return dividendFlag;
	}
	public void setDividendFlag(String dividendFlag) {
		this.dividendFlag = dividendFlag;
	}
	public String getPolicyStatus() {
		return policyStatus;
	}
	
	/**
	 * A String flag, not a boolean, so its values are whatever the filling code writes and must be
	 * compared as text.
	 */
	public String getIsLoan() {
		return isLoan;
	}
	public void setIsLoan(String isLoan) {
		this.isLoan = isLoan;
	}
	public void setPolicyStatus(String policyStatus) {
		this.policyStatus = policyStatus;
	}
	public String getServiceStatus() {
		return serviceStatus;
	}
	public void setServiceStatus(String serviceStatus) {
		this.serviceStatus = serviceStatus;
	}
	public String getHoldID() {
		return holdID;
	}
	public void setHoldID(String holdID) {
		this.holdID = holdID;
	}
	public String getPolicyID() {
		return policyID;
	}
	public void setPolicyID(String policyID) {
		this.policyID = policyID;
	}
	public String getPolicySex() {
		return policySex;
	}
	public void setPolicySex(String policySex) {
		this.policySex = policySex;
	}
	public String getInsuredSex() {
		return InsuredSex;
	}
	/**
	 * Writes the capitalised InsuredSex field; the parameter name differs only in case, so no
	 * this-qualifier is needed.
	 */
	public void setInsuredSex(String insuredSex) {
		InsuredSex = insuredSex;
	}
	public String getInsuredName() {
		return InsuredName;
	}
	public void setInsuredName(String insuredName) {
		InsuredName = insuredName;
	}
	public String getInsuredId() {
		return InsuredId;
	}
	public void setInsuredId(String insuredId) {
		InsuredId = insuredId;
	}

}
