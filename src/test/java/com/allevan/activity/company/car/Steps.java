package com.allevan.activity.company.car;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

import java.util.concurrent.Callable;

/** Steps the car, prize and unit/member tests share: sign in and open screens as the app does. */
public final class Steps {
	private Steps() {
	}

	/** Signs in with the access token and keeps the user as LoginWoShareActivity.setLoginResult does. */
	public static void login(String token) throws Exception {
		StandIn.start("src/test/resources/testdata.json");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		UserLoginResult u = ETFactory.Instance().CreateUser().GSLogin(token, "");
		boolean company = "-2".equals(u.getRet());
		app.setIsUserOrCompany(company ? 2 : 1);
		ConfigHelper.SetSharePReferencesValue("ETlogin2014", ConfigHelper.SetUserJson(token, u.getUserid(), u.getNickname(),
				u.getTruename(), u.getUsername(), "", 100, u.getUserid(), "", company ? UserTypeEnum.Company : UserTypeEnum.User,
				"", "n", u.getMobile(), "n", "n", ""), Context.MODE_PRIVATE, app);
		app.setLogin(true);
		app.setUserLoginResult(u);
	}

	public static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		T a = Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
		StandIn.until(() -> false, 1500, true);
		return a;
	}

	/** The intent of the screen of class c that the app started last. */
	public static Intent started(Class<?> c) throws Exception {
		Intent[] found = new Intent[1];
		StandIn.until(() -> {
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
				if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName()))
					found[0] = i;
			return found[0] != null;
		}, 15000);
		return found[0];
	}

	/** Opens the screen of class c as the app started it. */
	public static <T extends Activity> T next(Class<T> c) throws Exception {
		return open(c, started(c));
	}

	public static void until(Callable<Boolean> done) throws Exception {
		StandIn.until(done, 15000);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Taps the button labelled label in the dialog shown last. */
	public static void tap(String label) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d);
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		d.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (label.equals(((TextView) v).getText().toString())) {
				v.performClick();
				return;
			}
		throw new AssertionError("no " + label + " in the dialog");
	}

	public static boolean hasText(View v, String s) {
		java.util.ArrayList<View> out = new java.util.ArrayList<View>();
		v.findViewsWithText(out, s, View.FIND_VIEWS_WITH_TEXT);
		return !out.isEmpty();
	}

	/** Whether a row of the list shows s (rows as the adapter makes them, laid out or not). */
	public static boolean listed(android.widget.AdapterView<?> l, String s) {
		for (int i = 0; l.getAdapter() != null && i < l.getCount(); i++)
			if (hasText(l.getAdapter().getView(i, null, l), s))
				return true;
		return false;
	}

	/** The first list in v (a dialog's list of choices). */
	public static ListView findList(View v) {
		if (v instanceof ListView)
			return (ListView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = findList(((ViewGroup) v).getChildAt(i));
			if (l != null)
				return l;
		}
		return null;
	}

	/** Picks the row at pos of the list of choices in the dialog shown last. */
	public static void choose(int pos) {
		ListView l = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
	}
}
