// Stands in for xUtils 2.x com.lidroid.xutils.exception.DbException (not on any registry): wraps SQLite errors.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
