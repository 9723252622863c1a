/*
 * Opens JDBC connections from configured properties, or reuses the thread's Trans connection. It
 * also turns result rows into maps keyed by camel-cased column labels, which is the key form that
 * other code reads, such as urlBase and val.
 */
package com.evletix.intserv.basic.runtime.db;

import com.evletix.intserv.basic.runtime.Property;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库连接：驱动、URL、用户、密码取自is_sys.properties（DB_DRIVER, DB_URL, DB_USER, DB_PASSWORD）。
 * 事务中（Trans.begin之后）返回本线程事务的连接。
 */
public class DBUtil {

	/**
	 * Inside a transaction this returns the thread's bound connection, wrapped by Trans so that
	 * close() leaves it open. Otherwise it returns a new connection that the caller must close.
	 */
	public static Connection getConnection() throws SQLException {
		Connection conn = Trans.current();
		return conn != null ? conn : open();
	}

	/**
	 * Trans.begin calls this directly, because going through getConnection would return the bound
	 * connection.
	 */
	static Connection open() throws SQLException {
		try {
			Class.forName(Property.getProperty(0, "DB_DRIVER"));
			return DriverManager.getConnection(Property.getProperty(0, "DB_URL"),
					Property.getProperty(0, "DB_USER"), Property.getProperty(0, "DB_PASSWORD"));
		} catch (Exception e) {
			// A missing driver class or a failed connection is reported as one SQLException, with
			// the cause kept.
			throw new SQLException("cannot connect: " + e.getMessage(), e);
		}
	}

	/**
	 * Each resource is closed in its own try block, so a failure closing one still lets the others
	 * close; null arguments are skipped.
	 */
	public static void close(ResultSet rs, Statement stmt, Connection conn) {
		try { if (rs != null) rs.close(); } catch (SQLException e) {}
		try { if (stmt != null) stmt.close(); } catch (SQLException e) {}
		try { if (conn != null) conn.close(); } catch (SQLException e) {}
	}

	/**
	 * 各行转为HashMap，键为小写列名的驼峰式（user_name→userName）
	 */
	public static List resultSetToList(ResultSet rs) throws SQLException {
		List list = new ArrayList();
		while (rs.next()) {
			list.add(row(rs));
		}
		return list;
	}

	/**
	 * 第一行；无行时为空Map
	 */
	public static Map resultSetToMap(ResultSet rs) throws SQLException {
		return rs.next() ? row(rs) : new HashMap();
	}

	private static HashMap row(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		HashMap map = new HashMap();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			// For example, label USER_NAME becomes parts ["user","name"] and then the key
			// userName.
			String[] parts = md.getColumnLabel(i).toLowerCase().split("_");
			StringBuffer key = new StringBuffer(parts[0]);
			for (int j = 1; j < parts.length; j++) {
				// Empty parts from doubled underscores are skipped, so A__B becomes aB.
				if (parts[j].length() > 0) key.append(Character.toUpperCase(parts[j].charAt(0))).append(parts[j].substring(1));
			}
			map.put(key.toString(), rs.getObject(i));
		}
		return map;
	}

	public static String readClob(Clob clob) throws SQLException {
		// Clob positions start at 1; the length is cast to int, so text is read whole only up to
		// int range.
		return clob == null ? null : clob.getSubString(1, (int) clob.length());
	}
}
