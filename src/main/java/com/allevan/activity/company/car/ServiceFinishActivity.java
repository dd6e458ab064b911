/*
 * Shows the confirmation screen after a service registration and closes it from either back
 * control or the hardware back key. Closing reports ET_SERVICEUSER to the caller and, if the
 * application still tracks a CarDetailActivity, asks it to reload.
 */
package com.allevan.activity.company.car;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.core.EtuiConfig;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

/**
 * 
 *  功能：关注完成
 *
 */
public class ServiceFinishActivity extends RightMenuBaseActivity implements View.OnClickListener {

	ImageView iv_ok;
	Button btn_back;
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_service_finish);
		InitView();
	}
	
	@Override
	public void InitView() {
		super.InitView();
		iv_ok = (ImageView)findViewById(R.id.iv_ok);
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		btn_back = (Button)findViewById(R.id.btn_back);
		layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("登记服务项目");
		layout_btn_back.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	} 
	
	@Override
	public void onClick(View v) {
		switch (v.getId() ) {
		case R.id.layout_btn_back:
		case R.id.btn_back:
			doFinish();
			break;
		}
	}
	
	/**
	 * 
	 *	功能：关闭窗口
	 *
	 */
	private void doFinish() {
		// ServiceUserActivity checks for this result code in onActivityResult and passes
		// ET_SERVICEREGISTER further up.
		setResult(EtuiConfig.ET_SERVICEUSER);
		finishActivity();
		MyApplication application = (MyApplication) getApplication();
		// getActivity yields null when no CarDetailActivity is registered, and the null check then
		// skips the refresh.
		Activity ac =application.getActivity(CarDetailActivity.class);
		if (ac != null)
			((CarDetailActivity)ac).DoRefresh();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key event still goes to super afterwards, so the default back handling runs as
			// well.
			doFinish();
		} 
		return super.onKeyDown(keyCode, event);
	}
}
