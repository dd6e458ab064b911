/*
 * Builds a merchant home page whose sections are filled by a chain of background requests, each of
 * which hands off to the next through the `handler` message codes. `HasCompany` confirms the
 * merchant exists and starts `IsFavTask`. From there the chain runs: company info (`ImgTask`),
 * banner (`ScreenTask`), news and products, offers (`YouhuiTask`), jobs, activities, lottery,
 * units and members. Most tasks send their hand-off message before they look at their own result,
 * so an empty or failed section does not stop the sections after it. The `menus` list from the
 * intent decides which sections get titles and which requests run at all, through
 * `GetMenuVisible`. Click and item-click handlers read tags that the tasks and adapters put on
 * views, and open detail, list, login or share screens from them.
 */
package com.allevan.activity.company;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareTo;

import com.allevan.activity.TabMain;
import com.allevan.activity.WebViewActivity;
import com.allevan.activity.unitmember.MemberDetailActivity;
import com.allevan.activity.unitmember.MemberListActivity;
import com.allevan.activity.unitmember.UnitDetailActivity;
import com.allevan.activity.unitmember.UnitListActivity;
import com.allevan.adapter.ActivityAdapter;
import com.allevan.adapter.company.CompanyPreferentAdapter;
import com.allevan.adapter.company.CompanyProductAdapter;
import com.allevan.adapter.company.CompanyScreenAdapter;
import com.allevan.adapter.company.UnitAdapter;
import com.allevan.asynctask.UpdateVisitTask;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.controls.viewflow.CompanyImageAdapter;
import com.allevan.controls.viewflow.RectFlowIndicator;
import com.allevan.controls.viewflow.ViewFlow;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.Current;
import com.allevan.entity.company.ComPanyProductInfo;
import com.allevan.entity.company.CompanyAdInfo;
import com.allevan.entity.company.CompanyFirstPanelResult;
import com.allevan.entity.company.CompanyInfo;
import com.allevan.entity.company.CompanyInformationDetail;
import com.allevan.entity.company.CompanyInformationInfo;
import com.allevan.entity.company.CompanyJobDetail;
import com.allevan.entity.company.CompanyJobInfo;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.company.CompanyScreenInfo;
import com.allevan.entity.company.MenuInfo;
import com.allevan.entity.company.UnitOrMenberInfos;
import com.allevan.entity.user.FavResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.entity.user.activity.ActivityRockInfo;
import com.allevan.entity.user.activity.ActivityRockResult;
import com.allevan.enums.CompanyIndexEnum;
import com.allevan.enums.CompanyMenuEnum;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.ImageUtils;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.allevan.zxing.qrcode.InsertScanLog;
import com.zenleren.activity.R;

import java.util.Iterator;
import java.util.List;

/**
 * 商家主页
 */

@SuppressLint("InlinedApi")
public class CompanyIndexActivity extends Activity implements AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener {
	public boolean timeFlag = true;
	int gallerypisition = 0;
	public boolean isPress = false;
	/**
	 * Local copy of the favorite state. It is kept in step with the favorite button's tag (1 or 0)
	 * and pushed to the application so the favorites list can see changes.
	 */
	boolean isFavorite = false;
	LayoutInflater inflater;
	MyApplication application;
	/**
	 * Always a numeric string once `onCreate` has run; a value that does not parse to a positive
	 * number closes the page in `InitControlsAndBind`.
	 */
	String companyID;
	/**
	 * Name of the calling activity; `DoBack` compares it to decide whether to report the favorite
	 * state back.
	 */
	String className;
	TabMain tMain;
	User user;
	/**
	 * Menu entries passed in by the caller; they drive section titles, visibility and whether each
	 * section's request is made. They may be null.
	 */
	List<MenuInfo> menus;
	private InsertScanLog insertScanLog;
	TabMain tabMain;
	CompanyActivity companyActivity;

	PullToRefreshView layout_pull_refresh_view;
	ScrollView layout_scrollview;
	ProgressBar progressBar;
	RelativeLayout layout_activity;		// 精采活动
	RelativeLayout layout_lottery;		// 幸运抽奖
	ImageButton btn_share;			// 分享按钮
	ImageButton layout_btn_menu;

	TextView layout_tv_title;
	TextView layout_indexName;
	Button layout_btn_member;			// 申请会员
	Button layout_btn_favorite;			// 关注商家
	Button layout_top_image;			// 左边关闭按钮
	LinearLayout layout_preferents;		// 优惠中心
	LinearLayout linearlayout_jobs;		// 市场活动
	LinearLayout layout_information_content;		// 信息发布内容
	LinearLayout linearlayout_information;			// 信息发布

	LinearLayout layout_job;
	LinearLayout layout_jobs;
	TextView tv_job;
	LinearLayout layout_preferent;
	TextView tv_preferent;
	LinearLayout layout_new;
	TextView tv_new;

	RelativeLayout layout_title;	// 顶部导航条
	RelativeLayout relation_layout;				// 下拉图片容器

	RelativeLayout relation_more;
	RelativeLayout relation_more1;
	RelativeLayout layout_information_title;	// 信息发布头部导航

	MyProgressDialog dialog;
	/**
	 * Dispatches the task chain on the main thread: 0 company info, 1 banner, 2 news plus
	 * products, 3 offers, 4 jobs, 5 set favorite, 6 activities, 7 units, 8 members. Each task's
	 * `onPostExecute` sends the next code, so the order of sections is set here, not in
	 * `onCreate`.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				it = new ImgTask();
				it.execute();
				break;
			case 1:
				st = new ScreenTask();
				st.execute();
				break;
			// Code 2 starts two tasks at once; only `ProductTask` continues the chain, because
			// `NewsTask` sends no message.
			case 2:
				newsTask = new NewsTask();
				newsTask.execute();
				pt = new ProductTask();
				pt.execute();
				break;
			case 3:
				yt = new YouhuiTask();
				yt.execute();
				break;
			case 4:
				jt = new JobTask();
				jt.execute();
				break;
			// Code 5 comes only from `IsFavTaskCallBack`, after a login that was started from the
			// favorite button.
			case 5:
				sft = new SetFavoriteTask();
				sft.execute();
				break;
			// `ActivityTask` is not stored in a field, so `onDestroy` cannot cancel it; it in turn
			// starts `LotteryTask` directly.
			case 6:
				new ActivityTask().execute();
				break;
			case 7:
				upt = new UnitPageTask();
				upt.execute();
				break;
			case 8:
				mpt = new MemberPageTask();
				mpt.execute();
				break;
			}
		}
	};
	/**
	 * Each field holds the latest instance of a task so `onDestroy` can cancel it; starting a task
	 * again replaces the reference.
	 */
	ImgTask it;
	ScreenTask st;
	ProductTask pt;
	JobTask jt;
	YouhuiTask yt;
	SetFavoriteTask sft;
	IsFavTask ift;
	NewsTask newsTask;
	MemberTask mt; // 加入会员
	MemberPageTask mpt;
	UnitPageTask upt;
	HasCompany hc;

	LinearLayout layout_desc; // 公司描述
	TextView layout_txt_desc_content;

	LinearLayout layout_choujiang; // 幸运抽奖
	LinearLayout layout_news; // 新品推荐
	LinearLayout layout_jingcaihuodong; // 精彩活动

	/**
	 * Created lazily by `setBanner`; it stays null when the merchant has no banner ads, which is
	 * why the lifecycle methods null-check it.
	 */
	public ViewFlow viewFlow;

	LayoutInflater layoutInflater;
	
