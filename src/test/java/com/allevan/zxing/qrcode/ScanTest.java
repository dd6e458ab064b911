/*
 * Checks what the QR scanner does with each kind of code, running the scanning screen under
 * Robolectric. scan encodes text with the app's own encoder, decodes it in CaptureActivity and
 * returns the intent started for the result. open builds the activity named by that intent. log
 * reads the scan history so the tests can check what was recorded. The covered cases are company,
 * subdomain, unit, news and view links, plain text, other sites and a member's code.
 */
package com.allevan.zxing.qrcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.StandIn;
import com.allevan.activity.ResultActivity;
import com.allevan.activity.ResultByUserActivity;
import com.allevan.activity.SplashActivity;
import com.allevan.activity.TabMain;
import com.allevan.activity.company.CompanyActivity;
import com.allevan.activity.company.CompanyWaitConfirmNumber;
import com.allevan.activity.company.NewCompanyNewsDetailActivity;
import com.allevan.activity.company.car.Steps;
import com.allevan.activity.company.preferential.ScanLookForPreferentActivity;
import com.allevan.dbcon.ScanLogDBHelper;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.zxing.encode.EncodingHandler;
import com.zenleren.activity.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	private Context app;

	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
		app = RuntimeEnvironment.getApplication();
	}

	/** The scanner (as TabMain's scan button opens it) reads a QR code made by the app's own encoder. */
	private Intent scan(String text) throws Exception {
		// The code is drawn at 350 pixels by EncodingHandler before being decoded.
		return scan(EncodingHandler.createQRCode(text, 350));
	}

	private Intent scan(Bitmap picture) throws Exception {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// decode must accept the picture, and the result screen is started asynchronously, so the
		// test waits for it with peek, which does not consume it. getNextStartedActivity then
		// takes it.
		assertTrue(capture.decode(picture));
		StandIn.until(() -> shadowOf(capture).peekNextStartedActivity() != null, 5000);
		return shadowOf(capture).getNextStartedActivity();
	}

	private static Activity open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** The scan log, newest first: type id, shown text and the scanned message of each row. */
	private List<String> log() {
		ScanLogDBHelper db = new ScanLogDBHelper(app);
		List<String> rows = new ArrayList<String>();
		// The cursor and the helper are both closed before returning, and each row becomes
		// "type|content|message".
		Cursor c = db.queryScanLog();
		while (c.moveToNext())
			rows.add(c.getString(c.getColumnIndex("type")) + "|" + c.getString(c.getColumnIndex("content")) + "|"
					+ c.getString(c.getColumnIndex("message")));
		c.close();
		db.close();
		return rows;
	}

	private static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void theAppsCompanyLinkOpensTheCompanyAndIsLogged() throws Exception {
		Intent company = scan("http://qrshop.example/m/company/1");
		assertOpens(CompanyActivity.class, company);
		assertEquals("1", company.getStringExtra("ETproductcompany2014"));
		open(company);
		StandIn.until(() -> !log().isEmpty(), 5000);
		// The log's type column holds the view id R.id.LINKSELF_COM, and the shown text is the
		// company's name.
		assertEquals(R.id.LINKSELF_COM + "|阳光商城|1", log().get(0));
	}

	@Test
	public void aCompanySubdomainIsLookedUpBeforeOpening() throws Exception {
		// The address has no scheme, and the scanner still sends it to a lookup screen before the
		// company opens.
		Intent lookup = scan("sunshop.qrshop.example/m/");
		assertOpens(ProgressDialogSecondDomainName.class, lookup);
		Activity dialog = open(lookup);
		StandIn.until(() -> shadowOf(dialog).peekNextStartedActivity() != null, 5000);
		Intent company = shadowOf(dialog).getNextStartedActivity();
		assertOpens(CompanyActivity.class, company);
		assertEquals("1", company.getStringExtra("ETproductcompany2014"));
	}

	@Test
	public void aUnitLinkThatIsNotFoundSaysSo() throws Exception {
		Intent lookup = scan("http://qrshop.example/m/UnitDetail/99");
		assertOpens(ProgressDialogUnit.class, lookup);
		ProgressDialogUnit dialog = (ProgressDialogUnit) open(lookup);
		StandIn.until(() -> "查询不到相关数据！".equals(dialog.message.getText().toString()), 5000);
		assertEquals(View.GONE, dialog.progressDialog.getVisibility());
		assertNull(shadowOf(dialog).getNextStartedActivity());
		// So does a lookup that fails (the server can't be reached).
		StandIn.stop();
		ProgressDialogUnit failed = (ProgressDialogUnit) open(lookup);
		StandIn.until(() -> "查询不到相关数据！".equals(failed.message.getText().toString()), 5000);
		assertEquals(View.GONE, failed.progressDialog.getVisibility());
		// So does a shop address whose lookup fails, on the screen shown, and its button leaves.
		Activity shop = open(scan("sunshop.qrshop.example/m/"));
		StandIn.until(() -> "查询不到相关数据！".equals(((TextView) shop.findViewById(R.id.message)).getText().toString()), 5000);
		shop.findViewById(R.id.choose).performClick();
		assertTrue(shop.isFinishing());
	}

	@Test
	public void aNewsLinkWithItsIdInThePathOpensTheNews() throws Exception {
		Intent news = scan("http://qrshop.example/m/OtherPlatform/InsidePages/app_messageShow/12");
		assertOpens(NewCompanyNewsDetailActivity.class, news);
		// The last path segment "12" becomes the lineid extra.
		assertEquals("12", news.getStringExtra("lineid"));
	}

	@Test
	public void plainTextIsShownAndLogged() throws Exception {
		Intent result = scan("会员卡号 8866");
		assertOpens(ResultActivity.class, result);
		Activity shown = open(result);
		assertEquals("会员卡号 8866", ((TextView) shown.findViewById(R.id.tv_show)).getText().toString());
		assertEquals("复制文本", ((TextView) shown.findViewById(R.id.btn_goto)).getText().toString());
		// Plain text is logged with the type R.id.LINKTEXT, and the text serves as both the
		// content and the message.
		assertEquals(R.id.LINKTEXT + "|会员卡号 8866|会员卡号 8866", log().get(0));
	}

	/** A company scans the member code of 我的二维码 (test's) and takes the member's card for use. */
	@Test
	public void aCompanyScansAMembersCodeAndUsesTheirCard() throws Exception {
		Steps.login("tk-shop-3");
		// User "1"'s member code is an image address. The image is fetched through URL and decoded
		// into a Bitmap before being scanned.
		String picture = ETFactory.Instance().CreateUser().GetPersonInfo("1").getUsercodeing();
		Intent member = scan(BitmapFactory.decodeStream(new URL(picture).openStream()));
		assertOpens(ResultByUserActivity.class, member);
		assertEquals("1", member.getStringExtra("uid"));
		Activity cards = open(member);
		ViewGroup rows = cards.findViewById(R.id.layout_items_pre);
		StandIn.until(() -> rows.getChildCount() == 1, 5000);
		// The member has exactly one card, and clicking its row opens ScanLookForPreferentActivity
		// for that card.
		rows.getChildAt(0).findViewById(R.id.layout_item).performClick();
		Activity card = open(shadowOf(cards).getNextStartedActivity());
		assertEquals(ScanLookForPreferentActivity.class, card.getClass());
		StandIn.until(() -> "满100减20".equals(((TextView) card.findViewById(R.id.layout_tv_name)).getText().toString()), 5000);
		card.findViewById(R.id.layout_btn_uses).performClick();
		Activity use = open(shadowOf(card).getNextStartedActivity());
		assertEquals(CompanyWaitConfirmNumber.class, use.getClass());
		assertEquals("满100减20", ((TextView) use.findViewById(R.id.tv_content)).getText().toString());
	}

	@Test
	public void anotherSitesLinkIsLoggedWithItsPageTitle() throws Exception {
		Intent result = scan("http://www.example.org/page");
		assertOpens(ResultActivity.class, result);
		open(result);
		// The stand-in answers the page with an image, so the title falls back to the link.
		StandIn.until(() -> !log().isEmpty(), 5000);
		assertEquals(R.id.LINKTEXT + "|http://www.example.org/page|http://www.example.org/page", log().get(0));
	}

	@Test
	public void aViewLinkWithAValueOpensItsScreenAfterTheSplash() throws Exception {
		// A returning user (the guide was seen, as TabMain records it).
		app.getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit()
				.putString("guide_activity" + AppUtil.GetVersionName(app), "false").commit();
		// The system resolves the link by the manifest's filter.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("qrshop://open?value=http://qrshop.example/m/company/1"));
		// resolveActivity matches the qrshop link against the manifest's filters. The test
		// requires that the match is SplashActivity.
		ActivityInfo target = app.getPackageManager().resolveActivity(view, 0).activityInfo;
		assertEquals(SplashActivity.class.getName(), target.name);
		Activity splash = open(view.setClassName(target.packageName, target.name));
		// The splash waits before moving on, hence the long 20000 ms limit.
		StandIn.until(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertOpens(TabMain.class, main);
		Activity tabs = open(main);
		// Opening TabMain with the splash's intent starts CompanyActivity for company "1". This is
		// the company link that the view link carries in its value parameter.
		Intent company = shadowOf(tabs).getNextStartedActivity();
		assertOpens(CompanyActivity.class, company);
		assertEquals("1", company.getStringExtra("ETproductcompany2014"));
	}
}
