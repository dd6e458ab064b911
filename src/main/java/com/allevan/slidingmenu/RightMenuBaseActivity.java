/*
 * Base activity for screens that slide a right-hand menu over their content and show a bottom tab
 * bar. InitView finds the content layout (layout_left) and the menu (layout_right), sizes the menu
 * to 38% of the screen, and measures both widths once on the first pre-draw. The menu is opened by
 * giving the content a negative left margin and placing the menu at window_width plus that margin.
 * Drags from RightMenuView move both margins through doScrolling, while taps, releases and Back
 * start an AsynMove task that steps the margins to fully open or closed. The two tab-bar init
 * methods finish returnLevel stacked activities through MyApplication and hand navigation to
 * TabMain or CompanyActivity.
 */
package com.allevan.slidingmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.allevan.activity.NewMoreMenuActivity;
import com.allevan.activity.TabMain;
import com.allevan.activity.company.CompanyActivity;
import com.allevan.entity.company.MenuInfo;
import com.allevan.enums.CompanyMenuEnum;
import com.allevan.enums.TabMainEnum;
import com.allevan.slidingmenu.RightMenuView.OnScrollListener;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.SuperRedDotUtils;
import com.zenleren.activity.R;

import java.util.List;

public class RightMenuBaseActivity extends Activity implements
		OnGestureListener {

	/**
	 * Pixels moved per animation step; AsynMove reads a positive step as closing (content toward
	 * margin 0) and a negative step as opening.
	 */
	private final static int SPEED = 100;
	/**
	 * Milliseconds AsynMove sleeps between steps.
	 */
	private final static int sleep_time = 2;
	/**
	 * Guards the pre-draw listener so widths are read and layout params rewritten only on the
	 * first pass.
	 */
	private boolean hasMeasured = false;
	/**
	 * Measured width of layout_right and the limit of the content margin range [-MAX_WIDTH, 0]; it
	 * stays 0 until the first pre-draw.
	 */
	private int MAX_WIDTH = 0;
	/**
	 * Set only by AsynMove when an animation reaches either end, and read by onKeyDown to decide
	 * whether Back closes the menu.
	 */
	public boolean isShow = false;
	public boolean isClick = false;
	/**
	 * True while doScrolling moves the content between its limits; onDown and clamping reset it,
	 * and the touch listener snaps the menu on ACTION_UP only when it is set.
	 */
	private boolean isScrolling = false;
	/**
	 * Filled in InitView and read again by AsynMove to recognise the fully open position.
	 */
	private DisplayMetrics dm;
	private String TAG = "RightMenuBaseActivity";
	private ImageButton img_mid;
	private RelativeLayout layout_left;
	private LinearLayout layout_right;
	public ImageView layout_btn_more;
	private RightMenuView mylaout;
	public GestureDetector mGestureDetector;
	/**
	 * Display width read at the first pre-draw; it is the content width and the menu's closed left
	 * margin.
	 */
	private int window_width;
	private float mScrollX;
	private RadioGroup radioGroup;
	protected MyApplication myApplication;
	protected TabMain tabMain;
	
	/**
	 * 获取图片
	 * 
	 * @param imgid
	 * @return
	 */
	private Drawable getDrawableByUser(int imgid) {
		// setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
		// minimum size here; without them the icon would have no size.
		Resources res = getResources();
		Drawable img_off = res.getDrawable(imgid);
		img_off.setBounds(0, 0, img_off.getMinimumWidth(),
				img_off.getMinimumHeight());
		return img_off;
	}

	/**
	 * 刷新个人中心的RadioButton标记，检测是否需要显示红点
	 * @param context
	 */
	public void UpdateRadiobutton(Context context)
	{
		// Chooses one of four icons, checked or unchecked combined with whether the red dot
		// applies; a layout without TabPerson is left untouched.
		RadioButton TabPerson = (RadioButton) findViewById(R.id.TabPerson);
		
		if (TabPerson!= null) {
			if (TabPerson.isChecked()) {
				if (SuperRedDotUtils.isShowPersionTabRedDot(context)) {
					TabPerson.setCompoundDrawables(null,
							getDrawableByUser(R.drawable.bar_personal2_unread),
							null, null);
				} else {
					TabPerson.setCompoundDrawables(null,
							getDrawableByUser(R.drawable.bar_personal2), null,
							null);
				}
			} else {
				if (SuperRedDotUtils.isShowPersionTabRedDot(context)) {
					TabPerson.setCompoundDrawables(null,
							getDrawableByUser(R.drawable.bar_personal_unread),
							null, null);
				} else {
					TabPerson
							.setCompoundDrawables(null,
									getDrawableByUser(R.drawable.bar_personal),
									null, null);
				}
			}
		}
	} 
	
	/**
	 * 初始化首页底部按钮的RadioGroup标记
	 * @param tabName 当前页面属于哪一个页面
	 */
	public void InitAllevanIndexRadioGroupView(Activity activity,
			TabMainEnum tabName) {
		// Uses a returnLevel of 1, so switching tabs finishes one activity.
		InitAllevanIndexRadioGroupView(activity, tabName, 1);
	}
	
	/**
	 * 初始化首页底部按钮的RadioGroup标记
	 * @param tabName 当前页面属于哪一个页面
	 * @param returnLevel 点击底部菜单时需要关闭的页面层级
	 */
	public void InitAllevanIndexRadioGroupView(Activity activity,
			TabMainEnum tabName, int returnLevel) {
		// A layout that has main_group must also contain all five tab buttons, because they are
		// used below without null checks; a layout without the group wires nothing.
		radioGroup = (RadioGroup) findViewById(R.id.main_group); 
		if (radioGroup != null) {
			if (myApplication == null) {
				myApplication = (MyApplication) getApplication();
			}
			
			RadioButton TabHome = (RadioButton) findViewById(R.id.TabHome);
			RadioButton TabMoreMenu = (RadioButton) findViewById(R.id.TabMoreMenu);
			RadioButton TabBrand = (RadioButton) findViewById(R.id.TabBrand);
			RadioButton TabScancode = (RadioButton) findViewById(R.id.TabScancode);
			RadioButton TabPerson = (RadioButton) findViewById(R.id.TabPerson);
			// TabMoreMenu is handled by the shared click listener, which opens
			// NewMoreMenuActivity; the change listener below skips its id.
			TabMoreMenu.setOnClickListener(clickListener);
			
			// Only Index, Brand and Person preselect a tab; any other value leaves the checked
			// state as the layout has it.
			if(tabName == TabMainEnum.Index)
			{
				TabHome.setChecked(true);
				TabHome.setCompoundDrawables(null,
						getDrawableByUser(R.drawable.bar_home2), null,
						null);
			}
			else if(tabName == TabMainEnum.Brand)
			{
				TabBrand.setChecked(true);
				TabBrand.setCompoundDrawables(null,
						getDrawableByUser(R.drawable.bar_brand2), null,
						null);
			}
			else if(tabName == TabMainEnum.Person)
			{
				TabPerson.setChecked(true);
			}
			
			// Runs after the preselection so a Person page gets the checked icon, with or without
			// the red dot.
			if (TabPerson.isChecked()) {
				if (SuperRedDotUtils.isShowPersionTabRedDot(activity)) {
					TabPerson.setCompoundDrawables(null,
							getDrawableByUser(R.drawable.bar_personal2_unread),
							null, null);
				} else {
					TabPerson.setCompoundDrawables(null,
							getDrawableByUser(R.drawable.bar_personal2), null,
							null);
				}
			} else {
				if (SuperRedDotUtils.isShowPersionTabRedDot(activity)) {
					TabPerson.setCompoundDrawables(null,
							getDrawableByUser(R.drawable.bar_personal_unread),
							null, null);
				} else {
					TabPerson
							.setCompoundDrawables(null,
									getDrawableByUser(R.drawable.bar_personal),
									null, null);
				}
			}  

			myApplication.addActivity(this);
			myApplication.setBaseActivity(this);
			if (tabMain == null) {
				tabMain = myApplication.getTabMain();
			}

			// Values are kept as tags on the group, and the listener reads them back from the
			// group: ET_DEFAULT_ID holds returnLevel and ET_OBJ holds the current page's tab
			// value.
			radioGroup.setTag(R.id.ET_DEFAULT_ID, returnLevel);
			radioGroup.setTag(R.id.ET_OBJ, tabName.GetTabValue());
			radioGroup
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							if (checkedId !=R.id.TabMoreMenu) {
								int tabValue = StringUtils.SafeInt(group
										.getTag(R.id.ET_OBJ), 1);
								int returnLevel = StringUtils.SafeInt(group
										.getTag(R.id.ET_DEFAULT_ID), 1);
								// Ids not matched by the switch fall back to Index.
								TabMainEnum value = TabMainEnum.Index;
								switch (checkedId) {
								case R.id.TabHome:
									value = TabMainEnum.Index;
									break;
								case R.id.TabBrand:
									value = TabMainEnum.Brand;
									break;
								case R.id.TabScancode:
									value = TabMainEnum.ScanCode;
									break;
								case R.id.TabPerson:
									value = TabMainEnum.Person;
									break;
								}
								Log.i("tabName", String.format(
										"tabName=%d;tabName2=%d;returnLevel=%d",
										tabValue, value.GetTabValue(),
										returnLevel));
								// Tapping the current page's tab does nothing. For example, on a
								// Brand page with returnLevel 2, tapping Person finishes two
								// activities and then calls SetTabName(Person). Brand and Index
								// both go through showBottomView(true, "index") instead.
								if (tabValue != value.GetTabValue()) {
									for (int i = 0; i < returnLevel; i++) {
										RightMenuBaseActivity.this.myApplication
												.finishActivity();
									}

									if (value.GetTabValue() == TabMainEnum.Brand
											.GetTabValue()|| value.GetTabValue() == TabMainEnum.Index
											.GetTabValue()) {
										tabMain.showBottomView(true,"index");
									} else {
										tabMain.SetTabName(value);
									}
								}
							}
							
						}
					});

		}

	}
	
	/**
	 * The field is only set when InitAllevanIndexRadioGroupView found main_group, so this must be
	 * called after that.
	 */
	public void hideRadioGroup()
	{
		// This uses the field, which only InitAllevanIndexRadioGroupView assigns. The company
		// variant uses a local group.
		radioGroup.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化商家模板的RadioGroup按钮效果
	 */
	public void InitCompanyRadioGroupView(String companyID,List<MenuInfo> menus)
	{
		// Uses a returnLevel of 1.
		InitCompanyRadioGroupView(companyID, 1, menus);
	}
	
	/**
	 * 初始化商家模板的RadioGroup按钮效果
	 * @param companyID 商家ID
	 * @param returnLevel 点击底部菜单时需要关闭的页面层级，小于1时按1处理
	 */
	public void InitCompanyRadioGroupView(String companyID, int returnLevel,List<MenuInfo> menus)
	{
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.layout_radiogroup);
		RadioButton TabHome = (RadioButton) findViewById(R.id.TabHome);
		RadioButton TabScancode = (RadioButton) findViewById(R.id.TabScancode);
		RadioButton TabRecord = (RadioButton) findViewById(R.id.TabRecord);
		RadioButton TabMenu = (RadioButton) findViewById(R.id.TabMenu);
		RadioButton TabSearch = (RadioButton) findViewById(R.id.TabSearch);
		if (radioGroup != null) {
			
			if (returnLevel < 1) {
				returnLevel = 1;
			}
			if (myApplication == null) {
				myApplication = (MyApplication) getApplication();
			}
			

			if (tabMain == null) {
				tabMain = myApplication.getTabMain();
			}

			
			// Default labels are set first, and the loop below overrides three of them from menus.
			// Menu and Search are always made visible; Home, About and Message are made visible
			// only when a matching menu entry exists.
			TabHome.setText("商家首页");
			TabScancode.setText("关于我们");
			TabRecord.setText("商家留言");
			TabMenu.setText("菜单");
			TabSearch.setText("搜索");
			TabMenu.setVisibility(View.VISIBLE);
			TabSearch.setVisibility(View.VISIBLE);
			
			if(menus!=null&&menus.size()>0)
			{
				for(MenuInfo info:menus)
				{
					// getType must hold a numeric string, because Integer.parseInt throws
					// NumberFormatException otherwise.
					if(Integer.parseInt(info.getType())==CompanyMenuEnum.Index.GetMenuValue())
					{
						TabHome.setText(info.getTitle());
						TabHome.setVisibility(View.VISIBLE);
					}
					if(Integer.parseInt(info.getType())==CompanyMenuEnum.Aboutus.GetMenuValue())
					{
						TabScancode.setText(info.getTitle());
						TabScancode.setVisibility(View.VISIBLE);
					}
					if(Integer.parseInt(info.getType())==CompanyMenuEnum.Message.GetMenuValue())
					{
						TabRecord.setText(info.getTitle());
						TabRecord.setVisibility(View.VISIBLE);
					}
				}
			}

			// The company id goes in the plain tag and returnLevel under ET_DEFAULT_ID, so the
			// listener reads both from the group it receives.
			radioGroup.setTag(companyID);
			radioGroup.setTag(R.id.ET_DEFAULT_ID, returnLevel);
			radioGroup
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							// If the application holds a CompanyActivity, that activity switches
							// to the chosen section. Otherwise a new CompanyActivity is started
							// with the company id plus one flag extra for the section; TabHome
							// adds no flag.
							CompanyActivity companyActivity =RightMenuBaseActivity.this.myApplication
									.getCompanyActivity();
							String companyID = StringUtils.SafeString(group.getTag());
							int returnLevel = StringUtils.SafeInt(group
									.getTag(R.id.ET_DEFAULT_ID), 1);
							String which = "index";
							Intent intent = new Intent(getApplicationContext(),
									CompanyActivity.class);
							intent.putExtra("ETproductcompany2014",companyID);
							switch (checkedId) {
							case R.id.TabHome:
								which = "index";
								break;
							case R.id.TabScancode:
								which = "about";
								intent.putExtra("ETabout2014", "1");
								break;
							case R.id.TabMenu:
								which = "menu";
								intent.putExtra("ETmenu2014", "1");
								break;
							case R.id.TabSearch:
								which = "search";
								intent.putExtra("etsearchkeyid2014", "1");
								break;
							case R.id.TabRecord:
								which = "words";
								intent.putExtra("ETword2014", "1");
								break;
							}
							
							
							if(companyActivity != null)
							{
								companyActivity.SetTabName(which);
							}
							else
							{
								// SafeInt is given a default of 0 here, so an id that does not
								// give a positive number shows a toast, finishes the other
								// activities and returns before the returnLevel loop.
								if(StringUtils.SafeInt(companyID, 0) <= 0)
								{
									Toast.makeText(getApplicationContext(), "商家ID参数有误", Toast.LENGTH_SHORT).show();
									myApplication.finishOtherActivity();
									return;
								}
								
								startActivity(intent);
							}

							// Runs after either path, closing the pages stacked above the tab bar.
							for (int i = 0; i < returnLevel; i++) {
								myApplication.finishActivity();
							}
						}	
		 
					});

		}
	}
	
	 /**
	  *  初始化侧滑菜单视图
	  */
	public void InitView() {
		if (myApplication == null) {
			myApplication = (MyApplication) getApplication();
		}
		
		// Registers this activity with the application before any navigation can finish it.
		myApplication.addActivity(this);
		if (tabMain == null) {
			tabMain = myApplication.getTabMain();
		}
		
		layout_left = (RelativeLayout) findViewById(R.id.layout_left);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		layout_btn_more = (ImageView) findViewById(R.id.layout_btn_more);
		mylaout = (RightMenuView) findViewById(R.id.mylaout);
		
		
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		 
		// Example: a 1080 px wide screen gives (int) 410.4 = 410 px for the menu. MAX_WIDTH later
		// takes the width the menu actually lays out to.
		LayoutParams params = new LayoutParams(
				(int) (dm.widthPixels * 0.38), LayoutParams.MATCH_PARENT);
		layout_right.setLayoutParams(params);
		
		// All five side-menu buttons must exist in the layout, because they are used without null
		// checks.
		Button btnHome = (Button) findViewById(R.id.btn_home);
		Button btnMoreMenu = (Button) findViewById(R.id.btn_moremenu);
		Button btnOther = (Button) findViewById(R.id.btn_other);
		Button btnScanCode = (Button) findViewById(R.id.btn_scancode);
		Button btnPerson = (Button) findViewById(R.id.btn_person);
		
		btnHome.setOnClickListener(clickListener);
		btnMoreMenu.setOnClickListener(clickListener);
		btnOther.setOnClickListener(clickListener);
		btnScanCode.setOnClickListener(clickListener);
		btnPerson.setOnClickListener(clickListener);
		
		// A transparent full-size button is added last to the content, so it sits over it.
		// AsynMove shows it while the menu opens and hides it while the menu closes.
		img_mid = new ImageButton(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		img_mid.setLayoutParams(layoutParams);
		img_mid.setBackgroundResource(R.color.transparent);
        layout_left.addView(img_mid);
        img_mid.setVisibility(View.GONE);
        img_mid.setOnClickListener(new View.OnClickListener() {   
            public void onClick(View v) {   
            	// 点击遮罩时收起侧滑菜单
                new AsynMove().execute(SPEED);	
            }   
        });
        
        // Drag distances from the menu view drive doScrolling, and a release snaps the menu.
        mylaout.setOnScrollListener(new OnScrollListener() {

			@Override
			public void doScroll(float distanceX) {
				doScrolling(distanceX);
			}

			@Override
			public void doLoosen() {
				LayoutParams layoutParams2 = (LayoutParams) layout_left
						.getLayoutParams();
				Log.e(TAG, "layoutParams.leftMargin=" + layoutParams2.leftMargin);
				// When the user releases a drag, the menu snaps open if the content has moved past
				// half the menu width, and snaps closed otherwise.
				if (layoutParams2.leftMargin < -MAX_WIDTH / 2) {
					new AsynMove().execute(-SPEED);
				} else {
					new AsynMove().execute(SPEED);
				}
			}
		});
        // Touches on the content and on the toggle button go through touchListener and end in the
        // gesture detector.
        layout_left.setOnTouchListener(touchListener);
        if (layout_btn_more != null) {
        	layout_btn_more.setOnTouchListener(touchListener); 
		}
		
        // This activity is the gesture listener, and long-press detection is off.
        mGestureDetector = new GestureDetector(this);
        mGestureDetector.setIsLongpressEnabled(false);
		
		// Until the first pre-draw, MAX_WIDTH and window_width are 0, so AsynMove moves nothing
		// before then.
		getMAX_WIDTH();
	}

	/**
	 * Only hides the button; passing true leaves its visibility unchanged.
	 */
	public void IsShowBtn(Boolean flag) {
		if (!flag) {
			layout_btn_more.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Example: with a content margin of -100 and distanceX of -30 (finger moving right), the
	 * margin becomes -70 and the menu margin becomes window_width - 70. The menu's left edge
	 * therefore stays at the content's right edge, clamped at closed (0) and fully open
	 * (-MAX_WIDTH).
	 */
	void doScrolling(float distanceX) { 
		isScrolling = true;
		mScrollX += distanceX;
		LayoutParams layoutParams = (LayoutParams) layout_left
				.getLayoutParams();
		LayoutParams layoutParams_1 = (LayoutParams) layout_right
				.getLayoutParams();

		// mScrollX is the running total since the last onDown; each call subtracts only its own
		// distance from the current margin.
		layoutParams.leftMargin = (int) (layoutParams.leftMargin - distanceX);
		layoutParams_1.leftMargin = window_width + layoutParams.leftMargin;
		
		if (layoutParams.leftMargin >= 0) {
			isScrolling = false;
			layoutParams.leftMargin = 0;
			layoutParams_1.leftMargin = window_width;
		} else if (layoutParams.leftMargin <= -MAX_WIDTH) {
			isScrolling = false;
			layoutParams.leftMargin = -MAX_WIDTH;
			layoutParams_1.leftMargin = window_width - MAX_WIDTH;
		}

		Log.v(TAG, "layoutParams.leftMargin=" + layoutParams.leftMargin
				+ ",layoutParams_1.leftMargin =" + layoutParams_1.leftMargin);

		layout_left.setLayoutParams(layoutParams);
		layout_right.setLayoutParams(layoutParams_1);
	}

	/**
	 * The listener is never removed, so it runs before every draw, but hasMeasured limits the work
	 * to the first one. Returning true lets that draw go ahead.
	 */
	void getMAX_WIDTH() {
		ViewTreeObserver viewTreeObserver = layout_left.getViewTreeObserver();
		viewTreeObserver
				.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						if (!hasMeasured) {
							window_width = getWindowManager()
									.getDefaultDisplay().getWidth();
							MAX_WIDTH = layout_right.getWidth();
							LayoutParams layoutParams = (LayoutParams) layout_left
									.getLayoutParams();
							LayoutParams layoutParams_1 = (LayoutParams) layout_right
									.getLayoutParams();
							android.view.ViewGroup.LayoutParams mylaoutParams = mylaout
									.getLayoutParams();

							// Fixing the content width to the window keeps its size, so a negative
							// margin slides it off the left edge instead of resizing it.
							layoutParams.width = window_width;
							layout_left.setLayoutParams(layoutParams);
							// The menu starts just beyond the right edge, which is the closed
							// state.
							layoutParams_1.leftMargin = window_width;
							layout_right.setLayoutParams(layoutParams_1);

							// The drag-reporting view is made exactly as wide as the menu.
							mylaoutParams.width = MAX_WIDTH;
							mylaout.setLayoutParams(mylaoutParams);
							Log.v(TAG, "MAX_WIDTH=" + MAX_WIDTH + "width="
									+ window_width);
							hasMeasured = true;

						}
						return true;
					}
				});
	}

	/**
	 * The last view clicked or touched; onSingleTapUp uses it to tell a toggle tap from a content
	 * tap.
	 */
	private View view = null;
	 
	/**
	 * Shared by the side-menu buttons and the bottom TabMoreMenu. Most cases finish the other
	 * activities and then switch the TabMain tab, but btn_person switches the tab first.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			view = v;
			switch (v.getId()) {
			case R.id.btn_home: {
				Log.e(TAG, "TabBase侧滑扫码  首页");
				myApplication.finishOtherActivity();
					tabMain.SetTabName(TabMainEnum.Index);
			}
				break;
			case R.id.TabMoreMenu:
				startActivity(new Intent(RightMenuBaseActivity.this,NewMoreMenuActivity.class));
				// The same zoomin animation is used for both the entering and the exiting
				// activity.
				RightMenuBaseActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
				break;
			case R.id.btn_other: {
				Log.e(TAG, "TabBase侧滑扫码  品牌");
				myApplication.finishOtherActivity();
					tabMain.SetTabName(TabMainEnum.Brand);
			} 
				break;
			case R.id.btn_type: {
				Log.e(TAG, "TabBase侧滑扫码  分类");
				myApplication.finishOtherActivity();
					tabMain.SetTabName(TabMainEnum.Type);
			}
				break;
				case R.id.btn_scancode: {
					Log.e(TAG, "Base侧滑按钮  扫码");
					myApplication.finishOtherActivity();
					tabMain.SetTabName(TabMainEnum.ScanCode);
			}
				break;
			case R.id.btn_person: {
				Log.e(TAG, "TabBase侧滑扫码  我");
				tabMain.SetTabName(TabMainEnum.Person);
				myApplication.finishOtherActivity();
			}
				break;
			case R.id.btn_moremenu:
				startActivity(new Intent(RightMenuBaseActivity.this,NewMoreMenuActivity.class));
				break;
			}
		}
	};

	@SuppressLint("ClickableViewAccessibility")
	private OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The view is recorded before dispatch so onSingleTapUp, raised from the detector call
			// below, can see which view was touched.
			view = v;
			switch (v.getId()) {
			case R.id.layout_btn_more:
				isClick = true;
				Log.i(TAG, "layout_btn_more");
				layout_left.setFocusable(true);
				layout_left.setFocusableInTouchMode(true);
				layout_left.requestFocus();
				// Focus is first moved to the content, and the soft keyboard is then hidden using
				// the focused view's window token.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
				// Releasing the toggle after a drag snaps the menu by the same half-width rule
				// used in doLoosen.
				if (MotionEvent.ACTION_UP == event.getAction() && isScrolling) {
					LayoutParams layoutParams = (LayoutParams) layout_left
							.getLayoutParams();
					if (layoutParams.leftMargin < -MAX_WIDTH / 2) {
						new AsynMove().execute(-SPEED);
					} else {
						new AsynMove().execute(SPEED);
					}
				}
				break;
			}
			// The detector's result is returned, so the view keeps getting the gesture when onDown
			// returns true.
			return mGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * For Back: when the menu is shown and the content margin is negative, the close animation
	 * starts and false is returned without calling super, so the activity stays. When the menu is
	 * not shown, the activity is finished through MyApplication and the base-activity reference is
	 * cleared before super runs.
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		boolean handled = false;
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0 && layout_left != null && isShow) {
				LayoutParams layoutParams = (LayoutParams) layout_left
						.getLayoutParams();
				if (layoutParams != null && layoutParams.leftMargin < 0) {
					new AsynMove().execute(SPEED);
					return handled;
				} else {
					Log.i(TAG, "缩回侧滑菜单");
				}
			} else {// 代表关闭当前页面
				Log.i(TAG, "关闭当前界面");
				finishActivity();
				if(myApplication != null)
					myApplication.setBaseActivity(null);
			}
		}
		handled = super.onKeyDown(keycode, event);
		return handled;
	}
	
 @Override
	public boolean onDown(MotionEvent e) {
		// Each new gesture clears the drag total and the scrolling flag; returning true claims the
		// gesture for the touched view.
		mScrollX = 0;
		isScrolling = false;
		return true;
	}

	/**
	 * Flings and scrolls are not handled here; dragging is reported by RightMenuView instead.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap on the toggle opens the menu when the content sits at margin 0 or beyond, and
		// closes it otherwise. A tap on the content only closes an open menu.
		if (view != null && view == layout_btn_more) {
			LayoutParams layoutParams = (LayoutParams) layout_left
					.getLayoutParams();
			if (layoutParams.leftMargin >= 0) {
				new AsynMove().execute(-SPEED);
			} else {
				new AsynMove().execute(SPEED);
			}
		} else if (view != null && view == layout_left) {
			LayoutParams layoutParams = (LayoutParams) layout_left
					.getLayoutParams();
			if (layoutParams.leftMargin < 0) {
				new AsynMove().execute(SPEED);
			}
		}
		return true;
	}

	/**
	 * The parameter is a nonzero step in pixels, and its sign sets the direction. The background
	 * thread only counts steps and sleeps; the margins change in onProgressUpdate on the UI
	 * thread.
	 */
	class AsynMove extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			// Example: a MAX_WIDTH of 410 and a step of 100 leave a remainder of 10, so times = 4
			// + 1 = 5. The clamping below makes the last step stop exactly at 0 or -410.
			if (MAX_WIDTH % Math.abs(params[0]) == 0)// 整除
				times = MAX_WIDTH / Math.abs(params[0]); // 移动次数
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1; // 移动次数
			for (int i = 0; i < times; i++) {
				publishProgress(params[0]);
				try {
					Thread.sleep(sleep_time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			LayoutParams layoutParams = (LayoutParams) layout_left
					.getLayoutParams();
			LayoutParams layoutParams_1 = (LayoutParams) layout_right
					.getLayoutParams();
			// A positive step closes: the content moves toward 0 and the menu toward window_width,
			// and the overlay is hidden. A negative step opens, clamped at -MAX_WIDTH and
			// window_width - MAX_WIDTH, and shows the overlay.
			if (values[0] > 0) {
				layoutParams.leftMargin = Math.min(
						layoutParams.leftMargin + values[0], 0);
				layoutParams_1.leftMargin = Math.min(
						layoutParams_1.leftMargin + values[0], window_width);
				Log.v(TAG, "layout_left右" + layoutParams.leftMargin
						+ ",layout_right右" + layoutParams_1.leftMargin);
				img_mid.setVisibility(View.GONE);
			} else {
				layoutParams.leftMargin = Math.max(
						layoutParams.leftMargin + values[0], -MAX_WIDTH);
				layoutParams_1.leftMargin = Math.max(
						layoutParams_1.leftMargin + values[0], window_width
								- MAX_WIDTH);
				Log.v(TAG, "layout_left左" + layoutParams.leftMargin
						+ ",layout_right左" + layoutParams_1.leftMargin);
				img_mid.setVisibility(View.VISIBLE);
			}
			layout_right.setLayoutParams(layoutParams_1);
			layout_left.setLayoutParams(layoutParams);

			// isShow changes only at the ends. The open end is recognised by comparing against the
			// same 38% width set in InitView (410 on a 1080 px screen), so this check depends on
			// MAX_WIDTH equal to that value.
			if (layoutParams.leftMargin == 0) {
				isShow = false;
				Log.v(TAG, "侧滑菜单状态：隐藏");
			} else if ((int) (dm.widthPixels * 0.38) == Math
					.abs(layoutParams.leftMargin)) {
				isShow = true;
				Log.v(TAG, "侧滑菜单状态：显示");
			}

		}
	}
	
	/**
	 * Delegates to MyApplication, so myApplication must already have been set by InitView or one
	 * of the tab-bar init methods.
	 */
	public void finishActivity()
	{
		myApplication.finishActivity(this);
	}
}
