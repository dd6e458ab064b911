/*
 * Registers a mobile number as a user under the logged-in company account, optionally adds that
 * user as owner of a car, and lets the operator save a real name and a remark for the new user.
 * Setup reads intent extras and the logged-in user from shared preferences, then picks which of
 * two panels to show; when the valid type matches CompanyUser it starts BindTask at once. The bind
 * button validates the two fields and runs BindNameTask. Both tasks write userId and share one
 * progress dialog, and the sure button ends the screen with result code 101.
 */
package com.allevan.activity.company.car;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.company.CarResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserLoginResult;
import com.allevan.entity.user.UserResult;
import com.allevan.enums.ValidEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.PatternUtil;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class BindUserActivity extends Activity implements View.OnClickListener {

	Button sure;
	Button layout_btn_more;
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	
	TextView tv_temp1,tv_temp2,  tv_line;

	/**
	 * Taken from the intent via SafeString; both tasks register this number and show it in the
	 * success hint.
	 */
	String mobile;

	/**
	 * Only BindTask uses it, as the car passed to AddCarOwner.
	 */
	String carId;

	Button btn_bind;

	Button btn_nobind;

	EditText et_name;

	EditText et_remark;

	LinearLayout layout_no_user;// 没有绑定号码

	LinearLayout layout_user;

	TextView hints;// 绑定帐号提示语
	/**
	 * Written by whichever task runs, from the registration result, and read later within that
	 * same task.
	 */
	String userId;

	/**
	 * Loaded during setup; both tasks pass its user ID as the company side, so it must be set
	 * before either task starts.
	 */
	User user;

	/**
	 * Shared by both tasks: onPreExecute attaches the running task and shows it, and onPostExecute
	 * dismisses it.
	 */
	MyProgressDialog dialog;

	RelativeLayout progressBar;

	/**
	 * A non-empty value means the user is already bound and picks the panel shown first.
	 */
	String ownername="";
	RelativeLayout relation_notbindname;
	RelativeLayout relation_bindname;
	/**
	 * Compared with "AddUserActivity" to decide whether the success hint keeps its existing text.
	 */
	String classname="";
	/**
	 * The value "y" makes BindNameTask keep the hint's existing text instead of the SMS message.
	 */
	String  flaString;
/**编辑备注输入的字数**/
	TextView layout_tv_remark_count;

	/**返回的标识*/
	int validType = 0;


	MyApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_binduser_layout);
		InitControlsAndBind();
	}
	
	/**
	 * 初始化页面
	 */
	private void InitControlsAndBind() {
		application=(MyApplication)getApplication();
		application.addActivity(this);
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,
				this);		
		// Decides whether BindTask starts on its own and which activity doBack names in its result
		// intent.
		validType = getIntent()
				.getIntExtra("ETAETIONKEY2014", 0);
		
		layout_btn_back=(ImageButton)findViewById(R.id.layout_btn_back);

		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);

		layout_btn_more = (Button) findViewById(R.id.layout_btn_more);
		
		
		sure=(Button) findViewById(R.id.sure);
		
		tv_line=(TextView) findViewById(R.id.tv_line);
		btn_bind=(Button) findViewById(R.id.btn_bind);
		btn_nobind=(Button) findViewById(R.id.btn_nobind);
		hints=(TextView)findViewById(R.id.hints);
		
		et_name=(EditText)findViewById(R.id.et_name);
		et_remark = (EditText) findViewById(R.id.et_remark);
		layout_no_user=(LinearLayout)findViewById(R.id.layout_no_user);
		layout_tv_remark_count = (TextView) findViewById(R.id.layout_tv_remark_count);

		layout_btn_more.setVisibility(View.INVISIBLE);
		layout_btn_back.setVisibility(View.INVISIBLE);
		
		tv_temp1 = (TextView) findViewById(R.id.tv_temp1);
		tv_temp2 = (TextView) findViewById(R.id.tv_temp2);
		
		
		btn_bind.setOnClickListener(this);
		btn_nobind.setOnClickListener(this);
		
		layout_btn_back.setOnClickListener(this);
		layout_btn_more.setOnClickListener(this);
		
		sure.setOnClickListener(this);

		progressBar = (RelativeLayout) findViewById(R.id.progressBar);
		relation_notbindname=(RelativeLayout) findViewById(R.id.relation_notbindname);
		relation_bindname=(RelativeLayout) findViewById(R.id.relation_bindname);
		
		dialog = new MyProgressDialog(this, "正在创建...");

		
		layout_btn_more.setVisibility(View.INVISIBLE);
		ownername=getIntent().getStringExtra("ownername");
		classname=getIntent().getStringExtra("classname");
		flaString=getIntent().getStringExtra("flag");
		// 是否绑定
		if (StringUtils.isNotEmpty(ownername)) {
			// With an owner name the bound panel shows under the title "完成"; otherwise the form
			// panel shows under "完善资料".
			relation_bindname.setVisibility(View.VISIBLE);
			layout_tv_title.setText("完成");
		} else {
			relation_notbindname.setVisibility(View.VISIBLE);
			layout_tv_title.setText("完善资料");
		}

		et_name.addTextChangedListener(watcher);
		et_remark.addTextChangedListener(watcher);
		// Starts disabled; the watcher enables it once either field has text.
		btn_bind.setEnabled(false);
		mobile = StringUtils.SafeString(getIntent().getStringExtra(
				"etmobilekey2014"));
		carId = getIntent().getStringExtra("etcaridkey2014");

		// Only the CompanyUser type binds automatically; for other types the screen waits for the
		// bind button.
		if (validType == ValidEnum.CompanyUser.GetValidValue())// 绑定帐号
		{
			//绑定用户
			new BindTask().execute();
		}
	}

	/**
	 * Used by both fields: the button is enabled when either field is non-empty. The counter shows
	 * the untrimmed remark length, so remark "abc" with an empty name gives an enabled button and
	 * "3/30".
	 */
	private TextWatcher watcher = new TextWatcher()
	{

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (et_name.getText().toString().length() == 0
					&& et_remark.getText().toString().length() == 0) {
				btn_bind.setEnabled(false);
				btn_bind.setBackgroundResource(R.drawable.button_gray_style);

			} else {

				btn_bind.setEnabled(true);
				btn_bind.setBackgroundResource(R.drawable.button_blue_style);

			}
			layout_tv_remark_count.setText(et_remark.getText().toString()
					.length()
					+ "/30");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			doBack();
			break;
		case R.id.btn_bind: {
			String name = et_name.getText().toString().trim();

			String remark = et_remark.getText().toString().trim();

			// ⒈姓名不为空，只能输入中英文，并且有“提醒”：确定姓名后就不能修改了。

			// ⒉备注不为空，只能输入中英文和数字
			if (TextUtils.isEmpty(name) && TextUtils.isEmpty(remark)) {
				// The watcher tests untrimmed text, so input made only of spaces enables the
				// button, but a tap then does nothing here.
				return;
			}
			if(StringUtils.isNotEmpty(name))
			{
				// Each field is checked only when it has content, so a blank name with a valid
				// remark passes.
				if (!PatternUtil.CheckChinaAndEnlishWord(name)) {
					Toast.ToastMessage(this, "真实姓名只能输入中英文");
					return;
				}
			}
			if(StringUtils.isNotEmpty(remark))
			{
				if (!PatternUtil.CheckNormalWord(remark)) {
					Toast.ToastMessage(this, "备注仅支持中英文与数字");
					return;
				}
			}
			// 显示提醒
			if(StringUtils.isNotEmpty(name))
			{
				// This local dialog hides the progress-dialog field of the same name. "取消" only
				// closes it, and "确定" hides the keyboard before starting the task.
				final MyAlertDialog dialog = new MyAlertDialog(this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setMessage(String
						.format("%s",
								"姓名一经填写即视为认证，认证后的信息无法修改。\n您的姓名： "
										+ et_name.getText().toString()));
				dialog.setPositiveButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(et_name.getWindowToken(),
								0);
						new BindNameTask().execute();
						dialog.dismiss();
					}
				});
			}else
			{
				// Without a name no confirmation is needed, so the remark-only save starts at
				// once.
				new BindNameTask().execute();
			}
		}
			break;
		case R.id.btn_nobind:// 不保存
			// Switches to the bound panel without any server call.
			layout_btn_more.setVisibility(View.INVISIBLE);
			layout_tv_title.setText("完成");
			
			relation_notbindname.setVisibility(View.GONE);
			relation_bindname.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 返回操作
	 */
	public void doBack()
	{
		Intent intent;
		// The caller receives result code 101; finishing goes through the application object,
		// which received this activity in setup.
		if (validType == ValidEnum.CompanyUser.GetValidValue()){
			intent = new Intent(this, AddUserActivity.class);
			

		}else{
			intent = new Intent(this, AddNewUserActivity.class);
		}
		setResult(101, intent);
		application.finishActivity(BindUserActivity.this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so this screen is left only through the sure button.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}
	/**
	 * 绑定用户并且赋姓名
	 */
	class BindNameTask extends AsyncTask<Void, Integer, UserResult> {
		@Override
		protected UserResult doInBackground(Void... params) {
			// Registers the mobile again; a null result or an empty user id makes the task return
			// null, which onPostExecute shows as the generic error.
			UserLoginResult userloginresult = ETFactory.Instance()
					.CreateUser().CompanyRegUser(mobile, user.getUserID());

			if (userloginresult == null) {
				return null;
			} else {
				userId = userloginresult.getUserid();

				if (!StringUtils.isNotEmpty(userId)) {
					return null;
				}
			}

			UserResult editremark = null;

			// 备注
			String remark = et_remark.getText().toString().trim();
			if (!TextUtils.isEmpty(remark)) {
				editremark = ETFactory.Instance().CreateCompanyCar()
						.SetUserRemark(StringUtils.SafeInt(userId, 0),
								StringUtils.SafeInt(user.getUserID(), 0),
								remark);
			}

			// A failed remark ends the task before the name is saved. For example, a reply with
			// ret "-1" is returned and its message is toasted, while a null reply gives the
			// generic error.
			if (!TextUtils.isEmpty(remark)
					&& (editremark == null || "-1".equals(editremark.getRet()))) {
				return editremark;
			}

			// 真实姓名
			String truename = et_name.getText().toString().trim();
			if (!TextUtils.isEmpty(truename)) {
				// When both a remark and a name are given, this call replaces the remark result
				// only after the remark has been saved, so the task then reports the name save's
				// outcome.
				editremark = ETFactory
						.Instance()
						.CreateUser()
						.GSSavePersonNameCard(null, userId,
								et_name.getText().toString().trim(), null);
			}

			// With neither field set this is null; onClick returns early for that case, so it does
			// not occur from the button.
			return editremark;
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);

			dialog.dismiss();

			if (result == null) {
				Toast.ToastMessage(getApplicationContext(), getResources()
						.getString(R.string.str_error));
			} else {
				// Ret "-1" shows the server message; any other ret switches to the bound panel.
				if (result.getRet().equals("-1")) {
					Toast.ToastMessage(getApplicationContext(),
							result.getMsg());
				} else {
					layout_btn_more.setVisibility(View.INVISIBLE);
					layout_tv_title.setText("完成");
					
					relation_notbindname.setVisibility(View.GONE);
					relation_bindname.setVisibility(View.VISIBLE);
					
					// When the caller was AddUserActivity, or the flag is "y", the hint shows its
					// existing text; otherwise it states that an account was created for the
					// mobile and the password was sent by SMS.
					if(StringUtils.isNotEmpty(BindUserActivity.this.classname)&&BindUserActivity.this.classname.equals("AddUserActivity"))
					{
						hints.setVisibility(View.VISIBLE);
					}else{			
						
						if (StringUtils.isNotEmpty(flaString)&&flaString.equals("y")) 
						{
							hints.setVisibility(View.VISIBLE);
						} else {
							hints.setVisibility(View.VISIBLE);
							hints.setText(String
									.format("已为手机号码为：%s的用户创建了帐号，帐号的密码已通过短信的方式发送。",
											mobile));
						}
					}
								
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
	 * 绑定用户
	 */
	class BindTask extends AsyncTask<Void, Integer, CarResult> {
		@Override
		protected CarResult doInBackground(Void... params) {
			// Registers the mobile, then adds the returned user as owner of carId; a null
			// registration or an empty user id leaves the result null.
			UserLoginResult userloginresult = ETFactory.Instance()
					.CreateUser().CompanyRegUser(mobile, user.getUserID());
			CarResult result = null;
			if (userloginresult != null) {
				userId = userloginresult.getUserid();
				if(StringUtils.isNotEmpty(userId))
				{
					result = ETFactory.Instance().CreateCompanyCar()
							.AddCarOwner(userId, carId);
				}
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setAsyncTask(this, true);
			dialog.show();
		}

		@Override
		protected void onPostExecute(CarResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result == null) {
				Toast.ToastMessage(getApplicationContext(), getResources()
						.getString(R.string.str_error));
				return;
			} else {
				// Car info with an empty owner name reopens the form so a name can be entered. In
				// every other case the bound panel shows, and ret "-1" hides layout_no_user and
				// puts the server message in the hint.
				if (result.getInfo()!=null&&StringUtils.isEmpty(result.getInfo().getOwnername())) {
					layout_btn_more.setVisibility(View.INVISIBLE);
					layout_tv_title.setText("完善资料");
				
					relation_notbindname.setVisibility(View.VISIBLE);
				} else {
					relation_bindname.setVisibility(View.VISIBLE);
					if (result.getRet().equals("-1")) {
						layout_no_user.setVisibility(View.INVISIBLE);
						hints.setText(result.getMsg());
					} else {
						// Same hint choice as BindNameTask, except that the "y" flag is not
						// consulted here.
						if(StringUtils.isNotEmpty(BindUserActivity.this.classname)&&BindUserActivity.this.classname.equals("AddUserActivity"))
						{
							hints.setVisibility(View.VISIBLE);
						}else{
							hints.setVisibility(View.VISIBLE);
							hints.setText(String
									.format("已为手机号码为：%s的用户创建了帐号，帐号的密码已通过短信的方式发送。",
											mobile));
						}
					}
				}
			}
		}
	}
}
