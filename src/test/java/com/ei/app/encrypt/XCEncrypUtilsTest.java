/*
 * Pins the string XCEncrypUtils.Encrypt returns for one input under three category codes; each
 * code gives a different fixed result.
 */
package com.ei.app.encrypt;

import static org.junit.Assert.*;

import org.junit.Test;

public class XCEncrypUtilsTest {
	@Test
	public void digestFollowsTheUserCategory() throws Exception {
		assertEquals("5f933566e6a228758725650790720349", XCEncrypUtils.Encrypt(100, "password"));
		assertEquals("69dcff5bdc20e09e3e1be9dd8241d25a", XCEncrypUtils.Encrypt(101, "password"));
		assertEquals("W6fj7Bn6Zy0XqzBWpTtzM59bl3z=", XCEncrypUtils.Encrypt(104, "password"));
	}
}
