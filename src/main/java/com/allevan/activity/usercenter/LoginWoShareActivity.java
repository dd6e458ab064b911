/*
 * Finishes a third-party login or bind flow that runs in the inherited WoShare view and passes the
 * outcome back to the caller. On success, GetUserInfo sends the token and igpd to the server off
 * the UI thread, and setLoginResult acts on the returned UserLoginResult. For a personal or
 * company account it saves the profile to shared preferences, binds the push alias, records a
 * login event, switches TabMain to Person and returns ET_LOGIN_SUCCESS. A ret of "-1" opens the
 * result screen instead. Cancelling, the back button and the back key all go through DoBack.
 */
package com.allevan.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.allevan.activity.TabMain;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.Power;
import com.allevan.entity.user.ThredObjInfo;
import com.allevan.entity.user.UserLoginResult;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zq.common.count.ZQCount;
import com.zq.push.model.PushInfo;
import com.zq.push.model.PushInfoResult;
import com.zq.push.service.ZQPush;
import com.zenleren.woshare.R;
import com.zenleren.woshare.activity.WoShareActivity;

public class LoginWoShareActivity extends WoShareActivity {

	private MyApplication application;
	private final String TAG = "LoginWoShareActivity";
	/**
	 * Read from the "ETloginflag2014" extra, -1 when absent, and put back into the success intent
	 * so the caller can tell which login it asked for.
	 */
	private int LoginFlag = 0;
	/**
	 * Read from the "ETOPENflag2014" extra, -1 when absent, and used only to choose the WoShare
	 * view setup.
	 */
	private int openType = -1;
	/**
	 * Set to true when the caller passed className "TabMain"; set only in the ret "-1" branch.
	 */
	private boolean isToHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		application = (MyApplication) getApplication();
		application.addActivity(this);
		Intent intent=getIntent();
		LoginFlag = intent.getIntExtra("ETloginflag2014", -1);
		openType = intent.getIntExtra("ETOPENflag2014", -1);

		InitWoShareView(openType);

