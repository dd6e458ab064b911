// Stand-in for the zq push SDK: keeps the push configuration and the service's on/off state; no push connection. A push
// handed to receive() while the service runs reaches the app as the SDK delivers it: a broadcast with the configured
// action and the NOTIFICATION_* extras.
package com.zq.push.service;

import android.content.Context;
import android.content.Intent;

import com.zq.push.model.PushInfo;
import com.zq.push.model.PushInfoResult;
import com.zq.push.model.PushServiceInfo;
import com.zq.push.model.PushServiceResult;
import com.zq.push.utils.PushState;
import com.zq.push.utils.ZQPushConfig;

public class ZQPush {
	private static boolean running;

	public static void initZQPush(Context context, PushServiceInfo info, int icon) {
		info.setIcon(icon);
		ZQPushConfig.savePushInfo(context, info);
	}

	/**
	 * Stores the push server address and this client's settings, then starts the service unless the user has switched
	 * new-message pushes (type 99) off. Without an address from the server the stored configuration is kept.
	 */
	public static void getPushAddressAndStartService(Context context, String alias, String action, String clientName,
			int icon, PushServiceResult result, PushInfoResult pushInfoResult) {
		PushServiceInfo info = ZQPushConfig.getPushInfo(context);
		if (result != null && "0".equals(result.getRet())) {
			info = new PushServiceInfo();
			info.setUrl(result.getUrl());
		}
		if (info == null)
			return;
		info.setClientName(clientName);
		info.setAction(action);
		info.setAlias(alias);
		initZQPush(context, info, icon);
		if (pushInfoResult != null && pushInfoResult.getList() != null)
			for (PushInfo p : pushInfoResult.getList())
				if (p.getPushtype() == 99)
					return;
		startPushService(context, true);
	}

	public static void startPushService(Context context, boolean start) {
		running = start && ZQPushConfig.getPushInfo(context) != null;
	}

	public static void stopPushService() {
		running = false;
	}

	/** Binds the alias (the user name) that pushes are addressed to. */
	public static void devBind(Context context, String alias) {
		PushServiceInfo info = ZQPushConfig.getPushInfo(context);
		if (info != null) {
			info.setAlias(alias);
			ZQPushConfig.savePushInfo(context, info);
		}
	}

	/** A push arriving from the push server. */
	public static void receive(Context context, String id, String title, String message, String uri) {
		PushServiceInfo info = ZQPushConfig.getPushInfo(context);
		if (!running || info == null)
			return;
		Intent intent = new Intent(info.getAction());
		intent.setPackage(context.getPackageName());
		intent.putExtra("NOTIFICATION_ID", id);
		intent.putExtra("NOTIFICATION_API_KEY", info.getClientName());
		intent.putExtra("NOTIFICATION_TITLE", title);
		intent.putExtra("NOTIFICATION_MESSAGE", message);
		intent.putExtra("NOTIFICATION_URI", uri);
		context.sendBroadcast(intent);
	}

	/** The PushState switch name of a push type (99 new message, 1 shop, 2 service, 3 system message, 4 sound, 5 vibration). */
	public static String typeToName(int type) {
		switch (type) {
		case 1:
			return "shop";
		case 2:
			return "service";
		case 3:
			return "sysmsg";
		case 4:
			return "sound";
		case 5:
			return "vibration";
		default:
			return "newmsg";
		}
	}

	public static boolean isNotificationEnabled(Context context) {
		return PushState.readState(context, "newmsg");
	}

	/** The app offers no toast switch; the SDK's default is off. */
	public static boolean isNotificationToastEnabled(Context context) {
		return false;
	}

	public static boolean isNotificationSoundEnabled(Context context) {
		return PushState.readState(context, "sound");
	}

	public static boolean isNotificationVibrateEnabled(Context context) {
		return PushState.readState(context, "vibration");
	}

	public static int getNotificationIcon(Context context) {
		PushServiceInfo info = ZQPushConfig.getPushInfo(context);
		return info == null ? 0 : info.getIcon();
	}
}
