/*
 * Shows a scanned code's text, either split into contact fields when the type extra is "card" or
 * as plain text when it is "other", and offers one action button. onCreate reads the result and
 * type extras, binds views in init, and for a card fills the TextViews through setCard. The
 * contact save and the card scan log read those TextViews back rather than the raw string. The
 * popup with the create, edit and back buttons is built on the first window-focus change, and the
 * flag field keeps the save button from using it before then.
 */
package com.allevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allevan.contacts.AddContacts;
import com.allevan.contacts.ContactsInfo;
import com.allevan.utils.Clipboard;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.UrlMatch;
import com.allevan.zxing.qrcode.InsertScanLog;
import com.zenleren.activity.R;

/**
 * 扫码结果，mecard和纯文本区分处理
 */

public class ResultActivity extends Activity implements OnClickListener {
	
	private PopupWindow selectPopupWindow = null;
	private TextView tv_title, tv_show, tv_name, tv_org, tv_til, tv_tel,
			tv_Email, tv_addr, tv_url, tv_weibo, tv_q;
	private Button btn_goto;
	private ImageButton btn_back;
	private String result, type, address;
	/**
	 * Becomes true once the popup has been built; until then selectPopupWindow is null, so the
	 * save branch in onClick does nothing.
	 */
	private boolean flag = false;
	private ScrollView sv_text, sv_vcard;
	private MyApplication myApplication;
	private InsertScanLog insertScanLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		myApplication = (MyApplication) getApplication();
		myApplication.addActivity(this);
		Intent intent = getIntent();
		result = intent.getStringExtra("result");
		type = intent.getStringExtra("type");
		init();
		// type must not be null here. The two checks are independent, so any other value leaves
		// both scroll views as the layout sets them and writes no log.
		if (type.equals("card")) {// mecard处理
			sv_text.setVisibility(View.GONE);
			sv_vcard.setVisibility(View.VISIBLE);
			// setCard must run before insertScanLog_MeCard because the log takes the name and
			// number from tv_name and tv_tel, not from result.
			setCard(result);
			btn_goto.setText("保存到通讯录");
			// 插入扫码记录
			insertScanLog_MeCard();
			
		}
		if (type.equals("other")) {// 其他内容的处理
			sv_text.setVisibility(View.VISIBLE);
			sv_vcard.setVisibility(View.GONE);
			address = UrlMatch.getLink(result);// 正则匹配
			// When no link can be matched in the text, the button becomes a copy action; otherwise
			// it keeps the label it already has.
			if (StringUtils.isEmpty(address)) {
				btn_goto.setText("复制文本");
			}
			//插入其他情况的log
			insertScanLog_Text();
		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_show = (TextView) findViewById(R.id.tv_show);
		btn_goto = (Button) findViewById(R.id.btn_goto);
		btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		// ******mecard**********/
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_org = (TextView) findViewById(R.id.tv_org);
		tv_til = (TextView) findViewById(R.id.tv_til);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_Email = (TextView) findViewById(R.id.tv_Email);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_url = (TextView) findViewById(R.id.tv_url);
		tv_weibo = (TextView) findViewById(R.id.tv_weibo);
		tv_q = (TextView) findViewById(R.id.tv_q);

		sv_text = (ScrollView) findViewById(R.id.sv_text);
		sv_vcard = (ScrollView) findViewById(R.id.sv_vcard);
		tv_title.setText("扫码结果");
		// The raw result is shown in tv_show in both modes, so init must run after result is read.
		tv_show.setText(result);
		btn_goto.setOnClickListener(this);
		btn_back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The popup's buttons share this listener with the activity's own buttons, so their ids
		// are handled in the same switch.
		switch (v.getId()) {
		case R.id.btn_back:
			dismiss();
			break;
		case R.id.layout_btn_back:
			myApplication.finishActivity(this);
			break;
		case R.id.btn_goto:
			// Each action is chosen by comparing the button's current label, so these strings must
			// match the ones set in onCreate exactly.
			if (btn_goto.getText().toString().equals("复制文本")) {
				Clipboard.copy(result, getApplicationContext());
			}
			if (btn_goto.getText().toString().equals("访问链接")) {
				Intent intent = new Intent(getApplicationContext(),
						WebViewActivity.class);
				intent.putExtra("http://192.168.1.187:1234/",
						UrlMatch.getLink(result));
				startActivity(intent);
			}
			if (btn_goto.getText().toString().equals("保存到通讯录")) {
				 if (flag){
					 popupWindwShowing();
				 }
			
			}
			break;
		case R.id.btn_edit:
			AddContacts ac = new AddContacts(getApplicationContext());
			ac.toExecuteInsertOrEdit(setContacts());

			break;
		case R.id.btn_create:
			AddContacts ac_edit = new AddContacts(getApplicationContext());
			ac_edit.toExecuteSave(setContacts());

			break;

		}
	}

