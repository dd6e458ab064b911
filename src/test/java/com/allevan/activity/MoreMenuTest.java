/*
 * Robolectric tests for the more menu, the found menu and the lists they lead to, run on the
 * fixture data that StandIn loads before each test. They reuse HomeTest's open, next, rows and
 * text helpers. pick taps a grid entry through its adapter. count waits for a ListView to hold
 * rows beyond its header and footer views, then returns only those rows. Each test taps an entry
 * and checks the class and extras of the intent the menu started. For list screens, it also opens
 * that intent and checks how many rows arrive.
 */
package com.allevan.activity;

import static com.allevan.activity.HomeTest.next;
import static com.allevan.activity.HomeTest.open;
import static com.allevan.activity.HomeTest.rows;
import static com.allevan.activity.HomeTest.text;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allevan.StandIn;
import com.allevan.activity.company.CompanyJobActivity;
import com.allevan.activity.company.ProductDetailActivity;
import com.allevan.activity.more.ActivityMoreActivity;
import com.allevan.activity.more.LotteyMoreActivity;
import com.allevan.activity.more.PreferentMoreActivity;
import com.allevan.activity.more.ProductMoreActivity;
import com.allevan.activity.company.prize.DrawDetailActivity;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {
	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
	}

	/**
	 * The row view comes from the adapter, not from a laid-out child, so this works even when the
	 * grid has drawn nothing; the position is also passed as the row id.
	 */
	static void pick(Activity menu, int grid, int position) {
		AdapterView<?> items = menu.findViewById(grid);
		items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
	}

	/**
	 * A ListView with header or footer views reports those in its adapter count. For example, a
	 * count of 4 with one header and one footer gives 2 rows.
	 */
	static int count(ListView list) throws Exception {
		// The wait asks for more items than headers plus footers, so that an adapter holding only
		// the loading header or footer does not end it early.
		StandIn.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 5000);
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void moreButtonOpensTheMenuAndItsOffers() throws Exception {
		TabMain tabs = open(TabMain.class, null);
		tabs.findViewById(R.id.TabMoreMenu).performClick();
		MoreMenuActivity menu = open(MoreMenuActivity.class, next(tabs, MoreMenuActivity.class));
		assertEquals(6, rows(menu, R.id.layout_menu_gridview));
		pick(menu, R.id.layout_menu_gridview, 0); // 优惠促销
		// Choosing an entry finishes the menu, which is why a fresh menu is opened below before
		// the next pick.
		assertTrue(menu.isFinishing());
		PreferentsActivity offers = open(PreferentsActivity.class, next(menu, PreferentsActivity.class));
		StandIn.until(() -> ((AdapterView<?>) offers.findViewById(R.id.layout_gridview)).getAdapter() != null, 5000);
		assertEquals("优惠促销列表", text(offers, R.id.layout_tv_title));
		assertEquals(3, rows(offers, R.id.layout_gridview));
		offers.findViewById(R.id.layout_btn_search).performClick();
		// The offers list passes selIndex 2 to the search screen; the 0 here is only what
		// getIntExtra returns when the extra is absent.
		assertEquals(2, next(offers, SearchActivity.class).getIntExtra("selIndex", 0));
		// A null intent suits this screen because it is opened with no extras.
		menu = open(MoreMenuActivity.class, null);
		pick(menu, R.id.layout_menu_gridview, 4); // 招聘: the jobs of every company
		CompanyJobActivity jobs = open(CompanyJobActivity.class, next(menu, CompanyJobActivity.class));
		StandIn.until(() -> ((AdapterView<?>) jobs.findViewById(R.id.layout_gridview)).getAdapter() != null, 5000);
		assertEquals(3, rows(jobs, R.id.layout_gridview));
		pick(menu, R.id.layout_menu_gridview, 5); // 汕头, whose app is not installed
		// Both menus open STDownActivity with a type string: "2" for this entry, "3" for the found
		// menu's entry.
		assertEquals("2", next(menu, STDownActivity.class).getStringExtra("type"));
	}

	@Test
	public void foundMenuOpensBrandsAndTheLocalAppPages() throws Exception {
		TabMain tabs = open(TabMain.class, null);
		// The found tab button lives in the web home activity held by TabMain, not in TabMain
		// itself.
		Activity web = tabs.getLocalActivityManager().getCurrentActivity();
		web.findViewById(R.id.TabFound).performClick();
		NewMoreMenuActivity menu = open(NewMoreMenuActivity.class, next(web, NewMoreMenuActivity.class));
		pick(menu, R.id.layout_menu_gridview_top, 4); // 品牌
		// Coming from this menu, the brand list gets returnLevel 1; 0 would only be getIntExtra's
		// default for a missing extra.
		assertEquals(1, next(menu, BrandActivity.class).getIntExtra("returnLevel", 0));
		// The second pick is made on a new menu, so next reads a start from an activity that has
		// started nothing else.
		menu = open(NewMoreMenuActivity.class, null);
		pick(menu, R.id.layout_menu_gridview_bottom, 1); // 健康汕头, whose app is not installed
		assertEquals("3", next(menu, STDownActivity.class).getStringExtra("type"));
	}

	@Test
	public void activityListOpensAnActivity() throws Exception {
		ActivitiesListActivity list = open(ActivitiesListActivity.class, null);
		AdapterView<?> grid = list.findViewById(R.id.layout_gridview);
		StandIn.until(() -> grid.getAdapter() != null, 5000);
		assertEquals("精彩活动", text(list, R.id.layout_tv_title));
		assertEquals(2, grid.getAdapter().getCount());
		pick(list, R.id.layout_gridview, 0); // 五一购物节, a page of 阳光商城
		// Activity pages pass their address under the same literal key that the job and scan pages
		// use.
		assertEquals("http://www.app.example/act/1", next(list, WebViewActivity.class).getStringExtra("http://192.168.1.187:1234/"));
		pick(list, R.id.layout_gridview, 1); // 幸运大抽奖, the lottery of 美味餐厅
		// A lottery entry goes to the draw detail with its id as a string under etdrawidkey2014.
		assertEquals("1", next(list, DrawDetailActivity.class).getStringExtra("etdrawidkey2014"));
	}

	@Test
	public void lineHomeMoreListsShowTheLinesItems() throws Exception {
		// The line home needs lineid; "1" is the value the line menu in HomeTest passes.
		TowHomeActivity line = open(TowHomeActivity.class, new Intent().putExtra("lineid", "1"));
		line.findViewById(R.id.more_pro).performClick();
		ProductMoreActivity products = open(ProductMoreActivity.class, next(line, ProductMoreActivity.class));
		StandIn.until(() -> ((AdapterView<?>) products.findViewById(R.id.layout_gridview)).getAdapter() != null, 5000);
		assertEquals(5, rows(products, R.id.layout_gridview));
		AdapterView<?> grid = products.findViewById(R.id.layout_gridview);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// The product id is an int extra here, while line, company and vender ids elsewhere are
		// strings.
		assertEquals(1, next(products, ProductDetailActivity.class).getIntExtra("ETproductid2014", 0));
		line.findViewById(R.id.more_activity).performClick();
		// count is used for the activity and lottery lists because they are ListViews with header
		// and footer views, unlike the grids.
		assertEquals(2, count(open(ActivityMoreActivity.class, next(line, ActivityMoreActivity.class)).listView));
		line.findViewById(R.id.more_lottery).performClick();
		assertEquals(1, count(open(LotteyMoreActivity.class, next(line, LotteyMoreActivity.class)).listView));
		line.findViewById(R.id.more_discount).performClick();
		PreferentMoreActivity offers = open(PreferentMoreActivity.class, next(line, PreferentMoreActivity.class));
		StandIn.until(() -> ((AdapterView<?>) offers.findViewById(R.id.layout_gridview)).getAdapter() != null, 5000);
		assertEquals(3, rows(offers, R.id.layout_gridview));
	}
}
