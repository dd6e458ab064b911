/*
 * Checks a company's unit and member screens. These are the public lists opened from a company
 * page with companyID 1, and the company centre's own lists for tk-shop-3. Each test signs in
 * through Steps and opens a list directly with the intent extras the app passes. It then waits for
 * the grid to reach an exact row count and follows a row or the category picker to the next
 * screen. The chosen category is returned to the list by hand with receiveResult.
 */
package com.allevan.activity.unitmember;

import static com.allevan.activity.company.car.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.zenleren.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A company's units and members: lists by category on its page, details, and the company's own management lists. */
@RunWith(RobolectricTestRunner.class)
public class UnitMemberTest {
	/**
	 * Waits until the grid has an adapter and exactly rows entries. A list still at the old count,
	 * such as 2 before the 协会 filter leaves 1, does not pass.
	 */
	private static AdapterView<?> loaded(Activity a, int rows) throws Exception {
		AdapterView<?> grid = a.findViewById(R.id.layout_gridview);
		until(() -> grid.getAdapter() != null && grid.getCount() == rows);
		return grid;
	}

	/** Taps the picture of the row named name, as a user opens an entry. */
	private static void tapRow(AdapterView<?> grid, String name) {
		// Every row whose text contains name gets its picture clicked, not just the first. With no
		// match nothing is clicked, and the following next finds no started screen.
		for (int i = 0; i < grid.getCount(); i++) {
			// Rows are made fresh from the adapter with no recycled view, so this works before the
			// grid is laid out.
			View row = grid.getAdapter().getView(i, null, grid);
			if (hasText(row, name))
				row.findViewById(R.id.item_img).performClick();
		}
	}

	@Test
	public void companyPageListsUnitsByCategoryAndOpensDetail() throws Exception {
		login("tk-test-1");
		UnitListActivity units = open(UnitListActivity.class, new Intent().putExtra("companyID", "1")
				.putExtra("className", "CompanyIndexActivity").putExtra("title", "单位黄页"));
		assertEquals("单位黄页", text(units, R.id.layout_tv_title));
		AdapterView<?> grid = loaded(units, 2);
		assertTrue(listed(grid, "东城商会") && listed(grid, "西城商会"));
		// The category list of units; 协会 narrows the list to its one unit.
		click(units, R.id.layout_type);
		Intent toTypes = started(TypeListActivity.class);
		TypeListActivity types = open(TypeListActivity.class, toTypes);
		assertEquals("单位分类", text(types, R.id.layout_tv_title));
		until(() -> hasText(types.findViewById(R.id.layout_content), "协会"));
		// 会长 shows up later as a member category, so its absence here shows that the unit
		// categories loaded, not the member ones.
		assertFalse(hasText(types.findViewById(R.id.layout_content), "会长"));
		java.util.ArrayList<View> rows = new java.util.ArrayList<View>();
		types.findViewById(R.id.layout_content).findViewsWithText(rows, "协会", View.FIND_VIEWS_WITH_TEXT);
		View row = rows.get(0);
		// The matched view is the label. The loop climbs to its first ancestor with a click
		// listener, which is the category row.
		while (!row.hasOnClickListeners())
			row = (View) row.getParent();
		row.performClick();
		assertEquals(100, shadowOf(types).getResultCode());
		// The picker answered with code 100. That code and its intent go to the unit list, which
		// then shows 协会 in tv_typename and reloads.
		shadowOf(units).receiveResult(toTypes, 100, shadowOf(types).getResultIntent());
		assertEquals("协会", text(units, R.id.tv_typename));
		grid = loaded(units, 1);
		assertTrue(listed(grid, "西城商会"));
		tapRow(grid, "西城商会");
		UnitDetailActivity detail = next(UnitDetailActivity.class);
		until(() -> "西城商会".equals(text(detail, R.id.tv_name)));
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_detail)).getLastLoadDataWithBaseURL().data.contains("西城区商户的联合会"));
	}

	@Test
	public void companyPageListsMembersAndOpensDetail() throws Exception {
		login("tk-test-1");
		MemberListActivity members = open(MemberListActivity.class, new Intent().putExtra("companyID", "1")
				.putExtra("className", "CompanyMenuActivity").putExtra("title", "会员风采"));
		AdapterView<?> grid = loaded(members, 2);
		tapRow(grid, "李秘书长");
		MemberDetailActivity detail = next(MemberDetailActivity.class);
		until(() -> "李秘书长".equals(text(detail, R.id.tv_name)));
		assertEquals("成员详情", text(detail, R.id.layout_tv_title));
	}

	@Test
	public void companyCenterManagesItsOwnUnitsAndMembers() throws Exception {
		login("tk-shop-3");
		// Opened with only className and no companyID, the list shows the centre's unit management
		// (title 单位管理), and its rows open the centre's detail screen.
		UnitListActivity units = open(UnitListActivity.class, new Intent().putExtra("className", "CompanyCenterIndexActivity"));
		assertEquals("单位管理", text(units, R.id.layout_tv_title));
		tapRow(loaded(units, 2), "西城商会");
		CompCenterUnitDetailActivity unit = next(CompCenterUnitDetailActivity.class);
		until(() -> "西城商会".equals(text(unit, R.id.tv_name)));
		// The member list is opened directly with an empty intent; it is given no extras at all.
		CompCenterMemberListActivity members = open(CompCenterMemberListActivity.class, new Intent());
		AdapterView<?> grid = loaded(members, 2);
		assertTrue(listed(grid, "王会长") && listed(grid, "李秘书长"));
		click(members, R.id.layout_type);
		CompCenterTypeListActivity types = next(CompCenterTypeListActivity.class);
		assertEquals("成员分类", text(types, R.id.layout_tv_title));
		until(() -> hasText(types.findViewById(R.id.layout_content), "会长"));
	}
}
