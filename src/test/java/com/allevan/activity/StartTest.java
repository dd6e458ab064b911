package com.allevan.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TabHost;
import android.widget.TextView;

import com.allevan.StartApp;
import com.zenleren.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherReachesTabMainFilledFromTheServer() throws Exception {
		Activity shown = StartApp.boot("src/test/resources/testdata.json");
		// A first run passes the guide, whose last page is the main tabs.
		assertEquals(GuideActivity.class, shown.getClass());
		TabMain main = (TabMain) ((GuideActivity) shown).getLocalActivityManager().getActivity("one");
		TabHost tabs = main.getTabHost();
		assertEquals("web", tabs.getCurrentTabTag());
		// The home tab lists the index types that the stand-in serves.
		TextView first = tabs.getCurrentView().findViewById(R.id.tv_index);
		assertEquals("首页", first.getText().toString());
	}
}
