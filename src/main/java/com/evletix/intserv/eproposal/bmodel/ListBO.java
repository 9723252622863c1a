/*
 * Typed remote list answer: objects of type T plus the call's ErrorBO.
 */
package com.evletix.intserv.eproposal.bmodel;

import java.io.Serializable;
import java.util.List;

public class ListBO<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> objList;
	private ErrorBO error;

	public List<T> getObjList() {
		return objList;
	}

	public void setObjList(List<T> objList) {
		// Stores the caller's list itself; later changes to that list show through.
		this.objList = objList;
	}

	public ErrorBO getError() {
		return error;
	}

	public void setError(ErrorBO error) {
		this.error = error;
	}
}
