/*
 * Shows the user's bound email address and sends any change through a verification screen, then
 * hands the resulting email back to the caller with result code ET_BINDEMAIL. At startup, an email
 * passed in by the caller is displayed. Without one, the verification screen opens at once in
 * BindMail mode. The type field records which flow started verification, and onActivityResult uses
 * it either to refresh the display and stay open (update) or to finish straight away (first bind).
 * The back button, the hardware back key and the bind task all return an "email" extra, and they
 * fall back to the email field when the displayed text is empty.
 */
package com.allevan.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.user.BindResult;
import com.allevan.entity.user.User;
import com.allevan.enums.SendControlEnum;
import com.allevan.enums.SendMethodEnum;
import com.allevan.enums.ValidEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenleren.activity.R;

/**
 * @descriptor 邮箱绑定 解绑绑定
 */
public class BindEmailActivity extends RightMenuBaseActivity implements
		OnClickListener {
	Intent intent;
	LinearLayout bindLayout;
	Button btnupdate;
	ImageButton btnback;
	// 手机验证码
	String chkCode;
	// 验证类型 绑定：6，解绑：7
	int chkType = SendControlEnum.Bind.GetTypeValue();
	// 默认无验证
	int type = -1;
	EditText et_email;
	TextView tv_email;
	/**
	 * Fallback value handed back when the displayed email is empty: "" for a first bind, the shown
	 * email before an update, the verified email after one, and "" again after a successful
	 * unbind.
	 */
	String email;
	/**
	 * Progress dialog shown while BindUnBlundTask runs; showDialog declares a local of the same
	 * name, so inside that method "dialog" means the confirmation dialog.
	 */
	MyProgressDialog dialog;
	/**
	 * Supplies the token and user ID for the server call; the task runs the ID through
	 * Integer.parseInt, so a non-numeric ID throws there.
	 */
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_bind_email);
		System.gc();
		InitView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,
				this);
		dialog = new MyProgressDialog(BindEmailActivity.this, "请稍后");
		TextView layout_tv_title = (TextView) this
				.findViewById(R.id.layout_tv_title);
		et_email=(EditText)findViewById(R.id.et_email);
		layout_tv_title.setText("修改绑定电子邮箱"); 
		this.bindLayout = (LinearLayout) this.findViewById(R.id.layout_bind);
		this.btnupdate = (Button) this.findViewById(R.id.layout_btn_bind);
		this.btnback = (ImageButton) this.findViewById(R.id.layout_btn_back);
		this.tv_email = (TextView) this.findViewById(R.id.tv_email);
		Intent intent = this.getIntent();
		// A non-empty extra means an address is already bound, so it is shown together with the
		// layout holding the update button; a missing or empty extra skips straight to
		// verification.
		if (StringUtils.isNotEmpty( intent.getStringExtra("etbindemail"))) {
			bindLayout.setVisibility(View.VISIBLE);  
			tv_email.setText(intent.getStringExtra("etbindemail"));
		} else {
			Intent i = new Intent(this, MobileVaildActivity.class);
			// 选择修改绑定时的验证
			type = ValidEnum.BindMail.GetValidValue();
			i.putExtra("ETAETIONKEY2014", type);
			i.putExtra("ETSENDKMAILEY2014", SendControlEnum.Bind
					.GetTypeValue());
			// The verified email comes back in onActivityResult, where the BindMail type makes
			// this screen finish and pass it on.
			startActivityForResult(i, EtuiConfig.ET_REQUEST_CODE);
			// 绑定
			chkType = SendControlEnum.Bind.GetTypeValue();
			// 回传值
			email = "";
		}
		btnupdate.setOnClickListener(this);
		btnback.setOnClickListener(this);
		this.btnback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			// DoBack replaces an empty display with the email field, so backing out of an
			// unfinished first bind returns "".
			this.DoBack(tv_email.getText().toString());
			break;
		case R.id.layout_btn_bind:
			// UpdateMail, unlike BindMail, tells onActivityResult to show the verified email and
			// keep this screen open.
			intent = new Intent(this, MobileVaildActivity.class);
			// 选择修改绑定时的验证
			type = ValidEnum.UpdateMail.GetValidValue();
			intent.putExtra("ETAETIONKEY2014", type);
			intent.putExtra("ETSENDKMAILEY2014", SendControlEnum.Bind
					.GetTypeValue());
			// The fields below are set after launching, but onActivityResult runs later on the
			// main thread, so it already sees them.
			startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
			// 绑定
			chkType = SendControlEnum.Bind.GetTypeValue();
			// 回传值
			email = tv_email.getText().toString();
			break;
		default:
			break;
		}
	}

	/**
	 * Finishes with ET_BINDEMAIL and an "email" extra; an empty argument, such as "" from a blank
	 * display, is swapped for the email field.
	 */
	private void DoBack(String StrEmail) {
		Intent intent = new Intent(this, UserInfoActivity.class);
		intent
				.putExtra("email",
						StringUtils.isEmpty(StrEmail) ? email : StrEmail);
		this.setResult(EtuiConfig.ET_BINDEMAIL, intent);
		this.finishActivity();
	}

	/**
	 * Only sets the result here; the key still goes to the superclass, which decides whether the
	 * screen closes, so the same fallback rule as DoBack is applied first.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按回退时回传邮箱
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, UserInfoActivity.class);
			//若输入为空时候会置为原来的邮箱
			if(StringUtils.isEmpty( tv_email.getText().toString())){
				intent.putExtra("email", this.email);
			} else {
				intent.putExtra("email", tv_email.getText()
						.toString());
			}
			this.setResult(EtuiConfig.ET_BINDEMAIL, intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 绑定成功
		if (resultCode == 0 && data != null) {
			String StrEmail = data.getStringExtra("etemailkey2014");
			// 由绑定跳转过来 设置回传值
			if (type == ValidEnum.UpdateMail.GetValidValue()) {
				email = StrEmail;
				tv_email.setText(email);
			}else if(type==ValidEnum.BindMail.GetValidValue()){
				DoBack(StrEmail);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 解绑确认对话框
	private void showDialog() {
		ImageLoader.getInstance().clearMemoryCache();
		// Confirmation before unbinding: the "取消" button only dismisses, while "确定" switches
		// chkType to unbind, captures the displayed email and starts the task.
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMessage(String.format("解除绑定邮箱将失去服务，您确定要解除绑定？", null));
		dialog.setPositiveButton("取消", new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("确定", new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 解绑
				chkType = SendControlEnum.UnBind.GetTypeValue();
				email = tv_email.getText().toString();
				new BindUnBlundTask()
						.execute();
			}
		});
	}

	/**
	 * Sends the bind or unbind request off the main thread, using the user's token and numeric ID,
	 * the email send method, the email field, chkType and chkCode; the progress dialog spans
	 * onPreExecute to onPostExecute.
	 */
	class BindUnBlundTask extends AsyncTask<Void, Integer, BindResult> {

		@Override
		protected BindResult doInBackground(Void... params) {
			BindResult re = null;
			if (tv_email.getText() != null)
				re = ETFactory.Instance().CreateUser().GSBindUnBlund(
						user.getToken(), Integer.parseInt(user.getUserID()), SendMethodEnum.Email.GetTypeValue(),
						email, chkType, chkCode);
			return re;
		}

		@Override
		protected void onPostExecute(BindResult result) {
			super.onPostExecute(result);
			if (dialog != null) {
				dialog.dismiss();
			}
			if (result == null) {
				Toast
						.makeText(BindEmailActivity.this,
								getResources().getString(R.string.str_error),
								Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(BindEmailActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
				if (chkType == SendControlEnum.UnBind.GetTypeValue()) {
					email = "";
				}
				Intent intent = new Intent(BindEmailActivity.this,
						UserInfoActivity.class);
				intent.putExtra("email", email);
				BindEmailActivity.this.setResult(EtuiConfig.ET_BINDEMAIL,
						intent);
				BindEmailActivity.this.finishActivity();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (dialog != null) {
				dialog.setAsyncTask(this, true);
				dialog.show();
			}
		}

	}
}
