/*
 * Reads the database server's current time rather than the JVM clock.
 */
package com.evletix.intserv.basic.runtime.db;

import java.sql.SQLException;
import java.util.Date;

/**
 * 数据库时间
 */
public class Sysdate {

	public static Date now() throws SQLException {
		// The column alias sd is the map key read back.
		return (Date) DBUtilExt.querySingle("select sysdate sd from dual").get("sd");
	}
}
