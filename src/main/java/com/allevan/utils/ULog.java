/*
 * Reads a whole file into a string, decoding its bytes as UTF-8.
 */
package com.allevan.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ULog {

	/** The text of the file (UTF-8), "" when it cannot be read. */
	public static String readFileSdcard(String fileName) {
		try {
			InputStream in = new FileInputStream(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// Bytes are collected before decoding, so a multi-byte character split across two
			// 4096-byte reads still decodes whole.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
