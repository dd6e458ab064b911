/*
 * Hosts two tabbed favourite lists, shop and company, switched by a radio group, plus a search box
 * that opens a filtered tab. Each search adds a new tab tagged with the list name and the query,
 * then stores that tag on the matching radio button. Later radio switches therefore return to the
 * latest search tab. The search box is focused, given the keyboard and wired to key and click
 * listeners 200 ms after creation. Either an enter key press or the search button runs the search.
 */
package com.allevan.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.allevan.entity.user.User;
import com.allevan.slidingmenu.RightMenuBaseTabActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 收藏搜索界面
 */
public class CollectSearchActivity extends RightMenuBaseTabActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	RadioGroup radioGroup;

	RadioButton rbtnShop,rbtnCompany;

	TabHost tabHost;
	
	EditText layout_et_search;

	// 当前页
	int page = 1;

	// 前一次加载数据数
	int preLoadSize = 0;

	// 当前已加载数据数
	int nowLoadSize = 0;

	// 当前用户登录信息
	User user;
	
	/**
	 * Ensures one Enter press runs one search: key-down sets it, key-up clears it, and a click on
	 * the field also clears it.
	 */
	boolean searchFlag=false;
	
	//记录当前点击的是哪一个按钮
	String whichTab="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_collect_search_layout);
		System.gc();
		// The order matters: the radio buttons must exist before InitialTab tags them, and the
		// tags and tabHost must exist before InitSelectTab fires onCheckedChanged.
		InitView();
		InitControlsAndBind();
		InitialTab();
		InitSelectTab();
		handler.sendEmptyMessageDelayed(1, 200);
	}

	/**
	 * 初始化变量并绑定事件
	 */
	private void InitControlsAndBind() {
		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014",
				Context.MODE_PRIVATE, this);
		((TextView) findViewById(R.id.layout_tv_title)).setText("搜索收藏");
		layout_et_search=(EditText) findViewById(R.id.layout_et_search);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		radioGroup = (RadioGroup) findViewById(R.id.layout_radiogroup);
		rbtnShop = (RadioButton) findViewById(R.id.rbtnProduct);
		rbtnCompany = (RadioButton) findViewById(R.id.rbtnCompany);
		radioGroup.setOnCheckedChangeListener(this);
	}
	
	/**
	 * A single message sent from onCreate runs this once, after the layout has had 200 ms to
	 * settle.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			layout_et_search.requestFocus();
			layout_et_search.setFocusable(true);
			layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			layout_et_search.setOnClickListener(CollectSearchActivity.this);
			layout_et_search.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Key-down runs a search only while searchFlag is clear, and key-up clears it
					// for the next press.
					if (keyCode==KeyEvent.KEYCODE_ENTER){
						if (event.getAction()==KeyEvent.ACTION_UP){
							searchFlag=false;
						}
						else if(!searchFlag){
							searchFlag=true;
							SearchContent();
						}
					}
					// Returning false lets the EditText handle the key as well.
					return false;
				}
			});
		};
	};

	/**
	 * 建立TabSpec 让TabHost来管理此TabSpec
	 * 
	 * @param tag
	 * @param resLabel
	 * @param resIcon
	 * @param content
	 * @return
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			Intent content) {
		return tabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel),
						getResources().getDrawable(resIcon)).setContent(content);
	}
	
	/**
	 * 默认初始化第一个Tab
	 */
	private void InitialTab() {
		if (tabHost == null) {
			tabHost = getTabHost();
		}
		Intent shopIntent = new Intent(this, CollectShopActivity.class);
		shopIntent.putExtra("etsearchkeyid2014", "1");
		shopIntent.putExtra("ETproducttype2014", "0");
		tabHost.addTab(buildTabSpec("shop",
				R.string.str_load, R.drawable.logo,
				shopIntent.putExtra("ETproductid2014","")));
		// onCheckedChanged reads these tags to pick the tab, so they must match the tab tags added
		// here.
		rbtnShop.setTag("shop");

		
		Intent companyIntent = new Intent(this, CollectCompanyActivity.class);
		companyIntent.putExtra("etsearchkeyid2014", "1");
		companyIntent.putExtra("ETproducttype2014", "0");
		tabHost.addTab(buildTabSpec(
				"company", R.string.str_load, R.drawable.logo,
				companyIntent.putExtra("etcompanynamekey2014", "")));
		rbtnCompany.setTag("company");
	}
	
	/**
	 * type is true when the shop radio button is checked. The query goes in ETproductid2014 for
	 * shops and in etcompanynamekey2014 for companies, with etsearchkeyid2014 set to "1" and "0"
	 * respectively.
	 */
	private void InitialTab(String content,Boolean type) {
		if (tabHost == null) {
			tabHost = getTabHost();
		}
		if (type) {
			// For example, searching "tea" on the shop side gives tag "shop_tea".
			whichTab="shop_"+content;
			Intent shopIntent = new Intent(this, CollectShopActivity.class);
			shopIntent.putExtra("etsearchkeyid2014", "1");
			shopIntent.putExtra("ETproducttype2014", "0");
			tabHost.addTab(buildTabSpec(whichTab,
					R.string.str_load, R.drawable.logo,
					shopIntent.putExtra("ETproductid2014",content)));
			rbtnShop.setTag(whichTab);
		}
		else {
			whichTab="company_"+content;
			Intent companyIntent = new Intent(this, CollectCompanyActivity.class);
			companyIntent.putExtra("ETproducttype2014", "0");
			companyIntent.putExtra("etsearchkeyid2014", "0");
			tabHost.addTab(buildTabSpec(whichTab,
					R.string.str_load, R.drawable.logo,
					companyIntent.putExtra("etcompanynamekey2014", content)));
			rbtnCompany.setTag(whichTab);
		}
		// Switches straight to the new tab; the radio button already shows this list, so
		// onCheckedChanged does not run.
		tabHost.setCurrentTabByTag(whichTab);
	}
	
	/**
	 * 初始化选中的值
	 */
	private void InitSelectTab() {
		// Checking this button calls onCheckedChanged, which shows the shop tab.
		rbtnShop.setChecked(true);
	}
	
	/**
	 * 收藏搜索
	 */
	private void SearchContent() {
		String content=layout_et_search.getText().toString();
		// An empty query keeps focus in the field and shows a toast; no tab is added.
		if (StringUtils.isEmpty(content)) {
			layout_et_search.requestFocus();
			Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
		}
		else {
			//关闭软键盘
	        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
	    	inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// Without a network no tab is added, but the keyboard has already been hidden.
			if (AppUtil.CheckNetworkState(this)) {
				InitialTab(content,rbtnShop.isChecked());
			}
		}
	}
	
	/**
	 * 物理返回键的控制
	 * 
	 * @param event
	 * @return
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down of back triggers DoBack. The event is still passed on to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				DoBack();
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * 返回
	 */
	private void DoBack() {
		finishActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.layout_btn_search:
			SearchContent();
			break;
		case R.id.layout_et_search:
			searchFlag=false;
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rbtnProduct:
			// The tag is either the default tab name or the latest search tag set in
			// InitialTab(String, Boolean).
			whichTab=rbtnShop.getTag().toString();
			break;
		case R.id.rbtnCompany:
			whichTab=rbtnCompany.getTag().toString();
			break;
		default:
			break;
		}
		tabHost.setCurrentTabByTag(whichTab);
	}
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

}
