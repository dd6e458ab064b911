/*
 * Hosts a four-tab pager of news-list fragments for managing a company's news, under a tab strip
 * whose indicator color is kept in currentColor and saved across recreation. onCreate builds the
 * fragment list, then attaches the adapter to the pager and the pager to the strip. Each fragment
 * registers itself through addFragment when its view is created, so DoReFreshFragment can later
 * make every registered fragment reload. One click listener routes the back, search, add, category
 * and right buttons; the right button shows or hides a second button row.
 */
package com.allevan.activity.company.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.user.User;
import com.allevan.sample.PagerSlidingTabStrip;
import com.allevan.slidingmenu.RightMenuBaseFragmentActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DisplayUtil;
import com.allevan.utils.IntentUtil;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯管理
 */
public class NewsManagerActivity extends RightMenuBaseFragmentActivity {

	MyProgressDialog dialog;
	private User user;
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private MyPagerAdapter adapter;
	/**
	 * Default indicator color as opaque ARGB; changeColor replaces it and the saved bundle
	 * restores it.
	 */
	private int currentColor = 0xFF00B0F6;
	/** Fragment实例列表 */
	private List<NewsManagerFragment> fragments;
	/** Fragment位置索引 */
	public int fragmentPosition = 0;
	/** 是否强制刷新 */
	public boolean mustReFresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_manager_layout);
		InitView();

		// Must exist before any fragment's onCreateView calls addFragment on it.
		fragments = new ArrayList<NewsManagerFragment>();

		dialog = new MyProgressDialog(this, null);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setTextSize(DisplayUtil.dip2px(this, 18));

		pager = (ViewPager) findViewById(R.id.pager);

		((TextView) findViewById(R.id.layout_tv_title)).setText("资讯管理");
		findViewById(R.id.layout_btn_back).setOnClickListener(clickListener);

		adapter = new MyPagerAdapter(getSupportFragmentManager());
		// With four tabs, a limit of 4 keeps every other page alive, so all four fragments get
		// created and registered and none is torn down while switching tabs.
		pager.setOffscreenPageLimit(4);

		pager.setAdapter(adapter);
		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0, this);

		// Bound after setAdapter, so the pager already has its four titled pages.
		tabs.setViewPager(pager);
		changeColor(currentColor);

		findViewById(R.id.btn_right).setOnClickListener(clickListener);
		findViewById(R.id.layout_btn_add).setOnClickListener(clickListener);
		findViewById(R.id.layout_btn_type).setOnClickListener(clickListener);
		findViewById(R.id.layout_btn_search).setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_btn_back:
				DoBack();
				break;
			case R.id.layout_btn_search://搜索
				IntentUtil.ShowActivity(NewsManagerActivity.this,
						NewsCompSearchActivity.class);
				break;
			case R.id.layout_btn_add: // 添加资讯
				IntentUtil.ShowActivity(NewsManagerActivity.this,
						NewsImageAddActivity.class);
				break;
			case R.id.btn_right: // 右侧按钮
				toggle();
				break;
			case R.id.layout_btn_type: // 添加或修改资讯分类
				IntentUtil.ShowActivity(NewsManagerActivity.this,
						NewsTypeActivity.class);
				break;
			default:
				break;
			}
		}
	};

	/** 向NewsManagerActivity中增加Fragment */
	public void addFragment(NewsManagerFragment fragment) {
		fragments.add(fragment);
	}

	private void changeColor(int newColor) {
		tabs.setIndicatorColor(newColor);
		currentColor = newColor;
	}

	/**
	 * The clicked view's tag must be a color string Color.parseColor accepts, such as "#FF00B0F6";
	 * a null tag throws on toString, and an unparsable string throws IllegalArgumentException.
	 */
	public void onColorClicked(View v) {
		int color = Color.parseColor(v.getTag().toString());
		changeColor(color);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentColor", currentColor);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getInt returns 0 when the key is absent, which would give a fully transparent indicator.
		currentColor = savedInstanceState.getInt("currentColor");
		changeColor(currentColor);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The order fixes the position each fragment gets: 0 all, 1 published, 2 not yet
		 * published, 3 frozen, matching the branches in NewsManagerFragment's NewsTask.
		 */
		private final String[] TITLES = { "全部", "已发布", "尚未发布", "冻结" };

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when its fragment manager holds no fragment for
			// the position, so each tab's fragment is normally built once.
			return NewsManagerFragment.newInstance(position);
		}

	}

	/** 强制刷新所有fragment */
	public void DoReFreshFragment() {
		// Nothing to do before any fragment has registered, or after onDestroy has set the list to
		// null.
		if (fragments == null || fragments.size() == 0)
			return;
		for (NewsManagerFragment nmf : fragments) {
			// The position read here is used only for the log line.
			int pos = nmf.getArguments().getInt(NewsManagerFragment.ARG_POSITION);
			System.out.println("nmf=" + pos);
			nmf.DoReFresh();
		}

	}

	private void toggle() {
		// The second row's visibility is the toggle's only state; the right button's icon is
		// switched to match it.
		if (findViewById(R.id.layout_btn_two).getVisibility() == View.VISIBLE) {
			findViewById(R.id.layout_btn_two).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.btn_right))
					.setImageResource(R.drawable.icon_yuanquanxiala);
		} else {
			findViewById(R.id.layout_btn_two).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.btn_right))
					.setImageResource(R.drawable.icon_yuanquanshousuo2x);
		}
	}

	public void DoBack() {
		finishActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回
			DoBack();
			break;

		default:
			break;
		}
		// Every key, back included, still goes on to the superclass handler.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the list releases the fragment references, and DoReFreshFragment returns early
		// from then on.
		fragments.clear();
		fragments = null;
		adapter = null;
		pager = null;
	}
}
