/*
 * Drives the company news screens under Robolectric against StandIn, which every test starts from
 * the same JSON data. It covers the public news grid and its detail, likes, a company composing
 * news over three chained screens, title checks, publishing and deleting a draft, and screens left
 * with no answer. Screens does the plumbing: open sets up an activity, follow opens whatever the
 * previous screen started, and row and clickRow find rows by their text. A change made on one
 * screen is checked by reopening the public grid through publicNews.
 */
package com.allevan.activity.company;

import static com.allevan.activity.company.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import java.net.ServerSocket;

import com.allevan.StandIn;
import com.allevan.activity.company.news.CompNewsDetailActivity;
import com.allevan.activity.company.news.NewsCompAddSuccessActivity;
import com.allevan.activity.company.news.NewsImageAddActivity;
import com.allevan.activity.company.news.NewsManagerActivity;
import com.allevan.activity.company.news.NewsTextAddActivity;
import com.allevan.enums.UserTypeEnum;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyNewsTest {
	/**
	 * Runs before each test; companyPublishesAndDeletesADraft stops StandIn midway, so it restarts
	 * StandIn itself with the same file.
	 */
	@Before
	public void start() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
	}

	/**
	 * Opens the public news of company "1" and hands back the grid only once an adapter is set,
	 * because row and clickRow call getAdapter without a null check.
	 */
	private GridView publicNews() throws Exception {
		CompanyNewsActivity news = open(CompanyNewsActivity.class, intent(CompanyNewsActivity.class).putExtra("ETproductcompany2014", "1"));
		GridView grid = news.findViewById(R.id.layout_gridview);
		StandIn.until(() -> grid.getAdapter() != null, 10000);
		return grid;
	}

	@Test
	public void newsListShowsPublishedNewsAndOpensIt() throws Exception {
		GridView grid = publicNews();
		// row returns -1 when no row's text contains the title, so this proves the public list
		// leaves out that unpublished item.
		assertEquals(-1, row(grid, "新品预告"));
		clickRow(grid, "阳光商城五一大促");
		CompanyNewsDetailActivity d = follow((android.app.Activity) grid.getContext(), CompanyNewsDetailActivity.class);
		WebView web = d.findViewById(R.id.layout_webview);
		StandIn.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("全场满减"));
	}

	@Test
	public void aLocalNewsIsLikedOncePerDevice() throws Exception {
		STDedailtActivity d = open(STDedailtActivity.class, intent(STDedailtActivity.class).putExtra("id", "1"));
		Button like = d.findViewById(R.id.rbtnZan);
		StandIn.until(() -> "赞(1)".equals(like.getText().toString()), 10000);
		// The first click raises the count to 2; the second must only bring the already-liked
		// toast.
		like.performClick();
		StandIn.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("赞(2)", like.getText().toString());
		like.performClick();
		StandIn.until(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	@Test
	public void companyAddsAndPublishesNews() throws Exception {
		login("shop1", "123456", UserTypeEnum.Company);
		NewsManagerActivity manager = open(NewsManagerActivity.class, intent(NewsManagerActivity.class));
		// Each follow checks that the expected activity was started before opening it: add leads
		// to the image screen, whose OK leads to the text screen.
		manager.findViewById(R.id.layout_btn_add).performClick();
		NewsImageAddActivity image = follow(manager, NewsImageAddActivity.class);
		image.findViewById(R.id.layout_btn_ok).performClick();
		NewsTextAddActivity text = follow(image, NewsTextAddActivity.class);
		((EditText) text.findViewById(R.id.layout_et_title)).setText("夏装上新通知");
		((EditText) text.findViewById(R.id.layout_et_content)).setText("夏季新款到店，欢迎选购。");
		((CheckBox) text.findViewById(R.id.switchbutton)).setChecked(true);
		text.findViewById(R.id.layout_btn_ok).performClick();
		NewsCompAddSuccessActivity done = follow(text, NewsCompAddSuccessActivity.class);
		assertEquals("发布成功！", ((TextView) done.findViewById(R.id.news_text_success)).getText().toString());

		// The manager's list is taken before the success screen's button is pressed, so the wait
		// below watches that same list reload.
		ListView all = ((ViewPager) manager.findViewById(R.id.pager)).findViewById(R.id.list);
		done.findViewById(R.id.layout_btn_add).performClick();
		// One press on the success screen must finish all three compose screens at once.
		assertTrue(done.isFinishing() && image.isFinishing() && text.isFinishing());
		StandIn.until(() -> all.getAdapter() != null && row(all, "夏装上新通知") >= 0, 10000);
		assertTrue(row(publicNews(), "夏装上新通知") >= 0);
	}

	@Test
	public void newsTitleMustHaveThreeCharacters() throws Exception {
		login("shop1", "123456", UserTypeEnum.Company);
		NewsTextAddActivity text = open(NewsTextAddActivity.class, intent(NewsTextAddActivity.class));
		((EditText) text.findViewById(R.id.layout_et_title)).setText("上新");
		text.findViewById(R.id.layout_btn_ok).performClick();
		assertEquals("标题内容为3-50个字符", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(text).getNextStartedActivity());
	}

	@Test
	public void companyPublishesAndDeletesADraft() throws Exception {
		login("shop1", "123456", UserTypeEnum.Company);
		// Draft 21 of company 1 loads with its left button reading publish, the state the steps
		// below rely on.
		CompNewsDetailActivity d = open(CompNewsDetailActivity.class,
				intent(CompNewsDetailActivity.class).putExtra("etnewsdetailidkey2014", "21").putExtra("etnewsdetailcompidkey2014", "1"));
		Button publish = d.findViewById(R.id.layout_btn_bottom_left);
		StandIn.until(() -> publish.getText().toString().equals("发布"), 10000);
		// With no answer (the server down) the publishing fails and says so.
		StandIn.stop();
		publish.performClick();
		StandIn.until(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// Restarted on the same file, the server answers the second click; the label turns to
		// cancel-publish and the draft shows in the public grid.
		StandIn.start("src/test/resources/testdata.json");
		publish.performClick();
		StandIn.until(() -> publish.getText().toString().equals("取消发布"), 10000);
		assertTrue(row(publicNews(), "会员日预告") >= 0);

		// Delete asks for confirmation; once confirmed, the detail finishes with the deleted toast
		// and the title is gone from the public list.
		d.findViewById(R.id.layout_btn_bottom_right).performClick();
		tapDialog("确定");
		StandIn.until(d::isFinishing, 10000);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, row(publicNews(), "会员日预告"));
	}

	@Test
	public void newsManagementLeftWithoutAnAnswerStaysUp() throws Exception {
		login("shop1", "123456", UserTypeEnum.Company);
		// The manager closed while its lists still load, and then they fail.
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			Robolectric.buildActivity(NewsManagerActivity.class, intent(NewsManagerActivity.class)).setup().pause().stop().destroy();
		}
		// The same always-false call that ends every open() here gives the pending loads time to
		// fail after the activity is gone; the test only needs nothing to throw.
		StandIn.until(() -> false, 1000, true);
		// A detail that did not load: publish and delete have nothing to act on.
		StandIn.stop();
		CompNewsDetailActivity d = open(CompNewsDetailActivity.class,
				intent(CompNewsDetailActivity.class).putExtra("etnewsdetailidkey2014", "21").putExtra("etnewsdetailcompidkey2014", "1"));
		// With StandIn stopped the detail never loads, so both clicks must do nothing; a raised
		// delete confirmation would be the latest dialog, showing.
		d.findViewById(R.id.layout_btn_bottom_left).performClick();
		d.findViewById(R.id.layout_btn_bottom_right).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
