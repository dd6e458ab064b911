package com.allevan.activity.company.car;

import static com.allevan.activity.company.car.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allevan.activity.usercenter.car.AttentionCarActivity;
import com.allevan.activity.usercenter.car.CarServerRecordActivity;
import com.allevan.activity.usercenter.car.EvaluateServiceActivity;
import com.allevan.activity.usercenter.car.MyCarsActivity;
import com.allevan.sample.CarServiceMainActivity;
import com.allevan.sample.ServiceRegisterMainActivity;
import com.allevan.entity.company.CompanyCarInfo;
import com.allevan.entity.user.car.CarInfo;
import com.melvirex.allevan.action.PushSqlite;
import com.zenleren.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Car service: the dealer adds cars and registers services, owners follow cars and rate services. */
@RunWith(RobolectricTestRunner.class)
public class CarTest {
	private static void pick(Activity a, int listId, int pos) {
		ListView l = a.findViewById(listId);
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
	}

	/** The text of view id in row pos of the list, null when that view is hidden. */
	private static String rowText(Activity a, int listId, int pos, int id) {
		ListView l = a.findViewById(listId);
		View v = l.getAdapter().getView(pos, null, l).findViewById(id);
		return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
	}

	@Test
	public void dealerAddsCarPickingBrandSeriesAndPlate() throws Exception {
		login("tk-car-5");
		CarAddActivity add = open(CarAddActivity.class, new Intent());
		// The add screen opens the brand list first: brands grouped under their pinyin initial.
		Intent toBrand = started(CarBrandActivity.class);
		CarBrandActivity brand = open(CarBrandActivity.class, toBrand);
		until(() -> ((ListView) brand.findViewById(R.id.city_list)).getAdapter() != null);
		assertEquals("奥迪", rowText(brand, R.id.city_list, 0, R.id.name));
		assertEquals("A", rowText(brand, R.id.city_list, 0, R.id.alpha));
		assertEquals("B", rowText(brand, R.id.city_list, 1, R.id.alpha));
		assertNull(rowText(brand, R.id.city_list, 2, R.id.alpha));
		assertEquals("奔驰", rowText(brand, R.id.city_list, 2, R.id.name));
		assertEquals("D", rowText(brand, R.id.city_list, 3, R.id.alpha));
		// Brand, then series, year and displacement.
		pick(brand, R.id.city_list, 0);
		Intent toSeries = started(CarSeriesActivity.class);
		CarSeriesActivity series = open(CarSeriesActivity.class, toSeries);
		assertEquals("A4L", rowText(series, R.id.car_list, 0, R.id.name));
		pick(series, R.id.car_list, 0);
		until(() -> "2022款".equals(rowText(series, R.id.car_list, 0, R.id.name)));
		assertEquals("选择年份", text(series, R.id.layout_tv_title));
		pick(series, R.id.car_list, 0);
		until(() -> "2.0T".equals(rowText(series, R.id.car_list, 0, R.id.name)));
		pick(series, R.id.car_list, 0);
		assertTrue(series.isFinishing());
		// The car types load after the screen has closed, with no dialog left on it.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(brand).receiveResult(toSeries, Activity.RESULT_OK, shadowOf(series).getResultIntent());
		assertTrue(brand.isFinishing());
		shadowOf(add).receiveResult(toBrand, Activity.RESULT_OK, shadowOf(brand).getResultIntent());
		assertEquals("奥迪 A4L\n2022款 2.0T", text(add, R.id.car_version));
		// The plate's areas, as the area screen lists them from the server.
		CarAscriptionActivity areas = open(CarAscriptionActivity.class, new Intent());
		GridView areaGrid = areas.findViewById(R.id.layout_gridview);
		until(() -> areaGrid.getAdapter() != null);
		assertEquals(3, areaGrid.getAdapter().getCount());
		// The plate: province 京 and the number, checked with the server.
		click(add, R.id.relation_car_number);
		Intent toNum = started(CarAddNumActivity.class);
		CarAddNumActivity num = open(CarAddNumActivity.class, toNum);
		click(num, R.id.tv_area);
		GridView provinces = num.findViewById(R.id.gridview_first_word);
		provinces.performItemClick(provinces.getAdapter().getView(0, null, provinces), 0, 0);
		((EditText) num.findViewById(R.id.et_area)).setText("S30099");
		click(num, R.id.layout_btn_more);
		until(num::isFinishing);
		shadowOf(add).receiveResult(toNum, Activity.RESULT_OK, shadowOf(num).getResultIntent());
		assertEquals("京S30099", text(add, R.id.car_number));
		// Saving asks for the use type and the inspection date first.
		click(add, R.id.layout_btn_more);
		assertEquals("请选择使用性质", ShadowToast.getTextOfLatestToast());
		click(add, R.id.relation_quality);
		choose(0);
		assertEquals("非营运", text(add, R.id.tv_quality));
		click(add, R.id.relation_mature);
		tap("确定");
		click(add, R.id.layout_btn_more);
		tap("确定");
		// Then the owner: an existing user's name binds them to the new car.
		AddUserActivity owner = next(AddUserActivity.class);
		((EditText) owner.findViewById(R.id.consumer)).setText("lisi");
		click(owner, R.id.layout_btn_more);
		assertEquals("李四", started(BindUserActivity.class).getStringExtra("ownername"));
		// The dealer's car list shows the new car and its owner.
		CarManagerActivity cars = open(CarManagerActivity.class, new Intent());
		until(() -> ((GridView) cars.findViewById(R.id.layout_gridview)).getAdapter() != null);
		List<String> plates = new ArrayList<String>();
		ListAdapter ad = ((GridView) cars.findViewById(R.id.layout_gridview)).getAdapter();
		for (int i = 0; i < ad.getCount(); i++) {
			CompanyCarInfo car = (CompanyCarInfo) ad.getItem(i);
			plates.add(car.getCarcode() + " " + car.getUsername());
		}
		assertTrue(plates.toString(), plates.contains("S30099 李四"));
	}

