/*
 * Fetches query results in several shapes: a list of rows, the first row as a HashMap, a single
 * column value, or a code-to-description map. Every method gets its own connection from
 * DBUtil.getConnection and closes it itself. Where parameters are used they are bound as strings
 * with setString, and the single-argument and no-argument overloads wrap their input into a
 * one-element or empty array. On failure each method logs the SQL and the message, prints the
 * stack trace, and rethrows.
 */
package com.evletix.intserv.basic.runtime.db;

import com.evletix.intserv.basic.util.log.Log;
import com.evletix.intserv.basic.util.log.LogFactory;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FetchUtil
{
  private static Log log = LogFactory.getLog(FetchUtil.class);

  public static List getIdxCollection(String sql, String[] idx_id)
    throws SQLException
  {
    Connection conn = DBUtil.getConnection();
    PreparedStatement pst = null;
    ResultSet rs = null;
    List idxCollection = null;
    try {
      pst = conn.prepareStatement(sql);
      // A null idx_id array fails here with NullPointerException; pass new String[0] for a query
      // without placeholders.
      for (int i = 0; i < idx_id.length; i++) {
        pst.setString(i + 1, idx_id[i]);
      }
      rs = pst.executeQuery();
      idxCollection = DBUtil.resultSetToList(rs);
    } catch (SQLException e) {
      log.error(sql);
      log.error(e.getMessage());
      e.printStackTrace();
      throw e;
    } finally {
      DBUtil.close(rs, pst, conn);
    }
    return idxCollection;
  }

  public static List getIdxCollection(String sql, String idx_id)
    throws SQLException
  {
    return getIdxCollection(sql, new String[] { idx_id });
  }

  public static List getIdxCollection(String sql)
    throws SQLException
  {
    return getIdxCollection(sql, new String[0]);
  }

  public static HashMap getIdxHashMap(String sql, String[] idx_id)
    throws SQLException
  {
    Connection conn = DBUtil.getConnection();
    PreparedStatement pst = null;
    ResultSet rs = null;
    try {
      pst = conn.prepareStatement(sql);
      // A null idx_id gives a bound of -1, so nothing is bound and the query runs without
      // parameters.
      for (int i = 0; i < (idx_id == null ? -1 : idx_id.length); i++) {
        pst.setString(i + 1, idx_id[i]);
      }
      rs = pst.executeQuery();
      List list = DBUtil.resultSetToList(rs);
      for (Iterator it = list.iterator(); it.hasNext(); ) {
        // Only the first row is returned, cast to HashMap, so resultSetToList must produce HashMap
        // rows; later rows are ignored, and an empty result falls through to return null.
        return (HashMap)it.next();
      }
    } catch (SQLException e) {
      log.error(sql);
      log.error(e.getMessage());
      e.printStackTrace();
      throw e;
    } finally {
      DBUtil.close(rs, pst, conn);
    }
    return null;
  }

  public static HashMap getIdxHashMap(String sql, String idx_id)
    throws SQLException
  {
    return getIdxHashMap(sql, new String[] { idx_id });
  }

  public static HashMap getIdxHashMap(String sql)
    throws SQLException
  {
    return getIdxHashMap(sql, new String[0]);
  }

  public static String getSingleValue(String table, String col, String where)
    throws Exception
  {
    Connection conn = DBUtil.getConnection();
    PreparedStatement pst = null;
    ResultSet rs = null;
    String sql = null;
    try {
      // Table, column and condition are joined into the SQL text as given, so where must be a
      // complete condition with any literals already quoted, e.g. where "id = 5".
      sql = "select " + col + " from " + table + " where " + where;
      log.info("sql = " + sql);
      pst = conn.prepareStatement(sql);
      rs = pst.executeQuery();
      if (rs.next()) {
        // Only the first row's first column is read: a CLOB becomes a String through
        // DBUtil.readClob, any other type goes through getString, and no row gives null.
        if (rs.getObject(1) instanceof Clob) {
          return DBUtil.readClob(rs.getClob(1));
        }
        return rs.getString(1);
      }

      return null;
    } catch (Exception e) {
      log.error(sql);
      log.error(e.getMessage());
      e.printStackTrace();
      throw e;
    } finally {
      DBUtil.close(rs, pst, conn);
    }
  }

  public static long getPK(String table, String col, String where)
    throws Exception
  {
    // A missing row or SQL NULL makes getSingleValue return null, and Long.parseLong(null) then
    // throws NumberFormatException.
    return Long.parseLong(getSingleValue(table, col, where));
  }

  public static String getIdxValue(String sql, String[] idx_id)
    throws SQLException
  {
    Connection conn = DBUtil.getConnection();
    PreparedStatement pst = null;
    ResultSet rs = null;
    try {
      pst = conn.prepareStatement(sql);
      for (int i = 0; i < idx_id.length; i++) {
        pst.setString(i + 1, idx_id[i]);
      }
      rs = pst.executeQuery();
      if (rs.next()) {
        // Unlike getSingleValue, this reads column 1 as a Clob every time, so it is meant for
        // queries whose first column is a CLOB.
        return DBUtil.readClob(rs.getClob(1));
      }
    } catch (Exception e) {
      log.error(sql);
      log.error(e.getMessage());
      e.printStackTrace();
      // Non-SQL exceptions are wrapped in SQLException with the original as the cause, so the
      // declared throws clause still holds.
      throw e instanceof SQLException ? (SQLException)e : new SQLException(e.getMessage(), e);
    } finally {
      DBUtil.close(rs, pst, conn);
    }
    return null;
  }

  public static String getIdxValue(String sql, String idx_id)
    throws SQLException
  {
    return getIdxValue(sql, new String[] { idx_id });
  }

  public static String getIdxValue(String sql)
    throws SQLException
  {
    return getIdxValue(sql, new String[0]);
  }

  public static HashMap getCodeDescHashMap(String sql)
    throws SQLException
  {
    HashMap map = new HashMap();
    Connection conn = DBUtil.getConnection();
    PreparedStatement pst = null;
    ResultSet rs = null;
    try {
      pst = conn.prepareStatement(sql);
      rs = pst.executeQuery();
      while (rs.next()) {
        // Column 1 becomes the key and column 2 the value; a repeated code keeps the last row's
        // description, and no rows gives an empty map.
        map.put(rs.getString(1), rs.getString(2));
      }
      return map;
    } catch (Exception e) {
      log.error(sql);
      log.error(e.getMessage());
      e.printStackTrace();
      throw e instanceof SQLException ? (SQLException)e : new SQLException(e.getMessage(), e);
    } finally {
      DBUtil.close(rs, pst, conn);
    }
  }
}
