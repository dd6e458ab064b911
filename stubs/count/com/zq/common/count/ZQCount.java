// Stand-in for the zq usage-counting library: takes the app's count events and records nothing remote (only a log line).
package com.zq.common.count;

import android.content.Context;
import android.util.Log;

public class ZQCount {
	public enum ProjectType {
		Allevan
	}

	public enum EventType {
		START_COUNT, USER_LOGIN_COUNT
	}

	private static final ZQCount INSTANCE = new ZQCount();
	private ProjectType project;

	public static ZQCount getInstance() {
		return INSTANCE;
	}

	public void init(Context context, ProjectType project, boolean debug) {
		this.project = project;
	}

	public void pushEvent(String userId, EventType type) {
		Log.d("ZQCount", project + " " + type + " " + userId);
	}
}
