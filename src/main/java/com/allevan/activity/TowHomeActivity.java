/*
 * Builds a category page that fills banner, list and grid sections from the index service for one
 * numeric line id. getData clears every adapter, hides every section and starts AdvertiseTask. It
 * then starts a chain of AsyncTasks in which each task starts the next from its onPostExecute:
 * PageTask runs once per section type, then ProsTask, ActivityTask, LotteyTask and PrefTask
 * follow. Each of the six task classes copies loadCount when it is created and drops its result
 * when a newer getData has run since, so the page only shows the latest category. Sections that
 * receive items set isHaveData, and showEmpty uses it to toggle the empty view. Category taps
 * recolor the tab strip and reload; item taps use view tags to pick a detail screen.
 */
package com.allevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allevan.activity.company.AnswerListActivity;
import com.allevan.activity.company.CookDetailActivity;
import com.allevan.activity.company.MenuDetailActivity;
import com.allevan.activity.company.NewProductDetailActivity;
import com.allevan.activity.company.STDedailtActivity;
import com.allevan.activity.more.ActivityMoreActivity;
import com.allevan.activity.more.CookMoreActivity;
import com.allevan.activity.more.LotteyMoreActivity;
import com.allevan.activity.more.PreferentMoreActivity;
import com.allevan.activity.more.ProductMoreActivity;
import com.allevan.adapter.HorizontalListViewAdapter;
import com.allevan.adapter.ServiceAdapter;
import com.allevan.adapter.TowCookAdapter;
import com.allevan.adapter.TowHomeActivityAdapter;
import com.allevan.adapter.TowHomeImageAdapter;
import com.allevan.adapter.TowHomeLotteryAdapter;
import com.allevan.adapter.TowHomeMenuAdapter;
import com.allevan.adapter.TowHomeProAdpter;
import com.allevan.adapter.WebIndexMenuAdapter;
import com.allevan.adapter.YouhuiAdapter;
import com.allevan.adapter.company.AnswerAdapter;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.HorizontalListView;
import com.allevan.controls.MyGridView;
import com.allevan.controls.MyListView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.viewflow.CircleFlowIndicator2;
import com.allevan.controls.viewflow.ViewFlow2;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.AdvertiseInfo;
import com.allevan.entity.AdvertiseResult;
import com.allevan.entity.AllActivityInfo;
import com.allevan.entity.AllActivityResult;
import com.allevan.entity.AllLotteryInfo;
import com.allevan.entity.AllLotteryResult;
import com.allevan.entity.OtherPlatProInfo;
import com.allevan.entity.OtherPlatProResult;
import com.allevan.entity.OtherPlatformNewsDetailInfo;
import com.allevan.entity.OtherPlatformNewsDetailResult;
import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.enums.WebIndexMenuEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DisplayUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.UIHelper;
import com.allevan.zxing.qrcode.InsertScanLog;
import com.zenleren.activity.R;

import java.util.Iterator;
import java.util.List;

/**
 * Registers itself as the item listener on every section list, on the drop-down category grid and
 * on the horizontal strip, so onItemClick tells the sources apart by view tags, not by the parent
 * view.
 */
public class TowHomeActivity extends Activity implements AdapterView.OnItemClickListener {

	private final String TAG = "TowHomeActivity";

	/**
	 * Banner carousel sized to a 16:9 box in InitControlsAndBind and filled by setBanner through
	 * imageAdapter; its auto-flow timer is started and stopped from the lifecycle methods.
	 */
	ViewFlow2 viewflow;
	CircleFlowIndicator2 viewflowindic;
	TextView layout_tv_viewflow, layout_tv_title;
	ImageButton layout_btn_back, my_btn_search;
	Handler handler;
	TowHomeImageAdapter imageAdapter;
	ImageView img_bottom;
	GridView layout_type_gridview;
	RelativeLayout relation_bottom, layout_empty;
	ScrollView layout_scrollview;
	HorizontalScrollView my_horizeView;

	LinearLayout layout_health, layout_menu, layout_pro, layout_cook,
			layout_restaurant, layout_answer, layout_discount, layout_activity,
			layout_lottery, layout_service, layout_shenyi, layout_redian,
			layout_jingdian, layout_event;
	MyGridView layout_menu_gridview, layout_pro_gridview, layout_cook_gridview,
			layout_discount_gridview, layout_jingdian_gridview;
	MyListView layout_service_gridview, layout_health_gridview, layout_answer_gridview,
			layout_news_gridview, layout_restaurant_gridview, layout_shenyi_gridview, layout_redian_gridview,
			layout_event_gridview, layout_activitylist, layout_lotterylist;
	RelativeLayout more_service, more_health, more_menu, more_pro, more_cook,
			more_restaurant, more_answer, more_discount, more_activity,
			more_lottery, more_shenyi, more_redian, more_jingdian, more_event;
	RelativeLayout more_news;
	RelativeLayout layout_viewFlow;
	/**
	 * Shown at the start of every getData. It is cancelled by whichever task ends that category's
	 * chain, or at once for the home line.
	 */
	MyProgressDialog dialog;
	/**
	 * Application object that keeps the activity stack and the login result; finishActivity and
	 * finishOtherActivity here act on that stack.
	 */
	MyApplication application;
	/**
	 * Bottom tab host taken from the application; the avatar branch and onActivityResult switch it
	 * to the company or person tab.
	 */
	TabMain tabMain;
	HorizontalListView horizon_listview;
	HorizontalListViewAdapter horizontalListViewAdapter;
	/**
	 * Current line id as a string. getData overwrites it, and every task reads this field inside
	 * doInBackground when it runs, not when it is created.
	 */
	String lineid = "0";
	/**
	 * Counts calls to getData. A task whose count no longer matches belongs to an older load and
	 * ignores its result.
	 */
	int loadCount = 0;
	CircleImageView head_img;
	String CompanyID;
	String otherType;
	/**
	 * Line id passed in the "lineid" intent extra, 0 when the extra is absent. It drives the first
	 * load, the initial highlight and the delayed header scroll.
	 */
	int initialLineId;

	Button TabFound;
	RadioButton TabHome, TabShop;
	RadioGroup radioGroup;

