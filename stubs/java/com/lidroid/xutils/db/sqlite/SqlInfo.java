// Stands in for xUtils 2.x com.lidroid.xutils.db.sqlite.SqlInfo (not on any registry): an SQL string and its
// bind arguments.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SqlInfo {

	private String sql;
	private List<Object> bindArgs = new ArrayList<Object>();

	public SqlInfo(String sql, Object... bindArgs) {
		this.sql = sql;
		addBindArgs(bindArgs);
	}

	public void addBindArgs(Object... bindArgs) {
		this.bindArgs.addAll(Arrays.asList(bindArgs));
	}

	public String getSql() {
		return sql;
	}

	public Object[] getBindArgs() {
		return bindArgs.toArray();
	}
}
