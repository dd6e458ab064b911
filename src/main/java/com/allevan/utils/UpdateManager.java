/*
 * Runs an app or game download on a background thread and reports to the screen through a
 * main-thread handler. For an app update, showNoticeDialog leads to showDownloadDialog, which
 * builds a progress dialog and starts download with no game key. downloadGame starts the same
 * download keyed by its url, and its progress goes to the game screens instead. Both paths end in
 * finish, which opens the system installer on a completed file. cancelUpdate is shared between the
 * cancel button and the download loop, and it is reset at each start.
 */
package com.allevan.utils;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.allevan.core.EtuiConfig;
import com.allevan.dialog.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads and installs a newer version of the app (newVersionName, downApkUrl, set by the
 * version check) or a game. Files go to the storage's cache folder; setting cancelUpdate stops a
 * running download.
 */
public class UpdateManager {
	public String newVersionName;
	public String downApkUrl;
	public String versionExplain;
	public boolean IsMustUpdate;
	/**
	 * Also stops finish from reporting a failure when the download was cancelled.
	 */
	public boolean cancelUpdate;
	public Dialog mDownloadDialog;
	private Context mContext;
	private MyApplication application;
	private View.OnClickListener cancelListener;
	/**
	 * Created only by showDownloadDialog; only the update path, which has no game key, updates it.
	 */
	private ProgressBar mProgress;
	/**
	 * Bound to the main looper so that progress and finish touch views on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context) {
		mContext = context;
		// The application object must be a MyApplication, or the cast throws ClassCastException.
		application = (MyApplication) context.getApplicationContext();
	}

	public UpdateManager(Context context, Application application) {
		mContext = context;
		this.application = (MyApplication) application;
	}

	/** What the cancel button of the download dialog does; without it the button only cancels. */
	public void SetCancelOnclick(View.OnClickListener listener) {
		cancelListener = listener;
	}

	public void CancelDownload() {
		cancelUpdate = true;
		if (mDownloadDialog != null) {
			mDownloadDialog.dismiss();
		}
	}

	/** Offers the new version with its notes; a refused must-update ends the app. */
	public void showNoticeDialog() {
		final UpdateDialog dialog = new UpdateDialog(mContext);
		// A must-update notice cannot be dismissed with the back button.
		dialog.setCancelable(!IsMustUpdate);
		dialog.setUpdateContent(versionExplain);
		dialog.setPositiveButton("立即更新", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		dialog.setNegativeButton("稍后再说", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (IsMustUpdate) {
					CommonUtil.exitApp();
				}
			}
		});
	}

	/** Shows the download progress and fetches downApkUrl; the finished file is handed to the installer. */
	public void showDownloadDialog() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		mProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
		mProgress.setMax(100);
		layout.addView(mProgress);
		Button cancel = new Button(mContext);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onClick(v);
				} else {
					CancelDownload();
				}
			}
		});
		layout.addView(cancel);
		// Not cancelable, so the cancel button is the only way to leave while downloading.
		mDownloadDialog = new AlertDialog.Builder(mContext).setTitle("正在更新").setView(layout).setCancelable(false).create();
		mDownloadDialog.show();
		cancelUpdate = false;
		// Version "2.1" is saved as app2.1.apk; a null version gives app.apk.
		download(downApkUrl, new File(downloadDir("update"), "app" + StringUtils.SafeString(newVersionName) + ".apk"), null);
	}

	/** Fetches a game's installer, telling the game screens its progress by url ("35%"). */
	public void downloadGame(String type, String url, String name) {
		cancelUpdate = false;
		// The url doubles as the key for progress labels and for the managers entry that finish
		// removes.
		download(url, new File(downloadDir(type), name + ".apk"), url);
	}

	private File downloadDir(String type) {
		// type is appended to CACHE_FILE without a separator of its own.
		File dir = new File(Environment.getExternalStorageDirectory() + EtuiConfig.CACHE_FILE + type);
		dir.mkdirs();
		return dir;
	}

	private void download(final String url, final File file, final String gameKey) {
		new Thread() {
			@Override
			public void run() {
				boolean done = false;
				HttpURLConnection conn = null;
				InputStream in = null;
				FileOutputStream out = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					// May be -1 when the server sends no length; progress then stays at 0.
					int length = conn.getContentLength();
					in = conn.getInputStream();
					out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int count = 0;
					for (int n; !cancelUpdate && (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
						count += n;
						// Long arithmetic avoids int overflow: 5,242,880 of 10,485,760 bytes gives
						// 50.
						progress(gameKey, length > 0 ? (int) (count * 100L / length) : 0);
					}
					out.close();
					in.close();
					// An exception or a cancel leaves done false, so finish gets null.
					done = !cancelUpdate;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					FileUtils.closeQuietly(out);
					FileUtils.closeQuietly(in);
					if (conn != null) {
						conn.disconnect();
					}
				}
				// Called after the streams close, so the installer sees a complete file.
				finish(gameKey, done ? file : null);
			}
		}.start();
	}

	private void progress(final String gameKey, final int percent) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (gameKey == null) {
					mProgress.setProgress(percent);
				} else {
					setGameProgress(gameKey, percent + "%");
				}
			}
		});
	}

	private void finish(final String gameKey, final File file) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (gameKey == null) {
					if (mDownloadDialog != null) {
						mDownloadDialog.dismiss();
					}
				} else {
					if (application.getManagers() != null) {
						application.getManagers().remove(gameKey);
					}
					setGameProgress(gameKey, "下载");
				}
				if (file != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					// Needed because mContext need not be an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				} else if (!cancelUpdate) {
					Toast.ToastMessage(mContext, "下载失败");
				}
			}
		});
	}

	/**
	 * Updates whichever game screens the application has registered; missing ones are skipped.
	 */
	private void setGameProgress(String key, String progress) {
		if (application.getUserGameActivity() != null) {
			application.getUserGameActivity().setProgress(key, progress);
		}
		if (application.getUserGameDetailActivity() != null) {
			application.getUserGameDetailActivity().setProgress(key, progress);
		}
	}
}
