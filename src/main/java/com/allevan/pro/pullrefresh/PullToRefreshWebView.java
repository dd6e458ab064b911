/*
 * Supplies a WebView built from the context alone. decide checks its canScrollVertically, so the
 * page's own scroll edges decide when a pull can begin.
 */
package com.allevan.pro.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		return new WebView(context);
	}
}
