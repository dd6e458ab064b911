/*
 * Checks the user address calls of IUser against StandIn's data set for user "31". An address is
 * added and found by its street text, and its area codes are turned into a full place name. It is
 * then updated to be the default and deleted, and a second delete of the same id is refused.
 */
package com.allevan.dal;

import static org.junit.Assert.*;

import com.allevan.StandIn;
import com.allevan.entity.user.AddressInfo;
import com.allevan.factory.ETFactory;
import com.allevan.interfaces.IUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressDaoTest {
	private IUser user;

	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
		user = ETFactory.Instance().CreateUser();
	}

	private AddressInfo find(String addr) {
		// Returns the first of user 31's addresses whose street equals addr, or null when there is
		// none. The tests use this null to check that an address is gone.
		for (AddressInfo a : user.GetAddressList("31").getAddrlist())
			if (a.getAddr().equals(addr))
				return a;
		return null;
	}

	@Test
	public void addedAddressIsListedUpdatedAndDeleted() {
		// The three area arguments are the region codes that 325 turns into names. A ret of "0"
		// means the call succeeded.
		assertEquals("0", user.AddAddress("31", "孙九", "", "13800000031", 110000, 110100, 110101, "学院路7号", "100083", "0").getRet());
		AddressInfo a = find("学院路7号");
		assertEquals("孙九", a.getName());
		// The list's area is the region codes, which the app turns into names from its region database.
		assertEquals("北京市北京市东城区", ETFactory.Instance().CreateAddress(RuntimeEnvironment.getApplication()).GetWholeAddress(a.getArea()));

		// The address id comes back as a string. The update and delete calls take it as an int.
		int id = Integer.parseInt(a.getId());
		// Besides the street, the last argument is "1", which 330 shows as isdefault "1". The
		// address keeps its id, as 331 confirms.
		assertEquals("0", user.UpdateAddress("31", "孙九", "", "13800000031", 110000, 110100, 110101, "学院路8号", "100083", id, "1").getRet());
		assertNull(find("学院路7号"));
		assertEquals("1", find("学院路8号").getIsdefault());
		assertEquals(a.getId(), user.GetDefaultAddress("31").getAddress().getId());

		assertEquals("0", user.DelAddress("31", id).getRet());
		assertNull(find("学院路8号"));
		// Deleting the same id a second time answers "-1", because the address no longer exists.
		assertEquals("-1", user.DelAddress("31", id).getRet());
	}
}
