package com.allevan.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allevan.activity.TabMain;
import com.allevan.adapter.usercenter.UserMenuAdapter;
import com.allevan.asynctask.HasAttentionOrNotTask;
import com.allevan.asynctask.UnReadMsgTask;
import com.allevan.asynctask.UserAgreeTask;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyCarGuideView;
import com.allevan.controls.MyGridView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.Current;
import com.allevan.entity.IndexMenu;
import com.allevan.entity.user.GetShopCarNumResult;
import com.allevan.entity.user.PersonResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserSignCountResult;
import com.allevan.enums.LayoutEnum;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserMenuEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.interfaces.OnTabActivityResultListener;
import com.allevan.utils.AppUtil;
import com.allevan.utils.CommonUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.ScreenUtils;
import com.allevan.utils.StringUtils;
import com.allevan.utils.SuperRedDotUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class IndexActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnTabActivityResultListener {
	private TextView tv_nickname, tv_integral, tv_num;
	private CircleImageView layout_tv_headimg;
	private NetImageView img_2dcode;
	private ImageView img_red_head_tip;
	private RelativeLayout layout_num;
	private LinearLayout layout_head, layout_temp, layout_mid_menu;
	LinearLayout relation_code, relation_integral, relation_come;
	private ImageButton img_email;
	private MyProgressDialog dialog;
	PersonTask pt;

	public static boolean hasPwd;
	public static ImageView layout_red_dot;
	public static IndexActivity index = null;
	private TextView tv_tip_setPwd;
	private RelativeLayout layout_collect, layout_msg, layout_cart,
			layout_order;
	private TextView tv_cart_count; // 购物车消息数
	private ScrollView layout_scrollview;
	boolean isSign;
	private ViewPager viewPager;
	MyApplication application;
	LinearLayout group;// 圆点的容器
	private ImageView[] imageViews;
	private ArrayList<View> pageViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.usercenter_index_layout);
		System.gc();
		InitControlsAndBind();
		// The static reference is set only after all controls are bound. onResume restores it if
		// it was cleared.
		index = this;

	}

	private static User user;

	/**
	 * 控件初始化并绑定事件
	 */
	private void InitControlsAndBind() {
		// ---------读取sharePreferences数据-----start----
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		// ---------读取sharePreferences数据-----end----
		layout_red_dot = (ImageView) findViewById(R.id.layout_red_dot);

		layout_collect = (RelativeLayout) findViewById(R.id.layout_collect);
		layout_msg = (RelativeLayout) findViewById(R.id.layout_msg);
		layout_cart = (RelativeLayout) findViewById(R.id.layout_cart);
		layout_order = (RelativeLayout) findViewById(R.id.layout_order);
		layout_collect.setOnClickListener(this);
		layout_msg.setOnClickListener(this);
		layout_cart.setOnClickListener(this);
		layout_order.setOnClickListener(this);

		layout_scrollview = (ScrollView) findViewById(R.id.layout_scrollview);
		disableAutoScrollToBottom();
		layout_mid_menu = (LinearLayout) findViewById(R.id.layout_mid_menu);
		tv_tip_setPwd = (TextView) findViewById(R.id.tv_tip_setPwd);
		tv_cart_count = (TextView) findViewById(R.id.tv_cart_count);
		layout_tv_headimg = (CircleImageView) findViewById(R.id.layout_tv_headimg);
		img_email = (ImageButton) findViewById(R.id.img_email);
		ImageButton layout_btn_setting = (ImageButton) findViewById(R.id.layout_btn_setting);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		layout_head = (LinearLayout) findViewById(R.id.layout_head);
		layout_num = (RelativeLayout) findViewById(R.id.layout_num);

		relation_code = (LinearLayout) findViewById(R.id.relation_code);
		relation_integral = (LinearLayout) findViewById(R.id.relation_integral);
		relation_come = (LinearLayout) findViewById(R.id.relation_come);
		layout_temp = (LinearLayout) findViewById(R.id.layout_temp);
		tv_integral = (TextView) findViewById(R.id.tv_integral);

		RelativeLayout layout_head2 = (RelativeLayout) findViewById(R.id.layout_head2);
		img_2dcode = (NetImageView) findViewById(R.id.img_2dcode);
		tv_num = (TextView) findViewById(R.id.tv_num);

		group = (LinearLayout) findViewById(R.id.viewGroup);
		layout_content = (RelativeLayout) findViewById(R.id.layout_content);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		relation_code.setOnClickListener(this);
		relation_integral.setOnClickListener(this);
		relation_come.setOnClickListener(this);
		img_red_head_tip = (ImageView) findViewById(R.id.img_red_head_tip);

		pageViews = new ArrayList<View>();
		application = (MyApplication) getApplication();
		// The dialog is built on the parent activity. This activity is hosted inside the tab
		// container, and getParent() returns that container.
		dialog = new MyProgressDialog(getParent(),
				getResources().getString(R.string.str_loading));

		UIHelper.SetLayoutParams(layout_head, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(layout_head2, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(layout_tv_headimg, LayoutEnum.WidthAndHeight,
				640);
		UIHelper.SetLayoutParams(img_red_head_tip,
				LayoutEnum.WidthHeightAndMargin, 640);
		UIHelper.SetLayoutParams(img_email, LayoutEnum.WidthAndHeight, 640);
		UIHelper.SetLayoutParams(layout_temp, LayoutEnum.Height, 640);

		ImageView img_collect = (ImageView) findViewById(R.id.img_collect);
		UIHelper.SetLayoutParams(layout_collect, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(img_collect, LayoutEnum.WidthAndHeight, 640);
		ImageView img_msg = (ImageView) findViewById(R.id.img_msg);
		UIHelper.SetLayoutParams(layout_msg, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(img_msg, LayoutEnum.WidthAndHeight, 640);
		ImageView img_cart = (ImageView) findViewById(R.id.img_cart);
		UIHelper.SetLayoutParams(layout_cart, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(img_cart, LayoutEnum.WidthAndHeight, 640);
		ImageView img_order = (ImageView) findViewById(R.id.img_order);
		UIHelper.SetLayoutParams(layout_order, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(img_order, LayoutEnum.WidthAndHeight, 640);

		int item_width = getResources().getDimensionPixelSize(
				R.dimen.normal_width_20);
		reloadMenu();
		img_email.setOnClickListener(this);
		layout_btn_setting.setOnClickListener(this);
		img_2dcode.setOnClickListener(this);
		layout_tv_headimg.setOnClickListener(this);
		tv_tip_setPwd.setOnClickListener(this);
	}

	int item_margin;
	int item_top;
	RelativeLayout layout_content;

	public void reloadMenu() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The global screen size is refreshed on each menu rebuild, so later layout code sees the
		// current metrics.
		EtuiConfig.ScreenWidth = dm.widthPixels;
		EtuiConfig.ScreenHeight = dm.heightPixels;

		int rowHeight = EtuiConfig.ScreenHeight
				- getResources().getDimensionPixelSize(R.dimen.normal_width_49)
				- getResources().getDimensionPixelSize(R.dimen.normal_width_50)
				- layout_head.getLayoutParams().height
				- layout_collect.getLayoutParams().height * 4
				- getResources().getDimensionPixelSize(R.dimen.normal_width_2)
				- getResources().getDimensionPixelSize(
						R.dimen.normal_width_10)
				- CommonUtil.getStatusBarHeight(this);

		int rowWidth = EtuiConfig.ScreenWidth
				- getResources().getDimensionPixelSize(
						R.dimen.normal_width_10) * 5;
		// Four columns leave five gaps of normal_width_10. With a 720 px screen and 10 px gaps,
		// (720 - 50) / 4 = 167, and adding a 20 px label gives a cell of 187.
		int item_height = rowWidth / 4;
		int textHeight = getResources().getDimensionPixelSize(
				R.dimen.normal_width_20);
		item_height += textHeight;
		// 一行显示几列
		int columnCount = 4;
		// 每页显示的数量
		int imgcount = 8;
		List<IndexMenu> menus = IndexMenu.GetUserMenus();

		// Ceiling division: 10 menus at 8 per page give 1 + 1 = 2 pages, exactly 8 give 1, and an
		// empty list gives 0 pages and no grids.
		int page = menus.size() / imgcount + (menus.size() % imgcount == 0 ? 0 : 1);// 几页
		// Rows are 4 columns wide, so more than 4 menus fill a second row. A page never holds more
		// than 8, so the pager never needs more than 2 rows.
		int rowmenu = menus.size() > 4 ? 2 : 1;
		// On screens 480 px wide or less the pager gets a gap above, between and below the rows.
		// With 2 rows, 187 px cells and 10 px gaps that is 374 + 30 = 404. Wider screens only
		// count the gaps between rows: 374 + 10 = 384.
		if(EtuiConfig.ScreenWidth <= 480){
			viewPager.getLayoutParams().height = item_height
					* rowmenu
					+ getResources().getDimensionPixelSize(
							R.dimen.normal_width_10)
					* (rowmenu + 1);
			
		}else{
			viewPager.getLayoutParams().height = item_height
					* rowmenu
					+ getResources().getDimensionPixelSize(
							R.dimen.normal_width_10)
					* (rowmenu -1);		
		}
		
		// reloadMenu runs again on every user resume, so the old pages are dropped before they are
		// rebuilt.
		if (pageViews != null) {
			pageViews.clear();
		}
		for (int j = 0; j < page; j++) {
			// 获取每页显示的数据
			List<IndexMenu> pageMenus = new ArrayList<IndexMenu>();
			for (int i = j * imgcount; i < (j + 1) * imgcount
					&& i < menus.size(); i++) {
				pageMenus.add(menus.get(i));
			}
			MyGridView itemGridView = new MyGridView(this);// 实例化对象
			itemGridView.setNumColumns(columnCount);
			itemGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			itemGridView.setSelector(R.drawable.transparent);
			itemGridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.normal_ten));
			itemGridView.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.normal_width_10));// 水平方向距离
			
			UserMenuAdapter pageAdapter = new UserMenuAdapter(this,
					pageMenus);
			itemGridView.setAdapter(pageAdapter);
			itemGridView.setOnItemClickListener(this);
			pageViews.add(itemGridView);
			}
		group.removeAllViews();
		imageViews = new ImageView[pageViews.size()];
		int dotMargin, dotSize;// 原点尺寸
		dotSize = ScreenUtils.dip2px(this, 10);
		dotMargin = ScreenUtils.dip2px(this, 5);
		// Indicator dots are only built when there is more than one page. With a single page the
		// array keeps its length of 1 but holds no view.
		for (int i = 0; i < pageViews.size() && page > 1; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
			params.setMargins(dotMargin, 0, dotMargin, 0);
			imageView.setLayoutParams(params);
			imageViews[i] = imageView;

			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.dot_blue); // 默认选中第一张图片
			} else {
				imageViews[i].setBackgroundResource(R.drawable.dot_gray);
			}
			group.addView(imageView);

		}

		viewPager.setAdapter(new GuidePageAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());

		TabMain tabMain = ((MyApplication) this.getApplication()).getTabMain();
		// Shows the bottom tab bar with the person tab selected.
		tabMain.showBottomView(true, "person");

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_btn_setting: // 设置
			Intent intent = new Intent(IndexActivity.this, SettingActivity.class);
			intent.putExtra("userID", user.getUserID());
			// Started from the parent, so the result goes to the parent activity and not to this
			// activity's onActivityResult.
			getParent().startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
			break;
		case R.id.layout_menu_person:
		case R.id.layout_tv_headimg:
			IntentUtil.ShowActivity(IndexActivity.this, UserInfoActivity.class);
			break;
		case R.id.img_email: // 短消息管理
			IntentUtil.ShowUserList(IndexActivity.this);
			break;
		case R.id.layout_msg: // 消息列表入口
			IntentUtil.ShowUserList(IndexActivity.this);
			break;
		case R.id.layout_menu_card:// 我的卡券
			IntentUtil.ShowActivity(IndexActivity.this,
					PreferentialActivity.class);
			break;
		case R.id.layout_collect:
			IntentUtil.ShowActivity(IndexActivity.this,
					CollectActivity.class);
			break;
		case R.id.img_2dcode:
		case R.id.relation_code:
			IntentUtil.ShowUser2DCode(IndexActivity.this,
					tv_nickname.getText().toString(),
					StringUtils.SafeString(img_2dcode.getTag()));
			break;
		case R.id.tv_tip_setPwd:
			Intent setPwd = new Intent(IndexActivity.this, UpdatePwdActivity.class);
			startActivity(setPwd);
			break;
		case R.id.relation_come:
			Intent integralIntent = new Intent(IndexActivity.this, MyIntegralActivity.class);
			getParent().startActivityForResult(integralIntent, EtuiConfig.ET_REQUEST_CODE);

			break;
		case R.id.layout_order:
			IntentUtil.ShowActivity(IndexActivity.this,
					CollectCompanyActivity.class);
			break;
		case R.id.layout_cart:
			Intent cartIntent = new Intent(this, CartActivity.class);

			getParent().startActivityForResult(cartIntent, EtuiConfig.ET_REQUEST_CODE);

			break;
		case R.id.layout_sysmsg:
			IntentUtil.ShowActivity(IndexActivity.this, MsgActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back exits the whole tab host rather than just this tab. Other keys return false, which
		// reports them as unhandled, and the base implementation is never called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TabMain tabMain = ((MyApplication) this.getApplication())
					.getTabMain();
			tabMain.exit();
			flag = true;
		}

		return flag;
	}

	@Override
	protected void onDestroy() {

		System.out.println("IndexActivity-onDestroy");
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		System.out.println("IndexActivity-onPause");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		System.out.println("IndexActivity-onRestart");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("IndexActivity-onResume");

		if (index == null) {
			index = this;
		}
		if (application == null) {
			application = (MyApplication) getApplication();
		}

		// Only one branch runs per resume. A pending order jump wins over a pending car jump, and
		// the profile only refreshes when neither is pending. Each flag is cleared so its jump
		// happens once.
		if (application.isTurnOrder()) {// 跳转到order订单页面
			Intent intent = new Intent(this, TabOrderActivity.class);
			startActivity(intent);
			application.setTurnOrder(false);
		} else if (application.isTurnCar()) {
			application.setTurnCar(false);
			TurnCar();
		} else {
			System.out.println("用户或商家="+application.getIsUserOrCompany());
			// Company accounts only switch the tab layout. None of the user refresh tasks below
			// run for them.
			if (application.getIsUserOrCompany() == UserTypeEnum.Company.GetTypeValue()) {// 判断是商家
				TabMain tabMain = application.getTabMain();
				tabMain.SetTabName(TabMainEnum.CompanyLogin);
				System.out.println("确认是商家");
			} else {
				System.out.println("确认是用户");
				// The user is read again on every resume because login or settings screens may
				// have rewritten the stored record.
				user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,
						this);// 读取用户信息
				Log.i("UserType", user.getUserType() + "");
				reload();
				reloadMenu();
				// PersonTask goes on to start GetSignTask and UserVerifyLgnConIsEmpty when it
				// finishes. Starting it here refreshes the profile, points and password tip
				// together.
				new PersonTask().execute(user);
				new CartCount().execute(user);
			}
		}
	}

	public void TurnCar() {
		new HasAttentionOrNotTask(IndexActivity.this).execute();
	}

	public void reload() {
		// -----------读取未读消息--start------
		new UnReadMsgTask(this, layout_num, tv_num).execute();
		// -----------读取未读消息--end------

		// -------------点赞人数---start---
		new UserAgreeTask(this).execute();
		// -------------点赞人数---end---
	}

	@Override
	protected void onStart() {
		System.out.println("IndexActivity-onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		System.out.println("IndexActivity-onStop");
		super.onStop();
	}

	/**
	 * Fetches the user's points and sign-in state. A null user returns null, which shows the error
	 * toast.
	 */
	class GetSignTask extends AsyncTask<User, Integer, UserSignCountResult> {
		@Override
		protected UserSignCountResult doInBackground(User... params) {
			UserSignCountResult myUsersign = null;
			if (params[0] == null)
				return null;
			myUsersign = ETFactory.Instance().CreateUser()
					.GetUserSignCount(params[0].getUserID());
			return myUsersign;
		}

		@Override
		protected void onPostExecute(UserSignCountResult result) {
			super.onPostExecute(result);

			if (result == null) {
				Toast.ToastMessage(IndexActivity.this,
						getResources().getString(R.string.str_error));
				return;
			}
			// "0" is the success code. Thousands separators are stripped from the points, so
			// "1,250" shows as "1250".
			if (result.getRet().equals("0")) {

				tv_integral.setText(result.getWealth().replace(",", ""));
				// isSign is only ever set to true here.
				if (result.getIssign().equals("1")) {
					isSign = true;
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Loads profile info for the given user. A null user returns null, which shows the error
	 * toast.
	 */
	class PersonTask extends AsyncTask<User, Integer, PersonResult> {

		@Override
		protected PersonResult doInBackground(User... params) {
			PersonResult myPerson = null;
			if (params[0] == null)
				return null;
			myPerson = ETFactory.Instance().CreateUser()
					.GetPersonInfo(params[0].getUserID());
			return myPerson;

		}

		@Override
		protected void onPostExecute(PersonResult result) {
			super.onPostExecute(result);
			// The head badge shows only for a logged-in user who has not yet opened the user info
			// page.
			if(user!=null&&user.getUserID()!=null && !SuperRedDotUtils.isEnterFlag(IndexActivity.this,null,SuperRedDotUtils.IS_ENTER_USERINFO)){
				img_red_head_tip.setVisibility(View.VISIBLE);
			}else{
				img_red_head_tip.setVisibility(View.GONE);
			}
			
			// This starts before the null check, so points are still fetched when the profile
			// request fails.
			new GetSignTask().execute(user);
			if (result == null) {
				Toast.ToastMessage(IndexActivity.this,
						getResources().getString(R.string.str_error));
				return;
			}
			// The display name falls back from real name to nickname to username. If all three are
			// empty the label keeps its previous text.
			if (StringUtils.isNotEmpty(result.getTruename())) {
				tv_nickname.setText(result.getTruename());
			} else if (StringUtils.isNotEmpty(result.getNickname())) {
				tv_nickname.setText(result.getNickname());
			} else if (StringUtils.isNotEmpty(result.getUsername())) {
				tv_nickname.setText(result.getUsername());
			}
			if (StringUtils.isNotEmpty(result.getUsercodeing())) {
				// The tag carries the code that the 2D-code screen reads in onClick. It is left
				// unchanged when the server returns none.
				img_2dcode.setTag(result.getUsercodeing());
			}

			if (StringUtils.isNotEmpty(result.getHeadimg())) {
				layout_tv_headimg.setImageUrl(result.getHeadimg());
				if (application.getUserLoginResult() != null) {
					application.getUserLoginResult().setHeadimg(
							result.getHeadimg());
				}
			} else {
				layout_tv_headimg.setImageResource(R.drawable.default_head_img);
				if (application.getUserLoginResult() != null) {
					application.getUserLoginResult().setHeadimg(null);
				}

			}
			/** **************更新SharePreference中的数据 ********start******* */
			String trueName = result.getTruename();
			// The real name is saved as the second name field. The type is always stored as User,
			// because this path only runs for non-company accounts.
			String jsonString = ConfigHelper
					.SetUserJson(user.getToken(), user.getUserCode(),
							user.getUserNickName(), trueName,
							user.getUserName(), user.getUserPwd(),
							user.getIsremember(), user.getUserID(),
							user.getFlag(), UserTypeEnum.User,
							user.getCarID(), user.getPorwer(),
							user.getPhone(), user.getGoInfo(),
							user.getCarID(), user.getIgpd());
			// This writes back under the same key and mode that GetUserBySharePreference reads
			// from, so the next resume sees the updated record.
			ConfigHelper.SetSharePReferencesValue("ETlogin2014", jsonString, 0,
					IndexActivity.this);
			/** **************更新SharePreference中的数据 ********end******* */
			new UserVerifyLgnConIsEmpty().execute(user.getUserID());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	
	
	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		// On login success the tab set follows the stored user type. On failure the host goes back
		// to the index tab.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
			// 登录成功
			Log.i("login", this.getClass().getName() + "用户登录成功");
			TabMain tabMain = ((MyApplication) this.getApplication())
					.getTabMain();
			User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,
					this);// 读取用户信息

			if (user.getUserType() == UserTypeEnum.Company) {
				tabMain.SetTabName(TabMainEnum.Company);
			} else {
				tabMain.SetTabName(TabMainEnum.Person);
			}

		} else if (resultCode == EtuiConfig.ET_LOGIN_FAIL) {
			// 登录失败
			TabMain tabMain = ((MyApplication) this.getApplication())
					.getTabMain();
			tabMain.SetTabName(TabMainEnum.Index);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each grid cell's tag holds its menu value. A missing or unparseable tag is treated as
		// the cart entry.
		int value = StringUtils.SafeInt(view.getTag(),
				UserMenuEnum.Cart.GetMenuValue());
		if (value == UserMenuEnum.Cart.GetMenuValue()) {
			Intent cartIntent = new Intent(this, CartActivity.class);
			getParent().startActivityForResult(cartIntent, EtuiConfig.ET_REQUEST_CODE);
		} else if (value == UserMenuEnum.Order.GetMenuValue()) {
			IntentUtil.ShowActivity(IndexActivity.this, TabOrderActivity.class);
		} else if (value == UserMenuEnum.Info.GetMenuValue()) {
			IntentUtil.ShowActivity(IndexActivity.this, UserInfoActivity.class);
		} else if (value == UserMenuEnum.Preferent.GetMenuValue()) {
			IntentUtil.ShowActivity(IndexActivity.this, CollectActivity.class);
		} else if (value == UserMenuEnum.Card.GetMenuValue()) {
			IntentUtil.ShowActivity(IndexActivity.this, PreferentialActivity.class);
		} else if (value == UserMenuEnum.TuanGou.GetMenuValue()) {
			// The stored user is read again so the newest login data is passed on.
			user = ConfigHelper.GetUserBySharePreference("ETlogin2014",Context.MODE_PRIVATE, this);
			IntentUtil.ShowCompany(IndexActivity.this,
					"436", user);
		} else if (value == UserMenuEnum.Game.GetMenuValue()) {
			IntentUtil.ShowActivity(IndexActivity.this, UserGameActivity.class);
		} else if (value == UserMenuEnum.Job.GetMenuValue()) {
			// Opens the installed job app directly. If it is not installed, the job site opens in
			// the in-app web view instead.
			if (AppUtil.checkAPP(this, "cn.bczp.activity")) {
				Intent jobIntent = new Intent();
				jobIntent.setComponent(new ComponentName("cn.bczp.activity",
						"cn.bczp.activity.IndexPage"));
				startActivity(jobIntent);
			} else {
				IntentUtil.ShowIndexWebView(IndexActivity.this,
						"http://m.stzp.cn", "汕头招聘网");
			}

		} else if (value == UserMenuEnum.LoveCar.GetMenuValue()) {
			user = ConfigHelper.GetUserBySharePreference("ETlogin2014",
					Context.MODE_PRIVATE, this);// 读取用户信息
			// The car guide shows until the IS_ENTER_CAR flag is written. After that the menu goes
			// straight to TurnCar.
			if (!SuperRedDotUtils.isEnterFlag(IndexActivity.this, null,
					SuperRedDotUtils.IS_ENTER_CAR)) {
				Intent guideIntent = new Intent(IndexActivity.this,
						MyCarGuideView.class);
				guideIntent.putExtra("isRun", true);
				startActivityForResult(guideIntent, 0);
			} else {

				TurnCar();
			}
		} else if(value == UserMenuEnum.ChouJiang.GetMenuValue()){
		IntentUtil.ShowActivity(IndexActivity.this, PrizeActivity.class);
	}
	}

	/**
	 * Static so other screens can refresh the settings dot. It does nothing until this activity
	 * has bound layout_red_dot.
	 */
	public static void setBtnSettingRed(final Context context) {
		if (layout_red_dot != null) {
			if (SuperRedDotUtils.isShowSettingRedDot(context)) {
				layout_red_dot.setVisibility(View.VISIBLE);
			} else {
				layout_red_dot.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 用 于 禁 止 scr o l l v i e w 启 动 时自动 定 位 到 其 所 包 含 的 最 后一 个 v i e w <br>
	 * 的 位 置 。<br>
	 */
	private void disableAutoScrollToBottom() {
		// The ScrollView takes focus before its children. Otherwise a focusable child at the
		// bottom would get focus at start and scroll the page down to it.
		layout_scrollview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS); // 关键是这里，我直接操作的ScrollView的父类
		layout_scrollview.setFocusable(true);
		layout_scrollview.setFocusableInTouchMode(true);
		layout_scrollview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch to normal scrolling. Taking focus here keeps a
				// focused child from pulling the scroll position.
				v.requestFocusFromTouch();
				return false;
			}
		});
	}


	/**
	 * Checks whether the user has set a password. "0" means it is set and "1" means it is not. Any
	 * other code, or a missing user ID, leaves the tip and hasPwd as they were.
	 */
	private class UserVerifyLgnConIsEmpty extends
			AsyncTask<String, Integer, Current> {
		@Override
		protected Current doInBackground(String... params) {
			Current result = null;
			if (StringUtils.isEmpty(params[0]))
				return null;
			result = ETFactory.Instance().CreateUser()
					.VerifyLgnConIsEmpty(params[0], "1");
			return result;
		}

		@Override
		protected void onPostExecute(Current result) {
			// Unlike the other tasks, a failed request here is silent and shows no toast.
			if (result == null || result.getRet() == null)
				return;
			if (result.getRet().equals("0")) {
				// 密码已经设定过
				SuperRedDotUtils.WriteRedDot(IndexActivity.this, null,
						SuperRedDotUtils.IS_ENTER_PWD);
				tv_tip_setPwd.setVisibility(View.GONE);
				hasPwd = true;
			} else if (result.getRet().equals("1")) {
				// 没有设定过密码
				tv_tip_setPwd.setVisibility(View.VISIBLE);
				hasPwd = false;
			}
			setBtnSettingRed(IndexActivity.this);

			if (application.getTabMain() != null) {
				application.getTabMain().setPersonIconAuto();
			}
			super.onPostExecute(result);

		}
	}
	
	class CartCount extends AsyncTask<User, Integer, GetShopCarNumResult> {

		@Override
		protected GetShopCarNumResult doInBackground(User... params) {
			GetShopCarNumResult result = null;
			if (user == null)
				return null;
			result = ETFactory.Instance().CreateUser()
					.GetShopCarNum(params[0].getUserID());
			return result;
		}

		@Override
		protected void onPostExecute(GetShopCarNumResult result) {

			if (result != null) {
				// A missing or non-numeric count parses as -1 and hides the badge, as does 0. "3"
				// shows the badge with "3".
				if (StringUtils.SafeInt(result.getNum(), -1) > 0) {
					// The view is looked up again if the field was never bound.
					if (tv_cart_count == null)
						tv_cart_count = (TextView) findViewById(R.id.tv_cart_count);
					tv_cart_count.setVisibility(View.VISIBLE);
					tv_cart_count.setText(result.getNum());
				} else {
					if (tv_cart_count == null)
						tv_cart_count = (TextView) findViewById(R.id.tv_cart_count);
					tv_cart_count.setVisibility(View.GONE);
				}
				super.onPostExecute(result);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	
	/**
	 * Serves the grids that were built ahead of time. Each page object is its view, so
	 * isViewFromObject is a plain identity check.
	 */
	class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		/**
		 * 载入当前页的视图
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// The selected page's dot turns blue and every other dot turns gray.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position].setBackgroundResource(R.drawable.dot_blue);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.dot_gray);
				}
			}
		}
	}

}
