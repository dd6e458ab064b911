package com.allevan.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.allevan.pro.pullrefresh.PullToRefreshBase;

/**
 * Wraps the list or scroll view given inside it in the layout: pulling it down asks the header
 * listener to refresh, pulling it up asks the footer listener for more.
 */
public class PullToRefreshView extends PullToRefreshBase<View> {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private OnHeaderRefreshListener mHeaderListener;
	private OnFooterRefreshListener mFooterListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs, 3);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return null;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mHeaderListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mFooterListener = listener;
	}

	public void setEnablePullTorefresh(boolean enabled) {
		setPullRefreshEnabled(enabled);
	}

	public void setEnablePullLoadMoreDataStatus(boolean enabled) {
		setPullLoadEnabled(enabled);
	}

	public void onHeaderRefreshComplete() {
		onPullDownRefreshComplete();
	}

	public void onFooterRefreshComplete() {
		onPullUpRefreshComplete();
	}

	@Override
	protected void onRefresh(boolean down) {
		if (down && mHeaderListener != null)
			mHeaderListener.onHeaderRefresh(this);
		else if (!down && mFooterListener != null)
			mFooterListener.onFooterRefresh(this);
	}
}
