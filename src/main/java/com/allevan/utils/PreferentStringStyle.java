/*
 * Builds Android Spannable text for price and discount labels by attaching size, color and bold
 * spans to index ranges of an input string, and maps a numeric type code to a background color or
 * drawable resource. Digit positions come either from getNumberStart, which returns half-open
 * NumberIndex ranges, or from getShuZiStart and getShuZiEnd, which return inclusive first and last
 * positions; the styling methods turn those positions into setSpan ranges. Span sizes are pixels
 * scaled from the shared EtuiConfig.ScreenWidth against a 480 baseline, with fixed sizes on wide
 * screens. Every styling method returns null when StringUtils.isEmpty reports the input empty.
 */
package com.allevan.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.allevan.core.EtuiConfig;
import com.allevan.enums.UserTypeEnum;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/***
 * 字符串样式转换工具
 *
 */
public class PreferentStringStyle {

	/**
	 * Matches exactly one character: a digit, '.', ',' or '|', which is literal inside a character
	 * class, so "1,200.5" counts as one run in getNumberStart. The pattern is compiled again on
	 * each call.
	 */
	private static boolean isDigitBNew(String ch) {
		Pattern pattern = Pattern
				.compile("[0-9|.|,]");
		return pattern.matcher(String.valueOf(ch)).matches();
	}

	// 返回字符串中各段数字的起止下标（仅包含后面跟有非数字字符的数字段）
	private static List<NumberIndex> getNumberStart(String ch) {
		List<NumberIndex> list = new ArrayList<NumberIndex>();
		NumberIndex numberIndex = null;
		// A run opens at its first matching character and closes at the first non-matching one,
		// whose index is stored as an exclusive end; e.g. "满100减20元" yields [1,4) and [5,7). A run
		// that reaches the end of the string is never closed, so "共100" yields an empty list.
		for (int i = 0; i < ch.length(); i++) {
			if (isDigitBNew(ch.substring(i, i + 1))) {
				if (numberIndex == null) {
					numberIndex = new NumberIndex();
				}
				if (numberIndex.getStart() == -1) {
					numberIndex.setStart(i);
				}
			} else if (numberIndex != null && numberIndex.getStart() != -1
					&& numberIndex.getEnd() == -1) {
				numberIndex.setEnd(i);
				list.add(numberIndex);
				// Resetting to null lets the next digit open a fresh NumberIndex instead of
				// changing the one already added to the list.
				numberIndex = null;
			}
		}
		return list;
	}

