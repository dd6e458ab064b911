/*
 * Robolectric tests that follow a push from arrival to the screens it opens. setUp loads the test
 * data, clears static activity references, logs in as user test, reopens the push database, hands
 * the receiver this test's application and runs PushServiceTask, then waits until the push
 * configuration is stored. Each test feeds a push to ZQPush.receive, either raw or through push().
 * It then checks the unread count in PushSqlite, the notifications posted, the rows that
 * UserListActivity, PushForTypeActivity or SearchActivity list, and the intents those screens
 * start when tapped.
 */
package com.melvirex.allevan.action;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.StandIn;
import com.allevan.activity.NotificationDetailsActivity;
import com.allevan.activity.SplashActivity;
import com.allevan.activity.company.CompanyActivity;
import com.allevan.activity.company.CompanyCenterIndexActivity;
import com.allevan.activity.usercenter.IndexActivity;
import com.allevan.activity.usercenter.CollectActivity;
import com.allevan.chat.ChatTest;
import com.allevan.chat.activity.SearchActivity;
import com.allevan.chat.activity.UserListActivity;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;
import com.zq.push.service.ZQPush;
import com.zq.push.utils.PushState;
import com.zq.push.utils.ZQPushConfig;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private MyApplication app;

	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
		app = (MyApplication) RuntimeEnvironment.getApplication();
		// These static activity fields outlive a single test, so without this reset they could
		// still point at activities an earlier test built.
		UserListActivity.index = null;
		PushForTypeActivity.pt = null;
		IndexActivity.index = null;
		CompanyCenterIndexActivity.index = null;
		ChatTest.login("test", "123456");
		// As TabMain starts: the push log, the receiver's application and the push service set up from the server.
		PushSqlite.close();
		PushSqlite.openDatabase(app);
		NotificationReceiver.application = app;
		new PushServiceTask(app).execute();
		// The tests depend on the configuration PushServiceTask fetches, so setUp polls for up to
		// 5000 ms until it is stored.
		StandIn.until(() -> ZQPushConfig.getPushInfo(app) != null, 5000);
	}

	/** A push for the user test (id 1) as the push server sends it: pushtype 0 system, 1 a company's. */
	private void push(String webPushId, String ptype, String pushtype, String cid, String content) throws Exception {
		// companyid "0" takes the system title and any other id takes the shop's. receiveid is
		// fixed at 1, the logged-in test user. webPushId fills both the message id and the JSON
		// id. For example, push("w1", "4", "0", "0", text) sends type 4 with pushtype 0 and
		// companyid 0.
		ZQPush.receive(app, webPushId, "", "{\"title\":\"" + (cid.equals("0") ? "系统通知" : "阳光商城") + "\",\"receiveid\":\"1\",\"content\":\""
				+ content + "\",\"pushid\":\"1\",\"type\":\"" + ptype + "\",\"time\":\"2024-01-01 10:00:00\",\"pushtype\":\"" + pushtype
				+ "\",\"companyid\":\"" + cid + "\",\"id\":\"" + webPushId + "\",\"pic\":\"\"}", "new:");
		// The condition is never true, so this waits out the 200 ms and lets the push's storing
		// and notifying finish before the caller asserts.
		StandIn.until(() -> false, 200, true);
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void pushIsStoredNotifiedListedAndOpened() throws Exception {
		push("w1", "4", "0", "0", "系统维护通知");
		// One received push counts as exactly one unread notice for receiver "1".
		assertEquals(1, PushSqlite.queryAllUnread("1"));
		assertEquals("您有1条未读通知", notifications().get(0).tickerText.toString());
		// The message list's notification tab groups it under the system notices.
		ActivityController<UserListActivity> lc = Robolectric.buildActivity(UserListActivity.class).setup();
		// The list is filled asynchronously, so the test waits up to 3000 ms for the single group
		// row.
		StandIn.until(() -> ((LinearLayout) lc.get().findViewById(R.id.layout_items)).getChildCount() == 1, 3000);
		View group = ((LinearLayout) lc.get().findViewById(R.id.layout_items)).getChildAt(0);
		assertEquals("系统通知", text(group, R.id.tv_title));
		assertEquals("系统维护通知", text(group, R.id.tv_content));
		assertEquals("1", text(group, R.id.tv_num));
		group.performClick();
		// getNextStartedActivity consumes the intent. Passing that same intent to
		// PushForTypeActivity gives it the extras the list set, such as pushtype "0".
		Intent open = shadowOf(lc.get()).getNextStartedActivity();
		assertEquals("0", open.getStringExtra("pushtype"));
		lc.pause().stop();
		PushForTypeActivity pt = Robolectric.buildActivity(PushForTypeActivity.class, open).setup().get();
		LinearLayout rows = pt.findViewById(R.id.layout_items);
		StandIn.until(() -> rows.getChildCount() == 1, 3000);
		View row = rows.getChildAt(0);
		// layout_num is the unread marker and is visible while the notice is unread.
		assertEquals(View.VISIBLE, row.findViewById(R.id.layout_num).getVisibility());
		// Opening a notice marks it read and shows it.
		row.performClick();
		// These checks come right after the click with no wait, so marking the notice read has to
		// happen synchronously in the click.
		assertEquals(View.GONE, row.findViewById(R.id.layout_num).getVisibility());
		assertEquals(0, PushSqlite.queryAllUnread("1"));
		Intent detail = shadowOf(pt).getNextStartedActivity();
		assertEquals(NotificationDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("系统维护通知", detail.getStringExtra("NOTIFICATION_MESSAGE"));
	}

	@Test
	public void aPushOfTheOpenCompanyGoesOnTopAndItsLinkOpens() throws Exception {
		push("w11", "1", "1", "1", "新品上架");
		PushForTypeActivity pt = Robolectric.buildActivity(PushForTypeActivity.class, new Intent(app, PushForTypeActivity.class)
				.putExtra("cid", "1").putExtra("title", "阳光商城").putExtra("pushtype", "1")).setup().get();
		LinearLayout rows = pt.findViewById(R.id.layout_items);
		// w11 arrives before the screen opens, so this one row comes from the initial load.
		StandIn.until(() -> rows.getChildCount() == 1, 3000);
		push("w12", "39", "1", "1", "限时促销");
		push("w21", "1", "1", "2", "别家新品");
		// These pushes arrive while the screen is open. w12 belongs to the open company 1 and is
		// added, while w21 belongs to company 2 and is not, which gives 2 rows.
		assertEquals(2, rows.getChildCount());
		assertEquals("限时促销", text(rows.getChildAt(0), R.id.tv_content));
		// Type 39 opens the link the company set for its pushes (here its own company page).
		rows.getChildAt(0).performClick();
		// The link is resolved asynchronously, so the test waits up to 5000 ms for the start.
		StandIn.until(() -> shadowOf(pt).peekNextStartedActivity() != null, 5000);
		Intent next = shadowOf(pt).getNextStartedActivity();
		assertEquals(CompanyActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void tappingAChatPushOpensTheMessageList() throws Exception {
		// This is a chat push carrying a sender count of 1 and a message count of 2; the ticker
		// must report both numbers.
		ZQPush.receive(app, "c1", "", "{\"send_num\":\"1\",\"msg_num\":\"2\"}", "chat:");
		StandIn.until(() -> false, 200, true);
		Notification chat = notifications().get(0);
		assertEquals("有1位好友给您发送了2条消息", chat.tickerText.toString());
		// Sending the PendingIntent starts the activity from the application context, so it is
		// read from the application's shadow and not an activity's.
		chat.contentIntent.send();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(UserListActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void withNotificationsSwitchedOffAPushIsOnlyStored() throws Exception {
		// With the type name that ZQPush.typeToName(99) gives switched off, the push is still
		// stored as unread but no notification is posted.
		PushState.writeState(app, ZQPush.typeToName(99), false);
		push("w31", "4", "0", "0", "静默通知");
		assertEquals(1, PushSqlite.queryAllUnread("1"));
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void searchFindsPushesByKeyword() throws Exception {
		push("w41", "4", "0", "0", "系统维护通知");
		push("w42", "4", "0", "0", "会员积分到账");
		UserListActivity list = Robolectric.buildActivity(UserListActivity.class).setup().get();
		list.findViewById(R.id.layout_btn_search).performClick();
		// The search button's started intent is used to build SearchActivity, so the screen gets
		// the extras the list gave it.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		EditText keyword = search.findViewById(R.id.layout_et_search);
		// The user taps the field (Robolectric's activity reports the focus only when told).
		keyword.performClick();
		keyword.requestFocus();
		shadowOf(search).setCurrentFocus(keyword);
		keyword.setText("积分");
		// An Enter key press on the field runs the search.
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		LinearLayout rows = search.findViewById(R.id.layout_items);
		StandIn.until(() -> rows.getChildCount() > 0, 3000);
		// Only w42 contains the keyword, so exactly one row is expected.
		assertEquals(1, rows.getChildCount());
		assertEquals("会员积分到账", text(rows.getChildAt(0), R.id.tv_content));
		// A followed shop's news (type 31) opens the followed list and nothing more.
		push("w43", "31", "1", "1", "关注商家上新");
		keyword.performClick();
		keyword.setText("上新");
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Earlier result rows may still be shown, so the wait runs until the single row is the new
		// push.
		StandIn.until(() -> rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.tv_content).equals("关注商家上新"), 3000);
		rows.getChildAt(0).performClick();
		// Waiting a full second gives any further activity start time to happen, so the assertNull
		// below shows exactly one activity was started.
		StandIn.until(() -> false, 1000, true);
		assertEquals(CollectActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void tappingTheNoticeWithTheAppClosedStartsItFromTheSplash() {
		// No activity is built in this test, and creating the service alone starts SplashActivity
		// with isFromPush set to true.
		Robolectric.buildService(IsRunningService.class).create();
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
		assertTrue(start.getBooleanExtra("isFromPush", false));
	}
}
