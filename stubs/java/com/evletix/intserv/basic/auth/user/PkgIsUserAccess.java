package com.evletix.intserv.basic.auth.user;

import com.evletix.intserv.basic.runtime.db.DBUtilExt;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the server database's stored package pkg_is_user_access (Oracle), which the tree's schema lacks:
 * intserv.sql binds its procedures p_verify, p_cross_verify and p_revoke to these methods as H2 aliases, and
 * UserAccessBean calls them as written. H2 hands a CALL's OUT parameters back from the result set the method returns,
 * one column at each OUT parameter's index.
 */
public class PkgIsUserAccess {

	/**
	 * a new is_ac_session row for the user with that name and password (as LoginServlet passes it on): OUT session_id,
	 * and an empty OUT auth_token, which UserAccessBean.verify then writes. A wrong name or password gives no session id.
	 */
	public static ResultSet pVerify(Connection conn, Integer plantId, String userName, String password, String plantSid,
			String loginIp, BigDecimal sessionId, String authToken) throws SQLException {
		SimpleResultSet out = out(7, Types.NUMERIC, Types.VARCHAR);
		if (columnList(conn)) return out;
		Map user = DBUtilExt.querySingle("select user_id from is_ac_user where user_name = ? and password = ?",
				new Object[] { userName, password }, conn);
		Object session = null;
		if (user.size() > 0) {
			session = DBUtilExt.querySingle("select SIS_AC_SESSION__ID.nextval val from dual", conn).get("val");
			DBUtilExt.update("insert into is_ac_session(session_id, plant_id, user_id, login_ip, login_time, active_time)"
					+ " values (?, ?, ?, ?, sysdate, sysdate)", new Object[] { session, plantId, user.get("userId"), loginIp }, conn);
		}
		out.addRow(null, null, null, null, null, session, null);
		return out;
	}

	/** OUT auth_token: the session's token that crossApply wrote with that wink token for that destination plant */
	public static ResultSet pCrossVerify(Connection conn, Integer plantId, String winkToken, String authToken) throws SQLException {
		SimpleResultSet out = out(3, Types.VARCHAR);
		if (columnList(conn)) return out;
		out.addRow(null, null, DBUtilExt.querySingle("select auth_token from is_ac_session_cross where wink_token = ? and dst_plant_id = ?",
				new Object[] { winkToken, plantId }, conn).get("authToken"));
		return out;
	}

	/** the session of that token ends, whichever plant opened it (a cross login's token is the other plant's): its is_ac_session row goes */
	public static ResultSet pRevoke(Connection conn, Integer plantId, String authToken) throws SQLException {
		SimpleResultSet out = out(2);
		if (!columnList(conn)) {
			DBUtilExt.update("delete from is_ac_session where auth_token = ?", authToken, conn);
			out.addRow(null, null);
		}
		return out;
	}

	/** columns 1..count, the last ones of the given OUT types, the others VARCHAR */
	private static SimpleResultSet out(int count, int... outTypes) {
		SimpleResultSet rs = new SimpleResultSet();
		for (int i = 1; i <= count; i++) {
			int k = i - 1 - (count - outTypes.length);
			rs.addColumn("P" + i, k >= 0 ? outTypes[k] : Types.VARCHAR, 64, 0);
		}
		return rs;
	}

	/** H2 first calls the method for its result's columns only */
	private static boolean columnList(Connection conn) throws SQLException {
		return "jdbc:columnlist:connection".equals(conn.getMetaData().getURL());
	}
}
