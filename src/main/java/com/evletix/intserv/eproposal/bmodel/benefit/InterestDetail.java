package com.evletix.intserv.eproposal.bmodel.benefit;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class InterestDetail implements Serializable {
	/**
	 * InterestDetailBO and InterestDetailToTableBO declare the same serialVersionUID value. The
	 * value must stay fixed for serialized instances of this class to read back.
	 */
	private static final long serialVersionUID = -7218831392590397792L;

	/**
	 * 责任名称
	 */
	private String interestName;
	/**
	 * 责任代码
	 */
	private String interestCode;
	/**
	 * 拐点信息
	 */
	private String turningPoint;
	/**
	 * 分红级别
	 */
	private String bonusGankLevel;
	/**
	 * key为业｜队｜财｜客，value为对应的保费储户
	 */
	private Map interestValues;

	/**
	 * 责任类型 (福利算法类型)
	 */
	private Integer interestType;
	/**
	 * 所属责任
	 */
	private String belongInterestCode;
	private String sumFlag;
	/**
	 * The multiples are Integer, so they start as null. Nothing here checks that minMultiple is
	 * not above maxMultiple.
	 */
	private Integer minMultiple;
	private Integer maxMultiple;
	/**
	 * allowanceAmount is a primitive double, so it defaults to 0.0 and can never be null. The
	 * Integer fields around it start as null.
	 */
	private double allowanceAmount; // 满期生存金
	private Integer allowanceDays; // 给付日期
	// 存放特殊信息
	private Map specialValue = new HashMap();

	/**
	 * showSeq is an Integer and stays null until set. Code that sorts on it has to handle null.
	 */
	private Integer showSeq;

	/**
	 * @return the specialValue
	 */
	public Map getSpecialValue() {
		// specialValue starts as an empty HashMap and the getter returns that live map.
		// interestValues, by contrast, starts null here.
		return specialValue;
	}

	/**
	 * @param specialValue
	 * the specialValue to set
	 */
	public void setSpecialValue(Map specialValue) {
		this.specialValue = specialValue;
	}

	/**
	 * @return the interestName
	 */
	public String getInterestName() {
		return interestName;
	}

	/**
	 * @param interestName
	 * the interestName to set
	 */
	public void setInterestName(String interestName) {
		this.interestName = interestName;
	}

	/**
	 * @return the interestCode
	 */
	public String getInterestCode() {
		return interestCode;
	}

	/**
	 * @param interestCode
	 * the interestCode to set
	 */
	public void setInterestCode(String interestCode) {
		this.interestCode = interestCode;
	}

	/**
	 * @return the turningPoint
	 */
	public String getTurningPoint() {
		return turningPoint;
	}

	/**
	 * @param turningPoint
	 * the turningPoint to set
	 */
	public void setTurningPoint(String turningPoint) {
		this.turningPoint = turningPoint;
	}

	/**
	 * @return the bonusGankLevel
	 */
	public String getBonusGankLevel() {
		return bonusGankLevel;
	}

	/**
	 * @param bonusGankLevel
	 * the bonusGankLevel to set
	 */
	public void setBonusGankLevel(String bonusGankLevel) {
		this.bonusGankLevel = bonusGankLevel;
	}

	/**
	 * @return the interestValues
	 */
	public Map getInterestValues() {
		// Returns null until setInterestValues is called. InterestDetailBO and
		// InterestDetailToTableBO start this map as an empty HashMap instead.
		return interestValues;
	}

	/**
	 * @param interestValues
	 * the interestValues to set
	 */
	public void setInterestValues(Map interestValues) {
		this.interestValues = interestValues;
	}

	/**
	 * @return the interestType
	 */
	public Integer getInterestType() {
		return interestType;
	}

	/**
	 * @param interestType
	 * the interestType to set
	 */
	public void setInterestType(Integer interestType) {
		this.interestType = interestType;
	}

	/**
	 * @return the belongInterestCode
	 */
	public String getBelongInterestCode() {
		return belongInterestCode;
	}

	/**
	 * @param belongInterestCode
	 * the belongInterestCode to set
	 */
	public void setBelongInterestCode(String belongInterestCode) {
		this.belongInterestCode = belongInterestCode;
	}

	/**
	 * @return the sumFlag
	 */
	public String getSumFlag() {
		return sumFlag;
	}

	/**
	 * @param sumFlag
	 * the sumFlag to set
	 */
	public void setSumFlag(String sumFlag) {
		this.sumFlag = sumFlag;
	}

	/**
	 * @return the minMultiple
	 */
	public Integer getMinMultiple() {
		return minMultiple;
	}

	/**
	 * @param minMultiple
	 * the minMultiple to set
	 */
	public void setMinMultiple(Integer minMultiple) {
		this.minMultiple = minMultiple;
	}

	/**
	 * @return the maxMultiple
	 */
	public Integer getMaxMultiple() {
		return maxMultiple;
	}

	/**
	 * @param maxMultiple
	 * the maxMultiple to set
	 */
	public void setMaxMultiple(Integer maxMultiple) {
		this.maxMultiple = maxMultiple;
	}

	public double getAllowanceAmount() {
		return allowanceAmount;
	}

	public void setAllowanceAmount(double allowanceAmount) {
		this.allowanceAmount = allowanceAmount;
	}

	public Integer getAllowanceDays() {
		return allowanceDays;
	}

	public void setAllowanceDays(Integer allowanceDays) {
		this.allowanceDays = allowanceDays;
	}

	public Integer getShowSeq() {
		return showSeq;
	}

	public void setShowSeq(Integer showSeq) {
		this.showSeq = showSeq;
	}

}
