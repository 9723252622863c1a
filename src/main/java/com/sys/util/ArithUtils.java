/*
 * Turns money amounts into plain two-decimal text through NumberUtils.commonFormatNumStr, either
 * as given or divided by 10000, and rounds doubles half up to a scale.
 */
package com.sys.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money texts go back into edit fields and are read again with Double.valueOf, so they have no
 * grouping: two decimals, rounded half up.
 */
public class ArithUtils {

	/** 元 as given: 1234.5 gives "1234.50". */
	public static String formatMoneyMyriad(double money) {
		return NumberUtils.commonFormatNumStr("0.00", money);
	}

	/** In 万元: 50000 gives "5.00". */
	public static String formatMoney(double money) {
		return formatMoneyMyriad(money / 10000);
	}

	/**
	 * BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 at scale 2 gives
	 * 2.68 and not the 2.67 its binary value would round to.
	 */
	public static double round(double value, int scale) {
		return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}
}
