/*
 * Serializable pair of int page counters read through getters; unlike the boxed BOs, unset values
 * read as 0, not null.
 */
package com.sys.base.model;

import java.io.Serializable;

/**
 * 分页信息：总页数与当前页
 */
public class TPLPageInfoBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int totlePage;

	private int currentPage;

	public int getTotlePage() {
		return totlePage;
	}

	public int getCurrentPage() {
		return currentPage;
	}
}
