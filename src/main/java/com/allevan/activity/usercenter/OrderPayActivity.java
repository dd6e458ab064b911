/*
 * Shows the details of an order and pays for the order ids passed in the starting intent.
 * InitControlsAndBind reads the id list and order type, binds views, then starts OrderTask for
 * normal orders or FoodOrderTask for food orders. Each task loads details for the first id only,
 * fills its type's text fields and calls LoadView, which appends an order block with one line per
 * item. The pay button opens a confirmation dialog whose message comes from the intent's Temp
 * list; confirming with a network connection runs PayTask, which sends all ids comma-joined and
 * finishes with ET_PAY_SUCCESS when the returned code is 0.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.user.FoodOrderInfo;
import com.allevan.entity.user.FoodOrderResult;
import com.allevan.entity.user.GoodsInfo;
import com.allevan.entity.user.OrderInfo;
import com.allevan.entity.user.OrderResult;
import com.allevan.entity.user.PayOrderResult;
import com.allevan.entity.user.User;
import com.allevan.enums.OrderTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Temp;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付 </br></br>
 * 
 */
public class OrderPayActivity extends Activity implements View.OnClickListener {
	/**
	 * 转圈
	 */
	MyProgressDialog dialog;
	/**
	 * 订单类型
	 */
	int orderType;
	/**
	 * 返回按钮
	 */
	Button btnBack;
	/**
	 * 支付按钮
	 */
	Button btnPay;
	/**
	 * app application
	 */
	MyApplication application;
	/**
	 * 当前用户 user
	 */
	User user;
	/**
	 * 普通订单 布局
	 */
	LinearLayout layout_normal;
	/**
	 * 餐饮订单布局
	 */
	LinearLayout layout_food;
	// 订单价格
	/**
	 * layout_tv_ordermoney
	 */
	TextView layout_tv_ordermoney;
	// 订位金额
	/**
	 * layout_tv_seatmoney
	 */
	TextView layout_tv_seatmoney;

	// 订餐时间
	/**
	 * layout_tv_date
	 */
	TextView layout_tv_date;
	// 用餐人数
	/**
	 * layout_tv_personcount
	 */
	TextView layout_tv_personcount;
	/**
	 * 座位
	 */
	TextView layout_tv_seat;

	/**
	 * 菜款金额
	 */
	TextView layout_tv_foodmoney;
	/**
	 * 联系人及手机号
	 */
	TextView layout_tv_contact;

	// 普通订单细节
	/**
	 * layout_tv_receiver
	 */
	TextView layout_tv_receiver;

	/**
	 * layout_tv_address
	 */
	TextView layout_tv_address;

