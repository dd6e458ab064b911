/*
 * A login-or-register prompt built on GSTipDialog. The register and login callbacks each open
 * LoginWoShareActivity with an integer extra that selects the screen, then close this prompt. In
 * onCreate the prompt adds itself to the application's activity list, so finishActivity can later
 * remove and close it.
 */
package com.allevan.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.allevan.activity.usercenter.LoginWoShareActivity;
import com.allevan.utils.MyApplication;
import com.zenleren.woshare.activity.GSTipDialog;

/************************************************************************************************************************
 * 功能：登录、快速注册弹窗界面.
 ************************************************************************************************************************/
public class GSDialog extends GSTipDialog{

	// 全局应用程序实例
	private MyApplication application;
	// 暂存启动活动的意图
	private Intent openIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// 应用程序全局单例
		application = (MyApplication) getApplication();
		// 将这个活动添加进全局活动列表
		application.addActivity(this);
	}

	@Override
	public void onClickRegister() {
		// 进入注册界面
		openIntent = new Intent(this, LoginWoShareActivity.class);
		// Register sends 1 under this key, while onClickLogin sends 0 under the same key.
		openIntent.putExtra("ETOPENflag2014", 1);
		startActivity(openIntent);
		// The next screen is started before this one finishes, and the superclass handler runs
		// last, after the prompt is already closing.
		application.finishActivity(this);
		super.onClickRegister();
	}
	
	@Override
	public void onClickLogin() {
		// 进入登录界面
		openIntent = new Intent(this, LoginWoShareActivity.class);
		openIntent.putExtra("ETOPENflag2014", 0);
		startActivity(openIntent);
		application.finishActivity(this);
		super.onClickLogin();
	}

	@Override
	public void onClickClose() {
		// 关闭此界面
		application.finishActivity(this);
		super.onClickClose();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听物理返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 直接关闭当前界面
			application.finishActivity(this);
		}
		// Back still reaches the superclass after finishActivity, so the default back handling
		// runs as well.
		return super.onKeyDown(keyCode, event);
	}
}
