/*
 * Robolectric tests of booking a restaurant seat. seatFromTheMenu walks from the brand tab to the
 * restaurant's menu tab and into SeatAddActivity, moves to a day that has seats and fills the
 * form. The two tests then book with dishes, through FoodAddActivity and MyFoodActivity, or
 * without them; both end on OrderPayActivity. pickDay drives the date picker dialog, and row
 * climbs from a labelled view to the enclosing row that holds a given child id. The seat screen
 * stays alive under later screens, so the seat-only test returns to it to try a second booking and
 * other days.
 */
package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.Buyer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.allevan.activity.BrandActivity;
import com.allevan.activity.TabMain;
import com.allevan.activity.company.CompanyActivity;
import com.zenleren.activity.R;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Booking a seat, with or without dishes, from the restaurant's 订座点菜 menu row to the order's payment. */
@RunWith(RobolectricTestRunner.class)
public class SeatTest {
	/** 品牌 → 美味餐厅 → 菜单 → 订座点菜, signed in; the date picker starts today, which has no seats. */
	private static SeatAddActivity seatFromTheMenu() throws Exception {
		TabMain tabs = LoginTest.login(NAME, "123456");
		tabs.findViewById(R.id.TabBrand).performClick();
		BrandActivity brands = next(tabs, BrandActivity.class);
		GridView grid = brands.findViewById(R.id.layout_gridview);
		until(() -> grid.getAdapter() != null);
		// The index moves one grid position at a time until the built view contains the
		// restaurant's name.
		int i = 0;
		while (LoginTest.find(grid.getAdapter().getView(i, null, grid), "美味餐厅") == null)
			i++;
		// The found view is clicked with i used as both its position and its id.
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		CompanyActivity company = next(brands, CompanyActivity.class);
		// The company tabs are hosted by a LocalActivityManager, so the menu activity can be
		// fetched only after a current activity exists.
		until(() -> company.getLocalActivityManager().getCurrentActivity() != null);
		company.findViewById(R.id.TabMenu).performClick();
		Activity menu = company.getLocalActivityManager().getCurrentActivity();
		LoginTest.click(menu, "订座点菜");
		SeatAddActivity seat = next(menu, SeatAddActivity.class);
		// Today has no seats, so the no-seat toast appears. LocalDate.toString gives the
		// yyyy-MM-dd form that the date label is compared with.
		until(() -> "查不到订餐座位信息".equals(toast()));
		assertEquals(LocalDate.now().toString(), text(seat, R.id.showdate));
		// The day the restaurant has seats.
		pickDay(seat, LocalDate.of(2031, 5, 5));
		// The chosen day loads its 4 seats into the count label.
		until(() -> "4".equals(text(seat, R.id.layout_tv_count)));
		assertEquals("2031-05-05", text(seat, R.id.showdate));
		((EditText) seat.findViewById(R.id.layout_et_tel)).setText("13800000055");
		((EditText) seat.findViewById(R.id.layout_et_personcount)).setText("3");
		seat.findViewById(R.id.layout_btn_seat).performClick();
		// Booking with phone and head count but no contact brings up the contact prompt. The
		// contact is filled only afterwards, so both tests start from a complete form.
		assertEquals("请输入联系人", toast());
		((EditText) seat.findViewById(R.id.layout_et_contact)).setText("吴五");
		return seat;
	}

