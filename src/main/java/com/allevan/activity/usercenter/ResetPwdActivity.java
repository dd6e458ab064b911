/*
 * Lets a user set a new password for the mobile number passed in the starting intent. onCreate
 * reuses the registration layout and relabels its title, hints and button; with no mobile number
 * the screen closes before any control is bound. The button checks that both fields are filled and
 * equal, then, if the network check passes, runs RegisterTask. RegisterTask sends the stored
 * user's token, the new password and the mobile number to the user service off the UI thread. A
 * ret of 0 returns ET_LOGIN_SUCCESS to the caller and closes the screen; anything else shows a
 * failure toast.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.BindResult;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class ResetPwdActivity extends Activity implements View.OnClickListener {

	String mobile;
	ImageButton btnBack;
	Button btnRegister;
	EditText layout_et_pwd, layout_et_pwd2;
	String pwd;
	String pwd2;
	String chkCode;
	MyApplication application;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_register_layout);
		System.gc();
		application = (MyApplication) getApplication();
		application.addActivity(this);
		InitControlsAndBind();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	private void InitControlsAndBind() {
		((TextView) findViewById(R.id.layout_tv_title)).setText("重置密码");
		// An absent or empty extra ends the activity here, so the click listeners below are never
		// attached.
		mobile = getIntent().getStringExtra("etmobilekey2014");
		if (StringUtils.isEmpty(mobile)) {
			Toast.makeText(this, "请先绑定手机号", Toast.LENGTH_SHORT).show();
			application.finishActivity(this);
			return;
		}
		// Read from shared preferences; RegisterTask later uses this user's token.
		user  = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,this);
		btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		btnRegister = (Button) findViewById(R.id.layout_btn_register);
		layout_et_pwd = (EditText) findViewById(R.id.layout_et_pwd);
		layout_et_pwd2 = (EditText) findViewById(R.id.layout_et_pwd2);
		layout_et_pwd.setHint("请重置您的账号密码");
		layout_et_pwd2.setHint("确认您的密码");
		btnRegister.setText("完成重置");
		btnBack.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		case R.id.layout_btn_register:
			// 验证
			pwd = layout_et_pwd.getText().toString();
			if (StringUtils.isEmpty(pwd)) {
				Toast.makeText(this, "输入密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			pwd2 = layout_et_pwd2.getText().toString();
			if (StringUtils.isEmpty(pwd2)) {
				Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!pwd.equals(pwd2)) {
				Toast.makeText(this, "两次密码不同,请重新输入", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// When the check returns false no request is made and the screen stays open.
			if(AppUtil.CheckNetworkState(this))
				new RegisterTask().execute();
			
			break;
		default:
			break;
		}

	}

	class RegisterTask extends AsyncTask<Void, Integer, BindResult> {

		@Override
		protected BindResult doInBackground(Void... params) {
			// pwd2 is sent, which equals pwd once the checks in onClick have passed.
			return ETFactory
					.Instance()
					.CreateUser()
					.GSUpdateLgnCon(user.getToken(),
							0, 
							1,
							pwd2, mobile);
		}

		@Override
		protected void onPostExecute(BindResult result) {
			super.onPostExecute(result);
			if(result==null){
				Toast.makeText(ResetPwdActivity.this, "重置密码失败", Toast.LENGTH_SHORT).show();
			}else{
				// SafeInt falls back to -1, so a missing or non-numeric ret is treated as a
				// failure.
				int state =  StringUtils.SafeInt(result.getRet(), -1);
				if(state==0){ 
					Intent intent=new Intent(ResetPwdActivity.this,MobileVaildActivity.class);
					// The result is set before finishing so the calling activity receives
					// ET_LOGIN_SUCCESS in its onActivityResult.
					ResetPwdActivity.this.setResult(EtuiConfig.ET_LOGIN_SUCCESS, intent);
					application.finishActivity(ResetPwdActivity.this);
					Toast.makeText(ResetPwdActivity.this, "修改密码成功，请使用新密码登录", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ResetPwdActivity.this, "重置密码失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
