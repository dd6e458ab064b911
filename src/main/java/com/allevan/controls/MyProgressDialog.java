/*
 * Shows a progress dialog with a custom layout that the back key can close. Back can also finish
 * the host activity through the application object, or cancel an attached AsyncTask. setBack2Close
 * and setAsyncTask switch these on separately, and both flags are checked on every back press, so
 * both can act together. The context must be an Activity whose application is MyApplication, or
 * the constructor's casts fail.
 */
package com.allevan.controls;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

public class MyProgressDialog extends ProgressDialog{
	private MyApplication application;
	// 消息文字
	private String msg;
	// 自定义异步任务
	private AsyncTask asyncTask;
	// 是否关闭回退 类 默认否
	private boolean back2Close = false;
	// 是否关闭返回后台AsyncTask 类 默认否
	private boolean dismiss = false;
	private Context context;

	public MyProgressDialog(Context context, String msg) {
		super(context);
		this.application = (MyApplication) ((Activity) context).getApplication();
		this.context = context;
		this.msg = msg;
	}
	
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	/**
	 * 设置自定义异步任务
	 */
	public void setAsyncTask(AsyncTask asyncTask, boolean _dismiss){
		// The task is not started here; the caller starts it and this dialog only keeps a
		// reference so it can cancel it.
		this.asyncTask = asyncTask;
		this.dismiss = _dismiss;
	}

	/**
	 * 设置是否在关闭窗口同时关闭类
	 */
	public void setBack2Close(boolean _back2Close){
		this.back2Close = _back2Close;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both blocks call dismiss on their own, and the key event is still passed to super
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && back2Close) {
			this.dismiss();
			application.finishActivity((Activity) context);
		}
		
		if (keyCode == KeyEvent.KEYCODE_BACK && dismiss) {
			this.dismiss();
			if(asyncTask != null){
				// cancel(true) may interrupt the running background thread; clearing the field
				// makes a later back press skip the cancel.
				asyncTask.cancel(true);
				asyncTask = null;
				Log.e("MyProgressDialog", "关闭了哇");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 对话框创建方法，在setContentView(R.layout.layout_progress);处定义进度条对应的样式文件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_progress);
		// The transparent window background lets the layout's own shape show, and dimAmount 0.2
		// only lightly darkens the screen behind it.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.dimAmount = 0.2f;
		getWindow().setAttributes(wl);
		// setCancelable(false) stops the framework from closing the dialog on back, so only the
		// flags in onKeyDown decide what back does.
		setIndeterminate(false);
		/* 是否响应物理按钮 */
		setCancelable(false);
	}
}
