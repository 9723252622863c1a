/*
 * Unchecked exception for SQLite run-time failures, built with or without a message.
 */
package com.sys.exception;

public class SQLiteRunException extends RuntimeException {

    private static final long serialVersionUID = -243968768259909004L;

    public SQLiteRunException() {
        super();
    }

    public SQLiteRunException(String message) {
        super(message);
    }
}
