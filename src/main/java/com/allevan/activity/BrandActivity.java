/*
 * Shows brand entries in a two-column grid that is filled one page at a time by a background task.
 * CompanyTask fetches the page held in the page field, 10 items per page, and appends the results
 * to the adapter. It records how many items came back in preLoadSize. A pull-down refresh resets
 * paging and reloads from page 1, while a pull-up only asks for the next page when the last fetch
 * returned a full page. Tapping a cell reads the company ID stored in that cell's tag and opens
 * that company for the user saved in shared preferences.
 */
package com.allevan.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.BrandInfoAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.BrandInfo;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenleren.activity.R;

/**
 * 所有品牌
 *
 */
public class BrandActivity extends RightMenuBaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private final String TAG = "BrandActivity";
	RelativeLayout my_empty_layout; //空布局
	PullToRefreshView refreshView; // 刷新
	GridView gridView;// 网格布局
	TextView layout_tv_notdata;//空文字
	BrandInfoAdapter adapter;
	MyProgressDialog dialog;
	/**
	 * 1-based page number read by GetCompanyList; it is raised before a load-more fetch and
	 * lowered again if that fetch fails.
	 */
	int page = 1;//页数
	/**
	 * Size of the most recent fetch. A value of 10, the page size, means more pages may exist;
	 * anything smaller stops further paging.
	 */
	int preLoadSize = 0; // 上次加载数量
	int nowLoadSize = 0; // 当前加载数量
	int returnLevel;//返回级别
	String CompanyID;
	User user;
	/**
	 * True until the adapter is first attached to the grid; InitVariable sets it back so that a
	 * refresh attaches the adapter again.
	 */
	boolean firstAsynFlag = true;
	TabMain tabMain;
	MyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_layout);
		InitControlsAndBind();

	}

	/**
	 * Resets paging and empties the adapter so the next CompanyTask starts again from page 1; it
	 * runs before the first load and on every pull-down refresh.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null) {
			adapter.ClearData();
		}

	}

	/**
	 * 初始化数据
	 */
	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		tabMain = application.getTabMain();

		if (getIntent() != null) {
			// Defaults to 1 when the extra is absent, and is passed on to the bottom tab bar
			// setup.
			returnLevel = getIntent().getIntExtra("returnLevel", 1);
		}

		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));

		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		gridView = (GridView) findViewById(R.id.layout_gridview);
		gridView.setNumColumns(2);
		UIHelper.setGridViewHeight(this, gridView, 100);
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));

		my_empty_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);

		adapter = new BrandInfoAdapter(BrandActivity.this);

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		// 设置滑动暂停加载图片
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));

		// The adapter is created above so that ClearData has something to clear; the first page
		// then loads in the background.
		InitVariable();// 初始化参数
		new CompanyTask().execute();

		InitAllevanIndexRadioGroupView(this, TabMainEnum.Brand,returnLevel);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			super.finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The ID comes from a tag set on each cell view under R.id.ET_COMPANY_ID and goes through
		// SafeString before use.
		CompanyID = StringUtils.SafeString(view.getTag(R.id.ET_COMPANY_ID));
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, BrandActivity.this);

		IntentUtil.ShowCompany(BrandActivity.this, CompanyID, user);

	}

	// 下拉刷新
	public void onHeaderRefresh(PullToRefreshView view) {

		// The 500 ms delay lets the pull animation show. Without a network the header still
		// closes, but nothing reloads.
		refreshView.postDelayed(new Runnable() {

			public void run() {
				if (AppUtil.CheckNetworkState(BrandActivity.this)) {
					InitVariable();// 重置参数
					new CompanyTask().execute();

				}
				refreshView.onHeaderRefreshComplete();
			}
		}, 500);

	}

	// 上拉加载更多
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {

			public void run() {
				if (AppUtil.CheckNetworkState(BrandActivity.this)) {
					// Example: a full page of 10 leaves preLoadSize at 10, so page moves from 1 to
					// 2 and the next page loads. A page of 7, or an empty page, only shows the
					// finished toast.
					if (preLoadSize >= 10) {
						page++;
						new CompanyTask().execute();
					} else {
						Toast.makeText(BrandActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}

				}
				refreshView.onFooterRefreshComplete();
			}
		}, 500);
	}

	protected void onDestroy() {
		super.onDestroy();
		// With the adapter set to null, a CompanyTask that finishes after destruction returns
		// early in onPostExecute.
		adapter = null;
		System.gc();

	}

	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// When a started screen reports payment success, the tab bar switches to the personal tab.
		if (resultCode == EtuiConfig.ET_PAY_SUCCESS.intValue()) {
			tabMain.SetTabName(TabMainEnum.Person);
		}
	    super.onActivityResult(requestCode, resultCode, data);
    }

	// 加载数据
	class CompanyTask extends AsyncTask<Void, Integer, BrandInfo> {

		@Override
		protected BrandInfo doInBackground(Void... params) {
			// Clears the reload flag that onResume checks, so a pending reload is not repeated.
			application.setReload(false);
			// Runs off the UI thread and reads the current page field, so page must be adjusted
			// before execute is called.
			return ETFactory.Instance().CreateIndex().GetCompanyList(page, 10);
		}

		@Override
		protected void onPostExecute(BrandInfo result) {
			super.onPostExecute(result);
			if (adapter == null) {
				return;
			}
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(BrandActivity.this, getResources()
						.getString(R.string.str_error));
				// A failed load-more undoes the increment from onFooterRefresh, so the same page
				// is asked for next time; page 1 is never lowered.
				if (page > 1) {
					page--;
				}
				return;
			} else {
				if (result.getBrandlist() != null && result.getBrandlist().size() != 0) {
					my_empty_layout.setVisibility(View.GONE);
					adapter.AddMoreData(result.getBrandlist());
					if (firstAsynFlag) {
						gridView.setAdapter(adapter);
						gridView.setOnItemClickListener(BrandActivity.this);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					// 判断是否已全部加载完
					preLoadSize = result.getBrandlist().size();
					nowLoadSize += preLoadSize;

				} else {
					// An empty page stops further load-more requests. The empty layout appears
					// only if nothing was loaded before.
					preLoadSize = 0;
					if (adapter.getCount() <= 0) {
						my_empty_layout.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.show();

		}

	}

	@Override
	public void onResume() {
		// Reloads only when the application flag asks for it and the grid shows nothing;
		// doInBackground then clears the flag.
		if (application.isReload() && adapter.isEmpty()) {
			Log.i(TAG, "重新加载");
			new CompanyTask().execute();
		}
		super.onResume();
	}

}
