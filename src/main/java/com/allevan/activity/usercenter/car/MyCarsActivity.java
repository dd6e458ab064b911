/*
 * Shows the signed-in user's cars as a list over a detail pane that counts down to maintenance,
 * insurance and annual inspection for one car. DoTask loads the list in the background, moves the
 * stored default car to the front, fills the adapter and renders one car through SetCarInfo. The
 * default car ID is kept inside the user JSON saved under the "ETlogin2014" shared preference.
 * Picking a car, returning from AttentionCarActivity or cancelling a follow rewrites that JSON.
 * The last two also reload the list.
 */
package com.allevan.activity.usercenter.car;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.allevan.adapter.usercenter.car.CarAdapter;
import com.allevan.controls.MyCarGuideView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.Current;
import com.allevan.entity.user.User;
import com.allevan.entity.user.car.CarDetailInfo;
import com.allevan.entity.user.car.CarInfo;
import com.allevan.entity.user.car.CarInfoResult;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DateUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.ShowCarTypeUtils;
import com.allevan.utils.StringUtils;
import com.melvirex.allevan.action.PushSqlite;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的爱车Activity
 */
public class MyCarsActivity extends RightMenuBaseActivity implements View.OnClickListener
{
	/**
	 * The car list overlay. It sits over the detail pane: VISIBLE shows the list, and GONE reveals
	 * the detail of the car last passed to SetCarInfo.
	 */
	LinearLayout layout_mycar;
	RelativeLayout layout_service,layout_load;
	ListView listView;
	CarAdapter adapter;
	/**
	 * Cars in the same order as the adapter. onClick uses the ET_CAR_LIST_ID tag as an index into
	 * this list, so it must be reordered together with the adapter. DoTask replaces it with each
	 * fresh result.
	 */
	List<CarInfo> carInfos = new ArrayList<CarInfo>();
	
