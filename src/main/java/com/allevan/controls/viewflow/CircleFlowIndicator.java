package com.allevan.controls.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenleren.activity.R;

/** Draws one mark per item of its view flow and highlights the current one. */
public class CircleFlowIndicator extends View implements FlowIndicator {
	private final Paint mActive = new Paint(Paint.ANTI_ALIAS_FLAG), mInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final float mRadius, mActiveRadius;
	private final float mSeparation;
	private final boolean mCentered;
	private final int mFadeOut;
	private ViewFlow mViewFlow;
	private int mCurrent;

	private final Runnable mFader = new Runnable() {
		public void run() {
			animate().alpha(0);
		}
	};

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		mActive.setColor(a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF));
		mActive.setStyle(a.getInt(R.styleable.CircleFlowIndicator_activeType, 1) == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
		mInactive.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF));
		mInactive.setStyle(a.getInt(R.styleable.CircleFlowIndicator_inactiveType, 0) == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
		mRadius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4 * getResources().getDisplayMetrics().density);
		mActiveRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, mRadius);
		mSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 3 * mRadius);
		mCentered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		mFadeOut = a.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
		a.recycle();
	}

	private int count() {
		return mViewFlow != null ? mViewFlow.getViewsCount() : 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		float width = (count - 1) * mSeparation + 2 * mRadius;
		float x = getPaddingLeft() + mRadius
				+ (mCentered ? (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2 : 0);
		float y = getPaddingTop() + Math.max(mRadius, mActiveRadius);
		for (int i = 0; i < count; i++)
			drawMark(canvas, x + i * mSeparation, y, mRadius, mInactive);
		if (count > 0)
			drawMark(canvas, x + (mCurrent % count) * mSeparation, y, mActiveRadius, mActive);
	}

	protected void drawMark(Canvas canvas, float x, float y, float radius, Paint paint) {
		canvas.drawCircle(x, y, radius, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, count() - 1) * mSeparation + 2 * mActiveRadius + 1);
		int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * Math.max(mRadius, mActiveRadius) + 1);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	public void setViewFlow(ViewFlow view) {
		mViewFlow = view;
		requestLayout();
		invalidate();
	}

	public void setViewFlow(ViewFlow2 view) {
		setViewFlow((ViewFlow) view);
	}

	public void onSwitched(View view, int position) {
		mCurrent = position;
		show();
		invalidate();
	}

	public void onScrolled(int scrollX, int scrollY, int oldX, int oldY) {
		show();
	}

	private void show() {
		if (mFadeOut > 0) {
			animate().cancel();
			setAlpha(1);
			removeCallbacks(mFader);
			postDelayed(mFader, mFadeOut);
		}
	}
}
