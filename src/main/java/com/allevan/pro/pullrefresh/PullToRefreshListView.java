/*
 * Supplies a new ListView. Being an AbsListView, it gets the base class's scroll listener, so
 * scroll-to-end loading works when enabled.
 */
package com.allevan.pro.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}
}
