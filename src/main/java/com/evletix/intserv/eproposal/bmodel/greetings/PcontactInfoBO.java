/*
 * One contact detail of an agent: a type code, a row id and its content.
 */
package com.evletix.intserv.eproposal.bmodel.greetings;

import java.io.Serializable;

public class PcontactInfoBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeCode;
	/**
	 * The row id is carried as text; nothing here ties it to typeCode or content.
	 */
	private String rowId;
	private String content;

	public String getTypeCode() {
		return typeCode;
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