	private static void pickDay(SeatAddActivity seat, LocalDate date) throws Exception {
		seat.findViewById(R.id.pickdate).performClick();
		until(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
		DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months run from 0, so getMonthValue() - 1 turns May (5) into 4.
		day.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		// Confirming the dialog applies the date, which reloads that day's seats.
		day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * The search starts at the view showing the name itself, so a view that already contains part
	 * is returned unchanged. Otherwise parents are tried one by one.
	 */
	private static View row(Activity a, String name, int part) {
		View v = LoginTest.find(a.getWindow().getDecorView(), name);
		while (v.findViewById(part) == null)
			v = (View) v.getParent();
		return v;
	}

	@Test
	public void booksASeatWithDishesAndGoesToItsPayment() throws Exception {
		SeatAddActivity seat = seatFromTheMenu();
		((CheckBox) seat.findViewById(R.id.layout_chk_food)).setChecked(true);
		seat.findViewById(R.id.layout_btn_seat).performClick();
		// Booking is asynchronous, so the test waits for the next activity to be started.
		until(() -> shadowOf(seat).peekNextStartedActivity() != null);
		FoodAddActivity food = next(seat, FoodAddActivity.class);
		until(() -> LoginTest.shows(food, "拍\"黄瓜\""));
		// A search loads the list afresh (the service takes no search text), not below the rows shown.
		ViewGroup dishes = food.findViewById(R.id.layout_content);
		int rows = dishes.getChildCount();
		EditText search = food.findViewById(R.id.layout_et_search);
		search.requestFocus();
		shadowOf(food).setCurrentFocus(search); // the host reports the focus only when told
		search.setText("黄瓜");
		food.findViewById(R.id.layout_btn_search).performClick();
		// The test waits on the search task (food.st) reaching FINISHED rather than on the rows,
		// because the row count is the same before and after.
		until(() -> food.st.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(rows, dishes.getChildCount());
		View pork = row(food, "红烧肉", R.id.layout_attr);
		// The portion is chosen before the pork is checked, so its menu line carries the small
		// size.
		LoginTest.click(pork, "小份");
		pork.findViewById(R.id.item_chk2).performClick();
		View cucumber = row(food, "拍\"黄瓜\"", R.id.item_chk2);
		cucumber.findViewById(R.id.item_chk2).performClick();
		// 购买 takes only what 添加 put in the menu.
		food.findViewById(R.id.layout_btn_buy).performClick();
		// Checking dishes alone puts nothing in the menu.
		assertEquals("请选中菜式", toast());
		// A checked dish goes into the menu with the count set after checking it.
		cucumber.findViewById(R.id.item_tv_number).performClick();
		Dialog two = ShadowDialog.getLatestDialog();
		two.findViewById(R.id.update_number_btn_add).performClick();
		two.findViewById(R.id.update_number_btn_OK).performClick();
		food.findViewById(R.id.layout_btn_add).performClick();
		// The label counts dishes (2), not portions: one pork plus two cucumber.
		assertEquals("菜单(2)", text(food, R.id.layout_btn_menu));
		food.findViewById(R.id.layout_btn_buy).performClick();
		MyFoodActivity menu = next(food, MyFoodActivity.class);
		until(() -> LoginTest.shows(menu, "红烧肉(份量:小份)"));
		// 32 for one pork plus 12 × 2 for the cucumber gives 56.
		assertEquals("订单总价 ¥56.00", text(menu, R.id.layout_tv_total_price));
		row(menu, "红烧肉(份量:小份)", R.id.item_tv_number).findViewById(R.id.item_tv_number).performClick();
		Dialog count = ShadowDialog.getLatestDialog();
		count.findViewById(R.id.update_number_btn_add).performClick();
		count.findViewById(R.id.update_number_btn_OK).performClick();
		// A second pork raises the total to 32 × 2 + 12 × 2 = 88.
		assertEquals("订单总价 ¥88.00", text(menu, R.id.layout_tv_total_price));
		// The order's JSON carries the dish name with its quotes.
		menu.findViewById(R.id.layout_btn_pay).performClick();
		until(() -> shadowOf(menu).peekNextStartedActivity() != null);
		assertEquals("点菜成功", toast());
		OrderPayActivity pay = next(menu, OrderPayActivity.class);
		// The seat label starts as the 3-character prefix alone, so a longer text means the seat
		// name has loaded.
		until(() -> text(pay, R.id.layout_tv_seat).length() > 3);
		assertEquals("座位:大厅1号桌", text(pay, R.id.layout_tv_seat));
		assertEquals("联系人:吴五  13800000055", text(pay, R.id.layout_tv_contact));
		assertEquals("菜款金额:88", text(pay, R.id.layout_tv_foodmoney));
		assertEquals("88", text(pay, R.id.layout_tv_ordermoney));
		// The pay screen lists each dish's price times count; 64.00 + 24.00 matches the 88 total.
		assertTrue(LoginTest.shows(pay, "32.0 * 2 = 64.00"));
		assertTrue(LoginTest.shows(pay, "12.0 * 2 = 24.00"));
	}

	@Test
	public void booksASeatAloneAndGoesToItsPayment() throws Exception {
		SeatAddActivity seat = seatFromTheMenu();
		seat.findViewById(R.id.layout_btn_seat).performClick();
		until(() -> shadowOf(seat).peekNextStartedActivity() != null);
		OrderPayActivity pay = next(seat, OrderPayActivity.class);
		until(() -> text(pay, R.id.layout_tv_seat).length() > 3);
		assertEquals("座位:大厅1号桌", text(pay, R.id.layout_tv_seat));
		assertEquals("用餐人数:3", text(pay, R.id.layout_tv_personcount));
		// With no dishes, the dish amount is 0.
		assertEquals("菜款金额:0", text(pay, R.id.layout_tv_foodmoney));
		// 去付款 asks first; the platform's account payment (stand-in) answers unpaid.
		pay.findViewById(R.id.layout_btn_pay).performClick();
		View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(LoginTest.find(ask, "确定支付该订单吗?"));
		LoginTest.click(ask, "确定");
		until(() -> "订单支付失败".equals(toast()));
		// A failed payment keeps the pay screen open.
		assertFalse(pay.isFinishing());

		// The seat screen is still alive below the pay screen, and booking the same seat again is
		// refused.
		seat.findViewById(R.id.layout_btn_seat).performClick();
		until(() -> "该座位已被预订".equals(toast()));

		// A day without seats leaves no seat of the earlier day to book.
		pickDay(seat, LocalDate.now());
		until(() -> "查不到订餐座位信息".equals(toast()));
		seat.findViewById(R.id.layout_btn_seat).performClick();
		assertEquals("请选择订餐座位", toast());
		// 2030-01-01 has 包间 at 18:00 only: 20:00 with 包间 offers no seat.
		pickDay(seat, LocalDate.of(2030, 1, 1));
		Spinner times = seat.findViewById(R.id.spinner_date), seats = seat.findViewById(R.id.spinner_seat);
		until(() -> times.getCount() == 2);
		((Spinner) seat.findViewById(R.id.spinner_seattype)).setSelection(1);
		until(() -> "10".equals(text(seat, R.id.layout_tv_count)));
		times.setSelection(1);
		// The test waits until the seat spinner is empty before booking, so the refusal comes from
		// having no seat, not from a pending load.
		until(() -> seats.getCount() == 0);
		seat.findViewById(R.id.layout_btn_seat).performClick();
		assertEquals("请选择订餐座位", toast());
	}
}
