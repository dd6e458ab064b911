/*
 * Lets the user confirm use of one preferential card and, depending on an input mode passed in the
 * Intent, enter how many uses or how much money to deduct before handing off to
 * CompanyWaitConfirm. onCreate calls InitView and then init, which reads every Intent extra, binds
 * the views and picks the prompt and field visibility from inputType. While the user types, the
 * TextWatcher caps the value at the card's remaining uses or money and normalises decimal input.
 * On confirm, onClick copies the entered value and the received extras into a new Intent, starts
 * CompanyWaitConfirm and finishes this screen.
 */
package com.allevan.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class CompanyWaitConfirmNumber extends RightMenuBaseActivity implements View.OnClickListener {

	private TextView tv_tip;

	private EditText ed_count;

	private TextView ed_count_line;
	private TextView tv_title, tv_content;
	private TextView layout_tv_title;
	private ImageButton layout_btn_back;

	private int userID;
	private int usesPreferentID;
	private String pushId;
	/**
	 * type and pushId are not used on this screen; on confirm they are passed unchanged to
	 * CompanyWaitConfirm.
	 */
	private int type;
	/**
	 * Input mode from the Intent: 1 asks for a whole count, 2 for an amount and 3 hides the field.
	 * A missing extra gives -1, which falls to the default branches and leaves the layout's
	 * initial state.
	 */
	private int inputType;
	private int count;
	private double money;
	private CompanyPreferentDetail2 serData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_wait_confirm_number);
		System.gc();
		InitView();
		init();
	}

	private void init() {
		pushId = getIntent().getStringExtra("ETwaitconfirmid2014");
		type = getIntent().getIntExtra("ETwaitconfirmtype2014", -1);
		inputType = getIntent().getIntExtra("ETwaitconfirminputtype2014", -1);
		System.out.println("CompanyWaitConfirmNumber input " + inputType);
		usesPreferentID = getIntent().getIntExtra("etusespreferentidkey2014", -1);
		// serData is required: its title is read just below, and the watcher reads its remaining
		// uses and money.
		serData = (CompanyPreferentDetail2) getIntent().getSerializableExtra("ETPREFERENTSER");
		userID = getIntent().getIntExtra("etuserkey2014", -1);
		ed_count_line = (TextView) findViewById(R.id.ed_count_line);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		ed_count = (EditText) findViewById(R.id.ed_count);
		tv_title = (TextView) findViewById(com.zenleren.woshare.R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		ed_count.addTextChangedListener(watcher);
		layout_btn_back.setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		layout_tv_title.setText("使用易惠卡");
		tv_title.setText("使用易惠卡：");
		tv_content.setText(serData.getTitle());
		switch (inputType) {
		case 1:// 次数
			tv_tip.setText("请输入本次消费要扣除的使用次数:");
			ed_count.setVisibility(View.VISIBLE);
			ed_count.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case 2:// 金额
			tv_tip.setText("请输入本次消费要扣除的金额：");
			ed_count.setVisibility(View.VISIBLE);
			break;
		case 3:// 无需输入数字
			tv_tip.setText("请确认使用此易惠卡：");
			// With the field hidden, onClick skips the greater-than-zero check and sends no count
			// or amount.
			ed_count.setVisibility(View.GONE);
			ed_count_line.setVisibility(View.GONE);

			break;

		default:
			break;
		}

	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch (inputType) {
			case 1:// 次数，不能超过剩余次数
				// Unparseable text counts as 0, so it never triggers the cap. Text above the
				// remaining count is replaced by it: typing 7 with 5 uses left shows 5. Setting
				// the text re-enters this watcher, but the new value equals the limit, so no
				// further replacement follows.
				if (StringUtils.SafeInt(ed_count.getText(), 0) > StringUtils.SafeInt(serData.getLeavefrequency(), 0)) {
					ed_count.setText(serData.getLeavefrequency());
					// Keeps the cursor after the last character once the text has been replaced.
					ed_count.setSelection(ed_count.getText().toString().length());
				}
				break;
			case 2:// 金额，不能超过剩余金额
				// The same cap for amounts, compared as doubles: 120.5 typed against 100 remaining
				// becomes 100.
				if (StringUtils.SafeDouble(ed_count.getText().toString(), 0) > StringUtils.SafeDouble(
						serData.getLeavemoney(), 0)) {
					ed_count.setText(serData.getLeavemoney());
					ed_count.setSelection(ed_count.getText().toString().length());
				}
				break;

			default:
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = ed_count.getText().toString();
			// 开头不能是"."
			if (text.startsWith(".")) {
				// A leading "." gets a "0" in front, so ".5" ends up as "0.5".
				ed_count.setText("0" + text);
				ed_count.setSelection(ed_count.getText().toString().length());
			}
			// 以0开头时后面只能跟小数点
			if (text.length() > 1 && text.startsWith("0") && !text.contains(".")) {
				ed_count.setText("0");
				ed_count.setSelection(ed_count.getText().toString().length());
			}

			// 只能输入小数点后两位数
			if (text.contains(".")) {
				// Keeps at most two digits after the point by cutting the string three characters
				// past it: "12.345" has its point at index 2, so substring(0, 5) gives "12.34".
				if (text.substring(text.indexOf(".") + 1).length() > 2) {
					System.out.println("小数点后的内容  = " + text.substring(text.indexOf(".")));
					ed_count.setText(text.substring(0, text.indexOf(".") + 3));
					ed_count.setSelection(ed_count.getText().length());
				}
			}
		}
	};

	private boolean isDigitsNumber() {
		return StringUtils.isDigitsNumber(ed_count.getText().toString());
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.btn_confirm:
			// Continues only when the value parses above 0 or the field is hidden. An empty or
			// unparseable entry reads as 0 and shows the toast instead.
			if (!(StringUtils.SafeDouble(ed_count.getText().toString(), 0) <= 0
					&& ed_count.getVisibility() == View.VISIBLE)) {
				Intent intent = new Intent(this, CompanyWaitConfirm.class);
				switch (inputType) {
				case 1:
					// Mode 1 sends the count as an int and mode 2 the amount as a double, with -1
					// if parsing fails.
					intent.putExtra("etusescountkey2014",

					StringUtils.SafeInt(ed_count.getText().toString(), -1));
					break;
				case 2:
					intent.putExtra("etusesmoneykey2014",

					StringUtils.SafeDouble(ed_count.getText().toString(), -1d));
					break;

				default:
					break;
				}
				// The card object goes back under the key it arrived with, together with the ids
				// and push data, so CompanyWaitConfirm receives what this screen was started with.
				Bundle b = new Bundle();
				b.putSerializable("ETPREFERENTSER", serData);
				intent.putExtras(b);
				intent.putExtra("etusespreferentidkey2014", usesPreferentID);
				intent.putExtra("etuserkey2014", userID);
				intent.putExtra("ETwaitconfirmtype2014", type);
				intent.putExtra("ETwaitconfirmid2014", pushId);
				startActivity(intent);
				finishActivity();
			} else {
				Toast.ToastMessage(this, "输入数字必须大于0");
			}

			break;

		default:
			break;
		}
	}
}
