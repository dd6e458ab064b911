/*
 * Hosts the favourites screen as a set of tabs, each running a child activity, once the product
 * types have been fetched in the background. There is one shop tab for "all" plus one per type,
 * followed by an Activity tab and a Lottery tab. The radio group switches between the shop,
 * Activity and Lottery groups, and the type filter dialog chooses which shop tab is shown through
 * shopId. Shop tabs are tagged "shop" plus a type id, which ties shopId, the dialog entries and
 * the tabs together. Until the type list arrives, tabHost stays null and the filter dialog has no
 * entries.
 */
package com.allevan.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.allevan.dialog.CommonDialog;
import com.allevan.dialog.DialogEntity;
import com.allevan.entity.TypeDetail;
import com.allevan.entity.TypeInfo;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseTabActivity;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends RightMenuBaseTabActivity implements
		RadioGroup.OnCheckedChangeListener, OnClickListener {
	TabHost tabHost;
	RadioGroup radioGroup;
	ImageButton btnBack;
	RadioButton rbtnLottery, rbtnShop, rbtnActivity;
	/**
	 * Tag of the tab to show; the tags in use are "shop" plus a type id, "Activity" and "Lottery".
	 */
	String whichTab = "shop";
	/**
	 * Id of the chosen product type, where "0" means all types; it is remembered so that returning
	 * to the shop radio shows the same type.
	 */
	String shopId = "0";
	/**
	 * Choices for the type filter dialog, rebuilt by initDatas in the same order as the shop tabs.
	 */
	List<DialogEntity> dialogEntities = new ArrayList<DialogEntity>();
	MyApplication application;
	ImageButton  btnSearch,btnMenu;
	RelativeLayout  layout_choice,tv_type;
	LinearLayout layout_top_menu;
	TextView layout_tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.usercenter_collect_layout);
		InitView();
		InitControlsAndBind();
		// The tabs are built only when this task finishes with a non-empty type list.
		new TypeTask().execute();

	}

	private void InitControlsAndBind() {
		application = (MyApplication) this.getApplication();
		this.layout_top_menu = (LinearLayout) this
				.findViewById(R.id.layout_top_menu);
		this.btnBack = (ImageButton) this
				.findViewById(R.id.layout_btn_back);
		this.radioGroup = (RadioGroup) this
				.findViewById(R.id.layout_radiogroup);
		this.rbtnShop = (RadioButton) this
				.findViewById(R.id.rbtnProduct);
		this.rbtnActivity = (RadioButton) this
				.findViewById(R.id.rbtnActivity);
		this.rbtnLottery = (RadioButton) this
				.findViewById(R.id.rbtnLottery);
		this.btnSearch = (ImageButton) this
				.findViewById(R.id.layout_btn_search);
		this.btnMenu = (ImageButton) this
				.findViewById(R.id.layout_btn_more);
		layout_tv_title=(TextView)this.findViewById(R.id.type_name);
		layout_choice= (RelativeLayout) this.findViewById(R.id.layout_choice);
		this.tv_type = (RelativeLayout) this
				.findViewById(R.id.tv_type); 
		btnSearch.setVisibility(View.GONE);
		radioGroup.setOnCheckedChangeListener(this);
		this.btnBack.setOnClickListener(this);
		this.btnSearch.setOnClickListener(this);
		this.btnMenu.setOnClickListener(this);
		this.tv_type.setOnClickListener(this);
		this.layout_choice.setOnClickListener(this);
	}

	/**
	 * Every tab gets the same loading label and logo; because the content is an Intent, TabHost
	 * starts that activity inside the tab.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return this.tabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	/**
	 * Adds tabs in a fixed order; for example, types with ids "3" and "5" give shop0, shop3,
	 * shop5, Activity, Lottery, and each shop tab receives its id as "ETproducttype2014".
	 */
	private void InitialTab(List<TypeDetail> list) {
		if (this.tabHost == null) {
			this.tabHost = this.getTabHost();
		}
		initDatas(list);
		Intent shopIntent = new Intent(this, CollectShopActivity.class);
		this.tabHost.addTab(buildTabSpec(
				"shop0",
				 R.string.str_load,
								R.drawable.logo,
								shopIntent.putExtra("ETproducttype2014", "0")));
		for (TypeDetail ety : list) {
			shopIntent = new Intent(this, CollectShopActivity.class);
			this.tabHost
					.addTab(buildTabSpec(
							"shop" + ety.getId(),
							R.string.str_load,
									R.drawable.logo,
									shopIntent.putExtra("ETproducttype2014", ety.getId())));
		}
		final Intent eventIntent = new Intent(this,
				CollectEventsActivity.class);
		eventIntent.putExtra("ETproducttype2014", "0");
		// The value 1 here and 2 on the lottery intent are what set the two CollectEventsActivity
		// tabs apart.
		eventIntent.putExtra("ETAETIONKEY2014", 1);
		this.tabHost
				.addTab(buildTabSpec(
						"Activity",
						R.string.str_load,
								R.drawable.logo, eventIntent));

		final Intent lotteryIntent = new Intent(this,
				CollectEventsActivity.class);
		lotteryIntent.putExtra("ETproducttype2014", "0");
		lotteryIntent.putExtra("ETAETIONKEY2014", 2);
		this.tabHost
				.addTab(buildTabSpec(
						"Lottery",
						R.string.str_load,
								R.drawable.logo, lotteryIntent));

		// 判断显示
		 String StrWhichTab=  StringUtils.SafeString(this.getIntent().getStringExtra("ettabkey2014"));
		 // SafeString lets a missing extra be compared without a null check; "cj" opens the
		 // Lottery tab and hides the type filter.
		 if(StrWhichTab.equals("cj")){
			 whichTab = "Lottery";
			 tv_type.setVisibility(View.GONE);
		 }
		// 所属类型供推送
		if (this.getIntent().getStringExtra("className")!=null&&this.getIntent().getStringExtra("className").equals(
				"PushForTypeActivity")) {
			// This check comes after the "cj" one, so a launch from PushForTypeActivity wins and
			// opens the Activity tab.
			whichTab = "Activity";
			tv_type.setVisibility(View.GONE);
		}
		// Checking a radio button in the group can fire onCheckedChanged, which may rewrite
		// whichTab (the shop radio gives "shop0" while shopId is "0") before the tab is selected
		// below.
		InitSelectTab();
		this.tabHost.setCurrentTabByTag(whichTab);

	}

	/**
	 * 选择默认
	 */
	private void InitSelectTab() {

		if (whichTab.equals("Activity")) {//Activity
			this.rbtnActivity.setChecked(true);
		} else if (whichTab.equals("Lottery")) {//Lottery
			this.rbtnLottery.setChecked(true);
		} else {
			this.rbtnShop.setChecked(true);
		}
	}

	/**
	 * Choosing shop restores the last chosen type, e.g. shopId "5" gives "shop5"; the null check
	 * covers radio changes made before the tabs exist.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rbtnProduct:
			whichTab = "shop" + shopId;
			tv_type.setVisibility(View.VISIBLE);
			break;
		case R.id.rbtnActivity:
			whichTab = "Activity";
			tv_type.setVisibility(View.GONE);
			break;
		case R.id.rbtnLottery:
			whichTab = "Lottery";
			tv_type.setVisibility(View.GONE);
			break;
		}
		if (this.tabHost != null) {
			this.tabHost.setCurrentTabByTag(whichTab);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			this.finishActivity();
			break;
		case R.id.tv_type:
			// Entries exist only after the types have loaded, so before that the filter does
			// nothing.
			if(this.dialogEntities.size()!=0){
				CommonDialog dialog = new CommonDialog(CollectActivity.this,
						R.style.psDialog, 5, 0);
				dialog.AddData(this.dialogEntities);
				dialog.show();
			}
			break;
		}
	}

	
	/**
	 * Mirrors the shop tabs: an "all" entry with id "0", then each type's id and name, so each
	 * entry id matches a "shop" plus id tag.
	 */
	private void initDatas(List<TypeDetail> typelist) {
		dialogEntities.clear();
		DialogEntity allEntity = new DialogEntity();
		allEntity.setId("0");
		allEntity.setValue("全部");
		this.dialogEntities.add(allEntity);
		for (TypeDetail ety : typelist) {
			DialogEntity entity = new DialogEntity();
			entity.setId(ety.getId());
			entity.setValue(ety.getValue());
			this.dialogEntities.add(entity);
		}
	}
	
	/**
	 * 更新筛选条件
	 * 
	 * @param data
	 *            id为0时表示全部
	 */
	public void UpdateCustomerView(DialogEntity data) {
		// Id "0" resets the heading to the generic filter label; otherwise the type name is shown.
		// The switch below needs tabHost, which is set only in InitialTab.
		if (data.getId().equals("0")) {
			this.layout_tv_title.setText("分类筛选");
		} else {
			this.layout_tv_title.setText(data.getValue());
		}
		shopId = data.getId();
	 
		whichTab = "shop" + shopId;
		this.tabHost.setCurrentTabByTag(whichTab);
	}
	
	 
	
	/**
	 * Fetches the product types; a null or empty list leaves the screen without tabs and with the
	 * filter disabled.
	 */
	class TypeTask extends AsyncTask<Void, Integer, TypeInfo> {

		@Override
		protected TypeInfo doInBackground(Void... params) {
			return ETFactory.Instance().CreateIndex().GetProductType();
		}

		@Override
		protected void onPostExecute(TypeInfo result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getTypelist() != null
						&& result.getTypelist().size() != 0) {
					InitialTab(result.getTypelist());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}
}
