/*
 * One Robolectric test that follows a won prize. The prize grid loads a single entry, its
 * logistics button opens the parcel screen with the courier's tracking events, and the entry's
 * body opens the user-centre lottery detail and then the lottery itself. Each next call picks up
 * the screen that the previous click started.
 */
package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.Buyer.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.allevan.activity.company.prize.DrawDetailActivity;
import com.allevan.activity.company.prize.UserCenterDrawDetailActivity;
import com.zenleren.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrizeTest {
	@Test
	public void listsTheUsersWinsAndTracksTheParcel() throws Exception {
		login();
		PrizeActivity prizes = open(PrizeActivity.class, new Intent());
		GridView grid = prizes.findViewById(R.id.layout_gridview);
		// The grid must load exactly one prize before its labels are read.
		until(() -> grid.getChildCount() == 1);
		assertEquals("幸运大抽奖", text(prizes, R.id.item_tv_title));
		assertEquals("双人套餐", text(prizes, R.id.tv_name));
		grid.getChildAt(0).findViewById(R.id.layout_btn_wuliu).performClick();
		PackageDetailInfoActivity parcel = next(prizes, PackageDetailInfoActivity.class);
		// The parcel screen's info text carries the tracking number.
		assertTrue(text(parcel, R.id.layout_info).contains("SF1000055"));
		// The courier's site lists the parcel's events, the latest first.
		ListView events = parcel.findViewById(R.id.resultlistview);
		until(() -> events.getAdapter() != null);
		// Each adapter item is a String array whose index 1 holds the event text. Two events are
		// expected, and the delivery receipt comes first.
		assertEquals(2, events.getAdapter().getCount());
		assertEquals("快件已签收，签收人：吴五", ((String[]) events.getAdapter().getItem(0))[1]);
		// The prize's details lead to its lottery.
		grid.getChildAt(0).findViewById(R.id.my_linear).performClick();
		UserCenterDrawDetailActivity won = next(prizes, UserCenterDrawDetailActivity.class);
		// This title id comes from the com.zenleren.woshare R class, not the app's own R.
		until(() -> "幸运大抽奖".equals(text(won, com.zenleren.woshare.R.id.tv_title)));
		won.findViewById(R.id.relation_detail).performClick();
		DrawDetailActivity draw = next(won, DrawDetailActivity.class);
		until(() -> "幸运大抽奖".equals(text(draw, R.id.tv_name)));
	}
}
