/*
 * Shows and edits the logged-in user's resume. On start, the stored user is read from shared
 * preferences. Without one, the login screen opens and this screen closes. Otherwise LoadTask
 * fetches the resume with the user's name and password and fills four text fields and two
 * spinners. The add button runs UpdateTask, which reads the same fields and spinner positions and
 * sends them back with the same credentials. Both tasks share one progress dialog, and onDestroy
 * cancels the load task and that dialog.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.user.ResumeResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class JobActivity extends Activity implements View.OnClickListener{


	MyApplication application;
	EditText tvTel;
	EditText tvName;
	EditText tvJob;
	EditText tvSalary;
	Spinner spSex;
	Spinner spEdu;
	Button btnAdd;
	/**
	 * Kept in fields so onDestroy can cancel the load task; only lt is cancelled there.
	 */
	LoadTask lt;
	UpdateTask ut;
	User user;
	MyProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_job_layout);
		System.gc();
		InitControlsAndBind();
	}
	
	private void InitControlsAndBind() {

		application = (MyApplication)getApplication();
		application.addActivity(this);
		
		TextView tvTitle = (TextView)findViewById(R.id.layout_tv_title);
		tvTitle.setText("个人简历");
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		// Without a stored login the login screen is shown and this screen closes.
		if(user == null){
			IntentUtil.ShowLogin(this);
			application.finishActivity(this);
			// Returning here skips binding the views, creating the dialog and starting LoadTask,
			// so lt stays null.
			return;
		}
		tvName = (EditText)findViewById(R.id.layout_et_name);
		tvTel = (EditText)findViewById(R.id.layout_et_tel);
		tvSalary = (EditText)findViewById(R.id.layout_et_salary);
		tvJob = (EditText)findViewById(R.id.layout_et_job);
		spSex = (Spinner)findViewById(R.id.layout_sp_sex);
		spEdu = (Spinner)findViewById(R.id.layout_sp_edu);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		btnAdd = (Button)findViewById(R.id.layout_btn_add);
		// One dialog serves both tasks; UpdateTask replaces its message before showing it.
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		
		btnAdd.setOnClickListener(this);
		lt = new LoadTask();
		lt.execute(user);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.layout_btn_back:
		{
			application.finishActivity(this);
			break;
		}
		case R.id.layout_btn_add:
		{
			ut = new UpdateTask();
			ut.execute();
			break;
		}
		default:
		{
			break;
		}
		}
	}
	@Override
	protected void onDestroy() {
		// lt is null only when no user was stored, and in that case dialog was never created
		// either, which is why both calls sit inside this check.
		if(lt != null){
			lt.cancel(true);
			dialog.cancel();
		}
		System.gc();
		super.onDestroy();
	}
	
	class LoadTask extends AsyncTask<User, Integer, ResumeResult>
	{

		@Override
		protected ResumeResult doInBackground(User... params) {
			return ETFactory.Instance().CreateUser()
					.GetResume(params[0].getUserName(), params[0].getUserPwd());
		}
		
		@Override
		protected void onPostExecute(ResumeResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result == null)
				Toast.ToastMessage(JobActivity.this, getResources().getString(R.string.str_error));
			else{
				if(result.getResume() != null){
					tvName.setText(result.getResume().getName());
					tvTel.setText(result.getResume().getTel());
					tvSalary.setText(result.getResume().getSalary());
					tvJob.setText(result.getResume().getExperience());
					// Sex and education come back as strings holding spinner indices, e.g. "1"
					// selects the second entry; a non-numeric value throws NumberFormatException
					// here.
					spSex.setSelection(Integer.parseInt(result.getResume().getSex()));
					spEdu.setSelection(Integer.parseInt(result.getResume().getEdubg()));
				}
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setAsyncTask(this,true);
			dialog.show();
		}
	}
	
	class UpdateTask extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(Void... params) {
			String name = tvName.getText().toString().trim();
			String tel = tvTel.getText().toString().trim();
			String salary = tvSalary.getText().toString().trim();
			String experience = tvJob.getText().toString().trim();
			// Spinner positions are sent back as the sex and education codes, the reverse of the
			// setSelection mapping in LoadTask; education goes out as a string, e.g. position 2
			// becomes "2".
			int sex = spSex.getSelectedItemPosition();
			int edu = spEdu.getSelectedItemPosition();
			return ETFactory
					.Instance()
					.CreateUser()
					.UpdateResume(user.getUserName(),user.getUserPwd(),
							name, sex, tel,edu+"",salary,experience);
		}

		@Override
		protected void onPostExecute(final UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null)
				Toast.ToastMessage(JobActivity.this, getResources()
						.getString(R.string.str_error));
			else {
				// Any non-null result shows its message text as is; no return code is checked
				// here.
				Toast.makeText(JobActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMsg("正在修改...");
			dialog.setAsyncTask(this,true);
			dialog.show();
		}

	}
}
