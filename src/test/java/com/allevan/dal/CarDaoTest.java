/*
 * Checks the car calls against StandIn's data set. Following a car by its file code lists it for
 * the user and changes the follow state. A second follow or an unknown file code is refused. Car
 * brands come back as a JSON string that carries each brand's series.
 */
package com.allevan.dal;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.allevan.StandIn;
import com.allevan.entity.Current;
import com.allevan.entity.user.car.CarInfo;
import com.allevan.entity.user.car.CarModel;
import com.allevan.entity.user.car.CarModelResult;
import com.allevan.factory.ETFactory;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarDaoTest {
	private CarControlDao cars;

	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
		cars = ETFactory.Instance().CreateCarControl();
	}

	@Test
	public void followedCarIsListedUntilUnfollowed() {
		// "0" means user 31 follows no car yet. After the follow, 377 answers "1".
		assertEquals("0", cars.HasAttentionOrNot("31").getRet());
		Current follow = cars.Attention("31", "88880031");
		assertEquals("0", follow.getRet());
		List<CarInfo> mine = cars.GetCarInfoList("31").getList();
		assertEquals(1, mine.size());
		assertEquals("T31000", mine.get(0).getCarcode());
		assertEquals("丰田 卡罗拉", mine.get(0).getModel());
		assertEquals("1", cars.HasAttentionOrNot("31").getRet());
		// Following the same file code again answers "-1", so a follow is never duplicated.
		assertEquals("-1", cars.Attention("31", "88880031").getRet());

		// Unfollowing takes the list entry's id, not the file code that was used to follow.
		assertEquals("0", cars.CancelAttention("31", mine.get(0).getId()).getRet());
		assertTrue(cars.GetCarInfoList("31").getList().isEmpty());
	}

	@Test
	public void unknownFileCodeIsRefused() {
		Current r = cars.Attention("31", "00000000");
		assertEquals("-1", r.getRet());
		assertEquals("档案号不存在", r.getMsg());
	}

	@Test
	public void brandsComeWithTheirSeries() {
		// CarSeriesActivity parses the answer itself.
		CarModelResult brands = JSON.parseObject(ETFactory.Instance().CreateCompanyCar().GetCarModelsByParentID("0"), CarModelResult.class);
		CarModel vw = null;
		// The last brand named 大众 wins. If there is none, vw stays null and 399 throws.
		for (CarModel b : brands.getList())
			if (b.getName().equals("大众"))
				vw = b;
		assertEquals("朗逸", vw.getChildlist().get(0).getName());
		// Asking by the brand's id returns its series, and the first one must match the first
		// child carried in the brand list.
		CarModelResult series = JSON.parseObject(ETFactory.Instance().CreateCompanyCar().GetCarModelsByParentID(vw.getId()), CarModelResult.class);
		assertEquals("朗逸", series.getList().get(0).getName());
	}
}
