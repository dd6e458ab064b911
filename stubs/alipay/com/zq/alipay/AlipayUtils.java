// Stand-in for the zq Alipay payment library: no payment is ever made; every pay answers unpaid (a "not paid" toast, no
// "orderpay" broadcast). Only a test may switch it to paid with setPaidForTest: then, as the payment service does, it
// calls the order's notify URL (so the shop's server records the payment) and sends the "orderpay" broadcast.
package com.zq.alipay;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;

public class AlipayUtils {
	private static final AlipayUtils INSTANCE = new AlipayUtils();
	private static boolean paidForTest;
	private boolean sendBroadcast;

	public static AlipayUtils getInstance() {
		return INSTANCE;
	}

	/** For tests only: makes the next payments answer paid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public void setSendBroadcast(boolean sendBroadcast) {
		this.sendBroadcast = sendBroadcast;
	}

	public void pay(Context context, AlipayInfo info) {
		if (!paidForTest) {
			Toast.makeText(context, "支付未完成", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(info.getNotifyUrl()).openConnection();
			c.getResponseCode();
			c.disconnect();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		if (sendBroadcast) {
			Intent intent = new Intent("orderpay");
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
	}
}