	TowHomeMenuAdapter towHomeMenuAdapter;
	TowHomeProAdpter towHomeProAdpter;
	TowCookAdapter towCookAdapter;
	AnswerAdapter answerAdapter;
	YouhuiAdapter youhuiAdapter;
	TowHomeActivityAdapter towHomeActivityAdapter;
	TowHomeLotteryAdapter towHomeLotteryAdapter;
	ServiceAdapter serviceAdapter;
	/**
	 * Every adapter is built with a tag string. The same strings ("news", "service", "health",
	 * "shenyi", "envent", "hot", "tese" and the others) are what onItemClick compares against the
	 * ET_TYPE tag of a tapped view.
	 */
	ServiceAdapter newAdapter;
	ServiceAdapter healthaAdapter;
	ServiceAdapter shenyiAdapter;
	ServiceAdapter restaurantAdapter;
	ServiceAdapter enventAdapter;
	ServiceAdapter hotAdapter;
	TowHomeMenuAdapter teseAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, TAG + "爆内存检测 onCreate====================");
		setContentView(R.layout.tow_home_layout);
		// The cast needs the manifest's application class to be MyApplication; tabMain is read
		// once here and reused by the click handlers.
		application = (MyApplication) this.getApplication();
		tabMain = application.getTabMain();
		this.handler = new Handler();
		// All view lookup, adapter setup and the first network load happen here, so the activity
		// shows the loading dialog as soon as onCreate returns.
		InitControlsAndBind();
	}

	/**
	 * Runs once from onCreate. It binds views and listeners, creates one adapter per section,
	 * sizes the banner, picks the avatar image, reads the intent line id and then starts the first
	 * load plus the delayed header scroll.
	 */
	private void InitControlsAndBind() {
		Log.e(TAG, TAG + " InitControlsAndBind");
		// Registering with the application stack lets application.finishActivity(this) and
		// finishOtherActivity close this screen together with the others.
		this.application.addActivity(this);
		layout_type_gridview = (GridView) this
				.findViewById(R.id.layout_type_gridview);
		// One dialog instance is reused by every load, so show and cancel calls from different
		// tasks all act on the same dialog.
		this.dialog = new MyProgressDialog(TowHomeActivity.this,
				getResources().getString(R.string.str_loading));
		my_btn_search = (ImageButton) findViewById(R.id.layout_btn_search);
		relation_bottom = (RelativeLayout) findViewById(R.id.relation_bottom);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		layout_viewFlow = (RelativeLayout) findViewById(R.id.layout_viewFlow);
		more_service = (RelativeLayout) findViewById(R.id.more_service);
		more_health = (RelativeLayout) findViewById(R.id.more_health);
		more_menu = (RelativeLayout) findViewById(R.id.more_menu);
		more_pro = (RelativeLayout) findViewById(R.id.more_pro);
		more_cook = (RelativeLayout) findViewById(R.id.more_cook);
		more_restaurant = (RelativeLayout) findViewById(R.id.more_restaurant);
		more_answer = (RelativeLayout) findViewById(R.id.more_answer);
		more_discount = (RelativeLayout) findViewById(R.id.more_discount);
		more_lottery = (RelativeLayout) findViewById(R.id.more_lottery);
		more_activity = (RelativeLayout) findViewById(R.id.more_activity);
		more_event = (RelativeLayout) findViewById(R.id.more_event);
		more_shenyi = (RelativeLayout) findViewById(R.id.more_shenyi);
		more_redian = (RelativeLayout) findViewById(R.id.more_redian);
		more_jingdian = (RelativeLayout) findViewById(R.id.more_jingdian);
		// The section item views are looked up by id and cast to the custom list and grid types; a
		// layout id that points to another view type throws ClassCastException here.
		layout_service_gridview = (MyListView) findViewById(R.id.layout_servicelist);
		layout_health_gridview = (MyListView) findViewById(R.id.layout_healthlist);
		layout_restaurant_gridview = (MyListView) findViewById(R.id.layout_restaurantlist);
		layout_answer_gridview = (MyListView) findViewById(R.id.layout_answerlist);
		layout_news_gridview = (MyListView) findViewById(R.id.layout_news_gridview);
		layout_redian_gridview = (MyListView) findViewById(R.id.layout_redianlist);
		layout_shenyi_gridview = (MyListView) findViewById(R.id.layout_shenyilist);
		layout_event_gridview = (MyListView) findViewById(R.id.layout_eventlist);
		
		layout_menu_gridview = (MyGridView) findViewById(R.id.layout_menu_gridview);
		layout_pro_gridview = (MyGridView) findViewById(R.id.layout_pro_gridview);
		layout_cook_gridview = (MyGridView) findViewById(R.id.layout_cook_gridview);
		layout_discount_gridview = (MyGridView) findViewById(R.id.layout_discount_gridview);
		layout_activitylist = (MyListView) findViewById(R.id.layout_activitylist);
		layout_lotterylist = (MyListView) findViewById(R.id.layout_lotterylist);
		layout_jingdian_gridview = (MyGridView) findViewById(R.id.layout_jingdian_gridview);
		horizon_listview = (HorizontalListView) findViewById(R.id.horizon_listview);

		// Every section list and grid shares this activity as its OnItemClickListener, which is
		// why adapters must tag their item views with ET_TYPE and ET_OBJ.
		layout_service_gridview.setOnItemClickListener(this);
		layout_health_gridview.setOnItemClickListener(this);
		layout_restaurant_gridview.setOnItemClickListener(this);
		layout_answer_gridview.setOnItemClickListener(this);
		layout_news_gridview.setOnItemClickListener(this);
		layout_redian_gridview.setOnItemClickListener(this);
		layout_shenyi_gridview.setOnItemClickListener(this);
		layout_event_gridview.setOnItemClickListener(this);
		layout_menu_gridview.setOnItemClickListener(this);
		layout_pro_gridview.setOnItemClickListener(this);
		layout_cook_gridview.setOnItemClickListener(this);
		layout_discount_gridview.setOnItemClickListener(this);
		layout_activitylist.setOnItemClickListener(this);
		layout_lotterylist.setOnItemClickListener(this);
		layout_jingdian_gridview.setOnItemClickListener(this);

		// Section containers. initView hides all of them and each task makes its own visible again
		// only when it received data.
		layout_health = (LinearLayout) findViewById(R.id.layout_health);
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		layout_pro = (LinearLayout) findViewById(R.id.layout_pro);
		layout_cook = (LinearLayout) findViewById(R.id.layout_cook);
		layout_restaurant = (LinearLayout) findViewById(R.id.layout_restaurant);
		layout_answer = (LinearLayout) findViewById(R.id.layout_answer);
		layout_discount = (LinearLayout) findViewById(R.id.layout_discount);
		layout_activity = (LinearLayout) findViewById(R.id.layout_activity);
		layout_lottery = (LinearLayout) findViewById(R.id.layout_lottery);
		layout_service = (LinearLayout) findViewById(R.id.layout_service);
		layout_shenyi = (LinearLayout) findViewById(R.id.layout_shenyi);
		layout_redian = (LinearLayout) findViewById(R.id.layout_redian);
		layout_jingdian = (LinearLayout) findViewById(R.id.layout_jingdian);
		layout_event = (LinearLayout) findViewById(R.id.layout_event);
		img_bottom = (ImageView) findViewById(R.id.img_bottom);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);

		// Bottom tab controls. TabHome and TabShop are RadioButtons inside main_group, but their
		// clicks go through clickListener, not through the group.
		TabHome = (RadioButton) findViewById(R.id.TabHome);
		TabShop = (RadioButton) findViewById(R.id.TabShop);
		TabFound = (Button) findViewById(R.id.TabFound);
		radioGroup = (RadioGroup) findViewById(R.id.main_group);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		head_img = (CircleImageView) findViewById(R.id.img);
		more_news = (RelativeLayout) findViewById(R.id.btn_news);
		my_horizeView = (HorizontalScrollView) findViewById(R.id.my_horizeView);
		layout_tv_title.setText("正全易推");

		// The drop-down toggle, search, back, avatar and every "more" header share one listener
		// that switches on the view id.
		relation_bottom.setOnClickListener(clickListener);
		my_btn_search.setOnClickListener(clickListener);
		layout_btn_back.setOnClickListener(clickListener);
		head_img.setOnClickListener(clickListener);
		more_service.setOnClickListener(clickListener);
		more_health.setOnClickListener(clickListener);
		more_menu.setOnClickListener(clickListener);
		more_pro.setOnClickListener(clickListener);
		more_cook.setOnClickListener(clickListener);
		more_restaurant.setOnClickListener(clickListener);
		more_answer.setOnClickListener(clickListener);
		more_discount.setOnClickListener(clickListener);
		more_activity.setOnClickListener(clickListener);
		more_lottery.setOnClickListener(clickListener);

		TabFound.setOnClickListener(clickListener);
		TabHome.setOnClickListener(clickListener);
		TabShop.setOnClickListener(clickListener);

		more_event.setOnClickListener(clickListener);
		more_shenyi.setOnClickListener(clickListener);
		more_redian.setOnClickListener(clickListener);
		more_jingdian.setOnClickListener(clickListener);
		more_news.setOnClickListener(clickListener);

		viewflowindic = (CircleFlowIndicator2) this
				.findViewById(R.id.viewflowindic);
		layout_tv_viewflow = (TextView) this
				.findViewById(R.id.layout_tv_viewflow);
		layout_scrollview = (ScrollView) this
				.findViewById(R.id.layout_scrollview);
		// Section adapters are created once and reused across category switches; initView empties
		// them instead of creating new ones.
		newAdapter = new ServiceAdapter(this, "news");
		serviceAdapter = new ServiceAdapter(this,"service");
		healthaAdapter = new ServiceAdapter(this,"health");
		restaurantAdapter = new ServiceAdapter(this,"restaurant");

		towHomeMenuAdapter = new TowHomeMenuAdapter(this, "menu");
		towHomeProAdpter = new TowHomeProAdpter(this,"product");
		// The cook and discount adapters also get clickListener, so views built inside them can
		// send clicks into the same id switch.
		towCookAdapter = new TowCookAdapter(this, clickListener,"cook");
		answerAdapter = new AnswerAdapter(this,"answer");
		youhuiAdapter = new YouhuiAdapter(this, clickListener,"youhui");
		towHomeActivityAdapter = new TowHomeActivityAdapter(this,"activity");
		towHomeLotteryAdapter = new TowHomeLotteryAdapter(this ,"lottey");
		shenyiAdapter = new ServiceAdapter(this ,"shenyi");
		enventAdapter = new ServiceAdapter(this ,"envent");
		hotAdapter= new ServiceAdapter(this ,"hot");
		teseAdapter = new TowHomeMenuAdapter(this, "tese");

		viewflow = (ViewFlow2) this.findViewById(R.id.viewflow);
		// Banner height is ScreenWidth * 9 / 16 in integer pixels, e.g. a width of 1080 gives 607.
		LinearLayout.LayoutParams layoutParams = UIHelper
				.SetLinearLayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						EtuiConfig.ScreenWidth * 9 / 16);
		viewflow.setLayoutParams(layoutParams);
		imageAdapter = new TowHomeImageAdapter(this);
		// Stores the display width and height into EtuiConfig's static fields, which other code
		// reads through EtuiConfig.
		SetItemRect();
		// Keeps the outer ScrollView from jumping down when a nested list takes focus while
		// sections are filled.
		this.disableAutoScrollToBottom();
		// A login result with a non-empty head image URL loads that image; in every other case the
		// default drawable is shown.
		if (application.getUserLoginResult() != null
				&& StringUtils.isNotEmpty(application.getUserLoginResult()
						.getHeadimg())) {

			head_img.setImageUrl(application.getUserLoginResult().getHeadimg());
		} else {
			head_img.setImageResource(R.drawable.default_head_img);
			// When a login result exists but has an empty image, its headimg is set to null, so
			// later checks see the same state as no image.
			if (application.getUserLoginResult() != null) {
				application.getUserLoginResult().setHeadimg(null);
			}
		}

		// StringUtils.SafeInt gets 0 as its default, so a missing "lineid" extra opens the home
		// line "0".
		if (getIntent() != null) {
			initialLineId = StringUtils.SafeInt(
					getIntent().getStringExtra("lineid"), 0);
		}
		System.out.println("========temp=" + initialLineId);
		// The grid and the strip both get initialLineId. onItemClick and ChangeItemColor later
		// read an ET_TYPE_ID tag from their item views to match that id.
		WebIndexMenuAdapter adapter = new WebIndexMenuAdapter(this, initialLineId);
		layout_type_gridview.setAdapter(adapter);
		layout_type_gridview.setOnItemClickListener(this);
		horizontalListViewAdapter = new HorizontalListViewAdapter(this, initialLineId);
		horizon_listview.setAdapter(horizontalListViewAdapter);
		horizon_listview.setOnItemClickListener(this);
		// Highlights the starting tab before the first load, using the same routine that later
		// category taps use.
		changeColor(initialLineId);
		
		lineid = initialLineId + "";
		// The first load; the tasks it starts copy loadCount after it has been raised to 1.
		getData(lineid);
		// The header scroll is posted 300 ms later instead of being done here. It always targets
		// initialLineId.
		ehandler.sendEmptyMessageDelayed(0, 300);
	}

	/**
	 * Single click handler for header buttons, bottom tabs, "more" headers and views inside the
	 * cook and discount adapters; the view id alone picks the action.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			// Home tab and back button both close only this activity through the application
			// stack.
			case R.id.TabHome:
				application.finishActivity(TowHomeActivity.this);
				break;
			case R.id.layout_btn_back:
				application.finishActivity(TowHomeActivity.this);
				break;
			// Search opens through IntentUtil and does not change lineid or reload.
			case R.id.layout_btn_search:
				IntentUtil.ShowWebIndexSearch(TowHomeActivity.this);
				break;
			// Avatar tap: no stored user opens login, whose outcome arrives in onActivityResult. A
			// stored user with a type closes the other activities and switches the bottom tab to
			// match the account.
			case R.id.img:

				User user = ConfigHelper.GetUserBySharePreference(
						"ETlogin2014",
						Context.MODE_PRIVATE, TowHomeActivity.this);
				// Users are read from the "ETlogin2014" preferences file in private mode, the same
				// file onActivityResult reads after a login.
				if (user == null) {
					// 登录
					IntentUtil.ShowLogin(TowHomeActivity.this);
				} else {

					user = ConfigHelper.GetUserBySharePreference(
							"ETlogin2014",
							Context.MODE_PRIVATE, TowHomeActivity.this);

					if (user == null || user.getUserType() == null) {
						return;
					}
					// Closes the other stacked activities before switching tabs, so the chosen tab
					// shows its own root screen.
					application.finishOtherActivity();

					if (user.getUserType() == UserTypeEnum.Company) {
						tabMain.SetTabName(TabMainEnum.Company);
					} else {
						tabMain.SetTabName(TabMainEnum.Person);
					}

				}
				break;
			// Opens the menu screen with returnLevel 2 and a fade transition; this activity stays
			// open under it.
			case R.id.TabFound:
				intent = new Intent(TowHomeActivity.this,
						NewMoreMenuActivity.class);
				intent.putExtra("returnLevel", 2);
				startActivity(intent);
				overridePendingTransition(R.anim.danru, R.anim.danchu);
				break;
			// Closes this page first, then asks the tab host to show its bottom bar with the
			// "index" key.
			case R.id.TabShop:
				application.finishActivity(TowHomeActivity.this);
				tabMain.showBottomView(true, "index");
				break;
			case R.id.relation_index:
				application.finishOtherActivity();
				break;
			// Toggles the drop-down category grid and swaps the arrow drawable to match. isShown
			// is true only when the grid and all its parents are visible.
			case R.id.relation_bottom:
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

			// Category branches map menu entries to line ids 1 to 17, with no "8": Digital loads
			// "9" and each later entry is shifted by one.
			case R.id.relation_news:
				if (!pageFlag.equals("news")) {
					changeColor(WebIndexMenuEnum.News.GetMenuValue());
					getData("1");
				}
				break;
			case R.id.relation_food:
				if (!pageFlag.equals("food")) {
					changeColor(WebIndexMenuEnum.Food.GetMenuValue());
					getData("2");
				}
				break;
			case R.id.relation_health:
				if (!pageFlag.equals("health")) {
					changeColor(WebIndexMenuEnum.Health.GetMenuValue());
					getData("3");
				}
				break;
			case R.id.relation_tourism:
				if (!pageFlag.equals("tourism")) {
					changeColor(WebIndexMenuEnum.Tourism.GetMenuValue());
					getData("4");
				}
				break;
			case R.id.relation_cart:
				if (!pageFlag.equals("car")) {
					changeColor(WebIndexMenuEnum.Car.GetMenuValue());
					getData("5");
				}
				break;
			case R.id.relation_culture:
				if (!pageFlag.equals("culture")) {
					changeColor(WebIndexMenuEnum.Culture.GetMenuValue());
					getData("6");
				}
				break;
			case R.id.relation_teach:
				if (!pageFlag.equals("teach")) {
					changeColor(WebIndexMenuEnum.Teach.GetMenuValue());
					getData("7");
				}
				break;
			case R.id.relation_digital:
				if (!pageFlag.equals("digital")) {
					changeColor(WebIndexMenuEnum.Digital.GetMenuValue());
					getData("9");
				}
				break;
			case R.id.relation_electric:
				if (!pageFlag.equals("electric")) {
					changeColor(WebIndexMenuEnum.Electric.GetMenuValue());
					getData("10");
				}
				break;
			case R.id.relation_baby:
				if (!pageFlag.equals("baby")) {
					changeColor(WebIndexMenuEnum.Baby.GetMenuValue());
					getData("11");
				}
				break;
			case R.id.relation_flower:
				if (!pageFlag.equals("flower")) {
					changeColor(WebIndexMenuEnum.Flower.GetMenuValue());
					getData("12");
				}
				break;
			case R.id.relation_beauty:
				if (!pageFlag.equals("beauty")) {
					changeColor(WebIndexMenuEnum.Beauty.GetMenuValue());
					getData("13");
				}
				break;
			case R.id.relation_build:
				if (!pageFlag.equals("build")) {
					changeColor(WebIndexMenuEnum.Build.GetMenuValue());
					getData("14");
				}
				break;
			case R.id.relation_home:
				if (!pageFlag.equals("home")) {
					changeColor(WebIndexMenuEnum.Home.GetMenuValue());
					getData("15");
				}
				break;
			case R.id.relation_cloth:
				if (!pageFlag.equals("cloth")) {
					changeColor(WebIndexMenuEnum.Cloth.GetMenuValue());
					getData("16");
				}
				break;
			case R.id.relation_skin:
				if (!pageFlag.equals("skin")) {
					changeColor(WebIndexMenuEnum.Skin.GetMenuValue());
					getData("17");
				}
				break;
			// Line "1" builds its news section with PageTask type "17", so its "more" screen asks
			// for "17". Other lines build news from an empty type and pass an empty type here.
			case R.id.btn_news:
				if(lineid.equals("1"))
				{
					IntentUtil.NewsMoreActivity(TowHomeActivity.this,
							lineid, "17", "资讯");
				}
				else
				{
					IntentUtil.NewsMoreActivity(TowHomeActivity.this,
							lineid, "", "资讯");
				}
				
				break;
			// Each "more" header passes lineid plus the PageTask type that filled its section:
			// service 16, health 4, restaurant 13, event 19, shenyi 18, redian 20.
			case R.id.more_service:
				IntentUtil.NewsMoreActivity(TowHomeActivity.this,
						lineid, "16", "服务");
				break;
			case R.id.more_health:
				IntentUtil.NewsMoreActivity(TowHomeActivity.this,
						lineid, "4", "健康包");
				break;
			// Menu and featured spots ("11" and "21") use the menu list screen, matching the grid
			// sections filled by PageTask types 11 and 21.
			case R.id.more_menu:
				IntentUtil.ShowMenuListActivity(TowHomeActivity.this,
						lineid, "11", "菜谱");
				break;
			// Cook, answer and discount "more" screens get only lineid as an extra and no section
			// type.
			case R.id.more_cook:
				intent = new Intent(TowHomeActivity.this,
						CookMoreActivity.class);
				intent.putExtra("lineid", lineid);
				startActivity(intent);
				break;
			case R.id.more_restaurant:
				IntentUtil.NewsMoreActivity(TowHomeActivity.this,
						lineid, "13", "餐厅");
				break;
			case R.id.more_event:
				IntentUtil.NewsMoreActivity(TowHomeActivity.this,
						lineid, "19", "文化大事");
				break;
			case R.id.more_shenyi:
				IntentUtil.NewsMoreActivity(TowHomeActivity.this,
						lineid, "18", "申遗之路");
				break;
			case R.id.more_redian:
				IntentUtil.NewsMoreActivity(TowHomeActivity.this,
						lineid, "20", "热点介绍");
				break;
			case R.id.more_jingdian:
				IntentUtil.ShowMenuListActivity(TowHomeActivity.this,
						lineid, "21", "特色景点");
				break;
			case R.id.more_answer:
				intent = new Intent(TowHomeActivity.this,
						AnswerListActivity.class);
				intent.putExtra("lineid", lineid);
				startActivity(intent);
				break;
			// Products, activities and lotteries open their list screens through one IntentUtil
			// helper that takes the target class and lineid.
			case R.id.more_pro:
				IntentUtil.ShowMoreActivity(TowHomeActivity.this,
						ProductMoreActivity.class, lineid);
				break;
			case R.id.more_activity:
				IntentUtil.ShowMoreActivity(TowHomeActivity.this,
						ActivityMoreActivity.class, lineid);
				break;
			case R.id.more_lottery:
				IntentUtil.ShowMoreActivity(TowHomeActivity.this,
						LotteyMoreActivity.class, lineid);
				break;

			case R.id.more_discount:
				intent = new Intent(TowHomeActivity.this,
						PreferentMoreActivity.class);
				intent.putExtra("lineid", lineid);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};
	String pageFlag = "index";

	/**
	 * Resets the page before a load: clears isHaveData and every adapter, hides the banner, its
	 * indicator, the news "more" button and every section container. After this, each task only
	 * shows the sections it fills.
	 */
	public void initView() {
		isHaveData = false;
		// Clearing the banner adapter here means a category whose AdvertiseTask fails shows no
		// banner instead of the previous one.
		imageAdapter.ClearData();
		newAdapter.ClearData();
		serviceAdapter.ClearData();
		healthaAdapter.ClearData();
		restaurantAdapter.ClearData();
		shenyiAdapter.ClearData();
		enventAdapter.ClearData();
		hotAdapter.ClearData();
		
		towHomeMenuAdapter.ClearData();
		teseAdapter.ClearData();
		towHomeProAdpter.ClearData();
		towCookAdapter.ClearData();
		answerAdapter.ClearData();
		youhuiAdapter.Clear();
		towHomeActivityAdapter.ClearData();
		towHomeLotteryAdapter.ClearData();

		// Views are looked up by id again instead of through the fields, but they are the same
		// views bound in InitControlsAndBind.
		findViewById(R.id.viewflowindic).setVisibility(View.GONE);
		findViewById(R.id.btn_news).setVisibility(View.GONE);
		findViewById(R.id.layout_viewFlow).setVisibility(View.GONE);
		findViewById(R.id.viewflow).setVisibility(View.GONE);
		findViewById(R.id.layout_lottery).setVisibility(View.GONE);
		findViewById(R.id.layout_activity).setVisibility(View.GONE);
		findViewById(R.id.layout_service).setVisibility(View.GONE);
		findViewById(R.id.layout_health).setVisibility(View.GONE);
		findViewById(R.id.layout_menu).setVisibility(View.GONE);
		findViewById(R.id.layout_pro).setVisibility(View.GONE);
		findViewById(R.id.layout_cook).setVisibility(View.GONE);
		findViewById(R.id.layout_restaurant).setVisibility(View.GONE);
		findViewById(R.id.layout_answer).setVisibility(View.GONE);
		findViewById(R.id.layout_discount).setVisibility(View.GONE);
		findViewById(R.id.layout_shenyi).setVisibility(View.GONE);
		findViewById(R.id.layout_redian).setVisibility(View.GONE);
		findViewById(R.id.layout_jingdian).setVisibility(View.GONE);
		findViewById(R.id.layout_event).setVisibility(View.GONE);
	}

	/**
	 * Starts a full reload for one line id. The banner load always runs; a PageTask chain starts
	 * only for "1" to "7" and "9" to "17". "0" and any other value load only the banner.
	 */
	public void getData(String lineid) {
		// Set before any task is created, since every doInBackground reads this field.
		this.lineid = lineid;
		// Raised before any task object exists, so the tasks created below, and any they chain,
		// copy the new count, and every task still running from an earlier load fails its load
		// check.
		loadCount++;
		// The dialog is cancelled by PrefTask at the end of the chain, by the "16" PageTask for
		// news, or right away for "0", which has no chain.
		dialog.show();
		// Clearing happens after the dialog shows and before the new tasks start, so old rows are
		// gone before any new result arrives.
		initView();
		// Runs beside the section chain rather than in it; it never cancels the dialog and never
		// starts another task.
		new AdvertiseTask().execute();

		// Line "1" starts its chain with type "17"; every other branch starts with an empty type,
		// which PageTask.onPostExecute treats as the first step of that line's chain.
		if (lineid.equals("0")) {
			// 首页
			dialog.cancel();
		} else if (lineid.equals("1")) {
			// 新闻
			new PageTask().execute("17");
		} else if (lineid.equals("2")) {
			// 美食
			new PageTask().execute("");
		} else if (lineid.equals("3")) {
			// 健康
			new PageTask().execute("");
		} else if (lineid.equals("4")) {
			// 旅游
			new PageTask().execute("");
		} else if (lineid.equals("5")) {
			// 汽车
			new PageTask().execute("");
		} else if (lineid.equals("6")) {
			// 文化
			new PageTask().execute("");
		} else if (lineid.equals("7")) {
			new PageTask().execute("");
		} else if (lineid.equals("9")) {
			new PageTask().execute("");
		} else if (lineid.equals("10")) {
			new PageTask().execute("");
		} else if (lineid.equals("11")) {
			new PageTask().execute("");
		} else if (lineid.equals("12")) {
			new PageTask().execute("");
		} else if (lineid.equals("13")) {
			new PageTask().execute("");
		} else if (lineid.equals("14")) {
			new PageTask().execute("");
		} else if (lineid.equals("15")) {
			new PageTask().execute("");
		} else if (lineid.equals("16")) {
			new PageTask().execute("");
		} else if (lineid.equals("17")) {
			new PageTask().execute("");
		}
	}

	/**
	 * Loads banner ads for the current line; runs once per getData, independent of the section
	 * chain.
	 */
	class AdvertiseTask extends
			AsyncTask<Void, Integer, AdvertiseResult> {
		/**
		 * Copied when the object is built. For chained tasks this is inside a predecessor's
		 * onPostExecute that has already passed the same check, so a whole chain shares one value.
		 */
		int load = loadCount;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected AdvertiseResult doInBackground(Void... paramss) {

			// Uses lineid as it stands when the background thread runs.
			return ETFactory.Instance().CreateIndex()
					.AdvertiseSelect(lineid);

		}

		@Override
		protected void onPostExecute(AdvertiseResult result) {
			super.onPostExecute(result);
			if (load != loadCount) {
				return;
			}
			if (result != null && result.getRet().equals("0")) {
				// setBanner is reached for any ret "0" result with a list. Only a non-empty list
				// marks the page as having data and hides the empty view.
				if (result.getList() != null) {
					setBanner(result.getList());
				}
				if (result.getList() != null && result.getList().size() > 0) {
					isHaveData = true;
					showEmpty();
				}

			}
		}
	}

	/**
	 * Third step after the PageTask steps and ProsTask: loads the activity section, then hands off
	 * to LotteyTask.
	 */
	class ActivityTask extends
			AsyncTask<Void, Integer, AllActivityResult> {
		int load = loadCount;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected AllActivityResult doInBackground(Void... paramss) {

			return ETFactory.Instance().CreateIndex()
					.ActivityList(lineid, "5", "1");

		}

		@Override
		protected void onPostExecute(AllActivityResult result) {
			super.onPostExecute(result);
			if (load != loadCount) {
				return;
			}
			// The next task is started before this result is checked, so a failed or empty
			// response still lets the chain reach PrefTask and close the dialog.
			new LotteyTask().execute();
			// The section is shown only for ret "0" with a non-empty list; the adapter is set
			// again after each insert.
			if (result != null && result.getRet().equals("0")
					&& result.getList() != null && result.getList().size() > 0) {
				layout_activity.setVisibility(View.VISIBLE);
				towHomeActivityAdapter.InsertData(result.getList());
				layout_activitylist.setAdapter(towHomeActivityAdapter);
				isHaveData = true;
			}
		}
	}

	/**
	 * Fourth step: loads the lottery section, then hands off to PrefTask.
	 */
	class LotteyTask extends
			AsyncTask<Void, Integer, AllLotteryResult> {
		int load = loadCount;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected AllLotteryResult doInBackground(Void... paramss) {

			return ETFactory.Instance().CreateIndex()
					.LotteryList(lineid, "5", "1");

		}

		@Override
		protected void onPostExecute(AllLotteryResult result) {
			super.onPostExecute(result);
			if (load != loadCount) {
				return;
			}
			// Started first, for the same reason as in ActivityTask: the chain must reach
			// PrefTask, which cancels the dialog.
			new PrefTask().execute();
			if (result != null && result.getRet().equals("0")
					&& result.getList() != null && result.getList().size() > 0) {
				layout_lottery.setVisibility(View.VISIBLE);
				towHomeLotteryAdapter.InsertData(result.getList());
				layout_lotterylist.setAdapter(towHomeLotteryAdapter);
				isHaveData = true;
			}
		}
	}

	/**
	 * Last step of every chain except line "1": loads the discount section, closes the dialog and
	 * re-evaluates the empty view.
	 */
	class PrefTask extends
			AsyncTask<Void, Integer, CompanyPreferentInfo2> {
		int load = loadCount;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... paramss) {

			return ETFactory.Instance().CreateIndex()
					.GetPreferentialByPage(lineid, "1", "6", "", "1");

		}

		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			if (load != loadCount) {
				return;
			}
			// Cancelled before the result is checked, so the dialog also closes when the request
			// fails.
			dialog.cancel();
			// Unlike the other sections, this one becomes visible on ret "0" without checking the
			// list size.
			if (result != null && result.getRet().equals("0")) {
				layout_discount.setVisibility(View.VISIBLE);
				youhuiAdapter.InsertData(result.getPreferential());
				layout_discount_gridview.setAdapter(youhuiAdapter);
				isHaveData = true;
			}
			// Final empty-view update for the chain, after every section that could set isHaveData
			// has run.
			showEmpty();
		}
	}

	/**
	 * Loads one news-style section per run. The type argument picks the section and the next chain
	 * step; an empty type means the first step of a line's chain.
	 */
	class PageTask extends
			AsyncTask<String, Integer, OtherPlatformNewsDetailResult> {
		int load = loadCount;
		/**
		 * Item count sent with the request: "5" by default, "9" for types 11 and 21, "8" for type
		 * 12. E.g. type "12" asks for 8 items.
		 */
		String size = "5";
		String type;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected OtherPlatformNewsDetailResult doInBackground(String... paramss) {
			// Type is stored on the task so onPostExecute, which runs on the UI thread, knows
			// which section and which next step apply.
			type = paramss[0];
			if ("11".equals(type)) {
				size = "9";
			} else if ("12".equals(type)) {
				size = "8";
			} else if ("5".equals(type)) {
				size = "5";
			}else if("21".equals(type)){
				size = "9";
			}
			// The raw first argument is passed as the type, so an empty type asks for lineid's
			// general list.
			return ETFactory.Instance().CreateIndex()
					.GetNewsList(lineid, paramss[0], "1", size);

		}

		@Override
		protected void onPostExecute(OtherPlatformNewsDetailResult result) {
			super.onPostExecute(result);
			if (load != loadCount) {
				return;
			}
			
			// Next step by line: "1" goes 17, 16 and stops; "2" goes "", 11, 12, 13, then
			// products; "3" goes "", 4, 5, then products; "4" goes "", 20, 21, then products; "6"
			// goes "", 19, 18, then products.
			if (lineid.equals("1") && type.equals("17")) {
				new PageTask().execute("16");
			} else if (lineid.equals("2")) {
				if (StringUtils.isEmpty(type)) {
					new PageTask().execute("11");
				} else if (type.equals("11")) {
					new PageTask().execute("12");
				} else if (type.equals("12")) {
					new PageTask().execute("13");
				} else if(type.equals("13")){
					new ProsTask().execute();
				}
			} else if (lineid.equals("3")) {
				if (StringUtils.isEmpty(type)) {
					new PageTask().execute("4");
				} else if (type.equals("4")) {
					new PageTask().execute("5");
				} else if (type.equals("5")) {
					new ProsTask().execute();
				} 
			} else if (lineid.equals("4")) {
				if (StringUtils.isEmpty(type)) {
					new PageTask().execute("20");
				} else if (type.equals("20")) {
					new PageTask().execute("21");
				} else if (type.equals("21")) {
					new ProsTask().execute();
				}
			} else if (lineid.equals("5")) {
				if (StringUtils.isEmpty(type)) {
					new ProsTask().execute();
				}
			} else if (lineid.equals("6")) {
				if (StringUtils.isEmpty(type)) {
					new PageTask().execute("19");
				} else if (type.equals("19")) {
					new PageTask().execute("18");
				} else if (type.equals("18")) {
					new ProsTask().execute();
				}
			}else if(lineid.equals("7")
					|| lineid.equals("9")){
				if (StringUtils.isEmpty(type)) {
					new ProsTask().execute();
				}
			}else if(lineid.equals("10")
					|| lineid.equals("11")
					|| lineid.equals("12")
					|| lineid.equals("13")
					|| lineid.equals("14")
					|| lineid.equals("15")
					|| lineid.equals("16")
					|| lineid.equals("17")){
				if (StringUtils.isEmpty(type)) {
					new ProsTask().execute();
				}
			}
			// Line "1" never reaches PrefTask, so its dialog is cancelled after the type "16"
			// step, its last.
			if (lineid.equals("1") && type.equals("16")) {
				dialog.cancel();
			}

			// Only ret "0" fills a section; each branch further needs a non-empty list before
			// showing the section and setting isHaveData.
			if (result != null && result.getRet().equals("0")) {

				// The news section takes the first step of every line: type "17" for line "1", the
				// empty type for the others.
				if ( type.equals("17")|| type == "") {
						if (result.getList() != null && result.getList().size() > 0) {
							layout_news_gridview.setVisibility(View.VISIBLE);
							// The news "more" button appears only when the list has at least 5
							// items, which is the default page size: 5 items show it, 4 leave it
							// hidden from initView.
							if(result.getList().size()>=5)
							{
								more_news.setVisibility(View.VISIBLE);
							}
							newAdapter.InsertData(result.getList());
							layout_news_gridview.setAdapter(newAdapter);
							isHaveData = true;
						}
				
				} else if (type.equals("16")) {
					if (result.getList() != null && result.getList().size() > 0) {
						layout_service.setVisibility(View.VISIBLE);
						serviceAdapter.InsertData(result.getList());
						layout_service_gridview.setAdapter(serviceAdapter);
						isHaveData = true;
					}
				} else if (type.equals("11")) {
					if (result.getList() != null && result.getList().size() > 0) {
						layout_menu.setVisibility(View.VISIBLE);
						towHomeMenuAdapter.InsertData(result.getList());
						layout_menu_gridview.setAdapter(towHomeMenuAdapter);
						isHaveData = true;
					}
				} else if (type.equals("13")) {
					if (result.getList() != null && result.getList().size() > 0) {
						layout_restaurant.setVisibility(View.VISIBLE);
						restaurantAdapter.InsertData(result.getList());
						layout_restaurant_gridview.setAdapter(restaurantAdapter);
						isHaveData = true;
					}
				} else if (type.equals("12")) {
					if (result.getList() != null && result.getList().size() > 0) {
						layout_cook.setVisibility(View.VISIBLE);
						towCookAdapter.InsertData(result.getList());
						layout_cook_gridview.setAdapter(towCookAdapter);
						isHaveData = true;
					}
				} else if(type.equals("4")) {
					if (result.getList() != null && result.getList().size() > 0) {
						layout_health.setVisibility(View.VISIBLE);
						healthaAdapter.InsertData(result.getList());
						layout_health_gridview.setAdapter(healthaAdapter);
						isHaveData = true;
					}
				}else if(type.equals("5")) {
					if (result.getList() != null && result.getList().size() > 0) {
						layout_answer.setVisibility(View.VISIBLE);
						answerAdapter.InsertData(result.getList());
						layout_answer_gridview.setAdapter(answerAdapter);
						isHaveData = true;
					}
					
				}else if(type.equals("18")) {
					if (result.getList() != null && result.getList().size() > 0) {
						layout_shenyi.setVisibility(View.VISIBLE);
						shenyiAdapter.InsertData(result.getList());
						layout_shenyi_gridview.setAdapter(shenyiAdapter);
						isHaveData = true;
					}
					
				}else if(type.equals("19")) {
					if (result.getList() != null && result.getList().size() > 0) {
						layout_event.setVisibility(View.VISIBLE);
						enventAdapter.InsertData(result.getList());
						layout_event_gridview.setAdapter(enventAdapter);
						isHaveData = true;
					}
					
				}else if(type.equals("20")) {
					if (result.getList() != null && result.getList().size() > 0) {
						layout_redian.setVisibility(View.VISIBLE);
						hotAdapter.InsertData(result.getList());
						layout_redian_gridview.setAdapter(hotAdapter);
						isHaveData = true;
					}
					
				}else if(type.equals("21")) {
					if (result.getList() != null && result.getList().size() > 0) {
						layout_jingdian.setVisibility(View.VISIBLE);
						teseAdapter.InsertData(result.getList());
						layout_jingdian_gridview.setAdapter(teseAdapter);
						isHaveData = true;
					}
					
				}

			}

			// Called after every step, so the empty view tracks the sections loaded so far; a
			// later section can hide it again.
			showEmpty();
		}
	}

	/**
	 * Second part of every chain except line "1": loads the product grid, then hands off to
	 * ActivityTask.
	 */
	class ProsTask extends
			AsyncTask<Void, Integer, OtherPlatProResult> {
		int load = loadCount;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected OtherPlatProResult doInBackground(Void... paramss) {

			return ETFactory.Instance().CreateIndex()
					.ProductList(lineid, "9", "1");

		}

		@Override
		protected void onPostExecute(OtherPlatProResult result) {
			super.onPostExecute(result);
			if (load != loadCount) {
				return;
			}
			// Chained before the result check, so activities, lotteries and discounts still load
			// when products fail.
			new ActivityTask().execute();
			// The product section becomes visible on ret "0" even when the list is empty.
			if (result != null && result.getRet().equals("0")) {
				layout_pro.setVisibility(View.VISIBLE);
				towHomeProAdpter.InsertData(result.getList());
				layout_pro_gridview.setAdapter(towHomeProAdpter);
				isHaveData = true;
			}
		}
	}

	/**
	 * True once any section or the banner received items in the current load; initView resets it
	 * and showEmpty reads it.
	 */
	boolean isHaveData = false;

	/**
	 * Fills the banner: replaces the adapter's images, builds one caption per ad, and enables the
	 * indicator and auto-rotation only when there are at least two ads.
	 */
	@SuppressLint("NewApi")
	private void setBanner(List<AdvertiseInfo> data) {
		imageAdapter.ClearData();
		imageAdapter.AddMoreData(data);
		layout_viewFlow.setVisibility(View.VISIBLE);
		viewflow.setVisibility(View.VISIBLE);
		// Captions are placed by each ad's position in the list, so titles line up with images.
		int count = data.size();
		String[] titles = new String[count];
		Iterator<AdvertiseInfo> itr = data.iterator();
		while (itr.hasNext()) {
			AdvertiseInfo adInfo = itr.next();
			int index = data.indexOf(adInfo);
			String title = adInfo.getTitle();
			// An empty title becomes a single space, so the caption view still gets a string for
			// that image.
			title = StringUtils.isEmpty(title) ? " " : title;
			titles[index] = title;
		}
		viewflow.setTitleData(layout_tv_viewflow, titles);
		viewflow.setAdapter(imageAdapter);
		// The side buffer is set to the real image count.
		viewflow.setmSideBuffer(data.size()); // 实际图片张数
		if (data.size() >= 1) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// A single ad shows as a still image with no dots; two or more rotate every 5000 ms
			// starting from the first.
			if (data.size() > 1) {
				viewflowindic.setVisibility(View.VISIBLE);
				viewflow.setFlowIndicator(viewflowindic);
				viewflow.setTimeSpan(5000);
				viewflow.setSelection(0); // 从第一张图片开始
				viewflow.startAutoFlowTimer();// 启动自动播放

			}

		}

	}

	/**
	 * Stores the display size in pixels into EtuiConfig's static fields for code that sizes views
	 * from them.
	 */
	private void SetItemRect() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		EtuiConfig.ScreenWidth = dm.widthPixels;
		EtuiConfig.ScreenHeight = dm.heightPixels;
	}

	/**
	 * The ScrollView takes focus before its children and asks for focus on each touch, so nested
	 * lists filled during a load do not grab focus and scroll the page.
	 */
	private void disableAutoScrollToBottom() {

		this.layout_scrollview
				.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		this.layout_scrollview.setFocusable(true);
		this.layout_scrollview.setFocusableInTouchMode(true);
		// Returning false leaves the touch to the ScrollView's normal scrolling after focus is
		// taken.
		this.layout_scrollview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}

		});
	}

	@Override
	protected void onResume() {
		// Restarts the banner rotation that onPause stops.
		super.onResume();
		if (viewflow != null) {
			viewflow.startAutoFlowTimer();// 启动自动播放
		}

		Log.i(TAG, TAG + " onResume");
		// Writes at most one scan record per scan flag, each time the page comes to the front.
		insertScanLog();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Stops the rotation timer while the page is not visible.
		if (viewflow != null) {
			viewflow.stopAutoFlowTimer();// 停止自动播放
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes this activity directly; returning true stops the default back handling from
		// running too.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer again on destroy.
		if (viewflow != null) {
			viewflow.stopAutoFlowTimer();// 停止自动播放
		}

	}

	/**
	 * Marks the selected category in both menus, then scrolls the strip to 55 dp per preceding
	 * tab: e.g. num 4 scrolls to dip2px of 165 dp.
	 */
	private void changeColor(int num) {
		ChangeItemColor(num);
		horizon_listview.scrollTo(DisplayUtil.dip2px(this, (num - 1) * 55));
	}

	private InsertScanLog insertScanLog;

	/**
	 * Runs only while the application's scan flag is set. The flag is cleared first, so each scan
	 * is logged once, and the log helper is closed right after the insert.
	 */
	private void insertScanLog() {
		if (application.isScan()) {
			// Cleared before writing, so a throw during the insert still leaves the flag off.
			application.setScan(false);
			insertScanLog = new InsertScanLog(this);
			// 写入扫描记录
			insertScanLog.insertHomeLink(new String[] {String.valueOf(R.id.LINKSELF_HOME),
					"正全易推", "正全易推", null, null});
			insertScanLog.close();
		}
	}

	/**
	 * Two kinds of taps arrive here: section items tagged with ET_TYPE and an ET_OBJ entity, and
	 * category items tagged with ET_TYPE_ID. Views with neither tag are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ET_TYPE is checked first, so a view that carries both tags is treated as a section item.
		if(view.getTag(R.id.ET_TYPE)!=null)
		{
			String flag = StringUtils.SafeString(view.getTag(R.id.ET_TYPE));
			if(flag.equals("news"))
			{
				OtherPlatformNewsDetailInfo data = (OtherPlatformNewsDetailInfo) (view.getTag(R.id.ET_OBJ));
				if(data.getSystem().equals("1"))
				{
					// News-style items route by source: system "1" with company type "0" opens
					// STDedailtActivity with typeid "1"; system "1" otherwise opens company news
					// detail; any other system opens the other-platform detail with othertype.
					// "0".equals also accepts a null company type.
					if("0".equals(data.getCompanytype()))
					{
						Intent intent = new Intent(this,STDedailtActivity.class);
						intent.putExtra("id", data.getId());
						intent.putExtra("typeid", "1");
						this.startActivity(intent);
					}else{
						IntentUtil.ShowCompanyNewDetail(this, data.getId(), data.getCompanyid());
					}
				}else
				{
					IntentUtil.ShowNewCompanyNewDetail(this, data.getId(), data.getOthertype());
				}
			}else if(flag.equals("service"))
			{
				OtherPlatformNewsDetailInfo data = (OtherPlatformNewsDetailInfo) (view.getTag(R.id.ET_OBJ));
				if(data.getSystem().equals("1"))
				{
					if("0".equals(data.getCompanytype()))
					{
						Intent intent = new Intent(this,STDedailtActivity.class);
						intent.putExtra("id", data.getId());
						intent.putExtra("typeid", "1");
						this.startActivity(intent);
					}else{
						IntentUtil.ShowCompanyNewDetail(this, data.getId(), data.getCompanyid());
					}
				}else
				{
					IntentUtil.ShowNewCompanyNewDetail(this, data.getId(), data.getOthertype());
				}
			}else if(flag.equals("health"))
			{
				OtherPlatformNewsDetailInfo data = (OtherPlatformNewsDetailInfo) (view.getTag(R.id.ET_OBJ));
				if(data.getSystem().equals("1"))
				{
					if("0".equals(data.getCompanytype()))
					{
						Intent intent = new Intent(this,STDedailtActivity.class);
						intent.putExtra("id", data.getId());
						intent.putExtra("typeid", "1");
						this.startActivity(intent);
					}else{
						IntentUtil.ShowCompanyNewDetail(this, data.getId(), data.getCompanyid());
					}
				}else
				{
					IntentUtil.ShowNewCompanyNewDetail(this, data.getId(), data.getOthertype());
				}
			}else if(flag.equals("restaurant"))
			{
				
			}else if(flag.equals("menu"))
			{
				OtherPlatformNewsDetailInfo data = (OtherPlatformNewsDetailInfo) (view.getTag(R.id.ET_OBJ));
					Intent mIntent = new Intent(this,
							MenuDetailActivity.class);
					mIntent.putExtra("menuid", data.getId());
					startActivity(mIntent);
						
			}else if(flag.equals("product"))
			{
				// Product items hold an OtherPlatProInfo, not a news entity, so the cast differs
				// from the news-style branches.
				OtherPlatProInfo data = (OtherPlatProInfo) (view.getTag(R.id.ET_OBJ));
				if(data.getSystem().equals("1"))
				{
					// System "1" products need a numeric id, since Integer.parseInt throws
					// NumberFormatException on any other string; other products pass the id as a
					// string extra.
					IntentUtil.ShowProductDetail2App(this, Integer.parseInt(data.getId()),
							1, "TowHomeActivity");
				}else{
					Intent proIntent = new Intent(this,NewProductDetailActivity.class);
					proIntent.putExtra("proid", data.getId());
					startActivity(proIntent);
					
				}
			}else if(flag.equals("cook"))
			{
				OtherPlatformNewsDetailInfo data = (OtherPlatformNewsDetailInfo) (view.getTag(R.id.ET_OBJ));
				Intent mIntent = new Intent(this, CookDetailActivity.class);
				mIntent.putExtra("cid", data.getId());
				startActivity(mIntent);
			}else if(flag.equals("answer"))
			{
				
			}else if(flag.equals("activity"))
			{
				// System "1" activities open their murl in a web view; others open the
				// other-platform detail page.
				AllActivityInfo data = (AllActivityInfo) (view.getTag(R.id.ET_OBJ));
				if(data.getSystem().equals("1"))
				{
					IntentUtil.ShowWebView(this, data.getMurl());
				}else
				{
					IntentUtil.ShowNewCompanyNewDetail(this, data.getId(), data.getOthertype());
				}
			}else if(flag.equals("lottey"))
			{
				AllLotteryInfo info = (AllLotteryInfo) (view.getTag(R.id.ET_OBJ));
				IntentUtil.ShowDrawDetail(this, info.getId());
			}else if(flag.equals("youhui"))
			{
				// Discount ids are parsed to int the same way, so a non-numeric id throws here.
				CompanyPreferentDetail2 data = (CompanyPreferentDetail2) (view.getTag(R.id.ET_OBJ));
				IntentUtil.ShowPreferentDetail(this,
						Integer.parseInt(data.getId()));
			}else if(flag.equals("shenyi"))
			{
				OtherPlatformNewsDetailInfo data = (OtherPlatformNewsDetailInfo) (view.getTag(R.id.ET_OBJ));
				if(data.getSystem().equals("1"))
				{
					if("0".equals(data.getCompanytype()))
					{
						Intent intent = new Intent(this,STDedailtActivity.class);
						intent.putExtra("id", data.getId());
						intent.putExtra("typeid", "1");
						this.startActivity(intent);
					}else{
						IntentUtil.ShowCompanyNewDetail(this, data.getId(), data.getCompanyid());
					}
				}else
				{
					IntentUtil.ShowNewCompanyNewDetail(this, data.getId(), data.getOthertype());
				}
			}else if(flag.equals("envent"))
			{
				OtherPlatformNewsDetailInfo data = (OtherPlatformNewsDetailInfo) (view.getTag(R.id.ET_OBJ));
				if(data.getSystem().equals("1"))
				{
					if("0".equals(data.getCompanytype()))
					{
						Intent intent = new Intent(this,STDedailtActivity.class);
						intent.putExtra("id", data.getId());
						intent.putExtra("typeid", "1");
						this.startActivity(intent);
					}else{
						IntentUtil.ShowCompanyNewDetail(this, data.getId(), data.getCompanyid());
					}
				}else
				{
					IntentUtil.ShowNewCompanyNewDetail(this, data.getId(), data.getOthertype());
				}
			}else if(flag.equals("hot"))
			{
				OtherPlatformNewsDetailInfo data = (OtherPlatformNewsDetailInfo) (view.getTag(R.id.ET_OBJ));
				if(data.getSystem().equals("1"))
				{
					if("0".equals(data.getCompanytype()))
					{
						Intent intent = new Intent(this,STDedailtActivity.class);
						intent.putExtra("id", data.getId());
						intent.putExtra("typeid", "1");
						this.startActivity(intent);
					}else{
						IntentUtil.ShowCompanyNewDetail(this, data.getId(), data.getCompanyid());
					}
				}else
				{
					IntentUtil.ShowNewCompanyNewDetail(this, data.getId(), data.getOthertype());
				}
			}else if(flag.equals("tese"))
			{
				OtherPlatformNewsDetailInfo data = (OtherPlatformNewsDetailInfo) (view.getTag(R.id.ET_OBJ));
				if(data.getSystem().equals("1"))
				{
					if("0".equals(data.getCompanytype()))
					{
						Intent intent = new Intent(this,STDedailtActivity.class);
						intent.putExtra("id", data.getId());
						intent.putExtra("typeid", "1");
						this.startActivity(intent);
					}else{
						IntentUtil.ShowCompanyNewDetail(this, data.getId(), data.getCompanyid());
					}
				}else
				{
					IntentUtil.ShowNewCompanyNewDetail(this, data.getId(), data.getOthertype());
				}
			}
			
		}else if(view.getTag(R.id.ET_TYPE_ID)!=null)
		{
			// Category ids come from the ET_TYPE_ID tag, with 0 used when the tag cannot be read
			// as a number. The mapping to getData ids matches clickListener, including "9" for
			// Digital.
			int	typeID = StringUtils.SafeInt(view.getTag(R.id.ET_TYPE_ID), 0);
			// Choosing Index highlights it and then closes this page, returning to the screen
			// beneath it.
			if (typeID == WebIndexMenuEnum.Index.GetMenuValue()) {
				changeColor(WebIndexMenuEnum.Index.GetMenuValue());
				application.finishActivity(TowHomeActivity.this);
			} else if (typeID == WebIndexMenuEnum.News.GetMenuValue()) {
				if (!pageFlag.equals("news")) {
					changeColor(WebIndexMenuEnum.News.GetMenuValue());
					getData("1");
				}
			} else if (typeID == WebIndexMenuEnum.Food.GetMenuValue()) {
				if (!pageFlag.equals("food")) {
					changeColor(WebIndexMenuEnum.Food.GetMenuValue());
					getData("2");
				}
			} else if (typeID == WebIndexMenuEnum.Health.GetMenuValue()) {
				if (!pageFlag.equals("health")) {
					changeColor(WebIndexMenuEnum.Health.GetMenuValue());
					getData("3");
				}
			} else if (typeID == WebIndexMenuEnum.Tourism.GetMenuValue()) {
				if (!pageFlag.equals("tourism")) {
					changeColor(WebIndexMenuEnum.Tourism.GetMenuValue());
					getData("4");
				}
			} else if (typeID == WebIndexMenuEnum.Car.GetMenuValue()) {
				if (!pageFlag.equals("car")) {
					changeColor(WebIndexMenuEnum.Car.GetMenuValue());
					getData("5");
				}
			} else if (typeID == WebIndexMenuEnum.Culture.GetMenuValue()) {
				if (!pageFlag.equals("culture")) {
					changeColor(WebIndexMenuEnum.Culture.GetMenuValue());
					getData("6");
				}
			} else if (typeID == WebIndexMenuEnum.Teach.GetMenuValue()) {
				if (!pageFlag.equals("teach")) {
					changeColor(WebIndexMenuEnum.Teach.GetMenuValue());
					getData("7");
				}
			} else if (typeID == WebIndexMenuEnum.Digital.GetMenuValue()) {
				if (!pageFlag.equals("digital")) {
					changeColor(WebIndexMenuEnum.Digital.GetMenuValue());
					getData("9");
				}
			} else if (typeID == WebIndexMenuEnum.Electric.GetMenuValue()) {
				if (!pageFlag.equals("electric")) {
					changeColor(WebIndexMenuEnum.Electric.GetMenuValue());
					getData("10");
				}
			} else if (typeID == WebIndexMenuEnum.Baby.GetMenuValue()) {
				if (!pageFlag.equals("baby")) {
					changeColor(WebIndexMenuEnum.Baby.GetMenuValue());
					getData("11");
				}
			} else if (typeID == WebIndexMenuEnum.Flower.GetMenuValue()) {
				if (!pageFlag.equals("flower")) {
					changeColor(WebIndexMenuEnum.Flower.GetMenuValue());
					getData("12");
				}
			} else if (typeID == WebIndexMenuEnum.Beauty.GetMenuValue()) {
				if (!pageFlag.equals("beauty")) {
					changeColor(WebIndexMenuEnum.Beauty.GetMenuValue());
					getData("13");
				}
			} else if (typeID == WebIndexMenuEnum.Build.GetMenuValue()) {
				if (!pageFlag.equals("build")) {
					changeColor(WebIndexMenuEnum.Build.GetMenuValue());
					getData("14");
				}
			} else if (typeID == WebIndexMenuEnum.Home.GetMenuValue()) {
				if (!pageFlag.equals("home")) {
					changeColor(WebIndexMenuEnum.Home.GetMenuValue());
					getData("15");
				}
			} else if (typeID == WebIndexMenuEnum.Cloth.GetMenuValue()) {
				if (!pageFlag.equals("cloth")) {
					changeColor(WebIndexMenuEnum.Cloth.GetMenuValue());
					getData("16");
				}
			} else if (typeID == WebIndexMenuEnum.Skin.GetMenuValue()) {
				if (!pageFlag.equals("skin")) {
					changeColor(WebIndexMenuEnum.Skin.GetMenuValue());
					getData("17");
				}
			}
		}
	}

	/**
	 * Recolors the selected category in the drop-down grid and in the horizontal strip, matching
	 * each child's ET_TYPE_ID tag against typeID. It also collapses the drop-down grid if it is
	 * open.
	 */
	public void ChangeItemColor(int typeID) {
		System.out.println("=====cao ni ma bi=====");
		// Collapsing here means a selection made from the drop-down grid also closes it, with the
		// arrow reset.
		if (layout_type_gridview.isShown()) {
			layout_type_gridview.setVisibility(View.GONE);
			img_bottom.setBackgroundDrawable(getResources().getDrawable(
					R.drawable._bottom));
		}
		// Only the grid's current child views are recolored; for a GridView these are the attached
		// item views, not one per adapter item.
		for (int i = 0; i < layout_type_gridview.getChildCount(); i++) {

			RelativeLayout _layout = (RelativeLayout) layout_type_gridview
					.getChildAt(i);

			TextView childTv = (TextView) _layout.findViewById(R.id.item_name);
			if (childTv != null
					&& StringUtils
							.SafeString(_layout.getTag(R.id.ET_TYPE_ID))
							.equals(String.valueOf(typeID))) {
				childTv.setTextColor(getResources().getColor(
						R.color.index_blue));
			} else if (childTv != null) {
				childTv.setTextColor(getResources().getColor(
						R.color.gray_606060));
			}
		}

		// The strip's adapter is given the selection as well, so items it builds later can take
		// the selected style; the loop below recolors views that already exist.
		horizontalListViewAdapter.SetPosition(typeID);
		// Each strip child is expected to be a RelativeLayout with relation_index, tv_index and
		// tv_bottom_index inside; any other layout fails the cast or the lookups.
		for (int i = 0; i < horizon_listview.getChildCount(); i++) {

			RelativeLayout _layout = (RelativeLayout) horizon_listview
					.getChildAt(i);
			RelativeLayout _layout_inner = (RelativeLayout) _layout
					.findViewById(R.id.relation_index);
			TextView childTv = (TextView) _layout_inner
					.findViewById(R.id.tv_index);
			TextView childTvBottom = (TextView) _layout_inner
					.findViewById(R.id.tv_bottom_index);
			// Selected tab: blue text and a blue underline bar. Others: gray text and a white bar.
			if (StringUtils.SafeString(_layout.getTag(R.id.ET_TYPE_ID)).equals(
					String.valueOf(typeID))) {
				System.out
						.println("===========ET_TYPE_ID1=="
								+ _layout.getTag(R.id.ET_TYPE_ID));
				childTv.setTextColor(getResources()
						.getColor(R.color.index_blue));
				childTvBottom.setBackgroundColor(getResources().getColor(
						R.color.index_blue));
			} else {
				System.out
						.println("===========ET_TYPE_ID2=="
								+ _layout.getTag(R.id.ET_TYPE_ID));
				childTv.setTextColor(getResources()
						.getColor(R.color.gray_606060));
				childTvBottom.setBackgroundColor(getResources().getColor(
						R.color.white));
			}

		}
	}

	/**
	 * Shows the empty view only while no section or banner in the current load has reported items.
	 */
	public void showEmpty() {
		if (isHaveData) {
			layout_empty.setVisibility(View.GONE);
		} else {
			layout_empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a login result code is handled: mark logged in, read the stored user and switch the
		// bottom tab by account type, as the avatar branch does for an already stored user.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
			Log.i("login",getClass().getName() + "用户登录成功");
			application.setLogin(true);
			User userInfo = ConfigHelper.GetUserBySharePreference("ETlogin2014",
					Context.MODE_PRIVATE, this);
			// Other activities are closed before the tab switch so the new tab starts clean.
			application.finishOtherActivity();
			if (userInfo.getUserType() == UserTypeEnum.Company) {
				tabMain.SetTabName(TabMainEnum.Company);
			} else {
				tabMain.SetTabName(TabMainEnum.Person);
			}
		}
		// The superclass call runs for every result code, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Scrolls the horizontal tab strip to initialLineId at 55 dp per tab. For example, initialLineId 3 scrolls to
	 * 110 dp. It is only sent once, from InitControlsAndBind.
	 */
	@SuppressLint("HandlerLeak")
	Handler ehandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Moves the HorizontalScrollView, which is a different view from horizon_listview that
			// changeColor scrolls; the vertical offset stays 0.
			my_horizeView.scrollTo(
					DisplayUtil.dip2px(TowHomeActivity.this,
							(initialLineId - 1) * 55), 0);
		}
	};
}
