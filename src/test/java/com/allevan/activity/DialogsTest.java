/*
 * Robolectric tests of app screens. They check that the "other" entry dialogs validate input and
 * return it, that the order dialog caps card uses, and that an uncaught exception opens the error
 * report. Screens come from HomeTest.open with the given intent, and HomeTest.text reads a view's
 * text.
 */
package com.allevan.activity;

import static com.allevan.activity.HomeTest.open;
import static com.allevan.activity.HomeTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;

import com.allevan.activity.company.car.Steps;
import com.allevan.activity.usercenter.LoginTest;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.AddCarOtherDialog;
import com.allevan.dialog.AddServiceOtherDialog;
import com.allevan.dialog.DialogEntity;
import com.allevan.dialog.OrderDialog;
import com.allevan.handler.ErrorActivity;
import com.zenleren.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	@Test
	public void otherDisplacementIsCheckedBeforeItGoesBack() throws Exception {
		AddCarOtherDialog d = open(AddCarOtherDialog.class, new Intent().putExtra("title", "添加其他排量："));
		EditText field = d.findViewById(R.id.ed_content);
		// OK starts disabled while the field is empty.
		assertFalse(d.findViewById(R.id.btnOK).isEnabled());
		// The character "升" is outside the allowed set, so a toast lists the permitted characters
		// and the dialog stays open.
		field.setText("1.6升");
		d.findViewById(R.id.btnOK).performClick();
		assertEquals("排量输入仅支持 数字、英文、小数点、空格", ShadowToast.getTextOfLatestToast());
		assertFalse(d.isFinishing());
		// The surrounding spaces are expected to be gone from the returned value.
		field.setText(" 1.6L ");
		d.findViewById(R.id.btnOK).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
		assertEquals("1.6L", shadowOf(d).getResultIntent().getStringExtra("outV"));
		// No intent extras are needed here; only the typed name comes back.
		AddServiceOtherDialog s = open(AddServiceOtherDialog.class, null);
		((EditText) s.findViewById(R.id.ed_content)).setText("洗车");
		s.findViewById(R.id.btnOK).performClick();
		assertEquals("洗车", shadowOf(s).getResultIntent().getStringExtra("newServiceName"));
	}

	@Test
	public void cardUsesAreCappedByTheCardAndTheProducts() throws Exception {
		DialogEntity card = new DialogEntity();
		card.setUsetype("1");
		card.setFrequency("5");
		// The card allows 5 uses but only 3 products are given, so the count starts at the lower
		// value, 3.
		OrderDialog d = open(OrderDialog.class, new Intent().putExtra("card", card).putExtra("pcount", "3"));
		assertEquals("3", text(d, R.id.layout_et_number));
		d.findViewById(R.id.layout_btn_add2).performClick();
		// Adding cannot pass that cap, and one subtraction then leaves 2 to be returned.
		assertEquals("3", text(d, R.id.layout_et_number));
		d.findViewById(R.id.layout_btn_sub2).performClick();
		d.findViewById(R.id.btnOK).performClick();
		// Confirming returns ET_ORDER_SELECT rather than RESULT_OK.
		assertEquals(EtuiConfig.ET_ORDER_SELECT.intValue(), shadowOf(d).getResultCode());
		assertEquals(2, shadowOf(d).getResultIntent().getIntExtra("ucount", 0));
	}

	@Test
	public void aCrashOpensTheErrorReportWithTheCrashAndTheUser() throws Exception {
		// Logging in first lets the report carry the login flag and the user.
		LoginTest.login("test", "123456");
		// The app's own handler (MyApplication installs it) gets what no thread catches.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		// Steps.started gives the intent that opened the report, so its extras can be checked.
		Intent report = Steps.started(ErrorActivity.class);
		assertTrue(report.getStringExtra("content").contains("IllegalStateException: boom"));
		assertTrue(report.getBooleanExtra("login", false));
		assertEquals(1, report.getIntExtra("user", 0));
		// The report is ErrorActivity's to send or keep: nothing is saved before the user chooses.
		String[] saved = new File("/sdcard/etuilog").list();
		// A missing directory counts the same as an empty one: either way, nothing was written.
		assertTrue(saved == null || saved.length == 0);
		// Opening the report with that intent shows the fixed crash message.
		assertEquals("很抱歉，演示助手程序发生异常，即将退出。\n是否发送错误？", text(open(ErrorActivity.class, report), R.id.message));
	}
}
