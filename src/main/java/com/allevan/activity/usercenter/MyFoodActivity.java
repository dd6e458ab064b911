/*
 * Shows a food order fetched from the server and lets the user change dish quantities and
 * selections, then submit the menu and go on to payment. LoadTask fetches the order. If its status
 * is "0", it fills the contact fields, stores the seat amount in orderMoney and calls SetFoodView,
 * which builds one row per FoodObject taken from the Intent's map. Row checkboxes and UpdateNumber
 * both go through onCheckedChanged, which recomputes foodMoney and the shown totals. The pay
 * button turns the checked dishes into a JSON string for PayTask, and on success opens
 * OrderPayActivity for a result.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.UpdateNumberDialog;
import com.allevan.entity.company.FoodObject;
import com.allevan.entity.user.FoodOrderInfo;
import com.allevan.entity.user.FoodOrderResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.enums.ActivityEnum;
import com.allevan.enums.OrderTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Temp;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyFoodActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	MyApplication application;
	Button btnBack, btnPay, btnModify;
	ProgressBar progressBar, progressBar2;
	CheckBox chkCheck;
	TextView item_tv_contact, item_tv_tel, item_tv_address,
			layout_tv_seat_price, layout_tv_food_price, layout_tv_total_price;
	LinearLayout layout_foods;
	String orderID, companyID;
	LoadTask loadTask;
	/**
	 * Row checkboxes look entries up by the product ID stored in their tag, so a row only changes
	 * the totals when its map key equals that ID.
	 */
	Map<String, FoodObject> mapMenu = new HashMap<String, FoodObject>();
	// 座位费和菜费
	double orderMoney = 0, foodMoney = 0;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_food_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		application.addActivity(this);
		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0, this);
		companyID = getIntent().getStringExtra(
				"ETproductcompany2014");
		orderID = getIntent().getStringExtra("ETorderidkey2014");
		// This replaces the empty map above; the size() call just below needs the extra to be
		// present.
		mapMenu = (Map<String, FoodObject>) getIntent().getSerializableExtra(
				"etfoodobjkey2014");

		System.out.println(String.format("companyID=%s;orderID=%s;mapMenu.size=%d", companyID, orderID, mapMenu.size()));

		btnBack = (Button) findViewById(R.id.layout_btn_back);
		btnPay = (Button) findViewById(R.id.layout_btn_pay);
		btnModify = (Button) findViewById(R.id.layout_btn_modify);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		chkCheck = (CheckBox) findViewById(R.id.layout_chk);
		
		item_tv_contact = (TextView) findViewById(R.id.item_tv_contact);
		item_tv_tel = (TextView) findViewById(R.id.item_tv_tel);
		item_tv_address = (TextView) findViewById(R.id.item_tv_address);
		layout_tv_food_price = (TextView) findViewById(R.id.layout_tv_food_price);
		layout_tv_seat_price = (TextView) findViewById(R.id.layout_tv_seat_price);
		layout_tv_total_price = (TextView) findViewById(R.id.layout_tv_total_price);
		layout_foods = (LinearLayout) findViewById(R.id.layout_foods);

		btnBack.setOnClickListener(this);
		btnPay.setOnClickListener(this);
		btnModify.setOnClickListener(this);
		chkCheck.setOnCheckedChangeListener(this);
		// If this changes the box's state, the listener runs now, while both amounts are still 0.
		chkCheck.setChecked(true);

		// The load starts only after every listener is attached, so rows built later can already
		// react to clicks.
		new LoadTask().execute();
	}

	/**
	 * Adds every non-null dish to foodMoney whatever its check flag, e.g. 12.50×2 plus 8.00×1
	 * gives 33.00. Rows are added in the map's iteration order.
	 */
	private void SetFoodView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		Iterator<String> it = mapMenu.keySet().iterator();
		int row = 0;
		while (it.hasNext()) {
			FoodObject fo = mapMenu.get(it.next());
			if (fo != null) {
				LinearLayout convertView = (LinearLayout) inflater.inflate(
						R.layout.food_child_item, null, false);
				CheckBox item_chk = (CheckBox) convertView
						.findViewById(R.id.item_chk);
				TextView item_tv_name = (TextView) convertView
						.findViewById(R.id.item_tv_name);
				TextView item_tv_number = (TextView) convertView
						.findViewById(R.id.item_tv_number);
				TextView item_tv_price = (TextView) convertView
						.findViewById(R.id.item_tv_price);
				
				item_chk.setTag(fo);
				item_tv_name.setText(String.format("%s(%s:%s)", fo.getProductName(), fo.getAttrParentName(), fo.getAttrChildName()));
				item_tv_number.setText(fo.getCount() + "");
				item_tv_price.setText(String.format("%.2f", fo.getPrice()));

				// row advances only for non-null entries, so it equals the child index in
				// layout_foods that UpdateNumber later uses with getChildAt.
				item_tv_number.setTag(R.id.ET_ROW_ID, row++);
				item_tv_number.setTag(R.id.ET_CART_PRICE, fo.getPrice());
				item_chk.setTag(R.id.ET_ITEM_ID, fo.getProductID());
				item_tv_number.setOnClickListener(this);
				item_chk.setOnCheckedChangeListener(this);
				
				layout_foods.addView(convertView);
				// 初始选中
				foodMoney += (fo.getPrice() * fo.getCount());
			}
		}

		// This is plain text, while later updates in onCheckedChanged format the food price as red
		// HTML.
		layout_tv_food_price.setText(String.format("¥%.2f", foodMoney));
		layout_tv_seat_price.setText(Html.fromHtml(String.format(
				"订位金额 <font color='red'>¥%.2f</font>", orderMoney)), TextView.BufferType.SPANNABLE);
		layout_tv_total_price.setText(Html.fromHtml(String.format(
				"订单总价 <font color='red'>¥%.2f</font>", orderMoney + foodMoney)), TextView.BufferType.SPANNABLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a pay-success result closes this screen, and it passes the same code back to the
		// caller.
		if (resultCode == EtuiConfig.ET_PAY_SUCCESS) {
			setResult(resultCode);
			application.finishActivity(this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		case R.id.layout_btn_pay: {
			StringBuffer sb = new StringBuffer();
			sb.append(String.format("{\"companyid\":\"%s\",", companyID));
			// User name, password and title go through JSON.toJSONString, so they are quoted and
			// escaped; the other values are placed raw inside literal quotes.
			sb.append(String.format("\"username\":%s,", JSON.toJSONString(user.getUserName())));
			sb.append(String.format("\"password\":%s,", JSON.toJSONString(user.getUserPwd())));
			sb.append(String.format("\"orderid\":\"%s\",", orderID));
			sb.append(String.format("\"ispay\":\"%s\",", "0")); // 是否付款，0，1
			sb.append(String.format("\"edittype\":\"%s\",", "0")); // 修改的类型
			sb.append(String.format("\"carids\":\"%s\",", ""));
			sb.append(String.format("\"foodproinfo\":["));
			// With the master box unchecked, foodproinfo is sent as an empty array.
			if (chkCheck.isChecked()) {
				int count=0;
				Iterator<String> it = mapMenu.keySet().iterator();
				while (it.hasNext()) {
					StringBuffer tmp = new StringBuffer();
					FoodObject fo = mapMenu.get(it.next());
					// Only entries whose flag is set are sent, so dishes unticked in their row are
					// left out.
					if (fo.isCheck()) {
						count++;
						tmp.append(String.format("{\"productid\":\"%s\",", fo.getProductID()));
						tmp.append(String.format("\"title\":%s,", JSON.toJSONString(fo.getProductName())));
						tmp.append(String.format("\"prodetailid\":\"%s\",", fo.getItemID()));
						tmp.append(String.format("\"count\":\"%s\",", fo.getCount()));
						tmp.append(String.format("\"price\":\"%s\"},", fo.getPrice()));
						sb.append(tmp.toString());
					}
				}
				// 去掉最后一个逗号
				if(count>0){
					// count>0 ensures the last character is an entry's trailing comma and not the
					// "["; with no entries the body ends as "[]}".
					sb = sb.replace(sb.length() - 1, sb.length(), "");
				}
			}
			sb.append("]}");
			
			new PayTask().execute(sb.toString());
		}
			break;
		case R.id.item_tv_number: {
			int row = (Integer) v.getTag(R.id.ET_ROW_ID);
			// The current quantity is read back from the row's text rather than from the
			// FoodObject.
			int num = Integer.parseInt(((TextView) v).getText().toString());
			double itemPrice =Double.parseDouble(v.getTag(R.id.ET_CART_PRICE).toString());
			// The row index is passed along so that UpdateNumber can find this row again.
			UpdateNumberDialog numberDialog = new UpdateNumberDialog(this,R.style.psDialog, itemPrice, num, 0,ActivityEnum.MyFood.GetActivityValue(), row);
			numberDialog.show();
		}
			break;
		}
	}

	/**
	 * Changes the count on the FoodObject held in the checkbox tag, which is the same object
	 * stored in mapMenu. It then replays onCheckedChanged with the row's current state so the
	 * totals are recomputed. For example, raising a checked dish at 10.00 from 2 to 3 adds 10.00
	 * to foodMoney.
	 */
	public void UpdateNumber(int row, int number) {
		LinearLayout layout = (LinearLayout) this.layout_foods.getChildAt(row);
		TextView tvNumber = (TextView) layout.findViewById(R.id.item_tv_number);
		tvNumber.setText(number+"");
		
		CheckBox chk = (CheckBox) layout.findViewById(R.id.item_chk);
		FoodObject fo=(FoodObject) chk.getTag();
		fo.setCount(number);
		// Only the main tag is reset; the ET_ITEM_ID tag that onCheckedChanged reads stays in
		// place.
		chk.setTag(fo);
		onCheckedChanged(chk, chk.isChecked());
	}

	/**
	 * Sums price×count over checked entries only. Every entry must be non-null here, unlike in
	 * SetFoodView.
	 */
	private double GetFoodPrice() {
		double foodPrice = 0;
		Iterator<String> it = mapMenu.keySet().iterator();
		while (it.hasNext()) {
			FoodObject fo = mapMenu.get(it.next());
			if (fo.isCheck()) {
				foodPrice += fo.getPrice()* fo.getCount();
			}
		}
		return foodPrice;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The master box only decides whether foodMoney is added to the total; it leaves each
		// dish's flag untouched.
		if (buttonView.getId() == R.id.layout_chk) {
			double money = 0;
			if (isChecked) {
				money += foodMoney;
			}
			layout_tv_total_price.setText(Html.fromHtml(String.format("订单总价 <font color='red'>¥%.2f</font>", orderMoney+ money)), TextView.BufferType.SPANNABLE);
		} else {
			// A row checkbox sets its dish's flag and then recomputes foodMoney from the whole
			// map, not by adding or subtracting this one dish.
			String id = buttonView.getTag(R.id.ET_ITEM_ID).toString();
			FoodObject fo = mapMenu.get(id);
			if (fo != null) {
				fo.setCheck(isChecked);
				mapMenu.put(id, fo);

				foodMoney = GetFoodPrice();
				layout_tv_food_price.setText(Html.fromHtml(String.format("<font color='red'>¥%.2f</font>", foodMoney)), TextView.BufferType.SPANNABLE);
				layout_tv_total_price.setText(Html.fromHtml(String.format("订单总价 <font color='red'>¥%.2f</font>",orderMoney + foodMoney)), TextView.BufferType.SPANNABLE);
			}
		}
	}

	class LoadTask extends AsyncTask<Void, Integer, FoodOrderResult> {
		@Override
		protected FoodOrderResult doInBackground(Void... params) {
			// orderID is parsed as an int on the background thread.
			return ETFactory.Instance()
					.CreateOrder()
					.FoodOrderDetail(user.getUserName(), user.getUserPwd(),
							Integer.parseInt(orderID));
		}

		@Override
		protected void onPostExecute(FoodOrderResult result) {
			super.onPostExecute(result);
			// If the result or its order is null, the spinner is hidden and nothing else changes.
			progressBar.setVisibility(View.GONE);
			if (result != null && result.getOrder() != null) {
				FoodOrderInfo orderInfo = result.getOrder();
				// Any status other than "0" shows a toast and closes the screen.
				if (!orderInfo.getOrderstatus().equals("0")) { 
					//0:待付款状态
					Toast.makeText(MyFoodActivity.this, "该订单已经完成支付",Toast.LENGTH_SHORT).show();
					application.finishActivity(MyFoodActivity.this);
				} else {
					item_tv_contact.setText(String.format("联系人:%s", orderInfo.getContact()));
					item_tv_tel.setText(String.format("手机:%s", orderInfo.getMobilephone()));
					item_tv_address.setText(String.format("%s  用餐人数:%s", orderInfo.getSeatname(), orderInfo.getPeoplecount()));

					// 座位费用
					orderMoney = Double.parseDouble(orderInfo.getAllprice().replace(",", ""));
					SetFoodView();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

	}

	class PayTask extends AsyncTask<String, Integer, UserResult> {
		@Override
		protected UserResult doInBackground(String... params) {
			// params[0] is the JSON body built in onClick for the pay button.
			return ETFactory.Instance().CreateFood().SubmitMenu(params[0]);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			progressBar2.setVisibility(View.GONE);
			if (result == null) {
				Toast.makeText(MyFoodActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			} else {
				int value = Integer.parseInt(result.getRet());
				// A ret of "0" opens the payment screen; the server's message is shown as a toast
				// in both cases.
				if (value == 0) {
					ArrayList<String> orderids=new ArrayList<String>();
					orderids.add(orderID);
					
					// 跳转到支付页面
					Intent intent = new Intent(MyFoodActivity.this,
							OrderPayActivity.class);
					// The payment screen receives a list holding only this order's ID.
					intent.putStringArrayListExtra("ETorderidkey2014",orderids);
					intent.putExtra("etorertypekey2014",OrderTypeEnum.Food.GetTypeValue());
					// OrderPay's 去付款 asks the first entry's tip before paying.
					ArrayList<Temp> tips = new ArrayList<Temp>();
					Temp tip = new Temp();
					tip.setToopTip("确定支付该订单吗?");
					tips.add(tip);
					intent.putParcelableArrayListExtra(EtuiConfig.ET_OPERATION_KEY, tips);
					// The outcome comes back through onActivityResult, which closes this screen on
					// pay success.
					MyFoodActivity.this.startActivityForResult(intent,
							EtuiConfig.ET_REQUEST_CODE);
				}
				Toast.makeText(MyFoodActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar2.setVisibility(View.VISIBLE);
		}
	}

}
