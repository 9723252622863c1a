/*
 * Policy record that holds only a premium amount, as a nullable Double.
 */
package com.evletix.intserv.eagent.bmodel.fourAccount;

import java.io.Serializable;

public class analysePolicyBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Double premuim;

	public Double getPremuim() {
		return premuim;
	}
}
