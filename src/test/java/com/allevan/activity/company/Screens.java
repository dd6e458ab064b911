/*
 * Shared plumbing for the company-area tests. login records a DAO sign-in in the preferences and
 * in the application flags that the screens read. open builds an activity through setup, then
 * calls StandIn.until with an always-false condition for 1000 ms. follow takes the intent that an
 * activity or its tab host started and passes it to open. row, clickRow, tapDialog and dialogText
 * find things by their visible text, walking view trees through texts and find.
 */
package com.allevan.activity.company;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.allevan.StandIn;
import com.allevan.entity.user.UserLoginResult;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the company-area tests share: the app's own sign-in bookkeeping, opening screens, the user's taps. */
final class Screens {
	private Screens() {
	}

	static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	static Intent intent(Class<?> c) {
		return new Intent(app(), c);
	}

	/** Signs in through the user DAO and keeps the user as the log-in screen does (LoginWoShareActivity.setLoginResult). */
	static void login(String name, String pwd, UserTypeEnum type) {
		UserLoginResult r = ETFactory.Instance().CreateUser().Login(name, pwd);
		// Builds the same JSON the log-in screen saves; only a company account gets "y" in its
		// slot, and the user id fills both id slots.
		String json = ConfigHelper.SetUserJson(name, r.getUserid(), r.getNickname(), r.getTruename(), r.getUsername(), "", 100,
				r.getUserid(), "", type, "", type == UserTypeEnum.Company ? "y" : "", r.getMobile(), "n", "n", pwd);
		ConfigHelper.SetSharePReferencesValue("ETlogin2014", json, Context.MODE_PRIVATE, app());
		// The application flag is 2 for a company and 1 for a user.
		app().setIsUserOrCompany(type == UserTypeEnum.Company ? 2 : 1);
		app().setLogin(true);
		app().setUserLoginResult(r);
	}

	static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
		T a = Robolectric.buildActivity(c, i).setup().get();
		StandIn.until(() -> false, 1000, true);
		return a;
	}

	/** Opens the screen the given one (or its tab host) asked for, checking that it is the expected one. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from, Class<T> c) throws Exception {
		// A tab's child activity may record its start on the tab host, so both are checked, the
		// child first.
		Activity host = from.getParent() != null ? from.getParent() : from;
		StandIn.until(() -> shadowOf(from).peekNextStartedActivity() != null || shadowOf(host).peekNextStartedActivity() != null, 10000, true);
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null)
			i = shadowOf(host).getNextStartedActivity();
		// Fails when nothing was started or when a different activity was, naming the intent
		// found.
		if (i == null || !c.getName().equals(i.getComponent().getClassName()))
			throw new AssertionError("expected " + c.getSimpleName() + ", got " + i);
		return open(c, i);
	}

	/** The position of the first row showing this text, or -1. */
	static int row(AdapterView<?> list, String text) {
		// Builds a fresh view for each position with a null convertView, gathers all its TextView
		// text and matches by substring, so a title also matches longer text containing it. The
		// adapter must already be set.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder sb = new StringBuilder();
			texts(list.getAdapter().getView(i, null, (ViewGroup) list), sb);
			if (sb.toString().contains(text))
				return i;
		}
		return -1;
	}

	/** Taps the first row showing this text. */
	static void clickRow(AdapterView<?> list, String text) {
		int i = row(list, text);
		if (i < 0)
			throw new AssertionError("no row " + text);
		// Passes a freshly built row view, its position and the adapter's item id, as a real tap
		// would.
		list.performItemClick(list.getAdapter().getView(i, null, (ViewGroup) list), i, list.getAdapter().getItemId(i));
	}

	/** Taps the button with this text on the dialog shown last. */
	static void tapDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Searches the latest dialog's decor view for a Button whose text equals the given text
		// exactly.
		Button b = find(d.getWindow().getDecorView(), text);
		if (b == null)
			throw new AssertionError("no button " + text);
		b.performClick();
	}

	static String dialogText() {
		StringBuilder sb = new StringBuilder();
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null)
			texts(d.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	/**
	 * Depth-first, appending each TextView's text and a newline; Buttons and EditTexts count too,
	 * being TextViews.
	 */
	private static void texts(View v, StringBuilder sb) {
		if (v instanceof android.widget.TextView)
			sb.append(((android.widget.TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), sb);
	}

	private static Button find(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString()))
			return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = find(((ViewGroup) v).getChildAt(i), text);
				if (b != null)
					return b;
			}
		return null;
	}
}
