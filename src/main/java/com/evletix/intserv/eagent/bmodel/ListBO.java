/*
 * Remote list answer: the listed objects, untyped, together with the call's ErrorBO.
 */
package com.evletix.intserv.eagent.bmodel;

import java.io.Serializable;
import java.util.List;

public class ListBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List objList;
	private ErrorBO error;

	public List getObjList() {
		return objList;
	}

	public ErrorBO getError() {
		return error;
	}
}
