/*
 * Turns one push message into in-app updates and a status-bar notification. notify sorts by URI
 * prefix: a chat: body becomes a sentence counting friends and messages, and a new: body is parsed
 * into a map. Pushtypes 19, 9, 34 and 35 become in-app callbacks that return early, while any
 * other new: message is saved as unread and becomes an unread-count text. Notifications are posted
 * under a fixed tag with id 0, so each kind replaces its last one and canle clears both.
 */
package com.melvirex.allevan.action;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.allevan.activity.TabMain;
import com.allevan.activity.company.CompanyCenterIndexActivity;
import com.allevan.activity.company.CompanyWaitConfirm;
import com.allevan.activity.usercenter.IndexActivity;
import com.allevan.chat.activity.UserListActivity;
import com.allevan.chat.socket.Result;
import com.allevan.entity.user.User;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.SuperRedDotUtils;
import com.zq.push.service.ZQPush;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

public class Notifier {
	private static final String LOGTAG = "Notifier";
	private static final Random random = new Random(System.currentTimeMillis());
	/**
	 * Static so that canle can reach it; each constructor call overwrites it, and it stays null
	 * until the first Notifier is built.
	 */
	private static NotificationManager notificationManager;
	private final String TYPE_PAY = "1";
	private final String TYPE_SYS = "2";
	private User user;
	private SharedPreferences sharedPrefs;
	private MyApplication application;
	private String jsonString;
	private Context context;

	public Notifier(Context context, MyApplication app) {
		application = app;
		this.context = context;
		sharedPrefs = context.getSharedPreferences("client_preferences", 0);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


	}

