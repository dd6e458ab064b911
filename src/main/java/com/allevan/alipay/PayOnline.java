/*
 * Starts an online payment for an order in two background steps that share one progress dialog.
 * Pay shows the dialog and runs PayKeyTask, which fetches the merchant's payment configuration for
 * the order's pay type and company. Only when that succeeds with both keys present does PayKeyTask
 * store them in payKey and start CreatePayTask. CreatePayTask asks the server to create a pay
 * record for the order, then combines that record, the order details and payKey into an AlipayInfo
 * that it hands to AlipayUtils. Every failure path cancels the dialog and shows a toast, and
 * PayKeyTask failures also broadcast an "orderpay" intent.
 */
package com.allevan.alipay;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.PayKey;
import com.allevan.entity.company.PayKeyResult;
import com.allevan.entity.user.OrderProcessInfo;
import com.allevan.entity.user.PayOrderResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zq.alipay.AlipayInfo;
import com.zq.alipay.AlipayUtils;
import com.zenleren.activity.R;

public class PayOnline {
	/**
	 * PayKeyTask sets this before it starts CreatePayTask, and CreatePayTask reads it without a
	 * null check, so CreatePayTask depends on that order.
	 */
	PayKey payKey;
	Context context;
	OrderProcessInfo processInfo;
	/**
	 * Hiding the no-argument constructor means every instance is built with a context and order
	 * info.
	 */
	private PayOnline() {

	}

	/**
	 * Both tasks share this dialog, and whichever step ends the flow cancels it.
	 */
	MyProgressDialog dialog;

	public PayOnline(Context context, OrderProcessInfo processInfo) {
		this.context = context;
		this.processInfo = processInfo;
		dialog = new MyProgressDialog(context, "请稍后");
	}

	public void Pay() {
		dialog.show();
		new PayKeyTask().execute();
	}

	class PayKeyTask extends AsyncTask<Void, Integer, PayKeyResult> {
		@Override
		protected PayKeyResult doInBackground(Void... args) {
			return ETFactory.Instance().CreatePay()
					.GetPayConfigInfo(processInfo.getPayType(),
							processInfo.getCompanyID());
		}

		@Override
		protected void onPreExecute() {
			dialog.setAsyncTask(this, true);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(PayKeyResult result) {
			super.onPostExecute(result);
			// Success needs a non-null result, non-null info and a ret of exactly "0"; anything
			// else takes the same path as missing keys.
			if (result != null && result.getInfo() != null
					&& result.getRet().equals("0")) {
				if (StringUtils.isEmpty(result.getInfo().getPublickey())
						|| StringUtils.isEmpty(result.getInfo().getPrivatekey())) {
					dialog.cancel();
					Toast.ToastMessage(context, "该商家收款帐号尚未填写，未能进行支付");
					Intent intent = new Intent("orderpay");
					context.sendBroadcast(intent);
				} else {
					payKey = result.getInfo();
					new CreatePayTask().execute();
				}
			} else {
				dialog.cancel();
				Toast.ToastMessage(context, "该商家收款帐号尚未填写，未能进行支付");
				Intent intent = new Intent("orderpay");
				context.sendBroadcast(intent);
			}
		}

	}

	class CreatePayTask extends AsyncTask<Void, Integer, PayOrderResult> {

		@Override
		protected PayOrderResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateOrder()
					.CreatePay(processInfo.getUserID(),processInfo.getOrderID(), "AlipayService");
		}

		@Override
		protected void onPostExecute(PayOrderResult por) {
			super.onPostExecute(por);
			if (por == null) {
				dialog.cancel();
				Toast.ToastMessage(context, context.getResources().getString(
						R.string.str_error));
			} else {
				// Only a SafeInt value of 0 counts as success; any other value shows the server's
				// message instead.
				int ret=StringUtils.SafeInt(por.getRet(), -1);
				if (ret==0) {
					AlipayInfo alipayInfo = new AlipayInfo();
					alipayInfo.setPayid(por.getPayid());
					alipayInfo.setPayCode(por.getPaycode());
					alipayInfo.setShowTitle("订单号:" + processInfo.getOrderCode());
					alipayInfo.setBody("商品详情");
					alipayInfo.setUserid(processInfo.getCompanyID());

					alipayInfo.setContext(context);
					alipayInfo.setMoney(processInfo.getOrderPrice());
					alipayInfo.setAccount(payKey.getAccount());
					alipayInfo.setPartner(payKey.getPartner());
					alipayInfo.setPublickey(payKey.getPublickey());
					alipayInfo.setPrivatekey(payKey.getPrivatekey());
					alipayInfo.setKey(payKey.getKey());
					// In the configured template, "{0}" is replaced by the company id and "{1}" by
					// the new pay id, so the notify address carries this order's identifiers.
					alipayInfo.setNotifyUrl(EtuiConfig.Alipay_Notify_Url
							.replace("{0}",
									alipayInfo.getUserid() + "")
							.replace("{1}", alipayInfo.getPayid()));
					AlipayUtils alipayUtils = AlipayUtils.getInstance();
					alipayUtils.setSendBroadcast(true);
					alipayUtils.pay(context, alipayInfo);
					dialog.cancel();
				} else {
					dialog.cancel();
					Toast.ToastMessage(context, por.getMsg());
				}
			}
		}
	}
}
