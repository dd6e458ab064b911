/*
 * Checks sign-in and registration against StandIn's data set. A correct login returns the user's
 * id and names, and a wrong password returns the failure message with no id. A newly registered
 * user can log in with the new id. Registering a name that already exists fails, and the existing
 * password stays in force.
 */
package com.allevan.dal;

import static org.junit.Assert.*;

import com.allevan.StandIn;
import com.allevan.entity.user.UserLoginResult;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.interfaces.IUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
	private IUser user;

	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
		user = ETFactory.Instance().CreateUser();
	}

	@Test
	public void loginGivesTheUserAndItsTokenSignsInAgain() {
		UserLoginResult r = user.Login("t1user", "t1pass");
		assertEquals("0", r.getRet());
		assertEquals("31", r.getUserid());
		assertEquals("t1user", r.getUsername());
		// The nickname is the one stored for t1user in the data set.
		assertEquals("T1用户", r.getNickname());
		// The sign-in module hands the app its login id as the access token, with the password as igpd.
		assertEquals("31", user.GSLogin("t1user", "t1pass").getUserid());
	}

	@Test
	public void wrongPasswordGivesTheFailure() {
		UserLoginResult r = user.Login("t1user", "nope");
		assertEquals("-1", r.getRet());
		assertEquals("用户名或密码错误", r.getMsg());
		// A failed login carries no user id at all, not an empty string.
		assertNull(r.getUserid());
	}

	@Test
	public void registeredUserCanLogIn() {
		UserResult reg = user.Register("t1new", "pw1234", "t1new@mail.example", "T1新人");
		assertEquals("0", reg.getRet());
		UserLoginResult r = user.Login("t1new", "pw1234");
		assertEquals("0", r.getRet());
		// Register returns the new user's id in ductid, and a later login must return the same id.
		assertEquals(reg.getDuctid(), r.getUserid());
		assertEquals("T1新人", r.getNickname());
	}

	@Test
	public void registeringATakenNameFails() {
		UserResult reg = user.Register("t1user", "other", "x@mail.example", "重名");
		assertEquals("-1", reg.getRet());
		assertEquals("用户名已存在", reg.getMsg());
		// The refused registration must not change the existing user's password, so logging in
		// with "other" still fails.
		assertEquals("-1", user.Login("t1user", "other").getRet());
	}
}
