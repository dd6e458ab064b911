/*
 * A subclass supplies the wrapped view through createRefreshableView, or returns null to take one
 * from the layout; the constructor places it between a header label and a footer label, both
 * starting at height zero. onInterceptTouchEvent and onTouchEvent grow the header or footer while
 * a pull lasts. A release past the threshold moves mState from IDLE to REFRESHING or LOADING and
 * calls the listener. The app must then call onPullDownRefreshComplete, onPullUpRefreshComplete or
 * onRefreshComplete; until then every touch passes straight to the child, and no further refresh
 * can start.
 */
package com.allevan.pro.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenleren.activity.R;

/**
 * Vertical pull-to-refresh container: pulling past the top shows the header and asks for a refresh,
 * pulling past the bottom (or scrolling a list to its end) shows the footer and asks for more.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Receives refresh requests. Each request comes from one startRefresh, and no other is sent
	 * until the matching complete call returns the state to IDLE.
	 */
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * IDLE accepts pulls; REFRESHING means a header refresh is pending; LOADING means a footer
	 * load is pending.
	 */
	private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
	protected T mRefreshableView;
	private final TextView mHeader, mFooter;
	/**
	 * mHeight is a 50dp threshold in pixels and also the label height shown while a request runs;
	 * at density 2.0 it is 100px. mTouchSlop is the platform distance a finger must move before a
	 * drag counts.
	 */
	private final int mHeight, mTouchSlop;
	/**
	 * mHasMoreData starts true, so pull-up and scroll loading work until setHasMoreData(false) is
	 * called.
	 */
	private boolean mPullRefreshEnabled, mPullLoadEnabled, mScrollLoadEnabled, mHasMoreData = true;
	/**
	 * mPull holds the direction of the current drag: 1 for down from the top, -1 for up from the
	 * bottom, 0 while undecided.
	 */
	private int mState = IDLE, mPull;
	/**
	 * Y of the ACTION_DOWN that began the gesture, not of the previous move, so every distance is
	 * measured from the gesture's start.
	 */
	private float mLastY;
	private String mLastUpdated;
	private OnRefreshListener<T> mListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		// Mode 1 is the fallback when the layout gives no mode attribute, which enables pull-down
		// refresh only.
		this(context, attrs, 1);
	}

	@SuppressWarnings("unchecked")
	protected PullToRefreshBase(Context context, AttributeSet attrs, int defaultMode) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeight = (int) (50 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		// mode is a bit set: bit 1 enables pull-down refresh and bit 2 pull-up loading, so 3
		// enables both and 0 neither.
		int mode = a.getInt(R.styleable.PullToRefresh_mode, defaultMode);
		mPullRefreshEnabled = (mode & 1) != 0;
		mPullLoadEnabled = (mode & 2) != 0;
		// Header and footer read the same styling attributes, so one background and text color
		// applies to both.
		mHeader = label(a);
		mFooter = label(a);
		// Added first with height 0, so it sits above the content and stays hidden until show
		// gives it a height.
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mRefreshableView = createRefreshableView(context, attrs);
		if (mRefreshableView != null) {
			// Height 0 with weight 1 makes the content fill whatever space the two labels leave.
			addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
			if (a.hasValue(R.styleable.PullToRefresh_adapterViewBackground))
				mRefreshableView.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_adapterViewBackground));
		}
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Recycled only after every attribute has been read, including the ones read inside label.
		a.recycle();
	}

	private TextView label(TypedArray a) {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		if (a.hasValue(R.styleable.PullToRefresh_headerBackground))
			tv.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_headerBackground));
		if (a.hasValue(R.styleable.PullToRefresh_headerTextColor))
			tv.setTextColor(a.getColorStateList(R.styleable.PullToRefresh_headerTextColor));
		return tv;
	}

	/** The scrolling view this container wraps; null takes the first child given in the layout. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	@SuppressWarnings("unchecked")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs only when the subclass returned null. Children from the layout come after the
		// header and footer. Any other child is taken as a fallback, but the first AbsListView or
		// ScrollView replaces it and ends the search: for a TextView followed by a ListView, the
		// ListView is chosen.
		if (mRefreshableView == null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child != mHeader && child != mFooter && (mRefreshableView == null
						|| child instanceof AbsListView || child instanceof android.widget.ScrollView)) {
					mRefreshableView = (T) child;
					if (child instanceof AbsListView || child instanceof android.widget.ScrollView)
						break;
				}
			}
			if (mRefreshableView != null) {
				// The cast relies on inflated children of this LinearLayout having LinearLayout
				// layout params; height 0 and weight 1 then make the chosen child fill the space.
				LayoutParams lp = (LayoutParams) mRefreshableView.getLayoutParams();
				lp.height = 0;
				lp.weight = 1;
			}
		}
		// Removing and adding again moves the footer to the end, below the inflated children that
		// were appended after it.
		removeView(mFooter);
		addView(mFooter);
		// Scroll-to-end loading is wired only for AbsListView content; other views can load more
		// only by pulling.
		if (mRefreshableView instanceof AbsListView) {
			((AbsListView) mRefreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Starts a load when scrolling stops and the list can scroll no further down,
					// provided scroll loading is on, more data exists and no request is pending.
					if (scrollState == SCROLL_STATE_IDLE && mScrollLoadEnabled && mHasMoreData
							&& mState == IDLE && !view.canScrollVertically(1))
						startRefresh(false);
				}

				public void onScroll(AbsListView view, int first, int visible, int total) {
				}
			});
		}
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		mPullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		mScrollLoadEnabled = enabled;
	}

	/**
	 * Updates the footer at once unless a load is showing its own text; the no-more-data message
	 * shows only when scroll loading is on.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		if (mState != LOADING)
			showFooterRest();
	}

	public void setLastUpdatedLabel(String label) {
		mLastUpdated = label;
	}

	public boolean isRefreshing() {
		return mState != IDLE;
	}

	/**
	 * Resets the state only if a refresh was pending, so a load in progress stays LOADING, but the
	 * header is hidden in either case.
	 */
	public void onPullDownRefreshComplete() {
		if (mState == REFRESHING)
			mState = IDLE;
		show(mHeader, 0, null);
	}

	public void onPullUpRefreshComplete() {
		if (mState == LOADING)
			mState = IDLE;
		showFooterRest();
	}

	/**
	 * Works for either kind of request, since each half resets only its own state.
	 */
	public void onRefreshComplete() {
		onPullDownRefreshComplete();
		onPullUpRefreshComplete();
	}

	private void showFooterRest() {
		// The footer gets height mHeight with the end message when there is no more data and
		// scroll loading is on; otherwise it gets 0 and is hidden.
		show(mFooter, !mHasMoreData && mScrollLoadEnabled ? mHeight : 0, "没有更多数据了");
	}

	private void show(TextView v, int height, String text) {
		// The last-updated label is appended only to header text, and only when there is text; a
		// null text clears the label.
		v.setText(v == mHeader && mLastUpdated != null && text != null ? text + "\n" + mLastUpdated : text);
		// Resizing through the layout params needs requestLayout so the parent measures again.
		v.getLayoutParams().height = height;
		v.requestLayout();
	}

	/**
	 * A second request is ignored while one is pending, so the listener never gets overlapping
	 * calls.
	 */
	private void startRefresh(boolean down) {
		if (mState != IDLE)
			return;
		mState = down ? REFRESHING : LOADING;
		// The label is held at the full threshold height while the request runs.
		show(down ? mHeader : mFooter, mHeight, down ? "正在刷新..." : "正在加载...");
		onRefresh(down);
	}

	/** Tells the listener that the user asked for a refresh (down) or for more data. */
	protected void onRefresh(boolean down) {
		if (mListener == null)
			return;
		if (down)
			mListener.onPullDownToRefresh(this);
		else
			mListener.onPullUpToRefresh(this);
	}

	/**
	 * Picks a direction once the drag passes the touch slop: down only when pull-down is enabled
	 * and the content is at its top; up only when pull-up is enabled, more data exists and the
	 * content is at its bottom. With a slop of 16 and dy of 20 at the top, mPull becomes 1. A null
	 * content view counts as being at both ends. Neither branch clears mPull, so a chosen
	 * direction holds for the rest of the gesture.
	 */
	private boolean decide(float dy) {
		View v = mRefreshableView;
		if (dy > mTouchSlop && mPullRefreshEnabled && (v == null || !v.canScrollVertically(-1)))
			mPull = 1;
		else if (dy < -mTouchSlop && mPullLoadEnabled && mHasMoreData && (v == null || !v.canScrollVertically(1)))
			mPull = -1;
		return mPull != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a request is pending, every event goes to the child, so the content stays
		// scrollable.
		if (mState != IDLE)
			return false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getY();
			// Reset here too, because onTouchEvent may never see the ACTION_DOWN once a child
			// consumes it.
			mPull = 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Returning true takes the gesture from the child; the rest of its events arrive in
			// onTouchEvent.
			return decide(ev.getY() - mLastY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mState != IDLE)
			return super.onTouchEvent(ev);
		// Half the finger travel since ACTION_DOWN, so the label grows at half speed: a 240px drag
		// shows 120px, which is past a 100px threshold.
		int pulled = (int) Math.abs((ev.getY() - mLastY) / 2);
		switch (ev.getAction()) {
		// Reached only when no child consumed the down event; returning true keeps the rest of the
		// gesture coming here.
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mPull = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			// A gesture that began on empty space must still pass decide; until it does, events
			// are consumed with no effect.
			if (mPull == 0 && !decide(ev.getY() - mLastY))
				return true;
			// The text changes once the label is taller than mHeight, telling the user that
			// releasing now will trigger the request.
			if (mPull > 0)
				show(mHeader, pulled, pulled > mHeight ? "松开后刷新" : "下拉可以刷新");
			else
				show(mFooter, pulled, pulled > mHeight ? "松开后加载更多" : "上拉加载更多");
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a release past the threshold triggers. ACTION_CANCEL or a short pull just
			// collapses the label back.
			if (mPull != 0 && pulled > mHeight && ev.getAction() == MotionEvent.ACTION_UP)
				startRefresh(mPull > 0);
			else if (mPull > 0)
				show(mHeader, 0, null);
			else if (mPull < 0)
				showFooterRest();
			mPull = 0;
			return true;
		}
		// Other actions, such as extra pointers, go to the default handling.
		return super.onTouchEvent(ev);
	}
}
