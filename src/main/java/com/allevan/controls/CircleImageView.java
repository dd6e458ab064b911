package com.allevan.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.zenleren.activity.R;

/** A network image drawn inside a circle, with an optional ring (border_width, border_color). */
public class CircleImageView extends NetImageView {
	private final Path mClip = new Path();
	private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		mBorder.setStrokeWidth(a.getDimension(R.styleable.CircleImageView_border_width, 0));
		mBorder.setColor(a.getColor(R.styleable.CircleImageView_border_color, 0xFFFFFFFF));
		a.recycle();
		mBorder.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = Math.min(getWidth(), getHeight()) / 2f;
		mClip.reset();
		mClip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
		if (mBorder.getStrokeWidth() > 0)
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - mBorder.getStrokeWidth() / 2, mBorder);
	}
}
