package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.Buyer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.zenleren.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SeatTest {
	@Test
	public void booksASeatForADayAndGoesToItsPayment() throws Exception {
		login();
		SeatAddActivity seat = open(SeatAddActivity.class, new Intent().putExtra("ETproductcompany2014", "2"));
		seat.findViewById(R.id.pickdate).performClick();
		until(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
		day.updateDate(2031, 4, 5);
		day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> "4".equals(text(seat, R.id.layout_tv_count)));
		assertEquals("2031-05-05", text(seat, R.id.showdate));
		seat.findViewById(R.id.layout_btn_seat).performClick();
		assertEquals("请输入联系人", toast());
		((EditText) seat.findViewById(R.id.layout_et_contact)).setText("吴五");
		((EditText) seat.findViewById(R.id.layout_et_tel)).setText("13800000055");
		((EditText) seat.findViewById(R.id.layout_et_personcount)).setText("3");
		seat.findViewById(R.id.layout_btn_seat).performClick();
		until(() -> shadowOf(seat).peekNextStartedActivity() != null);
		OrderPayActivity pay = next(seat, OrderPayActivity.class);
		until(() -> text(pay, R.id.layout_tv_seat).length() > 3);
		assertEquals("座位:大厅1号桌", text(pay, R.id.layout_tv_seat));
		assertEquals("用餐人数:3", text(pay, R.id.layout_tv_personcount));
		assertEquals("联系人:吴五  13800000055", text(pay, R.id.layout_tv_contact));

		seat.findViewById(R.id.layout_btn_seat).performClick();
		until(() -> "该座位已被预订".equals(toast()));
	}
}
