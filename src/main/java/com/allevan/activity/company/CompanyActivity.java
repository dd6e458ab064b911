/*
 * Hosts a company's section as a tab activity with five embedded tabs (index, menu, search, words,
 * about), chosen through a bottom radio group, plus an optional swipeable guide overlay. onCreate
 * reads IDs from the launching intent and starts MenuTask, which loads the company's menu in the
 * background. Its result drives InitialTab, which labels the radio buttons, builds the child
 * intents and tabs, and picks the starting tab. SetTabName and onCheckedChanged keep the radio
 * icons, the shared whichTab tag and the TabHost in step. InitCompanyGuide builds the guide pages,
 * which GuidePageAdapter serves and GuidePageChangeListener watches to track swipe direction, fade
 * the last panel and dismiss the guide past the end.
 */
package com.allevan.activity.company;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.allevan.activity.CustomViewPager;
import com.allevan.controls.NetImageView;
import com.allevan.entity.company.CompanyFirstPanel;
import com.allevan.entity.company.MenuInfo;
import com.allevan.entity.company.MenuResult;
import com.allevan.enums.CompanyMenuEnum;
import com.allevan.factory.ETFactory;
import com.allevan.interfaces.OnTabActivityResultListener;
import com.allevan.slidingmenu.RightMenuBaseTabActivity;
import com.allevan.utils.MyApplication;
import com.allevan.utils.ScreenUtils;
import com.allevan.utils.StringUtils;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyActivity extends RightMenuBaseTabActivity implements RadioGroup.OnCheckedChangeListener {
	private final String TAG = "CompanyActivity";
	private CustomViewPager viewPager; // 引导页
	private LinearLayout layout_viewgroup;
	private ArrayList<View> pageViews;// 左右滑动页面数组
	private ImageView[] imageViews;
	private GuidePageAdapter guidePageAdapter;
	private ProgressBar progressBar;
	private TextView layout_top_bg;
	/**
	 * Raw ID strings from the launching intent. InitialTab parses them with SafeInt (fallback 0),
	 * and a positive aboutID, menuID, wordID or searchID picks the starting tab, in that order of
	 * priority.
	 */
	public String companyID, aboutID, menuID, searchID, wordID;
	RadioGroup radioGroup;
	public RadioButton rbtnIndex, rbtnMenu, rbtnSearch, rbtnAbout, rbtnWords;
	TabHost tabHost;
	MyApplication application;
	List<MenuInfo> menus;
	/**
	 * Tag of the current tab, matching the tags given to addTab in InitialTab. It starts as
	 * "index" and may be replaced by the application's stored tab name in onPostCreate or by the
	 * intent IDs in InitialTab.
	 */
	String whichTab = "index";
	RelativeLayout layout_guide;
	/**
	 * Page the pager last reported as primary; GuidePageAdapter.getPrimaryItem reads it when
	 * fading the last guide panel.
	 */
	private View mCurrentView;
	/**
	 * Swipe direction flags: onPageScrolled recomputes them while dragging, and
	 * onPageScrollStateChanged clears both once the pager settles.
	 */
	private boolean left = false;
	private boolean right = false;
	/**
	 * True only while the pager is in the dragging state (1), so direction is never recomputed
	 * during settling or idle.
	 */
	private boolean isScrolling = false;
	private int lastValue = -1;// 最后一次滑动的位置像素值（从0～图片宽）
	/**
	 * Views whose alpha was lowered during a leftward drag on the last panel, kept so a rightward
	 * settle can put them back to 255. Entries are appended on every such scroll frame.
	 */
	private List<ImageView> imgList = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_layout);
		application = (MyApplication) getApplication();
		// Must be set before MenuTask runs, because doInBackground fetches the menu for this ID.
		companyID = getIntent().getStringExtra("ETproductcompany2014");
		InitView();
		// Has to run before the task starts, since onPostExecute and InitialTab use the radio
		// buttons, progress bar and top background found here.
		InitControlsAndBind();
		new MenuTask().execute();
	}

	@Override
	protected void onPostCreate(Bundle icicle) {
		super.onPostCreate(icicle);
		// The application holds a one-shot tab request: it is applied here and then cleared.
		// MenuTask has usually not finished yet, so tabHost may still be null; onCheckedChanged
		// tolerates that, and InitialTab may later override whichTab from the intent IDs.
		if (!StringUtils.isEmpty(application.getTabName())) {
			whichTab = application.getTabName();
			System.out.println("tabname=" + whichTab);
			SetTabName(whichTab);
			application.setTabName("");
			if (whichTab.equals("index"))
				rbtnIndex.setChecked(true);
		}
	}

	private void InitControlsAndBind() {
		// Registers this instance with the application; onDestroy sets it back to null.
		application.setCompanyActivity(this);
		layout_top_bg = (TextView) findViewById(R.id.layout_top_bg);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		radioGroup = (RadioGroup) this.findViewById(R.id.layout_radiogroup);
		rbtnIndex = (RadioButton) findViewById(R.id.TabHome);
		rbtnMenu = (RadioButton) findViewById(R.id.TabMenu);
		rbtnSearch = (RadioButton) findViewById(R.id.TabSearch);
		rbtnAbout = (RadioButton) findViewById(R.id.TabScancode);
		rbtnWords = (RadioButton) findViewById(R.id.TabRecord);
		radioGroup.setOnCheckedChangeListener(this);
		aboutID = getIntent().getStringExtra("ETabout2014");
		menuID = getIntent().getStringExtra("ETmenu2014");
		wordID = getIntent().getStringExtra("ETword2014");
		searchID = getIntent().getStringExtra("etsearchkeyid2014");
	}

	/**
	 * Shows the guide overlay and builds one pager page per panel plus a trailing blank page, with
	 * one dot per panel. For example, 3 panels give pages 0 and 1 as images, page 2 as the wrapped
	 * last panel, page 3 blank, and 3 dots.
	 */
	public void InitCompanyGuide(List<CompanyFirstPanel> panels) {
		// 引导页
		layout_guide = (RelativeLayout) findViewById(R.id.layout_guide);
		layout_guide.setVisibility(View.VISIBLE);
		viewPager = (CustomViewPager) findViewById(R.id.layout_viewpager);// 左右滑动页面控件
		layout_viewgroup = (LinearLayout) findViewById(R.id.layout_viewgroup);// 下部小圆点

		// 设置滑动切换页面内容
		pageViews = new ArrayList<View>();
		NetImageView img = null;
		// The inclusive bound adds the extra transparent page; selecting it is what dismisses the
		// guide in onPageSelected.
		for (int i = 0; i <= panels.size(); i++) {
			img = new NetImageView(this);
			if (i == panels.size()) {
				img.setBackgroundColor(this.getResources().getColor(R.color.transparent));// 引导页背景色
			} else {
				CompanyFirstPanel panel = panels.get(i);
				img.setBackgroundColor(this.getResources().getColor(
						R.color.half_transparent4));// 引导页背景色
				img.setImageUrl(panel.getImg());
			}
			RelativeLayout layout = null;
			// The last real panel is wrapped in a RelativeLayout so the image stays child 0 beside
			// the "enter" hints. onPageScrolled relies on child 0 being the image.
			if (i == panels.size() - 1) {
				layout = new RelativeLayout(this);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				layout.setLayoutParams(layoutParams);
				RelativeLayout.LayoutParams imgpLayoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);// 定义参数
				imgpLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				img.setLayoutParams(imgpLayoutParams);
				layout.addView(img);
				int padding_20 = ScreenUtils.dip2px(this, 20);
				int padding_40 = ScreenUtils.dip2px(this, 40);

				TextView txtEnter = new TextView(this);
				txtEnter.setText(">>>>>>>");
				RelativeLayout.LayoutParams txtEnterp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				txtEnterp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				txtEnterp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				txtEnterp.setMargins(padding_20, padding_20, padding_20,
						padding_20);
				layout.addView(txtEnter, txtEnterp);

				TextView txtChinese = new TextView(this);
				txtChinese.setText("进入首页");
				RelativeLayout.LayoutParams txtChinesep = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				txtChinesep.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				txtChinesep.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// A bottom margin of 40dp against the arrow text's 20dp stacks this label above
				// the arrows in the same bottom-right corner.
				txtChinesep.setMargins(padding_20, padding_20, padding_20,
						padding_40);
				txtChinese.setLayoutParams(txtChinesep);
				layout.addView(txtChinese);
			}
			// layout is null on every other pass, so it is added only for the last real panel.
			if (i == panels.size() - 1) {
				pageViews.add(layout);
			} else {
				pageViews.add(img);
			}
		}
		// 产生圆点图片
		imageViews = new ImageView[panels.size()];
		int dot_size = ScreenUtils.dip2px(this, 10);
		int padding = ScreenUtils.dip2px(this, 5);
		for (int i = 0; i < pageViews.size() - 1; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dot_size, dot_size);
			layoutParams.setMargins(padding, 0, padding, 0);
			imageView.setLayoutParams(layoutParams);
			imageViews[i] = imageView;
			if (i == 0) {
				// 页面默认指向第一页,所以第一个页面的圆点为选中状态
				imageViews[i].setBackgroundResource(R.drawable.dot_blue);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.dot_gray);
			}
			layout_viewgroup.addView(imageView);
		}

		guidePageAdapter = new GuidePageAdapter();
		viewPager.setAdapter(guidePageAdapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	/**
	 * Exposes the direction flags; both read false when idle or after a settle.
	 */
	public boolean getMoveRight() {
		return right;
	}

	public boolean getMoveLeft() {
		return left;
	}

	// 滑动页面
	class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Includes the trailing blank page, so this is one more than the number of panels.
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// the key.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Removes the same prebuilt view that instantiateItem added; the view stays in pageViews,
		 * so swiping back reuses it.
		 */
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
			// Returning null means the pager keeps no adapter state across recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		// 当前的view对象
		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			// Records the shown page in the activity field so the page listener can reach it via
			// getPrimaryItem.
			mCurrentView = (View) object;
			super.setPrimaryItem(container, position, object);
		}

		// 返回当前的view对象
		public View getPrimaryItem() {
			return mCurrentView;
		}
	}

	// 引导页面切换监听
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Position last passed to onPageSelected; it starts at 0, the first panel.
		 */
		private int index = 0;

		@SuppressLint("NewApi")
		public void onPageScrollStateChanged(int state) {
			// ViewPager scroll states: 1 is dragging, 2 settling and 0 idle.
			if (state == 1) {
				isScrolling = true;
			} else {
				isScrolling = false;
			}
			System.out.println("onPageScrollStateChanged : arg0:" + state);
			// When a rightward swipe starts settling, the faded views are restored; both flags are
			// then cleared, whatever the direction.
			if (state == 2) {
				if (left) {
					System.out.println("AA onPageScrollStateChanged 向左滑动完成 ? "
							+ left);
				} else if (right) {
					System.out.println("AA onPageScrollStateChanged 向右滑动完成 ? "
							+ right);
					for (ImageView img : imgList) {
						// indexOf returns the first occurrence, so every entry that is the same
						// object as the first one (the panel image) gets both background and image
						// alpha reset, while the others get only background alpha.
						if (imgList.indexOf(img) == 0) {
							img.getBackground().setAlpha(255);
							img.setAlpha(255);
						} else {
							img.getBackground().setAlpha(255);
						}
					}
				}
				right = left = false;
			}
		}

		@SuppressLint("NewApi")
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			System.out.println("onPageScrolled BAI" + index + ";" + position + ";"
					+ positionOffset + ";" + positionOffsetPixels);
			// Direction is only recomputed while the user is dragging (state 1); during settling
			// the last known direction is kept. positionOffsetPixels is the pixel offset into the current page, so
			// a falling offset means a swipe to the right and a rising one a swipe to the left.
			if (isScrolling) {
				if (lastValue > positionOffsetPixels) {
					// 递减，向右侧滑动
					right = true;
					left = false;
				} else if (lastValue < positionOffsetPixels) {
					// 递增，向左侧滑动
					right = false;
					left = true;
				} else if (lastValue == positionOffsetPixels) {
					right = left = false;
				}
			}
			// Updated on every frame. For example, lastValue starts at -1, so a first dragging
			// frame at 0 px counts as a move to the left.
			lastValue = positionOffsetPixels;

			if (left) {
				System.out.println("AA onPageScrolled 向左移动");
				// Fading applies only on the last real panel: with 3 panels, index and position
				// must both be 2. Alpha is 255 - (int)(255 * offset), so an offset of 0.4 gives
				// 153, and values near 1 approach 0 as the blank page slides in.
				if (index == imageViews.length - 1
						&& position == imageViews.length - 1) {
					System.out.println("onPageScrolled setAlpha "
							+ (255 - (int) (255 * positionOffset)));
					try {
						// The primary item here is the wrapper RelativeLayout built for the last
						// panel, whose child 0 is the panel image.
						RelativeLayout rl = (RelativeLayout) guidePageAdapter
								.getPrimaryItem();
						ImageView iv = (ImageView) rl.getChildAt(0);
						iv.getBackground().setAlpha(255 - (int) (255 * positionOffset));
						iv.setAlpha(255 - (int) (255 * positionOffset));
						// Recorded so onPageScrollStateChanged can restore full alpha if the swipe
						// turns back to the right.
						imgList.add(iv);

						// The guide layout's second child is taken as the dot row, and its first
						// imageViews.length children get the same alpha. Any cast or null failure
						// is caught below and printed, leaving that frame's fade incomplete.
						LinearLayout ll = (LinearLayout) layout_guide
								.getChildAt(1);
						for (int j = 0; j < imageViews.length; j++) {
							ImageView iv1 = (ImageView) ll.getChildAt(j);
							iv1.getBackground().setAlpha(
									255 - (int) (255 * positionOffset));
							imgList.add(iv1);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			// Same fade as the left branch, but nothing is added to imgList.
			if (right) {
				System.out.println("AA onPageScrolled 向右移动");
				if (index == imageViews.length - 1
						&& position == imageViews.length - 1) {
					System.out.println("onPageScrolled setAlpha "
							+ (255 - (int) (255 * positionOffset)));
					try {
						RelativeLayout rl = (RelativeLayout) guidePageAdapter
								.getPrimaryItem();
						ImageView iv = (ImageView) rl.getChildAt(0);// 第0结点的背景图片
						iv.getBackground().setAlpha(255 - (int) (255 * positionOffset));
						iv.setAlpha(255 - (int) (255 * positionOffset));

						LinearLayout ll = (LinearLayout) layout_guide
								.getChildAt(1);
						for (int j = 0; j < imageViews.length; j++) {
							ImageView iv1 = (ImageView) ll.getChildAt(j);
							iv1.getBackground().setAlpha(
									255 - (int) (255 * positionOffset));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

		}

		public void onPageSelected(int position) {
			index = position;
			// Position imageViews.length is the blank trailing page: the dots are hidden, and the
			// guide is animated and then made invisible.
			if (position == imageViews.length) {
				layout_viewgroup.setVisibility(View.INVISIBLE);
				layout_guide.startAnimation(AnimationUtils.loadAnimation(
						CompanyActivity.this, R.anim.animation));
				layout_guide.setVisibility(View.INVISIBLE);
			} else {
				// Otherwise only the dot at the selected position is blue and all others grey.
				for (int i = 0; i < imageViews.length; i++) {
					// 更换图片
					if (position == i) {
						imageViews[position]
								.setBackgroundResource(R.drawable.dot_blue);
					} else {
						imageViews[i].setBackgroundResource(R.drawable.dot_gray);
					}
				}
			}
		}
	}

	/**
	 * Every tab in InitialTab gets the same label and icon; switching is driven by the radio
	 * buttons through setCurrentTabByTag.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int nameID, int resID,
			final Intent content) {
		return tabHost
				.newTabSpec(tag)
				.setIndicator(getString(nameID),
						getResources().getDrawable(resID))
				.setContent(content);
	}

	class MenuTask extends AsyncTask<Void, Integer, MenuResult> {
		@Override
		protected MenuResult doInBackground(Void... params) {
			// Runs off the main thread; onPostExecute then runs on the UI thread, where touching
			// views is allowed.
			return ETFactory.Instance().CreateCompany().GetMenu(companyID);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(MenuResult result) {
			super.onPostExecute(result);
			// With a null result or an empty list, a dialog is shown and the activity finishes,
			// without building tabs. A null result gets a fixed message, otherwise the result's
			// own message is used.
			if (result == null || result.getList() == null
					|| result.getList().size() == 0) {
				UIHelper.ShowDialogAndFinish(CompanyActivity.this,
						result == null ? "查询不到相关数据！" : result.getMsg());
				return;
			}
			InitialTab(result.getList());
		}
	}

	public List<MenuInfo> getMenus() {
		return menus;
	}

	public void setMenus(List<MenuInfo> menus) {
		this.menus = menus;
	}

	/**
	 * Returns the first entry whose numeric type equals the enum's menu value, or null if none
	 * match. A non-numeric type makes parseInt throw NumberFormatException.
	 */
	public MenuInfo GetMenuInfo(List<MenuInfo> infos, CompanyMenuEnum menu) {
		for (MenuInfo info : infos) {
			if (Integer.parseInt(info.getType()) == menu.GetMenuValue()) {
				return info;
			}
		}
		return null;
	}

	private void InitialTab(List<MenuInfo> infos) {
		setMenus(infos);
		// Tabs are built only once. A later call just stores the menus and reselects the tab
		// below.
		if (tabHost == null) {
			radioGroup.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			layout_top_bg.setVisibility(View.GONE);
			tabHost = this.getTabHost();
			// Default labels, overridden below by titles from the menu. Menu and search are always
			// shown; index, about and words become visible only when a matching menu type exists.
			rbtnIndex.setText("商家首页");
			rbtnAbout.setText("关于我们");
			rbtnWords.setText("商家留言");
			rbtnMenu.setText("菜单");
			rbtnSearch.setText("搜索");
			rbtnMenu.setVisibility(View.VISIBLE);
			rbtnSearch.setVisibility(View.VISIBLE);
			for (MenuInfo info : infos) {
				if (Integer.parseInt(info.getType()) == CompanyMenuEnum.Index
						.GetMenuValue()) {
					rbtnIndex.setText(info.getTitle());
					rbtnIndex.setVisibility(View.VISIBLE);
				} else if (Integer.parseInt(info.getType()) == CompanyMenuEnum.Aboutus
						.GetMenuValue()) {
					rbtnAbout.setText(info.getTitle());
					rbtnAbout.setVisibility(View.VISIBLE);
				} else if (Integer.parseInt(info.getType()) == CompanyMenuEnum.Message
						.GetMenuValue()) {
					rbtnWords.setText(info.getTitle());
					rbtnWords.setVisibility(View.VISIBLE);
				}
			}
			Intent indexIntent = new Intent(this, CompanyIndexActivity.class);
			Intent menuIntent = new Intent(this, CompanyMenuActivity.class);
			Intent searchIntent = new Intent(this, CompanySearchActivity.class);
			Intent wordsIntent = new Intent(this, WordsActivity.class);
			Intent aboutIntent = new Intent(this, CompanyAboutActivity.class);
			// The cast selects the Serializable overload of putExtra; the list at runtime must
			// really be Serializable or the cast throws.
			indexIntent.putExtra("menus", (Serializable) infos);
			menuIntent.putExtra("menus", (Serializable) infos);
			MenuInfo info = GetMenuInfo(infos, CompanyMenuEnum.Aboutus);
			if (info != null)
				aboutIntent.putExtra("ettitlekey2014", info.getTitle());
			info = GetMenuInfo(infos, CompanyMenuEnum.Message);
			if (info != null)
				wordsIntent.putExtra("ettitlekey2014", info.getTitle());

			String menu_class = StringUtils.SafeString(getIntent()
					.getStringExtra("className"));
			int cid = StringUtils.SafeInt(companyID, 0);
			int abid = StringUtils.SafeInt(aboutID, 0);
			int meid = StringUtils.SafeInt(menuID, 0);
			int woid = StringUtils.SafeInt(wordID, 0);
			int sid = StringUtils.SafeInt(searchID, 0);
			// The company ID is forwarded to every child only when it parses to a positive number.
			// In that case an empty whichTab also falls back to "index".
			if (cid > 0) {
				indexIntent.putExtra("ETproductcompany2014", companyID);
				indexIntent.putExtra("ETclassname2014", menu_class);
				menuIntent.putExtra("ETproductcompany2014", companyID);
				searchIntent.putExtra("ETproductcompany2014", companyID);
				aboutIntent.putExtra("ETproductcompany2014", companyID);
				wordsIntent.putExtra("ETproductcompany2014", companyID);
				if (StringUtils.isEmpty(whichTab))
					whichTab = "index";
			}

			searchIntent.putExtra("etsearchkeywordkey2014",
					getIntent().getStringExtra("etsearchkeywordkey2014"));
			searchIntent.putExtra("etsearchtypekey2014",
					getIntent().getStringExtra("etsearchtypekey2014"));
			searchIntent.putExtra("eturljumpkey2014",
					getIntent().getBooleanExtra("eturljumpkey2014", false));

			// This priority overrides any earlier choice, including one from onPostCreate. For
			// example, aboutID "5" and menuID "2" give "about".
			if (abid > 0)
				whichTab = "about";
			else if (meid > 0) {
				whichTab = "menu";
			} else if (woid > 0) {
				whichTab = "words";
			} else if (sid > 0) {
				whichTab = "search";
			}

			// These tags must match the strings SetTabName and onCheckedChanged use, or
			// setCurrentTabByTag will not find the tab.
			tabHost.addTab(buildTabSpec("index", R.string.str_load,
					R.drawable.logo, indexIntent));
			tabHost.addTab(buildTabSpec("menu", R.string.str_load,
					R.drawable.logo, menuIntent));
			tabHost.addTab(buildTabSpec("search", R.string.str_load,
					R.drawable.logo, searchIntent));
			tabHost.addTab(buildTabSpec("words", R.string.str_load,
					R.drawable.logo, wordsIntent));
			tabHost.addTab(buildTabSpec("about", R.string.str_load,
					R.drawable.logo, aboutIntent));
		}
		// Runs on both paths, so a repeat call still reapplies whichTab.
		InitSelectTab();
	}

	private void clearClose() {
		application.setIsclose(false);
	}

	private void InitSelectTab() {
		SetTabName(whichTab);
	}

	/**
	 * For a known tag, checking its radio button makes the RadioGroup call onCheckedChanged, which
	 * updates whichTab, icons and the tab. A button that is already checked produces no change
	 * event. For any other tag, the current button is unchecked, icons are reset and the tab is
	 * switched by tag directly.
	 */
	public void SetTabName(String tabName) {
		Log.i(TAG, "SetTabName tabName = " + tabName);
		if (tabName.equals("index")) {
			rbtnIndex.setChecked(true);
		} else if (tabName.equals("menu")) {
			rbtnMenu.setChecked(true);
		} else if (tabName.equals("search")) {
			rbtnSearch.setChecked(true);
		} else if (tabName.equals("about")) {
			rbtnAbout.setChecked(true);
		} else if (tabName.equals("words")) {
			rbtnWords.setChecked(true);
		} else {
			NoCheck(whichTab);
			whichTab = tabName;
			tabHost.setCurrentTabByTag(whichTab);
		}
	}

	/**
	 * Unchecks the button for the given tag, then puts every button back to its unselected icon.
	 */
	private void NoCheck(String tabName) {
		if (tabName.equals("index")) {
			rbtnIndex.setChecked(false);
		} else if (tabName.equals("menu")) {
			rbtnMenu.setChecked(false);
		} else if (tabName.equals("search")) {
			rbtnSearch.setChecked(false);
		} else if (tabName.equals("about")) {
			rbtnAbout.setChecked(false);
		} else if (tabName.equals("words")) {
			rbtnWords.setChecked(false);
		}
		SetRadioButtionDefault();
	}

	public String GetTabName() {
		return whichTab;
	}

	/**
	 * Clears the application's detail activity list, unregisters this instance and removes it from
	 * the application's activity tracking before the framework teardown.
	 */
	protected void onDestroy() {
		if (application != null) {
			if (application.getDetailActivityName() != null) {
				application.getDetailActivityName().clear();
			}
		}
		application.setCompanyActivity(null);
		application.finishActivity(this);
		super.onDestroy();
	}

	private void DoBack() {
		finishActivity();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public Activity getCurrentActivity() {
		return super.getCurrentActivity();
	}

	/**
	 * Bounds are set to the drawable's minimum size because setCompoundDrawables uses the
	 * drawable's existing bounds rather than its intrinsic size.
	 */
	private Drawable getDrawableByUser(int resId) {
		Resources res = getResources();
		Drawable drawable = res.getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		return drawable;
	}

	/**
	 * Gives every button its unselected icon and clears the application's close flag.
	 */
	private void SetRadioButtionDefault() {
		clearClose();
		rbtnIndex.setCompoundDrawables(null,
				getDrawableByUser(R.drawable.bar60x60_1), null, null);
		rbtnMenu.setCompoundDrawables(null,
				getDrawableByUser(R.drawable.bar60x60_2), null, null);
		rbtnSearch.setCompoundDrawables(null,
				getDrawableByUser(R.drawable.bar60x60_3), null, null);
		rbtnAbout.setCompoundDrawables(null,
				getDrawableByUser(R.drawable.bar60x60_4), null, null);
		rbtnWords.setCompoundDrawables(null,
				getDrawableByUser(R.drawable.bar60x60_5), null, null);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// All icons are reset first so only the newly selected button shows its "s" variant. An
		// unmatched ID leaves whichTab unchanged.
		SetRadioButtionDefault();
		switch (checkedId) {

		case R.id.TabHome:
			whichTab = "index";
			rbtnIndex.setCompoundDrawables(null,
					getDrawableByUser(R.drawable.bar60x60_1s), null, null);
			break;
		case R.id.TabScancode:
			whichTab = "about";
			rbtnAbout.setCompoundDrawables(null,
					getDrawableByUser(R.drawable.bar60x60_4s), null, null);
			break;
		case R.id.TabMenu:
			whichTab = "menu";
			rbtnMenu.setCompoundDrawables(null,
					getDrawableByUser(R.drawable.bar60x60_2s), null, null);
			break;
		case R.id.TabSearch:
			whichTab = "search";
			rbtnSearch.setCompoundDrawables(null,
					getDrawableByUser(R.drawable.bar60x60_3s), null, null);
			break;
		case R.id.TabRecord:
			whichTab = "words";
			rbtnWords.setCompoundDrawables(null,
					getDrawableByUser(R.drawable.bar60x60_5s), null, null);
			break;
		}
		Log.i(TAG, "whichTab = " + whichTab);
		// tabHost stays null until InitialTab has run; before that, only whichTab and the icons
		// change.
		if (tabHost != null)
			tabHost.setCurrentTabByTag(whichTab);
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("CompanyActivity-onActivityResult");
        // Results for activities started from an embedded tab arrive at this host, so they are
        // passed on to the tab activity currently shown, if it implements the listener.
        Activity nowActivity = this.getLocalActivityManager().getCurrentActivity();
        if (nowActivity instanceof OnTabActivityResultListener) {
        	OnTabActivityResultListener listener = (OnTabActivityResultListener) nowActivity;
        	listener.onTabActivityResult(requestCode, resultCode, data);
		}
        super.onActivityResult(requestCode, resultCode, data);
    }
}