	@Test
	public void ownerFollowsCarByCodeAndSeesItInMyCars() throws Exception {
		login("tk-lisi-2");
		AttentionCarActivity follow = open(AttentionCarActivity.class, new Intent().putExtra("classname", "IndexActivity"));
		((EditText) follow.findViewById(R.id.layout_et_code)).setText("99990000");
		click(follow, R.id.layout_btn_ok);
		until(() -> "档案号不存在".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) follow.findViewById(R.id.layout_et_code)).setText("88880301");
		click(follow, R.id.layout_btn_ok);
		MyCarsActivity mine = next(MyCarsActivity.class);
		until(() -> ((ListView) mine.findViewById(R.id.layout_listview)).getAdapter() != null);
		ListAdapter cars = ((ListView) mine.findViewById(R.id.layout_listview)).getAdapter();
		List<String> plates = new ArrayList<String>();
		for (int i = 0; i < cars.getCount(); i++)
			plates.add(((CarInfo) cars.getItem(i)).getCarcode());
		int i = plates.indexOf("S30001");
		assertTrue(plates.toString(), i >= 0);
		assertEquals(((CarInfo) cars.getItem(0)).getCarcode(), text(mine, R.id.layout_tv_carmodel));
		// A car of one model (no comma) shows it.
		assertEquals(((CarInfo) cars.getItem(0)).getModel(), text(mine, R.id.layout_tv_modelname2));
		// A followed car (not an owned one) offers to stop following it; the push log is open since TabMain started.
		PushSqlite.openDatabase(mine);
		ListView list = mine.findViewById(R.id.layout_listview);
		list.getAdapter().getView(i, null, list).findViewById(R.id.item_btn_ok).performClick();
		tap("确定");
		until(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
		if (plates.size() == 1)
			assertTrue(started(AttentionCarActivity.class).getBooleanExtra("isClose", false));
	}