	TextView tv_tip;
	MyProgressDialog dialog;
	// 详细数据控件
	TextView layout_tv_carmodel, layout_tv_carmaster, layout_tv_modelname2, layout_tv_downkeeptime, layout_tv_upkeeptime, layout_tv_keepmiles, layout_tv_downinsuretime, layout_tv_upinsuretime,
	layout_tv_insuremiles, layout_tv_downmottime, layout_tv_buydate, layout_tv_munit, layout_tv_iunit, layout_tv_yunit;
	Button layout_btn_service;
	NetImageView layout_default_img;
	ScrollView scrollView;
	/**
	 * Read only once, in InitControlsAndBind. Each rewrite of the login JSON copies all of its
	 * fields and changes only the car ID, so fields that others update in the preference are not
	 * picked up here.
	 */
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_car_my);

		// Push extras that DoTask's result handler uses to choose which car to show first, instead
		// of the stored default.
		isPushJump = getIntent().getBooleanExtra("et_carpushjump_istrue2014",false);
		pushJumpCarID = getIntent().getStringExtra("et_carpushjump_carid2014");

		InitView();
		InitControlsAndBind();
	}

	/**
	 * 初始化控件并绑定事件
	 */
	private void InitControlsAndBind()
	{
		// Loaded before DoTask starts, because doInBackground needs this user's ID.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", Context.MODE_PRIVATE, this);

		findViewById(R.id.layout_btn_car_help).setOnClickListener(this);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		findViewById(R.id.layout_btn_add).setOnClickListener(this);
		((ImageButton) findViewById(R.id.layout_btn_add)).setImageResource(R.drawable.icon_jia);
		findViewById(R.id.layout_btn_more).setOnClickListener(this);
		layout_btn_service = (Button) findViewById(R.id.layout_btn_service);
		layout_btn_service.setOnClickListener(this);
		((TextView) findViewById(R.id.layout_tv_title)).setText("我的爱车");
		tv_tip = (TextView) findViewById(R.id.tv_tip);

		layout_tv_modelname2 = (TextView) findViewById(R.id.layout_tv_modelname2);
		layout_mycar = (LinearLayout) findViewById(R.id.layout_mycar);
		layout_service = (RelativeLayout) findViewById(R.id.layout_service);

		layout_load = (RelativeLayout) findViewById(R.id.layout_load);
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));

		listView = (ListView) findViewById(R.id.layout_listview);
		scrollView = (ScrollView) findViewById(R.id.layout_scrollview);

		layout_default_img = (NetImageView) findViewById(R.id.layout_default_img);
		layout_tv_carmodel = (TextView) findViewById(R.id.layout_tv_carmodel);
		layout_tv_carmaster = (TextView) findViewById(R.id.layout_tv_carmaster);

		layout_tv_downkeeptime = (TextView) findViewById(R.id.layout_tv_downkeeptime);
		layout_tv_upkeeptime = (TextView) findViewById(R.id.layout_tv_upkeeptime);
		layout_tv_keepmiles = (TextView) findViewById(R.id.layout_tv_keepmiles);

		layout_tv_downinsuretime = (TextView) findViewById(R.id.layout_tv_downinsuretime);
		layout_tv_upinsuretime = (TextView) findViewById(R.id.layout_tv_upinsuretime);
		layout_tv_insuremiles = (TextView) findViewById(R.id.layout_tv_insuremiles);

		layout_tv_downmottime = (TextView) findViewById(R.id.layout_tv_downmottime);
		layout_tv_buydate = (TextView) findViewById(R.id.layout_tv_buydate);

		layout_tv_munit = (TextView) findViewById(R.id.layout_tv_munit);
		layout_tv_iunit = (TextView) findViewById(R.id.layout_tv_iunit);
		layout_tv_yunit = (TextView) findViewById(R.id.layout_tv_yunit);

		findViewById(R.id.layout_btn_down).setOnClickListener(this);

		adapter = new CarAdapter(this);
		layout_mycar.setOnClickListener(this);
		// The first load runs as soon as the views are bound. Its result decides whether the
		// detail pane or AttentionCarActivity appears.
		new DoTask().execute();
	}

	// 赋值车辆详细信息
	private void SetCarInfo(String carID)
	{
		// Linear search by ID. If no car matches, nothing is changed and the pane keeps whatever
		// it showed before.
		CarInfo info = null;
		for (CarInfo obj : carInfos)
		{
			if (obj.getId().equals(carID))
			{
				info = obj;
				break;
			}
		}
		if (info != null)
		{
			layout_default_img.setImageUrlForCar(info.getCarimg());

			layout_tv_carmodel.setText(info.getCarcode());
			
            // A car whose attention code equals this fixed value gets a fixed label instead of an
            // owner name.
            if (info.getAttentioncode().equals("12345678")){
            	layout_tv_carmaster.setText("试用");
            } else
            {
    			// Uses the owner name when it is present. Otherwise the label "车主" is shown only
    			// when the carowner field is exactly that string, and the label is blank in every
    			// other case.
    			if (StringUtils.isNotEmpty(info.getCarownername()))
    				layout_tv_carmaster.setText(info.getCarownername());
    			else
    				layout_tv_carmaster.setText(info.getCarowner().equals("车主")?"车主":"");
            }
			
			ShowCarTypeUtils.showCarType(layout_tv_modelname2, info.getModel());

			// 保养
			String dayM = DateUtil.newGetCount(info.getDatenow(),
					info.getNextmaintaindate());
			System.out.println("保养\tinfo.getNextmaintaindate() = "
					+ info.getNextmaintaindate() + "; info.getDatenow() = "
					+ info.getDatenow());
			if (dayM == null)
			{
				layout_tv_munit.setText("--");
				layout_tv_munit.setVisibility(View.VISIBLE);
				layout_tv_downkeeptime.setVisibility(View.INVISIBLE);
				layout_tv_munit.setTextColor(getResources().getColor(
						R.color.black));
			} else if (dayM.equals("text"))
			{
				if (StringUtils.isEmpty(info.getNextmaintaindate()))
				{
					layout_tv_munit.setText("--");
					layout_tv_munit.setTextColor(getResources().getColor(
							R.color.black));
				} else
				{
					layout_tv_munit.setText(info.getNextmaintaindate());
					layout_tv_munit.setTextColor(getResources().getColor(
							R.color.red3));
				}
				layout_tv_munit.setVisibility(View.VISIBLE);
				layout_tv_downkeeptime.setVisibility(View.INVISIBLE);
			} else
			{
				layout_tv_downkeeptime.setText(dayM);
				// setUnit reads the static DateUtil.Type at this moment, so the label follows
				// whatever that field holds after the newGetCount call just above. Each of the
				// three countdowns calls it straight after its own count.
				setUnit(layout_tv_munit);
				layout_tv_munit.setVisibility(View.VISIBLE);
				layout_tv_downkeeptime.setVisibility(View.VISIBLE);
				layout_tv_munit.setTextColor(getResources().getColor(
						R.color.black));
			}

			// Empty strings become "--". Mileage gets a unit suffix, for example "5000" is shown
			// as "5000公里".
			layout_tv_upkeeptime.setText(info.getLastmaintaindate().equals("") ? "--"
					: info.getLastmaintaindate());
			layout_tv_keepmiles.setText(info.getLastmaintainmilleage().equals("") ? "--"
					: info.getLastmaintainmilleage() + "公里");

			// 保险
			String dayI = DateUtil.newGetCount(info.getDatenow(),
					info.getNextinsurancedate());
			System.out.println("保险\tinfo.getNextinsurancedate() = "
					+ info.getNextinsurancedate() + "; info.getDatenow() = "
					+ info.getDatenow());

			if (dayI == null)
			{
				layout_tv_iunit.setText("--");
				layout_tv_iunit.setTextColor(getResources().getColor(
						R.color.black));
				layout_tv_iunit.setVisibility(View.VISIBLE);
				layout_tv_downinsuretime.setVisibility(View.INVISIBLE);
			} else if (dayI.equals("text"))
			{
				if (StringUtils.isEmpty(info.getNextinsurancedate()))
				{
					layout_tv_iunit.setText("--");
					layout_tv_iunit.setTextColor(getResources().getColor(
							R.color.black));
				} else
				{
					layout_tv_iunit.setText(info.getNextinsurancedate());
					layout_tv_iunit.setTextColor(getResources().getColor(
							R.color.red3));
				}
				layout_tv_iunit.setVisibility(View.VISIBLE);
				layout_tv_downinsuretime.setVisibility(View.INVISIBLE);
			} else
			{
				layout_tv_downinsuretime.setText(dayI);
				setUnit(layout_tv_iunit);
				layout_tv_iunit.setVisibility(View.VISIBLE);
				layout_tv_downinsuretime.setVisibility(View.VISIBLE);
				layout_tv_iunit.setTextColor(getResources().getColor(
						R.color.black));
			}
			layout_tv_upinsuretime.setText(info.getLastinsuredate().equals("") ? "--"
					: info.getLastinsuredate());
			layout_tv_insuremiles.setText(info.getLastinsuremilleage().equals("") ? "--"
					: info.getLastinsuremilleage() + "公里");

			// 年检
			String dayY = DateUtil.newGetCount(info.getDatenow(),
					info.getNextyearcheckday());
			System.out.println("年检\tinfo.getNextyearcheckday() = "
					+ info.getNextyearcheckday() + "; info.getDatenow() = "
					+ info.getDatenow());
			if (dayY == null)
			{
				layout_tv_yunit.setText("--");
				layout_tv_yunit.setVisibility(View.VISIBLE);
				layout_tv_downmottime.setVisibility(View.INVISIBLE);
				layout_tv_yunit.setTextColor(getResources().getColor(
						R.color.black));
			} else if (dayY.equals("text"))
			{
				if (StringUtils.isEmpty(info.getNextyearcheckday()))
				{
					layout_tv_yunit.setText("--");
					layout_tv_yunit.setTextColor(getResources().getColor(
							R.color.black));
				} else
				{
					layout_tv_yunit.setText(info.getNextyearcheckday());
					layout_tv_yunit.setTextColor(getResources().getColor(
							R.color.red3));
				}
				layout_tv_yunit.setVisibility(View.VISIBLE);
				layout_tv_downmottime.setVisibility(View.INVISIBLE);
			} else
			{
				layout_tv_downmottime.setText(dayY);
				setUnit(layout_tv_yunit);
				layout_tv_yunit.setVisibility(View.VISIBLE);
				layout_tv_downmottime.setVisibility(View.VISIBLE);
				layout_tv_yunit.setTextColor(getResources().getColor(
						R.color.black));
			}
			layout_tv_buydate.setText(info.getBuydate().equals("") ? "--"
					: info.getBuydate());
			// The service button carries the displayed car's ID. onClick reads it to open that
			// car's service records.
			layout_btn_service.setTag(R.id.ET_CAR_ID, info.getId());
		}
	}

	// 设置单位
	private void setUnit(TextView tv_unit)
	{
		// 1-天；2-月；3-年

		switch (DateUtil.Type)
		{
		case 1:
			tv_unit.setText("天");
			break;
		case 2:
			tv_unit.setText("个月");
			break;
		case 3:
			tv_unit.setText("年");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.layout_btn_back:
			this.finishActivity();
			break;
		// Views with these IDs carry the car ID and the list position as tags. Tapping one hides
		// the list, shows that car, saves it as the default, and moves it to the front. For
		// example, tapping position 2 of [A,B,C] gives [C,A,B]. SetCarInfo looks up by ID, so it
		// is not affected by the reorder that follows.
		case R.id.relation_logo:
		case R.id.layout_img:
			if (v.getTag(R.id.ET_CAR_ID) != null)
			{
				layout_mycar.setVisibility(View.GONE);
				SetCarInfo(v.getTag(R.id.ET_CAR_ID).toString());
				// Builds the login JSON again with only the car ID changed. Saving it makes this
				// car the default that DoTask moves to the front on later loads.
				String login_back = ConfigHelper.SetUserJson(user.getToken(),
						user.getUserCode(), user.getUserNickName(), user.getUserTrueName(), user.getUserName(), user
								.getUserPwd(), user.getIsremember(), user.getUserID(), user.getFlag(),
						UserTypeEnum.User, v.getTag(R.id.ET_CAR_ID).toString(), "",user.getPhone(),user.getGoInfo(),user.getChckCar(),user.getIgpd());
				// 設置默認車輛
				ConfigHelper.SetSharePReferencesValue(
						"ETlogin2014", login_back,
						Context.MODE_PRIVATE, this);

				// 調整順序，設置到第一個
				CarInfo info = carInfos.get(StringUtils.SafeInt(
						v.getTag(R.id.ET_CAR_LIST_ID).toString(), 0));
				carInfos.remove(StringUtils.SafeInt(
						v.getTag(R.id.ET_CAR_LIST_ID).toString(), 0));
				carInfos.add(0, info);
				// Refills the adapter from carInfos so the list shows the new order.
				adapter.ClearData();
				adapter.AddMoreData(carInfos);
				adapter.notifyDataSetChanged();

			}
			break;
		case R.id.layout_btn_add:
			// The result comes back to onActivityResult, which tests the result code rather than
			// the request code.
			Intent intent = new Intent(this,
					com.allevan.activity.usercenter.car.AttentionCarActivity.class);
			intent.putExtra("classname", "MyCarsActivity");
			startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE.intValue());
			break;
		case R.id.layout_btn_car_help:
			Intent i = new Intent(this,MyCarGuideView.class);
			i.putExtra("et_carguide_isremove_head2014", true);
			startActivity(i);
			break;
		case R.id.item_btn_ok:
			// The type tag picks the action. "车主" opens CarInfoActivity with a CarDetailInfo built
			// from the view's tags. "关注" asks for confirmation before cancelling the follow. Any
			// other type does nothing.
			String type = v.getTag(R.id.ET_CAR_TYPE).toString();
			String carId = v.getTag(R.id.ET_CAR_ID).toString();// 车辆ID
			v.getTag(R.id.ET_CAR_MODE).toString();
			String carUserId = v.getTag(R.id.ET_CAR_USERID).toString();
			String Carcode = v.getTag(R.id.ET_CAR_CARCODE).toString();
			if (type.equals("车主"))
			{
				CarDetailInfo carDetailInfo = new CarDetailInfo();
				carDetailInfo.setModel(v.getTag(R.id.ET_CAR_MODE).toString());
				carDetailInfo.setCarcode(v.getTag(R.id.ET_CAR_CARCODE)
						.toString());
				carDetailInfo.setBuydate(v.getTag(R.id.ET_CAR_BUYDATE)
						.toString());
				carDetailInfo.setUsetype(v.getTag(R.id.ET_CAR_USERTYPE)
						.toString());
				carDetailInfo.setEnginecode(v.getTag(R.id.ET_CAR_ENGINECODE)
						.toString());
				carDetailInfo.setCarsign(v.getTag(R.id.ET_CAR_CARSIGN)
						.toString());
				carDetailInfo.setAttentioncode(v
						.getTag(R.id.ET_CAR_ATTENTIONCODE).toString());
				carDetailInfo.setUsername(v.getTag(R.id.ET_USERNAEM)
						.toString());
				carDetailInfo.setCarOwner(v.getTag(R.id.ET_CAROWNER)
						.toString());
				// The mobile tag is optional, so setMobile is called only when it is present.
				if(v.getTag(R.id.ET_MOBILE)!=null){
					carDetailInfo.setMobile(v.getTag(R.id.ET_MOBILE).toString());
				}
				Intent intent1 = new Intent(this,CarInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("etcardetailkey", carDetailInfo);
				intent1.putExtras(bundle);
				startActivity(intent1);

			} else if (type.equals("关注"))
			{
				final MyAlertDialog dialog = new MyAlertDialog(this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);

				dialog.setMessage("您确定要取消对" + Carcode + "的关注？");
				dialog.setNegativeButton("取消", new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
					}
				});
				dialog.setPositiveButton("确定", new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
						// Parameter order matters: CancelAttentionTask reads the user ID from
						// params[0] and the car ID from params[1].
						new CancelAttentionTask().execute(new String[] {
								carUserId, carId });
					}
				});
			}
			break;
		case R.id.layout_btn_down:
			// Shows the list again and scrolls to the top, where the default car sits after each
			// reorder.
			layout_mycar.setVisibility(View.VISIBLE);
			listView.setSelection(0);
			break;
		case R.id.layout_btn_service:
			// Reads the car ID that SetCarInfo stored on the button.
			IntentUtil.ShowCarServerRecord(this, v
					.getTag(R.id.ET_CAR_ID).toString(), UserTypeEnum.User
					.GetTypeValue(), null, null, null, null);

			break;
		case R.id.layout_mycar:
			layout_mycar.setVisibility(View.GONE);
			break;

		}

	}

	/**
	 * Fetches the user's cars off the main thread. The result handler then reorders the list,
	 * picks the car to show and may persist a new default.
	 */
	class DoTask extends AsyncTask<Void, Integer, CarInfoResult>
	{

		@Override
		protected CarInfoResult doInBackground(Void... params)
		{

			return ETFactory.Instance().CreateCarControl()
					.GetCarInfoList(user.getUserID());
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			layout_load.setVisibility(View.VISIBLE);
			// Ties the progress dialog to this task and lets the back key close it while loading.
			dialog.setAsyncTask(this, true);
			dialog.setBack2Close(true);
			dialog.show();
		}

		@Override
		protected void onPostExecute(CarInfoResult result)
		{
			super.onPostExecute(result);
			// Turns back-to-close off before cancelling the dialog, so the setting does not carry
			// over to later use of the same dialog.
			dialog.setBack2Close(false);
			dialog.cancel();

			adapter.ClearData();
			// With no cars, the adapter is left empty and AttentionCarActivity is opened with
			// isClose and request code 0. The method returns before the loading layout is hidden
			// and before carInfos is replaced.
			if (result == null || result.getList() == null
					|| result.getList().size() == 0)
			{

				Intent intent = new Intent(
						MyCarsActivity.this,
						com.allevan.activity.usercenter.car.AttentionCarActivity.class);
				intent.putExtra("classname", "MyCarsActivity");
				intent.putExtra("isClose", true);
				startActivityForResult(intent, 0);
				return;
			}
			layout_load.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			layout_service.setVisibility(View.VISIBLE);

			// Re-reads the preference instead of using the user field, because picking a car,
			// adding one or cancelling a follow may have rewritten the stored car ID since that
			// field was loaded.
			User sUser = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", Context.MODE_PRIVATE,
					MyCarsActivity.this);
			carInfos = result.getList();

			// If several cars match, the last match's index is kept. For example, with [A,B,C] and
			// a stored default of C, the index is 2 and the list becomes [C,A,B]. If the stored ID
			// is not in the list, the order is unchanged and SetCarInfo finds nothing to show.
			int defaultCarIndex = -1;
			for (CarInfo info : carInfos)
			{
				if (info.getId().equals(sUser.getCarID()))
				{
					defaultCarIndex = carInfos.indexOf(info);
				}
			}

			if (defaultCarIndex != -1)
			{
				CarInfo info = carInfos.get(defaultCarIndex);
				carInfos.remove(defaultCarIndex);
				carInfos.add(0, info);
			}

			adapter.AddMoreData(carInfos);
			listView.setAdapter(adapter);
			// A non-empty stored ID is shown, unless a push jump is pending. The push car ID then
			// wins, or the stored ID if the push ID is empty. The flag is cleared so later reloads
			// do not repeat the jump.
			if (StringUtils.isNotEmpty(sUser.getCarID()))
			{
				if (isPushJump)
				{
					isPushJump = false;
					/** 当有车辆时，接收GO推过来的pushword信息，跳转当前车辆信息页面 */
					SetCarInfo(pushJumpCarID.isEmpty() ? sUser.getCarID()
							: pushJumpCarID);
				} else
				{
					SetCarInfo(sUser.getCarID());
				}
			} else
			{
				// No default is stored, for example after a cancelled follow cleared it. The first
				// car in the result is saved as the default and then displayed, again with a
				// pending push jump taking precedence once.
				String login_back = ConfigHelper.SetUserJson(user.getToken(), user.getUserCode(), user
						.getUserNickName(), user.getUserTrueName(), user.getUserName(), user.getUserPwd(), user
						.getIsremember(), user.getUserID(), user.getFlag(), UserTypeEnum.User, carInfos
						.get(0).getId(), "",user.getPhone(),user.getGoInfo(),user.getChckCar(),user.getIgpd());
				// 設置默認車輛
				ConfigHelper.SetSharePReferencesValue(
						"ETlogin2014", login_back,
						Context.MODE_PRIVATE, MyCarsActivity.this);

				if (isPushJump)
				{
					isPushJump = false;
					/** 当有车辆时，接收GO推过来的pushword信息，跳转当前车辆信息页面 */
					SetCarInfo(pushJumpCarID.isEmpty() ? carInfos.get(0)
							.getId() : pushJumpCarID);
				} else
				{
					SetCarInfo(carInfos.get(0).getId());
				}
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// When the inherited isShow flag is set, back goes straight to the base class. Otherwise,
		// while the list overlay is visible, back only hides it and the key is consumed.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK)
		{
			if (isShow)
			{
				return super.onKeyDown(keyCode, event);
			}
			if (layout_mycar.getVisibility() == View.VISIBLE)
			{
				layout_mycar.setVisibility(View.GONE);
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set in onCreate from the launching intent. isPushJump is cleared once DoTask has honoured
	 * it.
	 */
	private boolean isPushJump;
	private String pushJumpCarID;

	/**
	 * Cancels following a car. The second parameter, the car ID, is kept in pushID so
	 * onPostExecute can pass it to delPushLogByPushId together with the user ID.
	 */
	class CancelAttentionTask extends AsyncTask<String, Integer, Current>
	{

		private String pushID;
		private String uid;

		@Override
		protected Current doInBackground(String... params)
		{
			uid = params[0];
			pushID = params[1];
			return ETFactory.Instance().CreateCarControl()
					.CancelAttention(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(Current result)
		{

			if (result != null)
			{
				// Only a ret of "0" clears the stored car ID and reloads the list. The push log
				// deletion and the toast happen for any non-null result. A null result does
				// nothing.
				if (result.getRet().equals("0"))
				{
					// 重新設置劃派車ID
					String login_back = ConfigHelper.SetUserJson(user.getToken(),
							user.getUserCode(), user.getUserNickName(), user.getUserTrueName(), user.getUserName(),
							user.getUserPwd(), user.getIsremember(), user.getUserID(), user.getFlag(),
							UserTypeEnum.User, "", "",user.getPhone(),user.getGoInfo(),user.getChckCar(),user.getIgpd());
					// 設置默認車輛
					com.allevan.utils.ConfigHelper.SetSharePReferencesValue(
							"ETlogin2014", login_back,
							Context.MODE_PRIVATE, MyCarsActivity.this);

					new DoTask().execute();
				}

				PushSqlite.delPushLogByPushId(uid, pushID);
				Toast.makeText(MyCarsActivity.this, result.getMsg(),Toast.LENGTH_LONG).show();

				super.onPostExecute(result);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Matches on the result code, not the request code, so a return from either
		// AttentionCarActivity launch that carries ET_REQUEST_CODE and data is handled here. The
		// returned carID becomes the default, the list reloads and the overlay is hidden.
		if (resultCode == EtuiConfig.ET_REQUEST_CODE.intValue() && data != null)
		{
			String carID = data.getStringExtra("carID");
			String login = ConfigHelper.SetUserJson(user.getToken(), user.getUserCode(),
					user.getUserNickName(), user.getUserTrueName(), user.getUserName(), user.getUserPwd(), user
							.getIsremember(), user.getUserID(), user.getFlag(), UserTypeEnum.User,
					carID, "",user.getPhone(),user.getGoInfo(),user.getChckCar(),user.getIgpd());
			com.allevan.utils.ConfigHelper.SetSharePReferencesValue("ETlogin2014",
					login, Context.MODE_PRIVATE, this);
			new DoTask().execute();

			layout_mycar.setVisibility(View.GONE);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
