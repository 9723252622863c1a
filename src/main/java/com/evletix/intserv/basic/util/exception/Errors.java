/*
 * Collects the outcome of a service call as it runs.
 */
package com.evletix.intserv.basic.util.exception;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a service call: the last pushed code (-1 means ok) and the messages pushed so far.
 */
public class Errors implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays -1 until push is called.
	 */
	private int code = -1;
	private List<String> msgList = new ArrayList<String>();

	public void push(int code, String msg) {
		// Each push replaces the code: push(3,"a") then push(5,"b") leaves code 5 with messages
		// [a, b].
		this.code = code;
		msgList.add(msg);
	}

	public void pushMsg(String msg) {
		// Adds a message without changing the code.
		msgList.add(msg);
	}
}
