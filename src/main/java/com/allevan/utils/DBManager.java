package com.allevan.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenleren.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The region database (tables province, city and district: code and name) that ships as the raw
 * resource "city". It is copied to the app's database folder on first use and opened from there.
 */
public class DBManager {
	private static final String DB_NAME = "city.db";
	private Context context;
	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		File file = context.getDatabasePath(DB_NAME);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			InputStream in = null;
			FileOutputStream out = null;
			try {
				in = context.getResources().openRawResource(R.raw.city);
				out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				file.delete();
			} finally {
				FileUtils.closeQuietly(out);
				FileUtils.closeQuietly(in);
			}
		}
		database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}
}
