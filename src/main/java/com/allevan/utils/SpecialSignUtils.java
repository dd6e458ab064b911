package com.allevan.utils;

public class SpecialSignUtils {

	/** 2 to 20 Chinese characters, letters, digits or underscores. */
	public static boolean isNickName(String str) {
		return str != null && str.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]{2,20}");
	}

	/** 2 to 50 Chinese characters or letters, with spaces and name dots. */
	public static boolean isNamePattern(String str) {
		return str != null && str.matches("[\\u4e00-\\u9fa5A-Za-z ·.]{2,50}");
	}

	/** Digits, letters, decimal points and spaces, as in "1.8T" or "2.0 L". */
	public static boolean isOutVolumePattern(String str) {
		return str != null && str.matches("[0-9A-Za-z. ]+");
	}
}
