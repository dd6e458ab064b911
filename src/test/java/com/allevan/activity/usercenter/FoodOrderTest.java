package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.LoginTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allevan.StandIn;
import com.allevan.entity.user.CreateOrderResult;
import com.allevan.entity.user.GoodsInfo;
import com.allevan.factory.ETFactory;
import com.zenleren.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ordering dishes for a seat booking: pick dishes and portions, the menu, then submitting it for payment. */
@RunWith(RobolectricTestRunner.class)
public class FoodOrderTest {
	@Test
	public void dishesPickedForABookingAreSubmittedWithIt() throws Exception {
		login("s4user", "123456");
		// The booking as the seat screen makes it (its own seat time of the restaurant).
		CreateOrderResult booking = ETFactory.Instance().CreateFood().AddFoodOrder("s4user", "", 44, "郑四", 2, "13800000044", "");
		assertEquals("0", booking.getRet());
		Activity food = open(new Intent(RuntimeEnvironment.getApplication(), FoodAddActivity.class)
				.putExtra("ETorderidkey2014", booking.getOrderid()).putExtra("ETproductcompany2014", "2"));
		StandIn.until(() -> shows(food, "拍黄瓜"), 10000);
		View pork = find(food.getWindow().getDecorView(), "红烧肉");
		while (pork.findViewById(R.id.layout_attr) == null)
			pork = (View) pork.getParent();
		click(pork, "小份");
		assertEquals("32.00", ((TextView) pork.findViewById(R.id.item_tv_price)).getText().toString());
		pork.findViewById(R.id.item_chk2).performClick();
		food.findViewById(R.id.layout_btn_add).performClick();
		assertEquals("菜单(1)", ((Button) food.findViewById(R.id.layout_btn_menu)).getText().toString());
		food.findViewById(R.id.layout_btn_buy).performClick();
		Activity menu = open(started(food));
		StandIn.until(() -> shows(menu, "红烧肉(份量:小份)"), 10000);
		assertEquals("订单总价 ¥32.00", ((TextView) menu.findViewById(R.id.layout_tv_total_price)).getText().toString());
		menu.findViewById(R.id.layout_btn_pay).performClick();
		waitToast("点菜成功");
		Intent pay = started(menu);
		assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(booking.getOrderid(), pay.getStringArrayListExtra("ETorderidkey2014").get(0));
		GoodsInfo dish = ETFactory.Instance().CreateOrder().FoodOrderDetail("s4user", "", Integer.parseInt(booking.getOrderid())).getOrder().getGoodslist().get(0);
		assertEquals("红烧肉", dish.getName());
		assertEquals("小份", dish.getAttrvalue());
	}
}
