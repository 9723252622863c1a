/*
 * Turns a decimal string into a whole number with thousands grouping, rounding half up:
 * "1234567.5" becomes "1,234,568". Null or empty input gives "0", and a non-numeric string makes
 * BigDecimal throw.
 */
package com.ei.app.fragment.interest.Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 格式化 额度钱格式化
 */
public class MoneyFormatUtil {

	/**
	 * 格式化钱
	 * @param money
	 * @return
	 */
	public static String formartMoney(String money) {
		String result;
		if (money != null && !"".equals(money)) {
			BigDecimal bigDecimal = new BigDecimal(money).setScale(0, BigDecimal.ROUND_HALF_UP);
			NumberFormat nf = new DecimalFormat("###,###");
			result = nf.format(bigDecimal);
		} else {
			result = "0";
		}
		return result;
	}
}
