/*
 * Runs a keyword search within one company's products, offers, news or job posts and shows the
 * result pages in a pull-to-refresh grid. The dropdown or an intent extra sets TypeID. Pressing
 * Enter copies the box text and TypeID into searchKey and searchType, resets the paging state and
 * starts a SearchTask. The task fetches one page of 10 on a background thread, and onPostExecute
 * appends it to that type's adapter, restyling the grid when the type changes. Header pulls reload
 * page 1, footer pulls ask for the next page only while the last one came back full, and tapping a
 * row opens its detail screen.
 */
package com.allevan.activity.company;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.TabMain;
import com.allevan.adapter.SearchJobAdapter;
import com.allevan.adapter.SearchNewsAdapter;
import com.allevan.adapter.SearchPreferentAdapter;
import com.allevan.adapter.SearchProductAdapter;
import com.allevan.controls.DownPopupWindow;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.JobsInfo;
import com.allevan.entity.NewsInfo;
import com.allevan.entity.PreferentDetail;
import com.allevan.entity.ProductInfo;
import com.allevan.entity.SearchInfo;
import com.allevan.enums.ETTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class CompanySearchActivity extends Activity implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	/**
	 * Dropdown position plus one (1 to 4) for the type currently chosen; it only takes effect when
	 * a search copies it into searchType.
	 */
	int TypeID = 1;
	/**
	 * Type whose grid style and adapter were last applied by ClearGridView; 0 matches no dropdown
	 * type, so the first result always restyles the grid.
	 */
	int beforeTypeID = 0;
	TabMain tMain;
	MyProgressDialog dialog;
	GridView gridview;
	SearchProductAdapter productAdapter;
	SearchPreferentAdapter preferentAdapter;
	SearchNewsAdapter newsAdapter;
	SearchJobAdapter jobAdapter;
	PullToRefreshView refreshView;
	RelativeLayout layout_choice;
	TextView layout_tv_title;
	EditText layout_et_search;
	/** 为空的布局 */
	RelativeLayout empty_data_layout;
	/** 为空提示 */
	TextView layout_tv_notdata;
	/**
	 * Holds only the most recently started task; earlier tasks keep running unreferenced.
	 */
	SearchTask st;
	MyApplication application;
	int searchType = 1; // 搜索类型
	String searchKey = ""; // 搜索关键字
	int page = 1; // 当前页数
	/**
	 * Row count of the last page received; a full page of 10 means another page may exist.
	 */
	int preLoadSize = 0; // 上次加载的条数
	int nowLoadSize = 0; // 已经加载的长度
	String companyID;
	/**
	 * True until the first non-empty result after a reset, which attaches the adapter to the grid;
	 * later pages only notify it.
	 */
	boolean firstAsynFlag = true; // 首次异步加载
	/**
	 * Set when Enter starts a search so the repeated key events of one press (down and up) do not
	 * start a second one; cleared by tapping the box or by ehandler.
	 */
	boolean searchFlag = false; // 回车搜索标志，防止重复搜索

	CompanyActivity companyActivity; // 主页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_search_layout);
		application = (MyApplication) getApplication();
		companyActivity = application.getCompanyActivity();
		InitControlsAndBind();
		InitDownPopupWindow();

		// An intent with this flag runs autoSearch at once and skips the automatic keyboard in
		// onResume.
		isUrlJump = getIntent().getBooleanExtra("eturljumpkey2014", false);
		if (isUrlJump) {
			autoSearch();
		}
	}

	/**
	 * Returns paging to the first page and empties every adapter, so the next result replaces the
	 * list instead of appending to it.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;

		ClearAdapter(); // 数据重置
	}

	// 清空适配器适配数据
	private void ClearAdapter() {
		// The null checks matter because InitVariable runs from InitControlsAndBind before the
		// adapters are created; data is cleared without notifyDataSetChanged, the refresh comes
		// when onPostExecute sets or notifies the adapter.
		if (productAdapter != null) {
			productAdapter.ClearData();
		}
		if (preferentAdapter != null) {
			preferentAdapter.ClearData();
		}
		if (newsAdapter != null) {
			newsAdapter.ClearData();
		}
		if (jobAdapter != null) {
			jobAdapter.ClearData();
		}
	}

	/**
	 * Shared by the back button, the search box, the dropdown anchor and the preferent adapter,
	 * which receives this listener for its btn_get buttons.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_btn_back: // 返回
				DoBack();
				break;
			case R.id.layout_et_search: // 输入框
				// Tapping the box re-arms Enter so the next press can search again.
				searchFlag = false;
				break;

			case R.id.btn_get: // 领取
				Toast.ToastMessage(CompanySearchActivity.this, "立即领取");
				break;
			case R.id.layout_choice:
				// Shows the type list; a pick goes to itemClickListener.
				downPopupWindow.popupWindwShowing();
				break;
			default:
				break;
			}
		}
	};

	private void InitControlsAndBind() {
		tMain = application.getTabMain();

		findViewById(R.id.layout_btn_back).setOnClickListener(clickListener); // 返回

		// An extra that SafeInt does not read as a positive number falls back to the application's
		// company ID, so SearchTask can parse companyID as an integer.
		companyID = getIntent().getStringExtra("ETproductcompany2014");
		if (StringUtils.SafeInt(companyID, 0) <= 0) {
			companyID = String.valueOf(application.getCompanyID());
		}

		// 初始化对象
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		// Runs before the adapters exist, so only the counters are reset here.
		InitVariable();
		productAdapter = new SearchProductAdapter(this);
		preferentAdapter = new SearchPreferentAdapter(this, clickListener);
		newsAdapter = new SearchNewsAdapter(this);
		jobAdapter = new SearchJobAdapter(this);

		// 刷新视图
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		gridview = (GridView) findViewById(R.id.layout_gridview);

		gridview.setNumColumns(2);
		UIHelper.setGridViewHeight(this, gridview, 100);
		layout_choice = (RelativeLayout) findViewById(R.id.layout_choice);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_et_search = (EditText) findViewById(R.id.layout_et_search);
		findViewById(R.id.layout_btn_search).setVisibility(View.INVISIBLE);
		empty_data_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata
				.setText(getResources().getString(R.string.str_notdata));

		// Universal Image Loader keeps loading images during slow scrolling and pauses them only
		// during a fling.
		gridview.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		layout_et_search.setOnClickListener(clickListener);
		// 接收回车
		layout_et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the first Enter after re-arming starts a search; for example the down and
				// up events of one press yield a single SearchTask.
				if (keyCode == KeyEvent.KEYCODE_ENTER && !searchFlag) {
					searchFlag = true;
					SearchContent();
				}
				// Returning false leaves the key event to the default handling as well.
				return false;
			}
		});
		layout_choice.setOnClickListener(clickListener);
	}

	private boolean isUrlJump;

	@Override
	protected void onResume() {
		// With nothing shown yet, the keyboard is opened 200 ms later through ehandler so the user
		// can type at once.
		if (!isUrlJump) {
			if (gridview != null && gridview.getCount() <= 0) {// 进页面软件盘自动弹出
				ehandler.sendEmptyMessageDelayed(1, 200);
			}
		}

		super.onResume();
		// The parent company screen's more button is shown whenever this tab comes back to the
		// front.
		companyActivity.layout_btn_more.setVisibility(View.VISIBLE);
	}

	// 设置表格显示样式
	private void SetGridView(int mode) {
		// Mode 1 is the two-column white product grid, mode 2 the one-column news list on the cor2
		// background with a transparent selector (ColorDrawable(0)), mode 3 the one-column white
		// list for offers and jobs.
		if (mode == 1) {
			gridview.setNumColumns(2);
			gridview.setBackgroundColor(getResources().getColor(R.color.white));
		} else if (mode == 2) {
			gridview.setNumColumns(1);
			gridview.setBackgroundColor(getResources().getColor(R.color.cor2));
			gridview.setSelector(new ColorDrawable(0));
		} else if (mode == 3) {
			gridview.setNumColumns(1);
			gridview.setBackgroundColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Empties and refreshes every adapter whose type differs from the argument and that still
	 * holds rows, so the grid never shows leftovers of another type.
	 */
	private void ClearAdapter(int typeValue) {
		if (typeValue != ETTypeEnum.Product.GetTypeValue() && productAdapter != null) {
			if (productAdapter.getCount() > 0) {
				productAdapter.ClearData();
				productAdapter.notifyDataSetChanged();
			}
		}
		if (typeValue != ETTypeEnum.Preferent.GetTypeValue()
				&& preferentAdapter != null) {
			if (preferentAdapter.getCount() > 0) {
				preferentAdapter.ClearData();
				preferentAdapter.notifyDataSetChanged();
			}
		}
		if (typeValue != ETTypeEnum.News.GetTypeValue() && newsAdapter != null) {
			if (newsAdapter.getCount() > 0) {
				newsAdapter.ClearData();
				newsAdapter.notifyDataSetChanged();
			}
		}
		if (typeValue != ETTypeEnum.Jobs.GetTypeValue() && jobAdapter != null) {
			if (jobAdapter.getCount() > 0) {
				jobAdapter.ClearData();
				jobAdapter.notifyDataSetChanged();
			}
		}
	}

	// 清空表格
	private void ClearGridView(int mode) {
		// Runs only when the search type changed since the last result; repeated searches or extra
		// pages of the same type keep the grid style and other adapters untouched.
		if (searchType != beforeTypeID) {
			if (gridview != null) {
				gridview.getChildCount();
			}
			beforeTypeID = searchType;
			ClearAdapter(searchType);
			SetGridView(mode);
		}
	}

	// 搜索内容
	private void SearchContent() {
		// The keyboard is hidden before validation, so it closes even when the search is rejected.
		InputMethodManager imm = (InputMethodManager) getSystemService(CompanySearchActivity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(layout_et_search.getWindowToken(), 0);

		String content = layout_et_search.getText().toString();
		if (StringUtils.isEmpty(content)) {
			layout_et_search.requestFocus();
			Toast.ToastMessage(getApplicationContext(), "搜索内容不能为空");
			return;
		}

		// Without a network the search stops silently here; AppUtil reports it, if at all.
		if (!AppUtil.CheckNetworkState(this)) // 判断是否有网络
		{
			return;
		}

		// Keyword and type are frozen in fields so later header and footer pulls repeat this same
		// search even if the box or dropdown changes.
		searchKey = layout_et_search.getText().toString();
		searchType = TypeID;

		InitVariable(); // 数据重置
		// A new task is needed every time because an AsyncTask can be executed only once.
		st = new SearchTask();
		st.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
			return true;
		}
		// Back is consumed, so it never finishes this activity; it only switches the parent tab
		// back to the index page. Other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		// 判断是否为顶部导航栏
		int type = StringUtils.SafeInt(v.getTag(R.id.ET_TYPE), 0);
		// Views with no ET_TYPE tag read as 0 through SafeInt and are treated as navigation items,
		// which only change TypeID and the title without searching.
		if (type == 0) // 点击导航栏
		{
			// 获取对象
			int typeid = StringUtils.SafeInt(v.getTag(R.id.ET_TYPE_ID), 0);
			String name = ((TextView) v.findViewById(R.id.item_tv_title))
					.getText().toString();
			// 进行赋值
			layout_tv_title.setText(name);
			layout_choice.setTag(typeid);
			TypeID = typeid;
		} else { // 点击表格
			// Same mapping as in SearchTask: searchType 1 stays 1, 2 to 4 become 3 to 5, so the
			// type ids match what the factory was asked for; each branch reads its IDs from tags
			// the adapter put on the row view.
			int typeValue = searchType;
			if (typeValue > 1) {
				typeValue++;
			}
			if (typeValue == ETTypeEnum.Product.GetTypeValue()) { // 商品
				IntentUtil.ShowProductDetail(this,
						StringUtils.SafeInt(v.getTag(R.id.ET_PRODUCT_ID), 0),
						true, " ");
			} else if (typeValue == ETTypeEnum.Preferent.GetTypeValue()) { // 优惠
				IntentUtil.ShowPreferentDetail(this,
						StringUtils.SafeInt(v.getTag(R.id.ET_PREFERENT_ID), 0));
			} else if (typeValue == ETTypeEnum.News.GetTypeValue()) { // 资讯
				IntentUtil.ShowCompanyNewDetail(this,
						StringUtils.SafeString(v.getTag(R.id.ET_NEWS_ID)),
						StringUtils.SafeString(v.getTag(R.id.ET_COMPANY_ID)));
			} else if (typeValue == ETTypeEnum.Jobs.GetTypeValue()) { // 招聘
				IntentUtil.ShowCompanyJobDetail(this,
						StringUtils.SafeString(v.getTag(R.id.ET_JOB_URL)),
						StringUtils.SafeString(v.getTag(R.id.ET_JOB_TITLE)),
						StringUtils.SafeString(v.getTag(R.id.ET_JOB_ID)),
						StringUtils.SafeString(v.getTag(R.id.ET_COMPANY_ID)));
			}
		}
	}

	// 下拉刷新数据
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads page 1 of the stored keyword and type after 100 ms; the pull indicator is closed
		// right after the task starts, not when its data arrives.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				InitVariable();
				st = new SearchTask();
				st.execute();
				refreshView.onHeaderRefreshComplete();
			}
		}, 100);
	}

	// 上拉刷新数据
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The footer indicator must be closed on this early return as well, or it would
				// stay visible.
				if (!AppUtil.CheckNetworkState(CompanySearchActivity.this)) // 判断是否有网络
				{
					refreshView.onFooterRefreshComplete();
					return;
				}

				// For example, page 1 returned 10 rows, so page becomes 2 and is fetched; if page
				// 2 returns 7, the next pull only shows the all-loaded toast.
				if (preLoadSize >= 10) {
					page++;
					st = new SearchTask();
					st.execute(); // 异步加载数据
				} else {
					Toast.makeText(CompanySearchActivity.this, "内容已全部加载完成",
							Toast.LENGTH_SHORT).show();
				}
				refreshView.onFooterRefreshComplete();
			}
		}, 500);
	}

	// 搜索任务
	class SearchTask extends AsyncTask<Void, Integer, SearchInfo> {
		@Override
		protected SearchInfo doInBackground(Void... params) {
			// Reads the shared fields on the background thread; they are only written from the UI
			// thread before the task starts.
			String content = searchKey;
			System.out.println("类型1 = " + searchType);

			SearchInfo searchInfo = null;
			// Dropdown positions map to service type values: 1 stays 1, 2 becomes 3, 3 becomes 4,
			// 4 becomes 5, and anything else is passed unchanged and matches no branch, so the
			// task returns null.
			int typeValue = searchType;
			// 下拉选项序号映射为类型值
			switch (typeValue) {
			case 2:
				typeValue++;
				break;
			case 3:
				typeValue = 4;
				break;
			case 4:
				typeValue = 5;
				break;
			default:
				break;
			}

			// companyID was checked in InitControlsAndBind to hold a positive number or the
			// application's company ID.
			int CompanyID = Integer.parseInt(companyID);
			if (typeValue == ETTypeEnum.Product.GetTypeValue()) { // 商品
				searchInfo = ETFactory.Instance().CreateIndex()
						.SearchByProduct(typeValue, CompanyID, content, page, 10);
			} else if (typeValue == ETTypeEnum.Preferent.GetTypeValue()) { // 优惠
				searchInfo = ETFactory.Instance().CreateIndex()
						.SearchByPreferent(typeValue, CompanyID, content, page, 10);
			} else if (typeValue == ETTypeEnum.News.GetTypeValue()) { // 资讯
				searchInfo = ETFactory.Instance().CreateIndex()
						.SearchByNew(typeValue, CompanyID, content, page, 10);
			} else if (typeValue == ETTypeEnum.Jobs.GetTypeValue()) { // 招聘
				searchInfo = ETFactory.Instance().CreateIndex()
						.SearchByJob(typeValue, CompanyID, content, page, 10);
			}

			return searchInfo;
		}

		@Override
		protected void onPostExecute(SearchInfo result) {
			super.onPostExecute(result);
			// The loading dialog closes before the outcome is inspected, for both success and
			// failure.
			dialog.cancel();
			if (result == null) {
				// A failed page is stepped back so the next pull asks for it again.
				if (page > 1) {
					page--;
				}
				Toast.ToastMessage(
						CompanySearchActivity.this,
						CompanySearchActivity.this.getResources().getString(
								R.string.str_error));
			} else
			{
				System.out.println("类型2=" + searchType);
				// searchType still holds the dropdown value here, so the enum values are compared
				// with one subtracted for every type except products, matching the mapping in
				// doInBackground.
				if (searchType == ETTypeEnum.Product.GetTypeValue()) { // 商品
					ClearGridView(1);
					List<ProductInfo> list = result.getSearchretlist();
					if (list == null) {
						list = new ArrayList<ProductInfo>();
					}
					// The empty view shows only when the adapter has no rows and the page brought
					// none; an empty later page keeps the rows already shown and leaves
					// preLoadSize at its old value.
					if (productAdapter.getCount() == 0
							&& (list == null || list.size() == 0)) {
						empty_data_layout.setVisibility(View.VISIBLE);
					} else {
						empty_data_layout.setVisibility(View.GONE);

						System.out.println("商品个数=" + list.size());
						// The first page after a reset replaces any data and attaches the adapter
						// and item click listener; later pages are appended and only notified.
						if (firstAsynFlag) {
							productAdapter.ClearData();
						}
						productAdapter.AddMoreData(list);
						if (firstAsynFlag) {
							gridview.setAdapter(productAdapter);
							gridview
									.setOnItemClickListener(CompanySearchActivity.this);
							firstAsynFlag = false;
						} else {
							productAdapter.notifyDataSetChanged();
						}
						System.out.println("数据加载完成!");
						// preLoadSize drives onFooterRefresh: 10 rows allow another page, fewer
						// end paging; nowLoadSize sums every page, e.g. 10 + 7 = 17.
						preLoadSize = list.size();
						nowLoadSize += preLoadSize;
					}
				} else if (searchType == ETTypeEnum.Preferent.GetTypeValue() - 1) { // 优惠
					ClearGridView(3);

					List<PreferentDetail> list = result.getSearchprelist();
					if (list == null) {
						list = new ArrayList<PreferentDetail>();
					}
					if (preferentAdapter.getCount() == 0
							&& (list == null || list.size() == 0)) {
						empty_data_layout.setVisibility(View.VISIBLE);
					} else {
						empty_data_layout.setVisibility(View.GONE);

						System.out.println("优惠个数=" + list.size());
						if (firstAsynFlag) {
							preferentAdapter.ClearData();
						}
						preferentAdapter
								.AddMoreData(list, result.getDatenow());
						if (firstAsynFlag) {
							gridview.setAdapter(preferentAdapter);
							gridview
									.setOnItemClickListener(CompanySearchActivity.this);
							refreshView
									.setOnHeaderRefreshListener(CompanySearchActivity.this);
							refreshView
									.setOnFooterRefreshListener(CompanySearchActivity.this);
							firstAsynFlag = false;
						} else {
							preferentAdapter.notifyDataSetChanged();
						}
						System.out.println("数据加载完成!");
						preLoadSize = list.size();
						nowLoadSize += preLoadSize;
					}
				} else if (searchType == ETTypeEnum.News.GetTypeValue() - 1) { // 资讯
					ClearGridView(2);

					List<NewsInfo> list = result.getSearchnewlist();
					if (list == null) {
						list = new ArrayList<NewsInfo>();
					}
					if (newsAdapter.getCount() == 0
							&& (list == null || list.size() == 0)) {
						empty_data_layout.setVisibility(View.VISIBLE);
					} else {
						empty_data_layout.setVisibility(View.GONE);

						System.out.println("资讯个数=" + list.size());
						if (firstAsynFlag) {
							newsAdapter.ClearData();
						}
						newsAdapter.AddMoreData(list);
						if (firstAsynFlag) {
							gridview.setAdapter(newsAdapter);
							gridview
									.setOnItemClickListener(CompanySearchActivity.this);
							refreshView
									.setOnHeaderRefreshListener(CompanySearchActivity.this);
							refreshView
									.setOnFooterRefreshListener(CompanySearchActivity.this);
							firstAsynFlag = false;
						} else {
							newsAdapter.notifyDataSetChanged();
						}
						System.out.println("数据加载完成!");
						preLoadSize = list.size();
						nowLoadSize += preLoadSize;
					}
				} else if (searchType == ETTypeEnum.Jobs.GetTypeValue() - 1) { // 招聘
					ClearGridView(3);

					List<JobsInfo> list = result.getSearchjoblist();
					if (list == null) {
						list = new ArrayList<JobsInfo>();
					}
					if (jobAdapter.getCount() == 0
							&& (list == null || list.size() == 0)) {
						empty_data_layout.setVisibility(View.VISIBLE);
					} else {
						empty_data_layout.setVisibility(View.GONE);

						System.out.println("招聘个数=" + list.size());
						if (firstAsynFlag) {
							jobAdapter.ClearData();
						}
						jobAdapter.AddMoreData(list);
						if (firstAsynFlag) {
							gridview.setAdapter(jobAdapter);
							gridview
									.setOnItemClickListener(CompanySearchActivity.this);
							refreshView
									.setOnHeaderRefreshListener(CompanySearchActivity.this);
							refreshView
									.setOnFooterRefreshListener(CompanySearchActivity.this);
							firstAsynFlag = false;
						} else {
							jobAdapter.notifyDataSetChanged();
						}
						System.out.println("数据加载完成!");
						preLoadSize = list.size();
						nowLoadSize += preLoadSize;
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog is linked to this task before it is shown for the duration of the
			// background call.
			dialog.setAsyncTask(this, true);
			dialog.show();
		}
	}

	Handler ehandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			// Both what values, 1 from onResume and 0 from the dropdown, are handled alike: Enter
			// is re-armed, the box takes focus and the keyboard is forced open.
			searchFlag = false;
			layout_et_search.setFocusable(true);
			layout_et_search.setOnClickListener(clickListener);
			layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			layout_et_search.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(CompanySearchActivity.INPUT_METHOD_SERVICE);
			imm.showSoftInput(layout_et_search, InputMethodManager.SHOW_FORCED);
		}
	};

	private void DoBack() { // 返回
		// Does not finish the activity; the parent company screen switches its tab to the index
		// page.
		companyActivity.SetTabName("index");
	}

	@Override
	protected void onPause() {
		InputMethodManager imm = (InputMethodManager) getSystemService(CompanySearchActivity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(layout_et_search.getWindowToken(), 0);

		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A pay-success result from a screen opened here is passed on to this activity's caller
		// and this screen closes.
		if (resultCode == EtuiConfig.ET_PAY_SUCCESS)// 支付成功返回信息OK
		{
			setResult(EtuiConfig.ET_PAY_SUCCESS);
			finish();
		}
	}

	private DownPopupWindow downPopupWindow;
	private ArrayList<String> datas = new ArrayList<String>();

	private void InitDownPopupWindow() {
		datas.clear();
		datas.add("商品");
		datas.add("优惠");
		datas.add("资讯");
		datas.add("招聘");
		// The four labels are in the order of TypeID 1 to 4; the dropdown reports positions 0 to
		// 3.
		downPopupWindow = new DownPopupWindow(this, datas, 1, layout_choice,
				itemClickListener);
		// An intent may preselect a type; a missing extra selects position 0, products, and an
		// index outside 0 to 3 makes datas.get throw.
		int selIndex = getIntent().getIntExtra("selIndex", 0);
		setSelectDownText(selIndex);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			downPopupWindow.dismiss();
			setSelectDownText(position);
			ehandler.sendEmptyMessageDelayed(0, 200);
		}

	};

	// 设置下拉选中项的标题和类型
	private void setSelectDownText(int index) {
		// For example position 2 shows the news label and sets TypeID to 3, which SearchTask maps
		// to type value 4.
		layout_tv_title.setText(datas.get(index));
		TypeID = index + 1;
	}

	@Override
	protected void onDestroy() {
		// Only the task stored in st, the one started last, is cancelled here.
		if (st != null) {
			// Cancelling asks the background call to be interrupted and prevents onPostExecute
			// from running, so no result reaches views of a destroyed activity.
			st.cancel(true);
			dialog.cancel();
		}

		// Dropping the adapters releases their row data together with the activity.
		productAdapter = null;
		preferentAdapter = null;
		newsAdapter = null;
		jobAdapter = null;

		System.gc();

		super.onDestroy();
	}

	private void autoSearch() {
		// The keyword comes from the intent and is shown in the box, so a later Enter or header
		// pull repeats the same search.
		searchKey = getIntent().getStringExtra("etsearchkeywordkey2014");
		layout_et_search.setText(searchKey);
		// The type extra, when present, must be a decimal integer string, and sets both the
		// dropdown value and the searched type.
		if (getIntent().getStringExtra("etsearchtypekey2014") != null) {
			searchType = TypeID = Integer.parseInt(getIntent().getStringExtra(
					"etsearchtypekey2014"));
		}
		// Without a type extra the search uses the type chosen through the selIndex extra in
		// InitDownPopupWindow.
		searchType = TypeID;

		// Types outside 1 to 4 leave the title as set by InitDownPopupWindow.
		switch (TypeID) {
		case 1:
			layout_tv_title.setText("商品");
			break;
		case 2:
			layout_tv_title.setText("优惠");
			break;
		case 3:
			layout_tv_title.setText("资讯");
			break;
		case 4:
			layout_tv_title.setText("招聘");
			break;
		default:
			break;
		}

		// No network or empty-keyword check is done here, unlike SearchContent; paging is already
		// reset by InitControlsAndBind, which ran earlier in onCreate.
		page = 1;
		st = new SearchTask();
		st.execute();
	}
}
