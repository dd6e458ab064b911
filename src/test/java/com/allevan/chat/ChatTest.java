/*
 * Tests chat between the app's user and other users' connections, all going through the relay on
 * StandIn's chat port. setUp loads the data set, opens a fresh chat database, registers
 * SocketReceiver for SOCK_ACTION and copies the server's SocketURL parameter into preferences.
 * connect then starts BackSocketService and hands it to the application. device opens a separate
 * SocketThread, as another user would, and collects what that thread receives into an inbox list.
 * tearDown closes every device and destroys the service, so connections do not leak into the next
 * test.
 */
package com.allevan.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allevan.StandIn;
import com.allevan.chat.activity.ChatActivity;
import com.allevan.chat.activity.UserListActivity;
import com.allevan.chat.socket.BackSocketService;
import com.allevan.chat.socket.ChatMessage;
import com.allevan.chat.socket.SocketReceiver;
import com.allevan.chat.socket.SocketThread;
import com.allevan.chat.sqlite.DatabaseHelper;
import com.allevan.chat.sqlite.MsgUtil;
import com.allevan.entity.ParamInfo;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserLoginResult;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private MyApplication app;
	private ServiceController<BackSocketService> service;
	/**
	 * Every SocketThread opened by device is recorded here, so tearDown can close each of them
	 * even when a test fails partway.
	 */
	private final List<SocketThread> devices = new ArrayList<SocketThread>();

	/** Signs in and stores the user as LoginWoShareActivity does. */
	public static User login(String name, String pwd) {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		UserLoginResult u = ETFactory.Instance().CreateUser().Login(name, pwd);
		// Builds the stored user with SetUserJson, using the login result's names, id and mobile
		// and leaving the other fields empty or fixed. It stores the result under ETlogin2014 in
		// preferences mode 0.
		ConfigHelper.SetSharePReferencesValue("ETlogin2014", ConfigHelper.SetUserJson("", "", u.getNickname(), u.getTruename(),
				u.getUsername(), "", 100, u.getUserid(), "", UserTypeEnum.User, "", "", u.getMobile(), "n", "n", ""), 0, app);
		ConfigHelper.SetSharePReferencesValue("ETnike2014", u.getNickname(), 0, app);
		// The user is read back from preferences, so callers get the User as the app itself parses
		// it, not the raw login result.
		return ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, app);
	}

	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
		app = (MyApplication) RuntimeEnvironment.getApplication();
		// TabMain.initReceiverAndService (on a store of this test's own), and the chat address as ParamTask
		// stores it from the server's settings.
		DatabaseHelper.close();
		// Closing before init means each test opens the database against its own Robolectric
		// application and not a previous test's.
		DatabaseHelper.init(app);
		// The receiver is registered before any connection is made, so SOCK_ACTION broadcasts sent
		// after this point are delivered to it.
		app.registerReceiver(new SocketReceiver(app), new IntentFilter(SocketReceiver.SOCK_ACTION));
		// Only parameters whose type is "SocketURL" are copied. If the server returns none, the
		// preference is left unset.
		for (ParamInfo p : ETFactory.Instance().CreateCompany().GetParam().getList())
			if ("SocketURL".equals(p.getType()))
				ConfigHelper.SetSharePReferencesValue("SocketURL", p.getValue(), 0, app);
	}

	@After
	public void tearDown() {
		for (SocketThread d : devices)
			d.close();
		// service stays null when a test never calls connect, as in the offline-send test, so this
		// check is needed before destroying it.
		if (service != null)
			service.destroy();
	}

	/** The chat service bound as TabMain.startMsgService binds it. */
	private void connect() throws Exception {
		// create() runs only onCreate. setService then gives that instance to MyApplication before
		// the test waits for isConnected.
		service = Robolectric.buildService(BackSocketService.class).create();
		app.setService(service.get());
		StandIn.until(service.get()::isConnected, 5000);
	}

	/** Another user's device: its own connection, logged in, collecting what it receives. */
	private SocketThread device(String userId, List<ChatMessage> inbox) throws Exception {
		SocketThread d = new SocketThread("127.0.0.1", StandIn.chatPort(), app);
		// The handler runs on the main looper, so messages are collected when Robolectric runs
		// that looper. Only what == 0 is treated as a received ChatMessage; every other message is
		// ignored.
		d.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				if (m.what == 0)
					inbox.add((ChatMessage) m.obj);
			}
		});
		devices.add(d);
		// The login name is set only after the thread reports isStart, so it is applied to a
		// running connection.
		StandIn.until(d::isStart, 5000);
		d.setLoginName(userId);
		return d;
	}

	private static ChatMessage msg(String from, String to, String text, String time) {
		ChatMessage m = new ChatMessage();
		m.sendid = from;
		m.receiveid = to;
		m.content = text;
		// Every message gets the fixed date in front, so time must be given as HH:mm:ss; for
		// example "10:00:00" becomes "2024-01-01 10:00:00".
		m.time = "2024-01-01 " + time;
		return m;
	}

	private static List<String> texts(ChatActivity chat) {
		List<String> out = new ArrayList<String>();
		// Entries with null content are skipped, so only message texts are compared in the
		// assertions.
		for (ChatMessage m : chat.chatEntityList)
			if (m.content != null)
				out.add(m.content);
		return out;
	}

	@Test
	public void twoUsersExchangeMessagesThroughTheRelay() throws Exception {
		User me = login("test", "123456");
		connect();
		UserListActivity list = Robolectric.buildActivity(UserListActivity.class).setup().get();
		((RadioButton) list.findViewById(R.id.btn_lz)).setChecked(true);
		List<ChatMessage> inbox = new ArrayList<ChatMessage>();
		// User "72" is the other side of the conversation, and its inbox collects what the app's
		// user sends to it.
		SocketThread lisi = device("72", inbox);
		lisi.send(msg("72", me.getUserID(), "你好", "10:00:00"));
		// The chat tab shows the conversation as it arrives, with its unread count.
		LinearLayout rows = list.findViewById(R.id.layout_items);
		// The conversation row appears as the first message arrives, with no refresh called by the
		// test.
		StandIn.until(() -> rows.getChildCount() == 1, 5000);
		assertTrue(rows.isShown());
		View row = rows.getChildAt(0);
		assertTrue(((TextView) row.findViewById(R.id.tv_content)).getText().toString().endsWith(":你好"));
		// The unread count is trimmed before comparing, so padding around the number does not
		// matter.
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_num)).getText().toString().trim());
		row.performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		// The row's click starts ChatActivity with receiveName "72". The same intent is reused at
		// 246 to reopen the chat.
		assertEquals("72", open.getStringExtra("receiveName"));
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		StandIn.until(() -> texts(chat).equals(Arrays.asList("你好")), 5000);
		// Nothing is missing, so nothing is being loaded and 查看更多消息 answers.
		assertEquals(View.GONE, chat.findViewById(R.id.progressBar).getVisibility());
		((ListView) chat.findViewById(R.id.lv_chat)).performItemClick(null, 0, 0);
		StandIn.until(() -> "无更多消息".equals(ShadowToast.getTextOfLatestToast()), 5000);
		// A reply goes through the relay to the other user's connection.
		EditText input = chat.findViewById(R.id.et_input);
		input.setText("收到");
		chat.findViewById(R.id.ib_send).performClick();
		StandIn.until(() -> !inbox.isEmpty(), 5000);
		assertEquals("收到", inbox.get(0).content);
		assertEquals(me.getUserID(), inbox.get(0).sendid);
		// A successful send clears the input box. The offline test asserts the opposite.
		assertEquals("", input.getText().toString());
		// With the conversation open, a new message shows at once and is stored, not held for later.
		lisi.send(msg("72", me.getUserID(), "再见", "10:05:00"));
		StandIn.until(() -> texts(chat).size() == 3, 5000);
		assertEquals(Arrays.asList("你好", "收到", "再见"), texts(chat));
		// With the chat open, the new message is shown directly and is not kept as unread in
		// MsgUtil for conversation "72".
		assertTrue(MsgUtil.getMsgs("72").isEmpty());
		// A longer conversation, closed and opened again, shows its 20 newest messages, and 查看更多消息 the older ones.
		List<String> all = new ArrayList<String>(texts(chat));
		for (int i = 1; i <= 22; i++) {
			// Message i is timed at 11:(2·i):00, so i = 1 gives "11:02:00" and i = 22 gives
			// "11:44:00". All of them sort after the earlier 10:xx messages and stay in sending
			// order.
			lisi.send(msg("72", me.getUserID(), "第" + i + "条", String.format("11:%02d:00", 2 * i)));
			all.add("第" + i + "条");
		}
		// 3 earlier messages plus 22 new ones make 25, with a longer wait for the burst.
		StandIn.until(() -> texts(chat).size() == 25, 10000);
		chat.findViewById(R.id.layout_btn_back).performClick();
		// Resetting the toasts here lets 248 count only toasts raised by reopening the chat.
		ShadowToast.reset();
		ChatActivity again = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		StandIn.until(() -> !texts(again).isEmpty(), 5000);
		assertEquals(0, ShadowToast.shownToastCount());
		// Of 25 messages, the newest 20 are indices 5 through 24, which is subList(5, 25).
		assertEquals(all.subList(5, 25), texts(again));
		((ListView) again.findViewById(R.id.lv_chat)).performItemClick(null, 0, 0);
		// A click on the first row loads the 5 older messages, and then all 25 must be shown in
		// order.
		StandIn.until(() -> texts(again).size() > 20, 5000);
		assertEquals(all, texts(again));
	}

	@Test
	public void messagesSentWhileOfflineAreFetchedWhenTheChatOpens() throws Exception {
		SocketThread shop = device("3", new ArrayList<ChatMessage>());
		for (String t : new String[] { "一", "二", "三" })
			shop.send(msg("3", "4", t, "09:00:0" + t.length()));
		// The condition is never true, so this waits the full 300 ms. This gives the relay time to
		// take the messages before the recipient logs in and connects.
		StandIn.until(() -> false, 300, true);
		login("food2", "123456");
		connect();
		// Logging in brings the unread conversation (its last message); opening it asks for the rest.
		StandIn.until(() -> MsgUtil.getMsgs("3") != null, 5000);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent(app, ChatActivity.class).putExtra("receiveName", "3").putExtra("userName", "shop1")).setup().get();
		StandIn.until(() -> texts(chat).size() == 3, 5000);
		assertEquals(Arrays.asList("一", "二", "三"), texts(chat));
	}

	@Test
	public void withoutTheChatConnectionNothingIsSent() throws Exception {
		// connect is not called, so no chat service exists. Sending must then leave the input text
		// in place and add nothing to the list.
		login("lisi", "654321");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent(app, ChatActivity.class).putExtra("receiveName", "1").putExtra("userName", "test")).setup().get();
		EditText input = chat.findViewById(R.id.et_input);
		input.setText("在吗");
		chat.findViewById(R.id.ib_send).performClick();
		assertEquals("在吗", input.getText().toString());
		assertTrue(texts(chat).isEmpty());
		// 查看更多消息 (the first row) looks for older messages.
		((ListView) chat.findViewById(R.id.lv_chat)).performItemClick(null, 0, 0);
		StandIn.until(() -> "无更多消息".equals(ShadowToast.getTextOfLatestToast()), 5000);
	}
}
