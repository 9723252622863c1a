/*
 * Mutable serializable record for one accepted policy row: application and policy codes, holder
 * and insured names, acceptance time, period premium and status, each read and written through a
 * plain getter and setter with no checks.
 */
package com.bratetra.da.service.policy.bean.acceptcumtomer;

import java.io.Serializable;

public class AcceptPolicyVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private java.lang.String  manType;

    private java.lang.String applyCode;
    
    private java.lang.String policyCode;

    private java.lang.String holder;

    private java.lang.String insurant;

    /**
     * Held as a String, so the time keeps whatever format the producer supplies, and nothing here
     * parses or compares it.
     */
    private java.lang.String acceptTime;

    /**
     * Boxed Double, so it stays null until set, and callers that unbox it for arithmetic must
     * check for null first.
     */
    private java.lang.Double periodPrem;

    //保单状态
    private java.lang.String status;

	public java.lang.String getManType() {
		return manType;
	}

	public void setManType(java.lang.String manType) {
		this.manType = manType;
	}

	public java.lang.String getApplyCode() {
		return applyCode;
	}

	public void setApplyCode(java.lang.String applyCode) {
		this.applyCode = applyCode;
	}

	public java.lang.String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(java.lang.String policyCode) {
		this.policyCode = policyCode;
	}

	public java.lang.String getHolder() {
		return holder;
	}

	public void setHolder(java.lang.String holder) {
		this.holder = holder;
	}

	public java.lang.String getInsurant() {
		return insurant;
	}

	public void setInsurant(java.lang.String insurant) {
		this.insurant = insurant;
	}

	public java.lang.String getAcceptTime() {
		return acceptTime;
	}

	public void setAcceptTime(java.lang.String acceptTime) {
		this.acceptTime = acceptTime;
	}

	public java.lang.Double getPeriodPrem() {
		return periodPrem;
	}

	public void setPeriodPrem(java.lang.Double periodPrem) {
		this.periodPrem = periodPrem;
	}

	public java.lang.String getStatus() {
		return status;
	}

	public void setStatus(java.lang.String status) {
		this.status = status;
	}

}
