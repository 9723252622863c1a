/*
 * Serializable type with no fields besides its serialVersionUID.
 */
package com.evletix.intserv.honor.bmodel;

import java.io.Serializable;

/**
 * ResultBO's error, found in this package before java.lang.Error.
 */
public class Error implements Serializable {

	private static final long serialVersionUID = 1L;
}
