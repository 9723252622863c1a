/*
 * Read-only account record: id, name, content and scale, all carried as strings.
 */
package com.evletix.intserv.eproposal.bmodel.account;

import java.io.Serializable;

public class StandardPoorsBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountId;
	private String accountName;
	private String accountContent;
	/**
	 * The scale is kept as text, so callers parse it themselves if they need a number.
	 */
	private String accountScale;

	public String getAccountId() {
		return accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAccountContent() {
		return accountContent;
	}

	public String getAccountScale() {
		return accountScale;
	}
}