	public void notify(String notificationId, String notificationApiKey,
			String notificationTitle, String notificationMessage,
			String notificationUri) {

		Log.d(LOGTAG, "mynotify()...");

		int type = uriType(notificationUri);

		
		// This stored login user decides whose unread count is shown and whose red dot is cleared
		// further down.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, context);
		// 不管程序是否运行都进行相应的提示操作

		switch (type) {
		case 1:
			// PushService.getMessage returns null when the JSON cannot be parsed, so the
			// notification text may be null.
			notificationMessage = PushService
					.getMessage(notificationMessage);
			break;
		case 4:
			jsonString = notificationMessage;
			Map<String, String> map = PushService
					.getMessageFor(notificationMessage);

			if (map != null) {
				if(map.containsKey("pushtype")){
					// Pushtype 19 broadcasts orderpay only when content is exactly "1", and
					// returns in every case without showing a notification.
					if (map.get("pushtype").equals("19")) {
						if (map.get("content").equals("1")) {
							
						   Intent intent=new Intent("orderpay");   
						   context.sendBroadcast(intent);   
						}
						return;
					} else if (map.get("pushtype").equals("9")) {
						// Pushtype 9 goes to the open CompanyWaitConfirm screen as a type-5
						// result: "1" when content contains 接受, "0" otherwise.
						Result result = new Result();
						result.setId(map.get("pushid"));
						result.setReceiveid(map.get("receiveid"));
						result.setType("5");
						result.setResult(map.get("content").indexOf("接受") != -1 ? "1"
								: "0");
						if (CompanyWaitConfirm.wait != null) {
							CompanyWaitConfirm.wait.result(result);
						}
						return;
					} else if (map.get("pushtype").equals("34")) {
						Result result = new Result();
						result.setId(map.get("pushid"));
						result.setReceiveid(map.get("receiveid"));
						result.setType("0");
						result.setResult("1");
						if (CompanyWaitConfirm.wait != null) {
							CompanyWaitConfirm.wait.result(result);
						}

						return;
					} else if (map.get("pushtype").equals("35")) {
						Result result = new Result();
						result.setId(map.get("pushid"));
						result.setReceiveid(map.get("receiveid"));
						result.setType("0");
						result.setResult("0");
						if (CompanyWaitConfirm.wait != null) {
							CompanyWaitConfirm.wait.result(result);
						}

						return;
					}
				}
				PushSqlite.openDatabase(context);
				PushSqlite.insertPushLog(new String[] { map.get("title"),
						map.get("companyid"), map.get("receiveid"),
						map.get("content"), map.get("time"), map.get("pushid"),
						map.get("type"), map.get("pushtype"), "0",
						map.get("webPushId"), map.get("pic") });

				// The count is for the logged-in user when there is one, otherwise for the
				// message's receiveid. For example, 3 unread rows give 您有3条未读通知.
				if (user != null && user.getUserID() != null) {
					notificationMessage = "您有" + PushSqlite.queryAllUnread(user.getUserID()) + "条未读通知";

				} else {
					notificationMessage = "您有" + PushSqlite.queryAllUnread(map.get("receiveid")) + "条未读通知";
				}

				// Only the first open screen in this order is refreshed; PushForTypeActivity gets
				// the new row inserted directly rather than reloaded.
				if (UserListActivity.index != null) {// 推送消息列表
					UserListActivity.index.refreshTZ();
				} else if (IndexActivity.index != null) {
					IndexActivity.index.reload();
				} else if (CompanyCenterIndexActivity.index != null) {
					CompanyCenterIndexActivity.index.reload();
				} else if (PushForTypeActivity.pt != null) {
					PushForTypeActivity.pt.insertView(map.get("content"),
							map.get("time"), map.get("pushid"),
							map.get("type"), map.get("webPushId"), 0,
							map.get("companyid"), map.get("receiveid"),
							map.get("pushtype"));
				}

				break;

			} else {
				Log.e(LOGTAG, "此条消息内容格式不正确");
				return;
			}
		}

		Log.d(LOGTAG, "notificationId=" + notificationId);
		Log.d(LOGTAG, "notificationApiKey=" + notificationApiKey);
		Log.d(LOGTAG, "notificationTitle=" + notificationTitle);
		Log.d(LOGTAG, "notificationMessage=" + notificationMessage);
		Log.d(LOGTAG, "notificationUri=" + notificationUri);

		// When the push settings turn notifications off, nothing else runs, including the red-dot
		// refresh.
		if (ZQPush.isNotificationEnabled(context)) {
			if (ZQPush.isNotificationToastEnabled(context)) {
				Toast.makeText(context, notificationMessage, Toast.LENGTH_LONG)
						.show();
			}

			Notification notification = new Notification();
			notification.icon = ZQPush.getNotificationIcon(context);
			// Lights are always on. Sound and vibration are OR-ed in according to the push
			// client's settings, and FLAG_AUTO_CANCEL removes the entry once it is tapped.
			notification.defaults = Notification.DEFAULT_LIGHTS;
			if (ZQPush.isNotificationSoundEnabled(context)) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			if (ZQPush.isNotificationVibrateEnabled(context)) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.when = java.lang.System.currentTimeMillis();
			notification.tickerText = notificationMessage;

			Intent intent = null;

			// Any URI without a chat: or new: prefix ends here, after the optional toast.
			switch (type) {
			case 1:
				notificationManager.cancel("chat:", 0);
				intent = new Intent(context, UserListActivity.class);
				break;
			case 4:
				intent = new Intent(context, IsRunningService.class);
				break;
			default:
				return;
			}

			intent.putExtra("NOTIFICATION_ID", notificationId);
			intent.putExtra("NOTIFICATION_API_KEY", notificationApiKey);
			intent.putExtra("NOTIFICATION_TITLE", notificationTitle);
			intent.putExtra("NOTIFICATION_MESSAGE", notificationMessage);
			intent.putExtra("NOTIFICATION_URI", notificationUri);
			// Each PendingIntent gets a random request code, so FLAG_UPDATE_CURRENT does not
			// overwrite the extras held by an earlier notification. chat: taps start an activity
			// and new: taps start IsRunningService.
			PendingIntent pendingIntent = type == 1 ? PendingIntent.getActivity(context,
					random.nextInt(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT) : PendingIntent.getService(context,
					random.nextInt(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(context, notificationTitle,
					notificationMessage, pendingIntent);

			switch (type) {// 方便支付成功后的取消操作，使拿出来
			case 1:
				notificationManager.notify("chat:", 0, notification);
				break;
			case 4:
				notificationManager.notify("new:", 0, notification);
				break;
			}

			// A null application skips the red-dot, radio-button and tab-icon refreshes while
			// still showing the notification.
			if (application != null) { // 程序在运行，刷新红点显示
				if (user != null) {
					SuperRedDotUtils.RemoveFunctionRedDot(context, user.getUserID(),
							SuperRedDotUtils.IS_ENTER_MSG);
				}
				if (application.getBaseActivity() != null) {
					application.getBaseActivity().UpdateRadiobutton(context);
				}
				TabMain tab = application.getTabMain();
				if (tab != null) {
					tab.setPersonIconAuto();
				}

			}
		} else {
			Log.w(LOGTAG, "Notificaitons disabled.");
		}
	}

	public static void canle() {
		if (notificationManager != null) {
			notificationManager.cancel("new:", 0);
			notificationManager.cancel("chat:", 0);
		}
	}

	/**
	 * Maps the prefix to the case numbers notify uses: chat: gives 1, new: gives 4 and anything
	 * else gives 0, so new:abc gives 4.
	 */
	public int uriType(String uri) {

		if (uri.startsWith("chat:")) {// 微聊
			return 1;
		} else if (uri.startsWith("new:")) {
			return 4;
		} else {
			return 0;
		}

	}

	/**
	 * 将要打印的错误内容保存到文件
	 * 
	 * @param stackTrace
	 */
	private void saveCrashInfo2File(String stackTrace) {
		StringBuffer sb = new StringBuffer();

		sb.append(stackTrace);

		try {
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String time = formatter.format(new Date());
			String fileName = "etuipushlog-" + time + ".txt";
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = "/sdcard/etuilog/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName,
						true);
				try {
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
		}
	}

}
