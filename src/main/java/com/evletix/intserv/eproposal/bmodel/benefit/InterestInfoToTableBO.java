/*
 * Serializable per-year row for table output, holding the insured age, the policy year, a year
 * label and a raw list of detail entries, with plain getters and setters and no validation.
 */
package com.evletix.intserv.eproposal.bmodel.benefit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterestInfoToTableBO implements Serializable {
	private static final long serialVersionUID = -6586232822116850117L;
	private Integer appAge;
	private Integer policyYear;
	private String year;
	/**
	 * Starts empty, so a row with no details yields an empty list; as a raw List, its element type
	 * is fixed only by callers.
	 */
	private List interestDetail = new ArrayList();

	public Integer getAppAge() {
		return appAge;
	}

	public void setAppAge(Integer appAge) {
		this.appAge = appAge;
	}

	public Integer getPolicyYear() {
		return policyYear;
	}

	public void setPolicyYear(Integer policyYear) {
		this.policyYear = policyYear;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * @return the interestDetail
	 */
	public List getInterestDetail() {
		return interestDetail;
	}

	/**
	 * @param interestDetail
	 * the interestDetail to set
	 */
	public void setInterestDetail(List interestDetail) {
		this.interestDetail = interestDetail;
	}



}
