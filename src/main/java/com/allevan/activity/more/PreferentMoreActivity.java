/*
 * Lists preferential entries for the line id passed in the starting intent, in a single-column
 * grid, fetching 10 per page in a background task. InitControlsAndBind binds the views and starts
 * page 1. A pull-down resets the paging state through InitVariable and reloads page 1, while a
 * pull-up asks for the next page only when the last page was full. ProductTask's onPostExecute
 * appends each page to the adapter and records its size in preLoadSize, which decides whether
 * another pull-up may load more. One click listener, shared with the adapter, sends header,
 * head-image and bottom-tab taps through MyApplication and TabMain.
 */
package com.allevan.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.NewMoreMenuActivity;
import com.allevan.activity.TabMain;
import com.allevan.adapter.usercenter.PreferentAdapter;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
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

public class PreferentMoreActivity extends Activity implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	GridView gridView;
	PreferentAdapter adapter;
	RelativeLayout empty_data_layout; // 无数据显示
	TextView layout_tv_notdata; // 无数据提示
	PullToRefreshView refreshView;
	/**
	 * Read from the "lineid" extra in InitControlsAndBind and sent with every page request; it is
	 * null when the extra is absent.
	 */
	String lineid;
	MyProgressDialog dialog;
	TabMain tabMain;
	MyApplication application;
	CircleImageView head_img;
	TextView tvTitle;
	RadioButton TabShop, TabHome;
	Button TabFound;

	/**
	 * One-based page number read by each request; a pull-up raises it before loading and a failed
	 * load steps it back.
	 */
	int page = 1;
	/**
	 * Size of the last non-empty page. A value of 10 or more, the page size requested, lets a
	 * pull-up fetch another page, and an empty page sets it to 0.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of rows added, summed from each page's size.
	 */
	int nowLoadSize = 0;
	/**
	 * Stays true until the first non-empty result, which attaches the adapter and item click
	 * listener to the grid; later results only notify the adapter.
	 */
	boolean firstAsynFlag = true;
	ImageButton layout_btn_search;// 搜索按钮
	/**
	 * Shared by the header buttons, head image, bottom tabs and the adapter, which gets it in its
	 * constructor, so it dispatches on view id and ignores ids not listed.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.TabHome:
				application.finishOtherActivity();
				break;
			case R.id.layout_btn_back:
				application.finishActivity(PreferentMoreActivity.this);
				break;
			case R.id.layout_btn_search:
				IntentUtil.ShowWebIndexSearch(PreferentMoreActivity.this);
				break;
			case R.id.img:

				// With no user saved in the preferences, the login screen opens and no tab change
				// happens.
				User authUser = ConfigHelper.GetUserBySharePreference(
						"ETlogin2014", 0, PreferentMoreActivity.this);
				if (authUser == null) {
					IntentUtil.ShowLogin(PreferentMoreActivity.this);
					return;
				}
				// The user is read a second time, and a user with no type set gets no navigation.
				User u = ConfigHelper.GetUserBySharePreference(
						"ETlogin2014", 0, PreferentMoreActivity.this);
				if (u != null && u.getUserType() != null) {
					// Other activities are closed first, then TabMain switches to the company or
					// the person tab depending on the user type.
					application.finishOtherActivity();
					if (u.getUserType() == UserTypeEnum.Company) {
						tabMain.SetTabName(TabMainEnum.Company);
					} else {
						// 进入个人中心
						tabMain.SetTabName(TabMainEnum.Person);
					}
				}
				break;
			case R.id.TabFound:
				Intent fIntent = new Intent(PreferentMoreActivity.this,
						NewMoreMenuActivity.class);
				fIntent.putExtra("returnLevel", 3);
				startActivity(fIntent);
				overridePendingTransition(R.anim.danru, R.anim.danchu);
				break;
			case R.id.TabShop:
				application.finishOtherActivity();
				tabMain.showBottomView(true, "index");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.preferent_more_layout);
		// application and tabMain must be set before InitControlsAndBind, because it registers the
		// activity with application and the click handlers use both.
		application = (MyApplication) this.getApplication();
		tabMain = application.getTabMain();
		InitControlsAndBind();
		Log.d("PreferentsActivity", "onCreate");

	}

	/**
	 * 方法:初始化变量
	 */
	private void InitVariable() {
		page = 1; // 当前第几页
		preLoadSize = 0; // 上次加载的记录条数
		nowLoadSize = 0; // 当前加载的记录条数
		firstAsynFlag = true;
		// On the first call, from InitControlsAndBind, the adapter does not exist yet and clearing
		// is skipped; on a pull-down the old rows are removed before the reload.
		if (adapter != null) {
			adapter.ClearData();
		}
	}

	private void InitControlsAndBind() {
		lineid = getIntent().getStringExtra("lineid");
		application.addActivity(this);
		InitVariable();
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		layout_btn_search = (ImageButton) findViewById(R.id.layout_btn_search);
		layout_btn_search.setOnClickListener(clickListener);
		tvTitle = (TextView) findViewById(R.id.layout_tv_title);
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		gridView = (GridView) findViewById(R.id.layout_gridview);
		gridView.setNumColumns(1);
		UIHelper.setGridViewHeight(this, gridView, 49);
		findViewById(R.id.layout_btn_back).setOnClickListener(clickListener);
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata
				.setText(getResources().getString(R.string.str_notdata));
		tvTitle.setText("优惠券");
		empty_data_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);
		adapter = new PreferentAdapter(this, clickListener);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		head_img = (CircleImageView) findViewById(R.id.img);
		head_img.setOnClickListener(clickListener);
		TabHome = (RadioButton) findViewById(R.id.TabHome);
		TabShop = (RadioButton) findViewById(R.id.TabShop);
		TabFound = (Button) findViewById(R.id.TabFound);
		TabFound.setOnClickListener(clickListener);
		TabHome.setOnClickListener(clickListener);
		TabShop.setOnClickListener(clickListener);
		// A missing or empty head image URL shows the default drawable, and an empty value stored
		// on the login result is replaced with null.
		if (application.getUserLoginResult() != null
				&& StringUtils.isNotEmpty(application.getUserLoginResult()
						.getHeadimg())) {
			head_img.setImageUrl(application.getUserLoginResult().getHeadimg());
		} else {
			head_img.setImageResource(R.drawable.default_head_img);
			if (application.getUserLoginResult() != null) {
				application.getUserLoginResult().setHeadimg(null);
			}
		}
		// Image loading pauses while the grid flings but keeps going during ordinary scrolling.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		// Loads page 1; onPreExecute shows the loading dialog before the request runs.
		new ProductTask().execute();
	}

	private void DoBack() {
		application.finishActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen through the application's finishActivity, the same path the
		// header back button takes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
			return true;
		}
		// Only Back is consumed here. Other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter stores each entry's id as a String tag under ET_PREFERENT_ID; it is parsed
		// to an int for the detail screen.
		String data = (String) view.getTag(R.id.ET_PREFERENT_ID);
		IntentUtil.ShowPreferentDetail(this, Integer.parseInt(data));
	}

	@Override
	protected void onDestroy() {
		Log.d("PreferentsActivity", "onDestroy");
		// Clearing the adapter makes a task result that arrives after destruction return early
		// instead of touching views.
		adapter = null;
		application.finishActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Runs 500 ms later on the UI thread, and closes the header indicator before checking the
		// network.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onHeaderRefreshComplete();
				if (AppUtil.CheckNetworkState(PreferentMoreActivity.this)) {
					// Resets the page, counters and adapter data before the new request, so the
					// reload starts at page 1 rather than appending. Without a network connection
					// only the header indicator stops.
					InitVariable();
					new ProductTask().execute();

				}
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(PreferentMoreActivity.this)) {
					// Example: a last page of 10 rows may have more behind it, so page 2 becomes 3
					// and a task starts; a last page of 7 rows, or an empty one, shows the
					// all-loaded toast instead.
					if (preLoadSize >= 10) {
						page++;
						new ProductTask().execute();
					} else {
						Toast.makeText(PreferentMoreActivity.this,
								"内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}

		}, 500);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful login, the same company or person tab switch as the head-image click
		// is made, based on the saved user's type.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
			Log.i("login", this.getClass().getName() + "用户登录成功");
			application.setLogin(true);
			User u = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,
					PreferentMoreActivity.this);
			application.finishOtherActivity();
			if (u.getUserType() == UserTypeEnum.Company) {
				tabMain.SetTabName(TabMainEnum.Company);
			} else {
				// 进入个人中心
				tabMain.SetTabName(TabMainEnum.Person);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fetches one page off the UI thread, reading page and lineid when doInBackground runs, and
	 * applies the result on the UI thread.
	 */
	class ProductTask extends
			AsyncTask<Void, Integer, CompanyPreferentInfo2> {

		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {
			// The page size "10" sent here matches the threshold checked in onFooterRefresh.
			return ETFactory.Instance()
					.CreateIndex()
					.GetPreferentialByPage(lineid, page + "", "10", "", "1");
		}

		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			// The activity has been destroyed, so the result is dropped.
			if (adapter == null) {
				return;
			}
			dialog.cancel();
			if (result == null) {
				// A failed page is stepped back so the next pull asks for it again.
				if (page > 1) {
					page--;
				}
				Toast.ToastMessage(
						PreferentMoreActivity.this,
						PreferentMoreActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				if (result.getPreferential() != null
						&& result.getPreferential().size() != 0) {
					empty_data_layout.setVisibility(View.GONE);
					adapter.AddMoreData(result.getPreferential(), result
							.getDatenow());
					if (firstAsynFlag) {
						gridView.setAdapter(adapter);
						gridView.setOnItemClickListener(PreferentMoreActivity.this);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					// Example: pages of 10 and then 4 rows leave nowLoadSize at 14 and preLoadSize
					// at 4, so the next pull-up only shows the toast.
					preLoadSize = result.getPreferential().size();
					nowLoadSize += preLoadSize;
				} else {
					// An empty later page keeps the rows already listed and ends paging. The empty
					// view appears only when nothing is shown at all.
					preLoadSize = 0;
					if (adapter == null || adapter.getCount() == 0) {
						empty_data_layout.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		protected void onPreExecute() {// 当在主线程执行一些任务时调用。

			super.onPreExecute();
			dialog.show();
		};
	}
}
