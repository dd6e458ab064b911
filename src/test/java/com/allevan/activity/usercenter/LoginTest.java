/*
 * Drives the log-in, register and password-reset screens, and holds the static helpers the other
 * user-center tests import. tabs starts the test data before building TabMain, so every flow that
 * begins with tabs or login sees the same data. login chains tabs, the person tab, submit, a wait
 * for the log-in screen to finish and back, which hands its result to TabMain; the asserted person
 * tab depends on that last step. open, started and back carry screens forward by Intent, while
 * find, click and shows locate views by their exact visible text.
 */
package com.allevan.activity.usercenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allevan.StandIn;
import com.allevan.activity.TabMain;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log-in, register and password reset through the log-in screen, and the helpers the user-center tests share. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Ids from the woshare package's R class, where the log-in screen's fields live.
	 */
	static final int WO = com.zenleren.woshare.R.id.GSEdtUserName, PW = com.zenleren.woshare.R.id.GSEdtPassword;

	/** The main tabs, as the app starts them. */
	public static TabMain tabs() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
		// setup takes the activity through create, start and resume so its views exist.
		return Robolectric.buildActivity(TabMain.class).setup().get();
	}

	/** Taps the person tab, logs in on the screen it opens and hands its result back; returns the main tabs. */
	public static TabMain login(String name, String pwd) throws Exception {
		TabMain tab = tabs();
		// Checking the person tab is what makes TabMain start the log-in screen.
		tab.rbtbPerson.setChecked(true);
		Intent i = started(tab);
		Activity login = submit(i, name, pwd, com.zenleren.woshare.R.id.GSBtnLogin);
		// The log-in answer arrives asynchronously; the screen finishes only on success, so
		// waiting on isFinishing confirms it.
		StandIn.until(login::isFinishing, 10000);
		back(tab, i, login);
		return tab;
	}

	/**
	 * Returns right after the tap, without waiting for any answer.
	 */
	static Activity submit(Intent i, String name, String pwd, int button) {
		Activity login = open(i);
		((EditText) login.findViewById(WO)).setText(name);
		((EditText) login.findViewById(PW)).setText(pwd);
		login.findViewById(button).performClick();
		return login;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent i) {
		try {
			// The activity class comes from the Intent's component name; an Intent naming an
			// unknown class fails the test through the AssertionError.
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The screen that the given one started last (asserting that it started one). */
	public static Intent started(Activity a) {
		// getNextStartedActivity takes the Intent off the shadow's queue, so a second call returns
		// the activity started after it, not the same one.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull("nothing started", i);
		return i;
	}

	/** Hands a finished screen's result back to the screen that started it. */
	public static void back(Activity caller, Intent started, Activity done) {
		// receiveResult matches the Intent the caller started, so it must be the one started
		// returned.
		shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	public static void waitToast(String text) throws Exception {
		// Only the latest toast is compared, so an earlier toast with this text does not count
		// once another has shown.
		StandIn.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** Taps the visible view showing the text (or its nearest parent that takes taps). */
	public static void click(View root, String text) {
		View v = find(root, text);
		assertNotNull(text, v);
		// Climbs to the first ancestor with a click listener, stopping at the top view of the
		// tree, which is tapped even without one.
		while (!v.hasOnClickListeners() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
	}

	public static void click(Activity a, String text) {
		click(a.getWindow().getDecorView(), text);
	}

	public static void clickDialog(String text) {
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	/**
	 * Depth-first search in child order that prunes any subtree whose root is not VISIBLE, so text
	 * on a hidden row is not found; the first whole-text match wins, so 白色 does not match 白色 M.
	 */
	public static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				View f = find(((ViewGroup) v).getChildAt(k), text);
				if (f != null)
					return f;
			}
		return null;
	}

	public static boolean shows(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text) != null;
	}

	static User stored() {
		// The user saved under the ETlogin2014 preferences; the wrong-password test expects null
		// when log-in failed.
		return ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, RuntimeEnvironment.getApplication());
	}

	MyApplication app;

	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
		// Assumes the test application is a MyApplication, whose isLogin the tests check.
		app = (MyApplication) RuntimeEnvironment.getApplication();
	}

	@Test
	public void logInKeepsTheUserAndThePersonTabShowsIt() throws Exception {
		TabMain tab = login("test", "123456");
		assertTrue(app.isLogin());
		// Log-in stores the account, here user test with id 1.
		assertEquals("1", stored().getUserID());
		assertEquals("test", stored().getUserName());
		assertEquals("person", tab.getTabHost().getCurrentTabTag());
		Activity person = tab.getLocalActivityManager().getCurrentActivity();
		assertTrue(person instanceof IndexActivity);
		TextView name = person.findViewById(R.id.tv_nickname), points = person.findViewById(R.id.tv_integral);
		// Expected points come from the server at test time, so the check holds whatever the data
		// holds.
		String wealth = ETFactory.Instance().CreateUser().GetUserSignCount("1").getWealth();
		StandIn.until(() -> "张三".equals(name.getText().toString()) && wealth.equals(points.getText().toString()), 10000);
	}

	@Test
	public void wrongPasswordShowsTheFailureAndStaysLoggedOut() throws Exception {
		TabMain tab = tabs();
		tab.rbtbPerson.setChecked(true);
		Activity login = submit(started(tab), "test", "bad-pwd", com.zenleren.woshare.R.id.GSBtnLogin);
		waitToast("用户名或密码错误");
		// A failed log-in keeps the screen open for another try.
		assertFalse(login.isFinishing());
		assertFalse(app.isLogin());
		assertNull(stored());
	}

	@Test
	public void cancellingTheLogInGoesBackToTheWebHome() throws Exception {
		TabMain tab = tabs();
		tab.rbtbPerson.setChecked(true);
		Activity login = open(started(tab));
		login.findViewById(com.zenleren.woshare.R.id.GSBtnGoback).performClick();
		assertTrue(login.isFinishing());
		// Going back reports ET_LOGIN_FAIL, and the tabs return to web with main_group hidden.
		assertEquals(EtuiConfig.ET_LOGIN_FAIL.intValue(), shadowOf(login).getResultCode());
		assertEquals("web", tab.getTabHost().getCurrentTabTag());
		assertEquals(View.GONE, tab.findViewById(R.id.main_group).getVisibility());
		assertFalse(app.isLogin());
	}

	@Test
	public void registerMakesAnAccountThatIsLoggedIn() throws Exception {
		tabs();
		// The quick-register prompt opens the log-in screen in its register form.
		Intent i = new Intent(app, LoginWoShareActivity.class).putExtra("ETOPENflag2014", 1);
		// Fields use the woshare ids while the register button comes from the app's own R class.
		Activity reg = submit(i, "newbie", "pw1234", com.zenleren.activity.R.id.btn_register);
		assertEquals("注册", ((TextView) reg.findViewById(com.zenleren.woshare.R.id.tv_title)).getText().toString());
		StandIn.until(reg::isFinishing, 10000);
		assertEquals(EtuiConfig.ET_LOGIN_SUCCESS.intValue(), shadowOf(reg).getResultCode());
		assertEquals("newbie", stored().getUserName());
		// The new account can log in on the server with the same password.
		assertEquals("0", ETFactory.Instance().CreateUser().Login("newbie", "pw1234").getRet());
		// The new account's points: signed in on 0 days, 0 points.
		Activity points = open(new Intent(app, MyIntegralActivity.class));
		StandIn.until(() -> "0".equals(((TextView) points.findViewById(R.id.tv_daysum)).getText().toString()), 10000);
		assertEquals("0", ((TextView) points.findViewById(R.id.tv_integral)).getText().toString());
		// The same name cannot be registered twice.
		Activity again = submit(i, "newbie", "other", com.zenleren.activity.R.id.btn_register);
		waitToast("用户名已存在");
		assertFalse(again.isFinishing());
	}

	@Test
	public void findPasswordBySmsCodeSetsANewPassword() throws Exception {
		// A dedicated account, so changing its password touches no account another test uses.
		assertEquals("0", ETFactory.Instance().CreateUser().Register("forgetful", "old123", "", "forgetful").getRet());
		login("forgetful", "old123");
		Activity find = open(new Intent(app, FindPasswordActivity.class));
		// These two taps reach the code screen, which is read from what the find screen started.
		find.findViewById(R.id.layout_btn_mobile).performClick();
		find.findViewById(R.id.layout_btn_pwd).performClick();
		Activity valid = open(started(find));
		((EditText) valid.findViewById(R.id.layout_et_mobile)).setText("13900000009");
		valid.findViewById(R.id.layout_btn_send_validnumber).performClick();
		waitToast("验证码已发送");
		EditText code = valid.findViewById(R.id.layout_et_validpwd);
		code.setText("000000");
		valid.findViewById(R.id.layout_btn_validnumber).performClick();
		// A wrong code only shows a toast, and the screen stays for another try.
		waitToast("验证码错误");
		// The code the SMS brings (the stand-in's configured one).
		code.setText("123456");
		valid.findViewById(R.id.layout_btn_validnumber).performClick();
		StandIn.until(valid::isFinishing, 10000);
		Intent i = started(valid);
		// The verified mobile number is passed on to the reset screen.
		assertEquals("13900000009", i.getStringExtra("etmobilekey2014"));
		Activity reset = open(i);
		((EditText) reset.findViewById(R.id.layout_et_pwd)).setText("new456");
		((EditText) reset.findViewById(R.id.layout_et_pwd2)).setText("new456");
		reset.findViewById(R.id.layout_btn_register).performClick();
		StandIn.until(reset::isFinishing, 10000);
		assertEquals("修改密码成功，请使用新密码登录", ShadowToast.getTextOfLatestToast());
		assertEquals("0", ETFactory.Instance().CreateUser().Login("forgetful", "new456").getRet());
		// After the reset the new password logs in (ret 0) and the old one is refused (ret -1).
		assertEquals("-1", ETFactory.Instance().CreateUser().Login("forgetful", "old123").getRet());
	}
}
