/*
 * Shows a web page in a pull-to-refresh WebView and works in one of two modes, chosen by whether
 * the launching intent carries a "url" extra. With no extra it is the root home page: it loads the
 * fixed home address, hides the back button, shows a fixed title and hands the back key to the
 * shared tab host. With an extra it is a child page: it loads that address, shows a back button,
 * hides search and takes its title from the loaded page. Link taps are caught in the WebViewClient
 * and sent to native screens, loaded in place, or opened in a new instance of this activity. The
 * category strip, the category grid and the bottom tabs share the selection state kept by
 * ChangeItemColor and the TabMain object held by the application.
 */
package com.allevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.vender.VenderDetailActivity;
import com.allevan.activity.vender.VenderProductsActivity;
import com.allevan.adapter.HorizontalListViewAdapter;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.HorizontalListView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.UrlInfo;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.enums.WebIndexMenuEnum;
import com.allevan.pro.pullrefresh.PullToRefreshBase;
import com.allevan.pro.pullrefresh.PullToRefreshWebView;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DateUtil;
import com.allevan.utils.DisplayUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.UrlMatch;
import com.allevan.zxing.qrcode.InsertScanLog;
import com.zenleren.activity.R;

/**
 * Registers itself as the item click listener of the horizontal category strip, so onItemClick
 * below receives strip taps.
 */
public class WebHomeActivity extends Activity implements AdapterView.OnItemClickListener {

	private final String TAG = "HomeActivity";

	MyApplication application;

	Handler handler;

	/**
	 * The "url" extra read in InitControlsAndBind; null or empty means root mode. The back button,
	 * title, back-key handling, tab clicks and the login result all branch on it.
	 */
	private String jumpUrl = null;

	CircleImageView head_img;

	String CompanyID;

	/**
	 * Shared tab host taken from the application; used to switch tabs, update the bottom bar and
	 * exit the app from root mode.
	 */
	TabMain tabMain;

	private InsertScanLog insertScanLog;

	ImageButton my_btn_search;

	Button TabFound;

	RadioButton TabHome;

	RadioButton TabShop;

	RadioGroup radioGroup;

	GridView layout_type_gridview;

	private PullToRefreshWebView pullToRefreshWebView;

	HorizontalScrollView my_horiz;

	RelativeLayout relation_bottom;

	ImageView img_bottom;

	WebView layout_webview;

	TextView layout_tv_title;

	HorizontalListView horizon_listview;

