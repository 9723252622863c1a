/*
 * Logging methods that the code calls at debug, info and error levels, each with an optional
 * throwable.
 */
package com.evletix.intserv.basic.util.log;

/**
 * 日志接口（方法同commons-logging的Log）
 */
public interface Log {

	void debug(Object message);

	void debug(Object message, Throwable t);

	void info(Object message);

	void info(Object message, Throwable t);

	void error(Object message);

	void error(Object message, Throwable t);
}
