package com.allevan.tlogin;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/** Sign-in through QQ (QZone) and Sina Weibo accounts with the sharing SDK. */
public class TokenUtil {
	private static Context context;

	public static void Init(Context c) {
		context = c.getApplicationContext();
	}

	public static Platform getQZone() {
		return ShareSDK.getPlatform(context, "QZone");
	}

	public static Platform getSinaWeibo() {
		return ShareSDK.getPlatform(context, "SinaWeibo");
	}

	/** Authorizes with QQ and fetches the user; the listener gets the outcome. */
	public static void QQToken(PlatformActionListener listener) {
		token(getQZone(), listener);
	}

	public static void SinaToken(PlatformActionListener listener) {
		token(getSinaWeibo(), listener);
	}

	private static void token(Platform platform, PlatformActionListener listener) {
		platform.setPlatformActionListener(listener);
		platform.showUser(null);
	}
}
