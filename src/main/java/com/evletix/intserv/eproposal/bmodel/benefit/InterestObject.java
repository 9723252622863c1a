/*
 * Serializable pairing of a product id with its list of InterestInfoBO yearly rows. The list
 * starts empty and the setter replaces it by reference, while productId stays null until set.
 */
package com.evletix.intserv.eproposal.bmodel.benefit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterestObject implements Serializable {
	private static final long serialVersionUID = 1298852203503832103L;
	/**
	 * 产品编号
	 */
	private String productId;
	private List<InterestInfoBO> interestLilst = new ArrayList<InterestInfoBO>();

	public List<InterestInfoBO> getInterestLilst() {
		return interestLilst;
	}

	public void setInterestLilst(List<InterestInfoBO> interestLilst) {
		this.interestLilst = interestLilst;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

}
