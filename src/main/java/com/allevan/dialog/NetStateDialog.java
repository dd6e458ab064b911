/*
 * Activity, built in code, that shows a no-network message above two equal-width buttons. It
 * registers with MyApplication on create. Either button closes it through MyApplication, and the
 * settings button first opens the system wireless settings screen.
 */
package com.allevan.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.utils.MyApplication;

/**
 * Window shown while there is no network; the application closes it when the network is back.
 * It offers the network settings or closing it.
 */
public class NetStateDialog extends Activity implements View.OnClickListener {
	private MyApplication application;
	private Button btnSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		// 16 dp in pixels, e.g. density 1.5 gives 24 px.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		TextView message = new TextView(this);
		message.setGravity(Gravity.CENTER);
		message.setText("网络不可用，请检查网络设置");
		root.addView(message);
		LinearLayout buttons = new LinearLayout(this);
		root.addView(buttons);
		btnSetting = new Button(this);
		btnSetting.setText("设置网络");
		btnSetting.setOnClickListener(this);
		// Width 0 with weight 1 on both buttons splits the row in half.
		buttons.addView(btnSetting, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		Button btnClose = new Button(this);
		btnClose.setText("关闭");
		btnClose.setOnClickListener(this);
		buttons.addView(btnClose, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		setContentView(root);
	}

	public void onClick(View v) {
		if (v == btnSetting)
			startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		application.finishActivity(this);
	}
}
