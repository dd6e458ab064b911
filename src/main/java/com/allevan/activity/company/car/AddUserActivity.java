/*
 * Adds an owner to the car passed in under "etcaridkey2014", accepting either a user name or a
 * mobile number. IsUserTask looks the entry up on the server, and BindTask binds a found account
 * right away through AddCarOwner. An unknown mobile number gets a confirm dialog that leads to
 * BindUserActivity or MobileVaildActivity, depending on company power type "2". Any other unknown
 * entry goes to AddNewUserActivity. The tasks reuse one progress dialog, and a child returning 101
 * makes this screen return 102 and close.
 */
package com.allevan.activity.company.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加车主
 * */
public class AddUserActivity extends Activity implements OnClickListener{
	MyApplication application;
	User user;
	/**
	 * Filled by IsUserTask when the account exists and read by BindTask, which starts only after
	 * that assignment.
	 */
	String userId;
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	Button layout_btn_more;
	MyProgressDialog dialog;
	EditText consumer;
	String carId;
	final String TAG = "AddUserActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_adduser_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		application.addActivity(AddUserActivity.this);
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", Context.MODE_PRIVATE, AddUserActivity.this);
		carId = StringUtils.SafeString(getIntent().getStringExtra("etcaridkey2014"));
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		layout_btn_more = (Button)findViewById(R.id.layout_btn_more);
		consumer = (EditText) findViewById(R.id.consumer);
		layout_btn_back.setOnClickListener(this);
		layout_btn_more.setOnClickListener(this);
		dialog = new MyProgressDialog(this, "正在添加...");
		layout_tv_title.setText("添加用户");
		layout_btn_more.setText("添加");
		// Focus is requested with a delay through getPoint rather than directly here.
		getPoint(consumer);
	}

	
	/**
	 * The Handler binds to the calling thread's looper, so this must be called on the main thread.
	 * The message fires 300 ms later, after onCreate has returned, and then makes the field
	 * focusable and gives it focus.
	 */
	public void getPoint(final EditText editText) {
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);
				// 请求获得焦点
				editText.requestFocus();
				editText.requestFocusFromTouch();
			}
		};
		handler.sendEmptyMessageDelayed(1, 300);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(AddUserActivity.this);
			break;
		case R.id.layout_btn_more:
			// Only emptiness is checked here; whether the entry is a mobile number is decided
			// after the lookup.
			if(StringUtils.isEmpty(consumer.getText().toString())){
				android.widget.Toast t = android.widget.Toast.makeText(AddUserActivity.this, "请输入用户名/手机号码", android.widget.Toast.LENGTH_SHORT);
				t.show();
				t.setGravity(Gravity.CENTER, 0, 0);
				break;
			}
			new IsUserTask().execute();
			break;
		}
	}
	
	/**
	 * 判断联系方式
	 * */
	public boolean isMobileNO(String mobiles){
		// Accepts 11-digit numbers starting 13, 15 (not 154), 180 or 185 to 189. "18512345678"
		// matches, while "18112345678" and any 17 number fail and are handled as non-mobile
		// entries.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==101){
			// Turns a child's 101 into 102 for this screen's caller. This includes
			// AddNewUserActivity, which itself returns 101 when its own child does.
			setResult(102);
			application.finishActivity(AddUserActivity.this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			application.finishActivity(AddUserActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}

	class IsUserTask extends AsyncTask<Void, Integer, UserLoginResult>{

		@Override
		protected UserLoginResult doInBackground(Void... params) {
			// Sends the raw entry, which may be a user name or a number.
			return ETFactory.Instance().CreateUser().GetUserID(StringUtils.SafeString(consumer.getText()));
		}

		@Override
		protected void onPostExecute(final UserLoginResult result) {
			super.onPostExecute(result);
			// Dismissed first, so every outcome, including a null result, closes the dialog.
			dialog.dismiss();
			if(result==null){
				Toast.ToastMessage(AddUserActivity.this, getResources().getString(R.string.str_error));
			}else{
				if(result.getRet().equals("-1")){//用户未注册，先验证用户
					// The format check runs only here, after the server reports no account.
					if(isMobileNO(StringUtils.SafeString(consumer.getText()))){
						//输入的是手机号码，询问是否创建新账号
						final MyAlertDialog dialog = new MyAlertDialog(AddUserActivity.this);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setMessage(String.format("找不到该账户，为%s创建新账号？", StringUtils.SafeString(consumer.getText())));
						dialog.setPositiveButton("重新输入", new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								consumer.setText("");
								consumer.clearComposingText();
							}
						});
						dialog.setNegativeButton("创建账号", new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// Checks the company powers for a type "2" entry, and a null list
								// counts as no power. With that power the number goes straight to
								// BindUserActivity; without it, it goes through
								// MobileVaildActivity first.
								List<Power> powerList = application.getCompanyPower();
								boolean power = false;
								if(powerList != null){
									for (Power pp : powerList) {
										if(pp.getType().equals("2")){
											power = true;
											break;
										}
									}
								}
								if(power){
									Intent intent = new Intent(AddUserActivity.this,BindUserActivity.class);
									intent.putExtra("ETAETIONKEY2014", ValidEnum.CompanyUser.GetValidValue());
									intent.putExtra("etmobilekey2014",  StringUtils.SafeString(consumer.getText()));
									intent.putExtra("etcaridkey2014", carId);
									startActivityForResult(intent,EtuiConfig.ET_REQUEST_CODE);
								}else{
									Intent intent = new Intent(AddUserActivity.this,MobileVaildActivity.class);
									intent.putExtra("etcaridkey2014", carId);
									intent.putExtra("ETAETIONKEY2014", ValidEnum.CompanyUser.GetValidValue());
									intent.putExtra("etcompanyuserkey2014", SendControlEnum.CompanyUser.GetTypeValue());
									intent.putExtra("etmobilekey2014", StringUtils.SafeString(consumer.getText()));
									startActivityForResult(intent,EtuiConfig.ET_REQUEST_CODE);
								}
								
							}
						});
					}else{//输入的不是手机号码
						//跳到新增用户页面
						Intent intent = new Intent(AddUserActivity.this,AddNewUserActivity.class);
						intent.putExtra("etcaridkey2014", carId);
						startActivityForResult(intent,EtuiConfig.ET_REQUEST_CODE);
					}
				}else{//用户已存在
					// Unlike in AddNewUserActivity, an existing account is bound at once, without
					// a confirmation dialog.
					userId = result.getUserid();
					//绑定车主
					new BindTask().execute();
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
	
	/**
	 * 绑定车和车主
	 * */
	class BindTask extends AsyncTask<Void, Integer, CarResult>{

		@Override
		protected CarResult doInBackground(Void... params) {
			// Uses the userId that IsUserTask stored just before starting this task.
			return ETFactory.Instance().CreateCompanyCar().AddCarOwner(userId, carId);
		}

		@Override
		protected void onPostExecute(final CarResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if(result==null){
				Toast.ToastMessage(AddUserActivity.this, getResources().getString(R.string.str_error));
			}else{
				// ret "0" opens BindUserActivity with the number, carId, owner name and classname
				// "AddUserActivity", under ET_REQUEST_CODE, so its 101 result reaches
				// onActivityResult.
				if(result.getRet().equals("0")){
					Intent intent = new Intent(AddUserActivity.this,BindUserActivity.class);
					intent.putExtra("etmobilekey2014",  StringUtils.SafeString(consumer.getText()));
					intent.putExtra("etcaridkey2014", carId);
					intent.putExtra("classname", "AddUserActivity");
					intent.putExtra("ownername", result.getInfo().getOwnername());
					startActivityForResult(intent,EtuiConfig.ET_REQUEST_CODE);
				}
				// ret "-1" shows the server's message; other codes do nothing beyond closing the
				// dialog.
				if(result.getRet().equals("-1")){
					android.widget.Toast t = android.widget.Toast.makeText(AddUserActivity.this,result.getMsg(), android.widget.Toast.LENGTH_SHORT);
					t.show();
					t.setGravity(Gravity.CENTER, 0, 0);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Changes the text of the shared progress dialog before it is shown for binding.
			dialog.setMessage("正在绑定...");
			// The dialog is shown only if it is not already on screen.
			if(!dialog.isShowing()){
				dialog.show();
			}
		}
	}
}
