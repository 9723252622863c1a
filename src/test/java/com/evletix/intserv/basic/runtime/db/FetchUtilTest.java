/*
 * Calls FetchUtil's static readers on the test database. Three of them return seed rows, keyed
 * either by the column name in camel case (user_name gives "userName") or by the first column's
 * value ("1" gives the plant name). Four must throw SQLException, for a missing table, bad syntax
 * or too many parameters.
 */
package com.evletix.intserv.basic.runtime.db;

import static org.junit.Assert.*;

import java.sql.SQLException;

import org.junit.Test;

/** FetchUtil's readers pass an SQL error on as their declared SQLException (this JVM's own H2 from is_sys.properties). */
public class FetchUtilTest {

	@Test
	public void givesRowsOrThrowsOnAnSqlError() throws Exception {
		assertEquals("agent01", FetchUtil.getIdxHashMap("select user_name from is_ac_user where user_id = ?", "1").get("userName"));
		assertEquals(1, FetchUtil.getIdxCollection("select user_id from is_ac_user where user_name = ?", "agent01").size());
		assertEquals("综合服务平台", FetchUtil.getCodeDescHashMap("select plant_id, plant_name from is_ac_plant").get("1"));
		assertThrows(SQLException.class, () -> FetchUtil.getIdxCollection("select nothing from no_table"));
		// Two parameters for one placeholder must also throw.
		assertThrows(SQLException.class, () -> FetchUtil.getIdxHashMap("select user_name from is_ac_user where user_id = ?", new String[]{"1", "2"}));
		assertThrows(SQLException.class, () -> FetchUtil.getIdxValue("select * from no_table"));
		assertThrows(SQLException.class, () -> FetchUtil.getCodeDescHashMap("select from"));
	}
}
