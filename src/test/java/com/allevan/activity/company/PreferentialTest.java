/*
 * Covers discount cards under Robolectric against StandIn: a company's offer list and detail, a
 * user claiming a card after following the company, and a company account being refused. It also
 * covers the company's card management with its holders, and redeeming a card by code. detail()
 * opens an offer by its int id and waits for its name. Claims are checked afterwards through the
 * product DAO and the member screen.
 */
package com.allevan.activity.company;

import static com.allevan.activity.company.Screens.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.allevan.StandIn;
import com.allevan.activity.ResultByUserActivity;
import com.allevan.activity.company.preferential.CompPreCaptchaActivity;
import com.allevan.activity.company.preferential.CompPreferentialActivity;
import com.allevan.activity.company.preferential.CompPreferentialDetailActivity;
import com.allevan.activity.company.preferential.UserGetCardActivity;
import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferentialTest {
	@Before
	public void start() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
	}

	/**
	 * The offer id travels as an int extra; the name field filling in is taken as the sign that
	 * the offer has loaded.
	 */
	private PreferentDetailActivity detail(int id) throws Exception {
		PreferentDetailActivity d = open(PreferentDetailActivity.class, intent(PreferentDetailActivity.class).putExtra("etpreferentidkey2014", id));
		StandIn.until(() -> ((TextView) d.findViewById(R.id.layout_tv_name)).getText().length() > 0, 10000);
		return d;
	}

	@Test
	public void companyOffersListOpensTheOffer() throws Exception {
		CompanyYouHuiActivity list = open(CompanyYouHuiActivity.class,
				intent(CompanyYouHuiActivity.class).putExtra("ETproductcompany2014", "1").putExtra("ETcompanytitle2014", "优惠中心"));
		GridView grid = list.findViewById(R.id.layout_gridview);
		StandIn.until(() -> grid.getAdapter() != null, 10000);
		clickRow(grid, "数码8折");
		PreferentDetailActivity d = follow(list, PreferentDetailActivity.class);
		StandIn.until(() -> ((TextView) d.findViewById(R.id.layout_tv_name)).getText().toString().equals("数码8折"), 10000);
		// The detail shows the discount and the number of uses that the data gives this offer.
		assertEquals("8折", ((TextView) d.findViewById(R.id.layout_tv_big_num)).getText().toString());
		assertEquals("3次", ((TextView) d.findViewById(R.id.layout_tv_shiyongchishu)).getText().toString());
	}

	@Test
	public void claimingAsksToFollowTheCompanyFirst() throws Exception {
		login("fans21", "123456", UserTypeEnum.User);
		PreferentDetailActivity d = detail(3);
		d.findViewById(R.id.layout_btn_add).performClick();
		// Claiming first asks to follow the company; tapping follow on that dialog must end in the
		// claimed toast.
		StandIn.until(() -> dialogText().contains("领取易惠卡需先关注该商家"), 10000);
		tapDialog("关注");
		StandIn.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		boolean mine = false;
		// Scans every card the DAO returns for user 21 and ORs each title match into mine, so the
		// card's place in the list does not matter.
		for (CompanyPreferentDetail2 p : ETFactory.Instance().CreateProduct().GetMyPreferential("21", -1, 1, 10, "").getPreferential())
			mine |= p.getTitle().equals("订座送凉菜");
		assertTrue(mine);
		// A second claim of the same card is refused with the already-claimed toast.
		d.findViewById(R.id.layout_btn_add).performClick();
		StandIn.until(() -> "您已领取了该易惠卡".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	@Test
	public void companyAccountCannotClaim() throws Exception {
		login("shop1", "123456", UserTypeEnum.Company);
		// The company-account toast is checked right after the click, with no wait.
		detail(2).findViewById(R.id.layout_btn_add).performClick();
		assertEquals("您登陆的是商家账号，请使用用户账号登陆", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void companyManagesItsCards() throws Exception {
		login("shop1", "123456", UserTypeEnum.Company);
		CompPreferentialActivity cards = open(CompPreferentialActivity.class, intent(CompPreferentialActivity.class));
		StandIn.until(() -> cards.findViewById(R.id.tv_name) != null, 10000);
		TextView first = cards.findViewById(R.id.tv_name);
		assertEquals("数码8折", first.getText().toString());
		// Climbs from the first name label to its enclosing layout_content view and clicks that
		// row rather than the label.
		android.view.View row = first;
		while (row.getId() != R.id.layout_content)
			row = (android.view.View) row.getParent();
		row.performClick();
		CompPreferentialDetailActivity d = follow(cards, CompPreferentialDetailActivity.class);
		StandIn.until(() -> ((TextView) d.findViewById(R.id.layout_tv_name)).getText().toString().equals("数码8折"), 10000);
		assertEquals("1", ((TextView) d.findViewById(R.id.tv_card_get_num)).getText().toString()); // the users who hold it
		d.findViewById(R.id.layout_btn).performClick();
		UserGetCardActivity users = follow(d, UserGetCardActivity.class);
		GridView grid = users.findViewById(R.id.layout_gridview);
		StandIn.until(() -> grid.getAdapter() != null, 10000);
		assertTrue(row(grid, "商家粉丝") >= 0);
	}

	@Test
	public void companyRedeemsACardByItsCode() throws Exception {
		login("shop1", "123456", UserTypeEnum.Company);
		CompPreCaptchaActivity c = open(CompPreCaptchaActivity.class, intent(CompPreCaptchaActivity.class));
		((EditText) c.findViewById(R.id.layout_et_code)).setText("000000");
		c.findViewById(R.id.layout_btn_take).performClick();
		CompanyWaitConfirm failed = follow(c, CompanyWaitConfirm.class);
		assertFalse(failed.getIntent().getBooleanExtra("isSuccess", true));

		// A fresh capture screen is opened for the second code.
		c = open(CompPreCaptchaActivity.class, intent(CompPreCaptchaActivity.class));
		((EditText) c.findViewById(R.id.layout_et_code)).setText("212121");
		c.findViewById(R.id.layout_btn_take).performClick();
		CompanyWaitConfirm done = follow(c, CompanyWaitConfirm.class);
		// Code 212121 must redeem the offer named in the result title, and the result reads as
		// consumed.
		assertEquals("消费成功", ((TextView) done.findViewById(R.id.tv_result)).getText().toString());
		assertTrue(((TextView) done.findViewById(R.id.tv_result_title)).getText().toString().contains("数码8折"));
		// The company's next scan of the member's code shows the card with no uses left.
		ResultByUserActivity member = open(ResultByUserActivity.class, intent(ResultByUserActivity.class).putExtra("uid", "21"));
		ViewGroup cards = member.findViewById(R.id.layout_items_pre);
		// User 21 holds one card, and the redemption must leave it with zero uses.
		StandIn.until(() -> cards.getChildCount() == 1, 10000);
		assertEquals("剩余0次", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_leave_count)).getText().toString());
	}
}
