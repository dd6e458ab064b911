/*
 * Shows the details of one order, chosen by ids passed in the launching Intent, once a stored user
 * is found. InitControlsAndBind binds the fixed views, reads the extras and the saved user, then
 * starts one of two background tasks. ProTask loads a goods order and FoodTask loads a food order.
 * Each task fills the shared header views in onPostExecute on the UI thread, hides the section
 * that belongs to the other order kind, and appends one inflated row per goods item (and per log
 * entry for food orders). The tasks read user, orderID and orderCode, so these fields must be set
 * before either task is executed.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.entity.user.FoodOrderLog;
import com.allevan.entity.user.FoodOrderResult;
import com.allevan.entity.user.GoodsInfo;
import com.allevan.entity.user.OrderResult;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class PayRecordDetailActivity extends Activity implements
		View.OnClickListener {
	MyApplication application;
	LinearLayout layout_food, layout_pro, layout_temp, layout_option;
	ScrollView scrollView;
	/**
	 * Only orderid, ordertime, orderstatus and ordermonry are bound here; the others are looked up
	 * inside a task's onPostExecute, and linkman and mobile point at different view ids depending
	 * on which task ran.
	 */
	TextView orderid, ordertime, orderstatus, ordermonry, linkman, mobile, tel,
			addr, zipcode, dwtime, position, outtime, count, handsel, zfcook,
			remark;
	LinearLayout layoutPro, layoutOpt, layoutProdect;
	Button btnPay;
	/**
	 * orderID is sent to the server and must parse as an int, orderCode is only displayed as the
	 * order number, and orderType picks the task.
	 */
	String orderID, orderType, orderCode;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_order_detail_layout);
		System.gc();
		InitControlsAndBind();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	// 初始化控件与属性
	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		// Registering with the application object lets the back button close this screen through
		// application.finishActivity in onClick.
		application.addActivity(this);
		((TextView) findViewById(R.id.layout_tv_title)).setText("订单详情");
		orderid = (TextView) findViewById(R.id.layout_tv_number);
		ordertime = (TextView) findViewById(R.id.layout_tv_date);
		orderstatus = (TextView) findViewById(R.id.layout_tv_state);
		ordermonry = (TextView) findViewById(R.id.layout_tv_prices);
		layoutPro = (LinearLayout) findViewById(R.id.product_list);
		layoutOpt = (LinearLayout) findViewById(R.id.options_list);
		layout_pro = (LinearLayout) findViewById(R.id.layout_ok);
		layout_food = (LinearLayout) findViewById(R.id.layout_wait);
		layout_option = (LinearLayout) findViewById(R.id.parent_options_list);
		layout_temp = (LinearLayout) findViewById(R.id.layout_temp);
		scrollView = (ScrollView) findViewById(R.id.layout_scrollview);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		btnPay = (Button) findViewById(R.id.layout_btn_pay);
		btnPay.setOnClickListener(this);
		orderID = this.getIntent().getStringExtra("ETorderidkey2014");
		orderType = this.getIntent().getStringExtra("etorertypekey2014");
		orderCode = this.getIntent().getStringExtra("ETorderidstring2014");
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);

		// With no saved user the login screen is shown and no task starts, so the detail views
		// keep their layout defaults.
		if (user == null)
			IntentUtil.ShowLogin(this);
		else {
			// The string "0" selects the goods order task; any other value selects the food order
			// task.
			if (orderType.equals("0")) {
				new ProTask().execute();
			} else {
				new FoodTask().execute();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(PayRecordDetailActivity.this);
			break;

		}

	}

	class ProTask extends AsyncTask<Void, Integer, OrderResult> {
		@Override
		protected OrderResult doInBackground(Void... params) {
			// Sends the numeric user id, the fixed flag "u" and the parsed order id;
			// Integer.parseInt throws NumberFormatException if orderID is not a decimal integer.
			return ETFactory.Instance().CreateOrder()
					.OrderDetail(user.getUserID(), "u", Integer.parseInt(orderID));
		}

		@Override
		protected void onPostExecute(OrderResult result) {
			super.onPostExecute(result);
			// A null result means the request failed and only an error toast is shown; a non-null
			// result whose order is null changes nothing on screen.
			if (result == null) {
				Toast.ToastMessage(
						PayRecordDetailActivity.this,
						PayRecordDetailActivity.this.getResources().getString(
								R.string.str_error));
			} else if (result.getOrder() != null) {
				LayoutInflater inflater = LayoutInflater.from(PayRecordDetailActivity.this);
				orderid.setText(orderCode);
				ordertime.setText(result.getOrder().getCreatetime());
				// Status "1" counts as paid: a fixed success text is shown and layout_temp is set
				// to 20 pixels high; for any other status the pay button is made visible and the
				// status text is left untouched.
				if (result.getOrder().getOrderstatus().equals("1")) {
					orderstatus.setText("付款成功！");
					ViewGroup.LayoutParams lp = layout_temp.getLayoutParams();
					lp.height = 20;
					layout_temp.setLayoutParams(lp);
				} else {
					btnPay.setVisibility(View.VISIBLE);
				}
				ordermonry.setText(result.getOrder().getAllprice());
				// A goods order has no food booking data or option log, so both of those sections
				// are hidden.
				layout_food.setVisibility(View.GONE);
				layout_option.setVisibility(View.GONE);
				linkman = (TextView) findViewById(R.id.layout_tv_linkmansp);
				mobile = (TextView) findViewById(R.id.layout_tv_mobilesp);
				tel = (TextView) findViewById(R.id.layout_tv_phone);
				addr = (TextView) findViewById(R.id.layout_tv_address);
				zipcode = (TextView) findViewById(R.id.layout_tv_zipcode);
				linkman.setText(result.getOrder().getContact());
				mobile.setText(result.getOrder().getMobilephone());
				tel.setText(result.getOrder().getTel());
				addr.setText(result.getOrder().getAddr());
				zipcode.setText(result.getOrder().getZipcode());
				// Rows are inflated with no parent and appended to layoutPro in list order;
				// nothing removes earlier rows first.
				for (GoodsInfo goodsInfo : result.getOrder().getGoodslist()) {
					LinearLayout payrecode_pro_item = (LinearLayout) inflater
							.inflate(
									R.layout.usercenter_payrecode_detail_product,
									null, false);
					NetImageView img = (NetImageView) payrecode_pro_item
							.findViewById(R.id.item_img);
					TextView name = (TextView) payrecode_pro_item
							.findViewById(R.id.item_tv_name);
					TextView price = (TextView) payrecode_pro_item
							.findViewById(R.id.item_tv_price);
					img.setImageUrl(goodsInfo.getImg());
					name.setText(goodsInfo.getName());
					// The product binds before the string concatenation, so price "12.5" and count
					// "2" display as "12.5 x 2 = 25.0"; a non-numeric price or count throws
					// NumberFormatException.
					price.setText(goodsInfo.getPrice() + " x "
							+ goodsInfo.getCount() + " = "
							+ Double.parseDouble(goodsInfo.getPrice())
							* Integer.parseInt(goodsInfo.getCount()));
					layoutPro.addView(payrecode_pro_item);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class FoodTask extends AsyncTask<Void, Integer, FoodOrderResult> {
		@Override
		protected FoodOrderResult doInBackground(Void... params) {
			// Unlike ProTask, this request identifies the user by stored name and password rather
			// than by user id.
			return ETFactory.Instance().CreateOrder()
					.FoodOrderDetail(user.getUserName(), user.getUserPwd(), Integer.parseInt(orderID));
		}

		@Override
		protected void onPostExecute(FoodOrderResult result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.ToastMessage(
						PayRecordDetailActivity.this,
						PayRecordDetailActivity.this.getResources().getString(
								R.string.str_error));
			} else if (result.getOrder() != null) {
				LayoutInflater inflater = LayoutInflater.from(PayRecordDetailActivity.this);
				orderid.setText(orderCode);
				ordertime.setText(result.getOrder().getCreatetime());
				// For status "1" the status text comes from the server's Hh_foodstatus field
				// instead of a fixed message.
				if (result.getOrder().getFoodstatus().equals("1")) {
					orderstatus.setText(result.getOrder().getHh_foodstatus());
					ViewGroup.LayoutParams lp = layout_temp.getLayoutParams();
					lp.height = 20;
					layout_temp.setLayoutParams(lp);
				} else {
					btnPay.setVisibility(View.VISIBLE);
				}
				ordermonry.setText(result.getOrder().getAllprice());
				// Only the goods address section is hidden here; the food booking section and the
				// option log stay visible.
				layout_pro.setVisibility(View.GONE);
				linkman = (TextView) findViewById(R.id.layout_tv_person);
				mobile = (TextView) findViewById(R.id.layout_tv_mobile_pro);
				dwtime = (TextView) findViewById(R.id.layout_tv_positionDate);
				position = (TextView) findViewById(R.id.layout_tv_position);
				outtime = (TextView) findViewById(R.id.layout_tv_outDate);
				count = (TextView) findViewById(R.id.layout_tv_personCount);
				handsel = (TextView) findViewById(R.id.layout_tv_positonMoney);
				zfcook = (TextView) findViewById(R.id.layout_tv_cpMoney);
				remark = (TextView) findViewById(R.id.layout_tv_remark);
				linkman.setText(result.getOrder().getContact());
				mobile.setText(result.getOrder().getMobilephone());
				dwtime.setText(result.getOrder().getBusinessdate());
				position.setText(result.getOrder().getSeatname());
				outtime.setText(result.getOrder().getKeeptime());
				count.setText(result.getOrder().getPeoplecount());
				handsel.setText(result.getOrder().getSeatmoney());
				zfcook.setText(result.getOrder().getFoodpay());
				remark.setText(result.getOrder().getRemark());
				for (GoodsInfo goodsInfo : result.getOrder().getGoodslist()) {
					LinearLayout payrecode_pro_item = (LinearLayout) inflater
							.inflate(
									R.layout.usercenter_payrecode_detail_product,
									null, false);
					NetImageView img = (NetImageView) payrecode_pro_item
							.findViewById(R.id.item_img);
					TextView name = (TextView) payrecode_pro_item
							.findViewById(R.id.item_tv_name);
					TextView price = (TextView) payrecode_pro_item
							.findViewById(R.id.item_tv_price);
					img.setImageUrl(goodsInfo.getImg());
					name.setText(goodsInfo.getName());
					price.setText(goodsInfo.getPrice() + " x "
							+ goodsInfo.getCount() + " = "
							+ Double.parseDouble(goodsInfo.getPrice())
							* Integer.parseInt(goodsInfo.getCount()));
					layoutPro.addView(payrecode_pro_item);
				}
				// Each FoodOrderLog entry becomes one row showing its remark and date, appended to
				// layoutOpt in list order.
				for (FoodOrderLog foodOrderLog : result.getOrder()
						.getFoodorderlog()) {
					LinearLayout payrecode_option_item = (LinearLayout) inflater
							.inflate(R.layout.usercenter_payrecode_option, null,
									false);
					TextView name = (TextView) payrecode_option_item
							.findViewById(R.id.item_tv_option);
					TextView date = (TextView) payrecode_option_item
							.findViewById(R.id.item_tv_date);
					name.setText(foodOrderLog.getRemark());
					date.setText(foodOrderLog.getDate());
					layoutOpt.addView(payrecode_option_item);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
