/*
 * Lists the users following a car and registers the selected service items for the chosen one. The
 * service string and car id arrive as extras from ServiceRegisterActivity, and UsersLoad fills the
 * list on start. A tap stores the user in aUser, which RegisterService reads when it calls the
 * server together with the logged-in user's id. A user without a mobile number is first sent to
 * MobileVaildActivity to bind one, and registration starts once that screen returns the bind code.
 */
package com.allevan.activity.company.car;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.activity.usercenter.MobileVaildActivity;
import com.allevan.adapter.company.CompanyServiceUserAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.AttentionResult;
import com.allevan.entity.company.AttentionUser;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.enums.SendControlEnum;
import com.allevan.enums.ValidEnum;
import com.allevan.factory.ETFactory;
import com.allevan.sample.ServiceRegisterMainActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 
 *  功能：选择用户
 *
 */
public class ServiceUserActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener  {

	String service;
	String carID;
	LayoutInflater inflater;
	UsersLoad ul;
	MyProgressDialog loaDialog;
	RegisterService rs;
	AttentionUser aUser;
	
	User user;
	ImageButton layout_btn_back;
	ListView lst_users; 
	TextView layout_tv_title;
	CompanyServiceUserAdapter adapter;
	/**
	 * Two dialogs are kept: dialog covers registration and loaDialog covers the initial list load,
	 * and each is cancelled by its own task.
	 */
	MyProgressDialog dialog;
	MyApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_service_user); 
		application = (MyApplication)getApplication();
		application.addActivity(this);
		service = StringUtils.SafeString(getIntent().getStringExtra("etserviceentirykey2014"));
		carID = StringUtils.SafeString(getIntent().getStringExtra("etservicecarkey2014"));
		// The logged-in user read from shared preferences supplies the first id passed to
		// AddCarService.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		inflater = LayoutInflater.from(this);
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		lst_users = (ListView)findViewById(R.id.lst_users);
		layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("选择服务用户");
		layout_btn_back.setOnClickListener(this);
		lst_users.setOnItemClickListener(this);
		adapter = new CompanyServiceUserAdapter(this);
		dialog = new MyProgressDialog(this, "正在登记...");
		loaDialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		ul = new UsersLoad();
		ul.execute();
	}
	
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.layout_btn_back: 
			application.finishActivity(this);
			break; 
		}
	}

	@Override
	public void onItemClick(AdapterView<?> view, View item, int position, long id) {
		if (view.equals(lst_users)) {
			// The row view's tag is cast to AttentionUser, and a null tag makes the tap do
			// nothing.
			aUser = (AttentionUser)item.getTag();
			if (aUser != null) {
				// 判断手机号 如果没有跳去绑定手机
				String phone = aUser.getMobile();
				// Both null and empty count as a missing number, which sends the user to binding
				// instead of registering.
				if (phone == null || phone.equals("")) {
					Intent it = new Intent(this, MobileVaildActivity.class);
					it.putExtra("ETAETIONKEY2014", ValidEnum.BindUser.GetValidValue());
					it.putExtra("etvaliduserkey2014", aUser.getUserid());						
					it.putExtra("ETSENDKEY2014", SendControlEnum.Bind.GetTypeValue()); 
					startActivityForResult(it, EtuiConfig.ET_REQUEST_CODE);
				} else {
					rs = new RegisterService();
					rs.execute();
				}
			}
		}
	}
	
	class RegisterService extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(Void... params) {
			// aUser is read from the field when the task runs, so it is whichever user was tapped
			// last.
			return ETFactory.Instance().CreateCompanyCar().AddCarService(user.getUserID(), aUser.getUserid(), carID, service);
		}
		
		@Override
		protected void onPostExecute(UserResult result) {
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(ServiceUserActivity.this, getResources().getString(R.string.str_error));
			} else {
				if (result.getRet().equals("0")) {
					// On success, this screen and ServiceRegisterMainActivity are closed through
					// the application's activity list before the finish screen is started.
					application.finishActivity(ServiceUserActivity.this);
					application.finishActivity(ServiceRegisterMainActivity.class);
					// ************* 成功提示 **************						
					Intent it = new Intent(ServiceUserActivity.this, ServiceFinishActivity.class);
					startActivityForResult(it, EtuiConfig.ET_REQUEST_CODE);
				} else	{
					Toast.makeText(ServiceUserActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
		
		@Override
		protected void onPreExecute() {
			dialog.setAsyncTask(this, true);
			dialog.show();
			super.onPreExecute();
		}
	}
	
	class UsersLoad extends AsyncTask<Void, Void, AttentionResult> {
		@Override
		protected AttentionResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateCompanyCar().GetAttentionUsers(carID);
		}
		
		@Override
		protected void onPostExecute(AttentionResult result) {
			loaDialog.cancel();
			if (result == null) {
				Toast.ToastMessage(ServiceUserActivity.this, getResources().getString(R.string.str_error));
			} else {
				if (result.getRet().equals("0")) {
					adapter.clear(); 
					adapter.setList(result.getList()); 
					// The adapter is attached only after a successful load, so on error the list
					// shows no rows.
					lst_users.setAdapter(adapter);
				} else	
					Toast.makeText(ServiceUserActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				super.onPostExecute(result);
			}
		}
		
		@Override
		protected void onPreExecute() {
			loaDialog.show();
			super.onPreExecute();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ET_SERVICEUSER comes from ServiceFinishActivity and is passed on as ET_SERVICEREGISTER.
		// A result equal to the bind code means the phone binding succeeded, so registration runs
		// for the stored aUser.
		if (requestCode == EtuiConfig.ET_REQUEST_CODE && resultCode == EtuiConfig.ET_SERVICEUSER) {
			setResult(EtuiConfig.ET_SERVICEREGISTER);
			application.finishActivity(this);
		} else if (requestCode == EtuiConfig.ET_REQUEST_CODE && resultCode == ValidEnum.BindUser.GetValidValue()) {
			rs = new RegisterService();
			rs.execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key closes this screen through the application's finishActivity and then
			// still reaches the default handling in super.
			application.finishActivity(this);
		} 
		return super.onKeyDown(keyCode, event);
	}
}
