package com.allevan;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part (robolectric.properties names these): the device's own tab screens. Robolectric's
 * built-in shadows of TabActivity, TabHost (and its TabSpec) and ActivityGroup keep tab specs in a list and show no
 * tab content; these empty shadows take their place so that Android's real code runs and each tab
 * shows its activity, as on a device.
 */
public final class HostShadows {
	private HostShadows() {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	/**
	 * Robolectric's package manager can't name the SDK sandbox package that Android 15 asks for
	 * whenever LocalActivityManager starts an embedded activity; no activity here is a sandbox one.
	 */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class SandboxAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
