/*
 * Static helpers for launching and checking other apps, querying tasks, ending the process,
 * reading the status bar height, and fetching, caching and downloading pictures and files. Cached
 * pictures live in external storage under EtuiConfig.CACHE_FILE. saveBitmap names each one from
 * its url with "/" replaced by "_", while isFileExists and getBitmap take the file name itself, so
 * callers must pass that same replaced form to find a saved picture.
 */
package com.allevan.utils;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.allevan.core.EtuiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommonUtil {

	public static boolean checkApkExist(Context context, String packageName) {
		return AppUtil.checkAPP(context, packageName);
	}

	public static void startAppByPackageName(Context context, String packageName) {
		// With no launch intent for the package nothing happens; NEW_TASK lets a non-activity
		// context start it.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** Whether a task of the package runs an activity of that class, at its bottom or its top. */
	public static boolean getTaskRunning(Context context, String className, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 running tasks are checked.
		for (ActivityManager.RunningTaskInfo info : am.getRunningTasks(100)) {
			if ((info.baseActivity != null && info.baseActivity.getPackageName().equals(packageName)
					&& info.baseActivity.getClassName().equals(className))
					|| (info.topActivity != null && info.topActivity.getPackageName().equals(packageName)
					&& info.topActivity.getClassName().equals(className))) {
				return true;
			}
		}
		return false;
	}

	/** Ends the app's process. */
	public static void exitApp() {
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public static int getStatusBarHeight(Context context) {
		// Looks up the platform dimension by name; 0 when it is not found.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** The picture at url, or null when it cannot be fetched. */
	public static Bitmap getHttpBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Only the connect time is limited, to 15 s.
			conn.setConnectTimeout(15000);
			conn.setDoInput(true);
			InputStream in = conn.getInputStream();
			// decodeStream gives null when the data is not a picture, so null covers that case
			// too.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static File cacheFile(String name) {
		return new File(Environment.getExternalStorageDirectory() + EtuiConfig.CACHE_FILE, name);
	}

	/** Keeps the picture of url in the cache folder, named by url with "/" as "_". */
	public static void saveBitmap(String url, Bitmap bitmap) {
		File file = cacheFile(url.replace("/", "_"));
		// Creates the cache folder on first use.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean isFileExists(String name) {
		return cacheFile(name).exists();
	}

	/** The cached picture of that name, or null. */
	public static Bitmap getBitmap(String name) {
		File file = cacheFile(name);
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	/** Hands the file at url to the system's download manager, saved in the downloads folder. */
	public static void download(Context context, String url) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// The file name is guessed from the url, e.g. ".../app.apk" gives "app.apk".
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, null, null));
		// The notification stays visible after the download completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}
}
