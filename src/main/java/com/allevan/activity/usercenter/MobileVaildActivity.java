/*
 * Runs a two-step check of a phone number or email address: the user enters the address, a code is
 * sent, then the code is entered and checked. InitControlsAndBind reads intent extras into
 * validType, contentType and numType, which decide the titles, which panel shows first and what
 * happens after a successful check. SendTask asks the server for a code and switches to the code
 * panel. It then starts a Timer that counts secondCount down through the handler, which drives the
 * resend button. ValidTask checks the entered code and branches on validType to set a result or
 * open another screen. doBack returns from the code panel to the entry panel, or finishes the
 * screen.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allevan.activity.company.car.AddUserActivity;
import com.allevan.activity.company.car.BindUserActivity;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.enums.SendControlEnum;
import com.allevan.enums.SendMethodEnum;
import com.allevan.enums.ValidEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.Timer;
import java.util.TimerTask;

public class MobileVaildActivity extends Activity implements View.OnClickListener {
	MyProgressDialog dialog;
	MyProgressDialog Senddialog;
	ProgressBar progressBarValid;
	ImageButton btnBack, layout_btn_more;
	Button btnSend, btnGet, btnValid;
	EditText layout_et_mobile;
	EditText layout_et_validpwd;
	TextView layout_tv_mobile;
	LinearLayout validLayout;
	LinearLayout numberLayout;
	TextView layout_tv_title;
	User user;
	Timer timer;
	/**
	 * Length of the resend countdown in seconds. It starts at 60 but is replaced by
	 * application.getVerifyCodeUseful() during setup, and it is used to reset secondCount after
	 * each countdown.
	 */
	int downCount = 60;
	/**
	 * Seconds left before a resend is allowed. The Timer thread decrements it and the handler
	 * reads it on the main thread.
	 */
	int secondCount = 0;
	int errorCount = 0;
	SendTask st;
	/**
	 * Mode of the screen, taken from the "ETAETIONKEY2014" extra (0 when absent). It chooses
	 * titles, the first panel and the branch taken after a successful check.
	 */
	int validType;
	MyApplication application;
	/**
	 * Sent to both server calls. It stays 0 unless a stored user exists or BindUser mode supplies
	 * one through an extra.
	 */
	private int userid = 0;
	/**
	 * Kind of code requested. It defaults to registration and is overwritten by intent extras in
	 * InitControlsAndBind.
	 */
	private int contentType = SendControlEnum.Register.GetTypeValue();
	/**
	 * Channel for the code. It is mobile unless the email extra switches it to email.
	 */
	private int numType = SendMethodEnum.Mobile.GetTypeValue();
	String actionKey;
	/**
	 * Address being verified, phone or email. Both the resend button and the later screens read
	 * this field.
	 */
	String mobile, className;
	String carId;
	EditText layout_et_email;
	LinearLayout linear_linke;
	TextView tv_linke, tv_show, tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_mobilevalid_layout);
		System.gc();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		application.addActivity(this);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("手机验证");
		validType = getIntent().getIntExtra("ETAETIONKEY2014", 0);
		dialog = new MyProgressDialog(this, "正在验证...");
		Senddialog = new MyProgressDialog(this, "正在发送验证码...");
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		progressBarValid = (ProgressBar) findViewById(R.id.progressBar2);
		btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_more = (ImageButton) findViewById(R.id.layout_btn_more);
		btnSend = (Button) findViewById(R.id.layout_btn_send_validnumber);
		btnGet = (Button) findViewById(R.id.layout_btn_get_validnumber);
		btnValid = (Button) findViewById(R.id.layout_btn_validnumber);
		layout_et_mobile = (EditText) findViewById(R.id.layout_et_mobile);
		layout_et_validpwd = (EditText) findViewById(R.id.layout_et_validpwd);
		layout_tv_mobile = (TextView) findViewById(R.id.layout_tv_mobile);
		validLayout = (LinearLayout) findViewById(R.id.layout_valid);
		numberLayout = (LinearLayout) findViewById(R.id.layout_number);
		tv_linke = (TextView) findViewById(R.id.tv_linke);
		tv_show = (TextView) findViewById(R.id.tv_show);
		layout_et_email = (EditText) findViewById(R.id.layout_et_email);
		tv_title = (TextView) findViewById(com.zenleren.woshare.R.id.tv_title);
		// Stored login user. It may be null, in which case userid stays 0 and ValidTask sends an
		// empty token.
		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", Context.MODE_PRIVATE, this);
		// Seeds the countdown before any send, so the button shows, for example, "60秒" at first.
		downCount = application.getVerifyCodeUseful();
		secondCount = downCount;
		btnGet.setText(String.format("%d秒", secondCount));
		btnGet.setTextColor(getResources().getColor(R.color.cor19));
		btnGet.setBackgroundResource(
				R.drawable.button_mobile_vaild_light_gray);
		if (user != null) {
			// The stored user ID must be a numeric string for Integer.parseInt.
			userid = Integer.parseInt(user.getUserID());
		}
		linear_linke = (LinearLayout) findViewById(R.id.linear_linke);
		if (validType == ValidEnum.Register.GetValidValue()) {
			linear_linke.setVisibility(View.VISIBLE);
			layout_tv_title.setText("用户注册");
		}
		layout_btn_more.setVisibility(View.INVISIBLE);
		// The three extras are checked in order, and each positive value overwrites contentType.
		// If both ETSENDKEY2014 and ETSENDKMAILEY2014 are set, the email value wins.
		if (getIntent().getIntExtra("ETSENDKEY2014", 0) > 0) {
			contentType = getIntent().getIntExtra("ETSENDKEY2014", 0);
		}
		if (getIntent().getIntExtra("ETSENDFPWDKEY2014", 0) > 0) {
			contentType = getIntent().getIntExtra(
					"ETSENDFPWDKEY2014", 0);
		}
		// Besides contentType, the email extra switches the channel to email and swaps the phone
		// field for the email field, so the send button reads the email input.
		if (getIntent().getIntExtra("ETSENDKMAILEY2014", 0) > 0) {
			contentType = getIntent().getIntExtra("ETSENDKMAILEY2014", 0);
			numType = SendMethodEnum.Email.GetTypeValue();
			layout_tv_title.setText("邮箱验证");
			layout_et_mobile.setVisibility(View.GONE);
			layout_et_email.setVisibility(View.VISIBLE);
		}
		// A non-empty className only changes the title and shows tv_show here. It is read again in
		// ValidTask to pick the result screen.
		if (StringUtils.isNotEmpty(getIntent().getStringExtra("className"))) {
			className = getIntent().getStringExtra("className");
			layout_tv_title.setText("绑定手机号码");
			tv_show.setVisibility(View.VISIBLE);
		}
		if (validType == ValidEnum.BindMobile.GetValidValue()) {
			layout_tv_title.setText("绑定手机");
			tv_title.setText("已发送验证码到此号码");
			tv_show.setText("绑定手机号码，可以直接登录示例应用，还可以将信息同步到示例公司旗下其他平台，与更多好友分享。");
			tv_show.setVisibility(View.VISIBLE);
		} else if (validType == ValidEnum.UpdateMobile.GetValidValue()) {
			layout_tv_title.setText("修改绑定手机");
			tv_title.setText("已发送验证码到此号码");
		} else if (validType == ValidEnum.BindMail.GetValidValue()) {
			layout_tv_title.setText("绑定邮箱");
			tv_title.setText("已发送验证码到此邮箱");
			tv_show.setText("绑定电子邮箱，可以直接登录示例应用，还可以将信息同步到示例公司旗下其他平台，与更多好友分享。");
			tv_show.setVisibility(View.VISIBLE);
		} else if (validType == ValidEnum.UpdateMail.GetValidValue()) {
			layout_tv_title.setText("修改绑定邮箱");
			tv_title.setText("已发送验证码到此邮箱");
		} else if (validType == ValidEnum.FindPassword.GetValidValue()) {// 找回密码
			layout_tv_title.setText("找回密码");
		} else if (validType == ValidEnum.BindUser.GetValidValue()) {
			layout_tv_title.setText("手机验证");
			// In BindUser mode contentType is overwritten even when ETSENDKEY2014 is absent,
			// becoming 0. The user id comes from a string extra, defaulting to 0 if missing or not
			// numeric.
			contentType = getIntent().getIntExtra("ETSENDKEY2014", 0);
			userid = StringUtils.SafeInt(
					getIntent().getStringExtra("etvaliduserkey2014"),
					0);
		} else if (validType == ValidEnum.CompanyUser.GetValidValue()) {
			// CompanyUser mode skips the entry panel and sends a code at once to the mobile number
			// passed in the intent.
			numberLayout.setVisibility(View.GONE);
			validLayout.setVisibility(View.VISIBLE);
			contentType = getIntent().getIntExtra(
					"etcompanyuserkey2014", 0);
			mobile = getIntent().getStringExtra("etmobilekey2014");
			layout_tv_mobile.setText(mobile);
			layout_tv_title.setText("填写验证码");

			carId = getIntent().getStringExtra("etcaridkey2014");
			new SendTask().execute(mobile);
		}

		tv_linke.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		btnGet.setOnClickListener(this);
		btnValid.setOnClickListener(this);
		// UpdatePayPwd mode also starts on the code panel. mobile must be assigned before the
		// direct onClick(btnGet) call, because that case sends to the mobile field.
		if (validType == ValidEnum.UpdatePayPwd.GetValidValue()) {
			numberLayout.setVisibility(View.GONE);
			validLayout.setVisibility(View.VISIBLE);
			setButtonGet();
			mobile = getIntent().getStringExtra("etmobilekey2014");
			layout_et_mobile.setText(mobile);
			layout_tv_mobile.setText(mobile);
			this.onClick(btnGet);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(layout_et_mobile.getWindowToken(), 0);
			doBack();
			break;
		case R.id.layout_btn_send_validnumber:
			// Reads whichever input is visible into mobile. Only the email field can be shown
			// instead, so the email is stored in mobile too.
			if (layout_et_mobile.getVisibility() == View.VISIBLE) {
				mobile = layout_et_mobile.getText().toString().trim();
				if (StringUtils.isEmpty(mobile)) {
					Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				st = new SendTask();
				st.execute(mobile);
			} else if (layout_et_email.getVisibility() == View.VISIBLE) {
				mobile = layout_et_email.getText().toString().trim();
				if (StringUtils.isEmpty(mobile)) {
					Toast.makeText(this, "请输入邮箱号码", Toast.LENGTH_SHORT).show();
					return;
				}
				st = new SendTask();
				st.execute(mobile);
			}

			break;
		case R.id.tv_linke:
			Intent intent = new Intent(this, UserAgreementActivity.class);
			intent.putExtra("type", "2");
			startActivity(intent);
			break;
		case R.id.layout_btn_get_validnumber:
			// Resends to the address from the last send without re-reading the input fields.
			st = new SendTask();
			st.execute(mobile);
			break;
		case R.id.layout_btn_validnumber:
			String validNumber = layout_et_validpwd.getText().toString()
					.trim();
			if (StringUtils.isEmpty(validNumber)) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			// Checks the address shown on the code panel, which SendTask sets from mobile after a
			// send, not the editable field.
			new ValidTask().execute(layout_tv_mobile.getText().toString(),
					validNumber);
			break;
		default:
			break;
		}
	}

	/**
	 * Re-enables the resend button with its active label and style once the countdown ends or
	 * before an automatic send.
	 */
	private void setButtonGet() {
		btnGet.setEnabled(true);
		btnGet.setText("重新发送验证码");
		btnGet.setTextColor(getResources().getColor(R.color.black));
		btnGet.setBackgroundResource(
				R.drawable.button_mobile_vaild_dark_style);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The back key is consumed and routed to doBack, so it first steps back from the code
		// panel instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doBack();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returned data carrying both a mobile and a password is forwarded as a login-success
		// result and this screen finishes. Any other non-null data puts the screen back on the
		// registration entry panel.
		if (data != null) {
			if (StringUtils.isNotEmpty(data
					.getStringExtra("etmobilekey2014"))
					&& StringUtils.isNotEmpty(data
							.getStringExtra("etpwdkey2014"))) {
				Intent intent = new Intent(this, LoginWoShareActivity.class);
				intent.putExtra("etmobilekey2014",
						data.getStringExtra("etmobilekey2014"));
				intent.putExtra("etpwdkey2014",
						data.getStringExtra("etpwdkey2014"));
				setResult(EtuiConfig.ET_LOGIN_SUCCESS.intValue(), intent);
				application.finishActivity(this);
			} else {
				numberLayout.setVisibility(View.VISIBLE);
				validLayout.setVisibility(View.GONE);
				layout_tv_title.setText("用户注册");
			}
		}
		// Checked apart from the data branch: result code 101 is passed on to this screen's caller
		// and the screen finishes.
		if (resultCode == 101) {
			Intent intent = new Intent(this, AddUserActivity.class);
			setResult(101, intent);
			application.finishActivity(this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown and drops queued ticks, so no tick updates the button after the
		// screen is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeMessages(0);
		System.gc();
		super.onDestroy();
	}

	/**
	 * params[0] is the address. The request also uses the userid, contentType and numType fields
	 * as they stand when the task runs.
	 */
	class SendTask extends AsyncTask<String, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(String... params) {
			return ETFactory.Instance().CreateUser()
					.GenVerifyCode(userid, contentType, numType, params[0]);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The guard avoids showing the dialog twice when a send starts while one is already
			// shown.
			if (!Senddialog.isShowing()) {
				Senddialog.setAsyncTask(this, true);
				Senddialog.show();
			}
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			if (Senddialog.isShowing()) {
				Senddialog.cancel();
			}
			// Only ret "-1" counts as a failure. A null result still switches to the code panel
			// and starts the countdown, but shows "发送验证码失败" instead of the server message.
			if (result != null && result.getRet().equals("-1")) {
				Toast.makeText(MobileVaildActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			} else {
				layout_tv_title.setText("填写验证码");

				numberLayout.setVisibility(View.GONE);
				validLayout.setVisibility(View.VISIBLE);
				layout_et_validpwd.setFocusable(true);
				layout_et_validpwd.setFocusableInTouchMode(true);
				layout_et_validpwd.requestFocus();
				layout_et_validpwd.requestFocusFromTouch();
				// Stays disabled until the handler's countdown reaches 0 and calls setButtonGet.
				btnGet.setEnabled(false);
				layout_tv_mobile.setText(mobile);

				// 每秒倒计时一次，由 handler 刷新按钮
				timer = new Timer();
				// The first tick comes after 1000 ms, then one every 1000 ms. Each tick runs off
				// the main thread, so it only decrements the count and posts message 0 for the
				// handler to redraw.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						secondCount--;
						handler.sendEmptyMessage(0);
					}
				}, 1000, 1000);
				if (result == null) {
					Toast.makeText(MobileVaildActivity.this, "发送验证码失败",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MobileVaildActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * Created on the main thread, so button updates happen there. For example, with downCount 60
	 * the first tick shows "59秒后重新获取". When secondCount reaches 0 the button re-enables, the timer
	 * stops and the count resets to 60.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				if (secondCount > 0) {
					btnGet.setText(String.format("%d秒后重新获取", secondCount));
					btnGet.setTextColor(getResources()
							.getColor(R.color.cor19));
					btnGet.setBackgroundResource(R.drawable.button_mobile_vaild_light_gray);
				} else {
					setButtonGet();
					timer.cancel();
					timer.purge();
					secondCount = downCount;
				}
			}
		}

	};

	/**
	 * params[0] is the displayed address and params[1] the entered code. The token is empty when
	 * no user is stored.
	 */
	class ValidTask extends AsyncTask<String, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(String... params) {
			return ETFactory
					.Instance()
					.CreateUser()
					.GSCheckCode(user != null ? user.getToken() : "", userid, numType, params[0],
							contentType, params[1]);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.makeText(MobileVaildActivity.this, "验证失败",
						Toast.LENGTH_SHORT).show();
			} else {
				// SafeInt defaults to -1, so a missing or non-numeric ret is handled the same as
				// an explicit "-1" failure.
				int ret = StringUtils.SafeInt(result.getRet(), -1);
				if (ret == -1) {
					Toast.makeText(MobileVaildActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					if (validType == ValidEnum.UpdatePayPwd.GetValidValue()) {
						Toast.makeText(MobileVaildActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
						IntentUtil.ShowUpdatePayPwd(MobileVaildActivity.this, 1);
						application.finishActivity(MobileVaildActivity.this);
					} else if (validType == ValidEnum.Register.GetValidValue()) {// 手机注册
						Toast.makeText(MobileVaildActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
						// Registration continues on the login screen with flag 1. What that screen
						// returns is handled in onActivityResult.
						Intent intent = new Intent(MobileVaildActivity.this, LoginWoShareActivity.class);
						intent.putExtra("ETOPENflag2014", 1);
						startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
					} else if (validType == ValidEnum.BindMobile.GetValidValue()
							|| validType == ValidEnum.UpdateMobile
									.GetValidValue()) {
						Toast.makeText(MobileVaildActivity.this, "您已成功绑定手机",
								Toast.LENGTH_SHORT).show();
						Intent intent;
						// Only a className of "payPwdActivity" selects PayPwdActivity. The intent
						// only carries the code and mobile back through setResult and is not
						// started.
						if (StringUtils.isNotEmpty(getIntent().getStringExtra("className")) && getIntent().getStringExtra("className").equals("payPwdActivity")) {
							intent = new Intent(MobileVaildActivity.this, PayPwdActivity.class);
						} else {
							intent = new Intent(MobileVaildActivity.this, BindPhineActivity.class);
						}
						String validNumber = layout_et_validpwd.getText().toString().trim();
						intent.putExtra("validNumber", validNumber);
						intent.putExtra("etmobilekey2014", layout_et_mobile.getText().toString());
						setResult(0, intent);
						application.finishActivity(MobileVaildActivity.this);
					} else if (validType == ValidEnum.BindMail.GetValidValue()
							|| validType == ValidEnum.UpdateMail.GetValidValue()) {
						Toast.makeText(MobileVaildActivity.this, "您已成功绑定邮箱",
								Toast.LENGTH_SHORT).show();
						// Carries the code back under both "email" and "etemailkey2014", so a
						// caller reading either key gets the address.
						Intent intent = new Intent(MobileVaildActivity.this, BindEmailActivity.class);
						String validNumber = layout_et_validpwd.getText().toString().trim();
						intent.putExtra("validNumber", validNumber);
						intent.putExtra("email", layout_et_email.getText().toString());
						intent.putExtra("etemailkey2014", layout_et_email.getText().toString());
						setResult(0, intent);
						application.finishActivity(MobileVaildActivity.this);
					} else if (validType == ValidEnum.FindPassword
							.GetValidValue()) {
						Toast.makeText(MobileVaildActivity.this, result.getMsg(),
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(MobileVaildActivity.this,
								ResetPwdActivity.class);
						intent.putExtra("etmobilekey2014", mobile);
						// Starts the password reset screen for mobile, then finishes this screen
						// right away instead of waiting for a result.
						startActivityForResult(intent,
								EtuiConfig.ET_REQUEST_CODE);
						application.finishActivity(MobileVaildActivity.this);
					} else if (validType == ValidEnum.BindUser.GetValidValue()) {
						// Returns validType itself as the result code, with no data intent.
						MobileVaildActivity.this.setResult(validType);
						application.finishActivity(MobileVaildActivity.this);
					} else if (validType == ValidEnum.CompanyUser
							.GetValidValue()) {
						// Moves on to binding the user, passing the mode, mobile and car id. This
						// screen stays open to receive that screen's result.
						Intent intent = new Intent(MobileVaildActivity.this,
								BindUserActivity.class);
						intent.putExtra(
								"ETAETIONKEY2014",
								ValidEnum.CompanyUser.GetValidValue());
						intent.putExtra("etmobilekey2014", mobile);
						intent.putExtra("etcaridkey2014", carId);
						startActivityForResult(intent,
								EtuiConfig.ET_REQUEST_CODE);
					} else if (validType == EtuiConfig.ET_VALIDUSER) {
						MobileVaildActivity.this.setResult(validType);
						application.finishActivity(MobileVaildActivity.this);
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

	public void doBack() {
		// On the code panel, most modes step back to the entry panel. UpdatePayPwd and CompanyUser
		// have no entry step, so they finish instead.
		if (validLayout.isShown()) {
			if (!(validType == ValidEnum.UpdatePayPwd.GetValidValue() || validType == ValidEnum.CompanyUser
					.GetValidValue())) {
				validLayout.setVisibility(View.GONE);
				numberLayout.setVisibility(View.VISIBLE);
				// Resets the count so the next send starts a full countdown, and stops the running
				// timer so it posts no more ticks.
				secondCount = downCount;
				btnGet.setText(String.format("%d秒后重新获取", secondCount));
				btnGet.setTextColor(getResources().getColor(R.color.cor19));
				btnGet.setBackgroundResource(
						R.drawable.button_mobile_vaild_light_gray);
				if (timer != null) {
					timer.purge();
					timer.cancel();
				}

				if (validType == ValidEnum.Register.GetValidValue()) {
					layout_tv_title.setText("用户注册");
				} else if (validType == ValidEnum.BindMobile.GetValidValue()) {
					layout_tv_title.setText("绑定手机");
				} else if (validType == ValidEnum.BindMail.GetValidValue()) {
					layout_tv_title.setText("绑定邮箱");
				} else if (validType == ValidEnum.FindPassword.GetValidValue()) {// 找回密码
					layout_tv_title.setText("找回密码");
				} else if (validType == ValidEnum.UpdateMail.GetValidValue()) {
					layout_tv_title.setText("修改邮箱");
				} else if (validType == ValidEnum.UpdateMobile.GetValidValue()) {
					layout_tv_title.setText("修改手机");
				}

			} else {
				application.finishActivity(MobileVaildActivity.this);
			}
		} else {
			// From the entry panel the screen finishes with result 0. A BindMobile or BindMail
			// caller gets an intent naming the bind screen; other modes get null data.
			Intent intent = null;
			if (validType == ValidEnum.BindMobile.GetValidValue())
				intent = new Intent(this, BindPhineActivity.class);
			else if (validType == ValidEnum.BindMail.GetValidValue())
				intent = new Intent(this, BindEmailActivity.class);

			setResult(0, intent);
			application.finishActivity(this);
		}
	}
}
