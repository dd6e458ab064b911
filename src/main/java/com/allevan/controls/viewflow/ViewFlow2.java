package com.allevan.controls.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A view flow that also shows the title of the current item in a text view. */
public class ViewFlow2 extends ViewFlow {
	private TextView mTitleView;
	private String[] mTitles;

	public ViewFlow2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTitleData(TextView titleView, String[] titles) {
		mTitleView = titleView;
		mTitles = titles;
	}

	@Override
	protected void onSwitched(int index) {
		super.onSwitched(index);
		if (mTitleView != null && mTitles != null && mTitles.length > 0)
			mTitleView.setText(mTitles[index % mTitles.length]);
	}
}
