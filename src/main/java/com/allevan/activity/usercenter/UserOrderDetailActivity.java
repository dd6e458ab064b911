/*
 * Shows one order's details and lets the user act on it. onCreate sets the layout and calls
 * InitBind, which reads the order id, caller class name and scan flag from the intent, binds views
 * and click handlers, then starts PageTask. PageTask fetches the order off the main thread, fills
 * the text fields, inflates one row per goods item, hides the status buttons and shows only those
 * named by the status's children, storing each child in map by its style code. onClick looks up
 * map by style code and hands the entry to MyAtion, which uses orderInfo, companyID and tranceType
 * set by PageTask, so actions need a finished, successful load. TipTask sends the remittance
 * notice and disables btn_detail when the server reports success.
 */
package com.allevan.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.user.GoodsInfo;
import com.allevan.entity.user.OrderInfo;
import com.allevan.entity.user.OrderProcessInfo;
import com.allevan.entity.user.OrderResult;
import com.allevan.entity.user.Orderstatusinfo;
import com.allevan.entity.user.ProcessResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.enums.ActivityEnum;
import com.allevan.enums.LayoutEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情页面
 *
 */
public class UserOrderDetailActivity extends RightMenuBaseActivity implements
		View.OnClickListener {

	/**
	 * orderID comes from the intent, orderCode from the fetched order (null until PageTask
	 * succeeds); isScanResult defaults to false when the extra is absent.
	 */
	String orderID, orderCode;
	boolean isScanResult;

	/**
	 * 对话框进度条
	 */
	MyProgressDialog dialog;
	/**
	 * Shown only by TipTask, while dialog is shown by PageTask, so the two requests use separate
	 * progress dialogs.
	 */
	MyProgressDialog tipDialog;
	LinearLayout layout_content, layout_items;
	Button  btn_confirm, btn_control;
	TextView tv_address, tv_phone, tv_states, tv_pay_info, tv_username,
			tv_order_number, tv_order_time, tv_order_msg, tv_order_control,
			tv_pay_price, tv_sellname, tv_sellphone, txt_send_type,
			txt_user_info, tv_link, tv_link2, tv_pay_type, tv_pay_name, tv_pay_bank, tv_pay_code,tv_send_type;
	Button btn_detail;
	RelativeLayout relation_btn, relation_bank;
	NetImageView img_order_control, img_order_msg;
	/**
	 * Each action button matches one style code: btn_control "0", layout_btn_Del "1",
	 * layout_btn_cancel "2", layout_btn_wuliu "3", layout_btn_2Revocation "4"; onClick uses the
	 * same mapping.
	 */
	Button    layout_btn_wuliu, layout_btn_cancel, layout_btn_2Revocation, layout_btn_msg,layout_btn_Del;
	TableLayout tlayout_address, tlayout_sell_info, tlayout_sell_info2;
	/**
	 * Stays null until PageTask gets a valid order; MyAtion reads its price, so actions require a
	 * successful load first.
	 */
	OrderInfo orderInfo;
	ProcessResult processResult;
	LayoutInflater layoutInflater;
	User user;
	/**
	 * 公司ID
	 */
	int companyID = 0;
	/**
	 * 交易类型
	 */
	String tranceType,companyName;
	TableRow row_send_type;
	/**
	 * 类的名称
	 */
	String className;
	String claNmae = "OrderPayActivity";
	String yunNum;
	String states;
	String payID = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_order_detail);
		System.gc();
		InitView();
		InitBind();
	}

	
	/**
	 * Set in onClick to the map entry just passed to MyAtion; it is assigned after the call, so
	 * during MyAtion it still holds the previous choice.
	 */
	Orderstatusinfo statusInfo;
	/**
	 * Filled in PageTask only when isScanResult is false; keys are style codes and a reload
	 * overwrites entries with the same code. A code the server did not send yields null from get.
	 */
	Map<String, Orderstatusinfo> map = new HashMap<String, Orderstatusinfo>();
	
	/**
	 * 初始化视图数据
	 */
	private void InitBind() {
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		// PageTask's onPostExecute later calls setBack2Close(false) on this dialog once loading
		// ends.
		dialog.setBack2Close(true);

		tipDialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		tipDialog.setBack2Close(true);
		((TextView) findViewById(R.id.layout_tv_title)).setText("订单详情");
		// Logged-in user whose ID is sent with the detail request and placed in OrderProcessInfo.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		// 订单编号
		orderID = getIntent().getStringExtra("ETorderidkey2014");
		className = getIntent().getStringExtra("CLASSNAME");
		isScanResult = getIntent().getBooleanExtra("ETisScanlog2014", false);

		// An empty id finishes the activity before any view is bound or PageTask starts, so no
		// request is made.
		if (StringUtils.isEmpty(orderID)) {
			this.finishActivity();
			return;
		}
		layoutInflater = LayoutInflater.from(this);
		ImageButton layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		/** 付款 */
		btn_control = (Button) findViewById(R.id.btn_control);
		UIHelper.SetLayoutParams(btn_control, LayoutEnum.Width, 640);
		/** 收货 */
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		/** 主界面 */
		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		/** 订单列表 */
		layout_items = (LinearLayout) findViewById(R.id.layout_items);
		// 订单状态标题
		tv_states = (TextView) findViewById(R.id.tv_states);
		// 配送方式标签
		txt_send_type = (TextView) findViewById(R.id.txt_send_type);
		// 卖家信息
		txt_user_info = (TextView) findViewById(R.id.txt_user_info);
		// 配送方式
		tv_send_type = (TextView) findViewById(R.id.tv_send_type);
		/** 收货地址栏 */
		// 收货人姓名
		tv_username = (TextView) findViewById(R.id.tv_username);
		// 收货地址
		tv_address = (TextView) findViewById(R.id.tv_address);
		// 收货人电话
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		// 卖家名称
		tv_sellname = (TextView) findViewById(R.id.tv_sellname);
		// 卖家电话
		tv_sellphone = (TextView) findViewById(R.id.tv_sellphone);
		// 订单编号
		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		// 下单时间
		tv_order_time = (TextView) findViewById(R.id.tv_order_time);
		// 付款信息
		tv_pay_info = (TextView) findViewById(R.id.tv_pay_info);
		// 应付总额
		tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
		/** 地址与卖家信息 */
		tlayout_address = (TableLayout) findViewById(R.id.tlayout_address);
		tlayout_sell_info = (TableLayout) findViewById(R.id.tlayout_sell_info);
		tlayout_sell_info2 = (TableLayout) findViewById(R.id.tlayout_sell_info2);
		// 底部按钮

		layout_btn_msg = (Button) findViewById(R.id.layout_btn_msg);
		layout_btn_cancel = (Button) findViewById(R.id.layout_btn_cancel);
		layout_btn_wuliu = (Button) findViewById(R.id.layout_btn_wuliu);
		layout_btn_Del = (Button) findViewById(R.id.layout_btn_Del);
		relation_btn = (RelativeLayout) findViewById(R.id.relation_btn);
		layout_btn_2Revocation = (Button) findViewById(R.id.layout_btn_2Revocation);
		row_send_type = (TableRow) findViewById(R.id.row_send_type);
		tv_link = (TextView) findViewById(R.id.tv_link);
		tv_link2 = (TextView) findViewById(R.id.tv_link2);
		// 支付信息
		tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
		// 支付方式-姓名
		tv_pay_name = (TextView) findViewById(R.id.tv_pay_name);
		// 支付方式-银行
		tv_pay_bank = (TextView) findViewById(R.id.tv_pay_bank);
		// 支付方式-帐号
		tv_pay_code = (TextView) findViewById(R.id.tv_pay_code);
		// 线下汇款通知
		btn_detail = (Button) findViewById(R.id.btn_detail);
		// 汇款信息

		relation_bank = (RelativeLayout) findViewById(R.id.relation_bank);
		// All these listeners route to this activity's onClick, which switches on the view id.
		layout_btn_back.setOnClickListener(this);
		
		
		layout_btn_msg.setOnClickListener(this);
		layout_btn_cancel.setOnClickListener(this);
		layout_btn_wuliu.setOnClickListener(this);
		layout_btn_Del.setOnClickListener(this);
		layout_btn_2Revocation.setOnClickListener(this);
		btn_control.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_detail.setOnClickListener(this);
		
		// First load of the order; reloadView starts the same task again.
		new PageTask().execute();
	}

	/**
	 * Also makes the container relation_btn visible, so revealing any one action shows the button
	 * bar; PageTask hides the bar before calling this.
	 */
	private void SetView(Button btn, String name) {

		relation_btn.setVisibility(View.VISIBLE);
		btn.setVisibility(View.VISIBLE);
		btn.setText(name);
	}

	/**
	 * Reads the whole response body as UTF-8 and joins the lines without separators, so "a\nb"
	 * becomes "ab". A malformed URL or I/O error returns "", and the stream is closed in finally
	 * on every path. The call does blocking network I/O.
	 */
	public String getData(String strurl) {
		URL url = null;
		String output = "";
		InputStream is = null;
		try {
			url = new URL(strurl);
			is = url.openStream();
			BufferedReader buffer = new BufferedReader(
					new InputStreamReader(is, "UTF-8"));
			String line = "";
			while ((line = buffer.readLine()) != null) {
				output = output + line;

			}
			return output;
		} catch (MalformedURLException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";

	}

	/**
	 * endsWith is called on the literal, so the test passes when className is a suffix of
	 * "OrderPayOKActivity", e.g. "OrderPayOKActivity" itself or "Activity"; then the order tab
	 * screen opens before this one finishes.
	 */
	private void DoBack() {
		if (className != null && "OrderPayOKActivity".endsWith(className)) {
			Intent intent = new Intent(this, TabOrderActivity.class);
			this.startActivity(intent);
		}
		finishActivity();
	}

	/**
	 * Back runs DoBack and the event still goes on to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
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
		case R.id.btn_control:
			
			// Entry for style code "0"; the button is visible only when PageTask found that code
			// in the status children.
			MyAtion(map.get("0")); 
			statusInfo  =  map.get("0") ;
			break;
		case R.id.btn_confirm:
			IntentUtil.ShowWaitConfirm(this, 4, orderID);
			break;
		case R.id.layout_btn_msg:
			IntentUtil.ShowProductAppraise(this, orderID);
			break;
		case R.id.layout_btn_cancel:
			MyAtion(map.get("2")); 
			statusInfo  =  map.get("2") ;
			break;
		case R.id.layout_btn_wuliu:
			MyAtion(map.get("3"));
			statusInfo  =  map.get("3") ;
			break;
		case R.id.layout_btn_Del:
			MyAtion(map.get("1")); 
			statusInfo =  map.get("1") ;
			 break;
		case R.id.layout_btn_2Revocation:
			MyAtion(map.get("4"));
			statusInfo = map.get("4");
			break;
		case R.id.btn_detail:
			//通知商家已汇款
				new TipTask().execute();
			break;
		// Goods rows get this click listener in PageTask with the product id in their tag; SafeInt
		// gives -1 if the tag is missing or not a number.
		case R.id.usercenter_order_detail_item:
			IntentUtil.ShowProductDetail(this, StringUtils.SafeInt(v.getTag(R.id.ET_PRODUCT_ID), -1), false, " ");
			break;
		}
	}
	
	/** 按订单状态执行对应操作 */
	public void MyAtion(Orderstatusinfo statusInfo) {
		
		// Strips thousands separators before parsing, e.g. "1,234.50" becomes 1234.5; text that
		// still fails to parse gives 0.
		double orderPrice = StringUtils.SafeDouble(orderInfo.getAllprice().replace(",", ""),  0);
		OrderProcessInfo processInfo = new OrderProcessInfo();
		processInfo.setOrderID(orderID);
		processInfo.setOrderCode(orderCode);
		processInfo.setOrderPrice(orderPrice);
		processInfo.setUserID(user.getUserID());
		processInfo.setCompanyID(companyID);
		processInfo.setTranceType(tranceType);
		processInfo.setActivityID(ActivityEnum.OrderDetail.GetActivityValue());
		// The payment type is fixed for every action started here.
		processInfo.setPayType("AlipayService");
		UIHelper.MyAtion(statusInfo, this, processInfo);
 
	}

	/**
	 * Builds an alert with the given message whose only button dismisses it.
	 */
	public void ShowAction(String info) {
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.setMessage(info);
		dialog.setNegativeButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
	}

	/**
	 * 刷新视图界面
	 */
	public void reloadView() {
		// Removing the old goods rows first keeps the refetch from adding a second copy of every
		// item.
		this.layout_items.removeAllViewsInLayout();
		new PageTask().execute();
	}

	/**
	 * Loads the order detail in the background and, on the main thread, fills the whole page from
	 * the result.
	 */
	class PageTask extends AsyncTask<Void, Integer, OrderResult> {
		@Override
		protected OrderResult doInBackground(Void... params) {
			// parseInt throws NumberFormatException for a non-numeric order id; InitBind only
			// checks that the id is non-empty.
			return ETFactory.Instance().CreateOrder()
					.OrderDetail(user.getUserID(), "u", Integer.parseInt(orderID));
		}

		@Override
		protected void onPostExecute(OrderResult result) {
			super.onPostExecute(result);
			// The loading dialog closes before the result is checked, so both the error path and
			// the success path dismiss it.
			dialog.cancel();
			dialog.setBack2Close(false);
			// A missing result, order or status object shows the error toast and leaves the page
			// and orderInfo untouched.
			if (result == null || result.getOrder() == null
					||result.getOrder().getOrderstatusinfo() == null) {
				Toast.ToastMessage(UserOrderDetailActivity.this,
						getResources().getString(R.string.str_error));
			} else {
				orderInfo = result.getOrder();
				// 订单状态标题
				tv_states.setText(result.getOrder().getOrderstatusinfo()
						.getName());

				tv_address.setText(orderInfo.getAddr());
				tv_username.setText(orderInfo.getContact());
				tv_phone.setText(orderInfo.getMobilephone());

				tv_order_number.setText(orderInfo.getCode());
				tv_order_time.setText(orderInfo.getCreatetime());
				tv_pay_price.setText("¥" + orderInfo.getAllprice());
				// The company comes from the first goods item only, and 0 is used when its firmid
				// does not parse; TipTask and MyAtion both send this value.
				companyID = StringUtils.SafeInt(orderInfo.getGoodslist().get(0).getFirmid(), 0);
				orderCode = orderInfo.getCode();
				//是否是核销用户
				if(isScanResult)
				{

					// Scan mode shows the confirm button, hides the address and the review button,
					// and relabels the rows for the buyer's view.
					btn_confirm.setVisibility(View.VISIBLE);
					tlayout_address.setVisibility(View.GONE);
					layout_btn_msg.setVisibility(View.GONE);
					
					txt_send_type.setText("有效期");
					txt_user_info.setText("买家信息");
					tv_send_type.setText("");
					tv_sellname.setText(result.getOrder().getCompanyname());
					tv_sellphone.setText(result.getOrder().getCompanytel());
				}
				else{  
 
					tv_send_type.setText(result.getOrder().getFreightname());
					tv_sellname.setText(result.getOrder().getCompanyname());
					tv_sellphone.setText(result.getOrder().getCompanytel());
					
				}
				// One inflated row per goods item, appended to layout_items in list order.
				for (GoodsInfo info : result.getOrder().getGoodslist()) {
					// 循环数据
					 LinearLayout 	layout = (LinearLayout) layoutInflater.inflate(R.layout.usercenter_order_detail_item, null, false);  
            
					NetImageView netImageView = (NetImageView) layout.findViewById(R.id.img_head);
					TextView tv_title = (TextView) layout.findViewById(com.zenleren.woshare.R.id.tv_title);
					TextView tv_price = (TextView) layout.findViewById(R.id.tv_price);
					TextView tv_num = (TextView) layout.findViewById(R.id.tv_num);

					TextView tv_preferential = (TextView) layout.findViewById(R.id.tv_preferential);
					RelativeLayout layout_preferential = (RelativeLayout) layout.findViewById(R.id.layout_preferential);
					TextView tv_attr = (TextView) layout.findViewById(R.id.tv_attr);

					if (StringUtils.isEmpty(info.getImg()))
						netImageView.setImageResource(R.drawable.notpic);
					else
						netImageView.setImageUrl(info.getImg());
					tv_title.setText(info.getName());
					tv_attr.setText(String.format("%s", info.getAttrvalue()));
					tv_num.setText(String.format("数量:%s", info.getCount()));
					tv_price.setText(String.format("¥%s", info.getPrice()));
					// 判断是否有优惠
					if (info.getCaptchatitle() != null
							&& !info.getCaptchatitle().equals("")) {
					// 显示红包
						layout_preferential.setVisibility(View.VISIBLE);
						tv_preferential.setText(String.format("%s", info.getCaptchatitle()));
					}
					 
					 // The product id tag is what onClick reads back when the row is tapped.
					 layout.setTag(R.id.ET_PRODUCT_ID, info.getId());
					 layout.setOnClickListener(UserOrderDetailActivity.this);

					layout_items.addView(layout);
				}
				// 交易类型
				tranceType = result.getOrder().getTradetype();
				// Every status button and the bar are hidden first, so only codes present in this
				// response end up visible.
				relation_btn.setVisibility(View.GONE);
				layout_btn_2Revocation.setVisibility(View.GONE);
				layout_btn_cancel.setVisibility(View.GONE);
				layout_btn_wuliu.setVisibility(View.GONE);
				layout_btn_Del.setVisibility(View.GONE);
				btn_control.setVisibility(View.GONE);
				// For trade type "-1" the address and tv_link2 are hidden and the send-type row
				// shows the validity range, e.g. "A 至 B" for expiredate A and endexpiredate B.
				if (tranceType.equals("-1")) {
					tv_link2.setVisibility(View.GONE);
					tlayout_address.setVisibility(View.GONE);
					txt_send_type.setText("有效期");
					tv_send_type.setText(result.getOrder().getExpiredate()+" 至 "+result.getOrder().getEndexpiredate());
					tv_send_type.setTextSize(16);
				}
				// Scan mode shows no action buttons and leaves map as it was.
				if (!isScanResult) {
					for (Orderstatusinfo o : result.getOrder()
							.getOrderstatusinfo().getChild()) {
                                //待付款
								if (o.getStylecode().equals("0")) {
									SetView(btn_control, o.getName());
								}
								//删除订单
								else if (o.getStylecode().equals("1")) {
									SetView(layout_btn_Del, o.getName());
								}
								//撤销订单
								else if (o.getStylecode().equals("2")) {
									SetView(layout_btn_cancel, o.getName());
								}
								//查看物流
								else if (o.getStylecode().equals("3")) {
									SetView(layout_btn_wuliu,  o.getName());
								}
								//申请退款
								else if (o.getStylecode().equals("4")) {
									SetView(layout_btn_2Revocation,  o.getName());
								}
								// Codes other than "0" to "4" are still stored, though no button
								// shows them.
								map.put(o.getStylecode(), o);
							}
				}
				tv_pay_type.setText(result.getPay().getPayname());
				// Pay type "3" shows the bank account rows; when payistips is anything but "0" the
				// notice button gets the same disabled already-notified look that TipTask sets on
				// success.
				if (result.getPay().getPaytype().equals("3")) {
					relation_bank.setVisibility(View.VISIBLE);
					tv_pay_name.setText(result.getPay().getPayforname());
					tv_pay_bank.setText(result.getPay().getPayforbank());
					tv_pay_code.setText(result.getPay().getPayfornumber());
					if (!result.getPay().getPayistips().equals("0")) {
						btn_detail
								.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.btn_bg_paytip));
						btn_detail.setText("已通知商家已汇款，请耐心等待");
						btn_detail.setEnabled(false);
					}
				}
				
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog is tied to this task through setAsyncTask.
			dialog.show();
			dialog.setAsyncTask(this, true);
		}
	}

	/**
	 * Sends the remitted-payment notice for this order and company and reports the server's
	 * message.
	 */
	class TipTask extends AsyncTask<Void, Integer, UserResult> {
		@Override
		protected UserResult doInBackground(Void... params) {
			// companyID is sent as text and is still 0 if PageTask has not set it.
			return ETFactory.Instance().CreateOrder()
					.AddOrdersBank(orderID, companyID+"");
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			tipDialog.cancel();
			if (result != null) {
				// Only ret "0" disables the notice button; the server's message is shown as a
				// toast whatever ret is.
				if (result.getRet().equals("0")) {
					btn_detail
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.btn_bg_paytip));
					btn_detail.setText("已通知商家已汇款，请耐心等待");
					btn_detail.setEnabled(false);
				}
				Toast.ToastMessage(UserOrderDetailActivity.this,
						result.getMsg());

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			tipDialog.show();
			tipDialog.setAsyncTask(this, true);
		}
	}
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	
	/**
	 * A payment-success result is passed up unchanged with an intent naming AllOrderActivity, then
	 * this screen finishes; other result codes only reach super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//申请回来
		if(resultCode == EtuiConfig.ET_PAY_SUCCESS.intValue()){
			Intent intent =new Intent(this, AllOrderActivity.class);
			setResult(EtuiConfig.ET_PAY_SUCCESS.intValue(), intent);
			this.finishActivity(); 
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
