/*
 * Read-only policy record. It adds product, dates, parties, amount and payment terms to the
 * inherited premium.
 */
package com.evletix.intserv.eproposal.bmodel.account;

import com.evletix.intserv.eagent.bmodel.fourAccount.analysePolicyBO;

import java.util.Date;

/** a policy of the four-account analysis (305), with its premium as the gap analysis reads it */
public class InsurancePolicyBO extends analysePolicyBO {

	
	private static final long serialVersionUID = 1L;

	private String productName;
	private Date acceptDate;
	private String holderName;
	private String insuredName;
	private String insurerName;
	/**
	 * Numeric fields use wrapper types, so each one may be null when the remote side leaves it
	 * out.
	 */
	private Double amount;
	/**
	 * chargePeriod and chargeYear are separate Integers; this class never derives one from the
	 * other.
	 */
	private Integer chargePeriod;
	private Integer chargeYear;
	private String productTypeName;

	public String getProductName() {
		return productName;
	}

	public Date getAcceptDate() {
		return acceptDate;
	}

	public String getHolderName() {
		return holderName;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public String getInsurerName() {
		return insurerName;
	}

	public Double getAmount() {
		return amount;
	}

	public Integer getChargePeriod() {
		return chargePeriod;
	}

	public Integer getChargeYear() {
		return chargeYear;
	}

	public String getProductTypeName() {
		return productTypeName;
	}
}
