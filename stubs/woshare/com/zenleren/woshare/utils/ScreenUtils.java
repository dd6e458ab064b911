// Stand-in for the woshare sign-in module's screen helpers (the members the app calls).
package com.zenleren.woshare.utils;

import android.content.Context;

public class ScreenUtils {
	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
