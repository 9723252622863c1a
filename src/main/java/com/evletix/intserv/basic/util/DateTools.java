/*
 * Parses database-style date text.
 */
package com.evletix.intserv.basic.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTools {

	/**
	 * Reads "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss[.f]" (a Timestamp's text).
	 */
	public static Date toDate(String s) throws ParseException {
		// Text of 10 characters uses the date-only pattern, and longer text uses the date-time
		// pattern. parse stops after the seconds, so a trailing fraction is ignored.
		return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s);
	}
}
