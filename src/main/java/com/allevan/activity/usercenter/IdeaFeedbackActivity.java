/*
 * Collects a feedback text and sends it in the background on behalf of the stored logged-in user.
 * onClick trims the text, rejects an empty one with a toast, reads the user from shared
 * preferences and starts DoTask. DoTask shows the progress dialog and disables submit before the
 * request, calls AddFeedback with the user ID and the content field, then hides the dialog,
 * re-enables submit and reports failure or success.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class IdeaFeedbackActivity extends Activity implements
		View.OnClickListener {

	MyApplication application;
	Button btnAdd;
	TextView layout_tv_title;
	
	User user;
	EditText etContent;
	/**
	 * Set by onClick just before DoTask starts and read in doInBackground, so the task sends the
	 * trimmed text as it was when submit was pressed.
	 */
	String content;
	MyProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idea_feedback_layout);
		System.gc();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {

		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("意见反馈");
		ImageButton btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		btnAdd = (Button) findViewById(R.id.layout_btn_ok);
		btnAdd.setText("提交");
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_wait));
		etContent = (EditText) findViewById(R.id.layout_et_content);

		application = (MyApplication) getApplication();
		application.addActivity(this);
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014",
				0, this);
		btnBack.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back: {
			application.finishActivity(this);
			break;
		}
		case R.id.layout_btn_ok: {
			content = etContent.getText().toString().trim();

			if (StringUtils.isEmpty(content)) {
				Toast.makeText(this, "请填写您遇到的问题或建议",
						Toast.LENGTH_SHORT).show();
			} else {
				// The user is read again on every submit and passed to the task as its only
				// parameter; the field loaded during setup is not used here.
				User user = ConfigHelper.GetUserBySharePreference(
						"ETlogin2014", 0, this);
				new DoTask().execute(user);
			}
			break;
		}
		default: {
			break;
		}
		}
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	class DoTask extends AsyncTask<User, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(User... params) {
			// The user ID is parsed with Integer.valueOf, so an ID that is not a decimal integer
			// throws NumberFormatException on the worker thread.
			return ETFactory
					.Instance()
					.CreateAppEnter()
					.AddFeedback(
							Integer.valueOf(params[0].getUserID()),
							content);
		}

		@Override
		protected void onPostExecute(final UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// Submit is enabled again on every outcome, so a failed send can be retried.
			btnAdd.setEnabled(true);

			// Only a result whose ret equals "0" counts as success; a null result or any other
			// code gets the failure toast.
			if (result == null || !result.getRet().equals("0")) {
				Toast.makeText(IdeaFeedbackActivity.this, "意見提交失敗！",
						Toast.LENGTH_SHORT).show();
			} else {
				// This local dialog hides the progress-dialog field of the same name inside this
				// block; its button dismisses it and then closes the activity.
				final MyAlertDialog dialog = new MyAlertDialog(
						IdeaFeedbackActivity.this);
				dialog.setMessage("提交成功，谢谢您的反馈！");
				dialog.setNegativeButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						application.finishActivity(IdeaFeedbackActivity.this);
					}
				});
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
			// Disabling submit while the request runs keeps a second tap from starting another
			// task at the same time.
			btnAdd.setEnabled(false);
		}

	}
}
