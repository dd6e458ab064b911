package com.allevan.chat.sqlite;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import com.allevan.chat.socket.ChatMessage;
import com.allevan.entity.user.User;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.SuperRedDotUtils;
import com.melvirex.allevan.action.IsRunningService;
import com.melvirex.allevan.action.PushSqlite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat messages in the store and in the status bar. Messages that arrive while their
 * conversation is not open are held here by sender (saveMsg) until the conversation opens and
 * stores them. Notification 0 reports chat messages, 2 push notices.
 */
public class MsgUtil {
	private static final Map<String, List<ChatMessage>> held = new HashMap<String, List<ChatMessage>>();

	public static synchronized void saveMsg(ChatMessage msg) {
		List<ChatMessage> list = held.get(msg.sendid);
		if (list == null) {
			list = new ArrayList<ChatMessage>();
			held.put(msg.sendid, list);
		}
		list.add(msg);
	}

	/** The messages held from this sender, oldest first, or null. */
	public static synchronized List<ChatMessage> getMsgs(String sendid) {
		return held.get(sendid);
	}

	public static synchronized void clear() {
		held.clear();
	}

	/** Stores a received message (a message already stored under its msgid is rewritten) and stops holding it. */
	public static synchronized void insert(ChatMessage msg) {
		List<ChatMessage> list = held.get(msg.sendid);
		if (list != null) {
			list.remove(msg);
		}
		int id = getIndex(msg.msgid);
		if (id > 0) {
			DatabaseHelper.update(DatabaseHelper.T_MSG_INFO, values(msg), "id=?", new String[] { String.valueOf(id) });
		} else {
			DatabaseHelper.insert(DatabaseHelper.T_MSG_INFO, values(msg));
		}
	}

	public static void insert(List<ChatMessage> msgs) {
		for (ChatMessage msg : new ArrayList<ChatMessage>(msgs)) {
			insert(msg);
		}
	}

	/** Stores msg as the last of num unread messages: the num - 1 before it stay to be fetched. */
	public static synchronized void insert(int num, ChatMessage msg) {
		for (int i = 1; i < num; i++) {
			ContentValues values = new ContentValues();
			values.put("send_id", msg.sendid);
			values.put("receive_id", msg.receiveid);
			values.put("content", "");
			values.put("time", "");
			DatabaseHelper.insert(DatabaseHelper.T_MSG_INFO, values);
		}
		insert(msg);
	}

	/** Fills the stored row of that id (a message still to be fetched) with msg. */
	public static synchronized void insert(ChatMessage msg, int id) {
		DatabaseHelper.update(DatabaseHelper.T_MSG_INFO, values(msg), "id=?", new String[] { String.valueOf(id) });
	}

	/** Stores a message the user sent; it counts as read. */
	public static synchronized void insertSend(ChatMessage msg) {
		ContentValues values = values(msg);
		values.put("isread", 1);
		DatabaseHelper.insert(DatabaseHelper.T_MSG_INFO, values);
	}

	/** Row id of the stored message with this msgid, 0 when there is none. */
	public static synchronized int getIndex(String msgid) {
		Cursor cursor = DatabaseHelper.query(DatabaseHelper.T_MSG_INFO, new String[] { "id" }, "msgid=? and msgid<>'0'",
				new String[] { StringUtils.SafeString(msgid) }, null, null, "id desc");
		int id = cursor.moveToNext() ? cursor.getInt(0) : 0;
		cursor.close();
		return id;
	}

	/**
	 * Writes the conversation of loginId with userId: its unread count goes up by num when add,
	 * else becomes num; time always, picture and name when given.
	 */
	public static synchronized void insertOrUpdate(String userId, String loginId, int num, String time, boolean add,
			String pic, String name) {
		String[] args = new String[] { userId, loginId };
		Cursor cursor = DatabaseHelper.query(DatabaseHelper.T_SESSION, DatabaseHelper.T_SESSION_FIELDS,
				"user_id=? and login_id=?", args, null, null, null);
		int old = cursor.moveToNext() ? cursor.getInt(cursor.getColumnIndex("msg_num")) : -1;
		cursor.close();
		ContentValues values = new ContentValues();
		values.put("msg_num", add && old > 0 ? old + num : num);
		values.put("time", time);
		if (StringUtils.isNotEmpty(pic)) {
			values.put("pic", pic);
		}
		if (StringUtils.isNotEmpty(name)) {
			values.put("name", name);
		}
		if (old < 0) {
			values.put("user_id", userId);
			values.put("login_id", loginId);
			DatabaseHelper.insert(DatabaseHelper.T_SESSION, values);
		} else {
			DatabaseHelper.update(DatabaseHelper.T_SESSION, values, "user_id=? and login_id=?", args);
		}
	}

	private static ContentValues values(ChatMessage msg) {
		ContentValues values = new ContentValues();
		values.put("msgid", msg.msgid);
		values.put("send_id", msg.sendid);
		values.put("receive_id", msg.receiveid);
		values.put("content", msg.content);
		values.put("time", msg.time);
		return values;
	}

	private static int unreadChats(String loginId) {
		Cursor cursor = DatabaseHelper.query(DatabaseHelper.T_SESSION, new String[] { "sum(msg_num)" }, "login_id=?",
				new String[] { loginId }, null, null, null);
		int count = cursor.moveToNext() ? cursor.getInt(0) : 0;
		cursor.close();
		return count;
	}

	/** Reports the unread chat messages of the user, if any. */
	public static void notifyNoRead(Context context, User user) {
		if (user != null && user.getUserID() != null) {
			int count = unreadChats(user.getUserID());
			if (count > 0) {
				show(context, 0, "您有" + count + "条未读消息", "", true, false);
			}
		}
	}

	/** Reports a chat message, with the count of all unread ones. */
	public static void notify(Context context, ChatMessage msg, String headimg, boolean sound, boolean vibrate,
			MyApplication application) {
		String from = StringUtils.isEmpty(msg.name) ? msg.sendid : msg.name;
		show(context, 0, "您有" + unreadChats(msg.receiveid) + "条未读消息", from + ":" + msg.content, sound, vibrate);
		refreshDot(application, context, msg.receiveid);
	}

	/** Reports the unread push notices of the receiver. */
	public static void notify(MyApplication application, Context context, String receiveid, boolean sound,
			boolean vibrate) {
		show(context, 2, "您有" + PushSqlite.queryAllUnread(receiveid) + "条未读通知", "", sound, vibrate);
		refreshDot(application, context, receiveid);
	}

	public static void cancelNotify(int id, Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	private static void refreshDot(MyApplication application, Context context, String userId) {
		SuperRedDotUtils.RemoveFunctionRedDot(context, userId, SuperRedDotUtils.IS_ENTER_MSG);
		if (application != null && application.getTabMain() != null) {
			application.getTabMain().setPersonIconAuto();
		}
	}

	/** A notification that opens the message list (or starts the app first). */
	private static void show(Context context, int id, String title, String text, boolean sound, boolean vibrate) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel("msg", "消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "msg");
		} else {
			builder = new Notification.Builder(context);
		}
		PendingIntent pi = PendingIntent.getService(context, id, new Intent(context, IsRunningService.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(text)
				.setTicker(title).setAutoCancel(true).setContentIntent(pi)
				.setDefaults(Notification.DEFAULT_LIGHTS | (sound ? Notification.DEFAULT_SOUND : 0)
						| (vibrate ? Notification.DEFAULT_VIBRATE : 0));
		nm.notify(id, builder.build());
	}
}
