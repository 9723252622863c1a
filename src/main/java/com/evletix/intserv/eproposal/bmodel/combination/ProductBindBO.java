/*
 * Read-only pairing of a product id with a binding type string.
 */
package com.evletix.intserv.eproposal.bmodel.combination;

import java.io.Serializable;

public class ProductBindBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	private String bindType;

	public String getProductId() {
		return productId;
	}

	public String getBindType() {
		return bindType;
	}
}
