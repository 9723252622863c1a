/*
 * One contact entry of a precustomer: type, main value and a default marker.
 */
package com.evletix.intserv.eagent.bmodel.callon;

import java.io.Serializable;

public class ContactBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String contactType;
	private String primaryInfo;
	/**
	 * A wrapper type, so it can be null when the flag is absent.
	 */
	private Integer defaultFlag;

	public String getContactType() {
		return contactType;
	}

	public String getPrimaryInfo() {
		return primaryInfo;
	}

	public Integer getDefaultFlag() {
		return defaultFlag;
	}
}
