/*
 * Robolectric tests of the person tab for one signed-in user. setUp signs in through
 * LoginTest.login and keeps the returned TabMain, which only the sign-in test uses. The other
 * tests open screens straight from Intents that carry the extras the calling screens would set.
 * Where a screen hands off to another, the test takes the Intent the first one started, opens it,
 * and passes the outcome back with back. It then checks the label, the stored user and the
 * server's record fetched through ETFactory. Every wait is capped at 10000 ms.
 */
package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.LoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allevan.StandIn;
import com.allevan.activity.TabMain;
import com.allevan.core.EtuiConfig;
import com.allevan.factory.ETFactory;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The person tab's own user (s4user): the order list by status, binding phone and QQ, and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {
	TabMain tab;

	@Before
	public void setUp() throws Exception {
		tab = login("s4user", "123456");
	}

	/** The order list as the order tabs open it for one search type. */
	static Activity orders(String type, String text) throws Exception {
		// The "etorertypekey2014" extra picks which orders are listed; the tests use "0" for all,
		// "1" for unpaid and "4" for awaiting review.
		Activity a = open(new Intent(RuntimeEnvironment.getApplication(), AllOrderActivity.class).putExtra("etorertypekey2014", type));
		// The method returns only once the expected text is shown, so callers assert on a loaded
		// list rather than an empty one.
		StandIn.until(() -> shows(a, text), 10000);
		return a;
	}

	@Test
	public void allOrdersAreListedAndFilteredByStatus() throws Exception {
		Activity all = orders("0", "智能手机");
		for (String t : new String[] { "休闲外套", "待收货", "待付款", "共2件商品", "总价:¥598", "确认收货", "付款" })
			assertTrue(t, shows(all, t));
		Activity unpaid = orders("1", "休闲外套");
		// The unpaid filter drops the phone order that the full list shows, while keeping the
		// jacket order.
		assertFalse(shows(unpaid, "智能手机"));
		Activity toReview = orders("4", "暂时没有您的订单信息！");
		// When no order matches, the empty layout is shown instead of rows.
		assertEquals(View.VISIBLE, toReview.findViewById(R.id.my_empty_layout).getVisibility());
	}

	@Test
	public void changingTheBoundPhoneBySmsCode() throws Exception {
		// As the user info screen opens it for a bound number.
		Activity bind = open(new Intent(RuntimeEnvironment.getApplication(), BindPhineActivity.class).putExtra("etbindmobile", "13800000044"));
		// The update button starts the validation screen; started returns that Intent so the test
		// can open and drive it.
		bind.findViewById(R.id.layout_btn_update).performClick();
		Intent vi = started(bind);
		Activity valid = open(vi);
		((EditText) valid.findViewById(R.id.layout_et_mobile)).setText("13944440000");
		valid.findViewById(R.id.layout_btn_send_validnumber).performClick();
		// The test waits for the send confirmation before typing the code that the validation
		// submits.
		waitToast("验证码已发送");
		((EditText) valid.findViewById(R.id.layout_et_validpwd)).setText("123456");
		valid.findViewById(R.id.layout_btn_validnumber).performClick();
		StandIn.until(valid::isFinishing, 10000);
		assertEquals("您已成功绑定手机", ShadowToast.getTextOfLatestToast());
		// The validation screen's outcome is handed back to the bind screen, which is what
		// refreshes its phone label.
		back(bind, vi, valid);
		assertEquals("13944440000", ((TextView) bind.findViewById(R.id.tv_phone)).getText().toString());
		// The new number must appear in the locally stored user and in the server's record for
		// user 44, not only on screen.
		assertEquals("13944440000", stored().getPhone());
		assertEquals("13944440000", ETFactory.Instance().CreateUser().GetPersonInfo("44").getMobile());
	}

	@Test
	public void bindingAQQAccount() throws Exception {
		Activity bind = open(new Intent(RuntimeEnvironment.getApplication(), BindBlogActivity.class).putExtra("etbindqq", "旧QQ"));
		bind.findViewById(R.id.layout_btn_update_QQ).performClick();
		Intent li = started(bind);
		// The log-in screen in its QQ form signs in through the sharing SDK and hands the account back.
		Activity qq = open(li);
		StandIn.until(qq::isFinishing, 10000);
		back(bind, li, qq);
		StandIn.until(bind::isFinishing, 10000);
		// The bind screen must finish with result code ET_BINDQQ and a "nickname" extra that
		// matches the QQ nickname stored on the server.
		assertEquals(EtuiConfig.ET_BINDQQ.intValue(), shadowOf(bind).getResultCode());
		String nick = shadowOf(bind).getResultIntent().getStringExtra("nickname");
		assertEquals(nick, ETFactory.Instance().CreateUser().GetPersonInfo("44").getQqnickname());
	}

	@Test
	public void signingInAddsTheDailyPoints() throws Exception {
		// The sign-in row sits in the person tab's current embedded activity, and clicking it
		// starts the points screen from the tab.
		tab.getLocalActivityManager().getCurrentActivity().findViewById(R.id.relation_come).performClick();
		Activity points = open(started(tab));
		TextView sum = points.findViewById(R.id.tv_integral), days = points.findViewById(R.id.tv_daysum);
		StandIn.until(() -> "20".equals(sum.getText().toString()), 10000);
		assertEquals("4", days.getText().toString());
		click(points, "签到");
		// Signing in adds 5 points and one day: 20 becomes 25 and 4 becomes 5.
		StandIn.until(() -> "25".equals(sum.getText().toString()), 10000);
		assertEquals("5", days.getText().toString());
		assertTrue(shows(points, "已签到"));
		// After signing in, the sign-in button is disabled.
		assertFalse(points.findViewById(R.id.layout_btn_come).isEnabled());
	}
}
