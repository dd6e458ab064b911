/*
 * Shows a paged list of news items from a search key passed in the Intent, fetching ten items per
 * page in a background task and adding each page to one adapter. A pull-down calls DoFirstLoad,
 * which cancels any running LoadTask, resets the paging fields through InitParams and requests
 * page 1. A pull-up raises page only when the previous page came back full. The fields page,
 * preLoadSize, nowLoadSize and firstAsynFlag are shared between the refresh listener and LoadTask,
 * and all of them are touched only on the UI thread. Item clicks open one of three detail screens,
 * and the header and tab buttons navigate through the shared application object.
 */
package com.allevan.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allevan.activity.NewMoreMenuActivity;
import com.allevan.activity.TabMain;
import com.allevan.adapter.company.HealthAdapter;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.SearchNewsAndProsResult;
import com.allevan.entity.SearchNewsInfo;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.pro.pullrefresh.PullToRefreshBase;
import com.allevan.pro.pullrefresh.PullToRefreshListView;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

public class HealthListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	MyApplication application;
	TabMain tabMain;
	private PullToRefreshListView pullToRefreshListVpiew;
	public ListView listView;
	ImageButton layout_btn_back;
	ImageButton layout_btn_search;

	TextView layout_tv_title;
	String searchKey;
	MyProgressDialog dialog;

	/**
	 * One-based page number sent to the server as a string. It is raised before a pull-up request
	 * and set back to 1 by InitParams.
	 */
	int page = 1;
	/**
	 * Item count of the most recent non-empty page. A value below 10 means the server has no more
	 * pages, so a pull-up only marks the list as finished.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of items shown across all pages. For example, pages of 10 and then 4 items
	 * leave it at 14.
	 */
	int nowLoadSize = 0;
	RadioButton TabHome;
	RadioButton TabShop;
	Button TabFound;

	/**
	 * Stays true until the first non-empty result arrives. At that point the adapter is attached
	 * to the list, and later results only notify the adapter.
	 */
	boolean firstAsynFlag = true;
	/**
	 * Holds the latest request so DoFirstLoad can cancel it before starting over.
	 */
	LoadTask loadTask;
	HealthAdapter adapter;
	CircleImageView headimag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.index_health_item_layout);

		application = (MyApplication) getApplication();
		tabMain = application.getTabMain();
		application.addActivity(this);

		if (getIntent() != null)
			searchKey = getIntent().getStringExtra("searchKey");

		pullToRefreshListVpiew = (PullToRefreshListView) findViewById(R.id.pull_listview);

		pullToRefreshListVpiew
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {// 新闻资讯上拉加载刷新操作

					@Override
					public void onPullDownToRefresh(
							final PullToRefreshBase<ListView> refreshView) {
						DoFirstLoad(false);
					}

					@Override
					public void onPullUpToRefresh(
							final PullToRefreshBase<ListView> refreshView) {
						if (AppUtil.CheckNetworkState(HealthListActivity.this)) {
							// Example: page 1 returned 10 items, so page becomes 2 and is fetched.
							// If page 2 then returns 4 items, the next pull-up disables loading
							// more instead of asking for page 3.
							if (preLoadSize >= 10) {
								page++;

								loadTask = new LoadTask(false);
								loadTask.execute();

							} else {
								pullToRefreshListVpiew
										.setHasMoreData(false);
							}
						} else {
							// With no network the pull-up indicator is stopped here, because no
							// task will run to stop it.
							pullToRefreshListVpiew.onPullUpRefreshComplete();
						}
					}
				});

		listView = pullToRefreshListVpiew.getRefreshableView();

		listView.setVerticalScrollBarEnabled(false);
		listView.setSelector(R.color.transparent);
		listView.setDividerHeight(0);
		// Loading more is driven by scrolling to the end rather than by an explicit pull-up
		// gesture.
		pullToRefreshListVpiew.setPullLoadEnabled(false);
		pullToRefreshListVpiew.setScrollLoadEnabled(true);

		dialog = new MyProgressDialog(this, "");

		listView.setOnItemClickListener(this);

		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_search = (ImageButton) findViewById(R.id.layout_btn_search);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);

		headimag = (CircleImageView) findViewById(R.id.img);
		layout_tv_title.setText("资讯");
		layout_btn_back.setOnClickListener(this);
		layout_btn_search.setOnClickListener(this);
		headimag.setOnClickListener(this);

		TabHome = (RadioButton) findViewById(R.id.TabHome);
		TabShop = (RadioButton) findViewById(R.id.TabShop);
		TabFound = (Button) findViewById(R.id.TabFound);
		TabHome.setOnClickListener(this);
		TabShop.setOnClickListener(this);
		TabFound.setOnClickListener(this);

		adapter = new HealthAdapter(this);

		// A stored head image URL is loaded only when it is non-empty. Otherwise the default image
		// is shown and an empty value is set to null on the login result.
		if (application.getUserLoginResult() != null
				&& StringUtils.isNotEmpty(application.getUserLoginResult()
						.getHeadimg()))
			headimag.setImageUrl(application.getUserLoginResult().getHeadimg());
		else {
			headimag.setImageResource(R.drawable.default_head_img);
			if (application.getUserLoginResult() != null)
				application.getUserLoginResult().setHeadimg(null);
		}
		// The first load shows the progress dialog; pull-down reloads pass false and rely on the
		// refresh indicator instead.
		DoFirstLoad(true);
	}

	/**
	 * 初始化参数
	 */
	private void InitParams() {
		// Puts paging back to its starting state so the next LoadTask requests page 1 and attaches
		// the adapter again.
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null && adapter.getCount() > 0) {
			adapter.ClearData();
		}
	}

	/**
	 * 第一次查询操作
	 */
	private void DoFirstLoad(boolean isShow) {
		if (AppUtil.CheckNetworkState(this)) {
			// A cancelled AsyncTask does not reach onPostExecute, so a slow older response cannot
			// add stale items after the reset.
			if (loadTask != null)
				loadTask.cancel(true);
			InitParams();
			loadTask = new LoadTask(isShow);
			loadTask.execute();
		} else {
			// No request is made offline, so the pull-down indicator is stopped directly.
			pullToRefreshListVpiew.onPullDownRefreshComplete();
		}
	}

	/**
	 * 数据查询
	 * 
	 */
	class LoadTask extends AsyncTask<Void, Integer, SearchNewsAndProsResult> {
		/**
		 * Controls only whether onPreExecute shows the progress dialog.
		 */
		boolean isShow = true;

		public LoadTask(boolean isShow) {
			this.isShow = isShow;
		}

		@Override
		protected SearchNewsAndProsResult doInBackground(Void... params) {
			// Runs off the UI thread and reads the current searchKey and page. The page size is
			// fixed at "10", which matches the check against preLoadSize.
			return ETFactory.Instance()
					.CreateIndex()
					.GetMoreOtherNews(searchKey, page + "", "10");
		}

		@Override
		protected void onPostExecute(SearchNewsAndProsResult result) {
			super.onPostExecute(result);
			// Both refresh indicators are always stopped, because the same task serves the first
			// load, pull-down and pull-up. More data is then assumed until an empty result says
			// otherwise.
			dialog.cancel();
			pullToRefreshListVpiew.onPullUpRefreshComplete();
			pullToRefreshListVpiew.onPullDownRefreshComplete();
			pullToRefreshListVpiew.setHasMoreData(true);
			// A null result, a missing list or an empty list all end paging by disabling
			// load-more. Existing items stay in the adapter.
			if (result != null && result.getNewslist() != null
					&& result.getNewslist().size() != 0) {
				adapter.InsertData(result.getNewslist());
				if (firstAsynFlag) {
					firstAsynFlag = false;
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}

				System.out.println("数据加载完成!");
				// These counters are updated only for non-empty pages, so an empty response leaves
				// preLoadSize at its last value.
				preLoadSize = result.getNewslist().size();
				nowLoadSize += preLoadSize;

			} else
				pullToRefreshListVpiew.setHasMoreData(false);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (isShow)
				dialog.show();
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(HealthListActivity.this);
			break;
		case R.id.layout_btn_search:
			// Result code 1000 is returned to the caller before this screen closes. Any handling
			// of that code belongs to the caller.
			setResult(1000);
			application.finishActivity(HealthListActivity.this);
			break;
		case R.id.img:
			// With no stored user the login screen opens. Its success comes back through
			// onActivityResult.
			User storedUser = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", 0,
					HealthListActivity.this);
			if (storedUser == null) {
				IntentUtil.ShowLogin(HealthListActivity.this);

			} else {
				User user = ConfigHelper.GetUserBySharePreference(
						"ETlogin2014", 0,
						HealthListActivity.this);
				// A stored user with a type closes the other activities and switches the main tab
				// to the company or person view.
				if (user != null && user.getUserType() != null) {
					application.finishOtherActivity();
					if (user.getUserType() == UserTypeEnum.Company) {
						tabMain.SetTabName(TabMainEnum.Company);
					} else {
						tabMain.SetTabName(TabMainEnum.Person);
					}
				}
			}
			break;
		// TabHome only closes the other activities, which reveals the root screen. TabShop does
		// the same and also shows the bottom bar for "index".
		case R.id.TabHome: {
			application.finishOtherActivity();
		}
			break;
		case R.id.TabShop: {
			application.finishOtherActivity();
			tabMain.showBottomView(true, "index");
		}
			break;
		case R.id.TabFound: {
			// returnLevel 3 is passed to NewMoreMenuActivity, and a custom transition animation is
			// applied.
			Intent iIntent = new Intent(this,
					NewMoreMenuActivity.class);
			iIntent.putExtra("returnLevel", 3);
			startActivity(iIntent);
			overridePendingTransition(R.anim.danru, R.anim.danchu);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On login success the user is read back from shared preferences, and the main tab is
		// chosen by user type, as in the header image click.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
			Log.i("login", getClass().getName() + "用户登录成功");
			application.setLogin(true);
			User user = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", 0,
					HealthListActivity.this);
			application.finishOtherActivity();
			if (user.getUserType() == UserTypeEnum.Company) {
				tabMain.SetTabName(TabMainEnum.Company);
			} else {
				tabMain.SetTabName(TabMainEnum.Person);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// The clicked item is read from the row view's tag under R.id.ET_OBJ, not from the adapter
		// position.
		SearchNewsInfo data = (SearchNewsInfo) view
				.getTag(R.id.ET_OBJ);
		// When system is "1" and companytype is "0", STDedailtActivity opens with typeid "1". When
		// system is "1" with any other companytype, the company news detail opens with the company
		// id. Any other system value opens the news detail with othertype.
		if (data.getSystem().equals("1")) {
			if ("0".equals(data.getCompanytype())) {
				Intent intent = new Intent(this,
						STDedailtActivity.class);
				intent.putExtra("id", data.getId());
				intent.putExtra("typeid", "1");
				startActivity(intent);
			} else {
				IntentUtil.ShowCompanyNewDetail(this,
						data.getId(), data.getCompanyid());
			}
		} else {
			IntentUtil.ShowNewCompanyNewDetail(this,
					data.getId(), data.getOthertype());
		}
	}
}
