package com.evletix.intserv.eproposal.bmodel.greetings;

import java.io.Serializable;

public class PcontactInfoBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeCode;
	private String rowId;

	public String getTypeCode() {
		return typeCode;
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
}
