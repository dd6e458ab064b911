/*
 * Null-tolerant string helpers for checking, converting and cutting text, plus a store of per-user
 * reminder records kept as a JSON array in shared preferences. GetInfoList reads the array,
 * WriteRock rewrites it with one user's record replaced, and CheckCardIn searches a list that
 * GetInfoList returned.
 */
package com.allevan.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.user.UseIsLogin;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {
	/**
	 * Preference key under which the JSON array of records is read and written.
	 */
	private static final String USE_IS_LOGIN_KEY = "etuseislogin2014";

	public static boolean isEmpty(String str) {
		// Whitespace counts as empty: "  " gives true.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static String SafeString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	public static int SafeInt(Object obj, int defValue) {
		try {
			// null becomes "" and fails to parse, giving defValue; " 42 " gives 42, and "4.2"
			// gives defValue.
			return Integer.parseInt(SafeString(obj).trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public static double SafeDouble(Object obj, double defValue) {
		try {
			return Double.parseDouble(SafeString(obj).trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public static String GetNullEmptyValue(String str, String defValue) {
		return isEmpty(str) ? defValue : str;
	}

	/** "12.50" gives "12.5", "12.00" gives "12". */
	public static String subZeroString(String str) {
		// Only a dot after the first character triggers stripping, so "100" keeps its zeros;
		// "12.00" loses its zeros to "12." and then loses the dot.
		if (str != null && str.indexOf(".") > 0) {
			str = str.replaceAll("0+$", "").replaceAll("\\.$", "");
		}
		return str;
	}

	public static String Number2Decimal(double number) {
		// Always two decimals: 3.456 gives "3.46", and 2 gives "2.00".
		return new DecimalFormat("0.00").format(number);
	}

	public static boolean isDigitsNumber(String str) {
		return str != null && str.matches("\\d+");
	}

	/** Cuts body to length characters (dropping html tags first if isFormat), adding "..." when cut and isDot. */
	public static String CutOrFormatBody(String body, int length, boolean isFormat, boolean isDot) {
		if (body == null) {
			return "";
		}
		if (isFormat) {
			// Tags are removed before the length check, so length counts only visible text.
			body = body.replaceAll("<[^>]*>", "").replace("&nbsp;", " ");
		}
		if (body.length() > length) {
			// With isDot the result can be length + 3 characters long: "abcdefg" cut at 5 gives
			// "abcde...".
			body = body.substring(0, length) + (isDot ? "..." : "");
		}
		return body;
	}

	/** Marks every occurrence of focus in text in red. */
	public static CharSequence getPromlinentText(String focus, String text) {
		if (text == null || isEmpty(focus)) {
			return text;
		}
		SpannableString span = new SpannableString(text);
		// Each search restarts after the previous match, so overlapping matches are not marked:
		// "aa" in "aaa" marks only the first two characters.
		for (int i = text.indexOf(focus); i >= 0; i = text.indexOf(focus, i + focus.length())) {
			span.setSpan(new ForegroundColorSpan(Color.RED), i, i + focus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/** The reminder records of the users on this device. */
	public static List<UseIsLogin> GetInfoList(Context context) {
		String json = ConfigHelper.GetValueBySharePreference(USE_IS_LOGIN_KEY, Context.MODE_PRIVATE, context);
		List<UseIsLogin> list = isEmpty(json) ? null : JSON.parseArray(json, UseIsLogin.class);
		// Callers get a list even when nothing is stored, so WriteRock can append to it.
		return list == null ? new ArrayList<UseIsLogin>() : list;
	}

	public static boolean CheckCardIn(List<UseIsLogin> list, String userId) {
		for (UseIsLogin info : list) {
			if (info.getUserID() != null && info.getUserID().equals(userId)) {
				return true;
			}
		}
		return false;
	}

	/** Stores the reminder record of a user, replacing an earlier one. */
	public static void WriteRock(Context context, String userId, String goInfo, String isLogin) {
		List<UseIsLogin> list = GetInfoList(context);
		// Walks backwards so that removing an entry does not shift the ones not yet visited; every
		// earlier record of the user is removed.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (userId != null && userId.equals(list.get(i).getUserID())) {
				list.remove(i);
			}
		}
		UseIsLogin info = new UseIsLogin();
		info.setUserID(userId);
		info.setGoInfo(goInfo);
		info.setIsLogin(isLogin);
		// The new record is appended, so the latest one is last, and the whole list is stored
		// again.
		list.add(info);
		ConfigHelper.SetSharePReferencesValue(USE_IS_LOGIN_KEY, JSON.toJSONString(list), Context.MODE_PRIVATE, context);
	}
}
