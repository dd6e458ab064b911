/*
 * Checks a company's public pages under Robolectric against StandIn, started from the same data
 * before each test. It covers the tabbed company page, an unknown company, products down to
 * per-SKU stock, jobs, following a company, favouriting a product, in-page search and guest
 * messages. CompanyActivity hosts its tabs as child activities, so company() waits on the host's
 * current activity. The tests read views from that child and switch tabs with SetTabName. Follow
 * and favourite results are checked twice: on screen and again through the ETFactory DAOs.
 */
package com.allevan.activity.company;

import static com.allevan.activity.company.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allevan.StandIn;
import com.allevan.activity.WebViewActivity;
import com.allevan.core.EtuiConfig;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyTest {
	@Before
	public void start() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
	}

	/**
	 * Opens the given company and returns once the host's current child is CompanyIndexActivity
	 * with its progress bar gone, within 15 seconds.
	 */
	private CompanyActivity company(String id) throws Exception {
		CompanyActivity c = open(CompanyActivity.class, intent(CompanyActivity.class).putExtra("ETproductcompany2014", id));
		StandIn.until(() -> c.getLocalActivityManager().getCurrentActivity() instanceof CompanyIndexActivity
				&& c.getLocalActivityManager().getCurrentActivity().findViewById(R.id.progressBar).getVisibility() == View.GONE, 15000);
		return c;
	}

	/**
	 * The view must be a TextView; an id missing from the layout makes findViewById return null
	 * and this throws a NullPointerException.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void pageShowsItsInfoAndTabs() throws Exception {
		CompanyActivity c = company("1");
		Activity index = c.getLocalActivityManager().getCurrentActivity();
		assertEquals("阳光商城", text(index, R.id.layout_tv_title));
		assertEquals("商家首页", ((RadioButton) c.findViewById(R.id.TabHome)).getText());
		assertEquals("关于我们", ((RadioButton) c.findViewById(R.id.TabScancode)).getText());
		GridView products = index.findViewById(R.id.layout_new_gridview);
		StandIn.until(() -> products.getAdapter() != null, 10000);
		// The data gives company 1 at least three new products; the count is read only after the
		// adapter is set.
		assertTrue(products.getAdapter().getCount() >= 3);
		assertEquals("新品推荐", text(index, R.id.tv_new));
		assertTrue(text(index, R.id.layout_txt_desc_content).contains("综合商城"));
		LinearLayout news = index.findViewById(R.id.layout_information_content);
		// The home page's news block must list something, but never the unpublished item that the
		// public news grid also hides.
		assertTrue(news.getChildCount() > 0);
		for (int i = 0; i < news.getChildCount(); i++)
			assertNotEquals("新品预告", ((TextView) news.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
		LinearLayout jobs = index.findViewById(R.id.layout_jobs);
		assertEquals("销售顾问", ((TextView) jobs.getChildAt(0).findViewById(R.id.item_tv_title)).getText());

		// SetTabName swaps the hosted child activity; the about tab loads its phone number later,
		// hence the wait, while the menu tab's five rows are read at once.
		c.SetTabName("about");
		StandIn.until(() -> c.getLocalActivityManager().getCurrentActivity() instanceof CompanyAboutActivity
				&& text(c.getLocalActivityManager().getCurrentActivity(), R.id.layout_tv_tel).equals("010-1110"), 10000);
		c.SetTabName("menu");
		Activity menu = c.getLocalActivityManager().getCurrentActivity();
		LinearLayout rows = menu.findViewById(R.id.layout_content);
		assertEquals("新品推荐", ((TextView) rows.getChildAt(0).findViewById(R.id.item_tv_name)).getText());
		assertEquals(5, rows.getChildCount());
	}

	@Test
	public void unknownCompanyClosesWithAMessage() throws Exception {
		CompanyActivity c = open(CompanyActivity.class, intent(CompanyActivity.class).putExtra("ETproductcompany2014", "99"));
		// Company 99 is not in the data, so a not-found dialog appears, and confirming it finishes
		// the host.
		StandIn.until(() -> dialogText().contains("不存在"), 10000);
		tapDialog("确定");
		assertTrue(c.isFinishing());
	}

	@Test
	public void productListLeadsToProductDetail() throws Exception {
		CompanyActivity c = company("1");
		Activity index = c.getLocalActivityManager().getCurrentActivity();
		index.findViewById(R.id.layout_tv_product_more).performClick();
		CompanyProductListActivity list = follow(index, CompanyProductListActivity.class);
		GridView grid = list.findViewById(R.id.layout_gridview);
		StandIn.until(() -> grid.getAdapter() != null, 10000);
		clickRow(grid, "纯棉衬衫");
		ProductDetailActivity p = follow(list, ProductDetailActivity.class);
		StandIn.until(() -> text(p, R.id.detail_tv_name).equals("纯棉衬衫"), 10000);
		assertEquals("¥99.00", text(p, R.id.detail_tv_saleprice));
		assertEquals("库存:20件", text(p, R.id.layout_tv_over_count));
		LinearLayout sku = p.findViewById(R.id.layout_sku);
		// The data lists 红色 M (ids 12,3, sold out) first; 蓝色 M (2,3) is matched by whole ids, not inside it.
		for (View b : sku.getTouchables())
			if (((Button) b).getText().toString().equals("蓝色"))
				b.performClick();
		// "2,3" also occurs inside "12,3", so a substring match would land on the sold-out red M;
		// stock of 30 proves the blue M was picked.
		assertEquals("库存:30件", text(p, R.id.layout_tv_over_count));
		// Back from an order the shop has no payment for, the product loads afresh.
		int rows = sku.getChildCount();
		// Calls onActivityResult directly with ET_REQUEST_CODE, ET_NOTPAYTYPE and no intent, so no
		// order screen is needed.
		p.onActivityResult(EtuiConfig.ET_REQUEST_CODE, EtuiConfig.ET_NOTPAYTYPE, null);
		StandIn.until(() -> text(p, R.id.layout_tv_over_count).equals("库存:20件"), 10000);
		// The SKU rows counted before the reload must not be appended a second time.
		assertEquals(rows, sku.getChildCount());
	}

	@Test
	public void jobsListOpensTheJobAndItsDetail() throws Exception {
		CompanyJobActivity jobs = open(CompanyJobActivity.class,
				intent(CompanyJobActivity.class).putExtra("ETproductcompany2014", "1").putExtra("ETcompanytitle2014", "人才招聘"));
		GridView grid = jobs.findViewById(R.id.layout_gridview);
		StandIn.until(() -> grid.getAdapter() != null, 10000);
		clickRow(grid, "销售顾问");
		WebViewActivity web = follow(jobs, WebViewActivity.class);
		assertEquals("http://www.app.example/job/1", web.getIntent().getStringExtra("http://192.168.1.187:1234/"));

		// Job 2 is opened directly by its id extra, to check the detail screen apart from the
		// list.
		CompanyJobDetailActivity d = open(CompanyJobDetailActivity.class, intent(CompanyJobDetailActivity.class).putExtra("etjobidkey2014", "2"));
		StandIn.until(() -> text(d, R.id.item_tv_title).equals("厨师"), 10000);
		assertEquals("负责热菜制作。", text(d, R.id.layout_tv_job_desc));
	}

	@Test
	public void userFollowsAndUnfollowsTheCompany() throws Exception {
		login("fans21", "123456", UserTypeEnum.User);
		Activity index = company("3").getLocalActivityManager().getCurrentActivity();
		Button follow = index.findViewById(R.id.layout_btn_favorite);
		// The follow button keeps its state in its tag: 0 while not followed and 1 after a follow.
		// IsFavCompany for user 21 and company 3 must agree with that tag.
		assertEquals(0, follow.getTag());
		follow.performClick();
		StandIn.until(() -> Integer.valueOf(1).equals(follow.getTag()), 10000);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", ETFactory.Instance().CreateCompany().IsFavCompany("21", 3).getIsfocus());
		follow.performClick();
		StandIn.until(() -> Integer.valueOf(0).equals(follow.getTag()), 10000);
		assertEquals("0", ETFactory.Instance().CreateCompany().IsFavCompany("21", 3).getIsfocus());
	}

	@Test
	public void onlySignedInUsersFollow() throws Exception {
		Activity index = company("3").getLocalActivityManager().getCurrentActivity();
		// Without a sign-in the button shows a sign-in dialog; a company account instead gets a
		// refusal toast, checked right after the click with no wait.
		index.findViewById(R.id.layout_btn_favorite).performClick();
		assertTrue(dialogText().contains("请先登录"));

		login("shop1", "123456", UserTypeEnum.Company);
		index.findViewById(R.id.layout_btn_favorite).performClick();
		assertEquals("您登陆的是商家账号，请使用用户账号登陆", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userFavouritesAProduct() throws Exception {
		login("fans21", "123456", UserTypeEnum.User);
		// The product id extra is an int here, while company ids elsewhere travel as strings.
		ProductDetailActivity p = open(ProductDetailActivity.class, intent(ProductDetailActivity.class).putExtra("ETproductid2014", 3));
		TextView collect = p.findViewById(R.id.tv_collect);
		StandIn.until(() -> collect.getText().toString().equals("收藏"), 10000);
		p.findViewById(R.id.layout_collect).performClick();
		StandIn.until(() -> collect.getText().toString().equals("已收藏"), 10000);
		// After the favourite is stored, IsFavPro for user 21 and product 3 must report "0"
		// through getRet.
		assertEquals("0", ETFactory.Instance().CreateProduct().IsFavPro("21", 3).getRet());
	}

	@Test
	public void searchTabFindsTheCompanysProducts() throws Exception {
		CompanyActivity c = company("1");
		c.SetTabName("search");
		Activity search = c.getLocalActivityManager().getCurrentActivity();
		EditText key = search.findViewById(R.id.layout_et_search);
		key.setText("衬衫");
		// The search starts from an Enter key-down dispatched on the field; the wait then needs at
		// least one result before clickRow.
		key.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
		GridView grid = search.findViewById(R.id.layout_gridview);
		StandIn.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 10000);
		clickRow(grid, "纯棉衬衫");
		assertNotNull(follow(search, ProductDetailActivity.class));
	}

	@Test
	public void guestLeavesTheCompanyAMessage() throws Exception {
		CompanyActivity c = company("1");
		c.SetTabName("words");
		Activity words = c.getLocalActivityManager().getCurrentActivity();
		((EditText) words.findViewById(R.id.et_name)).setText("王小明");
		((EditText) words.findViewById(R.id.layout_et_content)).setText("请问周末营业吗");
		// A message with a name and content but no phone is refused with a toast; adding a mobile
		// number lets the same submit succeed.
		words.findViewById(R.id.layout_btn_submit).performClick();
		assertEquals("请输入固定电话或手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) words.findViewById(R.id.et_mobile)).setText("13900000000");
		words.findViewById(R.id.layout_btn_submit).performClick();
		StandIn.until(() -> "留言提交成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}
}
