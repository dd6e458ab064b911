/*
 * Shows a merchant's request for authorization over the user's car and sends the user's answer.
 * initView reads the push message id, text, receiving user id and rID from the intent and shows
 * the text. Each answer button starts an AuthorizeAsyn with "1" to authorize or "0" to refuse. On
 * a ret of "0", both buttons are disabled and, if the application's service is connected, the
 * answer is also relayed through it. onDestroy cancels the last started task and its dialog.
 */
package com.allevan.activity.usercenter.car;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 
 * @ClassName: AuthorizeServiceActivity
 * @Description: 申请车辆授权服务
 * 
 */
public class AuthorizeServiceActivity extends RightMenuBaseActivity implements View.OnClickListener {
	TextView tv_remark;
	Button btn_authorize, btn_unauthorize;
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	/**
	 * Filled from the intent; wresult keeps the last answer sent so the result callback can
	 * forward it.
	 */
	String msgID, msg, receiveid, wresult, rID;
	MyProgressDialog dialog;
	MyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Preset to empty, then overwritten in initView with the intent extras, which become null
		// when an extra is absent.
		msgID = "";
		rID = "";
		msg = "";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_authorize_service);
		application=(MyApplication)getApplication();
		initView();
		// initView wires this screen's own controls, and InitView runs the inherited setup.
		InitView();
	}

	private void initView() {
		dialog = new MyProgressDialog(this, "正在提交...");// 显示提交授权申请
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		btn_authorize = (Button) findViewById(R.id.btn_authorize);
		btn_unauthorize = (Button) findViewById(R.id.btn_unauthorize);
		layout_tv_title.setText("商家申请授权");
		layout_btn_back.setOnClickListener(this);
		btn_authorize.setOnClickListener(this);
		btn_unauthorize.setOnClickListener(this);
		msgID = getIntent().getStringExtra("webPushId");
		msg = getIntent().getStringExtra("pushContent");
		receiveid = getIntent().getStringExtra("pushUserID");
		rID = getIntent().getStringExtra("rID");
		tv_remark.setText(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.btn_authorize://授权
			// Each tap creates a new task; at keeps only the latest one, which is the one
			// onDestroy cancels.
			at = new AuthorizeAsyn();
			at.execute("1");
			break;
		case R.id.btn_unauthorize://不授权
			at = new AuthorizeAsyn();
			at.execute("0");
			break;
		default:
			break;
		}
	}

	AuthorizeAsyn at;
	@Override
	protected void onDestroy() {
		if (at != null) {
			at.cancel(true);
			dialog.cancel();
		}
		super.onDestroy();
	}

	class AuthorizeAsyn extends AsyncTask<String, Void, UserResult> {

		@Override
		protected UserResult doInBackground(String... params) {
			// Stored in the field so the UI-thread callback can see which answer was sent.
			wresult = params[0];
			return ETFactory.Instance().CreateCarControl().AnswerForAuthor(msgID, wresult);

		}

		@Override
		protected void onPostExecute(UserResult result) {
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(AuthorizeServiceActivity.this, getResources().getString(R.string.str_error));
			} else {
				// Only a ret of "0" locks both buttons, so a failed answer can be sent again.
				if (result.getRet().equals("0")) {
					btn_authorize.setEnabled(false);
					btn_unauthorize.setEnabled(false);
					// The relay is skipped when there is no service or it is not connected; the
					// toast is still shown.
					if ((application.getService() != null) && application.getService().isConnected()) {
						application.getService().result("5", rID, wresult, receiveid);
					}
				}
				Toast.makeText(AuthorizeServiceActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				super.onPostExecute(result);
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
	}

}
