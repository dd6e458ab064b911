/*
 * Shows and saves the return-visit note for one record, identified by the "crid" extra. Setup
 * starts GetReviewVisitTask, which loads the existing note into the text box, and then moves the
 * focus to that box. Save checks that the text is not empty, stores it in content and starts
 * AddReviewVisitTask; the screen closes only when ret is "0". Both tasks pass crid through
 * Integer.parseInt and share one progress dialog.
 */
package com.allevan.activity.company.car;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.company.ReviewVisitInfo;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 车商 回访 客户
 *
 */
public class CarUserFeedBackActivity extends Activity implements OnClickListener {

	Button btnAdd;
	EditText etContent;
	MyApplication application;
	MyProgressDialog dialog;
	/**
	 * crid must be a numeric string; otherwise Integer.parseInt throws inside either task.
	 */
	private String crid;
	TextView tv_temp,layout_tv_title;
	/**
	 * onClick sets this field before AddReviewVisitTask starts, and the task reads it on the
	 * worker thread.
	 */
	String content;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idea_feedback_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		tv_temp =(TextView)findViewById(R.id.tv_temp);
		tv_temp.setVisibility(View.VISIBLE);
		layout_tv_title =(TextView)findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("回访记录");
		ImageButton btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		btnAdd = (Button) findViewById(R.id.layout_btn_ok);
		btnAdd.setText("保存");
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_wait));
		etContent = (EditText) findViewById(R.id.layout_et_content);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		user=ConfigHelper.GetUserBySharePreference("ETlogin2014", Context.MODE_PRIVATE, this);
		etContent.setHint("");
		crid=getIntent().getStringExtra("crid");
		// 设置点击事件
		btnBack.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		// The load starts before the focus request, and the request runs later, after the delay in
		// getPoint.
		new GetReviewVisitTask().execute();
		getPoint(etContent);
		
	}
	/**
	 * 获取焦点
	 * @param editText
	 */
	public void getPoint(final EditText editText) {
		// The handler is created on the UI thread, and handleMessage ignores the message code.
		// Posting with a 300 ms delay gives the window time to lay out before the focus requests
		// run.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);
				editText.requestFocus();
				editText.requestFocusFromTouch();
			}
		};
		handler.sendEmptyMessageDelayed(1, 300);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		case R.id.layout_btn_ok:
			content = etContent.getText().toString().trim();
			// Text made only of spaces is rejected here, before any request is sent.
			if (StringUtils.isEmpty(content.trim())) {
				Toast.makeText(CarUserFeedBackActivity.this, "请填写您的回访情况说明", Toast.LENGTH_SHORT).show();
				return;
			}
			new AddReviewVisitTask().execute();
			break;
		}
	}
	class AddReviewVisitTask extends AsyncTask<Void, Integer, UserResult> {
		@Override
		protected UserResult doInBackground(Void... params) {
			// The request sends the note text exactly as read in onClick.
			return ETFactory.Instance().CreateCarControl().AddReviewVisit(Integer.parseInt(crid), content);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// onPreExecute disabled the button to block repeat submits; it is enabled again
			// whatever the outcome.
			btnAdd.setEnabled(true);
			// Only a ret of "0" counts as saved; a null result or any other ret shows the failure
			// toast and keeps the screen open.
			if (result==null||!result.getRet().equals("0")) {
				Toast.makeText(CarUserFeedBackActivity.this,"意見提交失敗！", Toast.LENGTH_SHORT).show();
			}
			else{
				Toast.makeText(CarUserFeedBackActivity.this,result.getMsg(), Toast.LENGTH_SHORT).show();
				application.finishActivity(CarUserFeedBackActivity.this);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
			btnAdd.setEnabled(false);
		}

	}

	class GetReviewVisitTask extends AsyncTask<Void, Integer, ReviewVisitInfo> {
		@Override
		protected ReviewVisitInfo doInBackground(Void... params) {
			return ETFactory.Instance().CreateCarControl().GetReviewVisit(Integer.parseInt(crid));
		}

		@Override
		protected void onPostExecute(ReviewVisitInfo result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(CarUserFeedBackActivity.this,getResources().getString(R.string.str_error));
			}	
			else{
				etContent.setText(result.getContent());
				// Puts the cursor at the end of the loaded note. getContent() must be non-null
				// here, or length() throws.
				etContent.setSelection(result.getContent().length());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}
	@Override
	protected void onDestroy() {
		// This only asks the runtime to collect garbage before normal teardown continues.
		System.gc();
		super.onDestroy();
	}
}
