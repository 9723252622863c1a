/*
 * Turns a login password into the digest string for its user category, using only JDK digests and
 * Android's Base64.
 */
package com.ei.app.encrypt;

import android.util.Base64;

import java.security.MessageDigest;

/**
 * 登录密码加密：与服务端AuthLogin.changePassword按用户类别所做的摘要一致
 * <ul>
 * <li>101：双重MD5，即MD5(MD5(pwd))，内层结果取32位小写十六进制串再摘要</li>
 * <li>104：SHA（SHA-1）摘要后标准Base64编码（带=补位、不换行）</li>
 * <li>其他：MD5，32位小写十六进制串</li>
 * </ul>
 * 字符串一律按UTF-8取字节。
 */
public class XCEncrypUtils {

	public static String Encrypt(int userCate, String pwd) throws Exception {
		if (userCate == 101) {
			// The inner MD5 is turned into its 32-character hex string first, and those 32 UTF-8
			// bytes are hashed again.
			return md5Hex(md5Hex(pwd.getBytes("UTF-8")).getBytes("UTF-8"));
		} else if (userCate == 104) {
			byte[] sha = MessageDigest.getInstance("SHA").digest(pwd.getBytes("UTF-8"));
			return Base64.encodeToString(sha, Base64.NO_WRAP);
		}
		return md5Hex(pwd.getBytes("UTF-8"));
	}

	/**
	 * MD5摘要的32位小写十六进制串
	 */
	public static String md5Hex(byte[] input) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(input)) {
				// b & 0xff makes the byte unsigned before formatting, e.g. byte -1 becomes 255 and
				// prints ff, so 16 digest bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Checked digest errors are rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
