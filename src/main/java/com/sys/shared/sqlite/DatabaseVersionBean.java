/*
 * Immutable after construction: the constructor sets both fields and only getters follow.
 * PullParseService builds these and keys them by version.
 */
package com.sys.shared.sqlite;

/**
 * One version of assets/database_updates.xml: its number and its SQL (statements split by ";").
 */
public class DatabaseVersionBean {

	private int version;

	private String sql;

	public DatabaseVersionBean(int version, String sql) {
		this.version = version;
		this.sql = sql;
	}

	public int getVersion() {
		return version;
	}

	public String getSql() {
		return sql;
	}
}
