package com.allevan.utils;

import android.content.Context;

public class ScreenUtils {

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2sp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Height of one of columns cells sharing the screen width less spacing px, for cells of
	 * widthRatio:heightRatio.
	 */
	public static int GetItemHeight(Context context, int spacing, int columns, float widthRatio, float heightRatio) {
		return (int) ((getScreenWidth(context) - spacing) / columns * heightRatio / widthRatio);
	}
}
