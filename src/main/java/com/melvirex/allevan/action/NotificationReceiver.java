/*
 * Receives the push broadcast and reads the five NOTIFICATION_* extras. It passes them to a new
 * Notifier only when a push configuration is stored and the API key extra equals that
 * configuration's client name. A missing or empty title is replaced with the app's label. The
 * static application field is set by BootUpService and handed to each Notifier, which skips its
 * red-dot and tab refreshes when the field is null.
 */
package com.melvirex.allevan.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.allevan.utils.MyApplication;
import com.zq.push.model.PushServiceInfo;
import com.zq.push.utils.ZQPushConfig;

public final class NotificationReceiver extends BroadcastReceiver {
	/**
	 * onReceive filters on this action, and PushServiceTask gives the same constant to the push
	 * client when starting it, so both sides stay in step.
	 */
	public static final String NOTIFICATION_ACTION = "com.allevan.pushaction";
	private static final String LOGTAG = "NotificationReceiver";

	
	public static MyApplication application;

	// This method is called by system whenever a new notification arrives
	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d(LOGTAG, "NotificationReceiver.onReceive()...");

		String action = intent.getAction();
		Log.d(LOGTAG, "action=" + action);
		if (NOTIFICATION_ACTION.equals(action)) {
			String notificationId = intent.getStringExtra("NOTIFICATION_ID");
			String notificationApiKey = intent.getStringExtra("NOTIFICATION_API_KEY");
			String notificationTitle = intent.getStringExtra("NOTIFICATION_TITLE");
			String notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
			String notificationUri = intent.getStringExtra("NOTIFICATION_URI");


			Log.d(LOGTAG, "notificationId=" + notificationId);
			Log.d(LOGTAG, "notificationApiKey=" + notificationApiKey);
			Log.d(LOGTAG, "notificationTitle=" + notificationTitle);
			Log.d(LOGTAG, "notificationMessage=" + notificationMessage);
			Log.d(LOGTAG, "notificationUri=" + notificationUri);

			if(notificationTitle==null||notificationTitle.equals("")){
				notificationTitle = getApplicationName(context);
			}

			PushServiceInfo info = ZQPushConfig.getPushInfo(context);

			// no push configuration stored: nothing to match against
			if(info!=null&&notificationApiKey.equals(info.getClientName())){
				// Any exception thrown while building or showing the notification is caught and
				// logged here, so a malformed message does not escape onReceive.
				try {
					Notifier notifier = new Notifier(context,application);
					notifier.notify(notificationId, notificationApiKey, notificationTitle, notificationMessage, notificationUri);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(LOGTAG,"数据错误，无法调用通知");
				}
			}
		}
	}

	/**
	 * Reads the label through the application context's PackageManager, looked up by this
	 * context's own package name.
	 */
	public String getApplicationName(Context c) {  
        PackageManager packageManager = null;  
        ApplicationInfo applicationInfo = null;  
        try {  
            packageManager = c.getApplicationContext().getPackageManager();  
            applicationInfo = packageManager.getApplicationInfo(c.getPackageName(), 0);  
        } catch (PackageManager.NameNotFoundException e) {  
            applicationInfo = null;  
        }  
        return (String) packageManager.getApplicationLabel(applicationInfo);  
     } 

	public NotificationReceiver() {
		Log.d(LOGTAG, "NotificationReceiver.构造...");
	}

}
