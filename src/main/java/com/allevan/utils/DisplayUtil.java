package com.allevan.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class DisplayUtil {

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** px of a design baseWidth pixels wide, in pixels of this screen's width. */
	public static int ToTruePx(int px, int baseWidth) {
		return px * Resources.getSystem().getDisplayMetrics().widthPixels / baseWidth;
	}

	/** Gives the view the height designed as height on a baseWidth wide design. */
	public static void ToTruePx(View view, int height, int baseWidth) {
		view.getLayoutParams().height = ToTruePx(height, baseWidth);
	}
}
