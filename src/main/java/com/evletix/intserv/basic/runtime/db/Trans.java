/*
 * Runs transactions for all threads from one shared instance whose only state is a per-thread
 * connection. A thread calls begin(), does its work through DBUtil.getConnection, then calls
 * exactly one of commit() or rollback().
 */
package com.evletix.intserv.basic.runtime.db;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;

import javax.transaction.NotSupportedException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * UserTransaction over one JDBC connection per thread: from begin() to commit()/rollback()
 * DBUtil.getConnection() hands out that connection, whose close() does nothing.
 */
public class Trans implements UserTransaction {

	private static final Trans INSTANCE = new Trans();
	/**
	 * Holds the thread's open transaction connection, or holds nothing when no transaction is
	 * open.
	 */
	private static final ThreadLocal<Connection> CONN = new ThreadLocal<Connection>();

	public static UserTransaction getUserTransaction() {
		return INSTANCE;
	}

	/** the thread's transaction connection (close() ignored), or null */
	static Connection current() {
		final Connection c = CONN.get();
		if (c == null) return null;
		// A new proxy is made on each call, but every proxy forwards to the same bound connection.
		return (Connection) Proxy.newProxyInstance(Trans.class.getClassLoader(), new Class[] { Connection.class }, (p, m, a) -> {
			if ("close".equals(m.getName())) return null;
			try {
				return m.invoke(c, a);
			} catch (InvocationTargetException e) {
				// This unwraps the reflective wrapper, so callers see the driver's own
				// SQLException.
				throw e.getCause();
			}
		});
	}

	public void begin() throws NotSupportedException, SystemException {
		// Nesting is refused: a second begin on the same thread fails without touching the open
		// transaction.
		if (CONN.get() != null) throw new NotSupportedException("transaction already begun");
		try {
			Connection c = DBUtil.open();
			// Turning auto-commit off makes every statement wait for end().
			c.setAutoCommit(false);
			CONN.set(c);
		} catch (SQLException e) {
			throw systemException(e);
		}
	}

	public void commit() throws SystemException {
		end(true);
	}

	public void rollback() throws SystemException {
		end(false);
	}

	private void end(boolean commit) throws SystemException {
		Connection c = CONN.get();
		if (c == null) throw new IllegalStateException("no transaction");
		// The binding is cleared before commit or rollback, so the thread is free again even if
		// that step throws.
		CONN.remove();
		try {
			if (commit) c.commit(); else c.rollback();
		} catch (SQLException e) {
			throw systemException(e);
		} finally {
			// This closes the real connection, not a proxy, so the connection is actually
			// released.
			DBUtil.close(null, null, c);
		}
	}

	public int getStatus() {
		// Only two states are reported: no transaction, or active.
		return CONN.get() == null ? Status.STATUS_NO_TRANSACTION : Status.STATUS_ACTIVE;
	}

	public void setRollbackOnly() throws SystemException {
		throw new SystemException("setRollbackOnly not supported");
	}

	/** no timeout */
	public void setTransactionTimeout(int seconds) {
	}

	private static SystemException systemException(Exception e) {
		SystemException se = new SystemException(e.getMessage());
		se.initCause(e);
		return se;
	}
}
