/*
 * Exercises the user center's address screens as s4user, mixing screen steps with direct calls to
 * the user service for user 44. The screen helpers come from LoginTest: open and started follow
 * screens, shows and click find text, and back is called with the parent, the intent that opened
 * the child, and the child. own and the service calls set up and check the server state. tearDown
 * removes every address whose street starts with S4-, so each test starts from the user's standing
 * address alone.
 */
package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.LoginTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.allevan.StandIn;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.AddressInfo;
import com.allevan.interfaces.IUser;
import com.allevan.factory.ETFactory;
import com.zenleren.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The receiving addresses of the user center: add with province/city/district, list, update, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
	/**
	 * Service handle used outside the screens to create, list and delete addresses for user 44.
	 */
	IUser users = ETFactory.Instance().CreateUser();
	/**
	 * Set by openList; the tests click in it and pass it to back.
	 */
	AddressActivity list;

	@Before
	public void setUp() throws Exception {
		login("s4user", "123456");
	}

	@After
	public void tearDown() {
		// Each test's own addresses go again, so the user keeps only its first.
		for (AddressInfo a : users.GetAddressList("44").getAddrlist())
			if (a.getAddr().startsWith("S4-"))
				users.DelAddress("44", Integer.parseInt(a.getId()));
	}

	/** The address list as the user info screen opens it, once it shows the given text. */
	void openList(String text) throws Exception {
		list = open(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));
		// Waits up to 10000 for the text, since the list fills after loading.
		StandIn.until(() -> shows(list, text), 10000);
	}

	/** An address of the test's own, made through the service as the add screen does. */
	void own(String addr) {
		// Ret "0" counts as success. The list then shows this street after the region 广东省广州市越秀区,
		// which the tests below wait for.
		assertEquals("0", users.AddAddress("44", "李雷", "", "13911112222", 440000, 440100, 440104, addr, "510000", "0").getRet());
	}

	@Test
	public void addWithRegionPickerThenTheListShowsIt() throws Exception {
		// The standing address shows the list has loaded before the add button is pressed.
		openList("北京市北京市东城区S4家园1号");
		list.findViewById(R.id.layout_btn_add).performClick();
		Intent ai = started(list);
		Activity add = open(ai);
		// A new address goes straight to the region picker: province, city, then district.
		Intent pi = started(add);
		Activity pcd = open(pi);
		click(pcd, "广东省");
		click(pcd, "汕头市");
		click(pcd, "龙湖区");
		assertTrue(pcd.isFinishing());
		// pcd finished after the district tap. back is then called so the add screen takes the
		// choice, which the next line expects in layout_et_pcd.
		back(add, pi, pcd);
		assertEquals("广东省汕头市龙湖区", ((TextView) add.findViewById(R.id.layout_et_pcd)).getText().toString());
		assertEquals("郑四", ((EditText) add.findViewById(R.id.layout_et_name)).getText().toString());
		add.findViewById(R.id.layout_btn_ok).performClick();
		// Saving with an empty street is refused with a toast, and the add screen stays open for
		// the street to be filled in.
		assertEquals("地址不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.layout_et_addr)).setText("S4-金砂路9号");
		add.findViewById(R.id.layout_btn_ok).performClick();
		StandIn.until(add::isFinishing, 10000);
		back(list, ai, add);
		StandIn.until(() -> shows(list, "广东省汕头市龙湖区S4-金砂路9号"), 10000);
	}

	@Test
	public void updateChangesTheAddressOnTheServer() throws Exception {
		own("S4-越秀路1号");
		openList("广东省广州市越秀区S4-越秀路1号");
		click(list, "广东省广州市越秀区S4-越秀路1号");
		Intent ui = started(list);
		Activity upd = open(ui);
		assertEquals("广东省广州市越秀区", ((TextView) upd.findViewById(R.id.tv_pcd)).getText().toString());
		assertEquals("李雷", ((TextView) upd.findViewById(R.id.tv_personname)).getText().toString());
		// layout_personname opens the name for editing, and the tap on layout_outside ends the
		// edit before saving.
		upd.findViewById(R.id.layout_personname).performClick();
		((EditText) upd.findViewById(R.id.ed_personname)).setText("韩梅梅");
		upd.findViewById(R.id.layout_outside).performClick();
		upd.findViewById(R.id.layout_btn_more).performClick();
		StandIn.until(upd::isFinishing, 10000);
		// The update screen ends with the same success code that the add flow uses.
		assertEquals(EtuiConfig.ET_ADD_ADDRESS_SUCCESS.intValue(), org.robolectric.Shadows.shadowOf(upd).getResultCode());
		back(list, ui, upd);
		StandIn.until(() -> shows(list, "韩梅梅"), 10000);
		// Checked on the server as well: the name changed and the street stayed.
		assertTrue(users.GetAddressList("44").getAddrlist().stream().anyMatch(a -> a.getName().equals("韩梅梅") && a.getAddr().equals("S4-越秀路1号")));
	}

	@Test
	public void anAreaWithoutItsDistrictIsPickedAgainBeforeSaving() throws Exception {
		own("S4-越秀路3号");
		openList("广东省广州市越秀区S4-越秀路3号");
		click(list, "广东省广州市越秀区S4-越秀路3号");
		Intent ui = started(list);
		// The list's intent carries the stored AddressInfo under infosString. Cutting its area to
		// two parts makes the update screen open on an address with no district.
		AddressInfo stored = (AddressInfo) ui.getSerializableExtra("infosString");
		stored.setArea("440000_440100");
		Activity upd = open(ui.putExtra("infosString", stored));
		assertEquals("广东省广州市", ((TextView) upd.findViewById(R.id.tv_pcd)).getText().toString());
		// Saving without the district is refused with a toast.
		upd.findViewById(R.id.layout_btn_more).performClick();
		assertEquals("请选择省市区！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteRemovesTheAddress() throws Exception {
		own("S4-待删除路2号");
		openList("广东省广州市越秀区S4-待删除路2号");
		click(list, "广东省广州市越秀区S4-待删除路2号");
		Intent ui = started(list);
		Activity upd = open(ui);
		upd.findViewById(R.id.layout_btn_del).performClick();
		StandIn.until(upd::isFinishing, 10000);
		back(list, ui, upd);
		StandIn.until(() -> !shows(list, "广东省广州市越秀区S4-待删除路2号"), 10000);
		// noneMatch covers every S4- street, so it relies on tearDown having removed other tests'
		// addresses as well as this one.
		assertTrue(users.GetAddressList("44").getAddrlist().stream().noneMatch(a -> a.getAddr().startsWith("S4-")));
	}
}
