/*
 * Null-tolerant string checks for equality, emptiness, blankness and containment, plus number-text
 * helpers that parse with BigDecimal and turn unparsable text into false or "".
 */
package com.sys.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class StringUtils {

	/** Equal text; null equals only null. */
	public static boolean isEquals(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	public static boolean getEqualCharacter(String str1, String str2) {
		return isEquals(str1, str2);
	}

	/** null or "" */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null, "" or only whitespace */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	public static boolean isExistSubString(String str, String subStr) {
		// Either argument null gives false; an empty subStr gives true for any non-null str, as
		// contains does.
		return str != null && subStr != null && str.contains(subStr);
	}

	/** A number other than 0; text that is no number (e.g. "null") gives false. */
	public static boolean isNumberNotZero(String str) {
		try {
			// BigDecimal treats "0.00" and "-0" as zero, so both give false; a null str fails at
			// trim, and that NullPointerException is caught too.
			return new BigDecimal(str.trim()).signum() != 0;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** Amount text with two decimals, rounded half up: "1234.5" gives "1234.50"; no number gives "". */
	public static String getTwoDecimal(String str) {
		try {
			// toPlainString keeps exponent forms out of the result: "1E+3" gives "1000.00".
			return new BigDecimal(str.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** 四舍五入 to two decimals, as getTwoDecimal. */
	public static String getFouHomesFive(String str) {
		return getTwoDecimal(str);
	}

	/** A value already in percent: 85.5 gives "85.5%", 0 gives "" (nothing to show). */
	public static String getConversionPercentage(double value) {
		if (value == 0) {
			return "";
		}
		// This DecimalFormat keeps its default HALF_EVEN rounding and drops trailing zeros: 0.125
		// gives "0.12%".
		return new DecimalFormat("0.##").format(value) + "%";
	}
}
