/*
 * Shows one notification's title and message on a detail screen, taking both from the launching
 * intent's extras and passing the message through ToDBC before display. It also reads callback
 * package and class names from the client_preferences store, with empty-string defaults. Both the
 * back button and the Back key finish the screen through the application object.
 */
package com.allevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

public class NotificationDetailsActivity extends Activity implements View.OnClickListener {
	// Package name of the application to be run
	private String callbackActivityPackageName;

	// Class name of the activity to be run
	private String callbackActivityClassName;
	private boolean isRunningTask;

	// UI references
	private TextView txt_title;
	private TextView txt_message;
	private String notificationId;
	private String notificationApiKey;
	private String notificationTitle;
	private String notificationMessage;

	@SuppressWarnings("unused")
	private String notificationUri;
    private ImageButton layout_btn_back;
    private MyApplication application;
    private TextView layout_tv_title;

	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.notification_detail);
		System.gc();
		application = (MyApplication) getApplication();
		application.addActivity(this);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_back=(ImageButton)findViewById(R.id.layout_btn_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_message = (TextView) findViewById(R.id.txt_message);
		layout_tv_title.setText("详细内容");
		layout_btn_back.setOnClickListener(this);
		// Receive the package name and class name of the application
		// and activity to be called from extras in the preferences
		SharedPreferences sharedPrefs = getSharedPreferences("client_preferences", 0);
		callbackActivityPackageName = sharedPrefs.getString("CALLBACK_ACTIVITY_PACKAGE_NAME", "");
		callbackActivityClassName = sharedPrefs.getString("CALLBACK_ACTIVITY_CLASS_NAME", "");

		// Receive the information about the notification message
		Intent intent = getIntent();
		notificationId = intent.getStringExtra("NOTIFICATION_ID");
		notificationApiKey = intent.getStringExtra("NOTIFICATION_API_KEY");
		notificationTitle = intent.getStringExtra("NOTIFICATION_TITLE");
		notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
		notificationUri = intent.getStringExtra("NOTIFICATION_URI");
		// Defaults to true when the launcher omits this extra.
		isRunningTask = intent.getBooleanExtra("isRunningTask",true);

		txt_title.setText(notificationTitle);
		// The message must be non-null here, since ToDBC calls toCharArray on its input.
		txt_message.setText(ToDBC(notificationMessage));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	/**
	 * Returns a new string in which each char is mapped on its own: 12288 becomes 32, a space, and
	 * each char from 65281 to 65374 drops by 65248 into 33 to 126. For example, 65313 becomes 65,
	 * which is 'A'. All other chars are kept.
	 */
	public static String ToDBC(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes through the application first, and the key is then still passed on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			application.finishActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}

}
