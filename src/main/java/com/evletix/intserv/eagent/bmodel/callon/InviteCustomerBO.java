/*
 * Write-only invitation record for one customer.
 */
package com.evletix.intserv.eagent.bmodel.callon;

import java.io.Serializable;
import java.util.List;

public class InviteCustomerBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String customerId;
	private String customerName;
	private String sex;
	/**
	 * A primitive, so it is 0 unless it is set.
	 */
	private int shareFlag;
	/**
	 * The list is stored as given, not copied.
	 */
	private List<String> telList;

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setShareFlag(int shareFlag) {
		this.shareFlag = shareFlag;
	}

	public void setTelList(List<String> telList) {
		this.telList = telList;
	}
}
