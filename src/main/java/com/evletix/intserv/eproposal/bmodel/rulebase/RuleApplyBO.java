/*
 * Carries the inputs for one rule application as a serializable bean: organ id, sell channel,
 * applicant count, insurant start, customer and product lists, annuIncome, apply date, isAfter and
 * policy id. Every field is a wrapper or reference type, so any of them stays null until its
 * setter is called. Nothing here checks ranges or required values.
 */
package com.evletix.intserv.eproposal.bmodel.rulebase;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <br>BO 类型：集合类BO
 */
public class RuleApplyBO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String organId;
	private Integer sellChannel;
	private Integer applicantNum;
	private Integer insurantStart;
	/**
	 * The list setters store the caller's list reference itself, so changes made later through
	 * either side are seen by both.
	 */
	private List<RuleCustomerBO> customerList;
	private List<RuleProductBO> productList;
	/**
	 * A Double rather than a primitive, so null means unset and is distinct from zero.
	 */
	private Double annuIncome;
	private Date applyDate;
	private Integer isAfter;
	private Long policyId;
	
	public String getOrganId() {
		return organId;
	}
	public void setOrganId(String organId) {
		this.organId = organId;
	}
	public Integer getSellChannel() {
		return sellChannel;
	}
	public void setSellChannel(Integer sellChannel) {
		this.sellChannel = sellChannel;
	}
	public Integer getApplicantNum() {
		return applicantNum;
	}
	public void setApplicantNum(Integer applicantNum) {
		this.applicantNum = applicantNum;
	}
	public Integer getInsurantStart() {
		return insurantStart;
	}
	public void setInsurantStart(Integer insurantStart) {
		this.insurantStart = insurantStart;
	}
	public List<RuleCustomerBO> getCustomerList() {
		return customerList;
	}
	public void setCustomerList(List<RuleCustomerBO> customerList) {
		this.customerList = customerList;
	}
	public List<RuleProductBO> getProductList() {
		return productList;
	}
	public void setProductList(List<RuleProductBO> productList) {
		this.productList = productList;
	}
	public Double getAnnuIncome() {
		return annuIncome;
	}
	public void setAnnuIncome(Double annuIncome) {
		this.annuIncome = annuIncome;
	}
	public Date getApplyDate() {
		return applyDate;
	}
	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}
	public Integer getIsAfter() {
		return isAfter;
	}
	public void setIsAfter(Integer isAfter) {
		this.isAfter = isAfter;
	}
	public Long getPolicyId() {
		return policyId;
	}
	public void setPolicyId(Long policyId) {
		this.policyId = policyId;
	}
}
