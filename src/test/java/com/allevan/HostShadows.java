package com.allevan;

import android.app.Activity;
import android.app.Service;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.TabHost;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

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
	public static class RealActivityGroup extends RealParent {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	/** An activity embedded in a tab has the tab screen as its parent (Robolectric's shadow keeps its own null one). */
	@Implements(Activity.class)
	public static class RealParent extends ShadowActivity {
		@RealObject
		Activity real;

		@Implementation
		protected Activity getParent() {
			return ReflectionHelpers.getField(real, "mParent");
		}
	}

	/**
	 * Binding a service of the app creates it and hands its own binder to the connection, as the
	 * device does (Robolectric hands a null binder unless told otherwise).
	 */
	@Implements(className = ShadowContextImpl.CLASS_NAME)
	public static class RealBind extends ShadowContextImpl {
		private static Object app;
		private static Service last;

		@Implementation
		@SuppressWarnings("unchecked")
		protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
			ComponentName c = service.getComponent();
			if (c != null && app != RuntimeEnvironment.getApplication()) {
				app = RuntimeEnvironment.getApplication();
				try {
					Service s = last = Robolectric.buildService((Class<Service>) Class.forName(c.getClassName()), service).create().get();
					IBinder b = s.onBind(service);
					Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(c, b);
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
			return super.bindService(service, conn, flags);
		}

		/** The process ends: the service bound in it is destroyed. */
		public static void endService() {
			if (last != null)
				last.onDestroy();
			last = null;
		}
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

	/**
	 * A new test is a new app process. Before Robolectric readies the next test's app (its main looper
	 * then runs what is queued before that app exists), the process of the test before ends as on a
	 * device: its bound service is destroyed (its socket threads stop), its image loader stops, its
	 * timers are cancelled, what still runs its code (tasks, loads) runs out, the uncaught-exception
	 * handler is the platform's again, and the stand-in services start afresh with the next test's data.
	 */
	public static class ProcessEnd implements TestEnvironmentLifecyclePlugin {
		private static final Thread.UncaughtExceptionHandler PLATFORM = Thread.getDefaultUncaughtExceptionHandler();
		private static final String[] APP = { "com.allevan.", "com.zenleren.", "com.melvirex.", "com.zq.", "org.ksoap2.",
				"com.nostra13.", "cn.sharesdk." };

		@Override
		public void onSetupApplicationState() {
			RealBind.endService();
			if (ImageLoader.getInstance().isInited())
				ImageLoader.getInstance().destroy();
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.getClass().getName().equals("java.util.TimerThread"))
					cancelTimer(t);
			long end = System.currentTimeMillis() + 30000;
			while (running() && System.currentTimeMillis() < end)
				sleep();
			if (running())
				System.err.println("ProcessEnd: app code still running after 30 s: " + Thread.getAllStackTraces().keySet());
			Thread.setDefaultUncaughtExceptionHandler(PLATFORM);
			StandIn.stop();
		}

		/** What Timer.cancel does, for a timer whose owner is gone: no more runs, the thread ends. */
		private static void cancelTimer(Thread t) {
			Object queue = ReflectionHelpers.getField(t, "queue");
			synchronized (queue) {
				ReflectionHelpers.setField(t, "newTasksMayBeScheduled", false);
				ReflectionHelpers.callInstanceMethod(queue, "clear");
				queue.notify();
			}
		}

		/** Whether a thread other than this one is still in the app's code. */
		private static boolean running() {
			for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
				if (e.getKey() != Thread.currentThread())
					for (StackTraceElement f : e.getValue())
						for (String p : APP)
							if (f.getClassName().startsWith(p))
								return true;
			return false;
		}

		private static void sleep() {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
