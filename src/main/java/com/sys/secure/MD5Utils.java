/*
 * Static helpers with no shared state: a random identifier without dashes, a PBKDF2 salted hash of
 * a string, and the current time as text through DateUtils.
 */
package com.sys.secure;

import com.sys.util.DateUtils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.UUID;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class MD5Utils {

	/** 32 hex digits, no dashes. */
	public static String getRandomUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** PBKDF2 (HMAC-SHA1, 10000 rounds) of str with the salt's UTF-8 bytes, 40 lower-case hex digits. */
	public static String getSaltedHash(String str, String salt) {
		try {
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(str.toCharArray(), salt.getBytes(Charset.forName("UTF-8")), 10000, 160)).getEncoded();
			// The signum 1 keeps a first byte of 0x80 or more from reading as negative, and %040x
			// pads with leading zeros, so a hash whose top byte is 0x0a still gives all 40 digits.
			return String.format("%040x", new BigInteger(1, hash));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String getCurrentTime() {
		return DateUtils.dateToString(new Date(), DateUtils.DATE_TIME_PATTERN);
	}
}
