package com.allevan.utils;

public class PatternUtil {

	/** Only Chinese characters, letters and digits. */
	public static boolean CheckNormalWord(String str) {
		return str != null && str.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+");
	}

	/** Only Chinese characters and letters. */
	public static boolean CheckChinaAndEnlishWord(String str) {
		return str != null && str.matches("[\\u4e00-\\u9fa5A-Za-z]+");
	}
}
