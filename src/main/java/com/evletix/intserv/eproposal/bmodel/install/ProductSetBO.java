/*
 * Request record for product settings: which product, which kind of request, and which book types.
 */
package com.evletix.intserv.eproposal.bmodel.install;

import java.io.Serializable;
import java.util.List;

public class ProductSetBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	private Integer requestType; // 1 product shelf, 2 account setting
	/**
	 * This list has a setter but no getter in this class. It is stored as given, not copied.
	 */
	private List<Integer> productBookTypeList;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public Integer getRequestType() {
		return requestType;
	}

	public void setRequestType(Integer requestType) {
		this.requestType = requestType;
	}

	public void setProductBookTypeList(List<Integer> productBookTypeList) {
		this.productBookTypeList = productBookTypeList;
	}
}
