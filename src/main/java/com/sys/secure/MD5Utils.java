/*
 * Small static helpers: a random dash-free UUID string, an MD5 hex digest computed by
 * XCEncrypUtils over UTF-8 bytes, and the current time formatted by DateUtils.
 */
package com.sys.secure;

import com.ei.app.encrypt.XCEncrypUtils;
import com.sys.util.DateUtils;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.UUID;

public class MD5Utils {

	/** 32 hex digits, no dashes. */
	public static String getRandomUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** MD5 of the UTF-8 bytes, 32 lower-case hex digits. */
	public static String getMD5(String str) {
		// The charset is fixed rather than the platform default, so the same text always gives the
		// same digest; a null str throws NullPointerException at getBytes.
		return XCEncrypUtils.md5Hex(str.getBytes(Charset.forName("UTF-8")));
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String getCurrentTime() {
		return DateUtils.dateToString(new Date(), DateUtils.DATE_TIME_PATTERN);
	}
}
