// Stand-in for the zq Alipay payment library: the order data handed to a payment.
package com.zq.alipay;

import android.content.Context;

public class AlipayInfo {
	private String payid, payCode, showTitle, body, account, partner, publickey, privatekey, key, notifyUrl;
	private int userid;
	private double money;
	private Context context;

	public String getPayid() {
		return payid;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setPublickey(String publickey) {
		this.publickey = publickey;
	}

	public void setPrivatekey(String privatekey) {
		this.privatekey = privatekey;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
}
