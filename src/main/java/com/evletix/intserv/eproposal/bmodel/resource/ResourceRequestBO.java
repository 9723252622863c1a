/*
 * Serializable request naming a product id and a list of Integer resource types; it is filled
 * through setters only and keeps the given list reference.
 */
package com.evletix.intserv.eproposal.bmodel.resource;

import java.io.Serializable;
import java.util.List;

public class ResourceRequestBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	private List<Integer> resoucesTypeList;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setResoucesTypeList(List<Integer> resoucesTypeList) {
		this.resoucesTypeList = resoucesTypeList;
	}
}
