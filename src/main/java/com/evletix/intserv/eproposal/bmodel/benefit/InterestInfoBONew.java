/*
 * Serializable per-year benefit row like InterestInfoBO, but with a typed list of InterestDetailBO
 * entries and no turning-point list. The list starts empty, and the setter stores the caller's
 * list reference as is, so later changes to that list show through the getter.
 */
package com.evletix.intserv.eproposal.bmodel.benefit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterestInfoBONew implements Serializable {
	private static final long serialVersionUID = -6586232822116850117L;
	private Integer appAge;
	private Integer policyYear;
	private String year;
	/**
	 * Typed as List<InterestDetailBO>, unlike the raw detail lists in the sibling row classes.
	 */
	private List<InterestDetailBO> interestDetailNew = new ArrayList<InterestDetailBO>();

	/**
	 * @return the interestDetailNew
	 */
	public List<InterestDetailBO> getInterestDetailNew() {
		return interestDetailNew;
	}

	/**
	 * @param interestDetailNew
	 * the interestDetailNew to set
	 */
	public void setInterestDetailNew(List<InterestDetailBO> interestDetailNew) {
		this.interestDetailNew = interestDetailNew;
	}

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



}
