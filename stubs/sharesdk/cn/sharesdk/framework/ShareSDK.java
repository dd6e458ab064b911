// Stand-in for the ShareSDK sharing library: the platforms by name (no network; see Platform).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
	static final String[] NAMES = { "SinaWeibo", "TencentWeibo", "QZone", "Wechat", "WechatMoments" };
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	/**
	 * Only caches the platforms; the real ShareSDK also loads its app configuration.
	 */
	public static void initSDK(Context context) {
		for (String name : NAMES)
			getPlatform(context, name);
	}

	public static Platform getPlatform(Context context, String name) {
		Platform p = platforms.get(name);
		if (p == null)
			platforms.put(name, p = new Platform(context.getApplicationContext(), name));
		return p;
	}

	public static String[] getPlatformNames() {
		return NAMES.clone();
	}
}