	/**
	 * Builds the contact from the displayed field texts. The notes join the tv_q and tv_weibo
	 * values with a newline only when both are present: tv_q "123" with an empty tv_weibo gives
	 * "QQ:123".
	 */
	private ContactsInfo setContacts() {
		ContactsInfo ci = new ContactsInfo();
		ci.setName(tv_name.getText().toString());
		ci.setCompanyname(tv_org.getText().toString());
		ci.setJob(tv_til.getText().toString());
		ci.setMobile(tv_tel.getText().toString());
		ci.setAddress(tv_addr.getText().toString());
		ci.setEmail(tv_Email.getText().toString());
		ci.setUrl(tv_url.getText().toString());
		ci.setQq(tv_q.getText().toString());
		ci.setWeibo(tv_weibo.getText().toString());
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(tv_q.getText().toString())){
			sb.append("QQ:");
			sb.append(tv_q.getText().toString());
		}
		if (!TextUtils.isEmpty(tv_weibo.getText().toString())){
			if(sb.length() > 0){	
				sb.append("\n");
			}
			sb.append("微博:");
			sb.append(tv_weibo.getText().toString());
		}
		ci.setNotes(sb.toString());
		return ci;
	}

	// 处理vcard的数据
	private void setCard(String str) {
		// Drops the first seven characters, then splits the rest on semicolons into key-prefixed
		// fields.
		String substring = str.substring(7);
		String[] data = substring.split(";");
		// Walks the fields from last to first, so when a key repeats, the earliest field is
		// written last and wins. With "TEL:1;TEL:2", tv_tel ends up as "1".
		for (int i = data.length - 1; i >= 0; i--) {
			if (data[i].startsWith("N:")) {// 姓名
				// lastIndexOf keeps only the text after the final colon, so "N:Doe" gives "Doe".
				// "NOTE:..." fields don't start with "N:", so they never reach this branch.
				tv_name.setText(data[i].substring(data[i].lastIndexOf(":") + 1));
			}
			if (data[i].startsWith("PHONE:")) {

			}
			// The length check skips an empty "TEL:" field, so it cannot blank a number already
			// set.
			if (data[i].startsWith("TEL:") && data[i].length() > 4) {// 号码
				tv_tel.setText(data[i].substring(data[i].indexOf(":") + 1));
			}
			if (data[i].startsWith("FAX:")) {// 传真
			}
			if (data[i].startsWith("EMAIL:")) {// email
				tv_Email.setText(data[i].substring(data[i].indexOf(":") + 1));
			}
			if (data[i].startsWith("NOTE:QQ:")) {// QQ
				tv_q.setText(data[i].substring(data[i].lastIndexOf(":") + 1));
			}
			if (data[i].startsWith("WEIBO:")) {// weibo
				tv_weibo
						.setText(data[i].substring(data[i].indexOf(":") + 1));
			}
			if (data[i].startsWith("ORG:")) {
				tv_org.setText(data[i].substring(data[i].indexOf(":") + 1,
						data[i].length()));
			}
			if (data[i].startsWith("TITLE:")) {// title
				tv_til.setText(data[i].substring(data[i].indexOf(":") + 1,
						data[i].length()));
			}
			if (data[i].startsWith("ADR:")) {// 地址
				tv_addr.setText(data[i].substring(data[i].indexOf(":") + 1,
						data[i].length()));
			}
			if (data[i].startsWith("URL:")) {// 网址
				tv_url.setText(data[i].substring(data[i].indexOf(":") + 1,
						data[i].length()));
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs at most once: flag is set on the first pass, and later focus changes skip the loop.
		while (!flag) {
			initWedget();
			flag = true;
		}
	}

	/**
	 * 初始化控件
	 */
	private void initWedget() {
		initPopuWindow();
	}

	/**
	 * 初始化PopuWindow
	 */
	private void initPopuWindow() {
		View popupView = this.getLayoutInflater().inflate(
				R.layout.result_vcard, null);
		Button btn_create = (Button) popupView.findViewById(R.id.btn_create);
		Button btn_edit = (Button) popupView.findViewById(R.id.btn_edit);
		Button btn_back = (Button) popupView.findViewById(R.id.btn_back);
		btn_create.setOnClickListener(this);
		btn_edit.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		// The last argument makes the popup focusable, so it takes touch and key input while it is
		// shown.
		selectPopupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		// 设置动画效果
		selectPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
		selectPopupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		// 设置背景，点击外部区域时才能关闭
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void popupWindwShowing() {
		// The popup is anchored to btn_goto's window and placed at the bottom, horizontally
		// centred.
		selectPopupWindow.showAtLocation(btn_goto, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void dismiss() {
		selectPopupWindow.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The activity is finished through the application object, and the event still goes to
			// the superclass.
			myApplication.finishActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void insertScanLog_MeCard() {
		// Logging happens only when the intent carries this extra set to true; the default is
		// false.
		if(getIntent().getBooleanExtra("ETisScan2014", false)){
			insertScanLog = new InsertScanLog(this);
			String name = tv_name.getText().toString();
			String card = tv_tel.getText().toString();
			insertScanLog.insertText(new String[] { String.valueOf(R.id.LINKMECARD), name, card, null, result });
			insertScanLog.close();
		}
	}
	private void insertScanLog_Text() {
		if(getIntent().getBooleanExtra("ETisScan2014", false)){
			insertScanLog = new InsertScanLog(this);
			// Text with no matched link is logged as a text row and the log is closed; text with a
			// link goes to insertOtherLink instead.
			if(UrlMatch.getLink(result)==null){
				insertScanLog.insertText(new String[] { String.valueOf(R.id.LINKTEXT), null, result, null, result });
				insertScanLog.close();
			}else{
				insertScanLog.insertOtherLink(result);
			}
		}
	}
}
