/*
 * Robolectric tests for the screens built on WebView, using the fixture data that StandIn loads
 * before each test. Robolectric's WebView renders nothing, so the tests read the last URL handed
 * to it from its shadow and call the WebViewClient callbacks themselves. loaded reports a finished
 * page, and the routing test passes each link to shouldOverrideUrlLoading. share picks an entry of
 * the share dialog by its label. The checks follow the intents each page or link starts and the
 * views it changes.
 */
package com.allevan.activity;

import static com.allevan.activity.HomeTest.next;
import static com.allevan.activity.HomeTest.open;
import static com.allevan.activity.HomeTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.allevan.StandIn;
import com.allevan.activity.usercenter.Share2CodeActivity;
import com.allevan.activity.vender.VenderDetailActivity;
import com.allevan.activity.vender.VenderProductsActivity;
import com.allevan.pro.pullrefresh.PullToRefreshWebView;
import com.allevan.utils.FinalUtils;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
	/**
	 * The web screens read the page address from the extra whose key is this literal; the other
	 * tests pass the same string.
	 */
	static final String URL = "http://192.168.1.187:1234/";

	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
	}

	/** Picks the entry of the share panel that the screen opened. */
	static void share(String entry) {
		// The dialog's content frame is expected to have one child, which holds the entries, and
		// each entry must be a TextView.
		ViewGroup panel = (ViewGroup) ((Dialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.content);
		ViewGroup items = (ViewGroup) panel.getChildAt(0);
		// Every entry whose label matches is clicked, and a label that matches none clicks
		// nothing, so only the check after share catches a missing entry.
		for (int i = 0; i < items.getChildCount(); i++)
			if (((TextView) items.getChildAt(i)).getText().toString().equals(entry))
				items.getChildAt(i).performClick();
	}

	/** The page has loaded (the host's WebView renders nothing, so its client is told as a device's would be). */
	static void loaded(WebView view) {
		// The client is given the last loaded URL, the address a device would report when the page
		// finishes.
		shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void webPageLoadsItsUrlShowsItsTitleAndShares() throws Exception {
		WebViewActivity page = open(WebViewActivity.class, new Intent().putExtra(URL, "http://www.app.example/job/1").putExtra("ettitlekey2014", "销售顾问"));
		WebView view = page.findViewById(R.id.webView);
		assertEquals("http://www.app.example/job/1", shadowOf(view).getLastLoadedUrl());
		// The title is checked only after the finished callback, when the screen is expected to
		// show it.
		loaded(view);
		assertEquals("销售顾问", text(page, R.id.layout_tv_title));
		page.findViewById(R.id.layout_btn_add).performClick();
		share("二维码");
		// The code entry passes the page's address to the share screen under share.
		assertEquals("http://www.app.example/job/1", next(page, Share2CodeActivity.class).getStringExtra("share"));
	}

	@Test
	public void scannedPageIsKeptInTheHistory() throws Exception {
		((MyApplication) org.robolectric.RuntimeEnvironment.getApplication()).setScan(true); // as the scanner does
		// With the scan flag set on the application, finishing this page must add it to the scan
		// history.
		WebViewActivity page = open(WebViewActivity.class, new Intent().putExtra(URL, "http://www.app.example/c1"));
		loaded(page.findViewById(R.id.webView));
		ScanLogActivity log = open(ScanLogActivity.class, null);
		ViewGroup rows = log.findViewById(R.id.layout_items);
		assertEquals(1, rows.getChildCount());
		// Tapping the history row reopens WebViewActivity with the same address.
		rows.getChildAt(0).performClick();
		assertEquals("http://www.app.example/c1", next(log, WebViewActivity.class).getStringExtra(URL));
	}

	@Test
	public void subjoinPageLoadsItsAddress() throws Exception {
		open(SubjoinActivity.class, new Intent().putExtra("result", "http://www.app.example/c1"));
		// SubjoinActivity loads into the static FinalUtils.WEBVIEW_SUBJOIN, so the address is read
		// from that view's shadow and not from a view found by id.
		assertEquals("http://www.app.example/c1", shadowOf(FinalUtils.WEBVIEW_SUBJOIN).getLastLoadedUrl());
	}

	@Test
	public void localAppPageLoadsTheServersAddressAndShares() throws Exception {
		STDownActivity page = open(STDownActivity.class, new Intent().putExtra("type", "3"));
		assertEquals("健康汕头", text(page, R.id.layout_tv_title));
		WebView view = page.findViewById(R.id.down_web);
		// The address comes from the fixture data after a load, so the test waits until any URL
		// has been handed to the view.
		StandIn.until(() -> shadowOf(view).getLastLoadedUrl() != null, 5000);
		assertEquals("http://m.app.example/health/", shadowOf(view).getLastLoadedUrl());
		page.findViewById(R.id.btn_share).performClick();
		share("Wechat");
		// The share result is seen only as the success toast.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webHomeRoutesTheLinksOfItsPage() throws Exception {
		TabMain tabs = open(TabMain.class, null);
		Activity web = tabs.getLocalActivityManager().getCurrentActivity();
		// The web home's WebView sits inside a PullToRefreshWebView, and getRefreshableView
		// returns the inner view.
		WebView view = ((PullToRefreshWebView) web.findViewById(R.id.index_context)).getRefreshableView();
		assertEquals("http://www.webhome.example/m/?IsApp=2", shadowOf(view).getLastLoadedUrl());
		WebViewClient client = shadowOf(view).getWebViewClient();
		// A link carrying a LineID parameter is loaded in place, in the same view.
		client.shouldOverrideUrlLoading(view, "http://www.webhome.example/m/OtherPlatform/InsidePages/App_Food.aspx?LineID=2");
		assertEquals("http://www.webhome.example/m/OtherPlatform/InsidePages/App_Food.aspx?LineID=2", shadowOf(view).getLastLoadedUrl());
		// This link starts the vender product list, and next checks only its class.
		client.shouldOverrideUrlLoading(view, "http://www.webhome.example/m/collect/info.aspx");
		next(web, VenderProductsActivity.class);
		// The vender id comes from the link's i parameter; for example, i=2 gives id "2".
		client.shouldOverrideUrlLoading(view, "http://www.webhome.example/m/collect/factorydetail.aspx?i=2");
		assertEquals("2", next(web, VenderDetailActivity.class).getStringExtra("id"));
		// Any other page of the site opens a new WebHomeActivity, which loads the link as its own
		// address.
		client.shouldOverrideUrlLoading(view, "http://www.webhome.example/m/news/8.aspx");
		WebHomeActivity other = open(WebHomeActivity.class, next(web, WebHomeActivity.class));
		WebView otherView = ((PullToRefreshWebView) other.findViewById(R.id.index_context)).getRefreshableView();
		assertEquals("http://www.webhome.example/m/news/8.aspx", shadowOf(otherView).getLastLoadedUrl());
		// Unlike the home tab, the opened page shows a back button and hides search.
		assertEquals(View.VISIBLE, other.findViewById(R.id.layout_btn_back).getVisibility());
		assertEquals(View.GONE, other.findViewById(R.id.layout_btn_search).getVisibility());
		other.findViewById(R.id.layout_btn_back).performClick();
		// The back button finishes the opened page.
		assertTrue(other.isFinishing());
	}
}
