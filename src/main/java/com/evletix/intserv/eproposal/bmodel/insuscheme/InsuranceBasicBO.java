/*
 * Serializable description of one product: its id, name and vulgo name, two Integer codes, a
 * String-to-String map productGank and a list of ProductBasicBO entries. All are read through
 * getters, and the class itself never assigns any field.
 */
package com.evletix.intserv.eproposal.bmodel.insuscheme;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class InsuranceBasicBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	private String productName;
	private String productVulgo;
	private Integer saleType;
	private Integer countDirection;
	private Map<String, String> productGank;
	private List<ProductBasicBO> productInfoList;

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductVulgo() {
		return productVulgo;
	}

	public Integer getSaleType() {
		return saleType;
	}

	public Integer getCountDirection() {
		return countDirection;
	}

	public Map<String, String> getProductGank() {
		return productGank;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it changes this object's state;
	 * null while the field is unset.
	 */
	public List<ProductBasicBO> getProductInfoList() {
		return productInfoList;
	}
}
