/*
 * Pins Tools' lenient parsing, where null or bad text gives 0 or null, and its rounding.
 */
package com.evletix.intserv.basic.util;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.Test;

public class ToolsTest {
	@Test
	public void parsesNullAndBadInputToZeroOrNull() {
		assertEquals(0, Tools.toInteger(null));
		assertEquals(0L, Tools.toLong("12a"));
		assertEquals(1234.5, Tools.toDouble("1,234.5"), 0);
		assertNull(Tools.toBigDecimal("x"));
		// The second argument divides: 12345 / 100 at scale 2 gives 123.45, while 0 gives null.
		assertNull(Tools.toBigDecimal("12345", 0, 2));
		assertEquals(new BigDecimal("123.45"), Tools.toBigDecimal("12345", 100, 2));
	}

	@Test
	public void roundsOrCutsAtTheGivenPlaces() {
		// true cuts 2.567 to 2.56; false rounds it to 2.57.
		assertEquals(2.56, Tools.round(2.567, 2, true), 0);
		assertEquals(2.57, Tools.round(2.567, 2, false), 0);
		assertTrue(Tools.isZero(0.004, 2));
		assertFalse(Tools.isZero(0.005, 2));
	}
}
