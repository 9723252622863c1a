/*
 * Serializable table block keyed by product id, holding a list of InterestInfoBONew rows and an
 * isBonus flag.
 */
package com.evletix.intserv.eproposal.bmodel.benefit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterestObjectToTableBONew implements Serializable {
	private static final long serialVersionUID = 1298852203503832103L;

	/**
	 * 产品编号
	 */
	private String productId;
	/**
	 * 产品分红属性
	 */
	private String isBonus = "S";
	private List<InterestInfoBONew> interestLilst = new ArrayList<InterestInfoBONew>();

    /**
     * isBonus starts as "S" rather than null, so this returns "S" until setIsBonus is called;
     * passing null to the setter makes it return null.
     */
    public String getIsBonus() {
		return isBonus;
	}

	public void setIsBonus(String isBonus) {
		this.isBonus = isBonus;
	}

	public List<InterestInfoBONew> getInterestLilst() {
		return interestLilst;
	}

	public void setInterestLilst(List<InterestInfoBONew> interestLilst) {
		this.interestLilst = interestLilst;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}



}
