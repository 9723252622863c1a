/*
 * Serializable type that declares no fields, only a serialVersionUID.
 */
package com.hessian.model;

import java.io.Serializable;

public class ReturnObjectBO implements Serializable {

	private static final long serialVersionUID = 1L;
}
