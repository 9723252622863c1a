/*
 * Serializable description of one resource tied to a product: a resource id, type, sequence number
 * and status, all read through getters, with Integer fields that are null when unset.
 */
package com.evletix.intserv.eproposal.bmodel.resource;

import java.io.Serializable;

public class ResourceBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	private String resourcesId;
	private Integer resourcesType;
	private Integer sequense;
	private Integer status;

	public String getProductId() {
		return productId;
	}

	public String getResourcesId() {
		return resourcesId;
	}

	public Integer getResourcesType() {
		return resourcesType;
	}

	public Integer getSequense() {
		return sequense;
	}

	public Integer getStatus() {
		return status;
	}
}
