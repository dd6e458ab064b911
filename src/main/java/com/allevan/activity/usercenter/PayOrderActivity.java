/*
 * AllOrderActivity set to OrderType 2; everything else is inherited.
 */
package com.allevan.activity.usercenter;

public class PayOrderActivity extends AllOrderActivity {

	public PayOrderActivity() {
		super();
		OrderType = 2;
	}
}
