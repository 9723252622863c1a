/*
 * Validates email text against one precompiled pattern.
 */
package com.sys.util;

import java.util.regex.Pattern;

public class ToolsKit {

	/**
	 * At least one dot must follow the @, so "a@localhost" does not match.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** A plain address such as "name@example.com". */
	public static boolean emailFormat(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}
}
