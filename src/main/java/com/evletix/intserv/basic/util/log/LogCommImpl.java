/*
 * Sends every call unchanged to a commons-logging logger that is chosen once, at construction.
 */
package com.evletix.intserv.basic.util.log;

/**
 * 基于commons-logging的日志实现
 */
public class LogCommImpl implements Log {

	private org.apache.commons.logging.Log log;

	public LogCommImpl(Class clazz) {
		// The logger is looked up by class here and by plain name in the other constructor. Every
		// level method below forwards its message and throwable as given.
		log = org.apache.commons.logging.LogFactory.getLog(clazz);
	}

	public LogCommImpl(String name) {
		log = org.apache.commons.logging.LogFactory.getLog(name);
	}

	public void debug(Object message) {
		log.debug(message);
	}

	public void debug(Object message, Throwable t) {
		log.debug(message, t);
	}

	public void info(Object message) {
		log.info(message);
	}

	public void info(Object message, Throwable t) {
		log.info(message, t);
	}

	public void error(Object message) {
		log.error(message);
	}

	public void error(Object message, Throwable t) {
		log.error(message, t);
	}
}
