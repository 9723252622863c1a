/*
 * Reads the next value of a named database sequence with a single-row query on dual.
 */
package com.evletix.intserv.basic.runtime.db;

import java.sql.SQLException;

/**
 * 序列取值
 */
public class Sequ {

	public static Object nextVal(String seqName) throws SQLException {
		// The name is placed straight into the SQL text, so it must be a plain sequence name. The
		// value comes back under the alias val.
		return DBUtilExt.querySingle("select " + seqName + ".nextval val from dual").get("val");
	}

	public static String sNextVal(String seqName) throws SQLException {
		// The number is turned into its decimal text.
		return String.valueOf(nextVal(seqName));
	}
}
