/*
 * Robolectric tests of the settings screen reached from the user-centre tab. setUp signs in and
 * refuses binding to BackSocketService. It clears the static IndexActivity.hasPwd, opens TabMain
 * on its person tab, and waits for that flag and for the stored user agreement. It then opens
 * SettingActivity and waits until its version check reports the latest version. The tests drive
 * single rows from there: clearing the cache, logging out, changing the login password, setting
 * the pay password, and viewing the agreement and version notes. Confirmation dialogs are answered
 * by tapping their button text.
 */
package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.Buyer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.allevan.activity.TabMain;
import com.allevan.activity.company.car.Steps;
import com.allevan.chat.socket.BackSocketService;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	MyApplication app;
	TabMain tab;
	SettingActivity settings;

	/** Signed in, the user centre tab opens the settings. */
	@Before
	public void setUp() throws Exception {
		app = login();
		// Robolectric then refuses bindService for this component, so the tab starts without a
		// socket connection.
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, BackSocketService.class));
		// The flag is static, so it is reset here; otherwise the wait below could pass on a value
		// left by an earlier test.
		IndexActivity.hasPwd = false;
		tab = open(TabMain.class, new Intent());
		// Checking the person radio button switches the tab host to the "person" activity that is
		// looked up next.
		tab.rbtbPerson.setChecked(true);
		until(() -> IndexActivity.hasPwd && ConfigHelper.GetUserAgreeByPreference("useragree2014", app) != null);
		tab.getLocalActivityManager().getActivity("person").findViewById(R.id.layout_btn_setting).performClick();
		settings = next(tab, SettingActivity.class);
		until(() -> "已是最新版".equals(text(settings, R.id.layout_tv_update)));
	}

	@Test
	public void clearsTheCache() throws Exception {
		File cached = new File(app.getCacheDir(), "img.tmp");
		// createNewFile returns true only when it creates the file, so the test starts from a new
		// cache file.
		assertTrue(cached.createNewFile());
		settings.findViewById(R.id.layout_clean).performClick();
		// The cache is cleared only after the dialog is confirmed.
		tap("确定");
		assertFalse(cached.exists());
		assertEquals("成功清除缓存", toast());
	}

	@Test
	public void logsOutToTheHomeTab() throws Exception {
		settings.findViewById(R.id.layout_btn_exit).performClick();
		tap("确定");
		assertFalse(app.isLogin());
		// Logging out removes the stored login, so reading it back gives null.
		assertNull(ConfigHelper.GetUserBySharePreference("ETlogin2014", Context.MODE_PRIVATE, app));
		assertTrue(settings.isFinishing());
		// After logout the tab host is back on its "web" tab.
		assertEquals("web", tab.getTabHost().getCurrentTabTag());
	}

	/**
	 * The method fills the old password and the new one twice, then submits, and returns the
	 * screen so callers can wait on its outcome.
	 */
	UpdatePwdActivity changePassword(String old, String pwd) throws Exception {
		settings.findViewById(R.id.layout_loginpwd).performClick();
		UpdatePwdActivity u = next(settings, UpdatePwdActivity.class);
		assertEquals("修改登录密码", text(u, R.id.layout_tv_title));
		((EditText) u.findViewById(R.id.layout_et_oldpwd)).setText(old);
		((EditText) u.findViewById(R.id.layout_et_newpwd)).setText(pwd);
		((EditText) u.findViewById(R.id.layout_et_pwd2)).setText(pwd);
		u.findViewById(R.id.layout_btn_more).performClick();
		return u;
	}

	@Test
	public void aWrongCurrentPasswordIsRefused() throws Exception {
		changePassword("000000", "s5pass77");
		until(() -> "密码错误".equals(toast()));
		// A server login with the new password returns "-1", which shows the password was not
		// changed.
		assertEquals("-1", ETFactory.Instance().CreateUser().Login(NAME, "s5pass77").getRet());
	}

	@Test
	public void changesThePassword() throws Exception {
		UpdatePwdActivity u = changePassword("123456", "s5pass88");
		// The test waits for the success dialog with its confirm button before checking the
		// server.
		until(() -> u.findViewById(R.id.layout_btn_more) != null && Buyer.find(
				org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
		// A server login with the new password now returns "0".
		assertEquals("0", ETFactory.Instance().CreateUser().Login(NAME, "s5pass88").getRet());
		tap("确定");
		assertTrue(u.isFinishing());
	}

	@Test
	public void setsThePayPasswordAfterTheLoginPasswordAndTheSmsCode() throws Exception {
		settings.findViewById(R.id.layout_paypwd).performClick();
		tap("确定");
		// PayPwdActivity first asks for the login password. The same class opens again as the
		// pay-password form once the SMS code is validated.
		PayPwdActivity login = next(settings, PayPwdActivity.class);
		((EditText) login.findViewById(R.id.layout_et_loginpwd)).setText("123456");
		login.findViewById(R.id.layout_btn_login).performClick();
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		MobileVaildActivity valid = next(login, MobileVaildActivity.class);
		valid.findViewById(R.id.layout_btn_send_validnumber).performClick();
		until(() -> "验证码已发送".equals(toast()));
		((EditText) valid.findViewById(R.id.layout_et_validpwd)).setText("123456");
		valid.findViewById(R.id.layout_btn_validnumber).performClick();
		until(() -> shadowOf(valid).peekNextStartedActivity() != null);
		PayPwdActivity form = next(valid, PayPwdActivity.class);
		((EditText) form.findViewById(R.id.layout_et_paypwd)).setText("555555");
		((EditText) form.findViewById(R.id.layout_et_paypwd2)).setText("555555");
		assertTrue(form.findViewById(R.id.layout_btn_add).isShown());
		form.findViewById(R.id.layout_btn_add).performClick();
		until(() -> Steps.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置消费密码成功"));
	}

	@Test
	public void showsTheUserAgreementAndTheVersionNotes() throws Exception {
		settings.findViewById(R.id.layout_agreement).performClick();
		UserAgreementActivity agreement = next(settings, UserAgreementActivity.class);
		until(() -> shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("请遵守平台规则"));
		settings.findViewById(R.id.layout_version).performClick();
		VersionExplainActivity version = next(settings, VersionExplainActivity.class);
		until(() -> shadowOf((WebView) version.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) version.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("首个版本"));
		// Left while the notes still load, the screen takes its loading dialog with it.
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			settings.findViewById(R.id.layout_version).performClick();
			// The screen is built from the Intent that settings started and is run through setup,
			// pause, stop and destroy.
			Robolectric.buildActivity(VersionExplainActivity.class, shadowOf(settings).getNextStartedActivity()).setup().pause().stop().destroy();
		}
		// Destroying the screen mid-load must also dismiss its loading dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
