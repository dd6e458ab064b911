/*
 * Builds the home screen: a banner carousel, a notice line, brand, discount, job, activity and
 * lottery grids, plus one product section per category. onCreate binds the views and creates the
 * adapters once. The public result methods (IndexProductTask, ScreenTask, NoticeTask, CompanyTask,
 * ProductYouhuiTask, ActivityTask, LotteryTask, JobTask) then clear and refill those same adapters
 * and reveal their sections. reloadWork is the single refresh path: onResume calls it when the
 * application's reload flag is set and a cached result is missing, and pull-to-refresh calls it
 * after a short delay. Taps are routed by onItemClick, which reads each item view's type tag, and
 * by clickListener, which switches on view id.
 */
package com.allevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allevan.adapter.ActivityAdapter;
import com.allevan.adapter.BrandAdapter;
import com.allevan.adapter.HomeScreenAdapter;
import com.allevan.adapter.IndexMenuAdapter;
import com.allevan.adapter.JobAdapter;
import com.allevan.adapter.MenuProductAdapter;
import com.allevan.adapter.MenuProductTextAdapter;
import com.allevan.adapter.RecomDetailAdapter;
import com.allevan.adapter.YouhuiAdapter;
import com.allevan.asynctask.ErrorLogTask;
import com.allevan.asynctask.HomeTask;
import com.allevan.asynctask.LGuangTask;
import com.allevan.controls.MyGridView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.controls.viewflow.HomeImageAdapter;
import com.allevan.controls.viewflow.RectFlowIndicator;
import com.allevan.controls.viewflow.ViewFlow;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.ComInfo;
import com.allevan.entity.CompanyDetail;
import com.allevan.entity.ETNewsDetail;
import com.allevan.entity.IndexProductInfo;
import com.allevan.entity.IndexProductResult;
import com.allevan.entity.JobInfo;
import com.allevan.entity.MenuProducts;
import com.allevan.entity.NewInfo;
import com.allevan.entity.ProductTitle;
import com.allevan.entity.RecomDetail;
import com.allevan.entity.ScreenInfo;
import com.allevan.entity.UrlInfo;
import com.allevan.entity.adInfo;
import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserLoginResult;
import com.allevan.entity.user.activity.ActivityRockInfo;
import com.allevan.entity.user.activity.ActivityRockResult;
import com.allevan.enums.ETAllEnum;
import com.allevan.enums.IndexEnum;
import com.allevan.enums.IndexMenuEnum;
import com.allevan.enums.LayoutEnum;
import com.allevan.enums.TabMainEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.UIHelper;
import com.allevan.utils.UrlMatch;
import com.allevan.zxing.qrcode.InsertScanLog;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the item listener of every grid it fills and as the pull-to-refresh header
 * listener, so a single onItemClick and onHeaderRefresh serve all sections.
 */
@SuppressLint("InlinedApi")
public class HomeActivity extends Activity implements AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener {
	private final String TAG = "HomeActivity";
	public boolean timeFlag = true;
	public boolean isPress = false;
	HomeImageAdapter imageAdapter;
	RectFlowIndicator indic;
	public ViewFlow viewFlow;
	/**
	 * Replaced by the ad list of the latest screenInfo when runnableUi finds it non-empty.
	 */
	List<adInfo> adInfos = new ArrayList<adInfo>();
	/**
	 * AddMenuProduct appends category sections here and only reloadWork clears it, so it holds
	 * every section added since the last reload; SetProductView renders the whole list.
	 */
	List<MenuProducts> menuProducts = new ArrayList<MenuProducts>();

