/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.evletix.intserv.eproposal.bmodel.proposal;

import java.io.Serializable;

public class ProposalHonourBO implements Serializable {

	private static final long serialVersionUID = 1L;
}
