/*
 * Maps a name to an index letter for alphabetic grouping, turning a leading Chinese character into
 * its pinyin with pinyin4j.
 */
package com.sys.util;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtils {

	/**
	 * Index letter of a name: the upper-case first letter of its first character's pinyin (or of
	 * the character itself), "#" when that is no letter A-Z. "张三" gives "Z", "anna" gives "A".
	 */
	public static String getAlpha(String str) {
		if (StringUtils.isBlank(str)) {
			return "#";
		}
		char c = str.trim().charAt(0);
		// pinyin4j returns null for a char that is not a Chinese character, so c then stays the
		// char itself.
		String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
		if (pinyin != null && pinyin.length > 0) {
			c = pinyin[0].charAt(0);
		}
		c = Character.toUpperCase(c);
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}
}