		goBackButton.setOnClickListener(clickListener);
		System.out.println("=======LOGIN======");
	}

	// =============================================================
	/**
	 * Called when the login operation succeeds
	 */
	@Override
	public void success(final String token, final String userCode,
			final String igpd) {
		Log.i(TAG,
				"---------------------------操作成功---------------------------");
		// The server login runs in the background and its result reaches setLoginResult from
		// onPostExecute, so super.success is called before that result arrives.
		new GetUserInfo().execute(token, userCode, igpd);
		super.success(token, userCode);
	}

	@Override
	public void fail() {
		Log.i(TAG,
				"---------------------------操作取消---------------------------");
		DoBack();
		super.fail();
	}

	/**
	 * If the TabMain lookup or update throws, the catch finishes every activity so the user is not
	 * left on this screen.
	 */
	private void DoBack() {
		try {
			TabMain tab = application.getTabMain();
			tab.SetTabName(TabMainEnum.WebHome);
			tab.showBottomView(false, "web");
			setResult(EtuiConfig.ET_LOGIN_FAIL);
			application.finishActivity(this);
		} catch (Exception ex) {
			ex.printStackTrace();
			application.finishAllActivity();
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.GSBtnGoback:
				DoBack();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// DoBack already finishes this activity through the application, yet the key event still
		// goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
		}
		// is system handle back key
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 登录成功时 处理用户登录结果
	 * 
	 * @param uinfo
	 */
	protected void setLoginResult(String token, String ucode, String igpd,
			UserLoginResult uinfo) {

		// A null result means the background login returned nothing; the error is shown and the
		// screen stays open.
		if (uinfo == null) {
			Toast.ToastMessage(this, getResources()
					.getString(com.zenleren.activity.R.string.str_error));
			return;
		}

		// "-1" is handled before the numeric parse: the server message goes to the result screen,
		// and both this screen and SettingActivity are closed.
		if (uinfo.getRet().equals("-1")) {

			String cname = StringUtils.SafeString(getIntent()
					.getStringExtra("className"));
			if (cname.equals("TabMain")) {
				isToHome = true;
			} else {
				isToHome = false;
			}

			Intent intent = new Intent(this, LoginWoShareReusltActivity.class);
			intent.putExtra("result", uinfo.getMsg());

			startActivity(intent);
			application.finishActivity(this);
			application.finishActivity(SettingActivity.class);
			return;
		}

		String isAorth = "n";
		// Only 0 (personal user) and -2 (company) go on; any other value leaves the method without
		// saving anything or finishing.
		int flag = StringUtils.SafeInt(uinfo.getRet(), -1);
		if ((flag == 0) || (flag == -2)) {

			if (uinfo.getPowers() != null)
				application.setCompanyPower(uinfo.getPowers());

			// A company is marked "y" if any of its powers has type "1"; for example, powers with
			// types ["2","1"] give "y".
			if (flag == -2 && uinfo.getPowers() != null) {
				for (Power item : uinfo.getPowers()) {
					if (item.getType().equals("1")) {
						isAorth = "y";
					}
				}
			}

			// Because flag is 0 or -2 at this point, one of the two branches always sets this
			// value.
			String saveObjJson = null;
			if (flag == 0) {
				application.setIsUserOrCompany(UserTypeEnum.User.GetTypeValue());
				saveObjJson = ConfigHelper.SetUserJson(token, ucode,
						uinfo.getNickname(), uinfo.getTruename(),
						uinfo.getUsername(), "", 100, uinfo.getUserid(), "",
						UserTypeEnum.User, "", "", uinfo.getMobile(), "n", "n",
						igpd);
			} else if (flag == -2) {
				application.setIsUserOrCompany(UserTypeEnum.Company.GetTypeValue());
				saveObjJson = ConfigHelper.SetUserJson(token, ucode,
						uinfo.getNickname(), uinfo.getTruename(),
						uinfo.getUsername(), "", 100, uinfo.getUserid(), "",
						UserTypeEnum.Company, "", isAorth, uinfo.getMobile(),
						"n", "n", igpd);
			}

			// MsgActivity reads the saved user back from this same "ETlogin2014" key.
			ConfigHelper.SetSharePReferencesValue("ETlogin2014", saveObjJson, Context.MODE_PRIVATE,
					this);
			ConfigHelper.SetSharePReferencesValue("ETnike2014",
					uinfo.getNickname(), Context.MODE_PRIVATE, this);
			// set USERHEAD
			String img = ConfigHelper.SetUserImgJson(uinfo.getHeadimg());
			ConfigHelper.SetSharePReferencesValue("EThead2014", img,
					Context.MODE_PRIVATE, this);
			// 绑定推送别名
			ZQPush.devBind(this, uinfo.getUsername());
			// The userid is parsed as an int in the background, and the push list may stop the
			// push service.
			new LoadDataTask().execute((uinfo.getUserid()));

			// 统计登录事件
			ZQCount.getInstance().pushEvent(uinfo.getUserid(),
					ZQCount.EventType.USER_LOGIN_COUNT);

			// Login state is stored before TabMain changes tab and starts its message service.
			application.setLogin(true);
			application.setUserLoginResult(uinfo);
			TabMain tab = application.getTabMain();
			tab.SetTabName(TabMainEnum.Person);

			tab.startMsgService();

			// The incoming intent is reused, so the caller gets back its own extras along with
			// LoginFlag.
			Intent intent=getIntent();
			intent.putExtra("ETloginflag2014", LoginFlag);
			setResult(EtuiConfig.ET_LOGIN_SUCCESS,intent);
			application.finishActivity(this);

			return;
		}
	}

	/****
	 * 接收相应数据
	 */
	private class GetUserInfo extends
			AsyncTask<String, Integer, UserLoginResult> {
		/**
		 * Captured in doInBackground so that onPostExecute can pass them on; ucode is never sent
		 * to the server.
		 */
		private String token, ucode, igpd;

		@Override
		protected UserLoginResult doInBackground(String... params) {
			token = params[0];
			ucode = params[1];
			igpd = params[2];

			return ETFactory.Instance().CreateUser().GSLogin(token, igpd);
		}

		@Override
		protected void onPostExecute(UserLoginResult result) {
			setLoginResult(token, ucode, igpd, result);
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onDestroy() {
		clearCookies();
		super.onDestroy();
	}

	@Override
	public void bindSuccess(String openId, String nickName, String headImg) {
		System.out.println("openId = " + openId);
		System.out.println("nickName = " + nickName);
		System.out.println("headImg = " + headImg);
		// The third-party identity goes back to the caller under "etthrobjkey2014" with
		// REQUEST_OK_CODE.
		ThredObjInfo thirdInfo = new ThredObjInfo();
		thirdInfo.setOpenid(openId);
		thirdInfo.setName(nickName);
		thirdInfo.setHeadimg(headImg);

		Intent intent = new Intent();
		intent.putExtra("etthrobjkey2014", thirdInfo);
		setResult(EtuiConfig.REQUEST_OK_CODE, intent);
		finish();
		super.bindSuccess(openId, nickName, headImg);
	}

	@Override
	public void bindFail() {
		// No result is set, so the caller sees the default result code.
		finish();
		super.bindFail();
	}

	/**
	 * 获取服务器推送片文详细信息
	 */
	class LoadDataTask extends AsyncTask<String, Integer, PushInfoResult> {
		@Override
		protected PushInfoResult doInBackground(String... params) {
			return ETFactory.Instance().CreatePush()
					.GetList(Integer.parseInt(params[0]));
		}

		@Override
		protected void onPostExecute(PushInfoResult userResult) {
			// When the result is null, the push service is left running.
			if (userResult != null) {
				boolean isStart = true;
				// Any push of type 99 in a result other than "-1" stops the push service; for
				// example, types [1, 99] stop it and [1, 2] do not.
				if (!userResult.getRet().equals("-1")
						&& userResult.getList() != null) {
					for (PushInfo p : userResult.getList()) {
						if (p.getPushtype() == 99) {
							isStart = false;
						}
					}
				}

				if (!isStart) {
					ZQPush.stopPushService();
				}
			}
		}
	}
}
