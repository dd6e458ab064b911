/*
 * Shows a company's lottery list in a one-column grid and loads it ten entries per page from the
 * activities service on a background task. onCreate reads the company ID and return level from the
 * intent, builds the views and starts the first NewsTask. Pulling down resets paging and reloads,
 * while pulling up asks for the next page only when the last page was full. The fields page,
 * preLoadSize, nowLoadSize and firstAsynFlag are shared between the refresh callbacks and
 * NewsTask.onPostExecute, which binds the adapter on the first non-empty page and after that only
 * notifies it. Tapping an entry opens DrawDetailActivity at return level two.
 */
package com.allevan.activity.company.prize;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.CompanyActivity;
import com.allevan.adapter.company.CompanyDrawAdapter;
import com.allevan.asynctask.MenuTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.user.activity.ActivityRockResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

public class CompanyDrawActivity extends RightMenuBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	CompanyDrawAdapter adapter;
	String companyID;
	MyApplication application;
	RelativeLayout empty_data_layout;

	MyProgressDialog dialog;
	CompanyActivity companyActivity;
	GridView gridView;
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	boolean firstAsynFlag = true;
	PullToRefreshView refreshView;

	// 返回层级默认为一级，详细页为二级
	int returnLevel = 1;
	TextView layout_tv_notdata;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_draw_layout);
		InitControlsAndBind();
		InitView();
		// A company ID other than "0" builds the company tab group and sizes the grid with 100.
		// The ID "0" hides the tab bar and sizes the grid with 49 instead.
		if (!companyID.equals("0")) {
			InitCompanyRadioGroupView(companyID, null);
			UIHelper.setGridViewHeight(this, gridView, 100);
		}

		else {
			findViewById(R.id.my_tabbar).setVisibility(View.GONE);
			UIHelper.setGridViewHeight(this, gridView, 49);
		}
	}

	// 初始化变量
	private void InitVariable() {
		// Puts paging back on page 1 and drops any loaded rows. It runs once before the first
		// NewsTask, so that task asks for page 1 and binds the adapter.
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;

		if (adapter != null)
			adapter.ClearData();
	}

	// 初始化控件和事件
	private void InitControlsAndBind() {
		// companyID is set here, before onCreate compares it with "0" and before any NewsTask
		// sends it to the server.
		companyID = this.getIntent().getStringExtra(
				"ETproductcompany2014");
		// 返回层级默认为一级，详细页为二级
		returnLevel = this.getIntent().getIntExtra("returnLevel", 1);

		application = ((MyApplication) this.getApplication());
		companyActivity = application.getCompanyActivity();
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));

		refreshView = (PullToRefreshView) this
				.findViewById(R.id.layout_pull_refresh_view);

		gridView = (GridView) findViewById(R.id.layout_gridview);
		gridView.setNumColumns(1);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		this.findViewById(R.id.layout_btn_back).setOnClickListener(this);

		String title = this.getIntent().getStringExtra(
				"ettitlekey2014");

		if (StringUtils.isEmpty(title))
			((TextView) findViewById(R.id.layout_tv_title)).setText("抽奖列表");
		else
			((TextView) findViewById(R.id.layout_tv_title)).setText(title);

		empty_data_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);

		adapter = new CompanyDrawAdapter(this);

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		InitVariable();

		// The first page is requested here, so it is already loading before onCreate goes on to
		// InitView.
		new NewsTask().execute();
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;

		default:
			break;
		}
	}

	// 退出操作
	private void DoBack() {
		finishActivity();
	}

	// item 单击事件 跳转到详细页面
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		// The draw ID comes from the tag that the adapter stored on the tapped row view under
		// ET_DRAW_ID, not from the position argument.
		Intent intent = new Intent(this, DrawDetailActivity.class);
		intent.putExtra("etdrawidkey2014",
				StringUtils.SafeString(v.getTag(R.id.ET_DRAW_ID)));

		intent.putExtra("ETproductcompany2014", companyID);
		// 详细页返回层级为二级
		intent.putExtra("returnLevel", 2);
		startActivity(intent);
	}

	// 上拉加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a 500 ms delay the footer spinner is closed. The next page is requested only if
		// the previous page returned at least 10 rows, which matches the page size NewsTask sends.
		// For example, a last page of 7 rows sets preLoadSize to 7 and shows the all-loaded toast
		// instead. If the network check fails, no request is made.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(CompanyDrawActivity.this)) {

					if (preLoadSize >= 10) {
						page++;
						new NewsTask().execute();
					} else {
						Toast.makeText(CompanyDrawActivity.this, "内容已全部加载完成",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}

	// 主页面停止，删除已存数据
	@Override
	protected void onStop() {
		// Removes the last entry of the application's shared detail-name list only when it is
		// "news". onPause runs the same check, so each call removes at most one trailing "news"
		// entry.
		if (application.getDetailActivityName().size() > 0
				&& application.getDetailActivityName()
						.get(application.getDetailActivityName().size() - 1)
						.equals("news")) {
			application.getDetailActivityName().remove(
					application.getDetailActivityName().size() - 1);
		}
		super.onStop();
	}

	// 主页面暂停，删除已存数据
	@Override
	public void onPause() {
		if (application.getDetailActivityName().size() > 0
				&& application.getDetailActivityName()
						.get(application.getDetailActivityName().size() - 1)
						.equals("news")) {
			application.getDetailActivityName().remove(
					application.getDetailActivityName().size() - 1);
		}
		super.onPause();
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (AppUtil.CheckNetworkState(CompanyDrawActivity.this)) {
					// Paging resets but firstAsynFlag stays false. The adapter therefore stays
					// bound to the grid, and the reloaded rows arrive through
					// notifyDataSetChanged. The header spinner is completed whether or not the
					// network check passes.
					page = 1;
					preLoadSize = 0;
					nowLoadSize = 0;
					adapter.ClearData();
					new NewsTask().execute();
				}
				refreshView.onHeaderRefreshComplete();
			}
		}, 100);

	}

	// 加载抽奖列表
	class NewsTask extends AsyncTask<Void, Integer, ActivityRockResult> {
		@Override
		protected ActivityRockResult doInBackground(Void... params) {
			// Reads the current page when the task runs and asks for companyID's entries with a
			// page size of "10". The last argument is passed unchanged.
			return ETFactory.Instance().CreateActivities()
					.GetLotteryList(companyID, "10", page + "", "1");
		}

		@Override
		protected void onPostExecute(ActivityRockResult result) {
			super.onPostExecute(result);
			// The loading dialog shown in onPreExecute is closed here on every outcome, including
			// failure.
			dialog.cancel();
			if (result == null) {
				// A failed page is stepped back so the next pull asks for it again.
				if (page > 1) {
					page--;
				}
				Toast.ToastMessage(CompanyDrawActivity.this,
						getResources().getString(R.string.str_error));
			} else {
				// A ret of "-1" and an empty list are handled the same way.
				if (result.getRet().equals("-1")
						|| result.getList().size() == 0) {
					// The empty view appears only when no rows were loaded before. An empty later
					// page keeps the rows already shown and sets preLoadSize to 0.
					preLoadSize = 0;
					if (adapter.getCount() <= 0) {
						// 没有数据
						empty_data_layout.setVisibility(View.VISIBLE);
					}

				} else {
					empty_data_layout.setVisibility(View.GONE);
					adapter.AddMoreData(result.getList());
					// 首次加载
					if (firstAsynFlag) {

						// The adapter and the click listener are attached only on the first
						// non-empty page. Later pages reuse the binding and only refresh it.
						gridView.setAdapter(adapter);
						gridView.setOnItemClickListener(CompanyDrawActivity.this);
						firstAsynFlag = false;
					} else
						// 非首次加载
						adapter.notifyDataSetChanged();

					System.out.println("数据加载完成!");
					// preLoadSize keeps the size of the newest page, and onFooterRefresh compares
					// it with 10. nowLoadSize adds up every row loaded, so pages of 10 and 4 leave
					// preLoadSize 4 and nowLoadSize 14.
					preLoadSize = result.getList().size();
					nowLoadSize += preLoadSize;

					// A MenuTask with companyID and returnLevel is started after every non-empty
					// page.
					MenuTask task = new MenuTask(CompanyDrawActivity.this, companyID, returnLevel);
					task.execute();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
	}
}
