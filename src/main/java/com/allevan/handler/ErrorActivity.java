/*
 * Shows a crash prompt with a send button and a cancel button. The crash text comes from the
 * intent's "content" extra. Sending uploads it as an error log on a background task. If the server
 * does not answer with ret "0", the text is written to a timestamped file on external storage
 * instead. Both paths post a message to eHandler 200 ms later, which kills the process, while
 * cancel kills it at once. setPositiveButton must run before setNegativeButton, because the cancel
 * button is inserted at index 1 only when the layout already has a child.
 */
package com.allevan.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ScreenUtils;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("SimpleDateFormat")
public class ErrorActivity extends Activity {

	TextView messageView;
	private String devideId;
	private String content;
	LinearLayout buttonLayout;

	/*
	 * Format of date used in names of log files.
	 */
	private DateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");
	private DateFormat createDateFormatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Stays 0 unless the intent's "login" extra is true; it is then sent as the user id string.
	 */
	private int user = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertdialog);
		TelephonyManager phoneMgr = (TelephonyManager) getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Sent with the error log as its Device argument.
		devideId = phoneMgr.getDeviceId();
		content = this.getIntent().getStringExtra("content");
		if (this.getIntent().getBooleanExtra("login", false))
			user = this.getIntent().getIntExtra("user", 0);
		messageView = (TextView) findViewById(R.id.message);
		buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
		messageView.setText("很抱歉，演示助手程序发生异常，即将退出。\n是否发送错误？");
		this.setPositiveButton("发送",
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new ErrorLogTask().execute();
					}
				});
		this.setNegativeButton("取消",
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						android.os.Process.killProcess(android.os.Process
								.myPid());

					}
				});
	}

	/*
	 * 设置点击按钮事件要触发的事件
	 * 
	 * @param text:按钮上显示的文字 , listener:要触发的事件
	 */
	public void setPositiveButton(String text,
			android.view.View.OnClickListener listener) {

		getResources();
		// 获得xml管理对象(从Xml文件取出)
		XmlResourceParser xrp = getResources().getXml(R.drawable.text_style);
		try {
			// 创建资源颜色实例(取色的类)
			ColorStateList cl = ColorStateList.createFromXml(getResources(),
					xrp);
			Button button = new Button(this);
			// Both buttons use 100 by 40 dip, converted to pixels for this screen.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ScreenUtils.dip2px(this, 100), ScreenUtils.dip2px(this, 40));
			button.setLayoutParams(params);
			button.setBackgroundResource(R.drawable.btn_circle_wht_stytle);
			button.setText(text);
			button.setTextColor(cl);
			button.setTextSize(18);
			button.setOnClickListener(listener);
			buttonLayout.addView(button);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			xrp.close();
		}
	}

	/*
	 * 设置取消按钮事件要触发的事件
	 * 
	 * @param text:按钮上显示的文字 , listener:要触发的事件
	 */
	public void setNegativeButton(String text,
			android.view.View.OnClickListener listener) {
		Button button = new Button(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ScreenUtils.dip2px(this, 100), ScreenUtils.dip2px(this, 40));
		button.setLayoutParams(params);
		button.setBackgroundResource(R.drawable.btn_circle_style);
		button.setText(text);
		button.setTextColor(0xffffffff);
		button.setTextSize(18);
		button.setOnClickListener(listener);
		// With the send button already present, cancel gets a 70 px left margin and goes at index
		// 1, after it. Alone, it is added with no margin.
		if (buttonLayout.getChildCount() > 0) {
			params.setMargins(70, 0, 0, 0);
			button.setLayoutParams(params);
			buttonLayout.addView(button, 1);
		} else {
			button.setLayoutParams(params);
			buttonLayout.addView(button);
		}
	}

	/*
	 * 保存错误信息到文件中
	 */
	private void saveCrashInfo2File() {

		StringBuffer sb = new StringBuffer();
		sb.append(content);

		try {
			long timestamp = System.currentTimeMillis();
			String time = formatter.format(new Date());
			// The name joins the formatted time, which only goes to the second, with the epoch
			// milliseconds. Two crashes in the same second therefore still get different file
			// names.
			String fileName = "etuicrash-" + time + "-" + timestamp + ".txt";
			// If storage is not mounted, nothing is written, but the delayed kill below still
			// runs.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) { // 判断外部存储卡是否插入
				String path = "/sdcard/etuilog/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				try {
					// getBytes uses the platform default charset.
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached whether or not the write succeeded, because all exceptions above are caught.
		// The 200 ms delay comes before the process is killed.
		eHandler.sendEmptyMessageDelayed(0, 200);
	}

	class ErrorLogTask extends AsyncTask<Void, Integer, UserResult> {
		@Override
		protected UserResult doInBackground(Void... params) {
			// The user id is turned into a string, the time is formatted with createDateFormatter, and "2"
			// is passed as the source argument.
			return ETFactory
					.Instance()
					.CreateErrorLog()
					.AddErrorLog(StringUtils.SafeString(user),
							createDateFormatter.format(new Date()), content, "2",
							devideId);
		}
		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			// Success needs a non-null result whose ret is exactly "0". A null result or any other
			// ret falls back to saving the crash text locally.
			if (result != null && "0".equals(result.getRet())) {
				eHandler.sendEmptyMessageDelayed(0, 200);
			} else {
				saveCrashInfo2File();
			}
		}
	}

	/**
	 * Any message, whatever its what value, ends the process. Both the upload path and the file
	 * path use the same 200 ms delay.
	 */
	private Handler eHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};
}
