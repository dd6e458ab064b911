/*
 * Drives the lottery flows end to end through the screens, using Steps to sign in, open each
 * started screen and wait for loaded text. draw holds the shared path: sign in as tk-lisi-2, give
 * Robolectric a media length and an accelerometer, open a draw's detail page, go on to the shake
 * screen, feed it two sensor readings, then open the result screen it starts. The two user tests
 * build on draw. The dealer test signs in as food2 and walks the company centre's prize, winner
 * and shipping screens. Results between screens are handed back by hand with receiveResult,
 * because Robolectric does not deliver them between separately built activities.
 */
package com.allevan.activity.company.prize;

import static com.allevan.activity.company.car.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.allevan.activity.usercenter.LoginTest;
import com.zenleren.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * Lotteries: a user draws by shaking the phone (testdata.json sets the win chance to 1; lottery
 * 302 has no prizes left), fills out the winner's details, and the dealer sees the winners.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
	/** Opens the draw from its detail page and shakes the phone; returns the result screen. */
	private static CompanyRockResultActivity draw(String lottery, String title) throws Exception {
		// Every draw runs as tk-lisi-2, and the first test later expects lisi in the winners list.
		login("tk-lisi-2");
		// The host's parts: Robolectric plays no media (the draw sound needs a length) and has no accelerometer.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// The accelerometer is added before any screen opens, so the shake screen can find it when
		// it registers for accelerometer events.
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(acc);
		// The draw id goes in under etdrawidkey2014. The wait on tv_name makes sure the detail has
		// loaded before its button is pressed.
		DrawDetailActivity detail = open(DrawDetailActivity.class, new Intent().putExtra("etdrawidkey2014", lottery));
		until(() -> title.equals(text(detail, R.id.tv_name)));
		click(detail, R.id.layout_btn_exit);
		// The returned screen is not used. Opening it is what puts a listener on the sensor
		// manager for the readings below.
		next(CompanyRockActivity.class);
		// A shake: two readings 100 ms apart with a sharp change.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 0, 0, 0 }).build());
		Thread.sleep(100);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 30, 30, 30 }).build());
		// started polls the app's start queue until a CompanyRockResultActivity intent appears,
		// dropping any other intents it passes on the way.
		return open(CompanyRockResultActivity.class, started(CompanyRockResultActivity.class));
	}

	@Test
	public void shakeWinsPrizeAndWinnerFillsOutDetails() throws Exception {
		CompanyRockResultActivity result = draw("301", "看房摇大奖");
		assertEquals("一等奖", text(result, R.id.tv_level));
		assertEquals("空气炸锅", text(result, R.id.tv_name));
		click(result, R.id.myBtn_info);
		// The intent is kept because receiveResult below needs it as the request that the info
		// screen answers.
		Intent toInfo = started(CompanyPrizeInfoActivity.class);
		CompanyPrizeInfoActivity info = open(CompanyPrizeInfoActivity.class, toInfo);
		// Both the address and the follow state arrive after loading, so the test waits for both
		// before it reads the phone.
		until(() -> text(info, R.id.tv_addr).contains("人民路1号") && "已关注".equals(text(info, R.id.tv_collect)));
		assertEquals("13800000002", text(info, R.id.tv_phone));
		click(info, R.id.myBtn);
		// Submitting finishes the info screen. Its result code and intent are then fed to the
		// result screen by hand, which is what fills tv_result2.
		until(info::isFinishing);
		shadowOf(result).receiveResult(toInfo, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		// The message argument is the actual text, so a failure shows what the result screen said.
		assertTrue(text(result, R.id.tv_result2), text(result, R.id.tv_result2).startsWith("恭喜您抽中一等奖，您将获得空气炸锅"));
		// The draw's winners list for that prize now names the winner.
		DrawDetailActivity detail = open(DrawDetailActivity.class, new Intent().putExtra("etdrawidkey2014", "301"));
		until(() -> "看房摇大奖".equals(text(detail, R.id.tv_name)));
		// namelist opens a dialog of the draw's prizes. choose(0) picks its first row, which
		// starts the winners screen.
		click(detail, R.id.namelist);
		choose(0);
		WinnersNamesActivity winners = next(WinnersNamesActivity.class);
		// listed builds rows from the adapter, so it sees lisi even if the grid has not been laid
		// out.
		until(() -> listed(winners.findViewById(R.id.layout_gridview), "lisi"));
	}

	@Test
	public void shakeLosesWhenNoPrizeIsLeft() throws Exception {
		CompanyRockResultActivity result = draw("302", "奖品已抽完");
		// Lottery 302 has nothing left: no level and no info button, only the try-again button.
		assertEquals(View.GONE, result.findViewById(R.id.tv_level).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.myBtn_info).getVisibility());
		assertEquals(View.VISIBLE, result.findViewById(R.id.myBtn_again).getVisibility());
	}

	@Test
	public void dealerFindsWinnersOfEachPrize() throws Exception {
		// The company account's centre on the person tab: its first tile opens the draw manager.
		Activity centre = LoginTest.login("food2", "123456").getLocalActivityManager().getCurrentActivity();
		ViewGroup pages = centre.findViewById(R.id.viewpager);
		// The pager fills its pages after the centre loads; page 0 is the GridView of tiles.
		until(() -> pages.getChildCount() > 0);
		GridView tiles = (GridView) pages.getChildAt(0);
		// performItemClick is given a freshly made view of tile 0, since the grid may not have
		// laid out any children yet.
		tiles.performItemClick(tiles.getAdapter().getView(0, null, tiles), 0, 0);
		CompCenterPrizeManagerActivity manager = next(CompCenterPrizeManagerActivity.class);
		AdapterView<?> draws = manager.findViewById(R.id.layout_gridview);
		until(() -> draws.getAdapter() != null);
		assertEquals("抽奖管理", text(manager, R.id.layout_tv_title));
		// The row's all_layout click target is taken from a view built by the adapter, as the grid
		// may have laid out none.
		View row = draws.getAdapter().getView(0, null, draws);
		assertTrue(listed(draws, "幸运大抽奖"));
		row.findViewById(R.id.all_layout).performClick();
		CompCenterPDetailActivity detail = next(CompCenterPDetailActivity.class);
		AdapterView<?> prizes = detail.findViewById(R.id.layout_gridview);
		// The detail counts as ready only when both prizes are listed. Row 1 is then the second
		// prize, whose send screen is titled 二等奖.
		until(() -> prizes.getAdapter() != null && prizes.getCount() == 2);
		prizes.getAdapter().getView(1, null, prizes).findViewById(R.id.relative_btn).performClick();
		CompCenterPSendActivity send = next(CompCenterPSendActivity.class);
		assertEquals("二等奖", text(send, R.id.layout_tv_title));
		AdapterView<?> winners = send.findViewById(R.id.layout_gridview);
		// A winner marked 未派发 must be listed before its row's send button is pressed.
		until(() -> listed(winners, "未派发"));
		// Dispatching the prize: the carrier from its list, then the waybill number.
		winners.getAdapter().getView(0, null, winners).findViewById(R.id.relative_send).performClick();
		Intent toShip = started(CompCenterPLogisticsActivity.class);
		CompCenterPLogisticsActivity ship = open(CompCenterPLogisticsActivity.class, toShip);
		click(ship, R.id.relative_name);
		Intent toCarriers = started(CompCenterLogisticsItemActivity.class);
		CompCenterLogisticsItemActivity carriers = open(CompCenterLogisticsItemActivity.class, toCarriers);
		ListView list = carriers.findViewById(R.id.city_list);
		until(() -> list.getAdapter() != null);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The carrier pick is handed back to the shipping screen by hand, and that is what fills
		// show_name.
		shadowOf(ship).receiveResult(toCarriers, shadowOf(carriers).getResultCode(), shadowOf(carriers).getResultIntent());
		assertEquals("顺丰速运", text(ship, R.id.show_name));
		// relative_num is tapped before the number is typed, following the user's path to the
		// et_num field.
		click(ship, R.id.relative_num);
		((EditText) ship.findViewById(R.id.et_num)).setText("SF3000001");
		click(ship, R.id.layout_btn_more);
		until(ship::isFinishing);
		// The send screen gets ship's result intent with code 0, and the wait below expects its
		// list to then show the prize as 已派发.
		shadowOf(send).receiveResult(toShip, 0, shadowOf(ship).getResultIntent());
		until(() -> listed(winners, "已派发"));
	}


}
