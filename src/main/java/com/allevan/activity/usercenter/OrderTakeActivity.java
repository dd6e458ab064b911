/*
 * Runs the confirmation screen for one pending consumption, either a plain order (type 0) or a
 * card sale (type 1), and reports the user's choice to the server. onCreate reads the intent
 * extras, binds the views and starts HasPayPwd, and for cards also starts UseSaleHead. HasPayPwd
 * sets hasPayPwd, and that flag decides whether the take button sends the typed password to
 * CheckPwd or opens the pay-password screen. A passing CheckPwd starts ConfirmPay with action "1",
 * and the cancel dialog starts it with "0". ConfirmPay then either only notifies the application
 * service or swaps to the success layout.
 */
package com.allevan.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.Current;
import com.allevan.entity.user.BindResult;
import com.allevan.entity.user.SaleHead;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.PreferentStringStyle;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Temp;
import com.allevan.utils.Toast;
import com.melvirex.allevan.action.PushForTypeActivity;
import com.zenleren.activity.R;

import java.util.ArrayList;

public class OrderTakeActivity extends RightMenuBaseActivity implements
		View.OnClickListener {

	private ImageButton btnBack;
	private Button btnAdd;
	private Button btnOrder;
	private Button btnForget;
	private Button layout_btn_cancel;
	private TextView tvTip;
	private EditText etpwd;
	private TextView tvOrderInfo;
	private User user;
	/**
	 * Written only by HasPayPwd. It stays false until that task succeeds with ret "0", so an early
	 * tap on the take button opens the pay-password screen.
	 */
	private boolean hasPayPwd;
	private TextView tv_line;
	/**
	 * Set only when UseSaleHead returns a non-null result. The success screen and the card-detail
	 * button both read it, so for type 1 that task must have finished first.
	 */
	private SaleHead saleHead;
	private TextView use_result_title;
	private TextView tv_comfirm_title;
	private TextView layout_success_name;
	private TextView layout_success_money;

	private TextView layout_success_tv_tip;
	/**
	 * Used to load the card sale head, to open the order detail and as the id sent to the
	 * application service. webPushId is the id passed to UseSale.
	 */
	private String pushId;
	private String webPushId;
	private TextView tvTitle;
	private RelativeLayout layout_forget;
	private ScrollView layout_scrollview;
	private MyApplication application;
	private LinearLayout layout_success;
	private String orderInfo;
	private LinearLayout layout_success_toolip_1;
	private LinearLayout layout_success_toolip_2;
	private ImageView img_result;
	/**
	 * Read from the "type" extra, with 0 as the default. 0 selects the order path and 1 the card
	 * path. Any other value runs neither branch, so btnOrder keeps its layout text.
	 */
	private int payType;
	private RelativeLayout layout_top;
	private ArrayList<Temp> list;
    private final String TAG = "OrderTakeActivity";
    private String companyId;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_take_layout);
		System.gc();
		InitView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		payType = getIntent().getIntExtra("type", 0);
		pushId = getIntent().getStringExtra("ETwaitconfirmid2014");
		webPushId = getIntent().getStringExtra("ETwaitconfirmpid2014");
		companyId = getIntent().getStringExtra("ETcompanyidkey2014");
		String orderInfo = getIntent().getStringExtra(
				"ETwaitconfirmorderinfo2014");
		application = (MyApplication) getApplication();
		// The stored user's ID is read later by HasPayPwd and CheckPwd on background threads, so
		// this must run before either task starts.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		tv_line = (TextView) findViewById(R.id.tv_line);
		use_result_title = (TextView) findViewById(R.id.use_result_title);
		tv_comfirm_title = (TextView) findViewById(R.id.tv_comfirm_title);
		layout_success_name = (TextView) findViewById(R.id.layout_success_name);
		layout_success_money = (TextView) findViewById(R.id.layout_success_money);
		layout_success_tv_tip = (TextView) findViewById(R.id.layout_success_tv_tip);
		layout_success_toolip_1 = (LinearLayout) findViewById(R.id.layout_success_toolip_1);
		layout_success_toolip_2 = (LinearLayout) findViewById(R.id.layout_success_toolip_2);
		tvTitle = (TextView) findViewById(R.id.layout_tv_title);
		tvTip = (TextView) findViewById(R.id.tv_tip);
		tvOrderInfo = (TextView) findViewById(R.id.tv_order_info);
		etpwd = (EditText) findViewById(R.id.layout_et_paypwd);
		btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		btnAdd = (Button) findViewById(R.id.layout_btn_take);
		btnOrder = (Button) findViewById(R.id.layout_btn_order);
		btnForget = (Button) findViewById(R.id.layout_btn_forget);
		layout_btn_cancel = (Button) findViewById(R.id.layout_btn_cancel);
		layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		layout_forget = (RelativeLayout) findViewById(R.id.layout_forget);
		layout_scrollview = (ScrollView) findViewById(R.id.layout_scrollview);
		layout_success = (LinearLayout) findViewById(R.id.layout_success);
		img_result = (ImageView) findViewById(R.id.img_result);
		

		btnBack.setOnClickListener(this);
		btnOrder.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnForget.setOnClickListener(this);
		layout_btn_cancel.setOnClickListener(this);
		// For orders, the order text comes straight from the extra. For cards it is filled in
		// later by UseSaleHead via setResultText with type 1.
		if (payType == 0) {
			btnOrder.setText("查看订单");
			orderInfo = getIntent().getStringExtra("ETwaitconfirmorderinfo2014");
			tvOrderInfo.setText(orderInfo);
		} 
		if(payType == 1){
			btnOrder.setText("查看易惠卡");
			new UseSaleHead().execute();
		}
		tvTitle.setText("确认消费");
		// onResume also starts a HasPayPwd and overwrites hpp, so on first display two checks run.
		// onDestroy cancels only the one hpp still refers to.
		hpp = new HasPayPwd();
		hpp.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 返回。
	 */
	private void DoBack() {
		finishActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_cancel:
			// The positive button only dismisses the dialog. The negative one sends action "0" to
			// UseSale and closes the screen.
			final MyAlertDialog alertDialog = new MyAlertDialog(this);
			alertDialog.setMessage("您确定要取消本次消费？");
			alertDialog.setPositiveButton("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			alertDialog.setNegativeButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					cmp = new ConfirmPay();
					cmp.execute(webPushId, "0");
					// The activity finishes without waiting. For action "0", ConfirmPay's success
					// branch only notifies the service and touches no views.
					finishActivity();
				}
			});
			break;
		case R.id.layout_btn_forget:
			IntentUtil.ShowPayPwd(this, 0);
			break;
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.layout_btn_take:
			// With a password set, the typed text is checked for emptiness and then sent with the
			// user ID to CheckPwd. Without one, the pay-password screen opens, and onResume
			// re-runs the check on return.
			if (hasPayPwd) {
				String pwd = etpwd.getText().toString();
				if (StringUtils.isEmpty(pwd)) {
					Toast.makeText(OrderTakeActivity.this, "请输入消费密码",
							Toast.LENGTH_SHORT).show();
					return;
				}
				cp = new CheckPwd();
				cp.execute(user.getUserID(), etpwd.getText().toString().trim());
			} else {
				IntentUtil.ShowPayPwd(this, 0);
			}
			break;
		case R.id.layout_btn_order:
			// The button text picks the destination. It is set to one of these two labels by
			// payType here and again by ConfirmPay on success.
			if(btnOrder.getText().toString().equals("查看订单")){
				IntentUtil.ShowOrderDetail(OrderTakeActivity.this, pushId,
						"ALLORDER");	
			}
			if(btnOrder.getText().toString().equals("查看易惠卡")){
				// preid is parsed with -1 as the fallback for a non-numeric value.
				IntentUtil.ShowPreferentialDetail(this,StringUtils.SafeInt(saleHead.getPreid(), -1));
			}
			finishActivity();
			break;
		default:
			break;
		}
	}

	ConfirmPay cmp;

	HasPayPwd hpp;

	/**
	 * Cancels the pending password-check tasks before the activity is torn down.
	 */
	protected void onDestroy() {
		if (hpp != null) {
			hpp.cancel(true);
		}
		if (cp != null) {
			cp.cancel(true);
		}
		System.gc();
		super.onDestroy();
	}

	/**
	 * Asks the server whether the user has a pay password. Ret "0" shows the password field, the
	 * forget link and the divider. Any other ret hides them, relabels the take button for setting
	 * a password and shows a tip. A null result only shows the generic error toast and leaves the
	 * views as they are.
	 */
	class HasPayPwd extends AsyncTask<Void, Integer, Current> {

		@Override
		protected Current doInBackground(Void... params) {
			return ETFactory.Instance().CreateUser()
					.IsPayPwd(user.getUserID());
		}

		protected void onPostExecute(Current result) {
			if (result == null) {
				Toast.ToastMessage(
						OrderTakeActivity.this,
						OrderTakeActivity.this.getResources().getString(
								R.string.str_error));
			}
			if (result != null) {
				if (result.getRet().equals("0")) {
					Log.i(TAG, result.getMsg());
					hasPayPwd = true;
					layout_forget.setVisibility(View.VISIBLE);
					etpwd.setVisibility(View.VISIBLE);
					tv_line.setVisibility(View.VISIBLE);
					tvTip.setVisibility(View.GONE);
					btnAdd.setText("确认消费");
				} else {
					Log.i(TAG, result.getMsg());
					hasPayPwd = false;
					layout_forget.setVisibility(View.GONE);
					etpwd.setVisibility(View.GONE);
					tv_line.setVisibility(View.GONE);
					btnAdd.setText("设置消费密码");
					tvTip.setVisibility(View.VISIBLE);
					tvTip.setText("您还未设置消费密码");
				}
			}
			super.onPostExecute(result);
		}
	}

	CheckPwd cp;

	/**
	 * Verifies the password for the user with mode 2. params[0] is parsed with Integer.parseInt,
	 * which throws NumberFormatException in the background if the stored user ID is not numeric.
	 */
	class CheckPwd extends AsyncTask<String, Integer, BindResult> {

		@Override
		protected BindResult doInBackground(String... params) {
			return ETFactory.Instance().CreateUser()
					.VerifyLgnCon(Integer.parseInt(params[0]), 2, params[1]);
		}

		protected void onPostExecute(BindResult result) {
			if (result == null) {
				Toast.ToastMessage(
						OrderTakeActivity.this,
						OrderTakeActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				result.getBind();
				// Ret "0" continues straight to ConfirmPay with action "1", so the sale is
				// reported as paid only after the password passes.
				if (result.getRet().equals("0")) {
					cmp = new ConfirmPay();
					cmp.execute(webPushId, "1");
				} else {
					// A failure whose message contains the lock marker gets a dialog instead of a
					// toast. On confirm, a card sale is also cancelled with "0", the field is
					// cleared, and both this screen and PushForTypeActivity are finished. An order
					// only gets the dialog dismissed.
					int lockedIndex = result.getMsg().indexOf("该账号已被锁定");
					if(lockedIndex != -1){
						final MyAlertDialog dialog = new MyAlertDialog(OrderTakeActivity.this);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setMessage("您已连续5次输入错误的消费密码，消费密码功能已经被冻结，请联系我们的客服人员进行身份认证。客服电话：0000-00000000");
						dialog.setNegativeButton("确定", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								if(payType == 1){
									etpwd.setText("");
									cmp = new ConfirmPay();
									cmp.execute(webPushId, "0");
									finishActivity();
									application.finishActivity(PushForTypeActivity.class);
								}
							}
						});
					}else{
						Toast.makeText(OrderTakeActivity.this, result.getMsg(),Toast.LENGTH_LONG).show();
					}
				}
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Loads the card sale head for pushId, keeps it in saleHead and renders the pre-payment text
	 * with type 1. On null, saleHead stays unset.
	 */
	class UseSaleHead extends AsyncTask<Void, Integer, SaleHead> {

		@Override
		protected SaleHead doInBackground(Void... params) {
			return ETFactory.Instance().CreateUser()
					.UseSaleHead(pushId);
		}

		protected void onPostExecute(SaleHead result) {
			if (result == null) {
				Toast.ToastMessage(
						OrderTakeActivity.this,
						OrderTakeActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				saleHead = result;
				setResultText(tv_comfirm_title, tvOrderInfo, result,1);
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * params[0] is the id sent to UseSale and params[1] is the action, "0" to cancel or "1" to
	 * pay. The action is also parsed into confirmAction, with -1 for anything non-numeric, so any
	 * non-zero value takes the pay branch. AsyncTask makes the value written in doInBackground
	 * visible to onPostExecute.
	 */
	class ConfirmPay extends AsyncTask<String, Integer, Current> {

		private int confirmAction;

		@Override
		protected Current doInBackground(String... params) {
			confirmAction = StringUtils.SafeInt(params[1], -1);
			return ETFactory.Instance().CreateUser()
					.UseSale(params[0], params[1]);
		}

		protected void onPostExecute(Current result) {
			if (result == null) {
				Toast.ToastMessage(
						OrderTakeActivity.this,
						OrderTakeActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				if (result.getRet().equals("0")) {
					if (confirmAction == 0) { //取消
						if(application.getService() != null && application.getService().isConnected()){
							application.getService().result(result.getRet(), pushId,
									StringUtils.SafeString(confirmAction),companyId);
						}
						// Returns before super.onPostExecute and before any view change, since a
						// cancel has already finished the screen or is about to.
						return;
					} else { //支付
						// The window token is read from getCurrentFocus(). With no focused view
						// the keyboard is left as it is.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						View focusView = OrderTakeActivity.this.getCurrentFocus();
						if (focusView != null) {
							imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
						}
						// Hides the confirmation scroll view and shows the success layout in the
						// same place.
						layout_scrollview.setVisibility(View.GONE);
						layout_success.setVisibility(View.VISIBLE);
						tvTitle.setText("消费结果");
						// The card path re-renders the text with type 2, which subtracts the used
						// amounts, and hides the money line. Only this path reports the paid
						// result to the application service.
						if (payType == 1) {
							layout_success_money.setVisibility(View.GONE);
							btnOrder.setText("查看易惠卡");
							setResultText(use_result_title,
									layout_success_name, saleHead,2);
							if(application.getService() != null && application.getService().isConnected()){
								application.getService().result(result.getRet(), pushId,
										StringUtils.SafeString(confirmAction),companyId);
							}
						} else {
							btnOrder.setText("查看订单");
							
							orderInfo = getIntent().getStringExtra(
									"ETwaitconfirmorderinfo2014");
							String orderContent = null;
							String orderMoney = null;
							// The layout is assumed to be "content 价格:… 订单号…" with one separator
							// character before each marker. For example, "套餐A 价格:20元 订单号123" gives
							// "套餐A" and "价格:20元". Without "价格:" or with a null extra both views
							// are cleared. Without "订单号" the price runs to the end.
							if (orderInfo != null && orderInfo.indexOf("价格:") != -1) {
								orderContent = orderInfo.substring(0,
										orderInfo.indexOf("价格:") - 1);
								orderMoney = orderInfo.substring(
										orderInfo.indexOf("价格:"),
										orderInfo.indexOf("订单号") != -1 ? orderInfo.indexOf("订单号") - 1
												: orderInfo.length());
							}
							layout_success_name.setText(orderContent);
							layout_success_money.setText(orderMoney);
						}
					}
				} else {
					Toast.ToastMessage(OrderTakeActivity.this, result.getMsg());
				}
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Builds the card usage text. Type 1 shows the server's remaining values before use in future
	 * tense. Type 2 shows what remains after subtraction. For example, leavefrequency "5" and
	 * frequency "2" give leavefrequency 3, and leavemoney "50" with money "20" gives 30.0 passed
	 * to Number2Decimal. Non-numeric inputs count as 0.
	 */
	private void setResultText(TextView title, TextView tip,
			SaleHead result,int type) {
		String leavemoney = StringUtils.Number2Decimal(StringUtils.SafeDouble(
				result.getLeavemoney(), 0d)
				- StringUtils.SafeDouble(result.getMoney(), 0d));
		int leavefrequency = StringUtils.SafeInt(
				result.getLeavefrequency(), 0)
				- StringUtils.SafeInt(result.getFrequency(), 0);
		
		title.setText("您在 " + result.getName() + " 使用了易惠卡：\n"
				+ result.getTitle());
		// Usetype 1 is a discount (with a count when frequency > 0), 2 is count only, 3 is count
		// with an amount or a balance, and 4 is count with an amount. A non-numeric usetype
		// becomes -1 and, like any other unlisted value, leaves tip unchanged while the title is
		// still set.
		switch (StringUtils.SafeInt(result.getUsetype(), -1)) {
		case 1:
			// A non-numeric frequency becomes -1 here, so it falls to the discount-only text.
			if (StringUtils.SafeInt(result.getFrequency(), -1) > 0) {
				if(type == 1){
					tip.setText(PreferentStringStyle
							.changeTextByConfim(
									this,
									"卡中剩余次数 " + result.getLeavefrequency()
											+ " 次\n本次消费将扣除使用次数 "
											+ result.getFrequency() + " 次，享受折扣 "
											+ result.getRebate() + " 折",
									R.color.preferential_orange));	
				}else{
					tip.setText(PreferentStringStyle
							.changeTextByConfim(
									this,
									"卡中剩余次数 " + leavefrequency
											+ " 次\n本次消费扣除使用次数 "
											+ result.getFrequency() + " 次，享受折扣 "
											+ result.getRebate() + " 折",
									R.color.preferential_orange));		
				}
			} else {
				if(type == 1){
					tip.setText(PreferentStringStyle
							.changeTextByConfim(this, "本次消费将享受折扣 "
									+ result.getRebate() + " 折",
									R.color.preferential_orange));
				}else{
					tip.setText(PreferentStringStyle
							.changeTextByConfim(this, "本次消费享受折扣 "
									+ result.getRebate() + " 折",
									R.color.preferential_orange));
				}
			}
			break;
		case 2:
			if(type == 1){
				tip.setText(PreferentStringStyle
						.changeTextByConfim(this, "卡中剩余次数 "
								+ result.getLeavefrequency() + " 次\n本次消费将扣除使用次数 "
								+ result.getFrequency() + " 次",
								R.color.preferential_orange));	
			}else{
				tip.setText(PreferentStringStyle
						.changeTextByConfim(this, "卡中剩余次数 "
								+ leavefrequency + " 次\n本次消费扣除使用次数 "
								+ result.getFrequency() + " 次",
								R.color.preferential_orange));	
			}
			break;
		case 3:
			// With frequency > 0 the card is counted. Otherwise the balance is shown, and with
			// type 2 the balance is leavemoney minus money.
			if (StringUtils.SafeInt(result.getFrequency(), -1) > 0) {
				if(type == 1){
					tip.setText(PreferentStringStyle
							.changeTextByConfim(
									this,
									"卡中剩余次数 " + result.getLeavefrequency()
											+ " 次\n本次消费将扣除使用次数 "
											+ result.getFrequency() + " 次，抵扣金额 "
											+ result.getMoney() + " 元",
									R.color.preferential_orange));	
				}else{
					// The deducted amount is frequency times money, so "2" and "15" print as 30.0
					// because the product is a double. The type 1 branch above prints money as
					// received.
					tip.setText(PreferentStringStyle
							.changeTextByConfim(
									this,
									"卡中剩余次数 " + leavefrequency
											+ " 次\n本次消费将扣除使用次数 "
											+ result.getFrequency() + " 次，抵扣金额 "
									+ StringUtils.SafeInt(result.getFrequency(), 0) * StringUtils.SafeDouble(result.getMoney(), 0d)
									+ " 元",
									R.color.preferential_orange));
				}
			} else {
				
				if(type == 1){
					tip.setText(PreferentStringStyle
							.changeTextByConfim(
									this,
									"卡中余额 " + result.getLeavemoney()
											+ " 元\n本次消费将扣除卡中余额 "
											+ result.getMoney() + " 元",
									R.color.preferential_orange));
				}else{
					tip.setText(PreferentStringStyle
							.changeTextByConfim(
									this,
									"卡中余额 " + leavemoney
											+ " 元\n本次消费扣除卡中余额 "
											+ result.getMoney() + " 元",
									R.color.preferential_orange));
					
				}
			}
			break;
		case 4:
			// Both branches multiply frequency by money. Here frequency is read as a double, so
			// "2" and "15" also print 30.0.
			if(type == 1){
				tip.setText(PreferentStringStyle
						.changeTextByConfim(
								this,
								"卡中剩余次数 " + result.getLeavefrequency()
										+ " 次\n本次消费将扣除使用次数 "
										+ result.getFrequency() + " 次，抵扣金额 "
										+ StringUtils.SafeDouble(result.getFrequency(), 0d) * StringUtils.SafeDouble(result.getMoney(), 0d) 
										+ " 元",
								R.color.preferential_orange));
			}else{
				tip.setText(PreferentStringStyle
						.changeTextByConfim(
								this,
								"卡中剩余次数 " + leavefrequency
										+ " 次\n本次消费将扣除使用次数 "
										+ result.getFrequency() + " 次，抵扣金额 "
										+ StringUtils.SafeInt(result.getFrequency(), 0) * StringUtils.SafeDouble(result.getMoney(), 0d)
										+ " 元",
								R.color.preferential_orange));

			}
			break;
		}
	}

	/**
	 * Re-runs the pay-password check each time the screen returns to the foreground. After the
	 * user sets a password elsewhere, the field, tip and button label update without reopening the
	 * screen.
	 */
	@Override
	public void onResume() {
		hpp = new HasPayPwd();
		hpp.execute();
		super.onResume();
	}
}
