/*
 * Notifier sets this service as the target of new: notification taps, and it decides which screen
 * to open before stopping itself. If either the splash or the main tab activity is found running
 * in the app's package, it closes any open message list and push-type screens and opens a fresh
 * message list. Otherwise it launches the splash screen with isFromPush set to true.
 */
package com.melvirex.allevan.action;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.allevan.activity.SplashActivity;
import com.allevan.chat.activity.UserListActivity;
import com.allevan.utils.CommonUtil;
import com.allevan.utils.MyApplication;

public class IsRunningService extends Service {
	private final String LOGTAG = "IsRunningService";
	private final String PACKNAME = "com.zenleren.activity";
	private final String CLASSNAME1 = "com.allevan.activity.SplashActivity";
	private final String CLASSNAME2 = "com.allevan.activity.TabMain";
	private Intent intent;
	private MyApplication application;
	private boolean isStart = true;


	@Override
	public IBinder onBind(Intent intent) {
		Log.i(LOGTAG, "onBind");
		return null;
	}


	@Override
	public void onCreate() {
		Log.i(LOGTAG, "onCreate");

		Log.i(LOGTAG, "task is running1 " + CommonUtil.getTaskRunning(this, CLASSNAME1, PACKNAME));
		Log.i(LOGTAG, "task is running2 " + CommonUtil.getTaskRunning(this, CLASSNAME2, PACKNAME));

		if (isStart) {
			application = (MyApplication) this.getApplication();

			if (CommonUtil.getTaskRunning(this, CLASSNAME1, PACKNAME)||CommonUtil.getTaskRunning(this, CLASSNAME2, PACKNAME)) {
				Log.i(LOGTAG, "启动消息列表");
				application.finishActivity(UserListActivity.class);
				application.finishActivity(PushForTypeActivity.class);
				 intent = new Intent(this, UserListActivity.class);
				 // A service has no activity task of its own, so FLAG_ACTIVITY_NEW_TASK is needed
				 // for startActivity to succeed from here.
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 startActivity(intent);
			} else {
				Log.i(LOGTAG, "启动应用");
				 intent = new Intent(this, SplashActivity.class);
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 intent.putExtra("isFromPush", true);
				 startActivity(intent);
			}
			isStart = false;
			stopSelf();
		}
	}

}
