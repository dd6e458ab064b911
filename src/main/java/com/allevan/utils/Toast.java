/*
 * Wraps android.widget.Toast so the app reuses one shared instance. Each makeText call updates the
 * text of the existing toast and schedules a cancel 5000 ms later, so quick repeated messages
 * replace each other instead of queuing.
 */
package com.allevan.utils;

import android.content.Context;
import android.os.Handler;

/**
 * 用法就和Toast一样，并且直接用  com.allevan.utils.Toast引进来 
 */
public class Toast {
	/**
	 * The values 1 and 0 match the platform's LENGTH_LONG and LENGTH_SHORT.
	 */
	public static int LENGTH_LONG = 0x0001;
	public static int LENGTH_SHORT = 0x0000;
	private static android.widget.Toast mToast = null;//Toast的对象！
	private static  Handler mhandler = new Handler();
	private static  Runnable cancelToast = new Runnable() {
		public void run() {
			mToast.cancel();
		}
	};

	public static android.widget.Toast makeText(Context context, String text, int duration) {
		// Removing the pending cancel first stops an earlier timer from closing the new message
		// early.
		mhandler.removeCallbacks(cancelToast);
	    if (mToast != null) {
	        // duration takes effect only when the shared toast is first created; later calls
	        // change only the text.
	        mToast.setText(text);
	    } else {
	        mToast = android.widget.Toast.makeText(context, text, duration);
	    }
	    
	    mhandler.postDelayed(cancelToast, 5000); 
	    return mToast;
	}

	/**
	 * 普通显示Toast的方法
	 * @param text 要显示的信息
	 */
	public static void ToastMessage(Context context,String text) {
		makeText(context,text, Toast.LENGTH_LONG).show();
	}

	public static android.widget.Toast makeText(Context context, int resId, int duration) {
		return makeText(context,context.getString(resId), duration);
	}
	
	public static void setGravity(int gravity, int xOffset, int yOffset) {
		mToast.setGravity(gravity, xOffset, yOffset);
	}
}
