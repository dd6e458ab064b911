/*
 * Runs the user's claimed-card screens under Robolectric in two tests. The first opens the
 * claimed-card list and one card's detail, with its code. The second has the shop's use of a card
 * confirmed with the pay password, and checks the result both on the screen and through the
 * product service. Both tests sign in first with login, open activities with open, and then wait
 * with until for each asynchronous load before asserting on view text. These helpers are imported
 * statically from Buyer.
 */
package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.Buyer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.allevan.factory.ETFactory;

import com.allevan.activity.company.PreferentDetailActivity;
import com.zenleren.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPreferentialTest {
	@Test
	public void listsTheClaimedCardsAndShowsOneWithItsCode() throws Exception {
		login();
		PreferentialActivity cards = open(PreferentialActivity.class, new Intent());
		// PreferentialActivity keeps its lists as child activities of a LocalActivityManager. The
		// rows therefore live in the current child, the default tab's list, and are searched there
		// rather than in the host.
		Activity all = cards.getLocalActivityManager().getCurrentActivity();
		// The list fills asynchronously, so this waits for a name view to exist; without the wait,
		// the assertions below would run against an empty layout.
		until(() -> all.findViewById(R.id.tv_name) != null);
		assertEquals("满100减20", text(all, R.id.tv_name));
		assertEquals("阳光商城", text(all, R.id.tv_company_name));
		// Picks, among the layout_content rows, the one whose ET_PREFERENT_ID tag is "55" and
		// clicks it. The click must start the detail screen that next returns.
		tagged(all.getWindow().getDecorView(), R.id.layout_content, R.id.ET_PREFERENT_ID, "55").performClick();
		PreferentialDetailActivity card = next(all, PreferentialDetailActivity.class);
		// The verification code is shown only after the detail loads. Waiting for its exact value
		// also makes sure the other detail fields are filled before they are read.
		until(() -> "550055".equals(text(card, R.id.tv_yanzhengma)));
		assertEquals("2024-05-12 12:00:00", text(card, R.id.layout_tv_lingqu)); // when it was claimed
		// The title view's id is taken from com.zenleren.woshare.R, not from the app's R that is
		// imported above.
		assertEquals("满100减20", text(card, com.zenleren.woshare.R.id.tv_title));
		assertEquals("阳光商城", text(card, R.id.layout_tv_name));
		card.findViewById(R.id.layout_btn_detail).performClick();
		// getNextStartedActivity takes the intent started by the detail button. That intent must
		// target the company offer screen PreferentDetailActivity, which is a different class from
		// the PreferentialDetailActivity shown here.
		Intent offer = shadowOf(card).getNextStartedActivity();
		assertEquals(PreferentDetailActivity.class.getName(), offer.getComponent().getClassName());
	}

	/** A shop asks to take a claimed card (the push opens the confirmation); the pay password confirms it. */
	@Test
	public void confirmsTheShopsUseOfACardWithThePayPassword() throws Exception {
		login();
		// The extras under the ET…2014 keys name waiting confirmation 56, its pid 56 and company
		// "1", with type 1. These are the values the confirmation screen loads.
		OrderTakeActivity take = open(OrderTakeActivity.class, new Intent().putExtra("type", 1)
				.putExtra("ETwaitconfirmid2014", "56").putExtra("ETwaitconfirmpid2014", "56").putExtra("ETcompanyidkey2014", "1"));
		EditText pwd = take.findViewById(R.id.layout_et_paypwd);
		// The password box turns visible and the title is filled only after the confirmation
		// loads, so both conditions are awaited together.
		until(() -> pwd.getVisibility() == View.VISIBLE && text(take, R.id.tv_comfirm_title).length() > 0);
		assertEquals("您在 阳光商城 使用了易惠卡：\n满100减20", text(take, R.id.tv_comfirm_title));
		pwd.setText("000000");
		take.findViewById(R.id.layout_btn_take).performClick();
		// The wrong password "000000" must give the error toast and must not use the card. This is
		// why the later checks see exactly one successful use.
		until(() -> "支付密码错误".equals(toast()));
		pwd.setText("555555");
		// Sets the password field as the activity's current focus before the second click on the
		// take button.
		shadowOf(take).setCurrentFocus(pwd);
		take.findViewById(R.id.layout_btn_take).performClick();
		// A successful take is shown by layout_success turning visible.
		until(() -> take.findViewById(R.id.layout_success).getVisibility() == View.VISIBLE);
		assertEquals("消费结果", text(take, R.id.layout_tv_title));
		// The result is read back through the product service rather than from the screen. After
		// one confirmed use, card 56 reports prestatus "1", and at 61 it reports leavefrequency
		// "0".
		assertEquals("1", ETFactory.Instance().CreateProduct().GetUserPreferentialDetail(56).getPreferential().get(0).getPrestatus());
		assertEquals("0", ETFactory.Instance().CreateProduct().GetUserPreferentialDetail(56).getPreferential().get(0).getLeavefrequency());
		take.findViewById(R.id.layout_btn_order).performClick(); // 查看易惠卡: the user's own card
		// The order button opens the user's own card, passing its id 56 as an int extra, not as a
		// string.
		assertEquals(56, shadowOf(take).getNextStartedActivity().getIntExtra("id", 0));
		PreferentialActivity cards = open(PreferentialActivity.class, new Intent());
		// Switching tabs by the tag "due" makes the due list the current child activity, which is
		// read on the next line.
		cards.getTabHost().setCurrentTabByTag("due");
		Activity due = cards.getLocalActivityManager().getCurrentActivity();
		// The used card 56 must appear in the due list. Card 55 was never used, so at 68 it must
		// be absent there.
		until(() -> tagged(due.getWindow().getDecorView(), R.id.layout_content, R.id.ET_PREFERENT_ID, "56") != null);
		assertNull(tagged(due.getWindow().getDecorView(), R.id.layout_content, R.id.ET_PREFERENT_ID, "55"));
	}
}
