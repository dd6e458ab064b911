/*
 * Hosts five tabs that each run AllPreferentialActivity with a different filter value, and lets
 * the user switch tabs from a dropdown under the title. onCreate binds the title bar, builds the
 * tabs and then selects the tab whose tag is in whichTab. The dropdown is created on the first
 * window focus change. Its item listener maps the picked position to a tab tag, retitles the
 * screen and switches tab. The back key and the back button both go through DoBack.
 */
package com.allevan.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.allevan.controls.DownPopupWindow;
import com.allevan.slidingmenu.RightMenuBaseTabActivity;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.ArrayList;

public class PreferentialActivity extends RightMenuBaseTabActivity implements
		View.OnClickListener {

	/** 标题栏控件 */
	ImageButton btnBack, btnMenu, btnSearch;
	TextView tvTitle;
	LinearLayout layout_choice;
	TextView layout_tv_title;

	TabHost tabHost;
	/**
	 * Holds the tag of the tab to show; it must match one of the five tags added in InitialTab or
	 * no tab switch takes place.
	 */
	String whichTab = "all";

	/** 下拉组件是否已初始化 */
	private boolean popupInited = false;
	/**
	 * List order matters: the position a user taps is used both to choose the tab tag and to read
	 * the title text from this list.
	 */
	private ArrayList<String> datas = new ArrayList<String>();
	private DownPopupWindow downPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_preferential_layout);
		System.gc();
		InitView();
		// 初始化窗体控件
		InitControlsAndBind();
		// 初始化Tab
		InitialTab();
		// 选择Tab
		InitSelectTab();
	}

	// 初始化控件内容
	private void InitControlsAndBind() {
		// tvTitle and layout_tv_title are looked up by the same id, so both refer to the one title
		// view that the dropdown listener retitles.
		tvTitle = (TextView) findViewById(R.id.layout_tv_title);
		btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		btnSearch = (ImageButton) findViewById(R.id.layout_btn_search);
		btnSearch.setVisibility(View.GONE);
		btnMenu = (ImageButton) findViewById(R.id.layout_btn_more);
		layout_choice = (LinearLayout) findViewById(R.id.layout_choice);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		btnBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		btnMenu.setOnClickListener(this);
		layout_choice.setOnClickListener(this);
	}

	/**
	 * Every tab gets the same label string and logo icon, so tabs differ only by tag and by the
	 * Intent extra.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return tabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	// 初始化Tab
	private void InitialTab() {
		// The null check makes the tabs be added only once; InitSelectTab depends on tabHost being
		// set here first.
		if (tabHost == null) {
			tabHost = getTabHost();
			Intent intentOrderA = new Intent(PreferentialActivity.this,
					AllPreferentialActivity.class);
			// 全部
			tabHost.addTab(buildTabSpec("all", R.string.str_load,
					R.drawable.logo,
					new Intent(PreferentialActivity.this, AllPreferentialActivity.class)
							.putExtra("etpreferenttypeid2014", -1)));
			// 可以使用
			tabHost.addTab(buildTabSpec("underway", R.string.str_load,
					R.drawable.logo,
					new Intent(PreferentialActivity.this, AllPreferentialActivity.class)
							.putExtra("etpreferenttypeid2014", 0)));
			// 已用完
			tabHost.addTab(buildTabSpec("due", R.string.str_load,
					R.drawable.logo,
					new Intent(PreferentialActivity.this, AllPreferentialActivity.class)
							.putExtra("etpreferenttypeid2014", 1)));
			// 已过期
			tabHost.addTab(buildTabSpec("soonbegin", R.string.str_load,
					R.drawable.logo,
					new Intent(PreferentialActivity.this, AllPreferentialActivity.class)
							.putExtra("etpreferenttypeid2014", 2)));
			// 已下架
			tabHost.addTab(buildTabSpec("out", R.string.str_load,
					R.drawable.logo,
					new Intent(PreferentialActivity.this, AllPreferentialActivity.class)
							.putExtra("etpreferenttypeid2014", 3)));

		}
	}

	private void InitSelectTab() {
		this.tabHost.setCurrentTabByTag(whichTab);
	}

	// 返回事件
	private void DoBack() {
		this.finishActivity();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// DoBack runs on the key-down of the back key, and the event is still passed to the
		// default dispatch afterwards.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				DoBack();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.layout_btn_search:
			Intent intent = new Intent(this, PreferentialSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_choice:
			// Taps before the first focus change are ignored because the popup has not yet been
			// created.
			if (this.popupInited == true)
				downPopupWindow.popupWindwShowing();
			break;
		case R.id.layout_btn_more:
        	Toast.makeText(this, "未定功能", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The dropdown is built once, on the first focus gain. Until then popupInited is false and taps
		// on layout_choice do nothing.
		while (popupInited == false) {
			InitDownPopupWindow();
			popupInited = true;
		}
	}

	/** 初始化下拉组件 */
	private void InitDownPopupWindow() {
		datas.clear();
		datas.add("全部");
		datas.add("可以使用");
		datas.add("已用完");
		datas.add("已过期");
		datas.add("已下架");
		downPopupWindow = new DownPopupWindow(this, datas, 2, layout_choice,
				itemClickListener);
	}

	/** 下拉框列表单击事件 **/
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			downPopupWindow.dismiss();
			// Positions 0 to 4 map to the tags "all", "underway", "due", "soonbegin" and "out";
			// any other position leaves whichTab unchanged.
			switch (position) {
			case 0:
				whichTab = "all";
				break;
			case 1:
				whichTab = "underway";
				break;
			case 2:
				whichTab = "due";
				break;
			case 3:
				whichTab = "soonbegin";
				break;
			case 4:
				whichTab = "out";
				break;
			}
			// Position 0 uses a fixed title rather than the list label; for example, position 2
			// shows datas entry 2 and selects tag "due".
			if (position == 0) {
				layout_tv_title.setText("我的易惠卡");
			} else {
				layout_tv_title.setText(datas.get(position));
			}
			// 设置大小
			layout_tv_title.setTextSize(20);
			downPopupWindow.dismiss();
			tabHost.setCurrentTabByTag(whichTab);
		}
	};
}
