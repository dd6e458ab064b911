/*
 * Runs the launch screen: it waits until a background login and an update check have both settled
 * and at least three seconds have passed, then opens the guide screen on first launch or the tab
 * main screen otherwise. onResume posts the three-second runnable and starts AutoLogin, and
 * AutoLogin's completion always starts UpdateVersionTask, which loads server parameters and the
 * version record and then either forwards at once or shows an update dialog. The flags
 * isFinishUpdateTask, time and startCount are shared by these paths, and DoForward only passes
 * when all three agree, so whichever arrives last triggers the switch through mHandler. When the
 * launch intent was brought to front, the activity instead hands off to QRCStartApp and finishes
 * itself.
 */
package com.allevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.allevan.asynctask.HomeTask;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.UpdateDialog;
import com.allevan.entity.ParamInfo;
import com.allevan.entity.ParamResult;
import com.allevan.entity.VersionInfo;
import com.allevan.entity.VersionInfoResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserLoginResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.CommonUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.NetHelper;
import com.allevan.utils.StringUtils;
import com.allevan.utils.UpdateManager;
import com.allevan.utils.WriteUserInfo;
import com.zenleren.activity.R;

@SuppressLint({ "WorldReadableFiles", "HandlerLeak" })
public class SplashActivity extends Activity {
	// 首次进入引导页面
	boolean mFirst;
	//检测更新
	UpdateDialog builder;
	// Holds the new version name and download URL filled in by UpdateVersionTask, and owns the
	// download dialog whose cancel button restarts the check.
	UpdateManager manager = null;
	// Replaced on each run (after login and after a cancelled download), so onDestroy cancels only
	// the latest one.
	private UpdateVersionTask uvt;
	private AutoLogin autoLogin;
	MyApplication application;
	// Set true only on the paths that let the splash move on: no version record, no newer version,
	// repeat prompt suppressed, or "later" chosen. DoForward requires it.
	boolean isFinishUpdateTask;
	// Cleared when the user cancels an optional download, so the next check forwards instead of
	// prompting again. It is set back to true for a compulsory update, so that update's dialog
	// returns.
	boolean isShowAgain = true;
	// Set once the server marks the version compulsory. It decides whether "later" exits the app
	// and whether a cancelled download prompts again.
	boolean isMustUpdate = false;
	// 已跳转次数，保证只跳转一次
	private int startCount = 0;
	//runnable倒计时
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Marks the minimum three-second display as elapsed. time starts at 0, so DoForward
			// refuses to forward before this runnable has run.
			time = 3;
			DoForward("runnable");
		}
	};
	// Stays 0 until the runnable fires, then becomes 3, and is only compared against 3 in
	// DoForward.
	private int time;
	private static final int SWITCH_MAINACTIVITY = 1000;
	private static final int SWITCH_GUIDACTIVITY = 1001;
	private final String TAG = "SplashActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		application = (MyApplication) this.getApplication();
		//在第一个Activity加入队列中
		application.addActivity(SplashActivity.this);
		QRCStartApp.getWebVlaue(this);
		// When the QR entry path brings an existing splash to front, it opens the page for the
		// stored QR value and finishes without building the splash UI.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
			//走启动页面跳转版二维码的功能(前端的)
			System.out.println("SplashActivity QRCSA FLAG_ACTIVITY_BROUGHT_TO_FRONT ---YES---");
			QRCStartApp.startPage(this,application.getQrcStartAppValue());
			//将这个Activity从队列中踢除
			application.finishActivity(SplashActivity.this);
		} else {
			System.out.println("SplashActivity QRCSA FLAG_ACTIVITY_BROUGHT_TO_FRONT ---NO---");
			//走正常流程
			setContentView(R.layout.splash_layout);
			manager = new UpdateManager(this);
			// Read here and consulted in DoForward to choose the guide screen or the main screen.
			mFirst = AppUtil.isFirstEnter(this, this.getClass().getName());
			
			DisplayMetrics dm = getResources().getDisplayMetrics();
			Log.i("--xx--", String.format( "width=%d;height=%d;dpi=%d;密度=%.2f;xdpi=%.2f;ydpi=%.2f;status=%d" ,EtuiConfig.ScreenWidth,EtuiConfig.ScreenHeight,dm.densityDpi,dm.density,dm.xdpi,dm.ydpi,EtuiConfig.statusbarheight));
			//初始化接收器
			application.addReceiver();
		}
	}

	public void DoForward(String msg) {
		Log.e(TAG, "-------------DoForward------------" + msg + " 企图打开");
		// All three conditions must hold together. Example: the update check finishes after 1
		// second while time is still 0, so nothing happens; at 3 seconds the runnable sets time to
		// 3 and calls again, and now it forwards. startCount then blocks any later call, such as
		// the runnable posted again after a cancelled download.
		if (startCount == 0 && isFinishUpdateTask && time >= 3) {
			startCount++;
			if (mFirst)
				// 首次进入应用软件则进引导界面
				mHandler.sendEmptyMessageDelayed(SWITCH_GUIDACTIVITY, 100);
			else {
				// The 100 ms delay queues the switch on the handler, and onDestroy removes it if
				// the activity goes away first.
				mHandler.sendEmptyMessageDelayed(SWITCH_MAINACTIVITY, 100);
			}
			Log.e(TAG, "-------------DoForward------------" + msg + " 启动次数 = "
					+ startCount);
		}
	}

	/**
	 * 自动登录
	 * */
	private class AutoLogin extends AsyncTask<String, Integer, UserLoginResult> {
		User user;

		@Override
		protected UserLoginResult doInBackground(String... params) {
			// No stored user or an empty token yields null, which onPostExecute treats as logged
			// out without any network call.
			user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, SplashActivity.this);
			if (user == null || StringUtils.isEmpty(user.getToken())) {
				return null;
			}
			return ETFactory.Instance().CreateUser()
					.GSLogin(user.getToken(), user.getIgpd());
		}

		@Override
		protected void onPostExecute(UserLoginResult userLoginResult) {
			//检测更新
			uvt = new UpdateVersionTask();
			// The update check starts whatever the login outcome, so forwarding never waits on a
			// successful login.
			uvt.execute();
			if (userLoginResult == null) {
				isLogin = false;
				isEnterUserCenter = false;
			} else {
				// The literal "-1" counts as an explicit rejection and also clears the stored
				// login via DoLogout.
				if (userLoginResult.getRet().equals("-1")) {
					isLogin = false;
					isEnterUserCenter = false;
					Log.i(TAG, "自动登录失败 " + userLoginResult.getMsg());
					AppUtil.DoLogout(SplashActivity.this, false);
				} else {
					// Other codes parse with -1 as the fallback: 0 means logged in with
					// user-center access and -2 logged in without it. A non-numeric code such as
					// "x" becomes -1 and lands in the failure branch without logging out.
					int login = StringUtils.SafeInt(userLoginResult.getRet(), -1);
					if (login == 0 || login == -2) {
						isLogin = true;
						isEnterUserCenter = login == 0 ? true : false;
						//设置权限
						if(userLoginResult.getPowers()!=null){
							application.setCompanyPower(userLoginResult.getPowers());
						}
						application.setLogin(true);
						application.setUserLoginResult(userLoginResult);
						WriteUserInfo.writeUserInfo(SplashActivity.this,
								userLoginResult);
						Log.i(TAG, "自动登录成功");
						super.onPostExecute(userLoginResult);
					} else {
						isLogin = false;
						isEnterUserCenter = false;
						Log.i(TAG, "自动登录失败" + userLoginResult.getMsg());
					}
				}
			}
		}

	}
	private boolean isLogin;// 判断用户是否登录
	// Passed to TabMain in RedirectMainActivity, and true only for login code 0.
	private boolean isEnterUserCenter;

	// Handler:跳转到不同界面
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SWITCH_MAINACTIVITY:
				System.out.println("进入主界面");
				RedirectMainActivity();
				break;
			case SWITCH_GUIDACTIVITY:
				// 第一次进入,运行引导界面
				System.out.println("===首次进入界面，走引导界面");
				Intent mIntent = new Intent(SplashActivity.this,
						GuideActivity.class);
				startActivity(mIntent);
				// Finished by class here, whereas the main path finishes this instance.
				application.finishActivity(SplashActivity.class);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 跳转到主界面
	 * */
	private void RedirectMainActivity() {
		// 解析启动页是否是从推送而来
		Intent intent = new Intent();
		// Passes the push flag of the launch intent on to TabMain, defaulting to false.
		intent.putExtra("isFromPush", getIntent().getBooleanExtra("isFromPush",
				false));
		intent.putExtra("isEnterUserCenter", isEnterUserCenter);
		intent.setClass(SplashActivity.this, TabMain.class);
		startActivity(intent);
		application.finishActivity(SplashActivity.this);
		
	}

	/**
	 * 根据不同的参数做处理
	 */
	private void setParams(ParamResult result) {
			// Called from UpdateVersionTask.doInBackground, so it runs off the main thread.
			MyApplication application = (MyApplication) getApplication();
			// 防止错加入null
			if (!StringUtils.isNotEmpty(application.getRootUrl())) {
				application.setRootUrl("http://www.app.example/");
				application.setVerifyCodeUseful(60);
			}
			// Server values apply only for ret "0" with a list. Each entry is matched by type, and
			// ThirdToSetPwd and unknown types change nothing.
			if (result != null && result.getList() != null
					&& result.getRet().equals("0")) {
				application.setParams(true);
				for (ParamInfo info : result.getList()) {
					if (info.getType().equals("SocketURL")) {
						// An empty socket value is replaced by a fixed default host before it is
						// stored in preferences. Likewise, a non-numeric verify-code value below
						// falls back to 60.
						ConfigHelper.SetSharePReferencesValue(info.getType(),
								StringUtils.isNotEmpty(info.getValue()) ? info
										.getValue() : "192.168.1.7:6969", 0, this);
					} else if (info.getType().equals("VerifyCodeUseful")) {
						application.setVerifyCodeUseful(StringUtils.SafeInt(
								info.getValue(), 60));
					} else if (info.getType().equals("ThirdToSetPwd")) {

					} else if (info.getType().equals("GetRootUrl")) {
						// 获取defineurl之后，需要添加一个/
						application.setRootUrl(StringUtils.isNotEmpty(info
								.getValue()) ? info.getValue() + "/" : "http://www.app.example/");
					}
				}
			}
	}

	class UpdateVersionTask extends AsyncTask<Void, Integer, VersionInfo> {

		@Override
		protected VersionInfo doInBackground(Void... params) {
			//获取URL根地址
			ParamResult paramResult = ETFactory.Instance().CreateCompany().GetParam();
			// Applies the server parameters before the version query, within the same background
			// run.
			setParams(paramResult);
			VersionInfoResult result = ETFactory.Instance().CreateAppEnter().GetAppVersion(1, "");
			if (result == null || result.getVersioninfolist() == null
					|| result.getVersioninfolist().size() == 0) {
				return null;
			}
			// Returns the first record of type "1", skipping other types. If there is none, the
			// result is null.
			for (VersionInfo vi : result.getVersioninfolist()) {
				if (vi.getType().equals("1")) {
					return vi;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(VersionInfo result) {
			super.onPostExecute(result);
			if (result == null) {
				isFinishUpdateTask = true;
				new HomeTask("SplashActivityUpdateVersionTask result == null", application);
				DoForward("result null");
			} else {
				manager.newVersionName = result.getVersion();
				manager.downApkUrl = result.getUrl();

				// A compulsory update prompts regardless of the version comparison below.
				if (result.getCompulsory().equals("1")) {// 必须强制更新
					System.out.println("apk必须强制更新");
					isMustUpdate = true;
					showNoticeDialog(result.getRemark());
				} else {
					// Example: server version "12" against installed code 12 forwards, while "13"
					// prompts. An unparsable version becomes 0 and so always forwards.
					int serverCode = StringUtils
							.SafeInt(result.getVersion(), 0);
					int versionCode = AppUtil.getPackageCode(SplashActivity.this);
					if (serverCode <= versionCode) {
						isFinishUpdateTask = true;
						new HomeTask("SplashActivityUpdateVersionTask serverCode <= versionCode", application);
						DoForward("code");
					} else {
						manager.IsMustUpdate = isMustUpdate;
						// After the user cancelled an optional download, the re-run check lands
						// here and forwards instead of prompting again.
						if (!isShowAgain) {
							isFinishUpdateTask = true;
							new HomeTask("SplashActivityUpdateVersionTask !isShowAgain", application);
							DoForward("showagain");
						} else {
							showNoticeDialog(result.getRemark());
						}
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	// 弹出对话框(有新版本的情况)
	public void showNoticeDialog(String msg) {
		// 构造对话框
		// 更新
		if ((builder != null && builder.isShowing()) || (manager != null&&manager.mDownloadDialog!=null&&manager.mDownloadDialog.isShowing()))
			return;
		if (isMustUpdate) {// 必须更新
		}
		// The early return above skips this while either dialog is showing, so re-runs of the
		// check don't stack dialogs.
		builder = new UpdateDialog(SplashActivity.this);
		builder.setCancelable(false);
		builder.setUpdateContent(msg);
		builder.setPositiveButton("立即更新", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
				// The download dialog's cancel restarts the flow: it posts the runnable again and
				// reruns the check, which forwards an optional update (isShowAgain false) or
				// prompts again for a compulsory one.
				manager.SetCancelOnclick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println("取消下载");
						if (isMustUpdate) {
							isShowAgain = true;
						} else {
							isShowAgain = false;
						}
						manager.CancelDownload();
						mHandler.postDelayed(runnable, 3000);
						uvt = new UpdateVersionTask();
						uvt.execute();
					}
				});
				
				manager.showDownloadDialog();
			}
		});
		builder.setNegativeButton("稍后再说", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				builder.dismiss();
				if (isMustUpdate) {
					// Declining a compulsory update exits the app.
					CommonUtil.exitApp();
				} else {
					isFinishUpdateTask = true;
					new HomeTask("SplashActivityUpdateVersionTask 稍后更新", application);
					DoForward("稍后更新");
				}
			}
		});
		builder.show();
	}

	@Override
	protected void onDestroy() {
		if (uvt != null)
			uvt.cancel(true);
		if (autoLogin != null)
			autoLogin.cancel(true);
		// Drops pending switch messages and the countdown runnable, so no screen is started after
		// destruction.
		mHandler.removeCallbacksAndMessages(null);
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("SplashActivity-onResume");
		// The countdown and login both start only with network. Each resume restarts login,
		// cancelling the previous task.
		if (NetHelper.networkIsAvailable(this)){
			mHandler.postDelayed(runnable,3000);
			if (autoLogin != null)
				autoLogin.cancel(true);
			autoLogin = new AutoLogin();
			autoLogin.execute();
		}
	}
	@Override
	protected void onStart() {
		System.out.println("SplashActivity-onStart");
		super.onStart();
	}
	@Override
	protected void onRestart() {
		System.out.println("SplashActivity-onRestart");
		super.onRestart();
	}
}
