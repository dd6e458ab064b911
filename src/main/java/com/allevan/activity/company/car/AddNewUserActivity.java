/*
 * Takes a mobile number for the car passed in under "etcaridkey2014" and either links an existing
 * user to that car or sends a new number to a registration step. Clicking save checks the number's
 * format, and then IsUserTask asks the server for the user id. A ret of "-1" opens
 * BindUserActivity or MobileVaildActivity, depending on isJumpVerification. Any other ret stores
 * userId and offers to run BindTask, which calls AddCarOwner with userId and carId. Both tasks
 * share one progress dialog, and a child screen returning 101 makes this activity return 101 and
 * close.
 */
package com.allevan.activity.company.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.activity.usercenter.MobileVaildActivity;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.company.CarResult;
import com.allevan.entity.user.Power;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserLoginResult;
import com.allevan.enums.SendControlEnum;
import com.allevan.enums.ValidEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddNewUserActivity extends Activity implements OnClickListener{
	MyApplication application;
	User user;
	/**
	 * Set by IsUserTask from the lookup and read by BindTask, so BindTask only runs after a lookup
	 * has filled it.
	 */
	String userId;
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	Button layout_btn_more;
	MyProgressDialog dialog;
	LinearLayout layout_no_user,layout_user;
	EditText consumer;
	String carId;
	final String TAG = "AddNewUserActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_addnewuser_layout);
		InitControlsAndBind();
	}
	
	/**
	 * 判断联系方式
	 * */
	public boolean isMobileNO(String mobiles){
		// Accepts 11-digit numbers starting 13, 15 (not 154), 17 or 18; "13812345678" matches as
		// "138" plus eight digits, while "15412345678" fails.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,0-9])|(17[0,0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		application.addActivity(AddNewUserActivity.this);
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", Context.MODE_PRIVATE, AddNewUserActivity.this);
		carId = StringUtils.SafeString(getIntent().getStringExtra("etcaridkey2014"));
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		layout_btn_more = (Button)findViewById(R.id.layout_btn_more);
		consumer =  (EditText) findViewById(R.id.number);
		layout_btn_back.setOnClickListener(this);
		layout_btn_more.setOnClickListener(this);
		layout_tv_title.setText("添加用户");
		// Created once and reused by both tasks; BindTask later changes its message.
		dialog = new MyProgressDialog(this, "正在验证...");
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(AddNewUserActivity.this);
			break;
		case R.id.layout_btn_more:
			// An empty entry shows a prompt and stops before the format check.
			if(StringUtils.isEmpty(consumer.getText().toString())){
				android.widget.Toast.makeText(AddNewUserActivity.this, "请输入手机号码", android.widget.Toast.LENGTH_SHORT).show();
				break;
			}
			// Only a number that passes isMobileNO starts the server lookup.
			if(isMobileNO(StringUtils.SafeString(consumer.getText()))){
				new IsUserTask().execute();
			}else {
				android.widget.Toast.makeText(AddNewUserActivity.this, "手机号码格式不正确", android.widget.Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * 判断用户是否存在
	 * */
	class IsUserTask extends AsyncTask<Void, Integer, UserLoginResult>{

		@Override
		protected UserLoginResult doInBackground(Void... params) {
			// Runs off the main thread and reads the EditText text at that moment.
			return ETFactory.Instance().CreateUser().GetUserID(StringUtils.SafeString(consumer.getText()));
		}

		@Override
		protected void onPostExecute(final UserLoginResult result) {
			super.onPostExecute(result);
			// Dismissed before the result is checked, so every outcome, including a null result
			// from a failed request, closes the dialog.
			dialog.dismiss();
			if(result==null){
				Toast.ToastMessage(AddNewUserActivity.this, getResources().getString(R.string.str_error));
			}else{
				// The number and carId are forwarded so the next screen can carry on with
				// registration and binding.
				if(result.getRet().equals("-1")){//用户未注册，先验证用户
					// With the type "2" company power the number goes straight to
					// BindUserActivity; without it, it goes to MobileVaildActivity first.
					if(isJumpVerification()){
						Intent intent = new Intent(AddNewUserActivity.this,BindUserActivity.class);
						intent.putExtra("ETAETIONKEY2014", ValidEnum.CompanyUser.GetValidValue());
						intent.putExtra("etmobilekey2014",  consumer.getText().toString());
						intent.putExtra("etcaridkey2014", carId);
						startActivityForResult(intent,EtuiConfig.ET_REQUEST_CODE);
					}else{
						Intent intent = new Intent(AddNewUserActivity.this,MobileVaildActivity.class);
						intent.putExtra("etcaridkey2014", carId);
						intent.putExtra("ETAETIONKEY2014", ValidEnum.CompanyUser.GetValidValue());
						intent.putExtra("etcompanyuserkey2014", SendControlEnum.CompanyUser.GetTypeValue());
						intent.putExtra("etmobilekey2014", StringUtils.SafeString(consumer.getText()));
						startActivityForResult(intent,EtuiConfig.ET_REQUEST_CODE);
					}
				}else{
					// Any ret other than "-1" is treated as an existing account, and its id is
					// kept for BindTask.
					userId = result.getUserid();
					final MyAlertDialog dialog = new MyAlertDialog(AddNewUserActivity.this);
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setMessage("您输入的手机号码已存在，直接添加用户？");
					dialog.setPositiveButton("重新输入", new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Clears the input so a different number can be typed.
							consumer.setText("");
							consumer.clearComposingText();
						}
					});
					// Only this button starts BindTask, so an existing account is bound only after
					// this choice.
					dialog.setNegativeButton("直接添加", new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							new BindTask().execute();
						}
					});
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setAsyncTask(this, true);
			dialog.show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A 101 from either child screen is passed upward unchanged and closes this screen, so the
		// caller sees the whole add flow finish.
		if(resultCode==101){
			setResult(101);
			application.finishActivity(AddNewUserActivity.this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 绑定车和车主
	 * */
	class BindTask extends AsyncTask<Void, Integer, CarResult>{

		@Override
		protected CarResult doInBackground(Void... params) {
			// Uses the userId that IsUserTask set before this task was started.
			return ETFactory.Instance().CreateCompanyCar().AddCarOwner(userId, carId);
		}

		@Override
		protected void onPostExecute(final CarResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if(result==null){
				Toast.ToastMessage(AddNewUserActivity.this, getResources().getString(R.string.str_error));
			}else{
				// ret "0" is success: the owner name from the response, the number and carId go to
				// BindUserActivity, with flag "y" and request code 0.
				if(result.getRet().equals("0")){
					Intent intent = new Intent(AddNewUserActivity.this,BindUserActivity.class);
					intent.putExtra("ownername", result.getInfo().getOwnername());
					intent.putExtra("etmobilekey2014",  StringUtils.SafeString(consumer.getText()));
					intent.putExtra("etcaridkey2014", carId);
					intent.putExtra("flag", "y");
					startActivityForResult(intent,0);
				}
				// ret "-1" shows the server's message; other codes do nothing beyond closing the
				// dialog.
				if(result.getRet().equals("-1")){
					android.widget.Toast.makeText(AddNewUserActivity.this,result.getMsg(), android.widget.Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("正在绑定...");
			// Shows the dialog only if it is not already on screen.
			if(!dialog.isShowing()){
				dialog.show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishes through the application, matching the addActivity call made at start-up.
			application.finishActivity(AddNewUserActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns true only when the company power list holds an entry whose type is "2". A null list
	 * gives false and null entries are skipped, so the types ["1", null, "2"] give true.
	 */
	private boolean isJumpVerification(){
		boolean power = false;
		if(application.getCompanyPower() != null){
			for (Power pp : application.getCompanyPower()) {
				// Logs each entry's type, or null for a null entry.
				Log.e(TAG, "power = " + (pp == null ? null : pp.getType()));
				if(pp != null){
					if(pp.getType().equals("2")){
						power = true;
						break;
					}
				}
			}
		}else{
			Log.e(TAG, "power = " + "null");
			return false;
		}
		return power;
	}
}
