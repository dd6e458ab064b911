/*
 * Robolectric tests of the user info screen for the signed-in buyer. setUp opens UserInfoActivity
 * and waits until the account label shows NAME. onServer fetches person 55 through ETFactory, so
 * each test can check that an edit reached the stored profile as well as the label. The tests
 * cover the nickname, the sex, the real name with ID card, and the email row. The card dialog's
 * result is fed back to the info screen by hand before its confirmation is answered.
 */
package com.allevan.activity.usercenter;

import static com.allevan.activity.usercenter.Buyer.*;
import static com.allevan.activity.usercenter.OrderTest.choose;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.allevan.entity.user.PersonResult;
import com.allevan.factory.ETFactory;
import com.zenleren.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
	UserInfoActivity info;

	@Before
	public void setUp() throws Exception {
		login();
		info = open(UserInfoActivity.class, new Intent());
		until(() -> text(info, R.id.tv_account).equals(NAME));
	}

	static PersonResult onServer() {
		return ETFactory.Instance().CreateUser().GetPersonInfo("55");
	}

	@Test
	public void showsTheProfileAndEditsTheNickname() throws Exception {
		// The mobile number is masked, keeping its first three and last three digits.
		assertEquals("138******055", text(info, R.id.tv_mobile));
		assertEquals("s5@mail.example", text(info, R.id.tv_email));
		assertEquals("未绑定", text(info, R.id.tv_name));
		// The same row toggles editing: the first click shows the field and the second saves it.
		info.findViewById(R.id.relative_nickname).performClick();
		EditText nick = info.findViewById(R.id.et_nickname);
		assertEquals("小五", nick.getText().toString());
		nick.setText("五哥");
		info.findViewById(R.id.relative_nickname).performClick();
		until(() -> "五哥".equals(text(info, R.id.tv_nickname)));
		assertEquals("保存成功", toast());
		assertEquals("五哥", onServer().getNickname());
		// Saving the nickname leaves the birthday and head image on the server unchanged.
		assertEquals("1995-05-05", onServer().getBrithday());
		assertEquals("http://img.example/u55.png", onServer().getHeadimg());
	}

	@Test
	public void aNicknameOfOneCharacterIsRefused() throws Exception {
		info.findViewById(R.id.relative_nickname).performClick();
		((EditText) info.findViewById(R.id.et_nickname)).setText("五");
		info.findViewById(R.id.relative_nickname).performClick();
		// One character is below the 2 to 20 range, so the hint is shown and nothing is saved.
		assertEquals("昵称为2~20个字符，由英文字母、数字、中文字符、下划线任意组合", toast());
		assertNotEquals("五", onServer().getNickname());
	}

	@Test
	public void choosesTheSex() throws Exception {
		assertEquals("女", text(info, R.id.tv_sex));
		info.findViewById(R.id.relative_sex).performClick();
		choose("男");
		// The server stores 男 as "0".
		until(() -> "0".equals(onServer().getSex()));
		assertEquals("男", text(info, R.id.tv_sex));
	}

	@Test
	public void bindsTheRealNameAndIdCard() throws Exception {
		info.findViewById(R.id.relative_name).performClick();
		NameCardDialogActivity card = next(info, NameCardDialogActivity.class);
		assertEquals("吴五", text(card, R.id.et_name));
		((EditText) card.findViewById(R.id.et_card)).setText("1101011995");
		card.findViewById(R.id.btn_ok).performClick();
		assertEquals("提示：身份证格式不正确！", toast());
		// A 15-digit card is taken too; the user cancels its confirmation and enters the 18-digit one.
		((EditText) card.findViewById(R.id.et_card)).setText("110101950505123");
		card.findViewById(R.id.btn_ok).performClick();
		assertTrue(card.isFinishing());
		// The card screen was started for a result. Its result code and Intent are passed to the
		// info screen here, which then asks for confirmation.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, shadowOf(card).getResultCode(),
				shadowOf(card).getResultIntent());
		// Cancelling leaves the name unbound, so the row is opened again for the 18-digit number.
		tap("取消");
		info.findViewById(R.id.relative_name).performClick();
		card = next(info, NameCardDialogActivity.class);
		((EditText) card.findViewById(R.id.et_card)).setText("110101199505051234");
		card.findViewById(R.id.btn_ok).performClick();
		assertTrue(card.isFinishing());
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, shadowOf(card).getResultCode(),
				shadowOf(card).getResultIntent());
		tap("确定");
		until(() -> "已绑定".equals(text(info, R.id.tv_name)));
		// After confirming, the label reads bound and the server holds the 18-digit number.
		assertEquals("110101199505051234", onServer().getCardcode());
	}

	@Test
	public void theEmailRowOpensEmailBinding() throws Exception {
		info.findViewById(R.id.relative_email).performClick();
		Intent i = shadowOf(info).getNextStartedActivity();
		// The email row starts BindEmailActivity and passes the current email in the "etbindemail"
		// extra.
		assertEquals(BindEmailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("s5@mail.example", i.getStringExtra("etbindemail"));
	}
}
