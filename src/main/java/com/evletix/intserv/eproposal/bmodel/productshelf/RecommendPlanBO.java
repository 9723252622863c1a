/*
 * Carries one plan result as a serializable bean: the chosen plan id, holder and insured
 * identifiers, the main product, waiver and smoking flags, payment terms, amount and premium, the
 * per-product plan list and an ErrorBO. Each member is a plain field whose getter and setter store
 * and return the value unchanged, with no validation, defaults or cross-field checks. Every field
 * is an object type, so each reads null until its setter runs, and setters may be called in any
 * order.
 */
package com.evletix.intserv.eproposal.bmodel.productshelf;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 复制计划返回对象
 *
 */
public class RecommendPlanBO implements Serializable{

	/**
	 * Fixed so that instances serialized earlier still deserialize; changing it makes Java reject
	 * older serialized data with InvalidClassException.
	 */
	private static final long serialVersionUID = 6619536777700892189L;

	/** 筛选成功的计划id */
	private String planId;

	/** 投保人性别,与客户保持一致
br> M-男
br> F-女 		*/
	private String sex;

	/** 投保人证件号码 */
	private String holderId;

	/** 被保人证件号码 */
	private String insuredId;

	/** 主险产品id */
	private String mainProductId;

	/** 是否有豁免，0-无，1-有 */
	private Integer isWaiver;

	/** 投保人年龄 */
	private Integer hmAge;

	/** 投保人性别,与客户保持一致
br> M-男
br> F-女 */
	private String hmSex;

	/** 产品方案信息 */
	private List<ProductPlanBO> productPlanList;

	/**
	 * Held next to the result fields with no link to them: setting it neither clears nor checks
	 * any other field, so a caller must test it separately.
	 */
	private ErrorBO error;
	
	/** 缴费年限 */
	private Integer chargePeriod;

	/** 缴费期限 */
	private Integer chargeYear;

	/**
	 * Raw Map with no type parameters, so its keys and values come out as Object and any reader
	 * must cast them.
	 */
	private Map mainAdd;

	/** 计划类型 */
	private Integer planType;

	/** 是否吸烟0-不吸烟，1-吸烟 */
	private Integer smoking;

	/** 保额（不带万的保额） */
	private Double amount;

	/** 产品方案对应的主险险种名，例如：小福星 */
	private String productVulgo;

	/** 保费（带保费的保费） */
	private Double premium;

	/** 年龄 */
	private Integer age;
	/**投保人是否豁免*/
	private String premiumContribution;


	/**
	 * Independent of isWaiver: this String and that Integer are stored separately, and setting one
	 * never updates the other.
	 */
	public String getPremiumContribution() {
		return premiumContribution;
	}

	public void setPremiumContribution(String premiumContribution) {
		this.premiumContribution = premiumContribution;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getProductVulgo() {
		return productVulgo;
	}

	public void setProductVulgo(String productVulgo) {
		this.productVulgo = productVulgo;
	}

	/**
	 * Boxed Double that is null until set; unboxing the result into a primitive double then throws
	 * NullPointerException.
	 */
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getPremium() {
		return premium;
	}

	public void setPremium(Double premium) {
		this.premium = premium;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Integer getSmoking() {
		return smoking;
	}

	/**
	 * Takes any Integer, including null or values other than the 0 and 1 listed on the field.
	 */
	public void setSmoking(Integer smoking) {
		this.smoking = smoking;
	}

	public Integer getChargePeriod() {
		return chargePeriod;
	}

	public void setChargePeriod(Integer chargePeriod) {
		this.chargePeriod = chargePeriod;
	}

	public Integer getChargeYear() {
		return chargeYear;
	}

	public void setChargeYear(Integer chargeYear) {
		this.chargeYear = chargeYear;
	}

	public Map getMainAdd() {
		return mainAdd;
	}

	public void setMainAdd(Map mainAdd) {
		this.mainAdd = mainAdd;
	}

	public Integer getPlanType() {
		return planType;
	}

	public void setPlanType(Integer planType) {
		this.planType = planType;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this object's
	 * plan list.
	 */
	public List<ProductPlanBO> getProductPlanList() {
		return productPlanList;
	}

	public void setProductPlanList(List<ProductPlanBO> productPlanList) {
		this.productPlanList = productPlanList;
	}

	public ErrorBO getError() {
		return error;
	}

	public void setError(ErrorBO error) {
		this.error = error;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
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

	public String getMainProductId() {
		return mainProductId;
	}

	public void setMainProductId(String mainProductId) {
		this.mainProductId = mainProductId;
	}

	public Integer getIsWaiver() {
		return isWaiver;
	}

	public void setIsWaiver(Integer isWaiver) {
		this.isWaiver = isWaiver;
	}

	public Integer getHmAge() {
		return hmAge;
	}

	public void setHmAge(Integer hmAge) {
		this.hmAge = hmAge;
	}

	public String getHmSex() {
		return hmSex;
	}

	public void setHmSex(String hmSex) {
		this.hmSex = hmSex;
	}

}
