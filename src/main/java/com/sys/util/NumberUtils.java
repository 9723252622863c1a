/*
 * Formats doubles with DecimalFormat patterns rounded half up, keeps two pattern constants, and
 * adds null-aware Integer equality and ceiling to int.
 */
package com.sys.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {

	/** Grouped, up to two decimals: 1234.5 gives "1,234.5". */
	public static final String common = "#,##0.##";

	/** Always two decimals, not grouped, so that Double.parseDouble reads it back: 1234.5 gives "1234.50". */
	public static final String commonDD = "0.00";

	/** Formats num with a DecimalFormat pattern, rounding half up. */
	public static String commonFormatNumStr(String pattern, double num) {
		DecimalFormat df = new DecimalFormat(pattern);
		// DecimalFormat otherwise rounds HALF_EVEN; with HALF_UP, 0.125 under "0.00" gives "0.13"
		// instead of "0.12".
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(num);
	}

	public static String formatNumber(double num, String pattern) {
		return commonFormatNumStr(pattern, num);
	}

	/** Two decimals, no grouping: 12.5 gives "12.50". */
	public static String getDoubleResult(double num) {
		return commonFormatNumStr("0.00", num);
	}

	/** Equal values; null equals only null. */
	public static boolean isEquals(Integer num1, Integer num2) {
		// Integer.equals compares values, so two separate Integer objects holding 1000 are equal
		// even where == would say they differ.
		return num1 == null ? num2 == null : num1.equals(num2);
	}

	/** Smallest int not below num: 2.5 gives 3, 2.0 gives 2. */
	public static int roundUp(double num) {
		// Math.ceil rounds toward positive infinity, so -2.5 gives -2.
		return (int) Math.ceil(num);
	}
}
