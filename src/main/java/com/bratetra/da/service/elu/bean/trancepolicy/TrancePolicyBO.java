/*
 * Read-only serializable record of one policy line, keyed by internalId, with its product name and
 * figures. Every field, amount, unit, benefitLevel, discountPrem and chargeYear included, is a
 * String, so numeric parsing and formatting fall to the reader; lacking setters, values arrive
 * only reflectively or by deserialization.
 */
package com.bratetra.da.service.elu.bean.trancepolicy;

import java.io.Serializable;

public class TrancePolicyBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String internalId;
	private String productName;
	private String amount;
	private String unit;
	private String benefitLevel;
	private String discountPrem;
	private String modeName;
	private String chargeYear;

	public String getInternalId() {
		return internalId;
	}

	public String getProductName() {
		return productName;
	}

	public String getAmount() {
		return amount;
	}

	public String getUnit() {
		return unit;
	}

	public String getBenefitLevel() {
		return benefitLevel;
	}

	public String getDiscountPrem() {
		return discountPrem;
	}

	public String getModeName() {
		return modeName;
	}

	public String getChargeYear() {
		return chargeYear;
	}
}
