/*
 * Gives the user-center tests a signed-in shopper and small screen helpers. login puts s5user into
 * MyApplication and into the ETlogin2014 preferences that screens read. open and next build
 * screens with Robolectric, and next checks that the expected screen was the one started. tap,
 * row, tagged and find walk view trees depth first, and the first match wins.
 */
package com.allevan.activity.usercenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.StandIn;
import com.allevan.entity.user.UserLoginResult;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user-center tests' shopper (s5user of testdata.json) and the few steps they share. */
final class Buyer {
	static final String NAME = "s5user";

	private Buyer() {
	}

	/** Signs in as the woshare sign-in does and keeps the login where the screens read it. */
	static MyApplication login() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		UserLoginResult r = ETFactory.Instance().CreateUser().GSLogin(NAME, "123456");
		app.setLogin(true);
		app.setUserLoginResult(r);
		app.setIsUserOrCompany(1);
		ConfigHelper.SetSharePReferencesValue("ETlogin2014", ConfigHelper.SetUserJson(NAME, r.getUserid(), r.getNickname(),
				r.getTruename(), r.getUsername(), "", 100, r.getUserid(), "", UserTypeEnum.User, "", "", r.getMobile(), "n", "n",
				"123456"), Context.MODE_PRIVATE, app);
		return app;
	}

	static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
		T a = Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
		// The condition is never true, so this waits out the full 300 limit instead of checking
		// anything.
		StandIn.until(() -> false, 300, true);
		return a;
	}

	/** Opens the screen that a started as the app would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity a, Class<T> c) throws Exception {
		// A screen hosted inside another starts through its parent. When a records nothing, the
		// parent's queue is tried next.
		Intent i = shadowOf(a).getNextStartedActivity();
		if (i == null && a.getParent() != null)
			i = shadowOf(a.getParent()).getNextStartedActivity();
		// Only the next intent is examined, with no waiting. If it is absent or names another
		// screen, the test fails with what was started.
		if (i == null || !c.getName().equals(i.getComponent().getClassName()))
			throw new AssertionError("expected " + c.getSimpleName() + ", started " + i);
		return open(c, i);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void until(java.util.concurrent.Callable<Boolean> done) throws Exception {
		StandIn.until(done, 10000);
	}

	/** Taps the button with this text in the dialog shown last. */
	static void tap(String label) {
		Dialog d = ShadowDialog.getLatestDialog();
		// find matches only a clickable TextView with exactly this text.
		View b = find(d.getWindow().getDecorView(), label);
		if (b == null)
			throw new AssertionError("no " + label + " in the dialog");
		b.performClick();
	}

	/** The view with this id (0: any) whose ET_ORDER_ID tag is the order's id (a row of an order list). */
	static View row(View v, int id, String orderId) {
		// An id of 0 accepts any view id, so this returns the first view in the tree tagged with
		// the order's id.
		return tagged(v, id, com.zenleren.activity.R.id.ET_ORDER_ID, orderId);
	}

	static View tagged(View v, int id, int key, Object value) {
		// equals is called on value, so value must be non-null. A view without the tag just does
		// not match.
		if ((id == 0 || v.getId() == id) && value.equals(v.getTag(key)))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = tagged(((ViewGroup) v).getChildAt(i), id, key, value);
				if (f != null)
					return f;
			}
		return null;
	}

	static View find(View v, String label) {
		// Only the clickable text view itself matches; a clickable container around a plain label
		// does not. contentEquals compares the whole text, not a part of it.
		if (v instanceof TextView && label.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners())
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), label);
				if (f != null)
					return f;
			}
		return null;
	}
}
