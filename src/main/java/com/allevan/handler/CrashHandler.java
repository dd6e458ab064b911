/*
 * init has to run before any crash, since uncaughtException reads the context and application it
 * stores. It keeps the previously installed default handler and puts this single shared instance
 * in its place, so crash handling chains through this class and then back to the platform handler.
 */
package com.allevan.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.allevan.entity.user.User;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Closes the app's screens on each uncaught exception, opens ErrorActivity with the crash text
 * (which sends the report, or saves it for ErrorLogTask when sending fails) and lets the default
 * handler end the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Created eagerly with the class, so getInstance always returns the same object without
	 * locking.
	 */
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;
	private MyApplication application;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context, MyApplication application) {
		this.context = context;
		this.application = application;
		// Saved before the replacement is installed, so that the crash can still be passed on at
		// the end.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// The report's first line records the app version code, device model and SDK level, ahead
		// of the stack trace.
		pw.println("versionCode=" + AppUtil.getPackageCode(context) + " model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
		ex.printStackTrace(pw);
		pw.close();
		application.AppExit();
		// The login extra is false when no user is stored, and user is then 0; otherwise the id
		// passes through SafeInt with 0 as its second argument.
		User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, context);
		// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that may not
		// be an activity itself.
		context.startActivity(new Intent(context, ErrorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("content", sw.toString()).putExtra("login", user != null)
				.putExtra("user", user == null ? 0 : StringUtils.SafeInt(user.getUserID(), 0)));
		// Done last, so that ErrorActivity is requested before the platform handler takes over.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