	/**
	 * 确认页面修改字符大小,颜色
	 * 
	 * @param context
	 * @param title
	 * @param cor
	 * @return
	 */
	public static Spannable changeTextByConfim(Context context, String title,
			int cor) {
		if (!StringUtils.isEmpty(title)) {
			// Pixel size scaled from a 480-wide baseline with integer division, e.g. width 720
			// gives 720*23/480 = 34.
			int num_size = (EtuiConfig.ScreenWidth * 23 / 480);
			Spannable WordtoSpan = new SpannableString(title);
			List<NumberIndex> list = getNumberStart(title);
			int start = 0, end; // 上一段数字的结束下标
			// Each run splits the text: the gap from the previous run's end to this run's start
			// gets color cor19, the run itself gets color cor, and both get num_size; for
			// "满100减20元" that is [0,1) cor19, [1,4) cor, [4,5) cor19, [5,7) cor.
			for (int i = 0; i < list.size(); i++) {
				NumberIndex numberIndex = list.get(i);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(num_size), start,
						numberIndex.getStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources().getColor(
								R.color.cor19)), start, numberIndex.getStart(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources().getColor(
								cor)), numberIndex.getStart(),
						numberIndex.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(num_size), numberIndex.getStart(),
						numberIndex.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = numberIndex.getEnd();
			}
			// The text after the last closed run, including any trailing digits getNumberStart
			// never closed, is styled like a gap; with no runs this covers the whole title.
			end = start;
			WordtoSpan.setSpan(new AbsoluteSizeSpan(num_size), end, title.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(
							R.color.cor19)), end, title.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return WordtoSpan;
		} else {
			return null;
		}
	}

	/**
	 * 确认下单页面
	 * 
	 * @param context
	 * @param title
	 * @param cor
	 * @return
	 */
	public static Spannable changeTextByOrderDialog(Context context,
			String title, int cor) {
		Spannable WordtoSpan;
		if (StringUtils.isEmpty(title)) {
			WordtoSpan = null;
		} else {
			int num_size = (EtuiConfig.ScreenWidth * 23 / 480);
			WordtoSpan = new SpannableString(title);
			List<NumberIndex> list = getNumberStart(title);
			// Only the first digit run is emphasised, at num_size + 6 pixels in color cor, with
			// the text before and after it in index_text at num_size; later runs take the
			// after-text style. E.g. "共3件" gives [0,1), [1,2) and [2,3). When no run exists, the
			// SpannableString is returned without spans rather than null.
			if (!list.isEmpty() && list.get(0) != null) {
				NumberIndex numberIndex = list.get(0);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(num_size), 0,
						numberIndex.getStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources().getColor(
								R.color.index_text)), 0, numberIndex.getStart(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(num_size + 6),
						numberIndex.getStart(), numberIndex.getEnd(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources().getColor(
								cor)), numberIndex.getStart(),
						numberIndex.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(num_size), numberIndex.getEnd(),
						title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources().getColor(
								R.color.index_text)), numberIndex.getEnd(), title.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return WordtoSpan;
	}

	/**
	 * 首页金额样式：整数部分大字号，其余部分小字号
	 * 
	 * @param context
	 * @param content
	 * @param userType
	 * @return
	 */
	public static Spannable changeTextIndex(Context context, String content,
			String userType) {
		Spannable WordtoSpan;
		if (StringUtils.isEmpty(content)) {
			WordtoSpan = null;
		} else {
			// Sizes scale from a 480 baseline (width 720 gives 82 and 45); widths of 1080 or more
			// use fixed 80 and 40 in place of the scaled 123 and 67.
			int num_size = (EtuiConfig.ScreenWidth * 55 / 480);
			int txt_size = (EtuiConfig.ScreenWidth * 30 / 480);
			if (EtuiConfig.ScreenWidth >= 1080) {
				num_size = 80;
				txt_size = 40;
			}
			WordtoSpan = new SpannableString(content);
			int start = 0, end = content.length();
			// userType must be non-null because equals is called on it. Types "1" and "2" keep the
			// last character small; types "3" and "4" keep the first character small.
			if (userType.equals("1") || userType.equals("2")) {
				end = content.length() - 1;
			}
			if (userType.equals("3") || userType.equals("4")) {
				start = 1;
			}
			// The integer part, from start up to the first '.', is large and the rest small; e.g.
			// type "1" with "12.50元" gives [0,2) large and [2,5) and [5,6) small, and type "3"
			// with "¥12.50" gives [0,1) small, [1,3) large and [3,6) small.
			if (content.contains(".")) {
				if (start == 1) {
					WordtoSpan.setSpan(new AbsoluteSizeSpan(txt_size), 0, start,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				WordtoSpan.setSpan(new AbsoluteSizeSpan(num_size), start,
						content.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(txt_size), content.indexOf("."),
						end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(txt_size), end, content.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				if (start == 1) {
					WordtoSpan.setSpan(new AbsoluteSizeSpan(txt_size), 0, start,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// Without a '.', everything from start is large, and the range from end to the end
				// of the text is set afterwards over the same last character for types "1" and
				// "2"; for other types that range is empty.
				WordtoSpan.setSpan(new AbsoluteSizeSpan(num_size), start,
						content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(txt_size), end, content.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return WordtoSpan;
	}

	/**
	 * 优惠列表样式
	 * 
	 * @param context
	 * @param content
	 * @param userType
	 * @return
	 */
	public static Spannable changeTextPreList(Context context, String content,
			String userType) {
		Spannable WordtoSpan;
		if (StringUtils.isEmpty(content)) {
			WordtoSpan = null;
		} else {
			// Same range layout as changeTextIndex with larger sizes (width 720 gives 150 and 90;
			// 1080 and up use fixed 120 and 60), plus bold over the whole text.
			int num_size = (EtuiConfig.ScreenWidth * 100 / 480);
			int txt_size = (EtuiConfig.ScreenWidth * 60 / 480);
			if (EtuiConfig.ScreenWidth >= 1080) {
				num_size = 120;
				txt_size = 60;
			}
			WordtoSpan = new SpannableString(content);
			int start = 0, end = content.length();
			if (userType.equals("1") || userType.equals("2")) {
				end = content.length() - 1;
			}
			if (userType.equals("3") || userType.equals("4")) {
				start = 1;
			}
			if (content.contains(".")) {
				if (start == 1) {
					WordtoSpan.setSpan(new AbsoluteSizeSpan(txt_size), 0, start,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// Bold spans the entire content, including the small prefix and suffix characters.
				WordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, content.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(num_size), start,
						content.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				WordtoSpan.setSpan(new AbsoluteSizeSpan(txt_size), content.indexOf("."),
						end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(txt_size), end, content.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				if (start == 1) {
					WordtoSpan.setSpan(new AbsoluteSizeSpan(txt_size), 0, start,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				WordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, content.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(num_size), start,
						content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(txt_size), end, content.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return WordtoSpan;
	}

	/***
	 * 根据类型显示优惠背景色
	 * 
	 * @param context
	 * @param useType
	 * @param frequency
	 * @return
	 */
	public static int getBgColor(Context context, String useType,
			String frequency) {
		int color = 0;
		// Dispatches on the value StringUtils.SafeInt gives for useType with -1 as the passed
		// fallback; type 1 further splits on frequency, green when it equals "-1" and pink
		// otherwise. Unlisted types get black.
		switch (StringUtils.SafeInt(useType, -1)) {
		case 1:
			if (StringUtils.SafeString(frequency).equals("-1")) {
				color = context.getResources().getColor(
						R.color.preferential_green);
			} else {
				color = context.getResources().getColor(
						R.color.preferential_pink);
			}
			break;
		case 2:
			color = context.getResources().getColor(
					R.color.preferential_purple);
			break;
		case 3:
			color = context.getResources().getColor(R.color.preferential_blue);
			break;
		case 4:
			color = context.getResources()
					.getColor(R.color.preferential_orange);
			break;
		default:
			color = context.getResources().getColor(R.color.black);
			break;
		}
		return color;
	}

	/***
	 * 根据类型显示优惠背景图片
	 * 
	 * @param context
	 * @param useType
	 * @param frequency
	 * @return
	 */
	public static int getBgDrawable(Context context, String useType,
			String frequency) {
		int drawable = 0;
		// Same type and frequency mapping as getBgColor, but returns drawable resource ids; any
		// unlisted type returns 0, which is not a valid resource id, so callers have to check for
		// it.
		switch (StringUtils.SafeInt(useType, -1)) {
		case 1:
			if (StringUtils.SafeString(frequency).equals("-1")) {
				drawable = R.drawable.corner_preferents_green;
			} else {
				drawable = R.drawable.corner_preferents_pink;
			}
			break;
		case 2:
			drawable = R.drawable.corner_preferents_purple;
			break;
		case 3:
			drawable = R.drawable.corner_preferents_blue;
			break;
		case 4:
			drawable = R.drawable.corner_preferents_orange;
			break;
		default:
			break;
		}
		return drawable;
	}

	/**
	 * Half-open range of one digit run from getNumberStart: start inclusive, end exclusive, each
	 * -1 until set.
	 */
	static class NumberIndex {
		private int start = -1;
		private int end = -1;

		public int getStart() {
			return start;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public int getEnd() {
			return end;
		}

		public void setEnd(int end) {
			this.end = end;
		}
	}

	// 获取字符串第一次出现数字的下标，没有数字时返回0
	private static int getShuZiStart(String ch) {
		// Uses isDigitB, which unlike isDigitBNew does not match '.'. A return of 0 is the same
		// for a digit at index 0 and for no digit at all.
		for (int i = 0; i < ch.length(); i++) {
			if (isDigitB(ch.substring(i, i + 1))) {
				return i;
			}
		}
		return 0;
	}

	// 获取字符串最后一次出现数字的下标，没有数字时返回0
	private static int getShuZiEnd(String ch) {
		// Each match overwrites index, so the last one wins; the result is inclusive, so callers
		// add 1 to form an exclusive span end.
		int index = 0;
		for (int i = 0; i < ch.length(); i++) {
			if (isDigitB(ch.substring(i, i + 1))) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Matches one digit, ',' or literal '|'; '.' is excluded so a decimal point is never taken as
	 * a digit position.
	 */
	private static boolean isDigitB(String ch) {
		Pattern pattern = Pattern
				.compile("[0-9|,]");
		return pattern.matcher(String.valueOf(ch)).matches();
	}

	/**
	 * 返回指定字符串得颜色
	 * 
	 * @param context
	 * @param title
	 * @param cor
	 * @param userType
	 * @return
	 */
	public static Spannable changeText(Context context, String title, int cor,
			int userType) {
		Spannable WordtoSpan;
		if (StringUtils.isEmpty(title)) {
			WordtoSpan = null;
		} else {
			WordtoSpan = new SpannableString(title);
			// Only the first space-separated token is searched for digits; its indices apply to
			// the whole title because that token starts at index 0.
			String[] arrStrings = title.split(" ");
			int num_size = (EtuiConfig.ScreenWidth * 55 / 480);
			int txt_size = (EtuiConfig.ScreenWidth * 35 / 480);
			// Widths of 800 or more use fixed 80 and 50 in place of the scaled sizes.
			if (EtuiConfig.ScreenWidth >= 800) {
				num_size = 80;
				txt_size = 50;
			}

			int statr = getShuZiStart(arrStrings[0]);
			int end = getShuZiEnd(arrStrings[0]);

			// With a '.', the integer part through the point is large and the decimals small, both
			// in cor, and the two ranges overlap on the point; e.g. "12.50元" gives [0,3) large and
			// [2,5) small. With no digit both helpers return 0, so the first character is still
			// styled.
			if (arrStrings[0].contains(".")) {
				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources().getColor(
								cor)), statr, arrStrings[0].indexOf(".") + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(num_size), statr,
						arrStrings[0].indexOf(".") + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources().getColor(
								cor)), arrStrings[0].indexOf("."), end + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(txt_size),
						arrStrings[0].indexOf("."), end + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			} else {
				WordtoSpan.setSpan(
						new ForegroundColorSpan(context.getResources().getColor(
								cor)), statr, end + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(num_size), statr, end + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
			// For a second token, start_txt skips the first token plus one separating space for
			// Company, or plus three characters for User; other types start at 0. E.g. "12.50元
			// 剩余3张" as Company colors [7,10).
			if (arrStrings.length > 1) {
				int start_txt = 0;
				if (userType == UserTypeEnum.User.GetTypeValue()) {
					start_txt = arrStrings[0].length() + 3;
				}
				if (userType == UserTypeEnum.Company.GetTypeValue()) {
					start_txt = 1 + arrStrings[0].length();
				}
				// 去除最后一个字(位)
				WordtoSpan
						.setSpan(
								new ForegroundColorSpan(context.getResources()
										.getColor(cor)), start_txt,
								title.length() - 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return WordtoSpan;
	}

	/**
	 * 返回指定字符串得颜色
	 * 
	 * @param context
	 * @param title
	 * @param cor
	 * @param userType
	 * @return
	 */
	public static Spannable changeTextLeaveCount(Context context, String title,
			int cor, int userType) {
		Spannable WordtoSpan;
		if (StringUtils.isEmpty(title)) {
			WordtoSpan = null;
		} else {
			// User types skip the first two characters, other types start at 0; e.g. User with
			// "剩余15张" colors [2,4), the "15".
			int start = 0;
			if (userType == UserTypeEnum.User.GetTypeValue()) {
				start = 2;
			}
			if (userType == UserTypeEnum.Company.GetTypeValue()) {
				start = 0;
			}

			WordtoSpan = new SpannableString(title);
			// 去除最后一个字(位)
			WordtoSpan.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(
							cor)), start, title.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return WordtoSpan;
	}
}
