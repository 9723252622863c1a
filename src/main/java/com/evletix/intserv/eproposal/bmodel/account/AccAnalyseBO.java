/*
 * eproposal view of the eagent four-account analysis.
 */
package com.evletix.intserv.eproposal.bmodel.account;

import java.util.List;

/**
 * 账户分析 (305) as the customer card reads it: the four-account analysis of eagent's AccAnalyseBO, which the gap
 * analysis reads from the same answer, its policies being InsurancePolicyBO.
 */
public class AccAnalyseBO extends com.evletix.intserv.eagent.bmodel.fourAccount.AccAnalyseBO {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("rawtypes")
	public List getPolicyList() {
		return super.getPolicyList();
	}
}
