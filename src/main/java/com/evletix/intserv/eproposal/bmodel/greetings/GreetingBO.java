/*
 * Serializable holder for one greeting record: an id, its text content, and two Integer
 * attributes, order and type, each reached only through a plain getter and setter with no
 * validation.
 */
package com.evletix.intserv.eproposal.bmodel.greetings;

import java.io.Serializable;

public class GreetingBO implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 7749243138793694560L;

	private String greetId;

	private String greetContent;

	private Integer greetOrder;

	private Integer greetType;

	public String getGreetId() {
		return greetId;
	}

	public void setGreetId(String greetId) {
		this.greetId = greetId;
	}

	public String getGreetContent() {
		return greetContent;
	}

	public void setGreetContent(String greetContent) {
		this.greetContent = greetContent;
	}

	public Integer getGreetOrder() {
		return greetOrder;
	}

	public void setGreetOrder(Integer greetOrder) {
		this.greetOrder = greetOrder;
	}

	public Integer getGreetType() {
		return greetType;
	}

	public void setGreetType(Integer greetType) {
		this.greetType = greetType;
	}
}
