package com.allevan.utils;

public class Base64 {

	/** The bytes of standard base64 text. */
	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
