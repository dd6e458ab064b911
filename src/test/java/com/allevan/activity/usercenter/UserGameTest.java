/*
 * One Robolectric test of the game centre: after signing in, the list shows one game. The test
 * climbs from the game's name view to the row tagged with ET_GAME_ID, clicks it, and checks the
 * detail screen's name and download button.
 */
package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.Buyer.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.zenleren.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserGameTest {
	@Test
	public void gameCentreListsTheGamesAndOpensOne() throws Exception {
		login();
		UserGameActivity games = open(UserGameActivity.class, new Intent());
		until(() -> games.findViewById(R.id.tv_name) != null);
		assertEquals("连连看", text(games, R.id.tv_name));
		assertEquals("经典休闲游戏。", text(games, R.id.tv_remark));
		assertEquals("未安装", text(games, R.id.tv_uninstall));
		android.view.View row = games.findViewById(R.id.tv_name);
		// The clickable row is the first ancestor that carries the game-id tag.
		while (row.getTag(R.id.ET_GAME_ID) == null)
			row = (android.view.View) row.getParent();
		row.performClick();
		UserGameDetailActivity game = next(games, UserGameDetailActivity.class);
		assertEquals("连连看", text(game, R.id.tv_name));
		assertEquals("下载", text(game, R.id.btn_controls));
	}
}