	/**
	 * Built with 0 as its starting position; ChangeItemColor later moves the selection through
	 * SetPosition.
	 */
	HorizontalListViewAdapter horizontalListViewAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "HomeActivity爆内存检测 onCreate====================");
		setContentView(R.layout.web_home_layout);
		application = ((MyApplication) getApplication());
		// tabMain and application must be set before InitControlsAndBind and onResume run, since
		// both call into them.
		tabMain = application.getTabMain();
		handler = new Handler();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		Log.e(TAG, "HomeActivity InitControlsAndBind");
		// Read first, because the view setup, the page to load and the title below all depend on
		// whether it is empty.
		jumpUrl = getIntent().getStringExtra("url");
		layout_type_gridview = (GridView) findViewById(R.id.layout_type_gridview);
		my_btn_search = (ImageButton) findViewById(R.id.layout_btn_search);
		relation_bottom = (RelativeLayout) findViewById(R.id.relation_bottom);
		horizon_listview = (HorizontalListView) findViewById(R.id.horizon_listview);
		img_bottom = (ImageView) findViewById(R.id.img_bottom);
		TabHome = (RadioButton) findViewById(R.id.TabHome);
		TabShop = (RadioButton) findViewById(R.id.TabShop);
		TabFound = (Button) findViewById(R.id.TabFound);
		radioGroup = (RadioGroup) findViewById(R.id.main_group);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		head_img = (CircleImageView) findViewById(R.id.img);
		if (TextUtils.isEmpty(jumpUrl)) {
			findViewById(R.id.layout_btn_back).setVisibility(View.GONE);
			layout_tv_title.setText("正全易推");
		} else {
			findViewById(R.id.layout_btn_back).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_btn_back).setOnClickListener(clickListener);
			my_btn_search.setVisibility(View.GONE);
			layout_tv_title.setText("");
		}
		my_horiz = (HorizontalScrollView) findViewById(R.id.my_horiz);
		relation_bottom.setOnClickListener(clickListener);
		my_btn_search.setOnClickListener(clickListener);
		head_img.setOnClickListener(clickListener);
		TabFound.setOnClickListener(clickListener);
		TabHome.setOnClickListener(clickListener);
		TabShop.setOnClickListener(clickListener);

		pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.index_context);
		layout_webview = pullToRefreshWebView.getRefreshableView();
		// Pull-down reloads the current page; the spinner is stopped in onPageFinished once the
		// reload completes. Pull-up has nothing to load, so it is ended at once.
		pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				Log.i("webview.url=", layout_webview.getUrl());
				layout_webview.reload();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
				pullToRefreshWebView.onPullUpRefreshComplete();

			}

		});

		WebSettings setting = layout_webview.getSettings();
		setting.setJavaScriptEnabled(true);
		// Keeps the platform's default user agent and appends a space and the token, e.g.
		// "<default agent> allevan".
		setting.setUserAgentString(setting.getUserAgentString() + " allevan");
		setting.setDomStorageEnabled(true);
		setting.setDatabaseEnabled(true);
		// Root mode loads the fixed home page with its app query flag; child mode loads exactly
		// the address it was given.
		if (TextUtils.isEmpty(jumpUrl)) {
			layout_webview.loadUrl("http://www.webhome.example/m/?IsApp=2");
		} else {
			layout_webview.loadUrl(jumpUrl);
		}
		// onPageFinished stamps the refresh label with the current time and ends any pull-down
		// refresh; in child mode it also copies the page title into the header.
		layout_webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				pullToRefreshWebView.setLastUpdatedLabel("最后刷新:" + DateUtil.formatNowDateTime());
				pullToRefreshWebView.onPullDownRefreshComplete();
				if (!TextUtils.isEmpty(jumpUrl)) {
					layout_tv_title.setText(view.getTitle());
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("======url==" + url);
				if (url.equals("http://www.webhome.example/m/collect/info.aspx")) {
					IntentUtil.ShowActivity(WebHomeActivity.this, VenderProductsActivity.class);
				} else if (url
						.startsWith("http://www.webhome.example/m/collect/factorydetail.aspx?i=")) {
					// Takes everything after the last "?i=" as the id, e.g. a link ending
					// "factorydetail.aspx?i=42" gives "42"; any further query text would stay in
					// the id.
					String id = url.substring(url.lastIndexOf("?i=") + 3);
					Intent intent = new Intent(getApplicationContext(),
							VenderDetailActivity.class);
					intent.putExtra("id", id);
					startActivity(intent);

				} else {
					UrlInfo uInfo;
					int result = -1;
					// FLDMatch returns null when it recognises nothing; returnIntent returns a
					// value above -1 when it has handled the link, in which case nothing more is
					// done here.
					uInfo = UrlMatch.FLDMatch(url);
					if (uInfo != null) {
						result = UrlMatch.returnIntent(WebHomeActivity.this,
								uInfo, url, false);
						if (result > -1) {
							return true;
						}
					}
					// result is always -1 or less by this point. In the list below, the first two
					// checks use contains, so those pages still match with extra query text; the
					// rest use equals, so any added parameter sends the link to a new page
					// instead.
					if (result <= -1) {
						// channel pages load in place; any other link opens in a new page
						if (url.contains("http://www.webhome.example/m/mindex.aspx")
								|| url.contains("http://www.webhome.example/m/OtherPlatform/InsidePages/App_Message.aspx?LineID=1")
								|| url.equals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_Food.aspx?LineID=2")
								|| url.equals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_Health.aspx?LineID=3")
								|| url.equals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_travel.aspx?LineID=4")
								|| url.equals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_car.aspx?LineID=5")
								|| url.equals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_Culture.aspx?LineID=6")
								|| url.equals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_car.aspx?LineID=7")
								|| url.equals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_car.aspx?LineID=9")
								|| url.equals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_car.aspx?LineID=10")
								|| url.equals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_car.aspx?LineID=11")
								|| url.equals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_car.aspx?LineID=12")
								|| url.equals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_car.aspx?LineID=13")
								|| url.equals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_car.aspx?LineID=14")
								|| url.equals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_car.aspx?LineID=15")
								|| url.equals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_car.aspx?LineID=16")
								|| url.equals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_car.aspx?LineID=17")
								|| url.equals("http://www.webhome.example/m/?IsApp=1")) {
							view.loadUrl(url);
						} else {
							// Opens a new child-mode copy of this activity, which gets its own
							// back button, page title and back-key behaviour; repeated taps stack
							// further copies.
							Intent intent = new Intent(WebHomeActivity.this,
									WebHomeActivity.class);
							intent.putExtra("url", url);
							startActivity(intent);
						}

					}
				}
				return true;
			}
		});

		// Shows the logged-in user's avatar when a login result with a non-empty image address
		// exists; otherwise shows the default image and, if a login result exists, stores null so
		// an empty string is not kept.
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

		horizontalListViewAdapter = new HorizontalListViewAdapter(this, 0);
		horizon_listview.setAdapter(horizontalListViewAdapter);
		horizon_listview.setOnItemClickListener(this);
		// Only root mode marks the home tab as selected and highlights category 0 on first
		// display.
		if (TextUtils.isEmpty(jumpUrl)) {
			TabHome.setCompoundDrawables(null,
					getDrawableByUser(R.drawable.icon_tab_shouye2_2x), null,
					null);
			changeColor(0);
		}
		setHeadImg();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the page comes back to the front, so both tabs are reset first and, in
		// root mode, the home tab is marked again regardless of what another screen selected.
		SetRadioButtionDefault();
		if (TextUtils.isEmpty(jumpUrl)) {
			TabHome.setCompoundDrawables(null,
					getDrawableByUser(R.drawable.icon_tab_shouye2_2x), null,
					null);
			changeColor(0);
		}
		Log.i(TAG, "HomeActivity onResume");
		// Logs a pending scan once, then the avatar is refreshed in case the user logged in or out
		// elsewhere.
		insertScanLog();
		setHeadImg();
		tabMain.showBottomView(false, "web");
		// Returns the strip container to its left edge on every resume.
		my_horiz.scrollTo(0, 0);
	}

	/**
	 * Same avatar rule as in InitControlsAndBind: a non-empty image address loads it, anything
	 * else shows the default image and stores null.
	 */
	public void setHeadImg() {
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
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	// 用于处理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In root mode the back key is consumed and the tab host exits; in child mode the default
		// handling finishes this page and returns to the previous one.
		if (keyCode == KeyEvent.KEYCODE_BACK && TextUtils.isEmpty(jumpUrl)) {
			tabMain.exit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Highlights the category and scrolls the strip so each step is 55dp, offset by one slot: num
	 * 3 scrolls to 110dp converted to pixels, num 1 to 0, and num 0 asks for -55dp.
	 */
	private void changeColor(int num) {
		ChangeItemColor(num);
		horizon_listview.scrollTo(DisplayUtil.dip2px(this, (num - 1) * 55));
	}

	/**
	 * Runs only when the application's scan flag is set, and clears it first so each scan is
	 * logged once. Only the first three of the five entries are filled: the home link resource id
	 * as text and the same title twice; the log helper is closed right after.
	 */
	private void insertScanLog() {
		if (application.isScan()) {
			application.setScan(false);
			insertScanLog = new InsertScanLog(this);
			String[] ss = new String[5];
			ss[0] = String.valueOf(R.id.LINKSELF_HOME);
			ss[1] = "正全易推";
			ss[2] = "正全易推";
			insertScanLog.insertHomeLink(ss);
			insertScanLog.close();
		}
	}

	/**
	 * One listener serves every button on the page and dispatches on the view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.layout_btn_back:
				finish();
				break;
			case R.id.layout_btn_search:
				IntentUtil.ShowWebIndexSearch(WebHomeActivity.this);
				break;
			case R.id.relation_bottom:
				// Toggles the category grid and swaps the arrow image to match its new state.
				if (layout_type_gridview.isShown()) {
					layout_type_gridview.setVisibility(View.GONE);
					img_bottom.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable._bottom));
				} else {
					layout_type_gridview.setVisibility(View.VISIBLE);
					img_bottom.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.top));
				}
				break;
			case R.id.TabFound:
				startActivity(new Intent(WebHomeActivity.this,
						NewMoreMenuActivity.class));
				overridePendingTransition(R.anim.danru, R.anim.danchu);
				break;
			// Marks the home icon as selected; in child mode the page also finishes, returning
			// toward the root page below it.
			case R.id.TabHome:
				SetRadioButtionDefault();
				TabHome.setCompoundDrawables(
						null,
						getDrawableByUser(R.drawable.icon_tab_shouye2_2x),
						null, null);
				if (!TextUtils.isEmpty(jumpUrl)) {
					finish();
				}
				break;
			// With no stored user the login screen opens and its result arrives in
			// onActivityResult. With a user whose type is set, other activities are finished, a
			// child page finishes too, and the tab host switches to the company or the person tab;
			// a user with no type changes nothing.
			case R.id.img:
				User usermodel = ConfigHelper.GetUserBySharePreference(
						"ETlogin2014", 0, WebHomeActivity.this);
				if (usermodel == null) {
					IntentUtil.ShowLogin(WebHomeActivity.this);
				} else {
					usermodel = ConfigHelper.GetUserBySharePreference(
							"ETlogin2014", 0, WebHomeActivity.this);
					if (usermodel != null && usermodel.getUserType() != null) {
						application.finishOtherActivity();
						if (!TextUtils.isEmpty(jumpUrl)) {
							finish();
						}
						if (usermodel.getUserType() == UserTypeEnum.Company) {
							tabMain.SetTabName(TabMainEnum.Company);
						} else {
							tabMain.SetTabName(TabMainEnum.Person);
						}
					}
				}
				break;
			// Marks the shop icon, finishes a child page, then asks the tab host to show its
			// bottom view for "index".
			case R.id.TabShop:
				SetRadioButtionDefault();
				TabShop.setCompoundDrawables(null,
						getDrawableByUser(R.drawable.icon_tab_shangcheng2_2x),
						null, null);
				if (!TextUtils.isEmpty(jumpUrl)) {
					finish();
				}
				tabMain.showBottomView(true, "index");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items without an ET_TYPE_ID tag are ignored. The grid is toggled first, then the tag is
		// read as an Integer. Index only changes the highlight; every other category also opens
		// its channel screen, and the channel strings match the LineID values of the channel pages
		// listed in shouldOverrideUrlLoading.
		if (view.getTag(R.id.ET_TYPE_ID) != null) {
			if (layout_type_gridview.isShown()) {
				layout_type_gridview.setVisibility(View.GONE);
				img_bottom.setBackgroundDrawable(getResources().getDrawable(
						R.drawable._bottom));
			} else {
				layout_type_gridview.setVisibility(View.VISIBLE);
				img_bottom.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.top));
			}
			int typeID = (Integer) view.getTag(R.id.ET_TYPE_ID);
			if (typeID == WebIndexMenuEnum.Index.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Index.GetMenuValue());
			} else if (typeID == WebIndexMenuEnum.News.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.News.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "1");
			} else if (typeID == WebIndexMenuEnum.Food.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Food.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "2");
			} else if (typeID == WebIndexMenuEnum.Health.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Health.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "3");
			} else if (typeID == WebIndexMenuEnum.Tourism.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Tourism.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "4");
			} else if (typeID == WebIndexMenuEnum.Car.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Car.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "5");
			} else if (typeID == WebIndexMenuEnum.Culture.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Culture.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "6");
			} else if (typeID == WebIndexMenuEnum.Teach.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Teach.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "7");
			} else if (typeID == WebIndexMenuEnum.Digital.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Digital.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "9");
			} else if (typeID == WebIndexMenuEnum.Electric.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Electric.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "10");
			} else if (typeID == WebIndexMenuEnum.Baby.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Baby.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "11");
			} else if (typeID == WebIndexMenuEnum.Flower.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Flower.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "12");
			} else if (typeID == WebIndexMenuEnum.Beauty.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Beauty.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "13");
			} else if (typeID == WebIndexMenuEnum.Build.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Build.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "14");
			} else if (typeID == WebIndexMenuEnum.Home.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Home.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "15");
			} else if (typeID == WebIndexMenuEnum.Cloth.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Cloth.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "16");
			} else if (typeID == WebIndexMenuEnum.Skin.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Skin.GetMenuValue());
				IntentUtil.ShowTowHomeActivity(this, "17");
			}
		}
	}

	/**
	 * Sets both tabs to their unselected icons; callers then set the one selected icon.
	 */
	private void SetRadioButtionDefault() {
		TabHome.setCompoundDrawables(null,
				getDrawableByUser(R.drawable.icon_tab_shouye1_2x), null, null);
		TabShop.setCompoundDrawables(null,
				getDrawableByUser(R.drawable.icon_tab_shangcheng1_2x), null,
				null);
	}

	/**
	 * setCompoundDrawables draws using the drawable's own bounds, so bounds are set to its minimum
	 * size here; without them the icon would not be laid out.
	 */
	private Drawable getDrawableByUser(int imgid) {
		Resources res = getResources();
		Drawable img_off = res.getDrawable(imgid);
		img_off.setBounds(0, 0, img_off.getMinimumWidth(),
				img_off.getMinimumHeight());
		return img_off;
	}

	/**
	 * 改变选类选中样式
	 * 
	 * @param typeID
	 */
	public void ChangeItemColor(int typeID) {
		// Collapses the grid if it is open before recolouring, so a selection always closes it.
		if (layout_type_gridview.isShown()) {
			layout_type_gridview.setVisibility(View.GONE);
			img_bottom.setBackgroundDrawable(getResources().getDrawable(
					R.drawable._bottom));
		}
		int i;
		// Walks only the grid's current child views; a child is blue when its ET_TYPE_ID tag, as
		// text, equals typeID as text, e.g. tag 3 with typeID 3 matches "3" to "3", and gray
		// otherwise. Children without an item_name view are skipped.
		for (i = 0; i < layout_type_gridview.getChildCount(); i++) {
			RelativeLayout _layout = (RelativeLayout) layout_type_gridview
					.getChildAt(i);
			TextView childTv = (TextView) _layout.findViewById(R.id.item_name);
			if (childTv != null) {
				if (StringUtils.SafeString(_layout.getTag(R.id.ET_TYPE_ID))
						.equals(String.valueOf(typeID))) {
					childTv.setTextColor(getResources().getColor(
							R.color.index_blue));
				} else {
					childTv.setTextColor(getResources().getColor(R.color.gray));
				}
			}
		}

		// Records the selection in the adapter as well, because the loop below reaches only the
		// strip items that currently exist as child views.
		horizontalListViewAdapter.SetPosition(typeID);
		for (i = 0; i < horizon_listview.getChildCount(); i++) {
			RelativeLayout _layout = (RelativeLayout) horizon_listview
					.getChildAt(i);
			RelativeLayout _layout_inner = (RelativeLayout) _layout
					.findViewById(R.id.relation_index);
			TextView childTv = (TextView) _layout_inner
					.findViewById(R.id.tv_index);
			TextView childTvBottom = (TextView) _layout_inner
					.findViewById(R.id.tv_bottom_index);
			// The matching strip item gets blue text and a blue underline bar; all others get gray
			// text and a white bar, so exactly the tagged item stands out.
			if (StringUtils.SafeString(_layout.getTag(R.id.ET_TYPE_ID))
					.equals(String.valueOf(typeID))) {
				System.out.println("===========ET_TYPE_ID1=="
						+ _layout.getTag(R.id.ET_TYPE_ID));
				childTv.setTextColor(getResources().getColor(R.color.index_blue));
				childTvBottom.setBackgroundColor(getResources().getColor(
						R.color.index_blue));
			} else {
				System.out.println("===========ET_TYPE_ID2=="
						+ _layout.getTag(R.id.ET_TYPE_ID));
				childTv.setTextColor(getResources().getColor(
						R.color.gray_606060));
				childTvBottom.setBackgroundColor(getResources().getColor(
						R.color.white));
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the login-success code is acted on: the login flag is set, the stored user is read
		// back, other activities are finished, a child page finishes, and the tab host switches by
		// user type. Every result is still passed to the superclass.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS.intValue()) {
			Log.i("login", getClass().getName() + "用户登录成功");
			application.setLogin(true);
			User usermodel = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", 0, WebHomeActivity.this);
			application.finishOtherActivity();
			if (!TextUtils.isEmpty(jumpUrl)) {
				finish();
			}
			if (usermodel.getUserType() == UserTypeEnum.Company) {
				tabMain.SetTabName(TabMainEnum.Company);
			} else {
				tabMain.SetTabName(TabMainEnum.Person);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
