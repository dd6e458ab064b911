package com.allevan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.allevan.core.EtuiConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenleren.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

	/** The file the image loader cached for this image (a path below the root url works too), or null. */
	public static String getLocalImagePath(Context context, String imageUrl) {
		if (StringUtils.isEmpty(imageUrl)) {
			return null;
		}
		if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
			imageUrl = ((MyApplication) context.getApplicationContext()).getRootUrl() + imageUrl;
		}
		File file = ImageLoader.getInstance().getDiskCache().get(imageUrl);
		return file != null && file.exists() ? file.getAbsolutePath() : null;
	}

	/** Path of the icon shared with the city channel's pages. */
	public static String getShareIconST(Context context) {
		return getRawFile(context, R.raw.shareicon_st, "shareicon_st.png");
	}

	/** Path of the icon shared with the app's own pages. */
	public static String getShareIconEtui(Context context) {
		return getRawFile(context, R.raw.shareicon_etui, "shareicon_etui.png");
	}

	private static String getRawFile(Context context, int rawId, String name) {
		File file = new File(context.getCacheDir(), name);
		if (!file.exists()) {
			InputStream in = null;
			FileOutputStream out = null;
			try {
				in = context.getResources().openRawResource(rawId);
				out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				FileUtils.closeQuietly(out);
				file.delete();
				return null;
			} finally {
				FileUtils.closeQuietly(out);
				FileUtils.closeQuietly(in);
			}
		}
		return file.getAbsolutePath();
	}

	/** Opens the system cropper on a square picture of 150 x 150; the result comes back under requestCode. */
	public static void startPhotoZoom(Activity activity, Uri uri, int requestCode) {
		startPhotoZoom(activity, uri, requestCode, 1, 1, 150, 150);
	}

	public static void startPhotoZoom(Activity activity, Uri uri, int requestCode, int aspectX, int aspectY,
			int outputX, int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/** The picture at path, decoded at most about 480 px on its longer side; null when unreadable. */
	public static Bitmap getZoomImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int size = Math.max(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (size / options.inSampleSize > 480) {
			options.inSampleSize *= 2;
		}
		return BitmapFactory.decodeFile(path, options);
	}

	/** Saves the bitmap as a JPEG of quality 80 under the app's cache folder on the storage. */
	public static void compressImage(Bitmap bitmap, String fileName) {
		if (bitmap == null) {
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory() + EtuiConfig.CACHE_FILE);
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