	/**
	 * layout_orders
	 */
	LinearLayout layout_orders;
	/**
	 * list
	 */
	ArrayList<Temp> list = null;
	/**
	 * 增加代金券
	 */
	RelativeLayout layout_preferent;
	/**
	 * 选中代金券
	 */
	CheckBox layout_chk_preferent;
	/**
	 * 订单Id List
	 */
	List<String> orderids;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.usercenter_order_pay_layout);
		System.gc();
		InitControlsAndBind();
	}

	/**
	 * InitControlsAndBind 初始化控件 绑定事件 </br>
	 * 
	 */
	private void InitControlsAndBind() {
		this.application = (MyApplication) this.getApplication();
		// Registering with the application is what lets the back button close this screen through
		// application.finishActivity.
		this.application.addActivity(this);

		TextView layout_tv_title = (TextView) this
				.findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("订单付款");
		this.orderids = this.getIntent().getStringArrayListExtra(
				"ETorderidkey2014");
		// With no ids there is nothing to load or pay, so after the toast the method returns
		// before any views are looked up, listeners set or tasks started.
		if (orderids == null || orderids.size() == 0) {
			Toast.makeText(this, "参数有误", Toast.LENGTH_SHORT).show();
			return;
		}
		// Falls back to 0 when absent; the type chooses which layout is shown and which detail
		// task runs below, and a value matching neither Normal nor Food shows neither layout and
		// loads nothing.
		this.orderType = this.getIntent().getIntExtra(
				"etorertypekey2014", 0);
		System.out.println("订单号="+this.orderids.get(0));
		this.layout_tv_contact = (TextView) this
				.findViewById(R.id.layout_tv_contact);
		this.layout_tv_date = (TextView) this.findViewById(R.id.layout_tv_date);
		this.layout_tv_personcount = (TextView) this
				.findViewById(R.id.layout_tv_personcount);
		this.layout_tv_seat = (TextView) this.findViewById(R.id.layout_tv_seat);
		this.layout_tv_seatmoney = (TextView) this
				.findViewById(R.id.layout_tv_seatmoney);
		this.layout_tv_foodmoney = (TextView) this
				.findViewById(R.id.layout_tv_foodmoney);

		this.layout_normal = (LinearLayout) this
				.findViewById(R.id.layout_normal);
		this.layout_food = (LinearLayout) this.findViewById(R.id.layout_food);
		this.btnBack = (Button) this.findViewById(R.id.layout_btn_back);
		this.btnPay = (Button) this.findViewById(R.id.layout_btn_pay);
		this.layout_preferent = (RelativeLayout) this
				.findViewById(R.id.layout_preferent);
		this.layout_chk_preferent = (CheckBox) this
				.findViewById(R.id.layout_chk_preferent);
		this.layout_tv_ordermoney = (TextView) this
				.findViewById(R.id.layout_tv_ordermoney);
		this.layout_tv_receiver = (TextView) this
				.findViewById(R.id.layout_tv_receiver);
		this.layout_tv_address = (TextView) this
				.findViewById(R.id.layout_tv_address);
		this.layout_orders = (LinearLayout) this
				.findViewById(R.id.layout_orders);
		this.dialog = new MyProgressDialog(this, this.getResources().getString(
						R.string.str_loading));
		// The detail and pay tasks read this user's id, name and password on their background
		// threads.
		this.user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0, this);
		this.btnBack.setOnClickListener(this);
		if (this.orderType == OrderTypeEnum.Normal.GetTypeValue()) {
			this.layout_normal.setVisibility(View.VISIBLE);
			new OrderTask().execute();
		} else if (this.orderType == OrderTypeEnum.Food.GetTypeValue()) {
			this.layout_food.setVisibility(View.VISIBLE);
			new FoodOrderTask().execute();
		}
		// Read after the detail task has started; it is used only by the pay dialog, whose message
		// is the first entry's tooltip text.
		list = this.getIntent().getParcelableArrayListExtra(
				"EToperationkey2014");
		// LoadView sets this same listener again after it builds an order block; setting it twice
		// only replaces it.
		btnPay.setOnClickListener(this);
	}

	class OrderTask extends AsyncTask<Void, Integer, OrderResult> {

		@Override
		protected OrderResult doInBackground(Void... params) {
			// Details are fetched only for the first id, even though PayTask pays for every id;
			// the id must parse as an int.
			return ETFactory
					.Instance()
					.CreateOrder()
					.OrderDetail(
							OrderPayActivity.this.user.getUserID(),
							"u", 
							Integer.parseInt(OrderPayActivity.this.orderids
									.get(0)));
		}

		@Override
		protected void onPostExecute(OrderResult result) {
			super.onPostExecute(result);
			OrderPayActivity.this.dialog.cancel();
			// A non-null result with no order or no goods list leaves every field empty and shows
			// no message.
			if (result == null)
				Toast.ToastMessage(OrderPayActivity.this,
						OrderPayActivity.this.getResources().getString(
								R.string.str_error));
			else if (result.getOrder() != null) {
				if (result.getOrder().getGoodslist() != null) {
					OrderInfo order = result.getOrder();
					List<GoodsInfo> goods = order.getGoodslist();

					OrderPayActivity.this.layout_tv_ordermoney.setText(order
							.getAllprice());
					OrderPayActivity.this.layout_tv_receiver.setText(String
							.format("收货人:%s  %s", order.getContact(),
									order.getTel()));
					OrderPayActivity.this.layout_tv_address.setText(order
							.getAddr());

					LoadView(goods, order.getOrderid(), order.getCreatetime());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			OrderPayActivity.this.dialog.show();
		}
	}

	class FoodOrderTask extends AsyncTask<Void, Integer, FoodOrderResult> {

		@Override
		protected FoodOrderResult doInBackground(Void... params) {
			// The food-order lookup is keyed by user name and password, not by user id as in
			// OrderTask.
			return ETFactory
					.Instance()
					.CreateOrder()
					.FoodOrderDetail(
							OrderPayActivity.this.user.getUserName(),
							OrderPayActivity.this.user.getUserPwd(),
							Integer.parseInt(OrderPayActivity.this.orderids
									.get(0)));
		}

		@Override
		protected void onPostExecute(FoodOrderResult result) {
			super.onPostExecute(result);
			OrderPayActivity.this.dialog.cancel();
			if (result == null)
				Toast.ToastMessage(OrderPayActivity.this,
						OrderPayActivity.this.getResources().getString(
								R.string.str_error));
			else if (result.getOrder() != null) {
				if (result.getOrder().getGoodslist() != null) {
					FoodOrderInfo order = result.getOrder();
					List<GoodsInfo> goods = order.getGoodslist();
					OrderPayActivity.this.layout_tv_ordermoney.setText(order
							.getAllprice());
					OrderPayActivity.this.layout_tv_contact.setText(String
							.format("联系人:%s  %s", order.getContact(),
									order.getMobilephone()));
					OrderPayActivity.this.layout_tv_date.setText(String.format(
							"订餐时间:%s", order.getCreatetime()));
					OrderPayActivity.this.layout_tv_personcount.setText(String
							.format("用餐人数:%s", order.getPeoplecount()));
					OrderPayActivity.this.layout_tv_seat.setText(String.format(
							"座位:%s", order.getSeatname()));
					OrderPayActivity.this.layout_tv_seatmoney.setText(String
							.format("订位金额:%s", order.getSeatmoney()));
					OrderPayActivity.this.layout_tv_foodmoney.setText(String
							.format("菜款金额:%s", order.getFoodpay()));
					LoadView(goods, order.getOrderid(), order.getCreatetime());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			OrderPayActivity.this.dialog.show();
			super.onPreExecute();
		}
	}

	class PayTask extends AsyncTask<Void, Integer, PayOrderResult> {

		@Override
		protected PayOrderResult doInBackground(Void... params) {
			// All ids are sent in a single call, joined by GetOrderIDString: the list ["101",
			// "102"] is sent as "101,102".
			return ETFactory.Instance().CreateOrder()
					.CreatePay(
							OrderPayActivity.this.user.getUserID(), 
							OrderPayActivity.this.GetOrderIDString(), 
							"ZQpayService");
		}

		@Override
		protected void onPostExecute(PayOrderResult result) {
			super.onPostExecute(result);
			OrderPayActivity.this.dialog.cancel();
			if (result == null)
				Toast.ToastMessage(OrderPayActivity.this,
						OrderPayActivity.this.getResources().getString(
								R.string.str_error));
			else {
				// The return code must be numeric, otherwise parseInt throws; 0 means success, and
				// any other value shows the failure toast and keeps the screen open.
				int value = Integer.parseInt(result.getRet());
				if (value == 0) {
					Toast.makeText(OrderPayActivity.this, "订单成功支付!",
							Toast.LENGTH_SHORT).show();
					OrderPayActivity.this
							.setResult(EtuiConfig.ET_PAY_SUCCESS);
					OrderPayActivity.this.finish();
				} else
					Toast.makeText(OrderPayActivity.this, "订单支付失败",
							Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The shared loading dialog gets a payment message and is handed this task before it
			// is shown, so it serves the payment instead of the detail load.
			OrderPayActivity.this.dialog.setMsg("正在支付中...");
			OrderPayActivity.this.dialog
					.setAsyncTask(PayTask.this, true);
			OrderPayActivity.this.dialog.show();
		}
	}

	/**
	 * Builds one order block (order number and date header, then one row per goods item) and
	 * appends it to layout_orders; blocks from earlier calls are not cleared.
	 */
	private void LoadView(List<GoodsInfo> goods, String orderid, String createdate) {
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout order_num_date_item = (LinearLayout) inflater.inflate(
				R.layout.order_num_date_item, null, false);
		TextView layout_tv_ordernum = (TextView) order_num_date_item
				.findViewById(R.id.layout_tv_ordernum);
		TextView layout_tv_orderdate = (TextView) order_num_date_item
				.findViewById(R.id.layout_tv_orderdate);
		LinearLayout layout_products = (LinearLayout) order_num_date_item
				.findViewById(R.id.layout_products);
		layout_tv_ordernum.setText(orderid);
		layout_tv_orderdate.setText(createdate);
		for (GoodsInfo good : goods) {
			RelativeLayout cart_child_item = (RelativeLayout) inflater.inflate(
					R.layout.usercenter_order_child_item, null, false);
			NetImageView netImageView = (NetImageView) cart_child_item
					.findViewById(R.id.item_img);
			TextView child_item_name = (TextView) cart_child_item
					.findViewById(R.id.item_tv_name);
			TextView child_item_price = (TextView) cart_child_item
					.findViewById(R.id.item_tv_price);
			// An empty image URL shows the local notpic placeholder instead of loading over the
			// network.
			if (StringUtils.isEmpty(good.getImg()))
				netImageView.setImageResource(R.drawable.notpic);
			else {
				netImageView.setImageUrl(good.getImg());
			}
			child_item_name.setText(good.getName());

			// Thousands separators are removed before parsing and the price is multiplied by the
			// integer count: price "1,200.50" with count "2" gives 2401.00, displayed as "1,200.50
			// * 2 = 2401.00" with the original price text kept.
			double total = Double.parseDouble(good.getPrice().replace(",", ""))
					* Integer.parseInt(good.getCount());
			child_item_price.setText(String.format("%s * %s = %.2f", good
					.getPrice(), good.getCount(), total));
			layout_products.addView(cart_child_item);
		}
		layout_orders.addView(order_num_date_item);
		btnPay.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			// Closes through the application this screen registered with in InitControlsAndBind,
			// rather than calling finish directly.
			OrderPayActivity.this.application.finishActivity(this);
			break;
		// 付款
		case R.id.layout_btn_pay:
			final MyAlertDialog dialog = new MyAlertDialog(this);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			// The message is the tooltip of the first Temp in the list read from the intent in
			// InitControlsAndBind.
			dialog.setMessage(this.list.get(0).getToopTip());
			// The button labelled 取消 only dismisses the dialog; the one labelled 确定, set just
			// below, starts the payment.
			dialog.setPositiveButton("取消",new View.OnClickListener() {

				@Override
				public void onClick(View paramView) {
					dialog.dismiss();
				}
			});
			dialog.setNegativeButton( "确定",new View.OnClickListener() {

				@Override
				public void onClick(View paramView) {
					// Payment starts only when CheckNetworkState reports a connection; this
					// handler never dismisses the dialog, whether or not payment starts.
					if (AppUtil.CheckNetworkState(OrderPayActivity.this))
						new PayTask().execute();
				}
			});
			break;
		}
	}

	/**
	 * GetOrderIDString 以逗号拼接的订单号
	 * 
	 * @return String
	 */
	public String GetOrderIDString() {
		StringBuffer sb = new StringBuffer();
		for (String s : orderids) {
			sb.append(s).append(",");
		}
		// The trailing comma is dropped: ["7", "8"] builds "7,8," and returns "7,8". An empty list
		// returns "".
		return (sb.length() > 0) ? sb.substring(0, sb.length() - 1) : "";
	}
}
