/*
 * Robolectric tests that drive the launch and home screens against the fixture file StandIn is
 * started with before each test. They check adapter counts, view text and the intents that each
 * tap starts. The static helpers open, next, rows and text are also imported by the other test
 * classes in this package. start chains open and next to run the splash and then the guide, as a
 * launch does, and returns the tab activity the guide holds. Each test then taps through its
 * screens and calls StandIn.until wherever a screen fills in only after loading.
 */
package com.allevan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.allevan.StandIn;
import com.allevan.activity.company.CompanyProductListActivity;
import com.allevan.activity.more.NewsMoreActivity;
import com.allevan.activity.usercenter.LoginWoShareActivity;
import com.allevan.controls.HorizontalListView;
import com.allevan.dialog.UpdateDialog;
import com.allevan.zxing.qrcode.ProgressDialogSecondDomainName;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Before
	public void setUp() throws Exception {
		// Every test class in this package starts StandIn with this same fixture path before each
		// test.
		StandIn.start("src/test/resources/testdata.json");
	}

	/**
	 * Passing null gives the activity an empty Intent, so screens that are launched without extras
	 * can still be opened here.
	 */
	static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
		// setup() runs the create, start and resume steps, so the returned activity is already
		// showing its layout.
		T a = Robolectric.buildActivity(c, i == null ? new Intent() : i).setup().get();
		// The condition is never true, so this call can only end on its 1500 bound; unlike the
		// waits in the tests, it does not check for any state.
		StandIn.until(() -> false, 1500, true);
		return a;
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so two calls on one activity check two
	 * different starts. If nothing was started, the call returns null and getComponent() throws a
	 * NullPointerException rather than failing the assertion.
	 */
	static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * The id must name a list or grid whose adapter is already set; otherwise the cast or the
	 * getCount() call throws.
	 */
	static int rows(Activity a, int list) {
		return ((AdapterView<?>) a.findViewById(list)).getAdapter().getCount();
	}

	/**
	 * The id must name a TextView or a subclass of it, or the cast fails.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The launcher runs the splash (which loads the home data) and the guide, whose last page is the tabs. */
	static TabMain start() throws Exception {
		SplashActivity splash = open(SplashActivity.class, null);
		// peekNextStartedActivity looks at the splash's start without removing it, so next on the
		// following line can still read and check it.
		StandIn.until(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000);
		// The guide is opened with the exact intent that the splash started, so it gets the same
		// extras it would get on a device.
		GuideActivity guide = open(GuideActivity.class, next(splash, GuideActivity.class));
		// Takes whatever the guide's LocalActivityManager holds under the id "one" and casts it to
		// TabMain.
		return (TabMain) guide.getLocalActivityManager().getActivity("one");
	}

	@Test
	public void shopTabShowsTheHomeSectionsFromTheServer() throws Exception {
		TabMain tabs = start();
		// The shop tab button belongs to the current tab's activity; after the click, the current
		// activity is the HomeActivity.
		tabs.getLocalActivityManager().getCurrentActivity().findViewById(R.id.TabShop).performClick();
		HomeActivity home = (HomeActivity) tabs.getLocalActivityManager().getCurrentActivity();
		// Only the job grid is waited on, and the other grids are read straight after. This test
		// therefore expects all of the home sections to be filled by the time the jobs are.
		StandIn.until(() -> home.layout_job_gridview.getAdapter() != null, 10000);
		assertEquals("index", tabs.getTabHost().getCurrentTabTag());
		assertEquals("王师傅的拿手菜", text(home, R.id.layout_tv_notice));
		assertEquals(6, rows(home, R.id.layout_brand_gridview)); // five brands and the "all brands" tile
		assertEquals(1, rows(home, R.id.layout_new_gridview));
		assertEquals(3, rows(home, R.id.layout_youhui_gridview));
		assertTrue(rows(home, R.id.layout_activity_gridview) > 0);
		assertTrue(rows(home, R.id.layout_lottery_gridview) > 0);
		assertEquals(3, rows(home, R.id.layout_job_gridview));
		// This counts the child views added to the product container, not adapter rows.
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.layout_product_content)).getChildCount());
		// A job opens its page.
		AdapterView<?> jobs = home.findViewById(R.id.layout_job_gridview);
		// A row view is made from the adapter because performItemClick needs a view, and the grid
		// may not have laid out any children in the test.
		jobs.performItemClick(jobs.getAdapter().getView(0, null, jobs), 0, 0);
		// The job page address is read from the extra whose key is this literal, which
		// WebPagesTest keeps as URL.
		assertEquals("http://www.app.example/job/3", next(home, WebViewActivity.class).getStringExtra("http://192.168.1.187:1234/"));
	}

	@Test
	public void advertOfTheLastStartCoversTheTabsUntilTapped() throws Exception {
		start(); // the first start downloads the advert image
		// No condition is given, so this only lets time pass: the advert download begun by the
		// first start can finish before TabMain is opened again.
		StandIn.until(() -> false, 2000, true);
		// This second TabMain is opened directly, without the splash, and shows the advert kept
		// from the earlier start.
		TabMain again = open(TabMain.class, null);
		View advert = again.findViewById(R.id.layout_advert);
		assertEquals(View.VISIBLE, advert.getVisibility());
		advert.performClick();
		// Tapping makes the advert INVISIBLE rather than GONE, so it keeps its space in the
		// layout.
		assertEquals(View.INVISIBLE, advert.getVisibility());
	}

	@Test
	public void lineMenuOpensTheLineHomeWithItsNews() throws Exception {
		TabMain tabs = open(TabMain.class, null);
		Activity web = tabs.getLocalActivityManager().getCurrentActivity();
		HorizontalListView menu = web.findViewById(R.id.horizon_listview);
		// getChildAt(1) only works if the menu has already laid out at least two children.
		menu.performItemClick(menu.getChildAt(1), 1, 1); // 资讯
		Intent line = next(web, TowHomeActivity.class);
		assertEquals("1", line.getStringExtra("lineid"));
		TowHomeActivity lineHome = open(TowHomeActivity.class, line);
		// The service list becomes visible only after the line home has loaded, so the test uses
		// it as the sign that the sections below are ready.
		StandIn.until(() -> lineHome.findViewById(R.id.layout_servicelist).getVisibility() == View.VISIBLE, 8000);
		assertEquals("平台广告", text(lineHome, R.id.layout_tv_viewflow));
		assertEquals(1, rows(lineHome, R.id.layout_news_gridview));
		assertEquals(1, rows(lineHome, R.id.layout_servicelist));
		lineHome.findViewById(R.id.btn_news).performClick();
		NewsMoreActivity news = open(NewsMoreActivity.class, next(lineHome, NewsMoreActivity.class));
		// The wait needs both a set adapter and at least one row, because an adapter that is set
		// but still empty would make the count check race.
		StandIn.until(() -> news.listView.getAdapter() != null && news.listView.getAdapter().getCount() > 0, 5000);
		assertEquals("资讯", text(news, R.id.layout_tv_title));
		assertEquals(1, news.listView.getAdapter().getCount());
		// The banner links the shop's product list on the shop's own address: the list opens once its id is looked up.
		View banner = lineHome.imageAdapter.getView(0, null, lineHome.viewflow).findViewById(R.id.imgView);
		// The banner reacts to an ACTION_UP touch, not to a click, so one synthetic up event is
		// dispatched straight to the image view.
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The lookup screen is opened with the intent that the banner started. That screen in turn
		// starts the company product list with the looked-up id "1".
		ProgressDialogSecondDomainName lookup = open(ProgressDialogSecondDomainName.class, next(lineHome, ProgressDialogSecondDomainName.class));
		assertEquals("1", next(lookup, CompanyProductListActivity.class).getStringExtra("ETproductcompany2014"));
	}

	@Test
	public void typePageOpensTheProductsOfAType() throws Exception {
		TypeActivity types = open(TypeActivity.class, null);
		ViewGroup content = types.findViewById(R.id.layout_content);
		// The test later treats child 0 as a top type and child 1 as that type's sub type panel.
		// Top types and their panels therefore sit side by side in this one container, and four
		// children means two types.
		StandIn.until(() -> content.getChildCount() == 4, 5000);
		content.getChildAt(0).performClick(); // 服装 opens its sub types
		ViewGroup subs = (ViewGroup) content.getChildAt(1);
		assertEquals(View.VISIBLE, subs.getVisibility());
		subs.getChildAt(0).performClick(); // 男装
		Intent list = next(types, ProductActivity.class);
		// The chosen sub type's name travels in the extra keyed ettitlekey2014, and the product
		// list shows it as its title.
		assertEquals("男装", list.getStringExtra("ettitlekey2014"));
		ProductActivity products = open(ProductActivity.class, list);
		StandIn.until(() -> ((AdapterView<?>) products.findViewById(R.id.layout_gridview)).getAdapter() != null, 5000);
		assertEquals("男装", text(products, R.id.layout_tv_title));
		assertEquals(1, rows(products, R.id.layout_gridview));
	}

	@Test
	public void tabButtonsAndMenuOpenTheirScreens() throws Exception {
		TabMain tabs = open(TabMain.class, null);
		// Unlike in the shop test, these tab buttons are found on TabMain itself rather than on
		// the current tab's activity.
		tabs.findViewById(R.id.TabBrand).performClick();
		BrandActivity brands = open(BrandActivity.class, next(tabs, BrandActivity.class));
		StandIn.until(() -> ((AdapterView<?>) brands.findViewById(R.id.layout_gridview)).getAdapter() != null, 5000);
		assertEquals(5, rows(brands, R.id.layout_gridview));
		tabs.findViewById(R.id.TabPerson).performClick(); // not logged in yet
		// The only check here is that login was started; next asserts the class of that started
		// activity.
		next(tabs, LoginWoShareActivity.class);
		// RoboMenuItem carries only the id, and this is all the update action is matched on here.
		tabs.onOptionsItemSelected(new RoboMenuItem(R.id.action_update));
		StandIn.until(() -> "已是最新版".equals(ShadowToast.getTextOfLatestToast()), 5000);
		// An older install is offered the newest version.
		shadowOf(tabs.getPackageManager()).getInternalMutablePackageInfo(tabs.getPackageName()).versionCode = 0;
		tabs.onOptionsItemSelected(new RoboMenuItem(R.id.action_update));
		StandIn.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 5000);
	}
}
