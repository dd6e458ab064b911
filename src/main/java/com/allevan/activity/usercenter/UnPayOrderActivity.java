/*
 * Reuses the AllOrderActivity screen with its inherited OrderType field set to 1.
 */
package com.allevan.activity.usercenter;

/**
 * 待支付订单
 * */
public class UnPayOrderActivity extends AllOrderActivity {

	public UnPayOrderActivity() {
		OrderType = 1;
	}
}
