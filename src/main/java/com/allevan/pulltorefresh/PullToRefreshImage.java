package com.allevan.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.allevan.pro.pullrefresh.PullToRefreshBase;

/** An image (the error picture) that can be pulled down to reload the page behind it. */
public class PullToRefreshImage extends PullToRefreshBase<ImageButton> {

	public PullToRefreshImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ImageButton createRefreshableView(Context context, AttributeSet attrs) {
		return new ImageButton(context);
	}
}
