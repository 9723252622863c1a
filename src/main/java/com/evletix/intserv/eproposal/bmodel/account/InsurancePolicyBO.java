package com.evletix.intserv.eproposal.bmodel.account;

import java.io.Serializable;
import java.util.Date;

public class InsurancePolicyBO implements Serializable {

	
	private static final long serialVersionUID = 1L;

	private String productName;
	private Date acceptDate;
	private String holderName;
	private String insuredName;
	private String insurerName;
	private Double amount;
	private Integer chargePeriod;
	private Integer chargeYear;
	private Double premuim;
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

	public Double getPremuim() {
		return premuim;
	}

	public String getProductTypeName() {
		return productTypeName;
	}
}
