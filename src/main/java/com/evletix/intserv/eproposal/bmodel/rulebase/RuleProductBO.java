/*
 * Serializable product input filled through setters only; no field has a getter. It carries the
 * item and product ids, units, premium and amount, a waiver flag, and Integer codes for charge
 * frequency, type and year and for coverage year, type and benefit level.
 */
package com.evletix.intserv.eproposal.bmodel.rulebase;

import java.io.Serializable;

public class RuleProductBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long itemId;
	private String productId;
	private Integer units;
	private Double premium;
	private Double amount;
	/**
	 * Boxed Boolean, so it has three states: true, false, and null when setIsWaiver is never
	 * called.
	 */
	private Boolean isWaiver;
	private Integer chargeFreq;
	private Integer chargeType;
	private Integer chargeYear;
	private Integer coverageYear;
	private Integer coverageType;
	private Integer benefitLevel;

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setUnits(Integer units) {
		this.units = units;
	}

	public void setPremium(Double premium) {
		this.premium = premium;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setIsWaiver(Boolean isWaiver) {
		this.isWaiver = isWaiver;
	}

	public void setChargeFreq(Integer chargeFreq) {
		this.chargeFreq = chargeFreq;
	}

	public void setChargeType(Integer chargeType) {
		this.chargeType = chargeType;
	}

	public void setChargeYear(Integer chargeYear) {
		this.chargeYear = chargeYear;
	}

	public void setCoverageYear(Integer coverageYear) {
		this.coverageYear = coverageYear;
	}

	public void setCoverageType(Integer coverageType) {
		this.coverageType = coverageType;
	}

	public void setBenefitLevel(Integer benefitLevel) {
		this.benefitLevel = benefitLevel;
	}
}
