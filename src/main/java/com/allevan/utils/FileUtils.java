package com.allevan.utils;

import java.io.Closeable;
import java.io.IOException;

public class FileUtils {

	/** Closes c, if any, ignoring a failure to close. */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
