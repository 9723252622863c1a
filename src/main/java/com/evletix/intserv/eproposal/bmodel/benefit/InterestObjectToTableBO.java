/*
 * Serializable table-ready product block holding a product id, a list of InterestInfoToTableBO
 * rows, and three String fields, hmlsize, ssize and isHml, that are carried alongside unchanged.
 * The list starts empty; the String fields stay null until set.
 */
package com.evletix.intserv.eproposal.bmodel.benefit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterestObjectToTableBO implements Serializable {
	private static final long serialVersionUID = 1298852203503832103L;
	/**
	 * 产品编号
	 */
	private String productId;
	private List<InterestInfoToTableBO> interestLilst = new ArrayList<InterestInfoToTableBO>();
	private String hmlsize ;
    private String ssize;
    private String isHml;


	public List<InterestInfoToTableBO> getInterestLilst() {
		return interestLilst;
	}

	public void setInterestLilst(List<InterestInfoToTableBO> interestLilst) {
		this.interestLilst = interestLilst;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Static accessor that returns the serialization UID constant and touches no instance state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getHmlsize() {
		return hmlsize;
	}

	public void setHmlsize(String hmlsize) {
		this.hmlsize = hmlsize;
	}

	public String getSsize() {
		return ssize;
	}

	public void setSsize(String ssize) {
		this.ssize = ssize;
	}

	public String getIsHml() {
		return isHml;
	}

	public void setIsHml(String isHml) {
		this.isHml = isHml;
	}

}
