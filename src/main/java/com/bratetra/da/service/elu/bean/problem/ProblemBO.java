/*
 * Read-only serializable record of a problem's type, state and description Strings; with no
 * setters, the fields are filled only reflectively or by deserialization.
 */
package com.bratetra.da.service.elu.bean.problem;

import java.io.Serializable;

public class ProblemBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String problemType;
	private String problemState;
	private String problemDesc;

	public String getProblemType() {
		return problemType;
	}

	public String getProblemState() {
		return problemState;
	}

	public String getProblemDesc() {
		return problemDesc;
	}
}
