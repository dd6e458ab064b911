package com.allevan.activity.company;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.TabMain;
import com.allevan.activity.company.car.CarManagerActivity;
import com.allevan.activity.company.news.NewsManagerActivity;
import com.allevan.activity.company.preferential.CompPreferentialActivity;
import com.allevan.activity.company.prize.CompCenterPrizeManagerActivity;
import com.allevan.activity.unitmember.MemberListActivity;
import com.allevan.activity.unitmember.UnitListActivity;
import com.allevan.activity.usercenter.IndexActivity;
import com.allevan.activity.usercenter.MsgActivity;
import com.allevan.activity.usercenter.SettingActivity;
import com.allevan.activity.usercenter.TabOrderActivity;
import com.allevan.adapter.usercenter.UserMenuAdapter;
import com.allevan.asynctask.UnReadMsgTask;
import com.allevan.asynctask.UserAgreeTask;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyGridView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.IndexMenu;
import com.allevan.entity.user.User;
import com.allevan.enums.LayoutEnum;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserMenuEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.interfaces.OnTabActivityResultListener;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.SuperRedDotUtils;
import com.allevan.utils.UIHelper;
import com.melvirex.allevan.action.PushSqlite;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CompanyCenterIndexActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, OnTabActivityResultListener {
	private ViewGroup main;
	MyApplication application;
	private CircleImageView layout_tv_headimg;
	private NetImageView img_2dcode; // 二维码
	private Button img_email;
	private User user;
	public static CompanyCenterIndexActivity index;
	private ImageButton layout_btn_setting;
	private TextView tv_num, tv_nickname,tv_line;
	private RelativeLayout layout_num;
	private ImageView img_num;
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private MyProgressDialog dialog;
	private PushSqlite pushSqlite;
	LinearLayout group;
	private ImageView imageView;
	private ImageView[] imageViews;

	RelativeLayout layout_msg, layout_content;
	RelativeLayout bottom_menu_yihuika, bottom_menu_activity, bottom_menu_choujiang, bottom_menu_cheliang, bottom_menu_unit, bottom_menu_member;
	ImageView bottom_menu_img_activity, cj_right;
	private ImageView bottom_menu_img_yihuika, pre_right, bottom_menu_img_choujiang, at_right;
	private ImageView bottom_menu_img_cheliang, car_right, bottom_menu_img_unit, unit_right, bottom_menu_img_member, menber_right;
	int item_margin, item_top;
	private ImageView layout_btn_2code;
	private User sUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Init();
		// The static instance is set in onCreate and onResume and cleared in onStop and onDestroy.
		// It is non-null only while this screen is started.
		index = this;
	}

	/**
	 * 初始化
	 */
	private void Init() {
		// Sets the password and agreement flags at entry. This happens before reloadMenu reads the
		// red-dot state.
		IndexActivity.hasPwd = true;
		SuperRedDotUtils.WriteRedDot(CompanyCenterIndexActivity.this, null, SuperRedDotUtils.IS_ENTER_PWD);
		SuperRedDotUtils.WriteRedDot(CompanyCenterIndexActivity.this, null, SuperRedDotUtils.IS_ENTER_AGREE);
		sUser = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, CompanyCenterIndexActivity.this);
		// 获得手机的宽度和高度像素单位为px
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Stores the screen size in shared config; the layout arithmetic below uses the same
		// metrics.
		EtuiConfig.ScreenWidth = dm.widthPixels;
		EtuiConfig.ScreenHeight = dm.heightPixels;
		application = (MyApplication) getApplication();
		// The dialog is built on the parent activity, since this screen runs inside the tab host.
		dialog = new MyProgressDialog(getParent(), this.getResources().getString(R.string.str_loading));
		main = (ViewGroup) getLayoutInflater().inflate(R.layout.company_center_index_layout, null);// 取得布局文件
		tv_num = (TextView) main.findViewById(R.id.tv_num);
		layout_num = (RelativeLayout) main.findViewById(R.id.layout_num);

		layout_tv_headimg = (CircleImageView) main.findViewById(R.id.layout_tv_headimg);
		layout_tv_headimg.setOnClickListener(this);
		img_email = (Button) main.findViewById(R.id.img_email);
		layout_btn_2code = (ImageView) main.findViewById(R.id.layout_btn_2code);
		layout_btn_setting = (ImageButton) main.findViewById(R.id.layout_btn_setting);
		tv_nickname = (TextView) main.findViewById(R.id.tv_nickname);
		RelativeLayout layout_head = (RelativeLayout) main.findViewById(R.id.layout_head);
		UIHelper.SetLayoutParams(layout_head, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(layout_tv_headimg, LayoutEnum.WidthHeightAndMargin, 640);
		UIHelper.SetLayoutParams(layout_btn_2code, LayoutEnum.Magin, 640);


		layout_content = (RelativeLayout) main.findViewById(R.id.layout_content);
		viewPager = (ViewPager) main.findViewById(R.id.viewpager);
		pageViews = new ArrayList<View>();

		tv_line = (TextView) main.findViewById(R.id.tv_line);
		img_num = (ImageView) main.findViewById(R.id.img_num);
		layout_msg = (RelativeLayout) main.findViewById(R.id.layout_msg);
		UIHelper.SetLayoutParams(layout_msg, LayoutEnum.WidthHeightAndMargin, 640);
		UIHelper.SetLayoutParams(img_num, LayoutEnum.WidthHeightAndMargin, 640);

		bottom_menu_yihuika = (RelativeLayout) main.findViewById(R.id.bottom_menu_yihuika);
		bottom_menu_activity = (RelativeLayout) main.findViewById(R.id.bottom_menu_activity);
		bottom_menu_choujiang = (RelativeLayout) main.findViewById(R.id.bottom_menu_choujiang);
		bottom_menu_cheliang = (RelativeLayout) main.findViewById(R.id.bottom_menu_cheliang);
		bottom_menu_unit = (RelativeLayout) main.findViewById(R.id.bottom_menu_unit);
		bottom_menu_member = (RelativeLayout) main.findViewById(R.id.bottom_menu_member);

		bottom_menu_activity.setOnClickListener(this);
		bottom_menu_yihuika.setOnClickListener(this);
		bottom_menu_choujiang.setOnClickListener(this);
		bottom_menu_cheliang.setOnClickListener(this);
		bottom_menu_unit.setOnClickListener(this);
		bottom_menu_member.setOnClickListener(this);
		layout_msg.setOnClickListener(this);

		ImageView bottom_menu_img_news = (ImageView) main.findViewById(R.id.bottom_menu_img_news);
		ImageView img_news_right = (ImageView) main.findViewById(R.id.img_news_right);
		main.findViewById(R.id.bottom_menu_news).setOnClickListener(this);
		UIHelper.SetLayoutParams(bottom_menu_img_news, LayoutEnum.WidthAndHeight, 640);
		UIHelper.SetLayoutParams(img_news_right, LayoutEnum.WidthAndHeight, 640);

		bottom_menu_img_yihuika = (ImageView) main.findViewById(R.id.bottom_menu_img_yihuika);
		pre_right = (ImageView) main.findViewById(R.id.pre_right);
		UIHelper.SetLayoutParams(bottom_menu_img_yihuika, LayoutEnum.WidthAndHeight, 640);
		UIHelper.SetLayoutParams(pre_right, LayoutEnum.WidthAndHeight, 640);

		bottom_menu_img_choujiang = (ImageView) main.findViewById(R.id.bottom_menu_img_choujiang);
		at_right = (ImageView) main.findViewById(R.id.at_right);
		bottom_menu_img_activity = (ImageView) main.findViewById(R.id.bottom_menu_img_activity);
		cj_right = (ImageView) main.findViewById(R.id.cj_right);
		UIHelper.SetLayoutParams(bottom_menu_img_choujiang, LayoutEnum.WidthAndHeight, 640);
		UIHelper.SetLayoutParams(at_right, LayoutEnum.WidthAndHeight, 640);
		UIHelper.SetLayoutParams(bottom_menu_img_activity, LayoutEnum.WidthAndHeight, 640);
		UIHelper.SetLayoutParams(cj_right, LayoutEnum.WidthAndHeight, 640);

		bottom_menu_img_cheliang = (ImageView) main.findViewById(R.id.bottom_menu_img_cheliang);
		car_right = (ImageView) main.findViewById(R.id.car_right);
		UIHelper.SetLayoutParams(bottom_menu_img_cheliang, LayoutEnum.WidthAndHeight, 640);
		UIHelper.SetLayoutParams(car_right, LayoutEnum.WidthAndHeight, 640);

		bottom_menu_img_unit = (ImageView) main.findViewById(R.id.bottom_menu_img_unit);
		unit_right = (ImageView) main.findViewById(R.id.unit_right);
		UIHelper.SetLayoutParams(bottom_menu_img_unit, LayoutEnum.WidthAndHeight, 640);
		UIHelper.SetLayoutParams(unit_right, LayoutEnum.WidthAndHeight, 640);

		bottom_menu_img_member = (ImageView) main.findViewById(R.id.bottom_menu_img_member);
		menber_right = (ImageView) main.findViewById(R.id.menber_right);
		UIHelper.SetLayoutParams(bottom_menu_img_member, LayoutEnum.WidthAndHeight, 640);
		UIHelper.SetLayoutParams(menber_right, LayoutEnum.WidthAndHeight, 640);

		// Height left for the menu grid: the screen minus the status bar, a fixed bar dimension
		// and the header height set just above.
		int menu_height = dm.heightPixels - EtuiConfig.statusbarheight - this.getResources().getDimensionPixelSize(R.dimen.normal_width_90)
				- layout_head.getLayoutParams().height;
		// The grid has four columns with five gaps, so width = 5 margins + 4 items. Example at 720
		// px wide: item_margin = 720 / 22 = 32 (integer division) and item_height = (720 - 160) /
		// 4 = 140.
		item_margin = dm.widthPixels / 22;
		int item_height = (dm.widthPixels - item_margin * 5) / 4;
		int text_height = this.getResources().getDimensionPixelSize(R.dimen.normal_width_20);
		// The gap above, between and below three rows of icon plus label. Example: menu_height 800
		// and text_height 30 gives (800 - 170 * 3) / 4 = 72. If three rows are taller than
		// menu_height, the result is negative.
		item_top = (menu_height - (item_height + text_height) * 3) / 4;
		String msg = String.format("menu_height=%d;item_margin=%d;item_height=%d;item_top=%d;text-height=%d;", menu_height, item_margin, item_height,
				item_top, text_height);
		Log.i("yyyy", msg);

		// Side margins equal the grid gap, and top and bottom margins equal the row gap, so
		// spacing is even around the pages.
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlParams.setMargins(item_margin, item_top, item_margin, item_top);
		viewPager.setLayoutParams(rlParams);
		reloadMenu();

		img_email.setOnClickListener(this);
		layout_btn_setting.setOnClickListener(this);
		layout_tv_headimg.setOnClickListener(this);
		layout_btn_2code.setOnClickListener(this);
		// The layout is inflated manually rather than by ID, so it becomes the content only after
		// its views are wired.
		setContentView(main);
		group = (LinearLayout) main.findViewById(R.id.viewGroup);
	}

	/**
	 * 事件响应
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 事件响应
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 设置页
		 */
		case R.id.layout_btn_setting:
			Intent intent = new Intent(CompanyCenterIndexActivity.this, SettingActivity.class);
			intent.putExtra("userID", sUser.getUserID());
			startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
			break;
		case R.id.layout_tv_headimg:
			/**
			 * 公司主页
			 */
			intent = new Intent(CompanyCenterIndexActivity.this, CompanyActivity.class);
			intent.putExtra("ETproductcompany2014", sUser.getUserID());
			intent.putExtra("className", "CompanyCenterIndexActivity");
			startActivity(intent);
			// Writes the user-info flag, which hides the header red dot on the next reloadMenu.
			SuperRedDotUtils.WriteRedDot(CompanyCenterIndexActivity.this, null, SuperRedDotUtils.IS_ENTER_USERINFO);
			break;
		/**
		 * 我的消息
		 */
		case R.id.img_email:
		// The mail button and the message row open the same list.
		case R.id.layout_msg:
			IntentUtil.ShowUserList(this);
			break;
		case R.id.layout_btn_2code:
			// Passes the displayed name and the card code from the button tag.
			IntentUtil.ShowUser2DCode(this, tv_nickname.getText().toString(), StringUtils.SafeString(layout_btn_2code.getTag()));
			break;
		case R.id.bottom_menu_news:
			IntentUtil.ShowActivity(this, NewsManagerActivity.class);
			break;
		case R.id.bottom_menu_yihuika: {
			// The bottom menu screens are started through getParent(), so these clicks require
			// this activity to be embedded in a parent.
			Intent intentCard = new Intent(CompanyCenterIndexActivity.this, CompPreferentialActivity.class);
			getParent().startActivity(intentCard);
			break;
		}
		case R.id.bottom_menu_activity: {
			Intent intentActivity = new Intent(CompanyCenterIndexActivity.this, CompCenterPrizeManagerActivity.class);
			// The same prize manager screen is opened in two modes. The extra is 2 here and 1 for
			// the draw menu below.
			intentActivity.putExtra("ETAETIONKEY2014", 2);
			getParent().startActivity(intentActivity);
			break;
		}
		case R.id.bottom_menu_choujiang: {
			Intent intentDraw = new Intent(CompanyCenterIndexActivity.this, CompCenterPrizeManagerActivity.class);
			intentDraw.putExtra("ETAETIONKEY2014", 1);
			getParent().startActivity(intentDraw);
			break;
		}
		case R.id.bottom_menu_cheliang: {
			Intent intentCar = new Intent(CompanyCenterIndexActivity.this, CarManagerActivity.class);
			getParent().startActivity(intentCar);
			break;
		}
		case R.id.bottom_menu_unit: {
			Intent intentUnit = new Intent(CompanyCenterIndexActivity.this, UnitListActivity.class);
			intentUnit.putExtra("className", "CompanyCenterIndexActivity");
			getParent().startActivity(intentUnit);
			break;
		}
		case R.id.bottom_menu_member: {
			Intent intentMember = new Intent(CompanyCenterIndexActivity.this, MemberListActivity.class);
			intentMember.putExtra("className", "CompanyCenterIndexActivity");
			getParent().startActivity(intentMember);
			break;
		}
		/**
		 * 我的系统消息
		 */
		case R.id.layout_sysmsg:
			IntentUtil.ShowActivity(this, MsgActivity.class);
			break;
		default:
			break;
		}
	}
	/**
	 * 关闭程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the whole tab host rather than just this tab, and the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TabMain tabMain = application.getTabMain();
			tabMain.exit();
			return true;
		}
		return false;
	}

	/**
	 * 回收
	 */
	@Override
	protected void onDestroy() {
		System.out.println("IndexActivity-onDestroy");
		index = null;
		if (pushSqlite != null)
			PushSqlite.close();
		// 删除view，防止内存泄
		main.removeAllViews();
		System.gc();
		super.onDestroy();
	}

	/**
	 * 调用系统暂停
	 */
	@Override
	protected void onPause() {
		System.out.println("IndexActivity-onPause");
		super.onPause();
	}

	/**
	 * 调用系统再次启动
	 */
	@Override
	protected void onRestart() {
		System.out.println("IndexActivity-onRestart");
		super.onRestart();
	}

	/**
	 * 调用系统重新执行、更新
	 */
	@Override
	protected void onResume() {
		System.out.println("IndexActivity-onResume==1");
		index = this;
		// 判断是否转到订单页面
		if (application.isTurnOrder()) {
			Intent intent = new Intent(this, TabOrderActivity.class);
			this.startActivity(intent);
			application.setTurnOrder(false);
		} else {
			// 判断是否是普通用户
			if (application.getIsUserOrCompany() == UserTypeEnum.User.GetTypeValue()) {
				TabMain tabMain = application.getTabMain();
				tabMain.SetTabName(TabMainEnum.PersonLogin);
			} else {
				if (application.getUserLoginResult() != null) {
					// Name shown, in order of preference: true name, then nickname, then username.
					// If all three are empty, the previous text stays.
					if (StringUtils.isNotEmpty(application.getUserLoginResult().getTruename())) {
						tv_nickname.setText(application.getUserLoginResult().getTruename());
					} else if (StringUtils.isNotEmpty(application.getUserLoginResult().getNickname())) {
						tv_nickname.setText(application.getUserLoginResult().getNickname());
					} else if (StringUtils.isNotEmpty(application.getUserLoginResult().getUsername())) {
						tv_nickname.setText(application.getUserLoginResult().getUsername());
					}
					// The card code kept in the tag is what the 2D-code button passes on. Until it
					// is set, the tag is null and goes through SafeString.
					if (StringUtils.isNotEmpty(application.getUserLoginResult().getCardcode())) {
						layout_btn_2code.setTag(application.getUserLoginResult().getCardcode());
					}
					if (StringUtils.isNotEmpty(application.getUserLoginResult().getHeadimg()))
						layout_tv_headimg.setImageUrl(application.getUserLoginResult().getHeadimg());
					else
						layout_tv_headimg.setImageResource(R.drawable.default_head_img);
				}
				// Reloads unread messages, the agreement state and the menu grid each time the
				// company screen returns to the front.
				application.getTabMain().showBottomView(true, "company");
				reload();
				reloadMenu();
			}
		}
		super.onResume();
	}

	/**
	 * 重新加载数据
	 */
	public void reload() {
		// 加载消息
		new UnReadMsgTask(this, layout_num, tv_num).execute();
		new UserAgreeTask(this).execute();
	}

	/**
	 * 重新启动
	 */
	@Override
	protected void onStart() {
		System.out.println("IndexActivity-onStart");
		super.onStart();
	}

	/**
	 * 停止程序，调用系统进行回收
	 */
	@Override
	protected void onStop() {
		System.out.println("IndexActivity-onStop");
		index = null;
		super.onStop();
	}

	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		// After a login inside a tab, the nickname is refreshed from the stored user. A failed
		// login switches the host back to the default tab.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
			User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
			tv_nickname.setText(user.getUserName());
		} else if (resultCode == EtuiConfig.ET_LOGIN_FAIL) {
			MyApplication application = ((MyApplication) getApplication());
			TabMain tabMain = application.getTabMain();
			tabMain.SetTabName(TabMainEnum.Index);// 切换默认
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// A tag that cannot be read as an int falls back to the Cart value. That value matches
		// neither branch, so the click does nothing.
		int value = StringUtils.SafeInt(view.getTag(), UserMenuEnum.Cart.GetMenuValue());
		if (value == UserMenuEnum.CompCar.GetMenuValue()) {
			Intent intent = new Intent(CompanyCenterIndexActivity.this, CarManagerActivity.class);
			getParent().startActivity(intent);
		} else if (value == UserMenuEnum.ChouJiang.GetMenuValue()) {
			Intent intent = new Intent(CompanyCenterIndexActivity.this, CompCenterPrizeManagerActivity.class);
			intent.putExtra("ETAETIONKEY2014", 1);
			getParent().startActivity(intent);
		}
	}

	public void reloadMenu() {
		List<IndexMenu> menus = IndexMenu.GetCompanyMenus();
		// Re-reads the stored user on every reload, so a change in permission after login shows up
		// on the next resume.
		sUser = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, CompanyCenterIndexActivity.this);
		// The red dot on the header stays until the user-info flag is written. The head image
		// click writes that flag, so the dot goes away on the next reload.
		if (SuperRedDotUtils.isEnterFlag(CompanyCenterIndexActivity.this, null, SuperRedDotUtils.IS_ENTER_USERINFO))
			img_num.setVisibility(View.GONE);
		else
			img_num.setVisibility(View.VISIBLE);
		// The car menu and its separator line appear only when the permission value is exactly
		// "y".
		if (!sUser.getPorwer().equals("y")) {
			tv_line.setVisibility(View.GONE);
			bottom_menu_cheliang.setVisibility(View.GONE);
		}
		else{
			tv_line.setVisibility(View.VISIBLE);
			bottom_menu_cheliang.setVisibility(View.VISIBLE);
		}
		// Ceiling division at nine menus per page, which is three rows of four columns. Examples:
		// 9 menus give 1 page, 10 give 2, and 0 give no pages at all.
		int pageCount = (menus.size() + 8) / 9;
		if (pageViews != null)
			pageViews.clear();
		for (int i = 0; i < pageCount; i++) {
			List<IndexMenu> pageMenus = new ArrayList<IndexMenu>();
			// Takes page i's slice of menus: indexes i*9 up to the smaller of (i+1)*9 and the list
			// size, so the last page can be partial.
			for (int k = i * 9; k < (i + 1) * 9 && k < menus.size(); k++) {
				pageMenus.add(menus.get(k));
			}
			MyGridView itemGridView = new MyGridView(this);
			itemGridView.setNumColumns(4);
			itemGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			itemGridView.setSelector(R.drawable.transparent);
			// Uses the same spacing values computed in Init, so the grid lines up with the
			// ViewPager margins.
			itemGridView.setVerticalSpacing(item_top);
			itemGridView.setHorizontalSpacing(item_margin);
			UserMenuAdapter adapter = new UserMenuAdapter(this, pageMenus);
			itemGridView.setAdapter(adapter);
			itemGridView.setOnItemClickListener(this);
			pageViews.add(itemGridView);
		}
		// Sized to the page count, but dots are created only when there is more than one page.
		// With a single page, every entry stays null.
		imageViews = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			if (pageCount <= 1)
				break;
			imageView = new ImageView(this);
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(20, 20);
			dotParams.setMargins(0, 0, 13, 0);
			imageView.setLayoutParams(dotParams);
			imageViews[i] = imageView;

			// The first page starts selected. onPageSelected moves the blue dot afterwards.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.dot_blue);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.dot_gray);
			}

			group.addView(imageViews[i]);
		}
		GuidePageAdapter adapter = new GuidePageAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Follows pageViews, which reloadMenu clears and refills before it installs a new
			// adapter.
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the view itself, because instantiateItem returns the page view it
			// adds.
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

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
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

		@Override
		public void finishUpdate(View container) {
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
			// Paints the selected dot blue and all other dots gray, so exactly one dot is blue.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position].setBackgroundResource(R.drawable.dot_blue);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.dot_gray);
				}
			}

		}

	}
}
