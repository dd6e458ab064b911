/*
 * Lists, in a four-column pull-to-refresh grid, the users who claimed the preferential item named
 * by the "pid" extra, and shows the "count" extra as their total. Pages of 20 are fetched by
 * NewPage and appended to one adapter. Pull-down resets the paging state with InitVariable and
 * reloads page 1. Pull-up asks for the next page only when the last page returned at least 10
 * rows. The paging fields are shared by the refresh callbacks and the task, and doInBackground
 * reads page off the UI thread.
 */
package com.allevan.activity.company.preferential;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.company.UserGetCardAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.company.PreUsersResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

public class UserGetCardActivity extends RightMenuBaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	MyApplication application;
	PullToRefreshView refreshView;
	GridView gridView;
	RelativeLayout my_empty_layout;
	UserGetCardAdapter userGetCardAdapter;
	TextView layout_tv_title, layout_tv_notdata,tv_user_count;
	ImageButton layout_btn_back;
	MyProgressDialog dialog;
	/**
	 * One-based page number sent with each request; stepped back after a failed load so the next
	 * pull-up retries the same page.
	 */
	int page = 1;
	/**
	 * Row count of the last successful page; onFooterRefresh uses it to decide whether more rows
	 * may exist.
	 */
	int preLoadSize = 0;
	int nowLoadSize = 0;
	/**
	 * Stays true until the first successful result attaches the adapter to the grid.
	 */
	boolean firstAsynFlag = true;// 第一次异步加载数据

	String countString;
	int preferentID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_get_card_layout);
		InitView();
		InitControlsAndBind();
	}

	/**
	 * 重新计算页数
	 */
	private void InitVariable() {
		// Runs before the first load and on every pull-down, so a refresh starts again at page 1
		// with an empty adapter instead of appending duplicates.
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (null != userGetCardAdapter)
			userGetCardAdapter.ClearData();
	}

	private void InitControlsAndBind() {
		// A missing extra gives 0, which is still sent as the ID.
		preferentID=getIntent().getIntExtra("pid", 0);
		countString=getIntent().getStringExtra("count");
		dialog = new MyProgressDialog(UserGetCardActivity.this, getResources()
				.getString(R.string.str_loading));
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		gridView = (GridView) findViewById(R.id.layout_gridview);
		gridView.setNumColumns(4);
		UIHelper.setGridViewHeight(this,gridView,100);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("领取用户");
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		tv_user_count=(TextView)findViewById(R.id.tv_user_count);

		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));

		my_empty_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);

		layout_btn_back.setOnClickListener(this);
	
		tv_user_count.setText(countString);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// 下拉 上拉 刷新加载更多
		userGetCardAdapter = new UserGetCardAdapter(UserGetCardActivity.this);
		// The adapter is created first so InitVariable can clear it.
		InitVariable();
		// 首先选择加载第一页数据
		new NewPage().execute();
	}
	
	class NewPage extends AsyncTask<Void, Integer, PreUsersResult> {
		@Override
		protected PreUsersResult doInBackground(Void... params) {
			// The page size is fixed at "20"; page is read here on the background thread.
			return ETFactory.Instance().CreateProduct().GetPreUsers(preferentID+"", page+"", "20");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(PreUsersResult result) { // 任务结束后 执行方法
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null
					) {
				Toast.ToastMessage(UserGetCardActivity.this,
						getResources().getString(R.string.str_error));
				// Example: a pull-up moved page to 3 and the request failed, so page goes back to
				// 2 and the next pull-up requests 3 again; page 1 is never lowered.
				if (page > 1)
					page -= 1;
			} else {
				// 为了实现继续加载而不重新加载之前加载的数据
				userGetCardAdapter.AddMoreData(result.getList());
				// The adapter is set on the grid only once; later pages just notify it.
				if (firstAsynFlag) {
					gridView.setAdapter(userGetCardAdapter);
					firstAsynFlag = false;
				} else {
					userGetCardAdapter.notifyDataSetChanged();// 通知gridview更新数据
				}
				System.out.println("数据加载完成!");
				// Example: 20 rows gives preLoadSize 20, so a pull-up loads the next page; 7 rows
				// makes the next pull-up show the all-loaded toast.
				preLoadSize = result.getList().size();
				nowLoadSize += preLoadSize;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		}
	}

	// 上拉加载更多
	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The footer indicator is dismissed before the network check, so it also closes
				// when offline.
				refreshView.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(UserGetCardActivity.this)) {
					// 判断是否还有更多内容
					if (preLoadSize >= 10) {
						page += 1;
						new NewPage().execute();
					} else {
						Toast.makeText(UserGetCardActivity.this, "内容已全部加载完成",
								Toast.LENGTH_SHORT).show();
					}
				}
			}

		}, 500);

	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// When offline, the pull-down keeps the current rows and only closes the header.
				if (AppUtil.CheckNetworkState(UserGetCardActivity.this)) {
					InitVariable();
					new NewPage().execute();
				}
				refreshView.onHeaderRefreshComplete();

			}

		}, 500);

	}
	

}
