/*
 * Serializable type without fields that declares only a fixed serialVersionUID.
 */
package com.ei.app.fragment.fouraccount;

import java.io.Serializable;

public class InsurancePolicyBO implements Serializable {

	
	private static final long serialVersionUID = 1L;
}
