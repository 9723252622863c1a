/*
 * Serializable customer record with a getter and a setter for every field and no checks on any of
 * them. Gender and smoke status are kept as Strings, and the relation as a code plus its display
 * name.
 */
package com.evletix.intserv.eproposal.bmodel.proposal;

import java.io.Serializable;
import java.util.Date;

public class CustomerBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String precustId;
	private String chineseName;
	private String gender;
	/**
	 * Birthday and customerAge are stored separately and never derived from one another here;
	 * setting one leaves the other as it was.
	 */
	private Date birthday;
	private Integer customerAge;
	private String occupation;
	private String smokeStatus;
	private String relaCode;
	private String relaName;

	public String getPrecustId() {
		return precustId;
	}

	public void setPrecustId(String precustId) {
		this.precustId = precustId;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Date getBirthday() {
		return birthday;
	}

	/**
	 * Stores the given Date reference, not a copy, so later changes to that Date object show
	 * through getBirthday.
	 */
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public Integer getCustomerAge() {
		return customerAge;
	}

	public void setCustomerAge(Integer customerAge) {
		this.customerAge = customerAge;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getSmokeStatus() {
		return smokeStatus;
	}

	public void setSmokeStatus(String smokeStatus) {
		this.smokeStatus = smokeStatus;
	}

	public String getRelaCode() {
		return relaCode;
	}

	public void setRelaCode(String relaCode) {
		this.relaCode = relaCode;
	}

	public String getRelaName() {
		return relaName;
	}

	public void setRelaName(String relaName) {
		this.relaName = relaName;
	}
}
