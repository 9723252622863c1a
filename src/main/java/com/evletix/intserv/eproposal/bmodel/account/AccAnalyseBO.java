package com.evletix.intserv.eproposal.bmodel.account;

import java.io.Serializable;
import java.util.List;

public class AccAnalyseBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Double accountGap;
	private Double accountAmount;
	private Double premiumCount;
	private List<InsurancePolicyBO> policyList;

	public Double getAccountGap() {
		return accountGap;
	}

	public Double getAccountAmount() {
		return accountAmount;
	}

	public Double getPremiumCount() {
		return premiumCount;
	}

	public List<InsurancePolicyBO> getPolicyList() {
		return policyList;
	}
}
