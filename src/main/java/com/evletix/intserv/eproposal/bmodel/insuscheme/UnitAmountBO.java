/*
 * Serializable per-product amount bounds: a unit amount plus a minimum and a maximum, all nullable
 * Doubles read through getters that the class itself never assigns.
 */
package com.evletix.intserv.eproposal.bmodel.insuscheme;

import java.io.Serializable;

public class UnitAmountBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	private Double unitAmount;
	private Double minAmount;
	private Double maxAmount;

	public String getProductId() {
		return productId;
	}

	public Double getUnitAmount() {
		return unitAmount;
	}

	public Double getMinAmount() {
		return minAmount;
	}

	public Double getMaxAmount() {
		return maxAmount;
	}
}
