/*
 * Shows and hides the soft keyboard through the system input method service, either by toggling
 * its state or by hiding it for the window an edit field is in.
 */
package com.allevan.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

	/** Shows the soft keyboard when hidden, hides it when shown. */
	public static void showOrHidentKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void hidentKeyboard(Activity activity, EditText editText) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The field's window token names the window whose keyboard is hidden.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
