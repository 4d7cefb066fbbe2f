/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 uppercase hex characters, two per digest
 * byte.
 */
package com.hs.cloudscancode.utils;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class Md5Util {

	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * 返回32位大写十六进制MD5
	 */
	public static String MD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			char[] hex = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// The mask is needed because a negative byte sign-extends when shifted; for
				// example, byte 0xA5 gives 'A' from the high nibble and '5' from the low one.
				hex[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
				hex[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
			}
			return new String(hex);
		} catch (Exception e) {
			// A missing algorithm or charset is rethrown unchecked, so callers never get a null
			// result.
			throw new IllegalStateException(e);
		}
	}
}
