/*
 * Read-only serializable record of one product on a policy: identifiers, insuredName, sum figures,
 * charge terms and liabilityState.
 */
package com.bratetra.da.service.policy.bean.commpolicy;

import java.io.Serializable;

public class ProductVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productNum;
	private String productCode;
	private String productName;
	private String insuredName;
	private Double amount;
	private Integer unit;
	private Integer benefitLevel;
	private Double periodPrem;
	private String chargeMode;
	private String chargePeriod;
	private String liabilityState;

	public String getProductNum() {
		return productNum;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductName() {
		return productName;
	}

	public String getInsuredName() {
		return insuredName;
	}

	/**
	 * amount and periodPrem are boxed Doubles and unit and benefitLevel boxed Integers, so each
	 * may be null; unboxing without a null check throws NullPointerException.
	 */
	public Double getAmount() {
		return amount;
	}

	public Integer getUnit() {
		return unit;
	}

	public Integer getBenefitLevel() {
		return benefitLevel;
	}

	public Double getPeriodPrem() {
		return periodPrem;
	}

	/**
	 * chargeMode, chargePeriod and liabilityState stay Strings, unlike the numeric fields, so any
	 * interpretation happens in the reader.
	 */
	public String getChargeMode() {
		return chargeMode;
	}

	public String getChargePeriod() {
		return chargePeriod;
	}

	public String getLiabilityState() {
		return liabilityState;
	}
}
