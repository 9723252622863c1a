/*
 * Produces MD5 hex digests of UTF-8 text.
 */
package com.evletix.intserv.basic.util.security;

import java.security.MessageDigest;

/**
 * MD5摘要：UTF-8字节的摘要，32位小写十六进制串（与客户端XCEncrypUtils一致）
 */
public class MsgDigest {

	public static String MD5encrypt(String input) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"))) {
			// Masking with 0xff stops negative bytes from widening with a sign. %02x pads each
			// byte to two digits, so 16 bytes give 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
