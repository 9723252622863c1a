/*
 * Read-only serializable record of one beneficiary: identity (name, sex, certiType, certiCode),
 * relation, and the terms beneType, beneOrder, beneRate and legalBene.
 */
package com.bratetra.da.service.policy.bean.commpolicy;

import java.io.Serializable;

public class BeneficiaryVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String sex;
	private String relation;
	private String beneType;
	private String beneOrder;
	private Double beneRate;
	private String legalBene;
	private String certiType;
	private String certiCode;

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getRelation() {
		return relation;
	}

	public String getBeneType() {
		return beneType;
	}

	public String getBeneOrder() {
		return beneOrder;
	}

	/**
	 * beneRate is a boxed Double, so it may be null; unboxing it without a check throws
	 * NullPointerException.
	 */
	public Double getBeneRate() {
		return beneRate;
	}

	public String getLegalBene() {
		return legalBene;
	}

	public String getCertiType() {
		return certiType;
	}

	public String getCertiCode() {
		return certiCode;
	}
}
