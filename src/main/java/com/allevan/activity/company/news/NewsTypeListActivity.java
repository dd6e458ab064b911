/*
 * Shows a paged list of news items of one type, fetched ten at a time by a background task and
 * appended to a shared adapter. onCreate sets the layout, then InitControlsAndBind reads the user,
 * company id, type id and title, resets paging state, builds the adapter and starts the first
 * ProductTask. The first non-empty result attaches the adapter and registers the item-click and
 * pull-refresh listeners, and later results only notify the adapter. A header pull resets the
 * state and reloads page 1, while a footer pull asks for the next page only when the last page was
 * full. The refresh callbacks and the task's main-thread callbacks share page, preLoadSize,
 * nowLoadSize, firstAsynFlag and adapter.
 */
package com.allevan.activity.company.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.CompanyActivity;
import com.allevan.adapter.company.NewsManagerAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.company.GetComNewsInfo;
import com.allevan.entity.company.GetComNewsInfoDetail;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenleren.activity.R;

/**
 * 新闻类型列表 
 *
 */
public class NewsTypeListActivity extends RightMenuBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
	ListView listView;
	TextView tvTitle;
	/**
	 * Replaced in InitControlsAndBind by the intent extra, which defaults to 0 when absent.
	 */
	int typeID = 1;
	//加载相关
	PullToRefreshView refreshView;
	int page = 1;
	String companyId;
	/**
	 * Size of the most recent page, set to 0 after an empty page; a footer pull loads more only
	 * when this is at least 10, the page size sent to the server.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of loaded rows, reset only by InitVariable.
	 */
	int nowLoadSize = 0;
	/**
	 * While true, the next non-empty result attaches the adapter and listeners instead of just
	 * notifying the adapter.
	 */
	boolean firstAsynFlag = true;
	NewsManagerAdapter adapter;
	ProductTask pt;
	RelativeLayout layout_empty ;
	 private User user;
	MyProgressDialog dialog;
	MyApplication application;
	CompanyActivity companyActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_type_list_activity);
		InitView();
		InitControlsAndBind();
		
	}

	/**
	 * Returns paging to page 1 with empty counters and adapter so the next task rebuilds the list
	 * from scratch; because firstAsynFlag goes back to true, a header refresh re-attaches the
	 * adapter and listeners on its next non-empty result.
	 */
	private void InitVariable() {
		//加载相关
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag =true;
		//清空数据
		if (adapter != null) {
			adapter.ClearData();
		}
	}
	
	private void InitControlsAndBind() {
		//获得用户
		 user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		companyId=this.getIntent().getStringExtra("ETcompanyidkey2014");
		//获得类型
		typeID = getIntent().getIntExtra("etproducttypeid2014", 0);
		// Only negative ids are rejected; a missing extra gives 0, which is accepted and sent as
		// type "0".
		if (typeID < 0) {
			Toast.ToastMessage(getApplicationContext(), "参数有误");
			this.finish();
			return;
		}
		application =(MyApplication)getApplication();
		companyActivity =application.getCompanyActivity();
		
		String title = StringUtils.GetNullEmptyValue(getIntent().getStringExtra(
				"etproducttitle2014"), "分类产品列表");
		InitVariable();
		//进度框
		dialog = new MyProgressDialog(this, this.getResources().getString(
				R.string.str_loading));
		//控件
		tvTitle = (TextView) findViewById(R.id.layout_tv_title);
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		listView = (ListView) findViewById(R.id.list);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layout_empty =(RelativeLayout) findViewById(R.id.layout_empty); 
		if (adapter != null && adapter.getCount() > 0) {
			adapter.ClearData();
			adapter.notifyDataSetChanged();
			System.out.println("数据清空");
		}
		//适配
		adapter = new NewsManagerAdapter(this);
		System.out.println("typeID=" + typeID);
		tvTitle.setText(title);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		// First load, page 1; the refresh listeners are only registered once this or a later task
		// returns rows.
		pt = new ProductTask();
		pt.execute();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		}
	}

	private void DoBack() {
		super.finishActivity();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GetComNewsInfoDetail info = (GetComNewsInfoDetail) view
				.getTag(R.id.ET_OBJ);
		if (info != null) {
			IntentUtil.ShowCompanyNewsDetail(this, info.getInfoid(),
					info.getFirmid());
		}

	}


	@Override
	protected void onDestroy() {
		if (pt != null) {
			// Only the task stored in pt is cancelled; refresh stores its latest task here.
			pt.cancel(true);
			// The dialog is only cancelled here when a task was ever started.
			dialog.cancel();
		}
		adapter =null; //释放内存
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The 500 ms delay lets the pull animation show before reloading.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (AppUtil.CheckNetworkState(NewsTypeListActivity.this)) {
					InitVariable();
					pt = new ProductTask();
					pt.execute();
				}
				// Completion is signalled as soon as the task starts, not when its data
				// arrives, and also without a network.
				refreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(NewsTypeListActivity.this)) {
					// Example: a last page of 10 rows requests page+1, while one of 7 rows shows
					// the all-loaded toast without a request.
					if (preLoadSize >= 10) {
						// 未完全加载完成
						page += 1;
						pt = new ProductTask();
						pt.execute();
					} else {
						Toast.makeText(NewsTypeListActivity.this,
								"内容已全部加载完成",
								Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}, 500);
	}

	class ProductTask extends AsyncTask<Void, Integer, GetComNewsInfo> {
		@Override
		protected GetComNewsInfo doInBackground(Void... params) {
			// Runs off the main thread and reads page and typeID when it runs, sending them as
			// strings with a fixed page size of "10".
			return ETFactory.Instance().CreateCompany()
					.GetCompanyNewsList(page + "", "10", null,user.getUserID(), null, typeID+"", null,null);
		}

		@Override
		protected void onPostExecute(GetComNewsInfo result) {
			super.onPostExecute(result);
			dialog.cancel();

			if (result == null) {
				// A failed page is stepped back so the next pull asks for it again.
				if (page > 1) {
					page--;
				}
				Toast.ToastMessage(NewsTypeListActivity.this,
						getResources().getString(R.string.str_error));
			} else {

				if (result.getInfolist() == null
						|| result.getInfolist().size() == 0) { // 无数据
					preLoadSize = 0;

					// The empty placeholder appears only when nothing is shown yet; an empty later
					// page keeps the rows already listed.
					if (adapter == null || adapter.getCount() == 0) {
						layout_empty.setVisibility(View.VISIBLE);
					}
				} else {
					layout_empty.setVisibility(View.GONE);
					adapter.addData(result.getInfolist());
					if (firstAsynFlag) {
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(NewsTypeListActivity.this);
						// 刷新加载设置
						refreshView
								.setOnHeaderRefreshListener(NewsTypeListActivity.this);
						refreshView
								.setOnFooterRefreshListener(NewsTypeListActivity.this);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					// Non-empty pages update these counters; an empty page resets the last size
					// to 0.
					preLoadSize = result.getInfolist().size();
					nowLoadSize += preLoadSize;
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

}
