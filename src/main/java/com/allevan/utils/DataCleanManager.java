/*
 * Each clean method hands one of the app's folders to deleteFilesIn, which empties it depth first.
 */
package com.allevan.utils;

import android.content.Context;

import java.io.File;

/** Removes the files the app keeps, folder by folder; the folders themselves stay. */
public class DataCleanManager {

	public static void cleanInternalCache(Context context) {
		deleteFilesIn(context.getCacheDir());
	}

	public static void cleanExternalCache(Context context) {
		deleteFilesIn(context.getExternalCacheDir());
	}

	public static void cleanFiles(Context context) {
		deleteFilesIn(context.getFilesDir());
	}

	/**
	 * Subfolders are emptied before they are deleted; a null or unreadable folder is skipped.
	 */
	private static void deleteFilesIn(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteFilesIn(file);
			}
			// The result of delete is not checked.
			file.delete();
		}
	}
}
