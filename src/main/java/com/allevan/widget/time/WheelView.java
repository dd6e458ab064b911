/*
 * Draws up to seven items centred on the current one, shifted by a pixel offset smaller than one
 * item. Touch goes through a GestureDetector. Drags call doScroll directly, while flings run a
 * Scroller that the mFling runnable steps each frame. Both end in justify, which zeroes the offset
 * so the current item sits in the middle band.
 */
package com.allevan.widget.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of the adapter's items: dragging or flinging it scrolls the items, the one in the
 * middle is the current item, and every change is reported to the changing listeners.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final Scroller mScroller;
	private final GestureDetector mGestures;
	private WheelAdapter mAdapter;
	private String mLabel;
	/**
	 * mLastFlingY is the scroller position already applied, so each fling step scrolls only the
	 * difference.
	 */
	private int mCurrentItem, mTextSize, mLastFlingY;
	/**
	 * Pixels the items are drawn away from their rest position; doScroll keeps this within about
	 * half an item.
	 */
	private float mOffset;

	private final Runnable mFling = new Runnable() {
		public void run() {
			if (mScroller.computeScrollOffset()) {
				doScroll(mScroller.getCurrY() - mLastFlingY);
				mLastFlingY = mScroller.getCurrY();
				post(this);
			} else {
				justify();
			}
		}
	};

	public WheelView(Context context) {
		super(context);
		mTextSize = (int) (20 * getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mScroller = new Scroller(context);
		mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				mScroller.forceFinished(true);
				removeCallbacks(mFling);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the old position minus the new one, so a downward drag gives a
				// positive delta.
				doScroll(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				mLastFlingY = 0;
				mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
				post(mFling);
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		mAdapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setLabel(String label) {
		mLabel = label;
		invalidate();
	}

	public void setTextSize(int textSize) {
		mTextSize = textSize;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
		if (count == 0)
			return;
		// Out-of-range indexes are clamped, and listeners hear only of a real change.
		index = Math.max(0, Math.min(count - 1, index));
		int old = mCurrentItem;
		mCurrentItem = index;
		invalidate();
		if (old != index)
			for (OnWheelChangedListener listener : mChangingListeners)
				listener.onChanged(this, old, index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	private int itemHeight() {
		// Item height is twice the text size: 40 px for 20 px text.
		return mTextSize * 2;
	}

	/** Moves the items by delta pixels (down is positive), changing the current item as they pass. */
	private void doScroll(float delta) {
		int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
		if (count == 0)
			return;
		mOffset += delta;
		// With an item height of 40 and an offset of 25, steps is 1: the previous item becomes
		// current and the offset drops to -15.
		int steps = Math.round(mOffset / itemHeight());
		int pos = mCurrentItem - steps;
		if (pos < 0 || pos >= count) {
			pos = Math.max(0, Math.min(count - 1, pos));
			// At either end the offset is dropped, so the wheel stops instead of drifting past the
			// first or last item.
			mOffset = 0;
		} else {
			mOffset -= steps * itemHeight();
		}
		setCurrentItem(pos);
	}

	private void justify() {
		mOffset = 0;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestures.onTouchEvent(event);
		// Checked after the detector, so a fling it has just started keeps its offset until mFling
		// ends it.
		if (event.getAction() == MotionEvent.ACTION_UP && mScroller.isFinished())
			justify();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mPaint.setTextSize(mTextSize);
		// Room for the widest number, the label and one spare character; two digits are assumed
		// when there is no adapter.
		int chars = (mAdapter == null ? 2 : mAdapter.getMaximumLength()) + (mLabel == null ? 0 : mLabel.length()) + 1;
		int width = (int) (chars * mPaint.measureText("0")) + getPaddingLeft() + getPaddingRight();
		// Five rows tall: 20 px text gives 200 px.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
		if (count == 0)
			return;
		mPaint.setTextSize(mTextSize);
		float centerX = getWidth() / 2f, centerY = getHeight() / 2f, h = itemHeight();
		// Draws one row beyond each visible edge so that items sliding in with the offset appear.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = mCurrentItem + i;
			if (index < 0 || index >= count)
				continue;
			String text = mAdapter.getItem(index);
			if (i == 0 && mLabel != null)
				text += mLabel;
			mPaint.setColor(i == 0 ? 0xFF000000 : 0xFF999999);
			// A third of the text size lowers the baseline so the text sits roughly centred on its
			// row.
			canvas.drawText(text, centerX, centerY + i * h + mOffset + mTextSize / 3f, mPaint);
		}
		mPaint.setColor(0xFFCCCCCC);
		canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, mPaint);
		canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, mPaint);
	}
}
