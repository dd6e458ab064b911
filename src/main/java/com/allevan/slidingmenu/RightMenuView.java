/*
 * Turns sideways drags on the menu panel into doScroll calls and the end of such a drag into a
 * single doLoosen call.
 */
package com.allevan.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** The right-hand menu panel; a sideways drag on it is reported as doScroll, the release as doLoosen. */
public class RightMenuView extends LinearLayout {

	public interface OnScrollListener {
		void doScroll(float distanceX);

		void doLoosen();
	}

	private final GestureDetector mGestures;
	private OnScrollListener mListener;
	/**
	 * Set once a drag is judged sideways; it stays set until the next onDown or the release, so
	 * later vertical movement still scrolls.
	 */
	private boolean mScrolling;

	public RightMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				mScrolling = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// The first move decides: dx 12 with dy 5 starts a drag, while dx 5 with dy 12 is
				// left to the children.
				if (mScrolling || Math.abs(distanceX) > Math.abs(distanceY)) {
					mScrolling = true;
					if (mListener != null)
						mListener.doScroll(distanceX);
				}
				return mScrolling;
			}
		});
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		mGestures.onTouchEvent(ev);
		// Children still get taps, but a sideways drag is taken from them once mScrolling is true.
		return mScrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestures.onTouchEvent(event);
		if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mScrolling) {
			mScrolling = false;
			if (mListener != null)
				mListener.doLoosen();
		}
		// Always true, so this view keeps receiving the gesture up to its release.
		return true;
	}
}
