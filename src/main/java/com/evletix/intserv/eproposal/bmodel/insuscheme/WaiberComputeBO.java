/*
 * Serializable input bundle that callers fill through setters; no getter is declared, so nothing
 * in this class hands the values back. It mixes the rider's own data (product id, unit count,
 * policy year, age, gender, charge type) with data about a main policy held in the main* fields.
 */
package com.evletix.intserv.eproposal.bmodel.insuscheme;

import java.io.Serializable;

public class WaiberComputeBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	private Integer countUnit;
	private Integer policyYear;
	private Integer age;
	private Integer gender;
	private Integer mainPolicyYear;
	/**
	 * Integer, unlike the String productId above, so the two ids cannot be compared without a
	 * conversion.
	 */
	private Integer mainProductId;
	private Integer mainChargePeriod;
	/**
	 * A String, while mainChargePeriod and mainChargeType are Integers; callers must pass it in
	 * text form.
	 */
	private String mainChargeYear;
	private Integer mainChargeType;
	private Integer chargeType;
	private Integer mainAge;
	private String mainRelation;
	/**
	 * Both amounts are boxed Doubles, so a caller that skips a setter leaves null here rather than
	 * 0.
	 */
	private Double mainAmount;
	private Double mainPrem;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setCountUnit(Integer countUnit) {
		this.countUnit = countUnit;
	}

	public void setPolicyYear(Integer policyYear) {
		this.policyYear = policyYear;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public void setMainPolicyYear(Integer mainPolicyYear) {
		this.mainPolicyYear = mainPolicyYear;
	}

	public void setMainProductId(Integer mainProductId) {
		this.mainProductId = mainProductId;
	}

	public void setMainChargePeriod(Integer mainChargePeriod) {
		this.mainChargePeriod = mainChargePeriod;
	}

	public void setMainChargeYear(String mainChargeYear) {
		this.mainChargeYear = mainChargeYear;
	}

	public void setMainChargeType(Integer mainChargeType) {
		this.mainChargeType = mainChargeType;
	}

	public void setChargeType(Integer chargeType) {
		this.chargeType = chargeType;
	}

	public void setMainAge(Integer mainAge) {
		this.mainAge = mainAge;
	}

	public void setMainRelation(String mainRelation) {
		this.mainRelation = mainRelation;
	}

	public void setMainAmount(Double mainAmount) {
		this.mainAmount = mainAmount;
	}

	public void setMainPrem(Double mainPrem) {
		this.mainPrem = mainPrem;
	}
}
