/*
 * Serializable holder pairing a product id with two nullable Double values, amountOrPremuim and
 * premuim, read through getters; nothing in the class assigns them.
 */
package com.evletix.intserv.eproposal.bmodel.insuscheme;

import java.io.Serializable;

public class AmountPremuimBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	private Double amountOrPremuim;
	private Double premuim;

	public String getProductId() {
		return productId;
	}

	public Double getAmountOrPremuim() {
		return amountOrPremuim;
	}

	public Double getPremuim() {
		return premuim;
	}
}
