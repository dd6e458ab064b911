/*
 * Places, shows, cancels, receives, tracks, searches and appraises orders through their screens,
 * using the Buyer helpers imported statically and a log-in before each test. The data has orders
 * 52 awaiting payment, 53 shipped and 54 awaiting appraisal. Changes are confirmed both on screen
 * and on the server through status or OrderDetail. Where a screen returns a choice, as the address
 * list or the card dialog, the test hands its result back to the order form through receiveResult,
 * since nothing else delivers it.
 */
package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.Buyer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allevan.activity.company.ConfirmOrderActivity;
import com.allevan.activity.company.ProductDetailActivity;
import com.allevan.dialog.OrderDialog;
import com.allevan.factory.ETFactory;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	@Before
	public void setUp() throws Exception {
		login();
	}

	/** The order's state as the server tells it. */
	static String status(String orderId) {
		// The order id is parsed as an int, so it must be numeric; the name of the order's status
		// info is what the tests compare.
		return ETFactory.Instance().CreateOrder().OrderDetail("55", "u", Integer.parseInt(orderId)).getOrder()
				.getOrderstatusinfo().getName();
	}

	/** Picks the entry starting with this text in the choice list shown last. */
	static void choose(String label) throws Exception {
		// Waits until the latest dialog's content holds a ListView as its first child, since the
		// entries may arrive after the dialog opens.
		until(() -> ((android.view.ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
				.findViewById(android.R.id.content)).getChildAt(0) instanceof ListView);
		ListView list = (ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
				.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).toString().startsWith(label)) {
				list.performItemClick(null, i, i);
				return;
			}
		// No matching entry fails the test, naming the label.
		throw new AssertionError("no " + label);
	}

	/** Opens the order form the way a product page's buy button does. */
	static ConfirmOrderActivity buy(String productId) throws Exception {
		ProductDetailActivity product = open(ProductDetailActivity.class,
				new Intent().putExtra("ETproductid2014", Integer.parseInt(productId)).putExtra("returnLevel", 1));
		// The buy button gets its listener only once the product has loaded, so tapping earlier
		// would do nothing.
		until(() -> product.findViewById(R.id.layout_btn_add_buy).hasOnClickListeners());
		product.findViewById(R.id.layout_btn_add_buy).performClick();
		ConfirmOrderActivity form = next(product, ConfirmOrderActivity.class);
		// The form is ready once the default address, 五道口5号, is shown.
		until(() -> text(form, R.id.layout_tv_address).contains("五道口5号"));
		return form;
	}

	/** The order's detail page, opened as an order list row opens it. */
	static UserOrderDetailActivity detail(String orderId) throws Exception {
		UserOrderDetailActivity d = open(UserOrderDetailActivity.class,
				new Intent().putExtra("ETorderidkey2014", orderId).putExtra("CLASSNAME", "ALLORDER"));
		// An empty state label means the detail has not loaded yet.
		until(() -> text(d, R.id.tv_states).length() > 0);
		return d;
	}

	@Test
	public void placeOrderFromProductAndSeeItInTheOrderList() throws Exception {
		ConfirmOrderActivity form = buy("51");
		assertEquals("¥129.00", text(form, R.id.layout_tv_price));
		form.findViewById(R.id.layout_address).performClick();
		OrderAddressActivity addresses = next(form, OrderAddressActivity.class);
		// Address rows are found by their ET_ADDRESS_ID tag; 56 is the one on 学院路8号.
		until(() -> tagged(addresses.getWindow().getDecorView(), R.id.layout_address_item, R.id.ET_ADDRESS_ID, "56") != null);
		tagged(addresses.getWindow().getDecorView(), R.id.layout_address_item, R.id.ET_ADDRESS_ID, "56").performClick();
		// The chosen address reaches the form only through this hand-back.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, shadowOf(addresses).getResultCode(),
				shadowOf(addresses).getResultIntent());
		assertTrue(text(form, R.id.layout_tv_address).endsWith("学院路8号"));
		form.findViewById(R.id.layout_btn_confirm_order).performClick();
		assertEquals("请选择配送方式!", toast());
		form.findViewById(R.id.layout_dispatch).performClick();
		choose("快递");
		// 快递 adds 10 to the goods: 129 + 10 = 139.
		assertEquals("¥139.00", text(form, R.id.layout_tv_price));
		form.findViewById(R.id.layout_btn_confirm_order).performClick();
		assertEquals("请选择支付方式!", toast());
		form.findViewById(R.id.layout_pay).performClick();
		choose("银行转账");
		form.findViewById(R.id.layout_btn_confirm_order).performClick();
		until(() -> shadowOf(form).peekNextStartedActivity() != null);
		OrderPayOKActivity ok = next(form, OrderPayOKActivity.class);
		// The new order's id comes from the pay-OK screen's extras and picks its row out of the
		// order list.
		String orderId = ok.getIntent().getStringExtra("orderid");
		ok.findViewById(R.id.btn_detail).performClick();
		UserOrderDetailActivity d = next(ok, UserOrderDetailActivity.class);
		until(() -> "待付款".equals(text(d, R.id.tv_states)));
		assertEquals("学院路8号", text(d, R.id.tv_address));
		assertEquals("中国银行", text(d, R.id.tv_pay_bank));
		d.findViewById(R.id.btn_detail).performClick();
		// The detail's button turns disabled once tapped.
		until(() -> !d.findViewById(R.id.btn_detail).isEnabled());

		TabOrderActivity orders = open(TabOrderActivity.class, new Intent());
		until(() -> row(orders.getWindow().getDecorView(), R.id.layout_content, orderId) != null);
		View row = row(orders.getWindow().getDecorView(), R.id.layout_content, orderId);
		assertEquals("帆布鞋", ((TextView) row.findViewById(R.id.item_tv_name)).getText().toString());
		assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
	}

	@Test
	public void aClaimedCardLowersThePriceOfTheOrder() throws Exception {
		ConfirmOrderActivity form = buy("51");
		form.findViewById(R.id.layout_card).performClick();
		choose("满100减20");
		OrderDialog uses = next(form, com.allevan.dialog.OrderDialog.class);
		assertEquals("1", text(uses, R.id.layout_et_number));
		uses.findViewById(R.id.btnOK).performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, shadowOf(uses).getResultCode(),
				shadowOf(uses).getResultIntent());
		// The card takes 20 off: 129 − 20 = 109, and 到店自提 adds nothing, so the server later
		// records 109.
		assertEquals("¥109.00", text(form, R.id.layout_tv_price));
		assertEquals("满100减20", text(form, R.id.layout_tv_cardcontent));
		form.findViewById(R.id.layout_dispatch).performClick();
		choose("到店自提");
		form.findViewById(R.id.layout_pay).performClick();
		choose("银行转账");
		form.findViewById(R.id.layout_btn_confirm_order).performClick();
		// With a card used, placing the order asks for confirmation first.
		tap("确定");
		until(() -> shadowOf(form).peekNextStartedActivity() != null);
		String orderId = next(form, OrderPayOKActivity.class).getIntent().getStringExtra("orderid");
		assertEquals("109", ETFactory.Instance().CreateOrder().OrderDetail("55", "u", Integer.parseInt(orderId)).getOrder().getAllprice());
		assertEquals("满100减20", ETFactory.Instance().CreateOrder().OrderDetail("55", "u", Integer.parseInt(orderId)).getOrder()
				.getGoodslist().get(0).getCaptchatitle());
	}

	@Test
	public void orderDetailShowsTheOrderAndCancelsIt() throws Exception {
		UserOrderDetailActivity d = detail("52");
		assertEquals("待付款", text(d, R.id.tv_states));
		assertEquals("S5CANCEL0052", text(d, R.id.tv_order_number));
		assertEquals("五道口5号", text(d, R.id.tv_address));
		// An order awaiting payment offers 付款 as its control.
		assertEquals("付款", text(d, R.id.btn_control));
		d.findViewById(R.id.layout_btn_cancel).performClick();
		until(() -> "已取消".equals(text(d, R.id.tv_states)));
		// Once cancelled, the cancel button is hidden.
		assertEquals(View.GONE, d.findViewById(R.id.layout_btn_cancel).getVisibility());
		assertEquals("已取消", status("52"));
	}

	@Test
	public void takeDeliveryFromTheOrderList() throws Exception {
		TabOrderActivity orders = open(TabOrderActivity.class, new Intent());
		View root = orders.getWindow().getDecorView();
		// Order 53's control button in the list reads 确认收货.
		until(() -> row(root, R.id.btn_controls, "53") != null);
		TextView take = (TextView) row(root, R.id.btn_controls, "53");
		assertEquals("确认收货", take.getText().toString());
		take.performClick();
		// The wait holds until the server and the list row both show 待评价.
		until(() -> "待评价".equals(status("53")) && row(root, R.id.layout_content, "53") != null
				&& "待评价".equals(((TextView) row(root, R.id.layout_content, "53").findViewById(R.id.tv_type)).getText().toString()));
	}

	/** 查看物流 of a shipped order (OrderProcess opens the tracking with the order id). */
	@Test
	public void tracksTheParcelOfAShippedOrder() throws Exception {
		PackageDetailInfoActivity parcel = open(PackageDetailInfoActivity.class, new Intent().putExtra("oid", "53"));
		ListView events = parcel.findViewById(R.id.resultlistview);
		until(() -> events.getAdapter() != null);
		assertTrue(text(parcel, R.id.layout_info).contains("顺丰速运"));
		// Each tracking entry is a String array whose second element is the event text.
		assertEquals("快件正在派送途中", ((String[]) events.getAdapter().getItem(0))[1]);
	}

	@Test
	public void searchFindsOrdersByCodeAndShowsEmptyStateOtherwise() throws Exception {
		OrderSearchActivity s = open(OrderSearchActivity.class, new Intent());
		EditText box = s.findViewById(R.id.layout_et_search);
		// The box gets the focus by hand; the Enter key then starts the search.
		shadowOf(s).setCurrentFocus(box);
		box.setText("S5TAKE");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		until(() -> row(s.getWindow().getDecorView(), R.id.layout_content, "53") != null);
		// Only 53's code starts with S5TAKE, so 52 is not listed.
		assertNull(row(s.getWindow().getDecorView(), R.id.layout_content, "52"));

		box.performClick();
		box.setText("NOSUCHORDER");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		until(() -> s.findViewById(R.id.my_empty_layout).getVisibility() == View.VISIBLE);
		// A code matching nothing shows the empty state with its message.
		assertEquals("找不到您要的订单!", text(s, R.id.layout_tv_notdata));
	}

	@Test
	public void appraiseTheProductsOfAReceivedOrder() throws Exception {
		UserOrderDetailActivity d = detail("54");
		assertEquals("待评价", text(d, R.id.tv_states));
		assertEquals("评价", text(d, R.id.btn_control));
		d.findViewById(R.id.btn_control).performClick();
		until(() -> shadowOf(d).peekNextStartedActivity() != null);
		ProductAppraiseActivity a = next(d, ProductAppraiseActivity.class);
		android.widget.GridView grid = a.findViewById(R.id.layout_gridview);
		// The tag on the rating bar marks the grid row as bound to the order line.
		until(() -> grid.getChildCount() == 1 && ((RatingBar) grid.getChildAt(0).findViewById(R.id.ratingBar1))
				.getTag(R.id.ET_ORDER_DETAIL_ID) != null);
		((RatingBar) grid.getChildAt(0).findViewById(R.id.ratingBar1)).setRating(4);
		((EditText) grid.getChildAt(0).findViewById(R.id.et_appraise)).setText("很合脚");
		a.findViewById(R.id.layout_btn_ok).performClick();
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(ProductAppraiseOKActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Submitting the appraisal opens the OK screen and completes the order on the server.
		assertEquals("已完成", status("54"));
	}
}
