/*
 * Lets a logged-in user change the login password or, if none exists yet, set one, with the mode
 * chosen by the static IndexActivity.hasPwd. The user comes from the "ETlogin2014" shared
 * preference; if it is absent the login screen is opened instead. On submit the fields are checked
 * locally, then change mode runs ConfirmOldPwd, which chains SetNewPwd on success, while set mode
 * runs SetNewPwd directly. One progress dialog spans both tasks, and on success SetNewPwd rewrites
 * the stored user record with the new password and sets hasPwd to true.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.user.BindResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.SuperRedDotUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * @category 修改密码
 */
public class UpdatePwdActivity extends Activity implements View.OnClickListener {

	TextView layout_tv_title;
	/**
	 * etOldPwd is hidden in set mode and then only read in change-mode checks.
	 */
	EditText etOldPwd, etPwd, etPwd2;
	Button layout_btn_more;
	 MyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_updatepwd_layout);
		System.gc();
		  application = (MyApplication)getApplication();
		  application.addActivity(this);
		InitControlsAndBind();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	private void InitControlsAndBind() {
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_more = (Button) findViewById(R.id.layout_btn_more);
		layout_btn_more.setText("提交");
		layout_btn_more.setOnClickListener(this);
		dialog = new MyProgressDialog(this, null);
		ImageButton btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		etOldPwd = (EditText) findViewById(R.id.layout_et_oldpwd);
		etPwd = (EditText) findViewById(R.id.layout_et_newpwd);
		etPwd2 = (EditText) findViewById(R.id.layout_et_pwd2);

		// With no stored user the login screen is started for a result and the mode setup below is
		// skipped.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		if (user == null) {
			IntentUtil.ShowActivityForResult(this, LoginWoShareActivity.class);

		} else {

			// hasPwd true means change mode (old password field shown); false means set mode,
			// which hides the old field and its divider line.
			if (IndexActivity.hasPwd) {
				layout_tv_title.setText("修改登录密码");

			} else {
				layout_tv_title.setText("设置登录密码");
				etPwd.setHint("登录密码");
				etPwd2.setHint("确认密码");
				etOldPwd.setVisibility(View.GONE);
				findViewById(R.id.tv_line1).setVisibility(View.GONE);
				SuperRedDotUtils.WriteRedDot(this, null, SuperRedDotUtils.IS_ENTER_PWD);
			}

			btnBack.setOnClickListener(this);
		}
	}

	private void DoBack() {
		application.finishActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// DoBack runs, then the key still goes to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.layout_btn_add:
		case R.id.layout_btn_more:
			// The user is read again because the login screen may have stored one since onCreate.
			if (user == null) {
				user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
			}
			if (user == null) {
				IntentUtil.ShowActivityForResult(this, LoginWoShareActivity.class);
				return;
			}

			String oldpwd = etOldPwd.getText().toString().trim();
			// An old password is required only in change mode.
			if (StringUtils.isEmpty(oldpwd) && IndexActivity.hasPwd) {
				Toast.ToastMessage(this, "请输入当前密码");
				return;
			}
			pwd = etPwd.getText().toString().trim();
			if (StringUtils.isEmpty(pwd)) {
				if (IndexActivity.hasPwd) {
					Toast.ToastMessage(this, "请输入新密码");
				} else {
					Toast.ToastMessage(this, "请输入登录密码");
				}

				return;
			}
			// Length is checked after trimming: "12345" is rejected, "123456" passes, and 17
			// characters are rejected.
			if (pwd.length() < 6 || pwd.length() > 16) {
				Toast.ToastMessage(this, "新密码长度为6-16个字符");
				return;
			}
			String pwd2 = etPwd2.getText().toString().trim();
			if (StringUtils.isEmpty(pwd2)) {
				if (IndexActivity.hasPwd) {
					Toast.ToastMessage(this, "请输入确认新密码");

				} else {
					Toast.ToastMessage(this, "请输入确认密码");
				}
				return;
			}
			// Both entries are compared after trimming, so "abc123 " and "abc123" count as equal.
			if (!pwd2.equals(pwd)) {
				Toast.ToastMessage(this, "两次密码输入不一致");
				return;
			}
			// Only in change mode must the new password differ from the old one.
			if (oldpwd.equals(pwd) && IndexActivity.hasPwd) {
				Toast.ToastMessage(this, "新密码不可与原密码相同");
				return;
			}
			// Change mode verifies the old password first; SetNewPwd runs only after the server
			// accepts it.
			if (IndexActivity.hasPwd) {

				new ConfirmOldPwd().execute(user);
			} else {
				new SetNewPwd().execute(user);
			}

			break;
		}
	}

	/**
	 * Set by the submit checks to the trimmed new password.
	 */
	String pwd;
	MyProgressDialog dialog;
	User user;

	/**
	 * Kept as a field so the button listener built in SetNewPwd can dismiss it.
	 */
	MyAlertDialog customDialog = null;

	class NewsTask extends AsyncTask<User, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(User... params) {
			return ETFactory.Instance().CreateUser()
					.GSChangePassword(user.getToken(), user.getUserName(), etOldPwd.getText().toString(), etPwd.getText().toString(), etPwd2.getText().toString());
		}

		@Override
		protected void onPostExecute(UserResult u) {
			// A null result shows a failure toast; ret "0" stores the new name/password value and
			// builds a confirmation dialog; ret "-1" shows the server message.
			if (u == null) {
				Toast.makeText(UpdatePwdActivity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
			} else if (u.getRet().equals("0")) {
				String value = String.format("{\"name\":%s,\"pwd\":%s}", user.getUserName(), etPwd.getText().toString());
				ConfigHelper.SetSharePReferencesValue("ETlogin2014", value, 0, UpdatePwdActivity.this);

				MyAlertDialog dialog = new MyAlertDialog(UpdatePwdActivity.this);
				dialog.setTitle("设置成功");
				dialog.setMessage("新的登录密码已经成功设置，请使用新密码登录！");
				dialog.setNegativeButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						application.finishActivity(UpdatePwdActivity.this);

					}

				});

			} else if (u.getRet().equals("-1")) {
				Toast.makeText(UpdatePwdActivity.this, u.getMsg(), Toast.LENGTH_SHORT).show();
			} ;

		}
	}

	class SetNewPwd extends AsyncTask<User, Integer, BindResult> {

		@Override
		protected BindResult doInBackground(User... params) {
			// The user ID is converted with Integer.parseInt, so a non-numeric ID throws inside
			// the background task.
			return ETFactory.Instance().CreateUser()
					.GSUpdateLgnCon(user.getToken(), Integer.parseInt(user.getUserID()), 1, etPwd2.getText().toString(), "");

		}

		@Override
		protected void onPostExecute(BindResult result) {
			// The progress dialog is closed first, whatever the outcome.
			dialog.cancel();
			if (result != null) {
				if (result.getRet().equals("-1")) {
					Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_LONG).show();
				}
				if (result.getRet().equals("0")) {
					// Setting the flag means the next visit to this screen opens in change mode.
					IndexActivity.hasPwd = true;
					// The stored login record is rebuilt from the current user's fields with the
					// new password from etPwd.
					String value = ConfigHelper.SetUserJson(user.getToken(), user.getUserCode(), user.getUserNickName(),
							user.getUserTrueName(), user.getUserName(), etPwd.getText().toString(), 0, user.getUserID(), user.getFlag(), user.getUserType(),
							user.getCarID(), user.getPorwer(), user.getPhone(), user.getGoInfo(), user.getChckCar(), user.getIgpd());
					ConfigHelper.SetSharePReferencesValue("ETlogin2014", value, 0, UpdatePwdActivity.this);

					// The title prefix tells the modes apart: set mode ("设置…") toasts and closes
					// at once, change mode ("修改…") builds a dialog whose button dismisses it and
					// finishes the activity by class.
					if (layout_tv_title.getText().toString().startsWith("设置")) {
						Toast.ToastMessage(UpdatePwdActivity.this, "设置密码成功，以后可使用手机+密码登录");
						application.finishActivity(UpdatePwdActivity.this);

					} else if (layout_tv_title.getText().toString().startsWith("修改")) {
						customDialog = new MyAlertDialog(UpdatePwdActivity.this);
						customDialog.setTitle("设置成功");
						customDialog.setMessage("新的登录密码已经成功设置，请使用新密码登录！");
						customDialog.setNegativeButton("确定", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								customDialog.dismiss();
								application.finishActivity(UpdatePwdActivity.class);

							}
						});

					}
				};
			} else {
				Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// The dialog is already showing when this task is chained from ConfirmOldPwd, so it is
			// shown only when SetNewPwd starts on its own.
			if (!dialog.isShowing()) {
				dialog.show();
			}

			super.onPreExecute();
		}
	}

	class ConfirmOldPwd extends AsyncTask<User, Integer, BindResult> {

		@Override
		protected BindResult doInBackground(User... params) {
			// Checks the untrimmed old-password text with the server; the user ID is parsed with
			// Integer.parseInt here too.
			return ETFactory.Instance().CreateUser().VerifyLgnCon(Integer.parseInt(user.getUserID()), 1, etOldPwd.getText().toString());

		}

		@Override
		protected void onPostExecute(BindResult result) {
			if (result != null) {
				// On ret "-1" the server message is shown and the progress dialog is closed; on
				// "0" the dialog stays open while SetNewPwd runs.
				if (result.getRet().equals("-1")) {
					Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_LONG).show();
					dialog.cancel();
				}
				if (result.getRet().equals("0")) {
					new SetNewPwd().execute(user);

				}
			} else {
				Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();
				dialog.cancel();
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
	}

}
