/*
 * Serializable customer input with setters for every field, but only age can be read back through
 * a getter. Relation is an Integer code here, and birthday and age are stored independently, so
 * setting one does not update the other.
 */
package com.evletix.intserv.eproposal.bmodel.rulebase;

import java.io.Serializable;
import java.util.Date;

public class RuleCustomerBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private Integer age;
	private Integer relation;
	private String jobCode;
	private Date birthday;
	private Double annuIncome;

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public void setRelation(Integer relation) {
		this.relation = relation;
	}

	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setAnnuIncome(Double annuIncome) {
		this.annuIncome = annuIncome;
	}
}
