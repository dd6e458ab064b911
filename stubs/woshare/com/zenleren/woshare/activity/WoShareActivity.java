// Stand-in for the woshare sign-in module: a user name / password form that signs in (or registers, then signs in)
// through the app's own user DAO, and binds QQ / Sina Weibo accounts through ShareSDK; results go to the hooks the app
// overrides. Its access token is the user name and its igpd the password, which GSLogin(AccessToken, IgnorePwd) takes
// as IUser.GSLogin(loginId, pwd).
package com.zenleren.woshare.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.allevan.entity.user.UserLoginResult;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.interfaces.IUser;
import com.zenleren.woshare.R;
import com.allevan.utils.StringUtils;

public class WoShareActivity extends Activity {
	protected View goBackButton;
	private EditText userName, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.woshare_login);
		goBackButton = findViewById(R.id.GSBtnGoback);
		userName = (EditText) findViewById(R.id.GSEdtUserName);
		password = (EditText) findViewById(R.id.GSEdtPassword);
		goBackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fail();
			}
		});
		findViewById(R.id.GSBtnLogin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new SignInTask().execute(userName.getText().toString().trim(), password.getText().toString());
			}
		});
		findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new SignInTask().execute(userName.getText().toString().trim(), password.getText().toString(), "register");
			}
		});
	}

	/** 3 binds a QQ account and 4 a Sina Weibo account; 1 shows the form titled for registering, others for log-in. */
	public void InitWoShareView(int openType) {
		if (openType == 3 || openType == 4) {
			Platform p = ShareSDK.getPlatform(this, openType == 3 ? "QZone" : "SinaWeibo");
			p.setPlatformActionListener(new PlatformActionListener() {
				public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
					bindSuccess(platform.getDb().getUserId(), platform.getDb().getUserName(), platform.getDb().getUserIcon());
				}

				public void onError(Platform platform, int action, Throwable t) {
					bindFail();
				}

				public void onCancel(Platform platform, int action) {
					bindFail();
				}
			});
			p.authorize();
			return;
		}
		((TextView) findViewById(R.id.tv_title)).setText(openType == 1 ? "注册" : "登录");
	}

	public void success(String token, String userCode, String igpd) {
		success(token, userCode);
	}

	public void success(String token, String userCode) {
	}

	public void fail() {
	}

	public void bindSuccess(String openId, String nickName, String headImg) {
	}

	public void bindFail() {
	}

	/** Ends the module's web session. */
	public void clearCookies() {
		CookieManager.getInstance().removeAllCookies(null);
	}

	/** Params: user name, password, and "register" to register the account first. */
	private class SignInTask extends AsyncTask<String, Void, UserLoginResult> {
		private String name, pwd, msg = "网络连接失败";

		@Override
		protected UserLoginResult doInBackground(String... params) {
			name = params[0];
			pwd = params[1];
			IUser user = ETFactory.Instance().CreateUser();
			if (params.length > 2) {
				UserResult r = user.Register(name, pwd, "", name);
				if (r == null || !"0".equals(r.getRet())) {
					if (r != null)
						msg = r.getMsg();
					return null;
				}
			}
			return user.Login(name, pwd);
		}

		@Override
		protected void onPostExecute(UserLoginResult result) {
			int ret = result == null ? -1 : StringUtils.SafeInt(result.getRet(), -1);
			if (ret == 0 || ret == -2)
				success(name, result.getUserid(), pwd);
			else
				Toast.makeText(WoShareActivity.this, result == null ? msg : result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
