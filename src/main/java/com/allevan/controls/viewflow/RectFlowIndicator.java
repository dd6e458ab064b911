package com.allevan.controls.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/** Flow indicator drawing square marks instead of dots. */
public class RectFlowIndicator extends CircleFlowIndicator {

	public RectFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawMark(Canvas canvas, float x, float y, float radius, Paint paint) {
		canvas.drawRect(x - radius, y - radius, x + radius, y + radius, paint);
	}
}
