package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.Buyer.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.GridView;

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
		until(() -> grid.getChildCount() == 1);
		assertEquals("幸运大抽奖", text(prizes, R.id.item_tv_title));
		assertEquals("双人套餐", text(prizes, R.id.tv_name));
		grid.getChildAt(0).findViewById(R.id.layout_btn_wuliu).performClick();
		PackageDetailInfoActivity parcel = next(prizes, PackageDetailInfoActivity.class);
		assertTrue(text(parcel, R.id.layout_info).contains("SF1000055"));
	}
}
