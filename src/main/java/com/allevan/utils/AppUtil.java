package com.allevan.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.allevan.activity.TabMain;
import com.allevan.core.EtuiConfig;

import java.util.List;

public class AppUtil {

	/** True while the guide of this version has not been shown (TabMain marks it shown). */
	public static boolean isFirstEnter(Context context, String className) {
		String value = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE)
				.getString("guide_activity" + GetVersionName(context), "");
		return !"false".equalsIgnoreCase(value);
	}

	public static String GetVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static int getPackageCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Whether the app with this package name is installed. */
	public static boolean checkAPP(Context context, String packageName) {
		try {
			return StringUtils.isNotEmpty(packageName)
					&& context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Whether a network is connected; when not, the user is told so. */
	public static boolean CheckNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		Toast.ToastMessage(context, EtuiConfig.NETSTATES);
		return false;
	}

	/** Whether the top task belongs to the given package. */
	public static boolean IsTopApp(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& packageName.equals(tasks.get(0).topActivity.getPackageName());
	}

	/** Text decoded with the wrong charset shows as replacement characters or stray symbols. */
	public static boolean isMessyCode(String str) {
		if (str == null) {
			return false;
		}
		for (char c : str.toCharArray()) {
			if (c == '\uFFFD' || (Character.isISOControl(c) && !Character.isWhitespace(c))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Forgets the stored login and the chat connection. With isFinish the calling screen closes
	 * and the main tabs return to the home page.
	 */
	public static void DoLogout(Activity activity, boolean isFinish) {
		MyApplication application = (MyApplication) activity.getApplication();
		ConfigHelper.SetSharePReferencesValue("ETlogin2014", null, Context.MODE_PRIVATE, activity);
		ConfigHelper.SetSharePReferencesValue("ETnike2014", null, Context.MODE_PRIVATE, activity);
		ConfigHelper.SetSharePReferencesValue("EThead2014", null, Context.MODE_PRIVATE, activity);
		application.setLogin(false);
		application.setUserLoginResult(null);
		application.setCompanyPower(null);
		TabMain tab = application.getTabMain();
		if (tab != null) {
			tab.stopMsgService();
			if (isFinish) {
				tab.goBackWebHome();
			}
		}
		if (isFinish) {
			activity.finish();
		}
	}
}
