/*
 * setViewPager builds one TextView tab per adapter page and registers this strip as the pager's
 * page-change listener, so it must be called after the pager has its adapter. onPageScrolled
 * records the current page and fraction, scrolls the strip to keep that tab in view and triggers
 * onDraw, which paints the indicator, an underline and dividers. Tabs are built only in
 * setViewPager, so a later change in the page count needs another call.
 */
package com.allevan.sample;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenleren.activity.R;

/**
 * Row of tabs, one per page of a view pager (its page titles), with a sliding indicator under the
 * current one. Tapping a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private final LinearLayout mTabs;
	/**
	 * Reused for every shape in onDraw, with its color set before each one.
	 */
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Sizes are in pixels. The defaults are dp values multiplied by density: an 8dp indicator at
	 * density 3 is 24px.
	 */
	private final int mUnderlineColor, mDividerColor, mIndicatorHeight, mUnderlineHeight, mDividerPadding,
			mTabPadding, mScrollOffset, mTabBackground;
	private final boolean mShouldExpand, mAllCaps;
	/**
	 * mPosition and mOffset place the indicator: the index of the left page and the fraction of
	 * the way toward the next page.
	 */
	private int mIndicatorColor, mTextSize, mPosition;
	private float mOffset;
	private ViewPager mPager;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Lets the tabs stretch to the full width when together they are narrower than the strip.
		setFillViewport(true);
		// Makes sure onDraw runs for this view group, since it paints the indicator itself.
		setWillNotDraw(false);
		mTabs = new LinearLayout(context);
		addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		float dp = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		mIndicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_indicatorColor, 0xFF666666);
		mUnderlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_underlineColor, 0x1A000000);
		mDividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_dividerColor, 0x1A000000);
		mIndicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_indicatorHeight, (int) (8 * dp));
		mUnderlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_underlineHeight, (int) (2 * dp));
		mDividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_dividerPadding, (int) (12 * dp));
		mTabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_tabPaddingLeftRight, (int) (24 * dp));
		mScrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_scrollOffset, (int) (52 * dp));
		mTabBackground = a.getResourceId(R.styleable.PagerSlidingTabStrip_tabBackground, 0);
		mShouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_shouldExpand, false);
		mAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_textAllCaps, true);
		a.recycle();
		// Default text size is 12sp in pixels through scaledDensity, so it follows the user's font
		// scale.
		mTextSize = (int) (12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		// Replaces any listener set earlier on the pager, so this strip is the one it notifies.
		pager.setOnPageChangeListener(this);
		mTabs.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// Copied into a final variable so that each click listener keeps its own index.
			final int position = i;
			TextView tab = new TextView(getContext());
			CharSequence title = pager.getAdapter().getPageTitle(i);
			// Titles are uppercased by default; a null title is set unchanged.
			tab.setText(mAllCaps && title != null ? title.toString().toUpperCase() : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			tab.setPadding(mTabPadding, 0, mTabPadding, 0);
			if (mTabBackground != 0)
				tab.setBackgroundResource(mTabBackground);
			tab.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			// With shouldExpand, every tab gets equal width through weight 1; otherwise each tab
			// wraps its text.
			mTabs.addView(tab, mShouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Applied after all tabs exist, since applyTextSize touches only the current children.
		applyTextSize();
		// Puts the indicator on the pager's current page.
		mPosition = pager.getCurrentItem();
		invalidate();
	}

	public void setIndicatorColor(int color) {
		mIndicatorColor = color;
		invalidate();
	}

	/**
	 * Takes pixels, not sp, and applies to the existing tabs at once.
	 */
	public void setTextSize(int textSizePx) {
		mTextSize = textSizePx;
		applyTextSize();
	}

	private void applyTextSize() {
		for (int i = 0; i < mTabs.getChildCount(); i++)
			((TextView) mTabs.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mTabs.getChildCount();
		if (count == 0)
			return;
		int height = getHeight();
		// Tab edges come from the last layout pass; before the first one both are 0, so the
		// indicator has no width.
		View tab = mTabs.getChildAt(mPosition);
		float left = tab.getLeft(), right = tab.getRight();
		// Interpolates toward the next tab during a swipe. With offset 0.25, the current tab at
		// 0..100 and the next at 100..250, the indicator spans 25 to 137.5.
		if (mOffset > 0 && mPosition < count - 1) {
			View next = mTabs.getChildAt(mPosition + 1);
			left += mOffset * (next.getLeft() - left);
			right += mOffset * (next.getRight() - right);
		}
		mPaint.setColor(mIndicatorColor);
		// The indicator is drawn before the underline, so where they overlap at the bottom the
		// underline's color shows on top.
		canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);
		mPaint.setColor(mUnderlineColor);
		// The underline spans the whole width of the tab row, not just the visible part.
		canvas.drawRect(0, height - mUnderlineHeight, mTabs.getWidth(), height, mPaint);
		mPaint.setColor(mDividerColor);
		// One divider between each pair of neighbouring tabs, count - 1 lines in all, inset by
		// mDividerPadding at top and bottom.
		for (int i = 0; i < count - 1; i++) {
			int x = mTabs.getChildAt(i).getRight();
			canvas.drawLine(x, mDividerPadding, x, height - mDividerPadding, mPaint);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mPosition = position;
		mOffset = positionOffset;
		// Skips scrolling for a page index that has no tab, as when the adapter grew after
		// setViewPager.
		if (position < mTabs.getChildCount()) {
			// x follows the swipe within the current tab: its left edge plus the offset's share of
			// its width.
			int x = mTabs.getChildAt(position).getLeft() + (int) (positionOffset * mTabs.getChildAt(position).getWidth());
			// Scrolls so x sits mScrollOffset from the strip's left edge; at page 0 with no offset
			// the strip stays at 0. For x = 300 and a 52dp offset (156px at density 3), the strip
			// scrolls to 144.
			scrollTo(position > 0 || positionOffset > 0 ? x - mScrollOffset : 0, 0);
		}
		invalidate();
	}

	/**
	 * Left empty: the indicator's position comes only from onPageScrolled.
	 */
	public void onPageSelected(int position) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
