package com.allevan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/** Unit of the last count newGetCount gave: 1 days, 2 months, 3 years. */
	public static int Type = 1;

	private static final String[] FORMATS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd" };
	private static final long DAY = 24L * 60 * 60 * 1000;

	/** The date in one of the usual forms ("2014-05-01 10:00:00", "2014-05-01", "2014/05/01"), or null. */
	private static Date parse(String date) {
		if (StringUtils.isEmpty(date)) {
			return null;
		}
		for (String format : FORMATS) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				sdf.setLenient(false);
				return sdf.parse(date.trim());
			} catch (ParseException e) {
			}
		}
		return null;
	}

	/** Whether date1 is later than date2. */
	public static boolean compare_date(String date1, String date2) {
		Date d1 = parse(date1), d2 = parse(date2);
		return d1 != null && d2 != null && d1.after(d2);
	}

	/** Whether both fall on the same day. */
	public static boolean compare_equal_date(String date1, String date2) {
		Date d1 = parse(date1), d2 = parse(date2);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		return d1 != null && d2 != null && day.format(d1).equals(day.format(d2));
	}

	/** Days from date1 to date2, part days counted whole: positive when date2 is later. */
	public static int computeDateDifference(String date1, String date2) {
		Date d1 = parse(date1), d2 = parse(date2);
		if (d1 == null || d2 == null) {
			return 0;
		}
		return (int) Math.ceil((d2.getTime() - d1.getTime()) / (double) DAY);
	}

	/**
	 * Time left from now to next as a count whose unit goes to Type: under 30 days in days, under
	 * a year in months, else years. null when now is unknown, "text" when next is missing or past.
	 */
	public static String newGetCount(String now, String next) {
		Date dNow = parse(now), dNext = parse(next);
		if (dNow == null) {
			return null;
		}
		if (dNext == null || dNext.before(dNow)) {
			return "text";
		}
		long days = (dNext.getTime() - dNow.getTime()) / DAY;
		if (days < 30) {
			Type = 1;
			return String.valueOf(days);
		} else if (days < 365) {
			Type = 2;
			return String.valueOf(days / 30);
		}
		Type = 3;
		return String.valueOf(days / 365);
	}

	public static String formatNowDateTime() {
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
	}

	public static String GetDateFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
