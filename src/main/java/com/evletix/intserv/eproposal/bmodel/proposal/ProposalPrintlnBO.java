/*
 * Serializable result carrying PDF bytes and an ErrorBO, both read through getters and null when
 * unset.
 */
package com.evletix.intserv.eproposal.bmodel.proposal;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;

import java.io.Serializable;

public class ProposalPrintlnBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private byte[] pdfContent;
	private ErrorBO error;

	public byte[] getPdfContent() {
		return pdfContent;
	}

	public ErrorBO getError() {
		return error;
	}
}
