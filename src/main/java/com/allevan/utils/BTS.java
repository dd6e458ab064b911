package com.allevan.utils;

import java.nio.charset.Charset;

/**
 * Bytes-to-string encoding of texts sent to the services (the SOAP ValidInfo header, user and
 * password in page addresses): the UTF-8 bytes as upper-case hex digits, two per byte, so "ab"
 * is "6162". The text comes back by reading the pairs as bytes.
 */
public class BTS {

	public static String encodeBTS(String str) {
		StringBuilder sb = new StringBuilder();
		for (byte b : StringUtils.SafeString(str).getBytes(Charset.forName("UTF-8"))) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
