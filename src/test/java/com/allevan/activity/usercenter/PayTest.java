/*
 * Robolectric tests of paying for orders with Alipay: from an order's detail screen, from the
 * confirm-order form, and through the payment records. AlipayUtils.setPaidForTest decides whether
 * a payment reports success, and tearDown sets it back to false after every test so a paid outcome
 * never leaks into the next one. Each test signs in first, then clicks views and waits on a toast,
 * a label or the order's status before it asserts anything.
 */
package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.Buyer.*;
import static com.allevan.activity.usercenter.OrderTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allevan.activity.company.ConfirmOrderActivity;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;
import com.zq.alipay.AlipayUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	@After
	public void tearDown() {
		AlipayUtils.setPaidForTest(false);
	}

	@Test
	public void payingAnOrderWithAlipayLeavesItUnpaid() throws Exception {
		login();
		UserOrderDetailActivity d = detail("51");
		d.findViewById(R.id.btn_control).performClick();
		// Without setPaidForTest(true) the payment ends unfinished. Waiting for that toast before
		// reloading means the status is read only after the attempt is over.
		until(() -> "支付未完成".equals(toast()));
		d.reloadView();
		until(() -> "待付款".equals(text(d, R.id.tv_states)));
		// The order itself must still be unpaid, not only the reloaded label.
		assertEquals("待付款", status("51"));
	}

	@Test
	public void aPaymentThatGoesThroughMarksTheOrderPaid() throws Exception {
		login();
		AlipayUtils.setPaidForTest(true);
		UserOrderDetailActivity d = detail("55");
		d.findViewById(R.id.btn_control).performClick();
		// The test waits for the order's own status first, because the label changes only after
		// reloadView.
		until(() -> "待发货".equals(status("55")));
		d.reloadView();
		until(() -> "待发货".equals(text(d, R.id.tv_states)));
		// Once an order is paid, its detail screen no longer offers the control button.
		assertEquals(View.GONE, d.findViewById(R.id.btn_control).getVisibility());
	}

	@Test
	public void orderFormPaidOnlineClosesTheShoppingPagesAndShowsTheOrders() throws Exception {
		MyApplication app = login();
		AlipayUtils.setPaidForTest(true);
		ConfirmOrderActivity form = buy("51");
		// Delivery is set to in-store pickup and payment to Alipay, so the confirm button takes
		// the online payment path.
		form.findViewById(R.id.layout_dispatch).performClick();
		choose("到店自提");
		form.findViewById(R.id.layout_pay).performClick();
		choose("支付宝");
		form.findViewById(R.id.layout_btn_confirm_order).performClick();
		// The test waits for the application's turn-to-orders flag before checking that the form
		// closed and that the new order (getOrdersID) is awaiting shipment.
		until(() -> app.isTurnOrder());
		assertTrue(form.isFinishing());
		assertEquals("待发货", status(app.getOrdersID()));
	}

	@Test
	public void payRecordsListThePaymentsAndOpenTheirOrder() throws Exception {
		login();
		PayRecordActivity records = open(PayRecordActivity.class, new Intent());
		// The records list loads asynchronously, so the row for order 53 is looked up only once it
		// exists.
		until(() -> row(records.getWindow().getDecorView(), 0, "53") != null);
		View order = row(records.getWindow().getDecorView(), 0, "53");
		assertEquals("订单号:S5TAKE0053", ((TextView) order.findViewById(R.id.item_tv_num)).getText().toString());
		order.performClick();
		PayRecordDetailActivity detail = next(records, PayRecordDetailActivity.class);
		until(() -> "99".equals(text(detail, R.id.layout_tv_prices)));
		assertEquals("S5TAKE0053", text(detail, R.id.layout_tv_number));
		assertEquals("五道口5号", text(detail, R.id.layout_tv_address));
	}
}
