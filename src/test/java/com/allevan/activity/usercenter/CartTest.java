package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.LoginTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.allevan.StandIn;
import com.allevan.activity.TabMain;
import com.allevan.entity.user.CartInfo;
import com.allevan.entity.user.Carts;
import com.allevan.factory.ETFactory;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shopping cart as the person tab opens it: items by shop, counts, the selected total, deleting. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
	Activity cart;

	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
	}

	/** Logs in and taps the person tab's cart entry; returns once the cart shows the text. */
	void openCart(String user, String pwd, String text) throws Exception {
		TabMain tab = login(user, pwd);
		tab.getLocalActivityManager().getCurrentActivity().findViewById(R.id.layout_cart).performClick();
		cart = open(started(tab));
		StandIn.until(() -> shows(cart, text), 10000);
	}

	/** The item row (of the cart list) that shows the text. */
	View row(String text) {
		View v = find(cart.getWindow().getDecorView(), text);
		while (v.getTag(R.id.ET_CART_ID) == null)
			v = (View) v.getParent();
		return v;
	}

	String count(View row) {
		return ((TextView) row.findViewById(R.id.item_et_number)).getText().toString();
	}

	@Test
	public void showsItemsByShopAndTotalsTheSelectedCounts() throws Exception {
		openCart("s4user", "123456", "纯棉衬衫");
		assertTrue(shows(cart, "阳光商城"));
		assertTrue(shows(cart, "智能手机"));
		View shirt = row("纯棉衬衫");
		assertEquals("白色 M", ((TextView) shirt.findViewById(R.id.item_tv_attr)).getText().toString());
		assertEquals("¥99.00", ((TextView) shirt.findViewById(R.id.item_tv_price)).getText().toString());
		assertEquals("2", count(shirt));
		cart.findViewById(R.id.layout_btn_buy).performClick();
		assertEquals("请至少选择一件购物车中的商品", ShadowToast.getTextOfLatestToast());
		shirt.findViewById(R.id.item_btn_add1).performClick();
		assertEquals("3", count(shirt));
		shirt.findViewById(R.id.item_chk2).performClick();
		assertEquals("¥297.00", ((TextView) cart.findViewById(R.id.layout_tv_price)).getText().toString());
		shirt.findViewById(R.id.item_btn_sub1).performClick();
		shirt.findViewById(R.id.item_btn_sub1).performClick();
		assertEquals("¥99.00", ((TextView) cart.findViewById(R.id.layout_tv_price)).getText().toString());
		// A count never goes below one.
		shirt.findViewById(R.id.item_btn_sub1).performClick();
		assertEquals("1", count(shirt));
		assertEquals("购买数量必须大于一件", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletingSelectedItemsRemovesThemFromTheCart() throws Exception {
		// An item of the test's own: the shirt in blue, added as the product page does.
		assertEquals("0", ETFactory.Instance().CreateCart(RuntimeEnvironment.getApplication()).AddCar("44", 2, 1, 1).getRet());
		openCart("s4user", "123456", "蓝色 M");
		row("蓝色 M").findViewById(R.id.item_chk2).performClick();
		cart.findViewById(R.id.layout_btn_del).performClick();
		clickDialog("确定");
		waitToast("删除成功");
		assertFalse(shows(cart, "蓝色 M"));
		assertTrue(shows(cart, "白色 M"));
		for (Carts shop : ETFactory.Instance().CreateCart(RuntimeEnvironment.getApplication()).GetShopCarList("44", 1, 10).getComlist())
			for (CartInfo item : shop.getSpcartlist())
				assertNotEquals("2", item.getDetailid());
	}

	/** Settling items of two shops: shop 1's 配送方式 list loads, and both shops' fees are in the amount to pay. */
	@Test
	public void settlingItemsOfTwoShopsChargesBothDispatchFees() throws Exception {
		// Items of the test's own, added as the product page does: 帆布鞋 (shop 1, shipped: 快递 10 or
		// 到店自提 0) and 红烧肉 大份 (shop 2, its only method 外卖配送 5).
		assertEquals("0", ETFactory.Instance().CreateCart(RuntimeEnvironment.getApplication()).AddCar("44", 51, 0, 1).getRet());
		assertEquals("0", ETFactory.Instance().CreateCart(RuntimeEnvironment.getApplication()).AddCar("44", 5, 2, 1).getRet());
		openCart("s4user", "123456", "红烧肉");
		row("帆布鞋").findViewById(R.id.item_chk2).performClick();
		row("红烧肉").findViewById(R.id.item_chk2).performClick();
		cart.findViewById(R.id.layout_btn_buy).performClick();
		Activity form = open(started(cart));
		StandIn.until(() -> shows(form, "外卖配送 5"), 10000);
		// Shop 2's only method is set at once; shop 1 has none yet, so the order waits for it.
		StandIn.until(() -> ((TextView) form.findViewById(R.id.layout_tv_address)).getText().toString().contains("S4家园1号"), 10000);
		form.findViewById(R.id.layout_btn_confirm_order).performClick();
		assertEquals("请选择配送方式!", ShadowToast.getTextOfLatestToast());
		View shop1 = find(form.getWindow().getDecorView(), "阳光商城");
		while (shop1.findViewById(R.id.layout_dispatch) == null)
			shop1 = (View) shop1.getParent();
		shop1.findViewById(R.id.layout_dispatch).performClick();
		// Shop 1's own list loads: were it not to, the tap would open nothing and choose would time out.
		OrderTest.choose("快递");
		// 129 + 48 of goods, 10 + 5 of dispatch.
		assertEquals("¥192.00", ((TextView) form.findViewById(R.id.layout_tv_price)).getText().toString());
	}

	@Test
	public void anEmptyCartShowsTheEmptyState() throws Exception {
		assertEquals("0", ETFactory.Instance().CreateUser().Register("s4empty", "123456", "", "s4empty").getRet());
		openCart("s4empty", "123456", "购物车");
		StandIn.until(() -> cart.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE, 10000);
		assertEquals(View.GONE, cart.findViewById(R.id.layout_bottom).getVisibility());
	}
}
