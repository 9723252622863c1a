/*
 * Translates only the form described above; a connect by with prior on the left, or with nocycle,
 * is valid in Oracle but reaches H2 as written.
 */
package com.evletix.intserv.basic.runtime.db;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the server's Oracle database where H2 (Oracle mode) lacks a form that the given SQL uses: Oracle's
 * hierarchical query. jdbc:connectby:&lt;rest&gt; opens jdbc:h2:&lt;rest&gt; and passes every statement on unchanged,
 * except that a "select ... from source [alias] start with cond connect by x = prior y [order by ...]" (the forms of
 * UserAccessBean.getModuleList, also as a WITH query's part) runs as H2's recursive WITH, with Oracle's level and, without
 * an order by of its own, Oracle's order: each root, then its children, depth first, siblings in the source's order.
 */
public class ConnectByDriver implements Driver {

	private static final String PREFIX = "jdbc:connectby:";

	private static final Pattern CONNECT_BY = Pattern.compile("(?is)\\bstart\\s+with\\b(.*?)\\bconnect\\s+by\\s+(\\w+)\\s*=\\s*prior\\s+(\\w+)");
	private static final Pattern FROM = Pattern.compile("(?is)^(select\\s.*?)\\bfrom\\s+(\\w+)(\\s+\\w+)?\\s*$");
	private static final Pattern WITH_PART = Pattern.compile("(?is)\\b\\w+\\s+as\\s*\\($");

	static {
		try {
			DriverManager.registerDriver(new ConnectByDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) return null;
		final Connection h2 = org.h2.Driver.load().connect("jdbc:h2:" + url.substring(PREFIX.length()), info);
		return proxy(Connection.class, (m, a) -> {
			String sql = a != null && a.length > 0 && a[0] instanceof String ? translate((String) a[0]) : null;
			if (sql == null || sql.equals(a[0])) return m.invoke(h2, a);
			// H2 parses a recursive WITH again on each run, without the statement's parameters: they go in as session variables
			for (int i = 1; sql.contains("?"); i++) sql = sql.replaceFirst("\\?", "@connect_by_" + i);
			final PreparedStatement ps = h2.prepareStatement(sql);
			return proxy(PreparedStatement.class, (pm, pa) -> {
				if (!pm.getName().startsWith("set") || pa == null || pa.length < 2 || !(pa[0] instanceof Integer)) return pm.invoke(ps, pa);
				// These session variables are shared by every translated statement on the
				// connection, and clearParameters leaves them set, unlike JDBC's per-statement
				// parameters.
				try (PreparedStatement set = h2.prepareStatement("set @connect_by_" + pa[0] + " = ?")) {
					pa[0] = 1;
					pm.invoke(set, pa);
					set.executeUpdate();
				}
				return null;
			});
		});
	}

	/** the statement with each hierarchical query replaced by a recursive WITH part (h1, h2, ...) and a join on it */
	static String translate(String sql) {
		for (int n = 1;; n++) {
			Matcher m = CONNECT_BY.matcher(sql);
			if (!m.find()) return sql;
			// the query around start with: back to its select, on to the parenthesis that closes it or the end
			int begin = m.start(), depth = 0;
			while (begin > 0 && depth >= 0) {
				char c = sql.charAt(--begin);
				depth += c == ')' ? 1 : c == '(' ? -1 : 0;
				if (depth == 0 && sql.regionMatches(true, begin, "select", 0, 6)) break;
			}
			int end = m.end();
			for (depth = 0; end < sql.length() && depth >= 0; end++) {
				char c = sql.charAt(end);
				depth += c == '(' ? 1 : c == ')' ? -1 : 0;
			}
			if (depth < 0) end--;
			Matcher from = FROM.matcher(sql.substring(begin, m.start()));
			// Unlike Oracle, a where clause or a join between the source and start with fails this
			// match, and the statement reaches H2 unchanged.
			if (!from.matches()) return sql;
			String h = "h" + n, src = h + "_src", alias = from.group(3) == null ? src : from.group(3).trim();
			String table = src + (alias.equals(src) ? "" : " " + alias);
			String tail = sql.substring(m.end(), end).trim();
			// Oracle stops with an error when rows link back in a loop, unless nocycle is given;
			// this recursion has no such check.
			String parts = src + " as (select t.*, row_number() over () h_rn from " + from.group(2) + " t), "
					+ h + "(h_level, h_path, h_rn, h_link) as (select 1, cast(lpad(h_rn, 10, '0') as varchar), h_rn, " + m.group(3)
					+ " from " + table + " where " + m.group(1).trim()
					+ " union all select " + h + ".h_level + 1, " + h + ".h_path || lpad(s.h_rn, 10, '0'), s.h_rn, s." + m.group(3)
					+ " from " + src + " s join " + h + " on s." + m.group(2) + " = " + h + ".h_link)";
			String query = from.group(1).replaceAll("(?i)\\blevel\\b", h + ".h_level level") + "from " + table + " join " + h + " on " + h + ".h_rn = " + alias + ".h_rn "
					+ (tail.isEmpty() ? "order by " + h + ".h_path" : tail);
			// the new parts go before the WITH part that holds the query, or after the WITH list, or start one
			String before = sql.substring(0, begin).replaceAll("\\s+$", "");
			Matcher part = WITH_PART.matcher(before);
			if (part.find()) {
				sql = sql.substring(0, part.start()) + parts + ", " + sql.substring(part.start(), begin) + query + sql.substring(end);
			} else {
				sql = before + (before.isEmpty() ? "with " : ", ") + parts + " " + query + sql.substring(end);
			}
			sql = sql.replaceFirst("(?is)^\\s*with\\s+(?!recursive\\b)", "with recursive ");
		}
	}

	private interface Call {
		Object invoke(Method m, Object[] a) throws Throwable;
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, Call call) {
		return (T) Proxy.newProxyInstance(ConnectByDriver.class.getClassLoader(), new Class[] { type }, (p, m, a) -> {
			try {
				return call.invoke(m, a);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		});
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
