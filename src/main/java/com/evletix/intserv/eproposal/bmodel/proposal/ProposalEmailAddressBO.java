/*
 * Serializable holder for one email value, emailUrl, readable through its getter only.
 */
package com.evletix.intserv.eproposal.bmodel.proposal;

import java.io.Serializable;

public class ProposalEmailAddressBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String emailUrl;

	public String getEmailUrl() {
		return emailUrl;
	}
}
