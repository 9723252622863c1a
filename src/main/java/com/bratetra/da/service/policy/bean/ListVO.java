/*
 * Serializable type declaring no state, only its serialVersionUID of 1.
 */
package com.bratetra.da.service.policy.bean;

import java.io.Serializable;

public class ListVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
