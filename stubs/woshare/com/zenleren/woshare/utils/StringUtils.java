// Stand-in for the woshare sign-in module's string helpers (the members the app calls).
package com.zenleren.woshare.utils;

public class StringUtils {
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static String SafeString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	public static int SafeInt(Object obj, int defValue) {
		try {
			return Integer.parseInt(SafeString(obj).trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}
}
