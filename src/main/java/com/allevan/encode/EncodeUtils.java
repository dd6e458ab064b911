/*
 * Hashes text with MD5 and renders the 16-byte digest as lower-case hex.
 */
package com.allevan.encode;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncodeUtils {

	/** MD5 of the UTF-8 text as 32 lower-case hex digits. */
	public static String EncodeMD5Hex(String str) {
		try {
			StringBuilder sb = new StringBuilder();
			// String.valueOf makes null input hash the text "null" instead of throwing.
			for (byte b : MessageDigest.getInstance("MD5").digest(String.valueOf(str).getBytes(Charset.forName("UTF-8")))) {
				// The mask stops sign extension, so byte -1 prints as "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
