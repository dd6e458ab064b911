package com.allevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part. Starts the stand-in services with stubs/server/data.json, boots
 * the app from the manifest's launcher activity, lets its timers and tasks run, follows each
 * screen it opens to the main tabs, prints every screen it reaches and saves the last one as
 * target/start.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Activity shown = boot("stubs/server/data.json");
		View root = shown.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/start.png");
	}

	/** Boots the app as its host does and returns the screen on show once the main tabs are up. */
	public static Activity boot(String data) throws Exception {
		StandIn.start(data);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
		Activity screen = show(launch), shown = screen;
		for (int step = 0; step < 10 && !screen.getClass().getSimpleName().equals("TabMain"); step++) {
			final Activity current = screen;
			StandIn.until(() -> shadowOf(current).peekNextStartedActivity() != null || guide(current) != null, 30000);
			ViewPager pager = guide(current);
			if (pager != null) {
				// The guide waits for the user's swipe: turn to its last page, the embedded main tabs.
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				screen = ((ActivityGroup) current).getLocalActivityManager().getActivity("one");
				break;
			}
			shown = screen = show(shadowOf(current).getNextStartedActivity());
		}
		StandIn.until(() -> false, 5000, true);
		print(screen, shown);
		return shown;
	}

	private static ViewPager guide(Activity a) {
		View v = a.getWindow().getDecorView().findViewById(com.zenleren.activity.R.id.guidePages);
		return v instanceof ViewPager && ((ViewPager) v).getAdapter() != null ? (ViewPager) v : null;
	}

	private static Activity show(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(c, intent).setup().get();
		StandIn.until(() -> false, 3000, true);
		print(a, a);
		return a;
	}

	private static void print(Activity a, Activity shown) {
		System.out.println("== screen: " + a.getClass().getName());
		TextView title = a.findViewById(com.zenleren.activity.R.id.tv_title);
		System.out.println("   title: " + (title != null ? title.getText() : a.getTitle()));
		Set<String> texts = new LinkedHashSet<String>();
		walk(shown.getWindow().getDecorView(), texts, "text: ");
		for (String t : texts)
			System.out.println("   " + t);
	}

	private static void walk(View v, Set<String> out, String kind) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			out.add("list " + a(v) + ": " + (list.getAdapter() == null ? 0 : list.getAdapter().getCount()) + " rows");
			kind = "  row: ";
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(kind + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				walk(((ViewGroup) v).getChildAt(i), out, kind);
	}

	private static String a(View v) {
		return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
	}
}
