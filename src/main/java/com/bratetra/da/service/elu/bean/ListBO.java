/*
 * Serializable wrapper for one raw, untyped List; getObjList returns the stored reference itself,
 * so callers share and can modify it.
 */
package com.bratetra.da.service.elu.bean;

import java.io.Serializable;
import java.util.List;

public class ListBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List objList;

	public List getObjList() {
		return objList;
	}
}
