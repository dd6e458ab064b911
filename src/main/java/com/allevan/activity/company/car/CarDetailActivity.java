/*
 * Shows the details of one company car and decides what its register buttons do. The car id
 * arrives in the "carInfos" extra, and PageTask fetches the car for the logged-in user off the UI
 * thread. onPostExecute fills the views and sets flag, carImg, carType and isservice, which
 * onClick then reads. Returning from a confirm or register screen with the ET_SERVICEREGISTER
 * result starts a reload. If any reload ran, leaving the screen also makes the open
 * CarManagerActivity reload its list.
 */
package com.allevan.activity.company.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.CompanyWaitConfirm;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.CompanyCarInfo;
import com.allevan.entity.company.GetCarInfoModelResult;
import com.allevan.entity.user.User;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.sample.ServiceRegisterMainActivity;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.ShowCarTypeUtils;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

@SuppressLint("ResourceAsColor")
public class CarDetailActivity extends RightMenuBaseActivity implements View.OnClickListener {

	MyApplication application;
	ImageButton btn_back, btn_more;
	NetImageView item_img;
	PageTask pt;
	MyProgressDialog dialog;
	Button btn_register, btn_register2, btn_car_register;
	User user;
	/**
	 * Stays null until a load succeeds. "0" means the car is not authorized, "1" means a service
	 * can be registered, and "2" means one is already registered. onClick picks the register
	 * action from this value.
	 */
	String flag;
	/**
	 * Filled from the "carInfos" extra, which CarManagerActivity sets from the tapped tile's tag.
	 * It is sent both to the server query and to the screens opened from here.
	 */
	String carID = "";
	String carImg = "";
	String carType = "";
	private String isservice = "";
	RelativeLayout layout_guanzhu, layout_brand_type, layout_car_remark;
	/**
	 * Set only by DoRefresh. DoBack reads it to decide whether the car list must reload.
	 */
	boolean isReturnMustRefresh = false;
	GridView layout_gridview;
	TextView tv_brand_type, tv_car_remark, layout_tv_title, tv_car_num,
			tv_type, layout_tv_number, tv_use_property, tv_engine_number,
			tv_distinguish_number, tv_mileage, tv_mature, tv_guanzhu,tv_mobile,
			tv_username;
	CompanyCarInfo companyCarInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.car_detail_layout);
		InitControlsAndBind();
		InitView();

	}

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		btn_back = (ImageButton) this.findViewById(R.id.layout_btn_back);
		btn_more = (ImageButton) this.findViewById(R.id.layout_btn_more);
		item_img = (NetImageView) this.findViewById(R.id.item_img);
		tv_brand_type = (TextView) this.findViewById(R.id.tv_brand_type);
		tv_car_remark = (TextView) this.findViewById(R.id.tv_car_remark);
		layout_tv_title = (TextView) this.findViewById(R.id.layout_tv_title);
		tv_car_num = (TextView) this.findViewById(R.id.tv_car_num);
		tv_type = (TextView) this.findViewById(R.id.tv_type);
		layout_tv_number = (TextView) this.findViewById(R.id.layout_tv_number);
		tv_use_property = (TextView) this.findViewById(R.id.tv_use_property);
		tv_engine_number = (TextView) this.findViewById(R.id.tv_engine_number);
		tv_distinguish_number = (TextView) this
				.findViewById(R.id.tv_distinguish_number);
		tv_mileage = (TextView) this.findViewById(R.id.tv_mileage);
		tv_mature = (TextView) this.findViewById(R.id.tv_mature);
		tv_guanzhu = (TextView) this.findViewById(R.id.tv_guanzhu);
		layout_guanzhu = (RelativeLayout) this.findViewById(R.id.layout_guanzhu);
		layout_brand_type = (RelativeLayout) this
				.findViewById(R.id.layout_brand_type);
		layout_car_remark = (RelativeLayout) this
				.findViewById(R.id.layout_car_remark);
		layout_gridview = (GridView) this.findViewById(R.id.layout_gridview);
		// This id comes from a different R class than the other views. onClick matches on that
		// same id.
		btn_register = (Button) this.findViewById(com.zenleren.woshare.R.id.btn_register);
		btn_register2 = (Button) this.findViewById(R.id.btn_register2);
		btn_car_register = (Button) this.findViewById(R.id.btn_car_register);

		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		dialog.setBack2Close(true);
		carID = getIntent().getStringExtra("carInfos");

		// The user is read back from shared preferences. It is dereferenced right away here and
		// again in doInBackground.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);

		// Company users never see the layout_guanzhu row.
		if (user.getUserType() == UserTypeEnum.Company) {
			layout_guanzhu.setVisibility(View.GONE);
		}
		btn_back.setOnClickListener(this);
		btn_more.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		btn_register2.setOnClickListener(this);
		btn_car_register.setOnClickListener(this);
		findViewById(R.id.layout_mobile).setOnClickListener(this);
		
		tv_username = (TextView) this.findViewById(R.id.tv_username);
		tv_mobile = (TextView) this.findViewById(R.id.tv_mobile);
		

		layout_tv_title.setText("车辆详情");
		tv_mobile.setOnClickListener(this);
		pt = new PageTask();
		// Loading starts here, so flag, carImg, carType and isservice keep their initial values
		// until onPostExecute succeeds.
		pt.execute();

	}

	/**
	 * Each AsyncTask instance can run only once, so a fresh PageTask is needed for every reload.
	 */
	public void DoRefresh() {
		isReturnMustRefresh = true;
		pt = new PageTask();
		pt.execute();
	}

	/**
	 * The parent list is looked up through the application. It is told to reload only when this
	 * screen reloaded at least once, and only if it is still open.
	 */
	public void DoBack() {
		this.finishActivity();
		if (isReturnMustRefresh) {
			Activity activity = application
					.getActivity(CarManagerActivity.class);
			if (activity != null) {
				((CarManagerActivity) activity).DoFirstLoad();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// DoBack runs and then super still handles the key, so the default back behavior
			// follows.
			DoBack();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.layout_mobile:
			String myPhoneStr = tv_mobile.getText().toString();
			// Tapping the row goes through IntentUtil, but tapping the number itself opens a tel:
			// URI with ACTION_VIEW. Both do nothing when no number has been loaded.
			if(!TextUtils.isEmpty(myPhoneStr))
				IntentUtil.CallPhone(CarDetailActivity.this, myPhoneStr);
			break;
		case R.id.tv_mobile:
			if(StringUtils.isNotEmpty(tv_mobile.getText().toString())) {
				Intent it = new Intent();
				it.setAction("android.intent.action.VIEW");
				it.setData(Uri.parse("tel:" + tv_mobile.getText().toString()));
				startActivity(it);
			}
			break;
		case com.zenleren.woshare.R.id.btn_register:
		case R.id.btn_register2:
			// Before the first successful load, or after a failed one, the register buttons do
			// nothing.
			if (flag == null)
				break;
			// Any CompanyWaitConfirm already open is finished first, so only one stays on the
			// stack. Its result comes back under ET_REQUEST_CODE.
			if (flag.equals("0")) {
				application.finishActivity(CompanyWaitConfirm.class);
				Intent i = new Intent(this,CompanyWaitConfirm.class);
				i.putExtra("ETwaitconfirmtype2014", 5);
				i.putExtra("ETwaitconfirmid2014", carID);
				startActivityForResult(i, EtuiConfig.ET_REQUEST_CODE);
			} else if (flag.equals("1")) {
				Intent i = new Intent(this, ServiceRegisterMainActivity.class);
				i.putExtra("etservicecarkey2014", carID);
				startActivityForResult(i, EtuiConfig.ET_SERVICEREGISTER);
			} else {
				Toast.ToastMessage(this, "该车辆已经登记了服务，需完成已登记的服务后，才可再次登记。");
			}
			break;
		case R.id.btn_car_register:
			// carImg, carType and isservice hold the values from the last successful load, or
			// empty strings if none succeeded. The plate number is read from the view.
			IntentUtil.ShowCarServerRecord(this, carID,
					UserTypeEnum.Company.GetTypeValue(), carImg, tv_car_num
							.getText().toString(), carType, isservice);
			break;

		}
	}

	class PageTask extends AsyncTask<Void, Integer, GetCarInfoModelResult> {

		@Override
		protected GetCarInfoModelResult doInBackground(Void... params) {
			// The query takes the user id and carID. A null return is reported as an error in
			// onPostExecute.
			return ETFactory.Instance().CreateCompanyCar()
					.GetCarInfoModel(user.getUserID(), carID);
		}

		@Override
		protected void onPreExecute() {
			dialog.setAsyncTask(this, true);
			dialog.show();
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(GetCarInfoModelResult result) {
			super.onPostExecute(result);
			dialog.setBack2Close(false);
			dialog.cancel();
			// A null result only shows an error toast. Every view and flag keeps its previous
			// value.
			if (result == null) {
				Toast.ToastMessage(CarDetailActivity.this, getResources()
						.getString(R.string.str_error));
				return;
			}

			// Ret "-1" shows the server's message and updates nothing.
			if (result.getRet().equals("-1")) {
				Toast.makeText(CarDetailActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			} else {
				item_img.setImageUrlForCar(result.getInfo().getCarimg());
				tv_car_num.setText(result.getInfo().getCarcode());
				carImg = result.getInfo().getCarimg();
				carType = result.getInfo().getCarmodel();
				ShowCarTypeUtils.showCarType(tv_type, result.getInfo()
						.getCarmodel());
				// If authorize is "是" and isservice is "0", only btn_register2 is shown and flag
				// becomes "2". If isservice is "1", btn_register is shown and flag becomes "1".
				// Any other isservice value leaves the buttons and flag unchanged. When not
				// authorized, only btn_register's text changes and flag becomes "0". For example,
				// "是" with "1" means a click opens ServiceRegisterMainActivity.
				if (result.getInfo().getAuthorize().equals("是")) {
					if (result.getInfo().getIsservice().equals("0")) {
						btn_register.setVisibility(View.GONE);
						btn_register2.setVisibility(View.VISIBLE);
						flag = "2";
					} else if (result.getInfo().getIsservice().equals("1")) {
						btn_register.setVisibility(View.VISIBLE);
						btn_register2.setVisibility(View.GONE);
						btn_register.setText("服务登记");
						flag = "1";
					}
				} else {
					btn_register.setText("获取操作授权");
					flag = "0";
				}
				tv_username.setText(result.getInfo().getUsername());
				tv_mobile.setText(result.getInfo().getMobile());
				layout_tv_number.setText(result.getInfo().getBuydate());
				// The constant is on the left of equals, so a null usetype shows the second label.
				tv_use_property.setText("1".equals(result.getInfo().getUsetype()) ? "营运"
						: "非营运");
				tv_engine_number.setText(result.getInfo().getEnginecode());
				tv_distinguish_number.setText(result.getInfo().getCarsign());
				tv_mileage.setText(result.getInfo().getMileage() + "公里");
				tv_mature.setText(result.getInfo().getYearcheckdate());
				tv_guanzhu.setText(result.getInfo().getAttentioncode());
				if (StringUtils.isNotEmpty(result.getInfo().getBrandmodels())) {
					layout_brand_type.setVisibility(View.VISIBLE);
					tv_brand_type.setText(result.getInfo().getBrandmodels());
				} else {
					layout_brand_type.setVisibility(View.GONE);
				}
				// The raw value is also passed on by the record button. SafeInt defaults to 1, so
				// a missing or non-numeric value hides the status row, and only 0 shows it.
				isservice = result.getInfo().getIsservice();
				if (StringUtils.SafeInt(isservice, 1) == 0) {
					findViewById(R.id.layout_server_status).setVisibility(
							View.VISIBLE);
				} else {
					findViewById(R.id.layout_server_status).setVisibility(
							View.GONE);
				}
				if (StringUtils.isNotEmpty(result.getInfo().getRemark())) {
					layout_car_remark.setVisibility(View.VISIBLE);
					tv_car_remark.setText(result.getInfo().getRemark());
				} else {
					layout_car_remark.setVisibility(View.GONE);
				}

				// 年检到期提醒
				int yearcheck = StringUtils.SafeInt(result.getInfo()
						.getYearcheckdatewarn(), 0);
				// The reminder is only ever made visible here. A later reload with a value other
				// than 1 does not hide it again.
				if (yearcheck == 1) {
					findViewById(R.id.layout_img_yearcheck).setVisibility(
							View.VISIBLE);
				}
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both requests lead to a reload only when the result code is ET_SERVICEREGISTER. Any
		// other result just goes to super.
		if (requestCode == EtuiConfig.ET_REQUEST_CODE
				&& resultCode == EtuiConfig.ET_SERVICEREGISTER) {
			DoRefresh();
		} else if (requestCode == EtuiConfig.ET_SERVICEREGISTER
				&& resultCode == EtuiConfig.ET_SERVICEREGISTER) {
			DoRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
