/*
 * Serializable type declaring only its serialVersionUID, with no fields.
 */
package com.evletix.intserv.honor.bmodel;

import java.io.Serializable;

public class PageInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
