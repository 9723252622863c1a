/*
 * Static helpers that parse strings into numbers without throwing, round doubles to a count of
 * decimals, and pad, replace, join and split strings. The parsers return 0, or null for
 * BigDecimal, on null or unparsable input, and several helpers build on replace and round.
 */
package com.evletix.intserv.basic.util;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class Tools {

	public static long toLong(String inStr) {
		long l = 0L;
		if (inStr != null) {
			try {
				l = Long.parseLong(inStr);
			} catch (Exception e) {
			}
		}
		return l;
	}

	public static int toInteger(String inStr) {
		int i = 0;
		if (inStr != null) {
			try {
				i = Integer.parseInt(inStr);
			} catch (Exception e) {
			}
		}
		return i;
	}

	public static double toDouble(String inStr) {
		double d = 0.00;
		if (inStr != null) {
			try {
				// Commas are dropped first, so "1,234.5" parses as 1234.5 instead of falling back
				// to 0.
				String src = replace(inStr, ",", "");
				d = Double.parseDouble(src);
			} catch (Exception e) {
			}
		}
		return d;
	}

	public static float toFloat(String inStr) {
		float f = 0.00f;
		if (inStr != null) {
			try {
				f = Float.parseFloat(inStr);
			} catch (Exception e) {
			}
		}
		return f;
	}

	public static BigDecimal toBigDecimal(String inStr) {
		BigDecimal decimal = null;
		if (inStr != null) {
			try {
				decimal = new BigDecimal(inStr);
			} catch (Exception e) {
			}
		}
		return decimal;
	}

	public static BigDecimal toBigDecimal(String inStr, double base, int scale) {
		BigDecimal decimal = null;
		if (inStr != null) {
			try {
				// Divides by base and rounds half up to scale places, e.g. "12345", 1000, 2 gives
				// 12.345 then 12.35; a zero base throws inside the try and yields null.
				decimal = new BigDecimal(inStr).divide(new BigDecimal(base), scale,
						BigDecimal.ROUND_HALF_UP);
			} catch (Exception e) {
			}
		}
		return decimal;
	}

	public static long tolong(BigDecimal val) {
		return val == null ? 0L : val.longValue();
	}

	public static double round(double dOrigin, int nCount, boolean bDischarge) {
		// Scales by 10^nCount: for 2.5678 and 2, the scaled 256.78 truncates to 256 giving 2.56
		// when bDischarge is set, and rounds to 257 giving 2.57 otherwise.
		long lTemp = (long) Math.pow(10, nCount);
		if (bDischarge) {
			return (double) (long) (lTemp * dOrigin) / lTemp;
		}
		return (double) Math.round(lTemp * dOrigin) / lTemp;
	}

	public static boolean isZero(double value, int digits) {
		// Rounds half up before comparing, so 0.004 with 2 digits rounds to 0 and counts as zero,
		// while 0.005 rounds to 0.01 and does not.
		return round(value, digits, false) == 0;
	}

	public static String toString(double val) {
		// NumberFormat groups thousands in the default locale, so removing commas turns "1,234.5"
		// back into "1234.5"; the default format also keeps at most three decimals.
		return replace(NumberFormat.getInstance().format(val), ",", "");
	}

	public static String toString(double val, int nCount, boolean bDischarge) {
		return toString(round(val, nCount, bDischarge));
	}

	public static String toString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	public static String nullToBlank(String inStr) {
		return (inStr == null) ? "" : inStr;
	}

	public static String blankToNull(String value) {
		String rt = null;
		if (value != null) {
			rt = value.trim();
			if (rt.length() == 0)
				rt = null;
		}
		return rt;
	}

	public static String replace(String str, String oldSub, String newSub) {
		if ((str == null) || (oldSub == null)) // skip this function in the
												// condition above
			return str;
		int start = 0;
		StringBuffer buff = new StringBuffer();
		int next = str.indexOf(oldSub, start);
		// Each match copies the text before it plus newSub, a null newSub deleting the match, and
		// the search resumes after the match, so "a,b,c" with "," and ";" gives "a;b;c".
		while (next > -1) {
			buff.append(str.substring(start, next));
			buff.append(newSub == null ? "" : newSub);
			start = next + oldSub.length();
			next = str.indexOf(oldSub, start);
		}
		buff.append(str.substring(start));
		str = buff.toString();
		return str;
	}

	public static String replaceIgnoreCase(String str, String oldSub, String newSub) {
		if ((str == null) || (oldSub == null)) // skip this function in the
												// condition above
			return str;
		// Matches are found in the upper-cased copies but text is copied from the original, so
		// unmatched parts keep their case.
		String STR = str.toUpperCase();
		String OLDSUB = oldSub.toUpperCase();

		int start = 0;
		StringBuffer buff = new StringBuffer();
		int next = STR.indexOf(OLDSUB, start);
		while (next > -1) {
			buff.append(str.substring(start, next));
			buff.append(newSub == null ? "" : newSub);
			start = next + oldSub.length();
			next = STR.indexOf(OLDSUB, start);
		}
		buff.append(str.substring(start));
		str = buff.toString();
		return str;
	}

	public static String lpad(String val, int length, String chs) {
		if (val == null) {
			val = null;
		} else if (val.length() > length) {
			val = val.substring(0, val.length());
		} else if (val.length() == length) {
		} else {
			String ch = chs;
			if (chs == null || "".equals(chs))
				ch = " ";
			StringBuffer buff = new StringBuffer();
			int llen = length - val.length(), k;
			// The pad string repeats and its last copy is cut to fit, so "xy" padded to 5 with
			// "ab" gives "abaxy"; a null or empty pad falls back to a space.
			for (int pos = 0; pos < llen; pos += k) {
				k = Math.min(ch.length(), llen - pos);
				buff.append(ch.substring(0, k));
			}
			buff.append(val);
			val = buff.toString();
		}
		return val;
	}

	public static String rpad(String val, int length, String chs) {
		if (val == null) {
			val = null;
		} else if (val.length() > length) {
			val = val.substring(0, val.length());
		} else if (val.length() == length) {

		} else {
			String ch = chs;
			if (chs == null || "".equals(chs))
				ch = " ";
			StringBuffer buff = new StringBuffer();
			int rlen = length - val.length(), k;
			buff.append(val);
			for (int pos = 0; pos < rlen; pos += k) {
				k = Math.min(ch.length(), rlen - pos);
				buff.append(ch.substring(0, k));
			}
			val = buff.toString();
		}
		return val;
	}

	/**
	 * jointStrings:
	 *
	 * @param array
	 * @param token
	 * @return
	 */
	public static String jointStrings(String[] array, String token) {
		StringBuffer buff = new StringBuffer();
		int i = 0;
		// The token goes after every element but the last, so {"a","b"} with "," gives "a,b" and
		// an empty array gives "".
		for (; i < array.length - 1; i++) {
			buff.append(array[i]).append(token);
		}
		if (array.length > 0)
			buff.append(array[array.length - 1]);
		return buff.toString();
	}

	/**
	 * jointStrings: wraps each element with tag_head and tag_tail
	 *
	 * @param array
	 * @param tag_head
	 * @param tag_tail
	 * @return
	 */
	public static String jointStrings(String[] array, String tag_head, String tag_tail) {
		StringBuffer buff = new StringBuffer();
		int i = 0;
		for (; i < array.length; i++) {
			buff.append(tag_head).append(array[i]).append(tag_tail);
		}
		return buff.toString();
	}

	/**
	 * splitStrings:
	 *
	 * @param val
	 * @param token
	 * @return
	 */
	public static String[] splitStrings(String val, String token) {
		int curr = 0;
		int k = 0;
		int l_token = token.length();
		int next = val.indexOf(token, curr);
		// A first pass counts tokens so the array can be sized at count plus one; "a,,b" with ","
		// finds two and yields "a", "" and "b".
		while (next >= 0) {
			k++;
			curr = next + l_token;
			next = val.indexOf(token, curr);
		}
		String[] array = new String[k + 1];
		curr = 0;
		next = val.indexOf(token, curr);
		for (k = 0; k < array.length; k++) {
			if (next < 0) {
				array[k] = val.substring(curr);
			} else {
				array[k] = val.substring(curr, next);
			}
			curr = next + l_token;
			next = val.indexOf(token, curr);
		}
		return array;
	}
}
