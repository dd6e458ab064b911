/*
 * Checks the user's system messages and left messages against StandIn's data set. System messages
 * are listed only with the right username and password, and marking one read is accepted only for
 * the pair the data allows. A left message starts a thread, and the reply is added to that thread.
 */
package com.allevan.dal;

import static org.junit.Assert.*;

import com.allevan.StandIn;
import com.allevan.entity.user.MessageInfo;
import com.allevan.entity.user.SysMsgInfo;
import com.allevan.factory.ETFactory;
import com.allevan.interfaces.IUser;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {
	private IUser user;

	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
		user = ETFactory.Instance().CreateUser();
	}

	@Test
	public void systemMessagesAreTheUsersOwn() {
		List<SysMsgInfo> list = user.GetSystemMsg("t1user", "t1pass", 1, 10).getSysmsglist();
		assertEquals(1, list.size());
		assertEquals("31", list.get(0).getId());
		assertEquals("T1的系统消息", list.get(0).getName());
		// A wrong password gives a null list rather than an empty one.
		assertNull(user.GetSystemMsg("t1user", "nope", 1, 10).getSysmsglist());
	}

	@Test
	public void onlyTheUsersOwnMessageCanBeMarkedRead() {
		// As PushForTypeActivity does when a message is opened.
		assertEquals("0", user.UpdateSystemMsg("31", "31").getRet());
		assertEquals("-1", user.UpdateSystemMsg("31", "1").getRet());
	}

	@Test
	public void leftMessageIsListedAndTakesAReply() {
		assertEquals("0", user.AddMessage("31", 1, "孙九", "", "13800000031", "", "请问营业时间？").getRet());
		// Reads the first message of the first thread on page 1, which must be the message just
		// left.
		List<MessageInfo> thread = user.GetMessageList("t1user", "t1pass", 1, 10).getMsglist().get(0).getMsglist();
		assertEquals("请问营业时间？", thread.get(0).getContent());
		// FeedbackActivity replies to the first message of the first thread.
		int id = Integer.parseInt(thread.get(0).getMsgid());
		assertEquals("0", user.AddReMessage("t1user", "t1pass", id, "谢谢").getRet());
		thread = user.GetMessageList("t1user", "t1pass", 1, 10).getMsglist().get(0).getMsglist();
		// The reply is added as the second message of the same thread rather than starting a new
		// one.
		assertEquals(2, thread.size());
		assertEquals("谢谢", thread.get(1).getContent());
	}
}
