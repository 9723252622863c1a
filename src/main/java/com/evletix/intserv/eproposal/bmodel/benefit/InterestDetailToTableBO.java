package com.evletix.intserv.eproposal.bmodel.benefit;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Same fields as InterestDetailBO, plus showSeq.
 */
public class InterestDetailToTableBO implements Serializable {
	/**
	 * The serialVersionUID value is shared with InterestDetail and InterestDetailBO. Changing it
	 * breaks reading back stored instances of this class.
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
	 * 分红级别
	 */
	private String bonusGankLevel;
	/**
	 * key为业｜队｜财｜客，value为对应的保费储户
	 */
	private Map interestValues = new HashMap();

	/**
	 * 责任类型 (福利算法类型)
	 */
	private Integer interestType;
	/**
	 * 所属责任
	 */
	private String belongInterestCode;


	// 存放特殊信息
	private Map specialValue = new HashMap();

	/**
	 * showSeq is the only field not in InterestDetailBO. It stays null until set.
	 */
	private Integer showSeq;


	/**
	 * @return the specialValue
	 */
	public Map getSpecialValue() {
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
		// Starts as an empty HashMap, and the getter returns the live map rather than a copy.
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

	public Integer getShowSeq() {
		return showSeq;
	}

	public void setShowSeq(Integer showSeq) {
		this.showSeq = showSeq;
	}

}