	CompanyScreenAdapter screenAdapter;
	CompanyProductAdapter productAdapter;
	CompanyPreferentAdapter preferentAdapter;
	ActivityAdapter activityAdapter;
	ActivityAdapter lotteryAdapter;
	UnitAdapter unitAdapter;
	UnitAdapter memberAdapter;
	LinearLayout preLayout;

	GridView layout_new_gridview;
	GridView layout_youhui_gridview;
	GridView layout_activity_gridview;
	GridView layout_lottery_gridview;
	GridView layout_unit_gridview;
	GridView layout_member_gridview;

	LinearLayout layout_unit;
	LinearLayout layout_member;
	TextView layout_tv_unit_more;
	TextView layout_tv_member_more;
	TextView tv_unit;
	TextView tv_member;

	RelativeLayout relation_activity_more;	// 更多精彩活动
	RelativeLayout relation_lottery_more;	// 更多幸运抽奖

	CircleImageView layout_img_title;
	/**
	 * Logo path from the company info, reused for the share image and URL and for the scan log; it
	 * stays null until `ImgTask` finds a logo.
	 */
	String companyLogoName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_index_layout2);
		application = (MyApplication) getApplication();
		tabMain = application.getTabMain();
		// `SafeString` lets `DoBack` call `equals` on this without a null check.
		className = StringUtils.SafeString(getIntent().getStringExtra("ETclassname2014")); // 上一个Activit名称
		companyID = getIntent().getStringExtra("ETproductcompany2014"); // 公司id
		inflater = LayoutInflater.from(this);
		// Falls back to the application's current company when the extra does not give a positive
		// ID, for example when it is "0".
		if (StringUtils.SafeInt(companyID, 0) <= 0)
			companyID = String.valueOf(application.getCompanyID());

			// This block runs whether or not the fallback above was taken. The unchecked cast
			// yields null on failure, which turns off every menu-gated section.
			try
			{
				menus = (List<MenuInfo>) getIntent().getSerializableExtra("menus");
			}catch(Exception e)
			{
				menus=null;
			}

		// Must run before `ReturnCompanyGuide`, because it sets `companyActivity`, which
		// `FirstPanelTask` uses.
		InitControlsAndBind();

		ReturnCompanyGuide();
	}

	//标签查询导航
	private void ReturnCompanyGuide()
	{
		// Companies whose guide panel was already loaded in this session are skipped, so the panel
		// request is made once per company.
		List<String> companys = application.getGuideCompanyId();
		if(companys.contains(companyID))
		{
			return;
		}
		//首页功能导航
		new FirstPanelTask().execute();
	}

	//取广告图
	private void setBanner(List<CompanyAdInfo> ads)
	{
		// Builds the banner from the ad list; `ScreenTask` calls this only with a non-empty list.
		CompanyImageAdapter imgAdapter = new CompanyImageAdapter(this);
		imgAdapter.AddMoreData(ads);

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);

		/**
		 * 轮播图高度设定为屏幕宽度的9/16
		 */
		LinearLayout.LayoutParams para = UIHelper.SetLinearLayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, EtuiConfig.ScreenWidth * 9 / 16);

		// With the height computed just above, a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607
		// pixels, after integer division.
		if (viewFlow != null) {
			viewFlow.setLayoutParams(para);
			viewFlow.setAdapter(imgAdapter);
			// The side buffer equals the ad count, so every ad page can be kept around.
			viewFlow.setmSideBuffer(ads.size());
			RectFlowIndicator indic = (RectFlowIndicator) findViewById(R.id.viewflowindic);
			indic.setVisibility(View.VISIBLE);
			// A single ad gets no indicator and no auto-play timer; two or more rotate every 5000
			// ms, starting at the first.
			if (ads.size() > 1) {
				viewFlow.setFlowIndicator(indic);
				viewFlow.setTimeSpan(5000);
				viewFlow.setSelection(0); // 设置初始位置
				viewFlow.startAutoFlowTimer(); // 启动自动播放
			} else {
				indic.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * One listener for the fixed buttons, the "more" links and the rows that `NewsTask` and
	 * `JobTask` inflate; rows are identified by layout ID and carry their data in view tags.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_top_image: // 关闭
				DoBack();
				break;
			case R.id.btn_share:
				// Shares the visible title with the cached local logo. The image URL and page link
				// are built from the app root URL, e.g. root + "m/company/" + `companyID`.
				ShareTo.showOnekeyshare(CompanyIndexActivity.this, null, false, layout_tv_title.getText().toString(),
						ImageUtils.getLocalImagePath(CompanyIndexActivity.this, companyLogoName),
						application.getRootUrl()+companyLogoName,application.getRootUrl()+"m/company/"+companyID,
						application.getRootUrl()+"m/company/"+companyID);
				break;
			case R.id.layout_btn_member: // 申请会员
				// A logged-in user is read from shared preferences on each click rather than
				// trusted from the field; without one the login screen opens with flag 5.
				user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, CompanyIndexActivity.this);
				if (user == null) {
					IntentUtil.ShowLogin(CompanyIndexActivity.this,5);
				} else {
					mt = new MemberTask();
					mt.execute();
				}
				break;
			case R.id.layout_btn_favorite: // 关注商家

				// The application's login state is checked first; the stored user below is re-read
				// to get the account type.
				if(!application.isLogin())
				{
					final MyAlertDialog dialog=new MyAlertDialog(CompanyIndexActivity.this);
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setMessage("请先登录");
					dialog.setPositiveButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setNegativeButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							IntentUtil.ShowLogin(CompanyIndexActivity.this,4);
							dialog.dismiss();
						}
					});
					return;
				}

				user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, CompanyIndexActivity.this);
				if (user == null||user.getUserType()==null) {
					return;
				}
				// Merchant accounts cannot follow merchants; only user accounts reach
				// `SetFavoriteTask`.
				if (user.getUserType() == UserTypeEnum.Company) {
					Toast.ToastMessage(CompanyIndexActivity.this,
							"您登陆的是商家账号，请使用用户账号登陆");
					return;
				}
				sft = new SetFavoriteTask();
				sft.execute();
				break;
			case R.id.layout_information_title: // 信息发布标题
				IntentUtil.ShowCompanyNews(CompanyIndexActivity.this, companyID);
				break;

			case R.id.layout_tv_product_more: // 新品推荐
				IntentUtil.ShowCompanyProductList(CompanyIndexActivity.this,
						companyID, tv_new.getText().toString());
				break;
			case R.id.layout_tv_youhui_more: // 优惠活动
				IntentUtil.ShowCompanyYouHui(CompanyIndexActivity.this,
						companyID, tv_preferent.getText().toString());
				break;
			case R.id.layout_tv_activity_more: // 精采活动
				String activityTitle = "精彩活动"; // 默认值
				// The first menu entry of the activity type supplies the list title; the default
				// title is kept when `menus` is null or has no such entry.
				if (menus != null && menus.size() > 0) {
					for (MenuInfo info : menus) {
						int type = StringUtils.SafeInt(info.getType(), 0);
						if (type == CompanyMenuEnum.Activity.GetMenuValue()) {
							activityTitle = info.getTitle();
							break;
						}
					}
				}
				IntentUtil.ShowCompanyActivityList(CompanyIndexActivity.this,
						companyID, activityTitle);
				break;
			case R.id.layout_tv_lottery_more: // 幸运抽奖
				// Same lookup for the lottery menu, but with an empty default title.
				String lotteryTitle = ""; // 默认值
				if (menus != null && menus.size() > 0) {
					for (MenuInfo info : menus) {
						int type = StringUtils.SafeInt(info.getType(), 0);
						if (type == CompanyMenuEnum.Prize.GetMenuValue()) {
							lotteryTitle = info.getTitle();
							break;
						}
					}
				}
				IntentUtil
						.ShowCompanyDraw(CompanyIndexActivity.this, companyID,
								lotteryTitle);
				break;
			// The unit and member list screens get the company ID, this class name and the section
			// title the menu set in `setMenus`.
			case R.id.layout_tv_unit_more: // 单位黄页
				Intent intentUnit = new Intent(CompanyIndexActivity.this,
						UnitListActivity.class);
				intentUnit.putExtra("companyID", companyID);
				intentUnit.putExtra("className", "CompanyIndexActivity");
				intentUnit.putExtra("title", tv_unit.getText().toString());
				startActivity(intentUnit);
				break;
			case R.id.layout_tv_member_more: // 成员会员黄页
				Intent intentMember = new Intent(CompanyIndexActivity.this,
						MemberListActivity.class);
				intentMember.putExtra("companyID", companyID);
				intentMember.putExtra("className", "CompanyIndexActivity");
				intentMember.putExtra("title", tv_member.getText().toString());
				startActivity(intentMember);
				break;

			// News rows were tagged with news and company IDs by `NewsTask`; `SafeString` turns a
			// missing tag into a string.
			case R.id.layout_news_item: // 信息发布item
				IntentUtil.ShowCompanyNewDetail(CompanyIndexActivity.this,
						StringUtils.SafeString(v.getTag(R.id.ET_NEWS_ID)),
						StringUtils.SafeString(v.getTag(R.id.ET_COMPANY_ID)),2);
				break;

			// Job rows were tagged by `JobTask` with URL, title, job ID and company ID, in the
			// same order as passed here.
			case R.id.company_job_item: // 市场活动跳转
				IntentUtil.ShowCompanyJobDetail(CompanyIndexActivity.this,
						StringUtils.SafeString(v.getTag(R.id.ET_JOB_URL)),
						StringUtils.SafeString(v.getTag(R.id.ET_JOB_TITLE)),
						StringUtils.SafeString(v.getTag(R.id.ET_JOB_ID)),
						StringUtils.SafeString(v.getTag(R.id.ET_COMPANY_ID)));
				break;
				case R.id.btn_get: //领取
					Toast.ToastMessage(CompanyIndexActivity.this,"立即领取");
					break;
			}
		}
	};

	/**
	 * 结果返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from an order flow with the turn-order flag set closes this screen, reports
		// payment success to the caller and switches the main tab to the personal page.
		if (requestCode == EtuiConfig.ET_REQUEST_CODE && application.isTurnOrder()) {
			application.finishActivity();
			this.setResult(EtuiConfig.ET_PAY_SUCCESS);
			tabMain.SetTabName(TabMainEnum.Person);
		} else if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS && data != null) {
			user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,this);
			int flag = data.getIntExtra("ETloginflag2014", 0);
			System.out.println("登录回来的标志值=" + flag);
			switch (flag) {
			case 4: // 关注
				user = ConfigHelper.GetUserBySharePreference("ETlogin2014",0, CompanyIndexActivity.this);
				if (user == null||user.getUserType()==null)
					return;
				if (user.getUserType() == UserTypeEnum.Company) {
					Toast.ToastMessage(CompanyIndexActivity.this,
							"您登陆的是商家账号，请使用用户账号登陆");
					return;
				}
				// Asks the server again before acting: if the merchant is already a favorite only
				// the star is updated; otherwise message 5 starts `SetFavoriteTask`, which acts on
				// the current `isFavorite` flag.
				new IsFavTaskCallBack().execute();
				break;
			}
		}
	}

	private void InitControlsAndBind() {

		// `companyActivity` is fetched from the application, so it must have been registered there
		// before this page opens; `onResume` and `FirstPanelTask` use it without a null check.
		tMain = application.getTabMain();
		companyActivity = application.getCompanyActivity();
		relation_activity_more = (RelativeLayout) findViewById(R.id.relation_activity_more);
		layout_scrollview = (ScrollView) findViewById(R.id.layout_scrollview);

		layout_activity = (RelativeLayout) findViewById(R.id.layout_activity);
		layout_activity_gridview = (GridView) findViewById(R.id.layout_activity_gridview);

		relation_lottery_more = (RelativeLayout) findViewById(R.id.relation_lottery_more);
		layout_lottery = (RelativeLayout) findViewById(R.id.layout_lottery);
		layout_lottery_gridview = (GridView) findViewById(R.id.layout_lottery_gridview);

		layout_btn_member = (Button) findViewById(R.id.layout_btn_member);		// 申请会员
		layout_btn_favorite = (Button) findViewById(R.id.layout_btn_favorite);	// 关注商家

		layout_indexName = (TextView) findViewById(R.id.layout_indexName);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);

		layout_choujiang = (LinearLayout) findViewById(R.id.layout_choujiang);
		layout_news = (LinearLayout) findViewById(R.id.layout_news);
		layout_jingcaihuodong = (LinearLayout) findViewById(R.id.layout_jingcaihuodong);
		layout_preferents = (LinearLayout) findViewById(R.id.layout_preferents);
		linearlayout_jobs = (LinearLayout) findViewById(R.id.linearlayout_jobs);
		layout_information_content = (LinearLayout)findViewById(R.id.layout_information_content);
		linearlayout_information = (LinearLayout)findViewById(R.id.linearlayout_information);

		layout_txt_desc_content = (TextView) findViewById(R.id.layout_txt_desc_content);

		layout_desc = (LinearLayout) findViewById(R.id.layout_desc);

		tv_new = (TextView) findViewById(R.id.tv_new);		//精采推荐
		tv_preferent = (TextView) findViewById(R.id.tv_preferents); //优惠中心

		tv_job = (TextView) findViewById(R.id.tv_job);		//市场活动
		layout_new = (LinearLayout) findViewById(R.id.layout_new);
		layout_preferent = (LinearLayout) findViewById(R.id.layout_preferent);
		layout_job = (LinearLayout) findViewById(R.id.layout_job);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));

		layout_top_image = (Button) findViewById(R.id.layout_top_image); // 关闭按钮
		preLayout = (LinearLayout) findViewById(R.id.layout_pre);

		layout_new_gridview = (GridView) findViewById(R.id.layout_new_gridview); // 精采推荐
		layout_youhui_gridview = (GridView) findViewById(R.id.layout_youhui_gridview); // 优惠活动
		layout_jobs = (LinearLayout) findViewById(R.id.layout_jobs); //市场活动

		layout_img_title = (CircleImageView) findViewById(R.id.layout_img_title); // 商家Logo
		relation_layout = (RelativeLayout) findViewById(R.id.relation_layout);

		relation_more = (RelativeLayout) findViewById(R.id.relation_more);
		relation_more1 = (RelativeLayout) findViewById(R.id.relation_more1);
		layout_information_title = (RelativeLayout)findViewById(R.id.layout_information_title);

		layout_member_gridview = (GridView) findViewById(R.id.layout_member_gridview); // 成员会员
		layout_unit_gridview = (GridView) findViewById(R.id.layout_unit_gridview); // 单位黄页
		layout_member = (LinearLayout) findViewById(R.id.layout_member);
		layout_unit = (LinearLayout) findViewById(R.id.layout_unit);
		layout_tv_member_more = (TextView) findViewById(R.id.layout_tv_member_more);
		layout_tv_unit_more = (TextView) findViewById(R.id.layout_tv_unit_more);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		tv_member = (TextView) findViewById(R.id.tv_member);
		layout_tv_member_more.setOnClickListener(clickListener);
		layout_tv_unit_more.setOnClickListener(clickListener);

		findViewById(R.id.layout_tv_product_more).setOnClickListener(
				clickListener); // 精采推荐更多
		findViewById(R.id.layout_tv_youhui_more).setOnClickListener(
				clickListener); // 优惠活动更多
		findViewById(R.id.layout_tv_activity_more).setOnClickListener(
				clickListener); // 精彩活动更多
		findViewById(R.id.layout_tv_lottery_more).setOnClickListener(
				clickListener); // 幸运抽奖更多
		layout_information_title.setOnClickListener(clickListener);

		layout_pull_refresh_view = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		// Pull-up loading is turned off; only the header pull, handled in `onHeaderRefresh`,
		// refreshes.
		layout_pull_refresh_view.setEnablePullLoadMoreDataStatus(false);
		layout_pull_refresh_view.setOnHeaderRefreshListener(this);
		// Resets the header to its idle state so the page does not start in refreshing mode.
		layout_pull_refresh_view.onHeaderRefreshComplete();

		// Alpha 200 of 255 leaves the header background about 78% opaque.
		relation_layout.getBackground().setAlpha(200);// 设置背景透明度
		// Tag 0 means not a favorite; `IsFavTask` and `SetFavoriteTask` set 1 or 0 to match
		// `isFavorite`.
		layout_btn_favorite.setTag(0);
		layoutInflater = LayoutInflater.from(this);
		productAdapter = new CompanyProductAdapter(this);		//精采推荐
		preferentAdapter = new CompanyPreferentAdapter(this,clickListener);			//优惠活动
		activityAdapter = new ActivityAdapter(this);			//精彩活动
		lotteryAdapter = new ActivityAdapter(this);			//幸运抽奖
		unitAdapter = new UnitAdapter(this, "unit");
		memberAdapter = new UnitAdapter(this, "member");
		btn_share = (ImageButton) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(clickListener);

		// May be null when nobody is logged in; `IsFavTask` then returns null and the star stays
		// empty.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);

		layout_top_image.setOnClickListener(clickListener);
		// Must run after `layout_scrollview` is looked up above.
		disableAutoScrollToBottom();
		// `HasCompany` starts the whole task chain. Its result is delivered to the main thread
		// only after `onCreate` returns, so `setMenus` below always hides and titles sections
		// before any data arrives.
		if (StringUtils.SafeInt(companyID, 0) > 0) {
			hc = new HasCompany();
			hc.execute();
			
			   setMenus();
			
		} else {
			// The favorite and member buttons get their click listeners only in `DialogCancel`, so
			// on this path they never respond.
			layout_pull_refresh_view.setVisibility(View.GONE);
			UIHelper.ShowDialogAndFinish(this, "抱歉，该商家不存在");
		}
		
		//商家访问次数统计
		if (user != null) {
			// The visit is counted even for a non-existent company; user ID 0 stands for an
			// anonymous visit.
			new UpdateVisitTask().execute(3,
					StringUtils.SafeInt(companyID, 0),StringUtils.SafeInt(user.getUserID(), 0));
		}else{
			new UpdateVisitTask().execute(3,
					StringUtils.SafeInt(companyID, 0), 0);
		}
	}

	private void ShowCompanyDesc(String intro)
	{
		//关于我们
		if(StringUtils.isNotEmpty(intro) && menus != null)
		{
			// The description is shown only when there is intro text and the merchant has an
			// "about us" menu; otherwise `layout_desc` keeps its layout visibility.
			for(MenuInfo info:menus)
			{
				int menu = StringUtils.SafeInt(info.getType(),0);
				if(menu==CompanyMenuEnum.Aboutus.GetMenuValue())
				{
					layout_desc.setVisibility(View.VISIBLE);
					// Two full-width spaces indent the first line of the text.
					layout_txt_desc_content.setText("　　"+ intro);
					break;
				}
			}
		}
	}

	/**
	 * 商家菜单设置
	 */
	private void setMenus() {
		// With no menus the sections keep their layout visibility, and `GetMenuVisible` later
		// skips every gated request.
		if (menus == null)
			return;
		if (menus.size() == 0)
			return; // 此商家没有任何菜单

		// These three sections start hidden; products and jobs are shown again below when their
		// menu exists, while news and offers are shown only by their tasks.
		layout_news.setVisibility(View.GONE);
		layout_preferents.setVisibility(View.GONE);
		linearlayout_jobs.setVisibility(View.GONE);

		int ms = menus.size();
		for (int i = 0; i < ms; i++) {
			MenuInfo info = menus.get(i);
			int type = StringUtils.SafeInt(info.getType(), 0); // 菜单类型
			// Activity and lottery menus may share either type value, so the true type tells them
			// apart: 9 titles the activity section and 10 the lottery section.
			int trueType = StringUtils.SafeInt(info.getTruetype(), 0); // 精采活动与幸运抽奖的真实类型

			if (type == CompanyMenuEnum.Products.GetMenuValue()) {
				layout_news.setVisibility(View.VISIBLE); // 精采推荐
				tv_new.setText(info.getTitle());
			} else if (type == CompanyMenuEnum.News.GetMenuValue()) { //信息发布
				TextView txt_information = (TextView)findViewById(R.id.tv_information);
				txt_information.setText(info.getTitle());
			} else if (type == CompanyMenuEnum.Prferents.GetMenuValue()) { //优惠活动

				tv_preferent.setText(info.getTitle());
			} else if (type == CompanyMenuEnum.Job.GetMenuValue()) { //市场活动
				linearlayout_jobs.setVisibility(View.VISIBLE);
				tv_job.setText(info.getTitle());
			} else if (type == CompanyMenuEnum.Activity.GetMenuValue()
					|| type == CompanyMenuEnum.Prize.GetMenuValue()) {
				if (trueType == 9) { //精彩活动
					TextView txt_activity = (TextView) findViewById(R.id.tv_activity);
					txt_activity.setText(info.getTitle());
				} else if (trueType == 10) { //幸运抽奖
					TextView txt_lottery = (TextView) findViewById(R.id.tv_lottery);
					txt_lottery.setText(info.getTitle());
				}
			} else if (type == CompanyMenuEnum.Unit.GetMenuValue()) { //单位黄页
				tv_unit.setText(info.getTitle());
			} else if (type == CompanyMenuEnum.Member.GetMenuValue()) { //成员黄页
				tv_member.setText(info.getTitle());
			} else if (type == CompanyMenuEnum.Aboutus.GetMenuValue()) { //关于我们
			} else if (type == CompanyMenuEnum.Message.GetMenuValue()) { //在线留言
			}else if(type==CompanyMenuEnum.Index.GetMenuValue()) //首页
			{
				layout_indexName.setText(info.getTitle());
			}
		}
	}

	/**
	 * Called by several tasks' `onPostExecute`. Besides hiding the spinner, it is the only place
	 * the favorite and member buttons get their listener, so they stay inert until the first of
	 * those tasks finishes.
	 */
	private void DialogCancel() {
		progressBar.setVisibility(View.GONE);
		layout_btn_favorite.setOnClickListener(clickListener);
		layout_btn_member.setOnClickListener(clickListener);
	}

	/**
	 * 单击GridView Item事件，跳转到各个Item的详细
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapters store a section code under `ET_TYPE`; views without it are ignored.
		Object obj = view.getTag(R.id.ET_TYPE);
		if (obj != null) {
			int tag = (Integer) obj;
			// 精彩推荐
			if (tag == CompanyIndexEnum.Product.GetTypeValue()) {
				// Product items keep the product ID in the plain tag; it is parsed with 0 as the
				// fallback.
				if (view.getTag() != null)
					IntentUtil.ShowProductDetail(this,
							StringUtils.SafeInt(view.getTag(), 0), false," ");
				// 优惠活动
			} else if (tag == CompanyIndexEnum.Preferent.GetTypeValue()) {
				IntentUtil.ShowPreferentDetail(this, StringUtils.SafeInt(view
						.getTag(R.id.ET_PREFERENT_ID), 0));
				// 市场活动
			} else if (tag == CompanyIndexEnum.Job.GetTypeValue()) {
				IntentUtil.ShowCompanyJobDetail(this,
						StringUtils.SafeString(view.getTag(R.id.ET_JOB_URL)),
						StringUtils.SafeString(view.getTag(R.id.ET_JOB_TITLE)),
						StringUtils.SafeString(view.getTag(R.id.ET_JOB_ID)),
						StringUtils.SafeString(view.getTag(R.id.ET_COMPANY_ID)));
				// 广告图
			}else if(tag==CompanyIndexEnum.Screen.GetTypeValue())
			{
				// Ad items keep the whole ad object in the plain tag; its image URL field is what
				// opens in the web view.
				CompanyAdInfo info = (CompanyAdInfo)view.getTag();
				if (StringUtils.isNotEmpty(info.getImgurl())) {
					IntentUtil.ShowIndexWebView(this, info.getImgurl(), "","company");
				}
			} else if (tag == CompanyIndexEnum.Activity.GetTypeValue()) {
				ActivityRockInfo info = (ActivityRockInfo) view.getTag();
				IntentUtil.ShowActivityRock(this, info, user);
			} else if (tag == CompanyIndexEnum.Member.GetTypeValue()) {
				// Member and unit items always carry a URL tag. `toString` is called on it
				// directly, so a missing tag would throw.
				String url = (view.getTag(R.id.ET_UNIT_MEMBER_URL)).toString();
				Intent intent;
				// A non-empty URL opens the shared web view with access type "10" for members or
				// "9" for units, plus share data; an empty one opens the native detail screen with
				// only the IDs.
				if (StringUtils.isNotEmpty(url)) {
					intent = new Intent(this, WebViewActivity.class);
					intent.putExtra("http://192.168.1.187:1234/", url);
					intent.putExtra("ettitlekey2014", "成员详情");
					intent.putExtra("companyid", companyID);
					intent.putExtra("detailID", StringUtils.SafeString((view.getTag(R.id.ET_UNIT_MEMBER_ID)).toString()));
					intent.putExtra("accessType", "10");
					intent.putExtra("what", "member");
					intent.putExtra("shareLogo", StringUtils.SafeString((view.getTag(R.id.ET_UNIT_MEMBER_IMG_URL)).toString()));
				} else {
					intent = new Intent(this, MemberDetailActivity.class);
					intent.putExtra("detailID", StringUtils.SafeString((view.getTag(R.id.ET_UNIT_MEMBER_ID)).toString()));
					intent.putExtra("companyID", companyID);
				}

				startActivity(intent);
			} else if (tag == CompanyIndexEnum.Unit.GetTypeValue()) {
				String url = (view.getTag(R.id.ET_UNIT_MEMBER_URL)).toString();
				Intent intent;
				if (StringUtils.isNotEmpty(url)) {
					intent = new Intent(this, WebViewActivity.class);
					intent.putExtra("http://192.168.1.187:1234/", url);
					intent.putExtra("ettitlekey2014", "单位详情");
					intent.putExtra("companyid", companyID);
					intent.putExtra("detailID", StringUtils.SafeString((view.getTag(R.id.ET_UNIT_MEMBER_ID)).toString()));
					intent.putExtra("accessType", "9");
					intent.putExtra("what", "unit");
					intent.putExtra("shareLogo", StringUtils.SafeString((view.getTag(R.id.ET_UNIT_MEMBER_IMG_URL)).toString()));
				} else {
					intent = new Intent(this, UnitDetailActivity.class);
					intent.putExtra("detailID", StringUtils.SafeString((view.getTag(R.id.ET_UNIT_MEMBER_ID)).toString()));
					intent.putExtra("companyID", companyID);
				}

				startActivity(intent);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts banner rotation stopped in `onPause`; the host activity's "more" button is
		// shown on every resume.
		if (viewFlow != null)
			viewFlow.startAutoFlowTimer();
		companyActivity.layout_btn_more.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (viewFlow != null)
			viewFlow.stopAutoFlowTimer();
	}

	/**
	 * 返回事件
	 */
	private void DoBack() {
		// Returning to the favorites list passes the current state so an unfollowed merchant can
		// be removed there.
		if (className.equals("CollectCompanyActivity")) // 代表是从收藏列表跳转过来的
			application.setFavorite(this.isFavorite);

		application.finishActivity();
	}

	/**
	 * 防止页面自动滚动到底部
	 */
	private void disableAutoScrollToBottom() {
		// Letting the scroll view take focus before its children stops a grid gaining focus and
		// scrolling the page down to it when content loads.
		layout_scrollview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		layout_scrollview.setFocusable(true);
		layout_scrollview.setFocusableInTouchMode(true);
		layout_scrollview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Moving focus back to the scroll view on each touch keeps that behavior;
				// returning false leaves normal scrolling intact.
				v.requestFocusFromTouch();
				return false;
			}
		});
	}

	/**
	 * 销毁事件
	 */
	@Override
	protected void onDestroy() {
		// Clears the scan flag so a later page is not logged as scanned from this visit.
		application.setScan(false);
		if (viewFlow != null) {
			viewFlow.stopAutoFlowTimer();
			Log.i("CompanyIndexActivity", "停止播放");
		}
		// Only tasks held in fields are cancelled; tasks started with a bare `new`, such as
		// `ActivityTask`, `LotteryTask`, `FirstPanelTask` and `IsFavTaskCallBack`, are not
		// reachable from here.
		if (hc != null)
			hc.cancel(true);
		if (it != null)
			it.cancel(true);
		if (st != null)
			st.cancel(true);
		if (pt != null)
			pt.cancel(true);
		if (yt != null)
			yt.cancel(true);
		if (jt != null)
			jt.cancel(true);
		if (sft != null)
			sft.cancel(true);
		if (mt != null)
			mt.cancel(true);
		if (ift != null)
			ift.cancel(true);
		if (newsTask != null)
			newsTask.cancel(true);
		if (upt != null)
			upt.cancel(true);
		if (mpt != null)
			mpt.cancel(true);
		if (dialog != null)
			dialog.cancel();
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After a 500 ms delay the header is closed and, if the network is up, `ScreenTask`
		// reruns. Its message 2 reloads news, products, offers, jobs, activities, lottery, units
		// and members, but not company info or favorite state.
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				layout_pull_refresh_view.onHeaderRefreshComplete();
				if (AppUtil.CheckNetworkState(CompanyIndexActivity.this)) {
					st = new ScreenTask();
					st.execute();
				}
			}
		}, 500);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 插入浏览记录
	 */
	private void insertScanLog() {
		// Only an entry through the scan feature is logged, and the flag is reset so the record is
		// written once per visit.
		if (application.isScan()) { // 判断当前是否为“扫一扫”进入的
			application.setScan(false);
			insertScanLog = new InsertScanLog(this);
			// Uses the title and logo that `ImgTask` set just before calling this, so the call
			// must follow those assignments.
			insertScanLog.insertCompany(companyID, layout_tv_title.getText()
					.toString(), companyLogoName);
			insertScanLog.close();
		}
	}

	/**
	 * Returns true when any menu entry has the given type; a null `menus` gives false. An
	 * unparseable type counts as 1 here, while `setMenus` treats it as 0.
	 */
	public boolean GetMenuVisible(CompanyMenuEnum menu) {
		boolean visible = false;
		if (menus == null)
			return visible;
		for (MenuInfo info : menus) {
			int menuType = StringUtils.SafeInt(info.getType(), 1);
			if (menuType == menu.GetMenuValue()) {
				visible = true;
				break;
			}
		}

		return visible;
	}

	/**
	 * First data task of the chain, started by message 0; `Integer.parseInt` relies on `companyID`
	 * having passed the positive check in `InitControlsAndBind`.
	 */
	class ImgTask extends AsyncTask<Void, Integer, CompanyInfo> {
		@Override
		protected CompanyInfo doInBackground(Void... params) {
			return ETFactory.Instance().CreateCompany()
					.CompanyInfo(Integer.parseInt(companyID));
		}

		@Override
		protected void onPostExecute(CompanyInfo result) {
			super.onPostExecute(result);
			DialogCancel();

			// Message 1 is sent before the null check, so the banner and later sections still load
			// when company info fails.
			Message msg =new Message();
			msg.what=1;
			handler.sendMessage(msg);

			// A failed load clears the scan flag, so nothing is logged without a title.
			if (result == null) {
				application.setScan(false);
				return;
			} else {
				relation_layout.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(result.getCompanylogo())) {
					// Stored only when present, so sharing and scan logging keep a null logo name
					// for merchants without one.
					companyLogoName = result.getCompanylogo();
					layout_img_title.setImageUrl(result.getCompanylogo());
				} else if (StringUtils.isEmpty(result.getCompanylogo())) {
					layout_img_title.setBackgroundResource(R.drawable.notpic);
				}

				if (StringUtils.isNotEmpty(result.getCompanyheadimg())) {

				} else if (StringUtils.isEmpty(result.getCompanyheadimg())) {

				}
				// An empty company name hides the whole scrolling page.
				if (StringUtils.isEmpty(result.getCompanyName())) {
					layout_pull_refresh_view.setVisibility(View.GONE);
				} else {
					// Long names are cut to 12 characters for the title bar by `CutOrFormatBody`.
					layout_tv_title.setText(StringUtils.CutOrFormatBody(
							result.getCompanyName(), 12, false, true));
				}

				ShowCompanyDesc(result.getIntro());
				insertScanLog();
			}
		}
	}

	/**
	 * 判断是否收藏
	 *
	 */
	class IsFavTask extends AsyncTask<Void, Integer, FavResult> {

		@Override
		protected FavResult doInBackground(Void... params) {
			if (user == null)
				return null;
			return ETFactory.Instance()
					.CreateCompany()
					.IsFavCompany(user.getUserID(),
							Integer.parseInt(companyID));
		}

		@Override
		protected void onPostExecute(FavResult result) {
			// Message 0 goes out whatever the answer, so company info loads even for anonymous
			// users, whose request returns null.
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);

			// The server reports "1" when the merchant is followed; any other value, or no result,
			// shows the empty star.
			if (result != null && result.getIsfocus().equals("1")) {
				isFavorite = true;
				layout_btn_favorite.setTag(1);
				layout_btn_favorite
						.setBackgroundResource(R.drawable.icon_star_chome_soild);
			} else {
				isFavorite = false;
				layout_btn_favorite.setTag(0);
				layout_btn_favorite
						.setBackgroundResource(R.drawable.icon_star_chome_empty);
			}
			// The application copy is refreshed in both branches, so a later `DoBack` or list
			// screen sees the server's state.
			application.setFavorite(isFavorite);
			super.onPostExecute(result);
		}
	}

	class IsFavTaskCallBack extends AsyncTask<Void, Integer, FavResult> {

		@Override
		protected FavResult doInBackground(Void... params) {
			if (user == null)
				return null;
			return ETFactory.Instance()
					.CreateCompany()
					.IsFavCompany(user.getUserID(),
							Integer.parseInt(companyID));
		}

		@Override
		protected void onPostExecute(FavResult result) {
			// Only the not-yet-followed case sends message 5; an already-followed merchant just
			// shows the filled star.
			if (result != null && result.getIsfocus().equals("1")) {
				isFavorite = true;
				layout_btn_favorite.setTag(1);
				layout_btn_favorite
						.setBackgroundResource(R.drawable.icon_star_chome_soild);
				application.setFavorite(isFavorite);
			} else {
				Message msg = new Message();
				msg.what = 5;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 轮播广告
	 */
	class ScreenTask extends AsyncTask<Void, Integer, CompanyScreenInfo> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CompanyScreenInfo doInBackground(Void... params) {
			Log.d("TAG", "商家" + companyID);
			return ETFactory.Instance().CreateCompany().Carousel(companyID);
		}

		@Override
		protected void onPostExecute(final CompanyScreenInfo result) {
			super.onPostExecute(result);
			DialogCancel();

			// Message 2 is sent before the empty check, so the rest of the page loads even without
			// ads.
			Message msg =new Message();
			msg.what=2;
			handler.sendMessage(msg);
			// No ads leaves `viewFlow` null and the banner area unchanged.
			if (result == null || result.getAdlist() == null
					|| result.getAdlist().size() == 0) {
				return;
			}

			setBanner(result.getAdlist());
		}
	}

	/**
	 * 精彩推荐
	 */
	class ProductTask extends
			AsyncTask<Void, Integer, ComPanyProductInfo> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ComPanyProductInfo doInBackground(Void... params) {
			// With no product menu no request is made and the null result hides the section.
			if (!GetMenuVisible(CompanyMenuEnum.Products))
				return null;
			return ETFactory.Instance().CreateCompany()
					.GetNewProductList(companyID);
		}

		@Override
		protected void onPostExecute(ComPanyProductInfo result) {
			super.onPostExecute(result);
			DialogCancel();
			// Message 3 continues the chain to offers whether or not products loaded.
			Message msg =new Message();
			msg.what=3;
			handler.sendMessage(msg);
			// The failure branch hides `layout_news`, while success shows `layout_new`; both names
			// refer to views used by the products section.
			if (result == null || result.getRecommendlist() == null
					|| result.getRecommendlist().size() == 0) {
				layout_news.setVisibility(View.GONE);
			} else {
				layout_new.setVisibility(View.VISIBLE);
				productAdapter.Clear();
				productAdapter.AddMoreData(result.getRecommendlist());
				layout_new_gridview.setAdapter(productAdapter);
				layout_new_gridview.setOnItemClickListener(CompanyIndexActivity.this);
			}
		}
	}

	/**
	 * 新闻加载
	 *
	 */
	class NewsTask extends
			AsyncTask<Void, Integer, CompanyInformationInfo> {

		@Override
		protected CompanyInformationInfo doInBackground(Void... params) {
			// The request arguments are passed as fixed strings, followed by the company ID.
			if(!GetMenuVisible(CompanyMenuEnum.News))
				return null;
			return ETFactory.Instance().CreateCompany()
					.GetInforList("1","3",companyID);

		}

		@Override
		protected void onPostExecute(CompanyInformationInfo result) {
			super.onPostExecute(result);
			// A result is treated as empty when there is no list, the list is empty or ret is
			// "-1".
			if (result == null||result.getInfolist()==null||result.getInfolist().size()==0||result.getRet().equals("-1")) {
				linearlayout_information.setVisibility(View.GONE);
			} else {
				linearlayout_information.setVisibility(View.VISIBLE);
				// Rows are rebuilt from scratch, so a pull refresh replaces rather than appends.
				layout_information_content.removeAllViews();
				for(CompanyInformationDetail informationDetail : result.getInfolist()){
					RelativeLayout layout_infomation = (RelativeLayout)layoutInflater.inflate(R.layout.company_index_news, null);

					RelativeLayout layout_news_item = (RelativeLayout)layout_infomation.findViewById(R.id.layout_news_item);
					TextView tv_title = (TextView)layout_infomation.findViewById(com.zenleren.woshare.R.id.tv_title);
					TextView tv_date = (TextView)layout_infomation.findViewById(R.id.tv_date);
					tv_title.setText(informationDetail.getTitle());
					tv_date.setText(informationDetail.getTime() + " "
							+ informationDetail.getShorttime());
					// Each row carries the news and company IDs that the `layout_news_item` case
					// of `clickListener` reads back.
					layout_news_item.setTag(R.id.ET_NEWS_ID,
							informationDetail.getInfoid());
					layout_news_item.setTag(R.id.ET_COMPANY_ID,
							informationDetail.getFirmid());
					layout_news_item
							.setOnClickListener(clickListener);

				layout_information_content.addView(layout_infomation);
				}

			}
		}
	}

	/**
	 * 优惠加载
	 *
	 */
	class YouhuiTask extends AsyncTask<Void, Integer, CompanyPreferentInfo2> {
		@Override
		protected void onPreExecute() {// UI线程
			super.onPreExecute();
		}

		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {
			if (!GetMenuVisible(CompanyMenuEnum.Prferents))
				return null;
			// The company ID falls back to -1 if it cannot be parsed; the two numeric arguments
			// are passed unchanged to the service.
			return ETFactory
					.Instance()
					.CreateIndex()
					.GetPreferentialByTopNumber(
							StringUtils.SafeInt(companyID, -1), 6, 2);
		}

		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			DialogCancel();
			// Message 4 starts `JobTask` regardless of this result.
			Message msg =new Message();
			msg.what=4;
			handler.sendMessage(msg);

			if (result == null || result.getPreferential() == null
					|| result.getPreferential().size() == 0) {
				layout_preferents.setVisibility(View.GONE);
			} else {
				layout_preferents.setVisibility(View.VISIBLE);
				preferentAdapter.Clear();
				// The server's current date is passed along with the offers, next to the list.
				preferentAdapter.AddMoreData(result.getPreferential(),
						result.getDatenow());
				layout_youhui_gridview.setAdapter(preferentAdapter);
				layout_youhui_gridview.setOnItemClickListener(CompanyIndexActivity.this);
			}
		}

	}

	/**
	 * 市场活动
	 */
	class JobTask extends AsyncTask<Void, Integer, CompanyJobInfo> {
		@Override
		protected void onPreExecute() {// UI线程
			super.onPreExecute();
		}

		@Override
		protected CompanyJobInfo doInBackground(Void... params) {
			// `companyID + ""` only converts to a string; the request is skipped without a job
			// menu.
			if (!GetMenuVisible(CompanyMenuEnum.Job))
				return null;
			return ETFactory.Instance().CreateCompany()
					.GetJobList(companyID + "");
		}

		@Override
		protected void onPostExecute(CompanyJobInfo result) {
			super.onPostExecute(result);
			DialogCancel();
			// Message 6 starts `ActivityTask` regardless of this result.
			Message msg=new Message();
			msg.what=6;
			handler.sendMessage(msg);
			if (result == null || result.getRecruitlist() == null
					|| result.getRecruitlist().size() == 0) {
				linearlayout_jobs.setVisibility(View.GONE);
			} else {
				linearlayout_jobs.setVisibility(View.VISIBLE);
				layout_jobs.removeAllViews();
				for (CompanyJobDetail detail : result.getRecruitlist()) {
					RelativeLayout layout = (RelativeLayout) layoutInflater
							.inflate(R.layout.company_job_item, null);
					TextView item_tv_title = (TextView) layout
							.findViewById(R.id.item_tv_title);
					TextView item_tv_content = (TextView) layout
							.findViewById(R.id.item_tv_content);
					item_tv_title.setText(detail.getJobname());
					item_tv_content.setText(detail.getCondition());
					// The plain tag holds the job type, while `ET_TYPE` marks the row as a job for
					// `onItemClick`. Clicks on these rows go to `clickListener`, which matches the
					// row layout's ID.
					layout.setTag(detail.getType());
					layout.setTag(R.id.ET_JOB_ID, detail.getJobid());
					layout.setTag(R.id.ET_JOB_URL, detail.getJoburl());
					layout.setTag(R.id.ET_TYPE, CompanyIndexEnum.Job.GetTypeValue());
					layout.setTag(R.id.ET_JOB_TITLE, detail.getJobname());
					layout.setTag(R.id.ET_COMPANY_ID, detail.getFirmid());
					layout.setOnClickListener(clickListener);
					layout_jobs.addView(layout);
				}
			}
		}
	}

	/**
	 * 设置、取消收藏
	 */
	class SetFavoriteTask extends AsyncTask<Void, Integer, UserResult> {
		String tooplip = "";

		@Override
		protected void onPreExecute() {// UI线程
			super.onPreExecute();
			// The label is chosen before the request from the current state, e.g. "取消关注" when
			// already followed, and is reused in the failure toast.
			tooplip = isFavorite ? "取消关注" : "关注";

			dialog.setMsg("正在" + tooplip + "...");
			// Ties the progress dialog to this task through `setAsyncTask`, passing true.
			dialog.setAsyncTask(this, true);
			dialog.show();
		}

		@Override
		protected UserResult doInBackground(Void... params) {
			// The same call both follows and unfollows; "2" is passed as a fixed argument. It
			// needs a non-null `user`, which the click and login paths check first.
			return ETFactory
					.Instance()
					.CreateUser()
					.SetFavorite(user.getUserID(),
							"2", companyID);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();

			if (result == null) {
				Toast.ToastMessage(getApplicationContext(), tooplip + "失败");
			} else {
				// `ret` must be numeric; 0 means success and flips the local state. Any other
				// value leaves the state as it was.
				int ret = Integer.parseInt(result.getRet());
				if (ret == 0) {
					if (isFavorite) {
						isFavorite = false;
						layout_btn_favorite.setTag(0);
						layout_btn_favorite
								.setBackgroundResource(R.drawable.icon_star_chome_empty);
					} else {
						isFavorite = true;
						layout_btn_favorite.setTag(1);
						layout_btn_favorite
								.setBackgroundResource(R.drawable.icon_star_chome_soild);
					}
					application.setFavorite(isFavorite);
				}

				// The server's message is shown on success and on refusal alike.
				Toast.ToastMessage(getApplicationContext(), result.getMsg());
			}
		}
	}

	/*
	 * 加入会员
	 */
	class MemberTask extends AsyncTask<Void, Integer, UserResult> {
		@Override
		protected void onPreExecute() {// UI线程
			super.onPreExecute();
			dialog.setMsg("正在申请...");
			dialog.show();
		}

		@Override
		protected UserResult doInBackground(Void... params) {
			// Only reached from the member button after a stored user was found.
			return ETFactory.Instance().CreateUser()
					.RequestVIP(user.getUserID(), Integer.parseInt(companyID));
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();

			if (result == null) {
				Toast.ToastMessage(getApplicationContext(), "申请会员失败");
			} else {
				int ret = Integer.parseInt(result.getRet());
				// After a successful application the button is hidden so the user cannot apply
				// twice.
				if (ret == 0) // 成功
					layout_btn_member.setVisibility(View.GONE);

				Toast.ToastMessage(getApplicationContext(), result.getMsg());
			}
		}
	}

	/**
	 * 成员会员黄页分页加载
	 *
	 */
	class MemberPageTask extends
			AsyncTask<Void, Integer, UnitOrMenberInfos> {

		@Override
		protected UnitOrMenberInfos doInBackground(Void... params) {
			// Last task of the chain; it sends no further message.
			if (!GetMenuVisible(CompanyMenuEnum.Member))
				return null;
			return ETFactory
					.Instance()
					.CreateCompanyUnitAndMember()
							.GetCLList(companyID, "", "", 1, 1, 6);
		}

		@Override
		protected void onPostExecute(UnitOrMenberInfos result) {
			super.onPostExecute(result);
			// Closes the shared progress dialog, which may belong to a favorite or member request
			// the user started.
			dialog.cancel();
			if (result == null) {
				layout_member.setVisibility(View.GONE);
			} else if (result.getList() == null || result.getList().size() == 0||result.getRet().equals("-1")) {
				layout_member.setVisibility(View.GONE);
			} else {
				layout_member.setVisibility(View.VISIBLE);
				memberAdapter.ClearData();
				memberAdapter.AddMoreData(result.getList());
				layout_member_gridview.setAdapter(memberAdapter);
				layout_member_gridview
						.setOnItemClickListener(CompanyIndexActivity.this);
			}
		}
	}

	/**
	 * 单位黄页分页加载
	 *
	 */
	class UnitPageTask extends AsyncTask<Void, Integer, UnitOrMenberInfos> {

		@Override
		protected UnitOrMenberInfos doInBackground(Void... params) {
			// The unit request is skipped unless the merchant has a unit menu.
			if (!GetMenuVisible(CompanyMenuEnum.Unit))
				return null;
			return ETFactory
					.Instance()
					.CreateCompanyUnitAndMember()
							.GetCUList(companyID, "", "", 1, 1, 6);
		}

		@Override
		protected void onPostExecute(UnitOrMenberInfos result) {
			super.onPostExecute(result);
			dialog.cancel();
			// Message 8 starts the member section before this result is checked.
			Message msg=new Message();
			msg.what=8;
			handler.sendMessage(msg);
			if (result == null) {
				layout_unit.setVisibility(View.GONE);
			} else if (result.getList() == null || result.getList().size() == 0||result.getRet().equals("-1")) {
				layout_unit.setVisibility(View.GONE);
			} else {
				layout_unit.setVisibility(View.VISIBLE);
				unitAdapter.ClearData();
				unitAdapter.AddMoreData(result.getList());
				layout_unit_gridview.setAdapter(unitAdapter);
				layout_unit_gridview
						.setOnItemClickListener(CompanyIndexActivity.this);
			}
		}
	}

	/**
	 * 精彩活动
	 * */
	class ActivityTask extends
			AsyncTask<Void, Integer, ActivityRockResult> {

		@Override
		protected ActivityRockResult doInBackground(Void... params) {
			// The activity list is requested only when an activity-type menu exists.
			if (!GetMenuVisible(CompanyMenuEnum.Activity))
				return null;
			return ETFactory
					.Instance()
					.CreateActivities()
					.GetActivityList(companyID, "6", "1",
							"1");
		}

		@Override
		protected void onPostExecute(ActivityRockResult result) {
			super.onPostExecute(result);
			// The lottery task is started here directly rather than through the handler, before
			// the activity result is checked.
			new LotteryTask().execute();
			if (result == null || result.getList() == null
					|| result.getList().size() == 0) {
				layout_jingcaihuodong.setVisibility(View.GONE);
			} else {
				layout_jingcaihuodong.setVisibility(View.VISIBLE);
				activityAdapter.ClearData();
				activityAdapter.AddMoreData(result.getList());
				layout_activity_gridview.setAdapter(activityAdapter);
				layout_activity_gridview.setOnItemClickListener(CompanyIndexActivity.this);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * 幸运抽奖
	 * */
	class LotteryTask extends AsyncTask<Void, Integer, ActivityRockResult> {

		@Override
		protected ActivityRockResult doInBackground(Void... params) {
			// The lottery list is requested only when a prize-type menu exists.
			if (!GetMenuVisible(CompanyMenuEnum.Prize))
				return null;
			return ETFactory
					.Instance()
					.CreateActivities()
					.GetLotteryList(companyID, "6", "1",
							"1");
		}

		@Override
		protected void onPostExecute(ActivityRockResult result) {
			super.onPostExecute(result);
			DialogCancel();
			// Message 7 continues the chain to the unit section.
			Message msg=new Message();
			msg.what=7;
			handler.sendMessage(msg);
			if (result == null || result.getList() == null
					|| result.getList().size() == 0) {
				layout_choujiang.setVisibility(View.GONE);
			} else {
				layout_choujiang.setVisibility(View.VISIBLE);
				lotteryAdapter.ClearData();
				lotteryAdapter.AddMoreData(result.getList());
				layout_lottery_gridview.setAdapter(lotteryAdapter);
				layout_lottery_gridview.setOnItemClickListener(CompanyIndexActivity.this);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * 加载首页功能导航
	 * */
	class FirstPanelTask extends
			AsyncTask<Void, Integer, CompanyFirstPanelResult> {

		@Override
		protected CompanyFirstPanelResult doInBackground(Void... params) {
			// Requests this merchant's guide panel; `ReturnCompanyGuide` skips this task for
			// companies already in the guide list.
			return ETFactory
					.Instance()
					.CreateCompany()
					.GetFirstPanel(companyID);
		}

		@Override
		protected void onPostExecute(CompanyFirstPanelResult result) {
			super.onPostExecute(result);
			// Only a non-empty panel marks the company as done, so a merchant with no panel is
			// asked again on each visit.
			if(result!=null&&result.getFirstlist()!=null&&result.getFirstlist().size()!=0) {

				List<String> companys = application.getGuideCompanyId();
				companys.add(companyID);
				application.setGuideCompanyId(companys);

				// Hands the panel entries to the host activity, which builds the guide.
				companyActivity.InitCompanyGuide(result.getFirstlist());
			}
		}
	}

	/**
	 * 商家页验证
	 * */
	class HasCompany extends
			AsyncTask<Void, Integer, Current> {

		@Override
		protected Current doInBackground(Void... params) {
			// Existence check made first, before any other company request.
			return ETFactory
					.Instance()
					.CreateCompany()
					.IsExistCompany(companyID);
		}

		@Override
		protected void onPostExecute(Current result) {
			super.onPostExecute(result);
			// A null result, such as a network failure, stops here: no further task runs and the
			// page stays unfilled.
			if(result!=null) {
				// Ret "0" means the merchant exists and starts the favorite check, which in turn
				// starts the rest of the chain.
				if(result.getRet().equals("0")) //0：存在
				{
					ift = new IsFavTask();
					ift.execute();
				}else
				{
					// Any other ret shows the server's message and closes the page.
					UIHelper.ShowDialogAndFinish(CompanyIndexActivity.this, result.getMsg());
					return;
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
