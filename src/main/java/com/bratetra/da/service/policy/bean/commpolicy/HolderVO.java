/*
 * Read-only serializable record of a policy holder's name, sex, birthday, celler, email and
 * certificate type and code; it has the same shape as InsuredVO but is a separate type, so one
 * cannot stand in for the other.
 */
package com.bratetra.da.service.policy.bean.commpolicy;

import java.io.Serializable;
import java.util.Date;

public class HolderVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String sex;
	private Date birthday;
	private String celler;
	private String email;
	private String certiType;
	private String certiCode;

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * Returns the stored Date itself, so changes made to it alter this record.
	 */
	public Date getBirthday() {
		return birthday;
	}

	public String getCeller() {
		return celler;
	}

	public String getEmail() {
		return email;
	}

	public String getCertiType() {
		return certiType;
	}

	public String getCertiCode() {
		return certiCode;
	}
}
