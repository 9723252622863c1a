/*
 * Serializable row for one policy year of benefit data, carrying the insured age, the policy year,
 * a year label, a raw list of detail entries and a typed list of TurningPointBO entries. Both
 * lists start as empty ArrayLists, so the getters return a non-null list unless a setter was given
 * null.
 */
package com.evletix.intserv.eproposal.bmodel.benefit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterestInfoBO implements Serializable {
	private static final long serialVersionUID = -6586232822116850117L;
	private Integer appAge;
	private Integer policyYear;
	private String year;
	/**
	 * Raw List, so element types are not checked at compile time and callers must cast what they
	 * read.
	 */
	private List interestDetail = new ArrayList();
	private List<TurningPointBO> turningPoint = new ArrayList<TurningPointBO>();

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

	public List<TurningPointBO> getTurningPoint() {
		return turningPoint;
	}

	public void setTurningPoint(List<TurningPointBO> turningPoint) {
		this.turningPoint = turningPoint;
	}

}
