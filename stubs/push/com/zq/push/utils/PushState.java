// Stand-in for the zq push SDK: the user's push switches (on unless switched off), kept in SharedPreferences.
package com.zq.push.utils;

import android.content.Context;

public class PushState {
	private static final String PREFS = "zq_push_state";
	private static final String[] ORDER = { "newmsg", "shop", "service", "sound", "sysmsg", "vibration" };

	/** The switches in the order new message, shop, service, sound, system message, vibration. */
	public static boolean[] getSettingState(Context context) {
		boolean[] state = new boolean[ORDER.length];
		for (int i = 0; i < ORDER.length; i++)
			state[i] = readState(context, ORDER[i]);
		return state;
	}

	public static boolean readState(Context context, String name) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(name, true);
	}

	public static void writeState(Context context, String name, boolean on) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(name, on).commit();
	}
}
