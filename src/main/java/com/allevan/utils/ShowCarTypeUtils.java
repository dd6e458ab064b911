/*
 * Writes a comma-separated model list into a TextView, joined by spaces with a line break after
 * the third model.
 */
package com.allevan.utils;

import android.widget.TextView;

/**
 * 显示车的型号，有多个型号则以英文逗号分隔，要求显示在两行
 */
public class ShowCarTypeUtils {

	private static final String TAG = "ShowCarTypeUtils ";

	/**
	 * 显示车的型号的方法
	 * 
	 * @param textView
	 * @param model
	 */
	public static void showCarType(TextView textView, String model) {
		System.out.println(TAG + "showCarType model = " + model);
		// 按英文逗号拆分车的型号
		String[] modelName = model.split(",");
		// String.split drops trailing empty strings, so a model made only of commas gives length 0
		// and leaves the text unchanged; a null model throws.
		if (modelName.length > 0) {
			// 有多个型号时拼接到一个stringbuffer里，第三个型号后加入换行符，其余以空格分隔
			StringBuffer sb = new StringBuffer();
			if (modelName.length > 0) {
				for (int i = 0; i < modelName.length; i++) {
					sb.append(modelName[i]);
					if (i == 2) {
						sb.append("\n");
					} else {
						sb.append(" ");
					}
				}
			}
			// trim drops the trailing space or newline, e.g. "A,B,C,D" shows "A B C" and then "D"
			// on the second line.
			textView.setText(sb.toString().trim());
		}
	}
}
