package com.allevan.utils;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese text, for sorting and indexing by letter ("大众" gives "dz").
 * GB2312 orders its first-level characters by pinyin, so the area-position code of a character
 * (area and position each less 0xA0) tells its initial from the code where each letter starts.
 * Other characters are kept as they are.
 */
public class Cn2Spell {
	private static final int[] STARTS = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
			3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
	private static final Charset GB2312 = Charset.forName("GB2312");

	public static String converterToSpell(String chines) {
		StringBuilder sb = new StringBuilder();
		if (chines == null) {
			return "";
		}
		for (char c : chines.toCharArray()) {
			byte[] b = String.valueOf(c).getBytes(GB2312);
			char letter = c;
			if (b.length == 2) {
				int code = ((b[0] & 0xff) - 0xa0) * 100 + (b[1] & 0xff) - 0xa0;
				for (int i = 0; i < LETTERS.length(); i++) {
					if (code >= STARTS[i] && code < STARTS[i + 1]) {
						letter = LETTERS.charAt(i);
						break;
					}
				}
			}
			sb.append(letter);
		}
		return sb.toString();
	}
}
