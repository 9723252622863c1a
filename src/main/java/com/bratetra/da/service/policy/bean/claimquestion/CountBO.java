/*
 * Serializable per-customer tally of claim and question counts, held in package-private fields
 * with no accessors.
 */
package com.bratetra.da.service.policy.bean.claimquestion;

import java.io.Serializable;

public class CountBO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	//问题件加理赔汇总

	String customerId;
	
	Integer claimCount;
	
	Integer questionCount ;
	
}
