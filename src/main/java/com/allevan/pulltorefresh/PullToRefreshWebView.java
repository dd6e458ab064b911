/*
 * Same behavior as the WebView container in pro.pullrefresh, available under this package name; it
 * adds nothing.
 */
package com.allevan.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshWebView extends com.allevan.pro.pullrefresh.PullToRefreshWebView {

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
