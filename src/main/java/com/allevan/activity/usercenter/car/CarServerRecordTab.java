/*
 * Hosts three tabs, one for each service type (keep, repair, insure), for the same car and user
 * type, and a radio group switches between them. Each tab runs its own CarServerRecordActivity,
 * and the tabs differ only in the service-type extra. onCreate must set the user type and car id
 * before the tabs are built, because each tab's Intent copies those values when it is created. For
 * company users a header shows the car's image, number and model from Intent extras. DoTask
 * fetches the user's car list and puts the first car's model into that header.
 */
package com.allevan.activity.usercenter.car;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.entity.user.User;
import com.allevan.entity.user.car.CarInfo;
import com.allevan.entity.user.car.CarInfoResult;
import com.allevan.enums.CarServerEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseTabActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.ShowCarTypeUtils;
import com.zenleren.activity.R;

/**
 * 服务记录
 */
public class CarServerRecordTab extends RightMenuBaseTabActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Stays null until InitialTab runs; the null check there keeps the tabs from being added
	 * twice.
	 */
	TabHost tabHost;

	/**
	 * Must match one of the tags given in InitialTab; it starts on the keep tab.
	 */
	String whichTab = "keep";
	int userType = 1;
	String carID;
	User user;
	RadioButton rbtnKeep, rbtnRepair, rbtnInsure;

	RelativeLayout layout_default;

	NetImageView layout_default_img;
	TextView layout_tv_carnum, layout_tv_modelname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_carrecord_layout);
		// 初始化公共TOP部分
		InitView();

		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0, this);

		// Read before InitialTab, because every tab Intent copies carID when it is built.
		carID = getIntent().getStringExtra("etcaridkey2014");

		// This call sets userType, so it has to come before InitialTab; if it did not, every tab
		// would get the field's default of 1.
		InitControlAndBind();

		InitialTab();

		InitSelectTab();
	}

	private void InitControlAndBind() {
		// 返回按钮事件
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		// 标题
		((TextView) findViewById(R.id.layout_tv_title)).setText("服务记录");

		((RadioGroup) findViewById(R.id.layout_radiogroup))
				.setOnCheckedChangeListener(this);
		rbtnKeep = (RadioButton) findViewById(R.id.rbtnKeep);
		rbtnInsure = (RadioButton) findViewById(R.id.rbtnInsure);
		rbtnRepair = (RadioButton) findViewById(R.id.rbtnRepair);

		layout_default = (RelativeLayout) findViewById(R.id.layout_default);
		userType = getIntent().getIntExtra("etcartypekey",
				UserTypeEnum.User.GetTypeValue());
		// The header views are looked up only in this branch, so for member users those fields
		// stay null.
		if (userType == UserTypeEnum.Company.GetTypeValue()) {
			layout_default.setVisibility(View.VISIBLE);

			layout_default_img = (NetImageView) findViewById(R.id.layout_default_img);
			layout_tv_modelname = (TextView) findViewById(R.id.layout_tv_modelname);
			layout_tv_carnum = (TextView) findViewById(R.id.layout_tv_carnum);

			String infosString = getIntent().getStringExtra(
					"et_cartype_key2014");

			layout_default_img.setImageUrlForCar(getIntent().getStringExtra(
					"et_carimage_key2014"));

			layout_tv_carnum.setText(getIntent().getStringExtra("et_carnumber_key2014"));
			// The car-type string from the extra is handed to ShowCarTypeUtils to fill the model
			// label.
			ShowCarTypeUtils.showCarType(layout_tv_modelname, infosString);
		}
	}

	/**
	 * All three tabs use the same label and icon resources, so the visible tabs are picked through
	 * the radio buttons.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return tabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	private void InitialTab() {
		if (tabHost == null) {
			tabHost = getTabHost();

			// Each tab starts a separate CarServerRecordActivity with the same car id and user
			// type and its own service-type value.
			tabHost.addTab(buildTabSpec(
					"keep",
					R.string.str_load,
					R.drawable.logo,
					new Intent(this, CarServerRecordActivity.class)
							.putExtra("etcaridkey2014", carID)
							.putExtra("etcarservertypekey",
									CarServerEnum.Keep.GetCarValue())
							.putExtra("etcartypekey",
									userType)));

			tabHost.addTab(buildTabSpec(
					"repair",
					R.string.str_load,
					R.drawable.logo,
					new Intent(this, CarServerRecordActivity.class)
							.putExtra("etcaridkey2014", carID)
							.putExtra("etcarservertypekey",
									CarServerEnum.Repair.GetCarValue())
							.putExtra("etcartypekey",
									userType)));

			tabHost.addTab(buildTabSpec(
					"insure",
					R.string.str_load,
					R.drawable.logo,
					new Intent(this, CarServerRecordActivity.class)
							.putExtra("etcaridkey2014", carID)
							.putExtra("etcarservertypekey",
									CarServerEnum.Insure.GetCarValue())
							.putExtra("etcartypekey",
									userType)));

		}
	}

	private void InitSelectTab() {

		// Checking the button fires onCheckedChanged only if its state changes, so the direct tab
		// selection below also covers a button that is already checked.
		rbtnKeep.setChecked(true);
		tabHost.setCurrentTabByTag(whichTab);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An unknown id leaves whichTab as it was, so the current tab is selected again.
		switch (checkedId) {
		case R.id.rbtnKeep:
			whichTab = "keep";
			break;
		case R.id.rbtnRepair:
			whichTab = "repair";
			break;
		case R.id.rbtnInsure:
			whichTab = "insure";
			break;
		}
		tabHost.setCurrentTabByTag(whichTab);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button is handled; any other click does nothing.
		case R.id.layout_btn_back:
			finishActivity();
			break;
		default:
			break;
		}
	}

	class DoTask extends AsyncTask<Void, Integer, CarInfo> {
		@Override
		protected CarInfo doInBackground(Void... params) {
			CarInfoResult result = ETFactory.Instance().CreateCarControl()
					.GetCarInfoList(user.getUserID());
			// Gives null when the call fails or the list is empty, otherwise the first car in the
			// list.
			return result != null && result.getList().size() != 0 ? result
					.getList().get(0) : null;
		}

		@Override
		protected void onPostExecute(CarInfo result) {
			super.onPostExecute(result);
			// With no car the whole header is hidden; otherwise it gets a placeholder image and
			// that car's model.
			if (result == null) {
				layout_default.setVisibility(View.GONE);
			} else {
				layout_default_img.setImageResource(R.drawable.notpic);
				layout_tv_modelname.setText(result.getModel());
			}
		}
	}
}
