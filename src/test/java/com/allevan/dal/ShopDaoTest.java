/*
 * Checks the cart, order and favourite calls for user "31" against StandIn's data set. Cart lines
 * are found by product detail id across the companies listed on page 1. An order is built from one
 * cart line in the JSON the order screen sends, and it is then cancelled through the status action
 * it offers. Favourites toggle on each call.
 */
package com.allevan.dal;

import static org.junit.Assert.*;

import com.allevan.StandIn;
import com.allevan.entity.user.CartInfo;
import com.allevan.entity.user.Carts;
import com.allevan.entity.user.event.EventInfo;
import com.allevan.entity.user.OrderComInfo;
import com.allevan.entity.user.OrderDataInfo;
import com.allevan.entity.user.OrderListItem;
import com.allevan.entity.user.OrderProInfo;
import com.allevan.entity.user.Orderstatusinfo;
import com.allevan.entity.user.ProcessResult;
import com.allevan.factory.ETFactory;
import com.allevan.interfaces.ICart;
import com.allevan.interfaces.IOrder;
import com.allevan.interfaces.IUser;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopDaoTest {
	private IUser user;
	private ICart cart;
	private IOrder order;

	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
		user = ETFactory.Instance().CreateUser();
		cart = ETFactory.Instance().CreateCart(RuntimeEnvironment.getApplication());
		order = ETFactory.Instance().CreateOrder();
	}

	private int cartCount() {
		// The cart count comes back as a string, and parseInt fails if it is not a number.
		return Integer.parseInt(user.GetShopCarNum("31").getNum());
	}

	private CartInfo cartItem(String detailId) {
		// Looks only at page 1 with 10 per page, so a line beyond that page reads as absent. For
		// lines of one product, the first match is returned.
		for (Carts c : cart.GetShopCarList("31", 1, 10).getComlist())
			for (CartInfo i : c.getSpcartlist())
				if (i.getDetailid().equals(detailId))
					return i;
		return null;
	}

	@Test
	public void cartAddsCountsListsAndDeletes() {
		int before = cartCount();
		assertEquals("0", cart.AddCar("31", 2, 1, 1).getRet());
		// The same item again adds to its count.
		assertEquals("0", cart.AddCar("31", 2, 1, 1).getRet());
		// Adding the same item twice gives one line with count "2". The cart count therefore grows
		// by the quantity, 2, not by the number of lines.
		assertEquals(before + 2, cartCount());
		CartInfo item = cartItem("2");
		assertEquals("纯棉衬衫", item.getGoodsname());
		assertEquals("蓝色 M", item.getAttrvalue());
		assertEquals("2", item.getCount());
		// The delete takes the cart line's id, not the product's detail id.
		assertEquals("0", cart.DeleteShopCar("31", item.getId()).getRet());
		assertNull(cartItem("2"));
		assertEquals(before, cartCount());
	}

	@Test
	public void orderFromTheCartIsListedAndCancelled() {
		cart.AddCar("31", 4, 1, 1);
		CartInfo item = cartItem("4");
		// As ConfirmOrderActivity sends it: the cart lines and their company, as JSON.
		OrderProInfo pro = new OrderProInfo();
		pro.setComid(item.getFirmid());
		pro.setProid(item.getDetailid());
		pro.setCount(item.getCount());
		pro.setPrice(item.getPrice());
		pro.setPredeductid("0");
		OrderComInfo com = new OrderComInfo();
		com.setComid(item.getFirmid());
		com.setExpid("0");
		OrderDataInfo data = new OrderDataInfo();
		data.setUserid("31");
		// carids names the cart line being ordered, which is why ordering removes it from the cart
		// (checked at 632).
		data.setCarids(item.getId());
		data.setUseraddid("0");
		data.setProlist(Arrays.asList(pro));
		data.setComlist(Arrays.asList(com));
		data.setRemark("");
		data.setPaytype("1");
		// The order goes in as Gson JSON of OrderDataInfo, and the reply gives the new order id as
		// a string.
		String id = order.SubOrderInfo(new Gson().toJson(data)).getOrderid();
		assertNull(cartItem("4"));

		OrderListItem listed = null;
		// If the new order is not on the first page of 10, listed stays null and 638 throws.
		for (OrderListItem o : order.OrderSearch(0, 31, "u", null, 1, 10).getOrders())
			if (o.getOrderid().equals(id))
				listed = o;
		assertEquals("休闲外套", listed.getGoodslist().get(0).getName());
		assertEquals("299", listed.getAllprice());
		assertEquals("待付款", listed.getOrderstatusinfo().getName());
		Orderstatusinfo cancel = null;
		// The current status lists the actions it allows as children, and the one named 取消订单 is
		// taken.
		for (Orderstatusinfo s : listed.getOrderstatusinfo().getChild())
			if (s.getName().equals("取消订单"))
				cancel = s;
		// As OrderProcess runs the chosen action.
		ProcessResult done = order.Process("2", "31", id, cancel.getStatusid(), cancel.getJumpto(), cancel.getOperatecode(), "u", "0");
		// Exec type 1: the app only refreshes the list.
		assertEquals("1", done.getList().get(0).getExectype());
		// The detail call takes the order id as an int and shows the new status.
		assertEquals("已取消", order.OrderDetail("31", "u", Integer.parseInt(id)).getOrder().getOrderstatusinfo().getName());
		// A cancelled order has no cancel action left.
		assertNull(order.Process("2", "31", id, cancel.getStatusid(), cancel.getJumpto(), cancel.getOperatecode(), "u", "0").getList());
	}

	private boolean favourite(String productId) {
		// Looks at page 1, 10 per page, of user 31's favourites for the product id.
		for (EventInfo e : user.EventFavorite("31", 1, "", 0, 1, 10).getList())
			if (e.getId().equals(productId))
				return true;
		return false;
	}

	@Test
	public void favouriteIsListedAndRemoved() {
		// SetFavorite toggles: the first call adds the favourite, and the same call at 667 removes
		// it. IsFavPro answers "0" while it is set and "-1" after removal.
		assertEquals("收藏成功", user.SetFavorite("31", "1", "5").getMsg());
		assertTrue(favourite("5"));
		assertEquals("0", ETFactory.Instance().CreateProduct().IsFavPro("31", 5).getRet());
		// The same call again takes it off the list.
		assertEquals("取消收藏成功", user.SetFavorite("31", "1", "5").getMsg());
		assertFalse(favourite("5"));
		assertEquals("-1", ETFactory.Instance().CreateProduct().IsFavPro("31", 5).getRet());
	}
}
