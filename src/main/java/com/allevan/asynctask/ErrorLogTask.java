/*
 * Uploads crash logs left in the etuilog folder on external storage and deletes each one the
 * server accepts. The constructor captures the stored login user and the device id. doInBackground
 * then walks the folder and derives a creation time from each crash file's name. It sends that
 * time, the file contents, the user id (or "0" without a user) and the device id through the
 * error-log service.
 */
package com.allevan.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.ULog;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({ "SdCardPath", "SimpleDateFormat" })
public class ErrorLogTask extends AsyncTask<Void, Integer, Void> {

	private String devideId;
	private User user;
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	private DateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public ErrorLogTask(Context context) {
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,context);
		final TelephonyManager phoneMgr = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		devideId = phoneMgr.getDeviceId();
	}

	@Override
	protected Void doInBackground(Void... params) {
		File file = new File("/sdcard/etuilog/");
		if (!file.exists()) {
			return null;
		}
		File[] crashs = file.listFiles();
		if (crashs == null) {
			return null;
		}
		for (int i = 0; i < crashs.length; i++) {
			File crash = crashs[i];
			// Directories and entries that have vanished or can't be read are skipped and left in
			// place.
			if (!crash.isFile() || !crash.exists() || !crash.canRead()) {
				continue;
			}
			String fileName = crash.getPath();
			if(fileName.startsWith("/sdcard/etuilog/etuicrash")){
				String Content = ULog.readFileSdcard(fileName);
				// The timestamp is the text between the first and last dash of the full path. With
				// fewer than two dashes, end is not past start, and the file is neither sent nor
				// deleted.
				int start = fileName.indexOf("-") + 1;
				int end = fileName.lastIndexOf("-");
				if (end > start) {
					String CreateDate = fileName.substring(start, end);
	
					try {
						Date date = formatter.parse(CreateDate);
						CreateDate = formatter2.format(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					UserResult result = ETFactory.Instance().CreateErrorLog()
							.AddErrorLog(user == null ? "0" : user.getUserID(),CreateDate,Content,"2",devideId);
					// Deleting only on a ret of "0" leaves failed uploads in the folder for a
					// later run.
					if (result != null && "0".equals(result.getRet())) {
						crash.delete();
					}
				}
			}
		}
		return null;
	}
}
