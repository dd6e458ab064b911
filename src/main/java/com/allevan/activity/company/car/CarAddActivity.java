/*
 * Collects the details of a new company car on one form, checks them and sends them to the server
 * in the background. Rows either open child screens (model, plate, vehicle type, remark), open
 * dialogs (use type, dates), or swap in an inline text field. Each choice is written into the
 * shared `info` object and into cached strings that refill the editors. Any click first calls
 * `getInputStr`, so a pending inline edit is saved before the next action. Saving checks `info`,
 * asks for confirmation, runs `AddCarTask`, and on success opens the user screen for the new car
 * ID.
 */
package com.allevan.activity.company.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.dialog.CommonDialog;
import com.allevan.dialog.DialogEntity;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.AddCarInfo;
import com.allevan.entity.company.CarInfo;
import com.allevan.entity.company.CarResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.car.CarModel;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.allevan.widget.time.JudgeDate;
import com.allevan.widget.time.ScreenInfo;
import com.allevan.widget.time.WheelMain;
import com.zenleren.activity.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能描述：<br/>
 * 车辆添加
 * 
 */
public class CarAddActivity extends Activity implements OnClickListener,
		OnKeyListener {
	/**
	 * Holds everything the form has gathered and is the only source `setClick` checks and
	 * `AddCarTask` sends; each picker, dialog and inline editor writes into it.
	 */
	AddCarInfo info = new AddCarInfo();
	RelativeLayout relation_car_number, relation_car_type,relation_car_version;
	LinearLayout relation_car_remarktip;
	RelativeLayout relation_quality, relation_engine_number;
	RelativeLayout relation_distinguish_number, relation_buydate,
			relation_mileage, relation_mature;
	TextView car_number, car_type,car_version;
	TextView car_remark_show;
	TextView car_car_remark;
	TextView tv_quality, tv_engine_number, tv_distinguish_number,
			tv_buydate, tv_mileage, tv_mature;
	/**
	 * Records which row was tapped last, from 1 to 8. Once the inspection-date row sets 8, the `<
	 * 8` guards stop the other rows from changing it.
	 */
	private int et_num = 0;
	/**
	 * Request codes passed to `startActivityForResult`; `onActivityResult` switches on them to
	 * decide which part of `info` the returned extras fill.
	 */
	public final static int REQUEST_EVENT_NUM = 1;
	public final static int REQUEST_EVENT_TYPE = 2;
	public final static int REQUEST_EVENT_CAR_TYPE = 3;
	public final static int REQUEST_EVENT_CAR_REMARKTIP = 4;
	EditText et_engine_number, et_distinguish_number, et_mileage,et_car_brand_type;
Button layout_btn_more;
	@SuppressLint("SimpleDateFormat")
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public static final String ACTION_CHOOSE_NUM = "com.allevan.activity.company.car.CarAddNumActivity";
	public static final String ACTION_CHOOSE_TYPE = "com.allevan.activity.company.car.CarTypeActivity";
	/**
	 * Extra keys under which the model picker and plate picker return their results;
	 * `onActivityResult` reads them back with these same constants.
	 */
	public static final String EXTRA_CHOOSE_NUM = "number";
	public static final String EXTRA_CHOOSE_TYPE = "type";
	public static final String EXTRA_CHOOSE_SERIES = "series";
	public static final String EXTRA_CHOOSE_OUT = "out";
	MyApplication application;
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	/**
	 * Replaced on every `showTime` call; the confirm listener of that call's dialog reads the
	 * chosen date from it.
	 */
	WheelMain wheelMain;
	/**
	 * 车辆型号LIST
	 */
	public static List<CarModel> carTypeList;
	/**
	 * The two use-type options built by `GetUseTypeList` and handed to the `CommonDialog` each
	 * time the use-type row is tapped.
	 */
	List<DialogEntity> dialogEntities;
	/**
	 * Last saved values of each field. The inline editors are refilled from these when reopened,
	 * and `quality` sets the default selection of the use-type dialog.
	 */
	String quality, engineNum, distinguishNum, buydate, mileage, mature,carBrandType;
	/**
	 * Values returned by the plate and model pickers, kept for building the row labels.
	 */
	String carNum, version, series, outVolume;
	/**
	 * Progress dialog that stays on screen while `AddCarTask` runs; `onPreExecute` shows it and
	 * `onPostExecute` dismisses it.
	 */
	MyProgressDialog dialog;
	User user;

	ImageView jt_car_brand_right,jt_distinguish_number,jt_engine_number,jt_mileage;
	TextView show_brand_type,car_brand_type,show_engine_number,show_distinguish_number,show_mileage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_add_layout);
		InitControlsAndBind();
	}

	// 初始化
	private void InitControlsAndBind() {
		// Registers with the application so that `application.finishActivity` can close this
		// screen later from the back button, the cancel path and the save path.
		application = (MyApplication) getApplication();
		application.addActivity(this);
		// The company ID is taken from the stored user's ID. `setClick` rejects saving while it is
		// empty.
		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0, this);
		info.setCompanyID(user.getUserID());
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		this.layout_btn_more = (Button) findViewById(R.id.layout_btn_more);
		// 车辆备注
		car_remark_show = (TextView) findViewById(R.id.car_remark_show);
		car_car_remark=(TextView) findViewById(R.id.car_car_remark);
		// 车辆型号
		car_type = (TextView) findViewById(R.id.car_type);
		car_version = (TextView) findViewById(R.id.car_version);
		// 车牌号码
		car_number = (TextView) findViewById(R.id.car_number);
		// 使用性质
		tv_quality = (TextView) findViewById(R.id.tv_quality);
		// 发动机编号
		tv_engine_number = (TextView) findViewById(R.id.tv_engine_number);
		// 车辆区分号
		tv_distinguish_number = (TextView) findViewById(R.id.tv_distinguish_number);
		// 购买时间
		tv_buydate = (TextView) findViewById(R.id.tv_buydate);
		// 当前里程
		tv_mileage = (TextView) findViewById(R.id.tv_mileage);
		// 年检日期
		tv_mature = (TextView) findViewById(R.id.tv_mature);
		relation_car_remarktip = (LinearLayout) findViewById(R.id.relation_car_remarktip);
		relation_car_type = (RelativeLayout) findViewById(R.id.relation_car_type);
		
		relation_car_version = (RelativeLayout) findViewById(R.id.relation_car_version);

		
		relation_car_number = (RelativeLayout) findViewById(R.id.relation_car_number);
		relation_quality = (RelativeLayout) findViewById(R.id.relation_quality);
		relation_engine_number = (RelativeLayout) findViewById(R.id.relation_engine_number);
		relation_distinguish_number = (RelativeLayout) findViewById(R.id.relation_distinguish_number);

		relation_buydate = (RelativeLayout) findViewById(R.id.relation_buydate);
		relation_mileage = (RelativeLayout) findViewById(R.id.relation_mileage);
		relation_mature = (RelativeLayout) findViewById(R.id.relation_mature);
		
		
		et_car_brand_type = (EditText) findViewById(R.id.et_car_brand_type);
		// 发动机编号
		et_engine_number = (EditText) findViewById(R.id.et_engine_number);
		// 车辆区分号
		et_distinguish_number = (EditText) findViewById(R.id.et_distinguish_number);
		// 当前里程
		et_mileage = (EditText) findViewById(R.id.et_mileage);
		
		// The four help icons all open the same `layout_car_pass` overlay; tapping the overlay or
		// pressing back hides it again.
		this.findViewById(R.id.img_unknown_quality).setOnClickListener(this);
		this.findViewById(R.id.img_unknown_engine).setOnClickListener(this);
		this.findViewById(R.id.img_unknown_car).setOnClickListener(this);
		this.findViewById(R.id.img_unknown_brand).setOnClickListener(this);
		
		
		this.findViewById(R.id.layout_car_pass).setOnClickListener(this);
		
		// Enter in any of the four inline editors triggers a save through `onKey`.
		et_car_brand_type.setOnKeyListener(this);
		et_engine_number.setOnKeyListener(this);
		et_distinguish_number.setOnKeyListener(this);
		et_mileage.setOnKeyListener(this);
		
		this.jt_car_brand_right=(ImageView)this.findViewById(R.id.jt_car_brand_right);
		this.show_brand_type=(TextView)this.findViewById(R.id.show_brand_type);
		this.car_brand_type=(TextView)this.findViewById(R.id.car_brand_type);
		this.show_engine_number=(TextView)this.findViewById(R.id.show_engine_number);
		this.jt_engine_number=(ImageView)this.findViewById(R.id.jt_engine_number);
		this.show_distinguish_number=(TextView)this.findViewById(R.id.show_distinguish_number);
	this.jt_distinguish_number=(ImageView)this.findViewById(R.id.jt_distinguish_number);	
	this.show_mileage=(TextView)this.findViewById(R.id.show_mileage);	
	this.jt_mileage=(ImageView)this.findViewById(R.id.jt_mileage);	
	
		this.relation_car_remarktip.setOnClickListener(this);
		car_brand_type.setOnClickListener(this);
		
		// The engine and identification rows listen on their label text views, while mileage
		// listens on its whole row; `showEditView` checks these same IDs.
		relation_car_type.setOnClickListener(this);
		relation_car_version.setOnClickListener(this);
		relation_car_number.setOnClickListener(this);
		relation_quality.setOnClickListener(this);
		tv_engine_number.setOnClickListener(this);
		tv_distinguish_number.setOnClickListener(this);
		relation_buydate.setOnClickListener(this);
		relation_mileage.setOnClickListener(this);
		relation_mature.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		this.layout_btn_more.setOnClickListener(this);
		// Created once and reused for every save attempt.
		dialog = new MyProgressDialog(this, "正在保存...");
		this.layout_tv_title.setText("添加车辆");
		// Builds the use-type options before the user can open that dialog.
		this.GetUseTypeList();
		
		// Opens the model picker straight away. If the user leaves it without choosing while the
		// label still reads the placeholder checked in `onActivityResult`, this screen closes.
		onClick(this.relation_car_version);
	}

	@Override
	public void onClick(View v) {
		// Commits any visible inline editor into its label and `info` before handling the tap.
		// Without this, a value typed without pressing Enter would be lost or left out of
		// validation.
		this.getInputStr();// 防止没有键盘回车事件
		switch (v.getId()) {
		case R.id.layout_btn_back:
			this.closeKey();
			application.finishActivity(CarAddActivity.this);
			break;
		case R.id.img_unknown_quality:
		case R.id.img_unknown_engine:
		case R.id.img_unknown_car:
		case R.id.img_unknown_brand:
			// All help icons share one overlay, so they need no separate handling.
			this.findViewById(R.id.layout_car_pass).setVisibility(View.VISIBLE);
			break;
		case R.id.car_brand_type:
			showEditView(v);
			break;
		case R.id.relation_car_version: // 车辆型号
			// Starts the brand picker with `REQUEST_EVENT_TYPE`; its result fills the brand,
			// series, model and displacement IDs.
			if (et_num < 8)
				et_num = 1;
			IntentUtil.ShowActivityForResult(this,
					CarBrandActivity.class, REQUEST_EVENT_TYPE);
			this.closeKey();
			break;
		case R.id.relation_car_type:	// 车辆类型
			// `isShowType` is passed so the series screen can return a vehicle type
			// (`carType`/`carTypeId`) rather than a model.
			Intent intent=new Intent(this,CarSeriesActivity.class);
			intent.putExtra("isShowType", true);
			startActivityForResult(intent, REQUEST_EVENT_CAR_TYPE);
			break;
		case R.id.relation_car_number: // 车牌号
			if (et_num < 8)
				et_num = 2;
			// 车牌号
			String carCode = StringUtils.SafeString(car_number.getTag(R.id.ET_CAR_CARCODE));
			// These tags were set by the last plate result. Passing them back lets the plate
			// picker open on the previous province, area and number; before any plate is chosen,
			// `SafeString` stands in for the missing tags.
			String firstId = StringUtils.SafeString(car_number.getTag(R.id.ET_CAR_ID));
			String lastId = StringUtils.SafeString(car_number.getTag(R.id.ET_CAR_LIST_ID));
			IntentUtil.ShowCarAddNumber(CarAddActivity.this,firstId,lastId,carCode);
			this.closeKey();
			break;
		case R.id.relation_quality: // 使用性质
			if (et_num < 8)
				et_num = 3;
			// The last chosen use-type ID becomes the dialog's default, or 0 when none has been
			// chosen yet. For example, after choosing the operating option, `quality` is "1" and
			// the dialog opens with ID 1 selected.
			int defaultid = StringUtils.SafeInt(quality, 0);
			CommonDialog dialog = new CommonDialog(this,
					R.style.psDialog, 2,defaultid);
			
			// Fills the dialog from the shared two-item list; `UpdateCustomerView` is the method
			// that stores a selection into the label, `info` and `quality`.
			dialog.AddData(dialogEntities);
			dialog.show();
			this.closeKey();
			
			break;
		case R.id.tv_engine_number: // 发动机编号
			if (et_num < 8)
				et_num = 4;
			// Swaps the engine-number label for its editor; the value is committed later by
			// `getInputStr`.
			showEditView(v);
			break;
		case R.id.tv_distinguish_number: // 车辆区分号
			if (et_num < 8)
				et_num = 5;
			showEditView(v);
			break;
		case R.id.relation_buydate: // 购买日期
			if (et_num < 8)
				et_num = 6;
			// Purchase date picker, with years limited to the current year.
			showTime(tv_buydate, true);
			this.closeKey();
			break;
		case R.id.relation_mileage: // 当前里程
			if (et_num < 8)
				et_num = 7;
			showEditView(v);
			break;
		case R.id.relation_mature: // 年检日期
			// Set without the guard, so from here on `et_num` stays 8.
			et_num = 8;
			this.closeKey();
			showTime(tv_mature, false);
			break;
		// 车辆备注提示
		case R.id.relation_car_remarktip:
			Intent i = new Intent(this, AddCarRemarkActivity.class);
			// Passes the current remark text so the remark screen can open with it; the result
			// comes back under `REQUEST_EVENT_CAR_REMARKTIP`.
			i.putExtra("content", car_remark_show.getText().toString());
			startActivityForResult(i, REQUEST_EVENT_CAR_REMARKTIP);
			break;
		case R.id.layout_car_pass:
			this.findViewById(R.id.layout_car_pass).setVisibility(View.GONE);
			break;
		case R.id.layout_btn_more:
			// By this point `getInputStr` has already run at the top of `onClick`, so `setClick`
			// checks the committed values.
			setClick();
			this.closeKey();
			break;
		}

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter moves focus to the save button and then simulates tapping it. That commits the
		// open editor and starts validation.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {// 回车事件
			this.layout_btn_more.setFocusable(true);
			this.layout_btn_more.setFocusableInTouchMode(true);
			this.layout_btn_more.requestFocus();
			this.layout_btn_more.requestFocusFromTouch();
			this.onClick(this.layout_btn_more);
		}
		// Returns false so the key event still reaches the editor's default handling.
		return false;
	}

	private void setClick() {
		// Checks run in form order and stop at the first failure with one toast: model, plate
		// (area and code), use type, then engine code and identification code (only when filled
		// in), mileage length, and the inspection date.
		if (StringUtils.isEmpty(info.getCompanyID())||StringUtils.isEmpty(info.getModelsID())||StringUtils.isEmpty(info.getSeriesID())) {
			Toast.makeText(this, "请选择车辆型号", Toast.LENGTH_SHORT).show();
			
		} else if (StringUtils.isEmpty(info.getArea())
				|| StringUtils.isEmpty(info.getCarCode())) {
			Toast.makeText(this, "请输入车牌号码", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.isEmpty(info.getUseType())){
			Toast.makeText(this,"请选择使用性质",Toast.LENGTH_SHORT).show();
		}
		else if (StringUtils.isNotEmpty(info.getEngineCode())&&!this.is_number_alpha(info.getEngineCode())) {
			Toast.makeText(this, "发动机号码只能输入英文和数字", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.isNotEmpty(info.getCarSign())&&!this.is_number_alpha(info.getCarSign())) {
			Toast.makeText(this, "车辆识别代号只能输入英文和数字", Toast.LENGTH_SHORT).show();
		}
		else if(info.getMileage().length()>6){
			Toast.makeText(this, "当前里程最多6位", Toast.LENGTH_SHORT).show();
		} 		
		else if(StringUtils.isEmpty(info.getYearCheckDate())){
			Toast.makeText(this, "请选择年检到期日期", Toast.LENGTH_SHORT).show();
		}
		else {
			// Shows the plate text in the prompt, because the plate cannot be changed after the
			// car is created.
			final MyAlertDialog dialog = new MyAlertDialog(this);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setMessage(String.format("车牌号码一经确认不可修改，确定为%s创建车辆？", StringUtils.SafeString(car_number.getText())));
			// The button labelled "back" only dismisses. The save is started by the negative
			// button, which is labelled "confirm".
			dialog.setPositiveButton("返回", new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();

						}
					});
			dialog.setNegativeButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sends the current `info`. The progress dialog is shown by the task's
							// `onPreExecute`.
							new AddCarTask().execute(info);
							dialog.dismiss();
						}

					});

		}
	}

	
	
	
	public boolean is_number_alpha(String number) {
        // Returns false for null. The pattern needs at least one ASCII letter or digit and nothing
        // else, so "AB12" passes while "AB-12" and a blank string fail.
        if (number == null)
        {
            return false;
        }
        
        return number.matches("^[A-Za-z0-9]+$");
    }
	
	/**
	 * 获取使用性质列表
	 */
	private void GetUseTypeList() {
		// Builds exactly two options: ID "2" for non-operating and ID "1" for operating. These IDs
		// end up in `info.setUseType` and are sent to the server.
		dialogEntities = new ArrayList<DialogEntity>();
		for (int i = 0; i < 2; i++) {
			DialogEntity et = new DialogEntity();
			if (i == 0) {
				et.setId("2");
				et.setValue("非营运");
				et.setChecked(false);
				dialogEntities.add(et);
			} else if (i == 1) {
				et.setId("1");
				et.setValue("营运");
				et.setChecked(false);
				dialogEntities.add(et);
			}

		}
	}

	/**
	 * 更新使用性质
	 * 
	 * @param data
	 */
	public void UpdateCustomerView(DialogEntity data) {
		// Keeps the display label, the value sent to the server and the cached default for the
		// next dialog in step.
		tv_quality.setText(data.getValue());
		info.setUseType(data.getId());
		quality = data.getId();
	}




	/**
	 * 显示时间选择
	 * 
	 * @param textView
	 *            显示组件
	 * @param justEndNow
	 *            是否截止到今年，true表示最大年份为当前年份，false表示为2100
	 */
	public void showTime(final TextView textView, boolean justEndNow) {
		// Builds a date-wheel dialog that starts from the date already shown in `textView`, or
		// from today. On confirm it writes the chosen date to the label, cached field and `info`
		// entry that match the view's ID.
		final MyAlertDialog myAlertDialog;
		// Hides the keyboard for each inline editor so it does not cover the date wheels.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(et_engine_number.getWindowToken(), 0); 
		imm.hideSoftInputFromWindow(et_distinguish_number.getWindowToken(), 0); 	
		imm.hideSoftInputFromWindow(et_mileage.getWindowToken(), 0); 	
		imm.hideSoftInputFromWindow(et_car_brand_type.getWindowToken(), 0); 	
											
		LayoutInflater inflate = LayoutInflater
				.from(CarAddActivity.this);
		View timepickerview = inflate.inflate(R.layout.timepicker,
				null, false);
		ScreenInfo screenInfo = new ScreenInfo(CarAddActivity.this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		// Reads the current label. Text that is not a `yyyy-MM-dd` date, such as a placeholder,
		// leaves the calendar on today.
		String time = textView.getText().toString();
		// 日期若为空则使用当前日期
		Calendar calendar = Calendar.getInstance();
		// 修改的日期的年，月，日不为空！  
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				// If parsing still fails, the exception is only printed and the calendar keeps
				// today's date.
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// `Calendar.MONTH` counts from zero, so "2015-03-07" gives year 2015, month 2 and day 7;
		// `initDateTimePicker` receives them in that form.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE); 
		if (justEndNow) {
			// The year range is set through static setters, so it must be set before
			// `initDateTimePicker` and it applies to every `WheelMain` until the next call.
			// Purchase dates run from 1914 to the current year, inspection dates from 1914 to
			// 2100.
			WheelMain.setSTART_YEAR(1914);
			WheelMain.setEND_YEAR(Calendar.getInstance().get(Calendar.YEAR));
		} else {
			WheelMain.setSTART_YEAR(1914);
			WheelMain.setEND_YEAR(2100);
		}

		wheelMain.initDateTimePicker(year, month, day);
		myAlertDialog = new MyAlertDialog(CarAddActivity.this);
		myAlertDialog.setMessage("选择时间");
		myAlertDialog.setView(timepickerview);
		myAlertDialog.setPositiveButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						myAlertDialog.dismiss();
					}
				});
		myAlertDialog.setNegativeButton("确定", new OnClickListener() {
					@Override
					public void onClick(View v) {
						myAlertDialog.dismiss();
						// The same dialog serves both date rows, so the target is chosen by the ID
						// of the view that was passed in.
						if (textView.getId() == R.id.tv_buydate) {
							buydate = wheelMain.getTime();
							tv_buydate.setText(wheelMain.getTime());
							info.setBuyDate(wheelMain.getTime());
						}
						if (textView.getId() == R.id.tv_mature) {
							mature = wheelMain.getTime();
							tv_mature.setText(wheelMain.getTime());
							info.setYearCheckDate(wheelMain.getTime());
						}
					}
				});
	}
	//针对控件回显示数据显示
	/**
	 * 将点击的项切换为输入框，并回显已输入的数据
	 * @param v
	 */
	public void showEditView(View v) {
		
		// Each branch hides the label, arrow and help icon of one row and shows its editor. It
		// refills the editor from the cached value, focuses it and opens the soft keyboard;
		// `getInputStr` reverses all of this.
		if (v.getId() == R.id.tv_engine_number) {
			// The editor is refilled only when a value was saved before. `getInputStr` clears each
			// editor on commit, so an empty cache leaves it blank.
			if(StringUtils.isNotEmpty(engineNum))
			{
	        	 et_engine_number.setText(engineNum);
	         }
			tv_engine_number.setVisibility(View.GONE);
			this.findViewById(R.id.img_unknown_engine).setVisibility(View.GONE);
			
			this.show_engine_number.setVisibility(View.GONE);
			this.jt_engine_number.setVisibility(View.GONE);
										
			et_engine_number.setVisibility(View.VISIBLE);
			et_engine_number.setFocusable(true);
			et_engine_number.setFocusableInTouchMode(true);
			et_engine_number.requestFocus();
			et_engine_number.requestFocusFromTouch();
			// Places the cursor in the refilled text.
			UIHelper.setCursor(et_engine_number);
            InputMethodManager inputManager =(InputMethodManager)et_engine_number.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.showSoftInput(et_engine_number,0);
			
		}
		if (v.getId() == R.id.tv_distinguish_number) {
			if(StringUtils.isNotEmpty(distinguishNum))
			{
	        	 et_distinguish_number.setText(distinguishNum);
	         }
			tv_distinguish_number.setVisibility(View.GONE);
			
			this.show_distinguish_number.setVisibility(View.GONE);
			this.jt_distinguish_number.setVisibility(View.GONE);
			
			
			this.findViewById(R.id.img_unknown_car).setVisibility(View.GONE);
			et_distinguish_number.setVisibility(View.VISIBLE);
			et_distinguish_number.setFocusable(true);
			et_distinguish_number.setFocusableInTouchMode(true);
			et_distinguish_number.requestFocus();
			et_distinguish_number.requestFocusFromTouch();
			UIHelper.setCursor(et_distinguish_number);
            InputMethodManager inputManager =(InputMethodManager)et_distinguish_number.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.showSoftInput(et_distinguish_number,0);
		
		}
		// Mileage matches on the row ID, not the label, because its click listener is on the row.
		if (v.getId() == R.id.relation_mileage) {
			if(StringUtils.isNotEmpty(mileage))
			{
	        	 et_mileage.setText(mileage);
	         }
			tv_mileage.setVisibility(View.GONE);
			
			this.show_mileage.setVisibility(View.GONE);
			this.jt_mileage.setVisibility(View.GONE);
			
			
			et_mileage.setVisibility(View.VISIBLE);
			et_mileage.setFocusable(true);
			et_mileage.setFocusableInTouchMode(true);
			et_mileage.requestFocus();
			et_mileage.requestFocusFromTouch();
            InputMethodManager inputManager =(InputMethodManager)et_mileage.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.showSoftInput(et_mileage,0);
			
		}
		// The brand-model field is opened from its label view `car_brand_type`.
		if (v.getId() == R.id.car_brand_type) {
			if(StringUtils.isNotEmpty(carBrandType))
			{
	        	 et_car_brand_type.setText(carBrandType);
	         }
			car_brand_type.setVisibility(View.GONE);

			this.show_brand_type.setVisibility(View.GONE);
			this.jt_car_brand_right.setVisibility(View.GONE);
			this.findViewById(R.id.img_unknown_brand).setVisibility(View.GONE);
			this.et_car_brand_type.setVisibility(View.VISIBLE);
			this.et_car_brand_type.setFocusable(true);
			this.et_car_brand_type.setFocusableInTouchMode(true);
			this.et_car_brand_type.requestFocus();
			this.et_car_brand_type.requestFocusFromTouch();
            InputMethodManager inputManager =(InputMethodManager)et_car_brand_type.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et_car_brand_type,0);
			
		}
	}
	
	public void getInputStr() {// 再失去焦点的时候从新赋值
		// Each visible editor is committed in turn: its text goes to the cached string and to
		// `info`, its label shows the text or the "optional" placeholder, and the editor is hidden
		// and cleared. Editors that are already hidden are left alone, so calling this again does
		// nothing.
		if (et_engine_number.getVisibility() == View.VISIBLE) {
			
			tv_engine_number.setVisibility(View.VISIBLE);
			this.show_engine_number.setVisibility(View.VISIBLE);
			this.jt_engine_number.setVisibility(View.VISIBLE);
			
			et_engine_number.setVisibility(View.GONE);
			this.findViewById(R.id.img_unknown_engine).setVisibility(View.VISIBLE);
			
			// The raw text is stored in `info` even when it is empty, so clearing the field also
			// clears the value that would be sent.
			engineNum = et_engine_number.getText().toString(); // 发动机编号!
			if(StringUtils.isNotEmpty(et_engine_number.getText().toString())){
			tv_engine_number.setText(et_engine_number.getText().toString());
			}else{
				tv_engine_number.setText("非必填");
				
			}
			info.setEngineCode(engineNum);
			 et_engine_number.setText("");
		}
		if (et_distinguish_number.getVisibility() == View.VISIBLE) {
			tv_distinguish_number.setVisibility(View.VISIBLE);
			this.show_distinguish_number.setVisibility(View.VISIBLE);
			this.jt_distinguish_number.setVisibility(View.VISIBLE);
			et_distinguish_number.setVisibility(View.GONE);
			
			this.findViewById(R.id.img_unknown_car).setVisibility(View.VISIBLE);
			distinguishNum = et_distinguish_number.getText().toString();// 车辆区分号
			if(StringUtils.isNotEmpty(et_distinguish_number.getText().toString())){
			tv_distinguish_number.setText(et_distinguish_number.getText()
					.toString());// 车辆区分号
			}else{
				tv_distinguish_number.setText("非必填");
				
			}
			info.setCarSign(distinguishNum);

			 et_distinguish_number.setText("");
		}
		// Mileage resets the label and cache first, then replaces them only when text was entered.
		if (et_mileage.getVisibility() == View.VISIBLE) {
			tv_mileage.setVisibility(View.VISIBLE);
			this.show_mileage.setVisibility(View.VISIBLE);
			this.jt_mileage.setVisibility(View.VISIBLE);
			et_mileage.setVisibility(View.GONE);
			tv_mileage.setText("非必填");
			this.mileage="";
			if(StringUtils.isNotEmpty(et_mileage.getText().toString())){
			tv_mileage.setText(et_mileage.getText().toString());
			this.mileage=et_mileage.getText().toString();
			}
			info.setMileage(mileage);
			et_mileage.setText("");
		}
		
		if (et_car_brand_type.getVisibility() == View.VISIBLE) {
			car_brand_type.setVisibility(View.VISIBLE);
			this.show_brand_type.setVisibility(View.VISIBLE);
			this.jt_car_brand_right.setVisibility(View.VISIBLE);
			this.findViewById(R.id.img_unknown_brand).setVisibility(View.VISIBLE);
			et_car_brand_type.setVisibility(View.GONE);
			this.carBrandType="";
			// The emptiness check trims, but the cache keeps the untrimmed text. A value of only
			// spaces therefore saves as empty, while "  X " is shown trimmed and sent with its
			// spaces.
			if(StringUtils.isNotEmpty(et_car_brand_type.getText().toString().trim())){
				car_brand_type.setText(et_car_brand_type.getText().toString().trim());
				this.carBrandType=et_car_brand_type.getText().toString();
			}
			info.setBrandModels(carBrandType);
			et_car_brand_type.setText("");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result only writes to `info` when the child returned `RESULT_OK`, except the model
		// picker, whose cancel path can close this screen.
		switch (requestCode) {
		case REQUEST_EVENT_NUM:
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				carNum = bundle.getString(CarAddActivity.EXTRA_CHOOSE_NUM);
				String strArea = bundle.getString("Province");
				String areaId = bundle.getString("AreaId");
				String lastAreaId = bundle.getString("LastAreaId");
				String lastAreaName = bundle.getString("LastAreaName");
				Log.i("car area id ：", "*******************:" + areaId);
				// The label joins province, number and last area name. For example, "X", "12345"
				// and "Y" give "X12345Y".
				car_number.setText(new StringBuilder(String.valueOf(strArea)).append(carNum).append(lastAreaName).toString());
				// Keeps the raw parts on the label view so the next tap on the plate row can pass
				// them back to the picker.
				car_number.setTag(R.id.ET_CAR_CARCODE, carNum);
				car_number.setTag(R.id.ET_CAR_ID, areaId);
				car_number.setTag(R.id.ET_CAR_LIST_ID,lastAreaId);
				info.setArea(areaId);
				info.setCarCode(carNum);
				info.setCarArea_last(lastAreaId);
			}
			break;
		case REQUEST_EVENT_TYPE:
			if (resultCode == Activity.RESULT_OK) {
				// The shared static `carTypeList` is only checked for null here; when it is null,
				// the vehicle-type label is reset to the placeholder.
				if(carTypeList==null)
					car_type.setText("非必填");
				Bundle bundle = data.getExtras();
				version = bundle.getString(CarAddActivity.EXTRA_CHOOSE_TYPE);
				series = bundle.getString(CarAddActivity.EXTRA_CHOOSE_SERIES);
				outVolume = bundle.getString(CarAddActivity.EXTRA_CHOOSE_OUT);
				info.setBrandID(bundle.getString("BrandID"));
				info.setSeriesID(bundle.getString("SeriesID"));
				info.setModelsID(bundle.getString("ModelsID"));
				info.setCCID(bundle.getString("OutVolumeID"));
				info.setCCName(outVolume);
				// The label shows the version on the first line and the series plus displacement
				// on the second.
				if(!StringUtils.isEmpty(version)){
				Log.i("car tpye ：", "*******************:" + version);
				car_version.setText(new StringBuilder(version).append("\n").append(series).append(" ").append(outVolume).toString());
				System.out.println(" BrandID:"+info.getBrandID()+" SeriesID:"+info.getSeriesID()+" ModelsID:"+info.getModelsID()+" OutVolumeID:"+info.getCCID());
				
				}else{
					// Returning here also skips the result-code-102 check at the end of the
					// method.
					return;
				}
			}
			else{
				// Leaving the picker without a choice closes the whole screen only while no model
				// has been set yet; later cancels keep the earlier choice.
				if("未选择".equals(this.car_version.getText().toString()))
				application.finishActivity(CarAddActivity.this);
			}
			break;
		case REQUEST_EVENT_CAR_TYPE://车辆类型
			if (resultCode == Activity.RESULT_OK) {
				// The same `carType` extra is used for both the label and the name stored in
				// `info`.
				car_type.setText(data.getStringExtra("carType"));
				info.setPvareaID(data.getStringExtra("carTypeId"));
				info.setPvareaName(data.getStringExtra("carType"));
			}
			break;

		
		case REQUEST_EVENT_CAR_REMARKTIP:
			if (resultCode == Activity.RESULT_OK) {
				// Hides the hint text and shows the returned remark in its place.
				car_car_remark.setVisibility(View.GONE);
				car_remark_show.setVisibility(View.VISIBLE);
				car_remark_show.setText(data.getStringExtra("carRemark"));
				info.setRemark(data.getStringExtra("carRemark"));
			}
			break;
		default:
			break;
		}
		// Checked after the switch whatever the request code. Any child that returns 102 makes
		// this screen report 103 to its own caller and close.
		if (resultCode == 102) {
			Intent intent = new Intent(CarAddActivity.this,
					CarManagerActivity.class);
			CarAddActivity.this.setResult(103, intent);
			application.finishActivity(CarAddActivity.this);
		}
	}

	/**
	 * 软键盘
	 */
	public void closeKey() {
		// Uses the decor view's window token, so the keyboard is hidden for whichever editor
		// currently has it.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes the help overlay if it is open and returns early, so the screen
			// stays.
			if(this.findViewById(R.id.layout_car_pass).getVisibility()==View.VISIBLE){
				this.findViewById(R.id.layout_car_pass).setVisibility(View.GONE);
				return false;
			}
			// Otherwise the screen is finished through the application, and the key still goes on
			// to the default back handling.
			application.finishActivity(CarAddActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends the collected car data to the server off the UI thread. On success it opens the user
	 * screen for the newly created car.
	 */
	class AddCarTask extends AsyncTask<AddCarInfo, Integer, CarResult> {


		@Override
		protected CarResult doInBackground(AddCarInfo... params) {
			// Reads the activity's `info` field directly rather than `params`, so the data sent is
			// whatever `info` holds when the task runs.
			return ETFactory.Instance().CreateCompanyCar()
					.AddCarInfo(info.getBrandID(),info.getSeriesID(),info.getModelsID(),
							info.getArea(), info.getCarCode(), info.getBuyDate(),info.getUseType(),
							info.getMileage(),info.getCarSign(), info.getEngineCode(), info.getYearCheckDate(),
							info.getCompanyID(),  info.getCCID(),  info.getCCName(),
							info.getPvareaID(), info.getPvareaName(),info.getBrandModels(), info.getRemark(), info.getCarArea_last());
		}

		@Override
		protected void onPostExecute(CarResult result) {
			super.onPostExecute(result);
			// The progress dialog is closed before any outcome is shown.
			dialog.dismiss();
			if (result == null) {
				Toast.ToastMessage(CarAddActivity.this,
						getResources().getString(R.string.str_error));
				return;
			} else if (result.getRet().equals("-1")) {
				Toast.makeText(CarAddActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				CarInfo car = result.getInfo();
				Intent intent = new Intent(CarAddActivity.this,
						AddUserActivity.class);
				// The new car's ID goes to the user screen under this key. That screen's result
				// comes back through `onActivityResult`, where code 102 closes this screen too.
				intent.putExtra("etcaridkey2014",
						car.getId());
				startActivityForResult(intent, 0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is tied to this task before it is shown, on the UI thread before
			// `doInBackground` starts.
			dialog.setAsyncTask(this, true);
			dialog.show();
		}

	}
}
