/*
 * Runs parameterized SQL through JDBC in three shapes: update returns the affected-row count,
 * query returns every row via DBUtil.resultSetToList, and querySingle returns
 * DBUtil.resultSetToMap of the result. Each shape has a core overload that takes an Object[] and a
 * caller-owned Connection. The other overloads either turn the parameter argument into that array,
 * or borrow a connection from DBUtil.getConnection and close it in finally. Every core overload
 * logs the SQL text, binds parameters in order, and closes its own statement and result set.
 */
package com.evletix.intserv.basic.runtime.db;

import com.evletix.intserv.basic.util.log.Log;
import com.evletix.intserv.basic.util.log.LogFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class DBUtilExt
{
  private static Log log = LogFactory.getLog(DBUtilExt.class);

  public static int update(String sql, Object[] params, Connection conn)
    throws SQLException
  {
    // Only the SQL text is logged; bound parameter values never appear in the log.
    log.info(sql);

    PreparedStatement pst = null;
    try {
      pst = conn.prepareStatement(sql);
      // JDBC positions start at 1, so params[0] fills the first placeholder; a null params array
      // binds nothing.
      for (int i = 0; params != null && i < params.length; i++) {
        pst.setObject(i + 1, params[i]);
      }
      int i = pst.executeUpdate();
      return i;
    }
    finally {
      // The connection is passed as null so it stays open for the caller who supplied it.
      DBUtil.close(null, pst, null);
    }
  }

  public static int update(String sql, Object param, Connection conn)
    throws SQLException
  {
    // An Object[] argument is used as the full parameter list. Anything else, including null,
    // becomes a one-element array, so update(sql, (Object) null, conn) passes null to setObject
    // for the first placeholder.
    return param instanceof Object[] ? update(sql, (Object[])param, conn) : update(sql, new Object[] { param }, conn);
  }

  public static int update(String sql, Connection conn)
    throws SQLException
  {
    // The explicit Object[] cast routes to the core overload, where null means no parameters,
    // rather than to the single-value overload, which would wrap it.
    return update(sql, (Object[])null, conn);
  }

  public static int update(String sql, Object[] params)
    throws SQLException
  {
    // Each of these convenience overloads opens its own connection and closes it before returning,
    // so two calls never share one connection or its transaction state.
    Connection conn = DBUtil.getConnection();
    try {
      return update(sql, params, conn);
    }
    finally {
      DBUtil.close(null, null, conn);
    }
  }

  public static int update(String sql, Object param)
    throws SQLException
  {
    Connection conn = DBUtil.getConnection();
    try {
      return update(sql, param, conn);
    }
    finally {
      DBUtil.close(null, null, conn);
    }
  }

  public static int update(String sql)
    throws SQLException
  {
    Connection conn = DBUtil.getConnection();
    try {
      return update(sql, conn);
    }
    finally {
      DBUtil.close(null, null, conn);
    }
  }

  public static List query(String sql, Object[] params, Connection conn)
    throws SQLException
  {
    log.info(sql);

    PreparedStatement pst = null;
    ResultSet rs = null;
    try {
      pst = conn.prepareStatement(sql);
      for (int i = 0; params != null && i < params.length; i++) {
        pst.setObject(i + 1, params[i]);
      }
      rs = pst.executeQuery();
      // Row conversion is left entirely to DBUtil; the result set is closed in finally only after
      // the list is built.
      List list = DBUtil.resultSetToList(rs);
      return list;
    }
    finally {
      DBUtil.close(rs, pst, null);
    }
  }

  public static List query(String sql, Object param, Connection conn)
    throws SQLException
  {
    return param instanceof Object[] ? query(sql, (Object[])param, conn) : query(sql, new Object[] { param }, conn);
  }

  public static List query(String sql, Connection conn)
    throws SQLException
  {
    return query(sql, (Object[])null, conn);
  }

  public static List query(String sql, Object[] params)
    throws SQLException
  {
    Connection conn = DBUtil.getConnection();
    try {
      return query(sql, params, conn);
    }
    finally {
      DBUtil.close(null, null, conn);
    }
  }

  public static List query(String sql, Object param)
    throws SQLException
  {
    Connection conn = DBUtil.getConnection();
    try {
      return query(sql, param, conn);
    }
    finally {
      DBUtil.close(null, null, conn);
    }
  }

  public static List query(String sql)
    throws SQLException
  {
    Connection conn = DBUtil.getConnection();
    try {
      return query(sql, conn);
    }
    finally {
      DBUtil.close(null, null, conn);
    }
  }

  public static Map querySingle(String sql, Object[] params, Connection conn)
    throws SQLException
  {
    log.info(sql);

    PreparedStatement pst = null;
    ResultSet rs = null;
    try {
      pst = conn.prepareStatement(sql);
      for (int i = 0; params != null && i < params.length; i++) {
        pst.setObject(i + 1, params[i]);
      }
      rs = pst.executeQuery();
      Map map = DBUtil.resultSetToMap(rs);
      return map;
    }
    finally {
      DBUtil.close(rs, pst, null);
    }
  }

  public static Map querySingle(String sql, Object param, Connection conn)
    throws SQLException
  {
    return param instanceof Object[] ? querySingle(sql, (Object[])param, conn) : querySingle(sql, new Object[] { param }, conn);
  }

  public static Map querySingle(String sql, Connection conn)
    throws SQLException
  {
    return querySingle(sql, (Object[])null, conn);
  }

  public static Map querySingle(String sql, Object[] params)
    throws SQLException
  {
    Connection conn = DBUtil.getConnection();
    try {
      return querySingle(sql, params, conn);
    }
    finally {
      DBUtil.close(null, null, conn);
    }
  }

  public static Map querySingle(String sql, Object param)
    throws SQLException
  {
    Connection conn = DBUtil.getConnection();
    try {
      return querySingle(sql, param, conn);
    }
    finally {
      DBUtil.close(null, null, conn);
    }
  }

  public static Map querySingle(String sql)
    throws SQLException
  {
    Connection conn = DBUtil.getConnection();
    try {
      return querySingle(sql, conn);
    }
    finally {
      DBUtil.close(null, null, conn);
    }
  }
}
