/*
 * Hashes the 32-character MD5 hex text of the input a second time.
 */
package com.evletix.intserv.basic.util.security;

/**
 * 双重MD5：对MD5的十六进制串再做MD5
 */
public class DoubleMsgDigest {

	public static String DoubleMD5encrypt(String input) throws Exception {
		return MsgDigest.MD5encrypt(MsgDigest.MD5encrypt(input));
	}
}