	@Test
	public void dealerRegistersServiceAndOwnerSeesItInRecords() throws Exception {
		login("tk-car-5");
		// The car's owner has authorized the dealer and it has no open service, so its page offers the service registration.
		CarDetailActivity car = open(CarDetailActivity.class, new Intent().putExtra("carInfos", "1"));
		until(() -> "服务登记".equals(text(car, R.id.btn_register)));
		click(car, R.id.btn_register);
		ServiceRegisterMainActivity reg = next(ServiceRegisterMainActivity.class);
		assertEquals("1", reg.getIntent().getStringExtra("etservicecarkey2014"));
		// 下一步 under the pages (each page's own title bar has a 下一步 too, and it does nothing).
		ViewGroup screen = (ViewGroup) reg.findViewById(R.id.pager).getParent();
		View ok = screen.getChildAt(screen.getChildCount() - 1);
		ok.performClick();
		assertEquals("请选择服务项目", ShadowToast.getTextOfLatestToast());
		// An item of the 保养 tab and one of the 维修 tab.
		until(() -> hasText(reg.getWindow().getDecorView(), "更换刹车片"));
		for (String item : new String[] {"更换机油", "更换刹车片"}) {
			ArrayList<View> boxes = new ArrayList<View>();
			reg.getWindow().getDecorView().findViewsWithText(boxes, item, View.FIND_VIEWS_WITH_TEXT);
			((View) boxes.get(0).getParent()).findViewById(R.id.chk_project).performClick();
		}
		ok.performClick();
		ServiceUserActivity users = next(ServiceUserActivity.class);
		assertEquals("1:1|更换机油;2:2|更换刹车片", users.getIntent().getStringExtra("etserviceentirykey2014"));
		until(() -> ((ListView) users.findViewById(R.id.lst_users)).getCount() > 0);
		pick(users, R.id.lst_users, 0);
		started(ServiceFinishActivity.class);
		// The car now shows its open service, and the record (服务 tab of its records) lists the ticked items.
		CarDetailActivity again = open(CarDetailActivity.class, new Intent().putExtra("carInfos", "1"));
		until(() -> again.findViewById(R.id.btn_register2).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, again.findViewById(R.id.layout_server_status).getVisibility());
		click(again, R.id.btn_car_register);
		View tab = serviceTab(next(CarServiceMainActivity.class));
		until(() -> hasText(tab, "服务中"));
		ArrayList<View> status = new ArrayList<View>();
		tab.findViewsWithText(status, "服务中", View.FIND_VIEWS_WITH_TEXT);
		View row = status.get(0);
		while (row.getTag(R.id.ET_TYPE) == null)
			row = (View) row.getParent();
		row.performClick();
		CarNewServerDetailActivity detail = next(CarNewServerDetailActivity.class);
		until(() -> hasText(detail.findViewById(R.id.layout_project_content), "更换刹车片"));
		assertTrue(hasText(detail.findViewById(R.id.layout_project_content), "更换机油"));
		// The owner (the car's follower) sees today's service among the car's upkeep records.
		login("tk-test-1");
		CarServerRecordActivity records = open(CarServerRecordActivity.class, new Intent().putExtra("etcaridkey2014", "1")
				.putExtra("etcarservertypekey", 1));
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		until(() -> hasText(records.findViewById(R.id.list), today));
		// 我的爱车's 服务记录 shows it in its 服务 tab too.
		View mine = serviceTab(open(CarServiceMainActivity.class, new Intent().putExtra("etcaridkey2014", "1").putExtra("etcartypekey", 1)));
		until(() -> hasText(mine, today));
	}

	/** The 服务 tab (the first page) of a car's service records. */
	private static View serviceTab(CarServiceMainActivity records) {
		return records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
	}

	@Test
	public void ownerRatesFinishedServiceAndDealerNotesTheVisit() throws Exception {
		login("tk-lisi-2");
		Intent detailIntent = new Intent().putExtra("etcarserveridkey", "301").putExtra("isservice", "3");
		CarNewServerDetailActivity detail = open(CarNewServerDetailActivity.class, detailIntent);
		until(() -> "301".equals(text(detail, R.id.layout_tv_order)));
		assertEquals("120", text(detail, R.id.layout_tv_money));
		assertTrue(hasText(detail.findViewById(R.id.layout_project_content), "更换空滤"));
		click(detail, R.id.layout_appraise);
		Intent toRate = started(EvaluateServiceActivity.class);
		EvaluateServiceActivity rate = open(EvaluateServiceActivity.class, toRate);
		RatingBar stars = rate.findViewById(R.id.ratingBar);
		stars.setRating(0);
		click(rate, R.id.layout_btn_more);
		assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
		stars.setRating(3.5f);
		((EditText) rate.findViewById(R.id.edit_content)).setText("师傅很专业");
		click(rate, R.id.layout_btn_more);
		until(rate::isFinishing);
		assertEquals(4, shadowOf(rate).getResultCode());
		shadowOf(detail).receiveResult(toRate, 4, null);
		until(() -> ((RatingBar) detail.findViewById(R.id.layout_ratingBar)).getRating() == 4f);
		assertEquals("师傅很专业", text(detail, R.id.layout_tv_appraise_content));
		// The dealer reads the rating and notes the follow-up visit.
		login("tk-car-5");
		CarNewServerDetailActivity seen = open(CarNewServerDetailActivity.class, detailIntent);
		until(() -> seen.findViewById(R.id.relation_feedback).getVisibility() == View.VISIBLE);
		assertEquals("师傅很专业", text(seen, R.id.layout_tv_appraise_content));
		click(seen, R.id.relation_feedback);
		CarUserFeedBackActivity visit = next(CarUserFeedBackActivity.class);
		((EditText) visit.findViewById(R.id.layout_et_content)).setText("已电话回访，车主满意");
		click(visit, R.id.layout_btn_ok);
		until(visit::isFinishing);
		assertEquals("回访成功", ShadowToast.getTextOfLatestToast());
	}
}
