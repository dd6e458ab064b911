/*
 * Shows one job posting, whose id comes from the intent; the screen closes at once if that id is
 * not a positive number. PageTask fetches the detail, fills four text views and starts MenuTask
 * with the firm id and returnLevel. The apply button submits a resume through AddJobTask when a
 * stored user exists. Otherwise it opens login, and onActivityResult submits after a login-success
 * result.
 */
package com.allevan.activity.company;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.allevan.asynctask.MenuTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.CompanyJobOneDetail;
import com.allevan.entity.company.CompanyJobOneInfo;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

public class CompanyJobDetailActivity extends RightMenuBaseActivity implements
		View.OnClickListener {

	MyApplication application;
	CompanyActivity companyActivity;
	TextView item_tv_title;
	TextView item_tv_date;
	TextView layout_tv_job_nick;
	TextView layout_tv_job_desc;

	MyProgressDialog dialog;
	PageTask pt;
	String jobID;
	String companyID;
	User user;
	/**
	 * Read from the "returnLevel" extra with default 1 and only forwarded to MenuTask.
	 */
	int returnLevel = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_job_detail);
		InitControlAndBinds();
	}

	private void InitControlAndBinds() {

		jobID = this.getIntent().getStringExtra("etjobidkey2014");
		// SafeInt gives 0 for a missing or non-numeric id, so the activity finishes before any
		// view or task is set up; pt stays null and onDestroy skips the cancel.
		if (StringUtils.SafeInt(jobID, 0) <= 0) {
			this.finish();
			return;
		}
		companyID = this.getIntent().getStringExtra("ETcompanyidkey2014");
		returnLevel = this.getIntent().getIntExtra("returnLevel", 1);

		this.findViewById(R.id.layout_btn_back).setOnClickListener(this);
		this.findViewById(R.id.layout_btn_addjob).setOnClickListener(this);
		application = (MyApplication) this.getApplication();
		application.addActivity(this);
		companyActivity = application.getCompanyActivity();

		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));

		item_tv_title = (TextView) findViewById(R.id.item_tv_title);
		item_tv_date = (TextView) findViewById(R.id.item_tv_date);
		layout_tv_job_desc = (TextView) findViewById(R.id.layout_tv_job_desc);
		layout_tv_job_nick = (TextView) findViewById(R.id.layout_tv_job_nick);

		pt = new PageTask();
		pt.execute();
	}
	
	

	@Override
	protected void onDestroy() {
		if (pt != null) {
			pt.cancel(true);
			dialog.cancel();
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			this.finishActivity();
			break;
		case R.id.layout_btn_addjob:
			// The user is read again from shared preferences on every tap, so a login made in
			// between is picked up.
			user = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", 0, this);
			if (user == null) {
				IntentUtil.ShowLogin(this);
			} else {
				new AddJobTask().execute();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, so any request ending in login success reloads the user and
		// submits the resume.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
			user = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", 0, this);
			new AddJobTask().execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through finishActivity like the back button and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finishActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	class AddJobTask extends AsyncTask<Void, Integer, UserResult> {
		@Override
		protected UserResult doInBackground(Void... params) {
			// user is set on the UI thread before execute in both places that start this task.
			return ETFactory.Instance().CreateUser()
					.SubmitResume(user.getUserID(), jobID);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			if (result == null) {
				com.allevan.utils.Toast.ToastMessage(
						CompanyJobDetailActivity.this,
						getResources().getString(R.string.str_error));
				return;
			}
			// The server's message is shown unchanged; only a null result gets the generic error
			// text.
			com.allevan.utils.Toast.ToastMessage(getApplicationContext(),
					result.getMsg());
		}
	}

	class PageTask extends AsyncTask<Void, Integer, CompanyJobOneInfo> {
		@Override
		protected CompanyJobOneInfo doInBackground(Void... params) {
			return ETFactory.Instance()
					.CreateCompany().GetJobInfo(jobID);
		}

		@Override
		protected void onPostExecute(CompanyJobOneInfo result) {
			super.onPostExecute(result);
			dialog.cancel();
			// ret is -1 when the result is null or its ret field is missing or not numeric; "0"
			// passes, "abc" fails. Any failing case shows the dialog and finishes.
			int ret = result == null ? -1 : StringUtils.SafeInt(result.getRet(), -1);
			if (result == null || result.getJobinfo() == null || ret == -1) {
				UIHelper.ShowDialogAndFinish(CompanyJobDetailActivity.this,
						"抱歉，不存在该招聘信息！");
				return;
			}

			CompanyJobOneDetail data = result.getJobinfo();
            // The menu is requested with the firm id from the fetched detail, not with the
            // companyID extra.
            new MenuTask(CompanyJobDetailActivity.this,data.getFirmid(),returnLevel).execute();
            item_tv_title.setText(data.getName());
            item_tv_date.setText(data.getTime());
            layout_tv_job_nick.setText(data.getCondition());
            layout_tv_job_desc.setText(data.getDescrip());
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	
}
