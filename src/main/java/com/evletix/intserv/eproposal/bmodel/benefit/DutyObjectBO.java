/*
 * Read-only duty flags for one product.
 */
package com.evletix.intserv.eproposal.bmodel.benefit;

import java.io.Serializable;

public class DutyObjectBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String product_id;
	/**
	 * The flags are strings, not booleans, so callers compare them against the text values the
	 * remote side uses.
	 */
	private String isDie;
	private String isIllness;
	private String isDisability;
	private String dieTerm;

	public String getProduct_id() {
		return product_id;
	}

	public String getIsDie() {
		return isDie;
	}

	public String getIsIllness() {
		return isIllness;
	}

	public String getIsDisability() {
		return isDisability;
	}

	public String getDieTerm() {
		return dieTerm;
	}
}
