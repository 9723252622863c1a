/*
 * Serializable result of a policy information query that carries policy, holder and insured
 * details. It is filled and read only through plain getters and setters, with no validation or
 * conversion. Every instance field is a String, including countSum, holdDate and discountPrem.
 */
package com.bratetra.da.service.elu.bean.policy;

import java.io.Serializable;

// 保单信息查询服务，返回信息
public class PolicyBO implements Serializable{

	/**
	 * Fixed at 1, so serialized forms stay compatible only while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Kept as text, so any numeric use requires callers to parse it first.
	 */
	private String countSum;    
	
	private String realName;  
	
	private String holdSex;   
	
	private String holderId;   
	
	private String insuredName;  
	
	private String insuredId;       
	
	private String sendCode;        
	
	private String state;   

	/**
	 * Held as a raw string, with no date format enforced here.
	 */
	private String holdDate;   

	private String statusName;   

	private String discountPrem;   
	
	private String insuredSex;   
	
	public String getCountSum() {
		return countSum;
	}

	public void setCountSum(String countSum) {
		this.countSum = countSum;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getSendCode() {
		return sendCode;
	}

	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getHoldDate() {
		return holdDate;
	}

	public void setHoldDate(String holdDate) {
		this.holdDate = holdDate;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getHoldSex() {
		return holdSex;
	}

	public void setHoldSex(String holdSex) {
		this.holdSex = holdSex;
	}

	public String getInsuredSex() {
		return insuredSex;
	}

	public void setInsuredSex(String insuredSex) {
		this.insuredSex = insuredSex;
	}

	public String getHolderId() {
		return holderId;
	}

	public void setHolderId(String holderId) {
		this.holderId = holderId;
	}

	public String getInsuredId() {
		return insuredId;
	}

	public void setInsuredId(String insuredId) {
		this.insuredId = insuredId;
	}

	public String getDiscountPrem() {
		return discountPrem;
	}

	public void setDiscountPrem(String discountPrem) {
		this.discountPrem = discountPrem;
	}

}
