/*
 * Carries one customer policy's data as a serializable bean: identifiers for the policy, holder,
 * insured, agent and service person, plus status flags, an acceptance date and a period premium.
 * Every field starts null and is filled and read only through its own getter and setter pair, with
 * no checks, so callers decide which fields are set.
 */
package com.bratetra.da.service.policy.bean.customerpolicy;

import java.io.Serializable;
import java.util.Date;

/**
 * @Name: PolicyVO
 * @Description: Policy value object
 */

public class PolicyVO implements Serializable {

	/**
	 * Fixed version tag for Java serialization; changing it makes previously serialized PolicyVO
	 * instances fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/** Policy ID */
	private String policyID;

	/** Policy number */
	private String policyCode;
	
	/** Policy holder ID */
	private String holdID;
	
	/** Send code */
	private String sendCode;
	
	/** Health mark */
	private String healthMark;
	
	/** Policy holder name */
	private String policyHolder;
	
	/** Insured name */
	private String InsuredName;
	
	/** Insured gender */
	private String InsuredSex;

	/** Insured ID */
	private String InsuredId;
	
	/** Policy gender */
	private String policySex;
	
	/** Policy holder agent ID */
	private String agentId;

	/** Acceptance date */
	private Date acceptDate;
	
	/** Period premium */
	private Double periodPrem;

	/** Dividend participation flag */
	private String dividendFlag;
	
	/** Loan flag */
	private String isLoan;
	
	/** Policy effective status */
	private String policyStatus;

	/** Service operation status */
	private String serviceStatus;
	
	/** Service personnel ID */
	private String serviceId;

	public String getHealthMark() {
		return healthMark;
	}

	public void setHealthMark(String healthMark) {
		this.healthMark = healthMark;
	}

	public String getPolicyID() {
		return policyID;
	}

	public void setPolicyID(String policyID) {
		this.policyID = policyID;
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
	
	public String getHoldID() {
		return holdID;
	}
	
	public void setHoldID(String holdID) {
		this.holdID = holdID;
	}

	public String getPolicyHolder() {
		return policyHolder;
	}

	public void setPolicyHolder(String policyHolder) {
		this.policyHolder = policyHolder;
	}

	public Date getAcceptDate() {
		return acceptDate;
	}

	/**
	 * Stores the caller's Date reference as is, so later changes to that same Date object also
	 * show through getAcceptDate.
	 */
	public void setAcceptDate(Date acceptDate) {
		this.acceptDate = acceptDate;
	}

	public Double getPeriodPrem() {
		return periodPrem;
	}

	/**
	 * The premium is a boxed Double, so it stays null until set and any caller that unboxes it
	 * must handle null first.
	 */
	public void setPeriodPrem(Double periodPrem) {
		this.periodPrem = periodPrem;
	}

	public String getDividendFlag() {
		return dividendFlag;
	}

	public void setDividendFlag(String dividendFlag) {
		this.dividendFlag = dividendFlag;
	}

	public String getIsLoan() {
		return isLoan;
	}

	public void setIsLoan(String isLoan) {
		this.isLoan = isLoan;
	}

	public String getPolicyStatus() {
		return policyStatus;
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

	/**
	 * Delegates to Object's identity hash, and equals is not overridden, so two PolicyVO instances
	 * with identical field values hash differently and count as distinct keys in a HashMap or
	 * HashSet.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	public String getPolicySex() {
		return policySex;
	}

	public void setPolicySex(String policySex) {
		this.policySex = policySex;
	}

	public String getInsuredName() {
		return InsuredName;
	}

	/**
	 * The field name starts with a capital letter and differs from the parameter only in case, so
	 * the plain assignment writes the field without needing this; the same holds for the insured
	 * sex and insured ID setters below.
	 */
	public void setInsuredName(String insuredName) {
		InsuredName = insuredName;
	}

	public String getInsuredSex() {
		return InsuredSex;
	}

	public void setInsuredSex(String insuredSex) {
		InsuredSex = insuredSex;
	}

	public String getInsuredId() {
		return InsuredId;
	}

	public void setInsuredId(String insuredId) {
		InsuredId = insuredId;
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

}