	// 控件 变量
	RelativeLayout layout_search; // 底部搜索菜单
	RelativeLayout layout_youhui; // 优惠速递
	MyProgressDialog dialog;
	ImageButton my_btn_search; // 搜索按钮
	ImageButton layout_btn_back; // 返回按钮
	PullToRefreshView layout_pull_refresh_view; // 下拉刷新框架
	ScrollView layout_scrollview;
	YouhuiAdapter youhuiAdapter; // 优惠速递
	BrandAdapter brandAdapter; // 品牌跨多
	RelativeLayout layout_job; // 招聘择才
	JobAdapter jobAdapter; // 招聘择才
	LinearLayout layout_notice; // 通知公告
	RelativeLayout layout_activity; // 好运连连
	ActivityAdapter activityAdapter;
	RelativeLayout layout_lottery; // 抽奖快来
	ActivityAdapter lotteryAdapter;
	TextView layout_tv_notice; // 通知公告标题
	HomeScreenAdapter screenAdapter;
	LinearLayout layout_product_content;
	// GridView
	GridView layout_type_gridview;
	GridView layout_new_gridview; // 最新上架
	GridView layout_brand_gridview; // 品牌跨多
	GridView layout_youhui_gridview; // 优惠速递
	GridView layout_job_gridview; // 招聘择才
	GridView layout_product_gridview;
	GridView layout_activity_gridview; // 好运连连
	GridView layout_lottery_gridview; // 抽奖快来

