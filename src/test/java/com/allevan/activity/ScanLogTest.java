/*
 * Robolectric tests for scan results and the scan history, using the fixture data that StandIn
 * loads before each test. scanned opens ResultActivity with the extras a scan would carry, so no
 * camera is needed. history opens a new ScanLogActivity and returns its row container. Each test
 * first scans and then reads the rows or taps them, checking the intent started and the views
 * shown.
 */
package com.allevan.activity;

import static com.allevan.activity.HomeTest.next;
import static com.allevan.activity.HomeTest.open;
import static com.allevan.activity.HomeTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.StandIn;
import com.allevan.core.EtuiConfig;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScanLogTest {
	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
	}

	/** What the scanner opens for a code that is not one of the app's own pages (the host has no camera). */
	static ResultActivity scanned(String code) throws Exception {
		// A code starting with "MECARD:" gets type "card" and any other code gets "other"; for
		// example, a plain text code gets "other", which the first test reads back from the
		// history row.
		return open(ResultActivity.class, new Intent().putExtra("ETisScan2014", true)
				.putExtra("type", code.startsWith("MECARD:") ? "card" : "other").putExtra("result", code));
	}

	static ViewGroup history() throws Exception {
		// Each call opens a new log, so its rows show everything the scans before the call have
		// stored.
		ScanLogActivity log = open(ScanLogActivity.class, null);
		return log.findViewById(R.id.layout_items);
	}

	@Test
	public void scanTabOpensTheScannerAndScannedTextGoesToTheHistory() throws Exception {
		TabMain tabs = open(TabMain.class, null);
		tabs.findViewById(R.id.TabScancode).performClick();
		// The scan tab starts the scanner for a result, and the request code must equal ET_SCAN.
		assertEquals(EtuiConfig.ET_SCAN.intValue(), shadowOf((android.app.Activity) tabs).getNextStartedActivityForResult().requestCode);
		ResultActivity result = scanned("会员号 8888");
		assertEquals("会员号 8888", text(result, R.id.tv_show));
		assertEquals("复制文本", text(result, R.id.btn_goto));
		// For plain text, the button copies the text to the clipboard; the label above is checked
		// first.
		result.findViewById(R.id.btn_goto).performClick();
		ClipboardManager clip = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("会员号 8888", clip.getPrimaryClip().getItemAt(0).getText().toString());
		ViewGroup rows = history();
		// The test scans once, so the history holds exactly one row.
		assertEquals(1, rows.getChildCount());
		assertEquals("会员号 8888", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.txt_content)).getText().toString());
		rows.getChildAt(0).performClick();
		// The row's context is the ScanLogActivity, so the cast gives the activity whose started
		// intents next reads.
		Intent again = next((android.app.Activity) rows.getContext(), ResultActivity.class);
		assertEquals("会员号 8888", again.getStringExtra("result"));
		// The reopened result carries both the stored text and the stored type.
		assertEquals("other", again.getStringExtra("type"));
	}

	@Test
	public void scannedCardShowsItsFieldsAndIsLoggedByName() throws Exception {
		// The card's fields are split on ';' and the code ends with ';;'; each field fills its own
		// view below.
		ResultActivity card = scanned("MECARD:N:张三;TEL:13800000001;EMAIL:zs@mail.example;ORG:阳光商城;;");
		assertEquals("张三", text(card, R.id.tv_name));
		assertEquals("13800000001", text(card, R.id.tv_tel));
		assertEquals("zs@mail.example", text(card, R.id.tv_Email));
		assertEquals("阳光商城", text(card, R.id.tv_org));
		assertEquals("保存到通讯录", text(card, R.id.btn_goto));
		// A card row shows the name as its title and the phone number as its content.
		View row = history().getChildAt(0);
		assertEquals("张三", ((android.widget.TextView) row.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("13800000001", ((android.widget.TextView) row.findViewById(R.id.txt_content)).getText().toString());
	}

	@Test
	public void scannedLinkOffersToVisitIt() throws Exception {
		ResultActivity link = scanned("http://www.other.example/page");
		assertEquals("访问链接", text(link, R.id.btn_goto));
		link.findViewById(R.id.btn_goto).performClick();
		assertEquals("http://www.other.example/page", next(link, WebViewActivity.class).getStringExtra("http://192.168.1.187:1234/"));
	}

	@Test
	public void historyRowIsDeletedOnRequest() throws Exception {
		scanned("第一条");
		ViewGroup rows = history();
		ScanLogActivity log = (ScanLogActivity) rows.getContext();
		// A long click opens an AlertDialog whose custom list holds buttons, with the delete
		// button first.
		rows.getChildAt(0).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ViewGroup items = menu.getWindow().findViewById(R.id.layout_list);
		assertEquals("删除", ((android.widget.Button) items.getChildAt(0)).getText().toString());
		items.getChildAt(0).performClick();
		// Once the only row is deleted, the empty view is shown and the pull-to-refresh list is
		// hidden.
		StandIn.until(() -> log.findViewById(R.id.layout_noorder).getVisibility() == View.VISIBLE, 3000);
		assertEquals(View.GONE, log.findViewById(R.id.layout_pull_refresh_view).getVisibility());
	}
}
