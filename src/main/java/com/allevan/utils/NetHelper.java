/*
 * Reports network availability by delegating to NetworkStateUtils.isConnected.
 */
package com.allevan.utils;

import android.content.Context;

public class NetHelper {

	public static boolean networkIsAvailable(Context context) {
		return NetworkStateUtils.isConnected(context);
	}
}
