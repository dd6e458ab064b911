/*
 * Robolectric tests for the search screens, using the fixture data that StandIn loads before each
 * test and HomeTest's open, next and text helpers. search fills the keyword field and sends an
 * enter down and up pair, as the keyboard's search key would. results waits until the grid has
 * rows or the empty view shows. row reads a text view from a freshly made row. The tests switch
 * the search type through the popup list or the selIndex extra, then check counts and titles.
 */
package com.allevan.activity;

import static com.allevan.activity.HomeTest.next;
import static com.allevan.activity.HomeTest.open;
import static com.allevan.activity.HomeTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.StandIn;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
	}

	/** Types the keyword and presses the keyboard's search (enter) key, as the user does. */
	static void search(Activity a, String keyword) throws Exception {
		EditText field = a.findViewById(R.id.layout_et_search);
		// The field is clicked before typing, as a user taps it before entering text.
		field.performClick();
		field.setText(keyword);
		// The field is made the activity's current focus, which it would be after a real tap.
		shadowOf(a).setCurrentFocus(field);
		// Both the down and the up action are sent, so a listener reacting to either one sees the
		// key.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	static AdapterView<?> results(SearchActivity a) throws Exception {
		AdapterView<?> grid = a.findViewById(R.id.layout_gridview);
		// Either condition ends the wait, so callers check afterwards which one it was: matches
		// fill the grid, and a search with none shows layout_nocard.
		StandIn.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0
				|| a.findViewById(R.id.layout_nocard).getVisibility() == View.VISIBLE, 5000);
		return grid;
	}

	static String row(AdapterView<?> grid, int i, int title) {
		// The caller names the text view because product and company rows use item_tv_title while
		// news rows use tv_title.
		return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(title)).getText().toString();
	}

	@Test
	public void productSearchListsTheMatchingProducts() throws Exception {
		SearchActivity s = open(SearchActivity.class, null);
		assertEquals("商品", text(s, R.id.layout_tv_title));
		search(s, "衬衫");
		AdapterView<?> grid = results(s);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("纯棉衬衫", row(grid, 0, R.id.item_tv_title));
	}

	@Test
	public void companyAndNewsSearchesFollowTheChosenType() throws Exception {
		SearchActivity s = open(SearchActivity.class, null);
		s.findViewById(R.id.layout_choice).performClick();
		// The type chooser is a PopupWindow; Robolectric's application shadow returns the latest
		// one shown, and its content holds the list.
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1); // 商家
		assertEquals("商家", text(s, R.id.layout_tv_title));
		search(s, "餐厅");
		AdapterView<?> grid = results(s);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("美味餐厅", row(grid, 0, R.id.item_tv_title));
		// The news search of the screen opened with the news type.
		SearchActivity news = open(SearchActivity.class, new Intent().putExtra("selIndex", 3));
		search(news, "五一");
		grid = results(news);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("阳光商城五一大促", row(grid, 0, R.id.tv_title));
	}

	@Test
	public void searchWithoutMatchOrKeywordSaysSo() throws Exception {
		SearchActivity s = open(SearchActivity.class, null);
		search(s, "");
		// An empty keyword only raises this toast; the test never waits for results after it.
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		search(s, "无此商品");
		// The return value is unused because the empty view is read directly, and the call serves
		// only as the wait.
		results(s);
		assertEquals(View.VISIBLE, s.findViewById(R.id.layout_nocard).getVisibility());
		assertEquals("搜索不到相关商品信息！", text(s, R.id.layout_tv_notdata));
	}

	@Test
	public void webHomeSearchShowsNewsAndProducts() throws Exception {
		TabMain tabs = open(TabMain.class, null);
		Activity web = tabs.getLocalActivityManager().getCurrentActivity();
		web.findViewById(R.id.layout_btn_search).performClick();
		NewSearchActivity s = open(NewSearchActivity.class, next(web, NewSearchActivity.class));
		search(s, "衬衫");
		AdapterView<?> products = s.findViewById(R.id.layout_pro_gridview);
		// The product grid is waited on by itself, as this screen keeps products and news in
		// separate grids.
		StandIn.until(() -> products.getAdapter() != null, 5000);
		assertEquals(1, products.getAdapter().getCount());
		assertEquals(View.GONE, s.findViewById(R.id.layout_nocard).getVisibility());
		search(s, "阳光");
		AdapterView<?> news = s.findViewById(R.id.layout_news_gridview);
		StandIn.until(() -> news.getAdapter() != null, 5000);
		assertEquals(1, news.getAdapter().getCount());
		search(s, "无此内容");
		// A search with no match on this screen is recognised only by the empty view becoming
		// visible.
		StandIn.until(() -> s.findViewById(R.id.layout_nocard).getVisibility() == View.VISIBLE, 5000);
	}
}
