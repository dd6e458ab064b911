/*
 * Makes the application's current chat, if one exists, call moveToLast whenever this layout's size
 * changes. The context must be an Activity whose application is MyApplication.
 */
package com.allevan.controls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.allevan.utils.MyApplication;

public class ResizeLayout extends LinearLayout {
	MyApplication application;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		application = (MyApplication) ((Activity) context).getApplication();
	}

	public ResizeLayout(Context context) {
		super(context);
		application = (MyApplication) ((Activity) context).getApplication();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no chat active, getChat returns null and size changes do nothing extra.
		if(application.getChat() != null)
			application.getChat().moveToLast();
	}
}
