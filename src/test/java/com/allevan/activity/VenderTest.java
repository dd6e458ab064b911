/*
 * Robolectric tests for the vender product list, its type picker and the product detail, using the
 * fixture data that StandIn loads before each test. products waits until the grid holds exactly
 * the expected number of rows, so it also checks the count after a filter. The type picker returns
 * its choice as an activity result. Robolectric does not deliver that result by itself, so the
 * first test hands it back to the list with receiveResult.
 */
package com.allevan.activity;

import static com.allevan.activity.HomeTest.next;
import static com.allevan.activity.HomeTest.open;
import static com.allevan.activity.HomeTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.allevan.StandIn;
import com.allevan.activity.vender.VenderDetailActivity;
import com.allevan.activity.vender.VenderProductsActivity;
import com.allevan.activity.vender.VenderTypeActivity;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VenderTest {
	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
	}

	static AdapterView<?> products(VenderProductsActivity a, int count) throws Exception {
		AdapterView<?> grid = a.findViewById(R.id.layout_gridview);
		// An exact count ends the wait, for example 2 rows before filtering and 1 after a type is
		// chosen, so a grid still showing the old rows keeps waiting.
		StandIn.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count, 5000);
		return grid;
	}

	@Test
	public void productsAreFilteredByTheChosenType() throws Exception {
		VenderProductsActivity list = open(VenderProductsActivity.class, null);
		// Before any type is chosen, the type label shows the all-types text.
		assertEquals("全部分类", text(list, R.id.layout_tv_vender_type));
		products(list, 2);
		list.findViewById(R.id.layout_vender_type).performClick();
		Intent pick = next(list, VenderTypeActivity.class);
		VenderTypeActivity types = open(VenderTypeActivity.class, pick);
		ViewGroup content = types.findViewById(R.id.layout_content);
		// The picker lays out the two top types as two children of this container.
		assertEquals(2, content.getChildCount());
		// 数码 has no sub types: choosing it returns it to the list.
		content.getChildAt(1).findViewById(R.id.item_first).performClick();
		// Choosing a type that has no sub types sets result code 11, and the list is given the
		// same code below.
		assertEquals(11, shadowOf(types).getResultCode());
		// receiveResult passes the original request intent, the code and the picker's result
		// intent to the list, as a finishing picker would on a device.
		shadowOf(list).receiveResult(pick, 11, shadowOf(types).getResultIntent());
		AdapterView<?> grid = products(list, 1);
		assertEquals("数码", text(list, R.id.layout_tv_vender_type));
		View item = grid.getAdapter().getView(0, null, grid);
		assertEquals("蓝牙耳机", ((TextView) item.findViewById(R.id.item_tv_title)).getText().toString());
		// The click target is item_layout inside the row, not the row view itself.
		item.findViewById(R.id.item_layout).performClick();
		assertEquals("2", next(list, VenderDetailActivity.class).getStringExtra("id"));
	}

	@Test
	public void typeWithSubTypesOpensThemFirst() throws Exception {
		VenderTypeActivity types = open(VenderTypeActivity.class, null);
		View clothes = ((ViewGroup) types.findViewById(R.id.layout_content)).getChildAt(0);
		clothes.findViewById(R.id.item_first).performClick();
		// A type with sub types does not finish its screen; it shows its item_child panel instead.
		assertFalse(types.isFinishing());
		View shirts = clothes.findViewById(R.id.item_child);
		assertEquals(View.VISIBLE, shirts.getVisibility());
		shirts.findViewById(R.id.item_second).performClick();
		// The chosen sub type comes back as an int type and a string title; here that is 2 and the
		// sub type's name.
		assertEquals(2, shadowOf(types).getResultIntent().getIntExtra("type", -1));
		assertEquals("衬衫", shadowOf(types).getResultIntent().getStringExtra("title"));
	}

	@Test
	public void detailShowsTheProductAndItsMaker() throws Exception {
		VenderDetailActivity detail = open(VenderDetailActivity.class, new Intent().putExtra("id", "2"));
		// The name text stays empty until the detail has loaded, so a non-empty name ends the
		// wait.
		StandIn.until(() -> text(detail, R.id.layout_tv_name).length() > 0, 5000);
		assertEquals("蓝牙耳机", text(detail, R.id.layout_tv_name));
		assertEquals("￥199.00", text(detail, R.id.layout_tv_saleprice));
		assertEquals("销量：5", text(detail, R.id.layout_tv_count));
		assertEquals("QQ：10004", text(detail, R.id.layout_tv_qq));
		detail.findViewById(R.id.layout_btn_contact).performClick();
		// The contact intent has a tel: URI and no component, so the started activity's data is
		// read directly; next would fail on the missing component.
		assertEquals("tel:010-4440", shadowOf(detail).getNextStartedActivity().getData().toString());
		detail.findViewById(R.id.layout_product_info).performClick();
		Intent page = next(detail, WebViewActivity.class);
		assertEquals("http://www.app.example/v/2", page.getStringExtra("http://192.168.1.187:1234/"));
		// The product info page gets the extra what set to "onlyBack", alongside its address.
		assertEquals("onlyBack", page.getStringExtra("what"));
	}
}
