package com.allevan.controls.viewflow;

import android.content.Context;
import android.util.AttributeSet;

/** The round indicator used with {@link ViewFlow2}. */
public class CircleFlowIndicator2 extends CircleFlowIndicator {

	public CircleFlowIndicator2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
