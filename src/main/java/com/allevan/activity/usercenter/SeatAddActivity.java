/*
 * Books a dining seat for the company whose id arrives in the starting intent. LoadTask fetches
 * seat status for the selected date and fills three spinners for dates, seat types and seats. It
 * stores seats by id in seatMap and status entries by "time_typeid" in seatIDMap. InitSpinnerSeat
 * joins the two maps for the current choiceDate and choiceType. Spinner selections update
 * choiceDate, choiceType, choiceID and choiceStateID. Submitting validates the form and runs
 * AddTask, which creates the order and then opens either the food-adding screen or the payment
 * screen.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.allevan.adapter.usercenter.FoodDateAdapter;
import com.allevan.adapter.usercenter.FoodSeatAdapter;
import com.allevan.adapter.usercenter.FoodSeatTypeAdapter;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.SeatInfo;
import com.allevan.entity.company.SeatListID;
import com.allevan.entity.company.SeatListInfo;
import com.allevan.entity.company.SeatListResult;
import com.allevan.entity.company.SeatType;
import com.allevan.entity.user.CreateOrderResult;
import com.allevan.entity.user.User;
import com.allevan.enums.OrderTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Temp;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeatAddActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	Button btnBack, btnAdd;
	Spinner spinnerDate, spinnerSeattype, spinnerSeat;
	TextView layout_tv_count, layout_tv_price;
	CheckBox chkCheck;
	EditText layout_et_remart;
	EditText layout_et_personcount;
	EditText layout_et_tel;
	EditText layout_et_contact;
	ProgressBar progressBar, progressBar2;
	FoodSeatAdapter seatAdapter;
	MyApplication application;
	User user;
	String choiceDate;
	String choiceType;
	String choiceID;
	String choiceStateID;
	String companyID;
	private EditText showDate = null;
	private Button pickDate = null;
	private int mYear;
	private int mMonth;
	private int mDay;
	private static final int SHOW_DATAPICK = 0;
	/**
	 * Passed to showDialog and matched in onCreateDialog and onPrepareDialog to build and refresh
	 * the date picker.
	 */
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_TIMEPICK = 2;
	private static final int TIME_DIALOG_ID = 3;
	/**
	 * Keyed by seat id; holds the seat details shown in the count and price views.
	 */
	Map<String, SeatInfo> seatMap = new HashMap<String, SeatInfo>();
	/**
	 * Keyed by time + "_" + seat type id, e.g. time T and type 3 give "T_3"; each value lists seat
	 * status entries whose seatid points into seatMap.
	 */
	Map<String, List<SeatListID>> seatIDMap = new HashMap<String, List<SeatListID>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_seat_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		application.addActivity(this);
		btnBack = (Button) findViewById(R.id.layout_btn_back);
		btnAdd = (Button) findViewById(R.id.layout_btn_seat);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		showDate = (EditText) findViewById(R.id.showdate);
		pickDate = (Button) findViewById(R.id.pickdate);
		spinnerDate = (Spinner) findViewById(R.id.spinner_date);
		spinnerSeattype = (Spinner) findViewById(R.id.spinner_seattype);
		spinnerSeat = (Spinner) findViewById(R.id.spinner_seat);
		layout_tv_count = (TextView) findViewById(R.id.layout_tv_count);
		layout_tv_price = (TextView) findViewById(R.id.layout_tv_price);
		chkCheck = (CheckBox) findViewById(R.id.layout_chk_food);
		layout_et_remart = (EditText) findViewById(R.id.layout_et_remart);
		layout_et_personcount = (EditText) findViewById(R.id.layout_et_personcount);
		layout_et_tel = (EditText) findViewById(R.id.layout_et_tel);
		layout_et_contact = (EditText) findViewById(R.id.layout_et_contact);
		spinnerDate.setPrompt("订餐时间");
		spinnerSeattype.setPrompt("座位类型");
		spinnerSeat.setPrompt("座位");
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014",
				0, this);
		// LoadTask parses this with Integer.parseInt, so it must hold a numeric id.
		companyID = getIntent().getStringExtra("ETproductcompany2014");
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		btnBack.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		pickDate.setOnClickListener(this);
		// setDateTime ends in updateDateDisplay, which starts a LoadTask, so together with the
		// next line two loads are started on create.
		setDateTime();
		new LoadTask().execute();
	}

	private void InitSpinnerSeat() {
		List<SeatInfo> seatInfos = new ArrayList<SeatInfo>();
		// A date/type pair with no entry gives an empty list, which clears the seat spinner.
		List<SeatListID> seatListIDs = seatIDMap.get(choiceDate+"_"+choiceType);
		if (seatListIDs == null) {
			seatListIDs = new ArrayList<SeatListID>();
		}
		for (SeatListID info : seatListIDs) {
			SeatInfo data = seatMap.get(info.getSeatid());
			// Writes the status id into the SeatInfo object held in seatMap, so later lookups by
			// seat id see the latest status id.
			data.setStatusid(info.getId());
			seatInfos.add(data);
		}
		// The first call creates the adapter and registers the selection listener; later calls
		// refill that same adapter.
		if (seatAdapter == null) {
			seatAdapter = new FoodSeatAdapter(this, seatInfos);
			spinnerSeat.setAdapter(seatAdapter);
			spinnerSeat.setOnItemSelectedListener(this);
		} else {
			seatAdapter.ClearData();
			seatAdapter.AddMoreData(seatInfos);
			seatAdapter.notifyDataSetChanged();
		}
		// The first seat is preselected so choiceID and choiceStateID always match the list just
		// shown. When the list is empty no seat is chosen.
		if (seatInfos.isEmpty()) {
			choiceID = null;
			choiceStateID = null;
			return;
		}
		choiceID = seatInfos.get(0).getId();
		choiceStateID = seatInfos.get(0).getStatusid();
		InitToValue();
	}

	/**
	 * Looks up the chosen seat in seatMap and shows its people count and prepay amount.
	 */
	private void InitToValue() {
		SeatInfo seat = seatMap.get(choiceID);
		layout_tv_count.setText(seat.getPeoplecount());
		layout_tv_price.setText(seat.getPrepay());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setDateTime() {
		// 初始化时间
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR); // 获取当前年份
		mMonth = c.get(Calendar.MONTH);// 获取当前月份
		mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
		updateDateDisplay();
	}

	private String GetTimeString() {
		// Calendar months start at 0, so one is added; month and day are zero-padded, e.g. mMonth
		// 2 and mDay 5 give "-03-05".
		return new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay).toString();
	}

	// 当日期被改变的时候更新showDate文本框
	private void updateDateDisplay() {
		showDate.setText(GetTimeString());
		// Every date change reloads seat status for the new date, which replaces both maps.
		new LoadTask().execute();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the handler, here the UI thread, where showDialog
			// must be called.
			SeatAddActivity.this.showDialog(DATE_DIALOG_ID);
		}
	};

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		case R.id.layout_btn_seat:
			// choiceStateID is null when the shown seat list is empty, which blocks the order.
			if (StringUtils.isEmpty(choiceStateID)) {
				Toast.makeText(this, "请选择订餐座位", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtils.isEmpty(layout_et_contact.getText().toString())) {
				Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtils.isEmpty(layout_et_tel.getText().toString())) {
				Toast.makeText(this, "请输入联系手机", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtils
					.isEmpty(layout_et_personcount.getText().toString())) {
				Toast.makeText(this, "请输入用户人数", Toast.LENGTH_SHORT).show();
				return;
			}
			new AddTask().execute();
			break;
		case R.id.pickdate:
			dateandtimeHandler.sendMessage(new Message());
			break;
		default:
			break;
		}
	}

	class AddTask extends AsyncTask<Void, Integer, CreateOrderResult> {

		@Override
		protected CreateOrderResult doInBackground(Void... params) {
			// The status id and the person count are parsed as integers before the request is
			// sent.
			int statesID = Integer.parseInt(choiceStateID);
			String person = layout_et_contact.getText().toString();
			int peopleCount = Integer.parseInt(layout_et_personcount.getText()
					.toString());
			String mobile = layout_et_tel.getText().toString();
			String remark = layout_et_remart.getText().toString();
			return ETFactory.Instance().CreateFood()
					.AddFoodOrder(user.getUserName(), user.getUserPwd(), statesID, person, peopleCount, mobile, remark)
					;
		}

		@Override
		protected void onPostExecute(CreateOrderResult result) {
			super.onPostExecute(result);
			// Restores the button hidden in onPreExecute, whatever the outcome.
			btnAdd.setVisibility(View.VISIBLE);
			progressBar2.setVisibility(View.GONE);
			if (result == null) {
				Toast.ToastMessage(SeatAddActivity.this,
						getResources().getString(R.string.str_error));
				return;
			}int ret = Integer.parseInt(result.getRet());
			if (ret == 0 && StringUtils.isNotEmpty(result.getOrderid())) {
				// With the checkbox ticked, the new order id and company id go to FoodAddActivity
				// instead of the payment screen.
				if (chkCheck.isChecked()){
					Intent intent = new Intent(SeatAddActivity.this,
							FoodAddActivity.class);
					intent.putExtra("ETorderidkey2014",
							result.getOrderid());
					intent.putExtra("ETproductcompany2014", companyID);
					startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
					return;
				}
				List<String> orderids = new ArrayList<String>();
				orderids.add(result.getOrderid());
				Intent intent = new Intent(SeatAddActivity.this, OrderPayActivity.class);
				intent.putStringArrayListExtra("ETorderidkey2014",
						(ArrayList<String>) orderids);
				intent.putExtra("etorertypekey2014", OrderTypeEnum.Food.GetTypeValue());
				// OrderPay's 去付款 asks the first entry's tip before paying.
				ArrayList<Temp> tips = new ArrayList<Temp>();
				Temp tip = new Temp();
				tip.setToopTip("确定支付该订单吗?");
				tips.add(tip);
				intent.putParcelableArrayListExtra(EtuiConfig.ET_OPERATION_KEY, tips);
				startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
				
			}else {
				Toast.makeText(SeatAddActivity.this,result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			btnAdd.setVisibility(View.GONE);
			progressBar2.setVisibility(View.VISIBLE);
		}
	}

	class LoadTask extends AsyncTask<Void, Integer, SeatListResult> {

		@Override
		protected SeatListResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateFood()
					.SeatStatusList(Integer.parseInt(companyID), GetTimeString());
		}

		@Override
		protected void onPostExecute(SeatListResult result) {
			super.onPostExecute(result);
			// Both maps are rebuilt from this result, so any earlier load's data is dropped.
			progressBar.setVisibility(View.GONE);
			// Both maps are cleared before each load, so only the loaded day's seats remain; a
			// day without seats empties the seat list.
			seatMap.clear();
			seatIDMap.clear();
			// Any missing list counts as no data; InitSpinnerSeat then shows an empty seat list
			// and clears the choice.
			if (result == null || result.getTimes()==null
					|| result.getSeattypes()==null || result.getSeats()==null || result.getSeatlist()==null) {
				Toast.makeText(SeatAddActivity.this, "查不到订餐座位信息", Toast.LENGTH_SHORT).show();
				InitSpinnerSeat();
				return;
			}
				if (result.getTimes().size() == 0) {
					Toast.makeText(SeatAddActivity.this, "查不到订餐座位信息", Toast.LENGTH_SHORT)
							.show();
					InitSpinnerSeat();
					return;
				}
				// The date and type adapters are replaced only when their lists have entries.
				if (result.getTimes().size() > 0) {
					FoodDateAdapter dateAdapter = new FoodDateAdapter(
							SeatAddActivity.this, result.getTimes());
					spinnerDate.setAdapter(dateAdapter);
					spinnerDate.setOnItemSelectedListener(SeatAddActivity.this);
				}
				if (result.getSeattypes().size() > 0) {
					FoodSeatTypeAdapter typeAdapter = new FoodSeatTypeAdapter(
							SeatAddActivity.this, result.getSeattypes());
					spinnerSeattype.setAdapter(typeAdapter);
					spinnerSeattype.setOnItemSelectedListener(SeatAddActivity.this);
				}
				// The first date and first type are preselected; with no types choiceType is null
				// and the lookup key ends in "_null".
				choiceDate = result.getTimes().get(0);
				choiceType = result.getSeattypes().size() > 0 ? result.getSeattypes().get(0).getId() : null;
				for (SeatInfo info : result.getSeats()) {
					seatMap.put(info.getId(), info);
				}
				for (SeatListInfo info : result.getSeatlist()) {
					// A repeated time/type pair replaces the earlier entry, so only the last list
					// is kept.
					seatIDMap.put(info.getTime()+"_"+info.getTypeid(), info.getSeatlist());
				}
				InitSpinnerSeat();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// All three spinners share this listener; the ET_TYPE tag on the item view marks the
		// source: 1 date, 2 seat type, 3 seat. Views without that tag are ignored.
		if (view == null || view.getTag(R.id.ET_TYPE) == null) {
			return;
		}
		int type = (Integer) view.getTag(R.id.ET_TYPE);
		if (type == 1) {
			choiceDate = view.getTag(R.id.ET_FOOD_DATE).toString();
			InitSpinnerSeat();
		} else if (type == 2) {
			choiceType = view.getTag(R.id.ET_FOOD_TYPE_ID).toString();
			InitSpinnerSeat();
		} else if (type == 3) {
			choiceStateID = view.getTag(R.id.ET_FOOD_SEAT_STATE_ID).toString();
			choiceID = view.getTag(R.id.ET_FOOD_SEAT_ID).toString();
			InitToValue();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
