package com.allevan.dialog;

import android.content.Context;

/** Tells the user a new version is out, with its release notes. */
public class UpdateDialog extends MyAlertDialog {

	public UpdateDialog(Context context) {
		super(context);
		setTitle("发现新版本");
	}

	public void setUpdateContent(String content) {
		setMessageLeft(content);
	}
}
