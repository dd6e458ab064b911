/*
 * Checks the user center's favourites under Robolectric, logged in as s4user before each test.
 * Screens are either reached by tapping a person-tab entry and building what the tabs started, or
 * built straight from an Intent with the extras the list reads. Tests that remove something first
 * add a favourite of their own through the IUser service, then check the removal both on screen
 * through removeRow and on the server through favourite or EventFavorite.
 */
package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.LoginTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.allevan.StandIn;
import com.allevan.activity.TabMain;
import com.allevan.entity.user.event.EventInfo;
import com.allevan.factory.ETFactory;
import com.allevan.interfaces.IUser;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The favourites of the user center: products (by category), followed companies, events, and searching them. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
	/**
	 * Built with the test instance, before setUp logs in; the same service seeds favourites and
	 * reads them back.
	 */
	IUser users = ETFactory.Instance().CreateUser();
	TabMain tab;

	@Before
	public void setUp() throws Exception {
		tab = login("s4user", "123456");
	}

	/** Taps an entry of the person tab and opens the screen it starts. */
	Activity fromPersonTab(int id) {
		// The current inner activity is the person screen because login checked that tab; the
		// started Intent is read from the TabMain, not from the inner screen.
		tab.getLocalActivityManager().getCurrentActivity().findViewById(id).performClick();
		return open(started(tab));
	}

	/**
	 * The favourites screens are activity groups whose list lives in an embedded activity, so text
	 * checks look inside it; this is null until the group has started one, hence the null check in
	 * the wait below.
	 */
	static Activity inTab(Activity a) {
		return ((ActivityGroup) a).getLocalActivityManager().getCurrentActivity();
	}

	/** Ticks the row showing the text, removes the ticked ones and waits for the server's answer. */
	static void removeRow(Activity list, String text, String done) throws Exception {
		// find skips views that are not visible, so the row must be on screen before the walk up
		// to the ancestor holding the tick box, which would fail on a null view.
		StandIn.until(() -> shows(list, text), 10000);
		View row = find(list.getWindow().getDecorView(), text);
		while (row.findViewById(R.id.item_chk) == null)
			row = (View) row.getParent();
		row.findViewById(R.id.item_chk).performClick();
		// Ticking a row shows the bottom bar; its button asks for confirmation, and only the toast
		// shows the server accepted the removal.
		assertEquals(View.VISIBLE, list.findViewById(R.id.layout_bottom).getVisibility());
		list.findViewById(R.id.layout_btn_ivbuy).performClick();
		clickDialog("确定");
		waitToast(done);
		assertFalse(shows(list, text));
	}

	/**
	 * Looks for an exact title in what EventFavorite returns for user 44 and the type; as these
	 * tests use it, 1 is products, 2 companies and 3 events.
	 */
	boolean favourite(int type, String title) {
		for (EventInfo e : users.EventFavorite("44", type, null, 0, 1, 10).getList())
			if (e.getTitle().equals(title))
				return true;
		return false;
	}

	@Test
	public void productFavouritesAreListedByCategory() throws Exception {
		Activity collect = fromPersonTab(R.id.layout_collect);
		StandIn.until(() -> inTab(collect) != null && shows(inTab(collect), "智能手机"), 10000);
		// The category filter: the phone is under 数码, not under 服装.
		for (String[] c : new String[][] { { "服装", "您还没有收藏商品，赶快行动吧！" }, { "数码", "智能手机" } }) {
			collect.findViewById(R.id.tv_type).performClick();
			// The category dialog's list is the first child of its content view.
			ListView types = (ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
					.findViewById(android.R.id.content)).getChildAt(0);
			for (int i = 0; i < types.getAdapter().getCount(); i++)
				if (c[0].equals(types.getAdapter().getItem(i)))
					types.performItemClick(types, i, i);
			StandIn.until(() -> shows(inTab(collect), c[1]), 10000);
			assertEquals(c[0], ((android.widget.TextView) collect.findViewById(R.id.type_name)).getText().toString());
		}
	}

	@Test
	public void removingAProductFavourite() throws Exception {
		// The test's own favourite, made as the product page does.
		assertEquals("0", users.SetFavorite("44", "1", "1").getRet());
		Activity list = open(new Intent(RuntimeEnvironment.getApplication(), CollectShopActivity.class).putExtra("ETproducttype2014", "0"));
		removeRow(list, "纯棉衬衫", "取消收藏成功");
		// The other product favourite is untouched by the removal.
		assertTrue(shows(list, "智能手机"));
		assertFalse(favourite(1, "纯棉衬衫"));
	}

	@Test
	public void followedCompaniesAreListedAndUnfollowed() throws Exception {
		// Adds a follow of the test's own, so one can be removed while 阳光商城 stays followed.
		assertEquals("0", users.SetFavorite("44", "2", "2").getRet());
		Activity list = fromPersonTab(R.id.layout_order);
		StandIn.until(() -> shows(list, "阳光商城"), 10000);
		removeRow(list, "美味餐厅", "取消收藏成功");
		assertFalse(favourite(2, "美味餐厅"));
		assertTrue(favourite(2, "阳光商城"));
	}

	@Test
	public void eventFavouritesOpenTheDrawAndAreRemoved() throws Exception {
		// A draw kept as the draw page keeps it.
		assertEquals("0", users.SetFavorite("44", "3", "1").getRet());
		Activity list = open(new Intent(RuntimeEnvironment.getApplication(), CollectEventsActivity.class)
				.putExtra("ETproducttype2014", "0").putExtra("ETAETIONKEY2014", 1));
		StandIn.until(() -> shows(list, "2030-06-01"), 10000);
		click(list, "幸运大抽奖");
		Intent draw = started(list);
		// Tapping the row opens the draw's detail with the draw id as a string extra.
		assertEquals("com.allevan.activity.company.prize.DrawDetailActivity", draw.getComponent().getClassName());
		assertEquals("1", draw.getStringExtra("etdrawidkey2014"));
		removeRow(list, "幸运大抽奖", "取消收藏成功");
		assertTrue(shows(list, "您还没有收藏活动，快查看近期的活动吧！"));
		assertTrue(users.EventFavorite("44", 3, null, 0, 1, 10).getList().isEmpty());
	}

	@Test
	public void searchingFavouritesByName() throws Exception {
		Activity search = open(new Intent(RuntimeEnvironment.getApplication(), CollectSearchActivity.class));
		StandIn.until(() -> false, 500, true);
		EditText word = search.findViewById(R.id.layout_et_search);
		// The field has the focus (Robolectric tracks no activity focus of its own).
		((ShadowActivity) Shadow.extract(search)).setCurrentFocus(word);
		word.setText("手机");
		search.findViewById(R.id.layout_btn_search).performClick();
		StandIn.until(() -> shows(inTab(search), "智能手机"), 10000);
		// After switching to company search, 美味 finds nothing followed, and the embedded screen
		// becomes the companies list showing its empty message.
		search.findViewById(R.id.rbtnCompany).performClick();
		word.performClick();
		word.setText("美味");
		search.findViewById(R.id.layout_btn_search).performClick();
		StandIn.until(() -> shows(inTab(search), "您还没有关注商家，赶快行动吧！"), 10000);
		assertTrue(inTab(search) instanceof CollectCompanyActivity);
	}
}
