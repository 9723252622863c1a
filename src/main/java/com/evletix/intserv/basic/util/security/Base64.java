/*
 * Encodes bytes with the standard JDK Base64 encoder.
 */
package com.evletix.intserv.basic.util.security;

/**
 * 标准Base64编码（带=补位，不换行）
 */
public class Base64 {

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}
}