	// 第三方
	MyApplication application;
	TabMain tabMain;
	LGuangTask lg;
	ErrorLogTask elt;
	/**
	 * Created in onCreate on the main thread, so runnables posted here run on the UI thread.
	 */
	Handler handler;
	// 信息
	ScreenInfo screenInfo;
	RecomDetailAdapter recomDetailAdapter;// 最新上架
	/**
	 * Holds the company id last opened from a brand item or a matched banner URL.
	 */
	String CompanyID;
	private User user;
	private InsertScanLog insertScanLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "HomeActivity爆内存检测 onCreate---------------------------");
		// The layout must be set before InitControlsAndBind, because that method finds every view
		// by id.
		setContentView(R.layout.home_layout);
		application = (MyApplication) this.getApplication();
		tabMain = application.getTabMain();
		handler = new Handler();
		InitControlsAndBind();
	}

	/**
	 * Refills the carousel adapter and sets the side buffer to the item count. With two or more
	 * ads it attaches the indicator and auto-advances every 5000 ms from the first item. With
	 * exactly one ad it hides the indicator and starts no timer. runnableUi never calls it with an
	 * empty list.
	 */
	@SuppressLint("NewApi")
	private void setBanner(final List<adInfo> data) {
		imageAdapter.ClearData();
		imageAdapter.AddMoreData(data);
		viewFlow.setAdapter(imageAdapter);
		viewFlow.setmSideBuffer(data.size());
		indic.setVisibility(View.VISIBLE);
		if (data.size() > 1) {
			viewFlow.setFlowIndicator(indic);
			viewFlow.setTimeSpan(5000);
			viewFlow.setSelection(0);
			viewFlow.startAutoFlowTimer();
		} else {
			indic.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up the views, attaches the shared clickListener, and creates each section adapter
	 * once; the result methods later reuse those adapters. It also sizes the banner, registers
	 * this activity with the application, and starts ErrorLogTask and LGuangTask in the
	 * background.
	 */
	@SuppressWarnings("deprecation")
	private void InitControlsAndBind() {
		Log.e("HomeActivity", "HomeActivity InitControlsAndBind");
		layout_product_content = (LinearLayout) findViewById(R.id.layout_product_content);
		layout_scrollview = (ScrollView) findViewById(R.id.layout_scrollview);
		layout_scrollview.setVerticalScrollBarEnabled(false);
		layout_pull_refresh_view = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		// Only the header refresh is used; the footer load-more is turned off.
		layout_pull_refresh_view.setEnablePullLoadMoreDataStatus(false); // 关闭底部加载
		// Resets the header to its idle state before the listener is attached.
		layout_pull_refresh_view.onHeaderRefreshComplete();
		layout_pull_refresh_view.setOnHeaderRefreshListener(this);
		layout_type_gridview = (GridView) findViewById(R.id.layout_type_gridview);
		layout_activity = (RelativeLayout) findViewById(R.id.layout_activity);
		layout_activity_gridview = (GridView) findViewById(R.id.layout_activity_gridview);
		layout_youhui = (RelativeLayout) findViewById(R.id.layout_youhui);
		layout_lottery = (RelativeLayout) findViewById(R.id.layout_lottery);
		layout_lottery_gridview = (GridView) findViewById(R.id.layout_lottery_gridview);
		dialog = new MyProgressDialog(HomeActivity.this, getResources()
				.getString(R.string.str_loading));
		layout_search = (RelativeLayout) findViewById(R.id.layout_search);
		layout_job = (RelativeLayout) findViewById(R.id.layout_job);
		layout_new_gridview = (GridView) findViewById(R.id.layout_new_gridview);
		layout_youhui_gridview = (GridView) findViewById(R.id.layout_youhui_gridview);
		layout_brand_gridview = (GridView) findViewById(R.id.layout_brand_gridview);
		layout_job_gridview = (GridView) findViewById(R.id.layout_job_gridview);
		layout_tv_notice = (TextView) findViewById(R.id.layout_tv_notice);
		layout_notice = (LinearLayout) findViewById(R.id.layout_notice);
		// A transparent selector, so pressed job items show no highlight.
		layout_job_gridview.setSelector(new ColorDrawable(0));
		my_btn_search = (ImageButton) findViewById(R.id.my_btn_search);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_search.setOnClickListener(clickListener);
		layout_notice.setOnClickListener(clickListener);
		layout_activity.setOnClickListener(clickListener);
		layout_youhui.setOnClickListener(clickListener);
		layout_lottery.setOnClickListener(clickListener);
		layout_btn_back.setOnClickListener(clickListener);
		UIHelper.SetLayoutParams(layout_search, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(layout_notice, LayoutEnum.Height, 640);
		// 为菜单添加适配器
		IndexMenuAdapter indexMenuAdapter = new IndexMenuAdapter(HomeActivity.this);
		layout_type_gridview.setAdapter(indexMenuAdapter);
		layout_type_gridview.setOnItemClickListener(this);
		// 初始化
		recomDetailAdapter = new RecomDetailAdapter(HomeActivity.this);
		brandAdapter = new BrandAdapter(HomeActivity.this, 4);
		youhuiAdapter = new YouhuiAdapter(HomeActivity.this, 4, clickListener);
		jobAdapter = new JobAdapter(HomeActivity.this);
		activityAdapter = new ActivityAdapter(HomeActivity.this);
		lotteryAdapter = new ActivityAdapter(HomeActivity.this);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		indic = (RectFlowIndicator) findViewById(R.id.viewflowindic);
		// -1 equals ViewGroup.LayoutParams.MATCH_PARENT. The other value is a third of
		// EtuiConfig.ScreenWidth, so a width of 1080 px gives 360 px.
		LinearLayout.LayoutParams layoutParams = UIHelper
				.SetLinearLayoutParams(-1, EtuiConfig.ScreenWidth / 3);
		viewFlow.setLayoutParams(layoutParams);
		imageAdapter = new HomeImageAdapter(this);
		SetItemRect();
		disableAutoScrollToBottom();
		// Lets code holding the application reach this activity.
		application.setHomeActivity(this);
		my_btn_search.setOnClickListener(clickListener);
		elt = new ErrorLogTask(this);
		elt.execute();
		lg = new LGuangTask(application);
		lg.execute();
	}

	/**
	 * Copies the display's pixel size into the static EtuiConfig fields that layout code reads,
	 * such as the banner height.
	 */
	private void SetItemRect() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		EtuiConfig.ScreenWidth = dm.widthPixels;
		EtuiConfig.ScreenHeight = dm.heightPixels;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked and requestCode is ignored. A login success switches the tab
		// to the Person tab, and a payment success does nothing here.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
			// 登录成功
			tabMain.SetTabName(TabMainEnum.Person);
		} else if (resultCode == EtuiConfig.ET_PAY_SUCCESS) {
			// 订单支付成功后，这里在放点东西
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void DialogCancel() {
		layout_pull_refresh_view.setVisibility(View.VISIBLE);
		findViewById(R.id.layout_tv_copyright).setVisibility(View.VISIBLE);
		layout_pull_refresh_view.onHeaderRefreshComplete();
	}

	// 用于菜单加载
	public void IndexProductTask(IndexProductResult result) {
		// A null or empty goods list returns without changing any view, so sections from earlier
		// calls stay shown.
		if (result == null || result.getGoodslist() == null
				|| result.getGoodslist().size() == 0) {
			return;
		}
		Log.i(TAG, "HomeActivity爆内存检测 IndexProductTask VIEW");
		for (int i = 0; i < result.getGoodslist().size(); i++) {
			IndexProductInfo info = result.getGoodslist().get(i);
			// The face type becomes an int, with 1 passed as SafeInt's fallback. A value of 0
			// fills the newest-products grid, values matching an IndexMenuEnum entry add a
			// category section, and any other value is skipped. The isLeft flag alternates true
			// and false down the category order.
			int id = StringUtils.SafeInt(info.getFacetype(), 1);
			if (id == 0) {
				// 最新上架
				recomDetailAdapter.Clear();
				recomDetailAdapter.AddMoreData(info.getRecomlist());
				layout_new_gridview.setAdapter(recomDetailAdapter);
				layout_new_gridview.setOnItemClickListener(this);
			} else if (id == IndexMenuEnum.Clother.GetMenuValue()) {
				// 女装
				AddMenuProduct(IndexMenuEnum.Clother.GetMenuValue(),
						R.drawable.t_clothes, true,
						getResources().getString(R.string.menu_clother),
						info.getRecomlist());
			} else if (id == IndexMenuEnum.Food.GetMenuValue()) {
				// 美食
				AddMenuProduct(IndexMenuEnum.Food.GetMenuValue(),
						R.drawable.t_food, false,
						getResources().getString(R.string.menu_food),
						info.getRecomlist());
			} else if (id == IndexMenuEnum.Live.GetMenuValue()) {
				// 居家
				AddMenuProduct(IndexMenuEnum.Live.GetMenuValue(),
						R.drawable.t_house, true,
						getResources().getString(R.string.menu_live),
						info.getRecomlist());
			} else if (id == IndexMenuEnum.Tour.GetMenuValue()) {
				// 旅游
				AddMenuProduct(IndexMenuEnum.Tour.GetMenuValue(),
						R.drawable.t_tour, false,
						getResources().getString(R.string.menu_tour),
						info.getRecomlist());
			} else if (id == IndexMenuEnum.Car.GetMenuValue()) {
				// 汽车
				AddMenuProduct(IndexMenuEnum.Car.GetMenuValue(),
						R.drawable.t_car, true,
						getResources().getString(R.string.menu_car),
						info.getRecomlist());
			} else if (id == IndexMenuEnum.Shuma.GetMenuValue()) {
				// 数码
				AddMenuProduct(IndexMenuEnum.Shuma.GetMenuValue(),
						R.drawable.t_shuma, false,
						getResources().getString(R.string.menu_shuma),
						info.getRecomlist());
			} else if (id == IndexMenuEnum.Mother.GetMenuValue()) {
				// 母婴
				AddMenuProduct(IndexMenuEnum.Mother.GetMenuValue(),
						R.drawable.t_mother, true,
						getResources().getString(R.string.menu_mother),
						info.getRecomlist());
			} else if (id == IndexMenuEnum.Hair.GetMenuValue()) {
				// 毛发
				AddMenuProduct(IndexMenuEnum.Hair.GetMenuValue(),
						R.drawable.t_hair, false,
						getResources().getString(R.string.menu_hair),
						info.getRecomlist());
			}
		}
		// Rebuilds the category views once, after every section of this result has been appended.
		SetProductView();
	}

	// 轮播图
	public void ScreenTask(ScreenInfo result) {
		// Only stores the result and posts the work, so it may be called off the UI thread.
		// runnableUi reads the field when it runs, so a later call made before that replaces the
		// data.
		screenInfo = result;
		handler.post(runnableUi);
	}

	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			// With no ads, the search bar is revealed and the carousel is left as it was.
			if (screenInfo == null || screenInfo.getAdlist() == null
					|| screenInfo.getAdlist().size() == 0) {
				layout_search.setVisibility(View.VISIBLE);
				return;
			} else {
				adInfos = screenInfo.getAdlist();
				setBanner(adInfos);
			}
		}
	};

	// 通知公告
	public void NoticeTask(NewInfo result) {
		// Only the first news item is shown. Its firm id, news id and title are kept as tags on
		// the notice view, and the view becomes visible only when a news item exists.
		if (result == null || result.getNewlist() == null
				|| result.getNewlist().size() == 0) {
			return;
		}
		ETNewsDetail data = result.getNewlist().get(0);
		layout_tv_notice.setText(data.getNewtitle());
		layout_notice.setTag(R.id.ET_NOTICE_FID, data.getFirmid());
		layout_notice.setTag(R.id.ET_NOTICE_NID, data.getNewid());
		layout_notice.setTag(data.getNewtitle());
		layout_notice.setVisibility(View.VISIBLE);
	}

	/**
	 * 品牌跨多
	 */
	public void CompanyTask(ComInfo result) {
		// Adds a brand-title placeholder (firm id "0") to the company list. With five or more
		// companies it goes at index 4. With fewer it goes before the last entry, so 3 companies
		// put it third of four. The guard above guarantees at least one company.
		if (result == null || result.getComlist() == null
				|| result.getComlist().size() == 0) {
			return;
		}
		List<CompanyDetail> list = result.getComlist();
		CompanyDetail data = new CompanyDetail();
		ProductTitle pt = new ProductTitle();
		pt.setBgDrawable(R.drawable.brand_192);
		pt.setTitle("品牌荟萃");
		data.setProductTitle(pt);
		data.setFirmid("0");
		if (list.size() >= 5) {
			list.add(4, data);
		} else if (list.size() > 0) {
			list.add(list.size() - 1, data);
		}
		brandAdapter.Clear();
		brandAdapter.AddMoreData(list);
		// Guards the brand grid against a null lookup before binding.
		if (layout_brand_gridview != null) {
			layout_brand_gridview.setAdapter(brandAdapter);
			layout_brand_gridview.setOnItemClickListener(this);
		}
	}

	// 优惠速递
	public void ProductYouhuiTask(CompanyPreferentInfo2 result) {
		// The discount section becomes visible only with a non-empty list. The server date is
		// passed to the adapter along with the items.
		if (result == null || result.getPreferential() == null
				|| result.getPreferential().size() == 0) {
			return;
		}
		layout_youhui.setVisibility(View.VISIBLE);
		List<CompanyPreferentDetail2> list = result.getPreferential();
		youhuiAdapter.Clear();
		youhuiAdapter.AddMoreData(list, result.getDatenow());
		layout_youhui_gridview.setAdapter(youhuiAdapter);
		layout_youhui_gridview.setOnItemClickListener(this);
	}

	/**
	 * Wraps one category's title image, side flag, name and products into a MenuProducts and
	 * appends it to menuProducts.
	 */
	private void AddMenuProduct(int id, int img, boolean isLeft, String name,
			List<RecomDetail> rds) {
		MenuProducts obj = new MenuProducts();
		obj.setId(id);
		obj.setImage(img);
		obj.setLeftOrRight(isLeft);
		obj.setName(name);
		obj.setProducts(rds);
		menuProducts.add(obj);
	}

	/**
	 * Removes every previous section, then inflates one block per menuProducts entry. Each block
	 * holds an image grid and a text grid for the same menu, and both route taps to onItemClick.
	 */
	private void SetProductView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		layout_product_content.removeAllViewsInLayout();
		for (MenuProducts menu : menuProducts) {
			LinearLayout marginLayout = (LinearLayout) inflater.inflate(
					R.layout.index_gridview_product, null, false);
			MyGridView gvProduct = (MyGridView) marginLayout
					.findViewById(R.id.layout_gridview);
			MyGridView gvText = (MyGridView) marginLayout
					.findViewById(R.id.layout_gridview_text);
			gvProduct.setAdapter(new MenuProductAdapter(HomeActivity.this, menu));
			gvProduct.setOnItemClickListener(this);
			gvText.setAdapter(new MenuProductTextAdapter(HomeActivity.this, menu));
			gvText.setOnItemClickListener(this);
			layout_product_content.addView(marginLayout);
		}
	}

	/**
	 * 好运连连
	 * 
	 * @param result
	 */
	public void ActivityTask(ActivityRockResult result) {
		// The section is made visible whenever the list is non-empty, but the grid is filled only
		// when ret is "0".
		if (result == null || result.getList() == null
				|| result.getList().size() == 0) {
			return;
		}
		layout_activity.setVisibility(View.VISIBLE);
		if ("0".equals(result.getRet())) {
			layout_activity.setVisibility(View.VISIBLE);
			activityAdapter.ClearData();
			activityAdapter.AddMoreData(result.getList());
			layout_activity_gridview.setAdapter(activityAdapter);
			layout_activity_gridview.setOnItemClickListener(this);
		}
	}

	/**
	 * 抽奖快来
	 * 
	 * @param result
	 */
	public void LotteryTask(ActivityRockResult result) {
		// Unlike ActivityTask, the lottery section stays hidden unless ret is "0".
		if (result == null || result.getList() == null
				|| result.getList().size() == 0) {
			return;
		}
		if ("0".equals(result.getRet())) {
			layout_lottery.setVisibility(View.VISIBLE);
			lotteryAdapter.ClearData();
			lotteryAdapter.AddMoreData(result.getList());
			layout_lottery_gridview.setAdapter(lotteryAdapter);
			layout_lottery_gridview.setOnItemClickListener(this);
		}
	}

	// 招聘择才
	public void JobTask(JobInfo result) {
		// Ends the refresh state before validating the result; an empty list or a ret other than
		// "0" leaves the job section untouched.
		DialogCancel();
		if (result == null || result.getRecruitlist() == null
				|| result.getRecruitlist().size() == 0) {
			return;
		}
		if ("0".equals(result.getRet())) {
			layout_job.setVisibility(View.VISIBLE);
			jobAdapter.Clear();
			jobAdapter.AddMoreData(result.getRecruitlist());
			layout_job_gridview.setAdapter(jobAdapter);
			layout_job_gridview.setOnItemClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		// Restarts the carousel timer that onPause stopped. A pending order turn switches to the
		// Person tab.
		super.onResume();
		Log.i(TAG, "HomeActivity onResume");
		if (viewFlow != null) {
			viewFlow.startAutoFlowTimer();
		}
		if (application.isTurnOrder()) {
			tabMain.SetTabName(TabMainEnum.Person);
		}
		// A reload happens only when the flag is set and at least one cached result is missing.
		// The flag is cleared before reloadWork, so later resumes do not reload again.
		if (application.isReload()) {
			if (application.getScreenInfo() == null
					|| application.getIndexProductResult() == null
					|| application.getNewInfo() == null
					|| application.getComInfo() == null
					|| application.getPreferentInfo() == null
					|| application.getJobInfo() == null
					|| application.getActivityRockResult() == null) {
				// 重新加载
				application.setReload(false);
				Log.i(TAG, "HomeActivity爆内存检测 重新加载");
				reloadWork();
			}
		}
		// Logs a pending scan once, then shows the bottom bar in its index state.
		insertScanLog();
		tabMain.showBottomView(true, "index");
	}

	/**
	 * Stops any running HomeTask and cancels a running login check. Without network it returns
	 * early, so the old content stays on screen. With network it empties the adapters, hides the
	 * notice, clears the category sections and stops the carousel before a new HomeTask starts
	 * loading.
	 */
	private void reloadWork() {
		HomeTask.stopHomeTask();
		if (checkLoginTask != null
				&& checkLoginTask.getStatus() == AsyncTask.Status.RUNNING) {
			checkLoginTask.cancel(true);
		}
		if (AppUtil.CheckNetworkState(this)) {
			if (imageAdapter != null) {
				imageAdapter.ClearData();
			}
			if (recomDetailAdapter != null) {
				recomDetailAdapter.Clear();
			}
			if (brandAdapter != null) {
				brandAdapter.Clear();
			}
			if (youhuiAdapter != null) {
				youhuiAdapter.Clear();
			}
			if (jobAdapter != null) {
				jobAdapter.Clear();
			}
			if (imageAdapter != null) {
				imageAdapter.ClearData();
			}
			if (layout_notice != null) {
				layout_notice.setVisibility(View.GONE);
			}
			if (menuProducts != null) {
				menuProducts.clear();
			}
			if (viewFlow != null) {
				viewFlow.stopAutoFlowTimer();
			}
			// 加载
			new HomeTask("HomeActivity", application);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops auto-advance while the screen is not in front; onResume starts it again.
		if (viewFlow != null) {
			viewFlow.stopAutoFlowTimer();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 返回意图
	 * 
	 * @param data
	 */
	public void ReturnIntent(UrlInfo data, String url) {
		// A null URL match opens the raw URL in a web view. A company match reads the stored user
		// and opens the company page. Product and discount matches open their detail pages. Any
		// other type falls back to the web view.
		if (data == null) {
			IntentUtil.ShowIndexWebView(HomeActivity.this, url, "");
		} else if (data.getType() == ETAllEnum.Company.GetETAllValue()) {
			// 跳转到品牌里面
			CompanyID = StringUtils.SafeString(data.getId());
			user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,
					HomeActivity.this);
			IntentUtil.ShowCompany(HomeActivity.this, CompanyID, user);
		} else if (data.getType() == ETAllEnum.Product.GetETAllValue()) {
			// 产品
			IntentUtil.ShowProductDetail(HomeActivity.this, data.getId(), true,
					" ");
		} else if (data.getType() == ETAllEnum.Preferent.GetETAllValue()) {
			// 跳转到优惠详情
			IntentUtil.ShowPreferentDetail(HomeActivity.this, data.getId());
		} else {
			IntentUtil.ShowIndexWebView(HomeActivity.this, url, "");
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Views without an ET_TYPE_ID tag are ignored. The tag must be an Integer, or the cast
		// throws ClassCastException.
		if (view.getTag(R.id.ET_TYPE_ID) != null) {
			int typeID = (Integer) view.getTag(R.id.ET_TYPE_ID);
			if (typeID == IndexEnum.Job.GetTypeValue()) {
				// 招聘
				String url = view.getTag(R.id.ET_JOB_URL).toString();
				String title = view.getTag(R.id.ET_JOB_TITLE).toString();
				IntentUtil.ShowIndexWebView(HomeActivity.this, url, title);
			} else if (typeID == IndexEnum.Screen.GetTypeValue()) {
				// 轮播图
				String url = view.getTag().toString();
				UrlInfo data = UrlMatch.FLDMatch(url);
				ReturnIntent(data, url);
			} else if (typeID == IndexEnum.Brand.GetTypeValue()) {
				// 品牌跨多
				int type = (Integer) view.getTag(R.id.ET_TYPE);
				// Only type 1 opens a company page; every other brand item switches to the Brand
				// tab.
				if (type == 1) {
					CompanyID = StringUtils
							.SafeString(view.getTag(R.id.ET_COMPANY_ID));
					user = ConfigHelper.GetUserBySharePreference("ETlogin2014",
							0, HomeActivity.this);
					IntentUtil.ShowCompany(HomeActivity.this, CompanyID, user);
				} else {
					tabMain.SetTabName(TabMainEnum.Brand);
				}
			} else if (typeID == IndexEnum.Preferent.GetTypeValue()) {
				// 优惠速递
				IntentUtil
						.ShowPreferentDetail(
								HomeActivity.this,
								StringUtils.SafeInt(
										view.getTag(R.id.ET_PREFERENT_ID), -1));
			} else if (typeID == IndexEnum.New.GetTypeValue()) {
				// 最新上架
				IntentUtil
						.ShowProductDetail(
								HomeActivity.this,
								StringUtils.SafeInt(
										view.getTag(R.id.ET_PRODUCT_ID), 0),
								true, " ");
			} else if (typeID == IndexEnum.Menu.GetTypeValue()) {
				// 产品菜单
				IntentUtil.ShowIndexProducts(HomeActivity.this, StringUtils
						.SafeInt(view.getTag(), 0), StringUtils
						.SafeString(view.getTag(R.id.ET_TITLE)));
			} else if (typeID == IndexEnum.Activity.GetTypeValue()) {
				// 好运连连或抽奖快来
				ActivityRockInfo info = (ActivityRockInfo) view.getTag();
				// Activity and lottery items share this type; the whole ActivityRockInfo is stored
				// as the view's tag.
				user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,
						HomeActivity.this);
				IntentUtil.ShowActivityRock(HomeActivity.this, info, user);
			}
		}
	}

	/**
	 * Re-checks the stored credentials before opening the personal center. The login runs in the
	 * background while a loading dialog is shown, and onPostExecute closes the dialog.
	 */
	class CheckLoginTask extends AsyncTask<User, Integer, UserLoginResult> {
		@Override
		protected UserLoginResult doInBackground(User... params) {
			return ETFactory.Instance().CreateUser()
					.Login(params[0].getUserName(), params[0].getUserPwd());
		}

		@Override
		protected void onPostExecute(UserLoginResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null result, or a ret that is not 0 (a non-number counts as the -1 fallback),
			// sends the user to login; only ret 0 switches to the Person tab.
			if (result == null) {
				IntentUtil.ShowLogin(HomeActivity.this);
			} else {
				int login = StringUtils.SafeInt(result.getRet(), -1);
				if (login != 0) {
					IntentUtil.ShowLogin(HomeActivity.this);
				} else {
					tabMain.SetTabName(TabMainEnum.Person);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setAsyncTask(this, true);
			dialog.setMsg("正在加载...");
			dialog.show();
		}
	}

	/**
	 * Kept so reloadWork can cancel a login check that is still running.
	 */
	CheckLoginTask checkLoginTask;

	/**
	 * Switches on the clicked view's id. Any unmatched view, such as the discount items that
	 * receive this listener, is treated as a product, and its ET_PRODUCT_ID tag is read with 0 as
	 * the fallback.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_search:
				// 准备跳转到搜索页面
				Intent typeIntent = new Intent(HomeActivity.this,
						TypeActivity.class);
				startActivity(typeIntent);
				break;
			case R.id.layout_btn_member:
				// 跳转到个人中心
				User loginUser = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,
						HomeActivity.this);
				// Without a stored user, login opens straight away; otherwise the stored
				// credentials are verified first.
				if (loginUser == null) {
					IntentUtil.ShowLogin(HomeActivity.this);
				} else {
					checkLoginTask = new CheckLoginTask();
					checkLoginTask.execute(loginUser);
				}
				break;
			case R.id.layout_activity:
				// 跳转到活动页
				IntentUtil.ShowActivity(HomeActivity.this,
						ActivitiesListActivity.class);
				break;
			case R.id.layout_lottery:
				// 跳转到抽奖页
				IntentUtil.ShowCompanyDraw(HomeActivity.this, "0", "");
				break;
			case R.id.my_btn_search:
			case R.id.layout_btn_search:
				// 搜索按钮
				IntentUtil.ShowIndexSearch(HomeActivity.this);
				break;
			case R.id.layout_notice:
				// 通知公告
				IntentUtil.ShowCompanyNews2(HomeActivity.this, "4");
				break;
			case R.id.layout_youhui:
				// 跳转到优惠页面
				IntentUtil.ShowActivity(HomeActivity.this,
						PreferentsActivity.class);
				break;
			case R.id.layout_btn_back:
				// 当从产品界面进入首页时，需要做类似于返回的意图
				tabMain.goBackWebHome();
				break;
			default:
				// 跳转到产品详情页
				IntentUtil.ShowProductDetail(HomeActivity.this,
						StringUtils.SafeInt(v.getTag(R.id.ET_PRODUCT_ID), 0),
						true, " ");
				break;
			}
		}
	};

	/**
	 * super is never called and false is returned for every key, so Activity's default key
	 * handling, including Back, does not run here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.e(TAG, "关闭了哇");
		}
		return false;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Focus handling is applied again before the reload, which may re-inflate child views.
		disableAutoScrollToBottom();
		// After 500 ms the header animation ends and reloadWork runs; without network that reload
		// changes nothing.
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				layout_pull_refresh_view.onHeaderRefreshComplete();
				reloadWork();
			}
		}, 500);
	}

	private void disableAutoScrollToBottom() {
		// 让ScrollView先于子控件获取焦点，避免自动滚动到底部
		layout_scrollview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		layout_scrollview.setFocusable(true);
		layout_scrollview.setFocusableInTouchMode(true);
		layout_scrollview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the carousel timer so it does not keep running after the activity is destroyed.
		if (viewFlow != null) {
			viewFlow.stopAutoFlowTimer();
		}
	}

	/**
	 * insert scan log on home
	 */
	private void insertScanLog() {
		// The scan flag is reset first, so each pending scan is logged once. Only three of the
		// five array slots are filled and the rest stay null. The logger is closed right after its
		// single insert.
		if (application.isScan()) {
			application.setScan(false);
			insertScanLog = new InsertScanLog(HomeActivity.this);
			String[] ss = new String[5];
			ss[0] = String.valueOf(R.id.LINKSELF_HOME);
			ss[1] = "正全易推";
			ss[2] = "正全易推";
			insertScanLog.insertHomeLink(ss);
			insertScanLog.close();
		}
	}
}
