/*
 * Checks system messages, push settings, the feedback thread and idea feedback, each test starting
 * logged in as s4user. Most screens are built straight from their class through show; system
 * messages are opened from the person tab. Push settings are checked against the server's push
 * list, where a listed type counts as turned off, so each switch change is confirmed on the server
 * as well as on screen.
 */
package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.LoginTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.allevan.StandIn;
import com.allevan.activity.TabMain;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.zq.push.model.PushInfo;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** System messages, the message settings, the feedback thread and the idea feedback of the user center. */
@RunWith(RobolectricTestRunner.class)
public class MsgTest {
	TabMain tab;

	@Before
	public void setUp() throws Exception {
		tab = login("s4user", "123456");
	}

	static <T extends Activity> T show(Class<T> c) {
		return open(new Intent(RuntimeEnvironment.getApplication(), c));
	}

	/**
	 * True when the push list of user 44 holds an entry of this type; a listed type is a
	 * turned-off one.
	 */
	static boolean pushOff(int type) {
		for (PushInfo p : ETFactory.Instance().CreatePush().GetList(44).getList())
			if (p.getPushtype() == type)
				return true;
		return false;
	}

	MsgSettingActivity settings() throws Exception {
		MsgSettingActivity s = show(MsgSettingActivity.class);
		// The switches are read only after isFirst turns false.
		StandIn.until(() -> !s.isFirst, 10000);
		return s;
	}

	@Test
	public void systemMessagesAreListed() throws Exception {
		click(tab.getLocalActivityManager().getCurrentActivity(), "系统消息");
		MsgActivity msgs = open(started(tab));
		StandIn.until(() -> shows(msgs, "S4的系统消息"), 10000);
		assertTrue(shows(msgs, "2024-05-04 09:00:00"));
	}

	@Test
	public void turningOffAPushKindAsksFirstAndIsKeptOnTheServer() throws Exception {
		MsgSettingActivity s = settings();
		assertTrue(s.switchbutton_shop.isChecked());
		// Cancelling the question leaves the switch on.
		s.switchbutton_sysmsg.performClick();
		clickDialog("取消");
		assertTrue(s.switchbutton_sysmsg.isChecked());
		s.switchbutton_shop.performClick();
		clickDialog("确定");
		// Turning off the shop switch lists type 1; the cancelled change leaves type 3 unlisted.
		StandIn.until(() -> pushOff(1), 10000);
		assertFalse(pushOff(3));
		// The next visit reads the setting back from the server; switching it on needs no question.
		MsgSettingActivity again = settings();
		assertFalse(again.switchbutton_shop.isChecked());
		again.switchbutton_shop.performClick();
		StandIn.until(() -> !pushOff(1), 10000);
	}

	@Test
	public void feedbackShowsTheThreadAndSendsAReply() throws Exception {
		FeedbackActivity fb = show(FeedbackActivity.class);
		StandIn.until(() -> shows(fb, "外套有黑色吗？") && shows(fb, "有的，欢迎选购。"), 10000);
		((EditText) fb.findViewById(R.id.user_content)).setText("S4 还有蓝色吗？");
		fb.findViewById(R.id.layout_btn_send).performClick();
		ListView thread = fb.findViewById(R.id.list);
		// Sending adds the reply to the two messages already shown, making three rows.
		StandIn.until(() -> thread.getAdapter().getCount() == 3 && find(thread, "S4 还有蓝色吗？") != null, 10000);
		// One sent from elsewhere shows when the list is pulled down.
		User me = LoginTest.stored();
		// Adds a reply with the stored user's credentials to the same thread, as another device
		// would.
		ETFactory.Instance().CreateUser().AddReMessage(me.getUserName(), me.getUserPwd(), fb.MessageID, "S4 另一台手机的留言");
		// Calling the header-refresh handler reloads the list as pulling it down does, bringing
		// the count to four.
		fb.onHeaderRefresh(null);
		StandIn.until(() -> thread.getAdapter().getCount() == 4 && find(thread, "S4 另一台手机的留言") != null, 10000);
	}

	@Test
	public void ideaFeedbackIsSubmitted() throws Exception {
		IdeaFeedbackActivity idea = show(IdeaFeedbackActivity.class);
		// Submitting empty text only shows the toast; the screen stays open.
		idea.findViewById(R.id.layout_btn_ok).performClick();
		assertEquals("请填写您遇到的问题或建议", ShadowToast.getTextOfLatestToast());
		((EditText) idea.findViewById(R.id.layout_et_content)).setText("希望增加夜间模式");
		idea.findViewById(R.id.layout_btn_ok).performClick();
		StandIn.until(() -> find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功，谢谢您的反馈！") != null, 10000);
		clickDialog("确定");
		// Confirming the success dialog closes the screen.
		assertTrue(idea.isFinishing());
	}
}
