package com.allevan.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** Advert gallery that moves on to the next picture every few seconds while its timer runs. */
public class MyAdGallery extends Gallery {
	private static final int SPAN = 3000;

	private final Runnable mNext = new Runnable() {
		public void run() {
			if (getCount() > 1)
				setSelection((getSelectedItemPosition() + 1) % getCount(), true);
			postDelayed(this, SPAN);
		}
	};

	public MyAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startTimer() {
		stopTimer();
		postDelayed(mNext, SPAN);
	}

	public void stopTimer() {
		removeCallbacks(mNext);
	}
}
