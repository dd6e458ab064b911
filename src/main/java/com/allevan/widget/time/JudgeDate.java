package com.allevan.widget.time;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class JudgeDate {

	/** Whether text is a real date in the given pattern (e.g. "yyyy-MM-dd"). */
	public static boolean isDate(String text, String pattern) {
		if (text == null)
			return false;
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			format.parse(text);
			ParsePosition pos = new ParsePosition(0);
			format.parse(text, pos);
			return pos.getIndex() == text.length();
		} catch (ParseException e) {
			return false;
		}
	}
}
