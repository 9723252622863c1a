/*
 * Pins how ArithUtils, NumberUtils and StringUtils turn amounts into text and round them.
 */
package com.sys.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class MoneyFormatTest {
	@Test
	public void moneyTextsHaveTwoDecimalsAndNoGrouping() {
		assertEquals("1234.50", ArithUtils.formatMoneyMyriad(1234.5));
		// formatMoney divides by 10000: 50000 gives 5.00.
		assertEquals("5.00", ArithUtils.formatMoney(50000));
		// 0.125 rounds half up to 0.13 at two places.
		assertEquals(0.13, ArithUtils.round(0.125, 2), 0);
		assertEquals("1,234.5", NumberUtils.commonFormatNumStr(NumberUtils.common, 1234.5));
		assertEquals("1234.50", NumberUtils.commonFormatNumStr(NumberUtils.commonDD, 1234.5));
		assertEquals(3, NumberUtils.roundUp(2.1));
	}

	@Test
	public void amountTextsRoundHalfUpOrGiveBlank() {
		assertEquals("2.35", StringUtils.getTwoDecimal("2.345"));
		// The text "null", like a zero amount below, gives an empty string.
		assertEquals("", StringUtils.getTwoDecimal("null"));
		assertFalse(StringUtils.isNumberNotZero("0.00"));
		assertTrue(StringUtils.isNumberNotZero("12"));
		assertEquals("85.5%", StringUtils.getConversionPercentage(85.5));
		assertEquals("", StringUtils.getConversionPercentage(0));
	}
}
