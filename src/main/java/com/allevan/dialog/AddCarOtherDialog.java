/*
 * An activity shown as a dialog that collects a single text entry, either an extra displacement or
 * an extra car model, and returns it to the caller as an activity result. The title extra of the
 * launching intent chooses the mode. It sets the input length limit in onCreate, and on confirm it
 * sets the result key and whether the input is validated. A text watcher disables the confirm
 * button while the input is blank. The back key is swallowed, so the dialog only closes through
 * its two buttons via the application's finishActivity.
 */
package com.allevan.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allevan.utils.MyApplication;
import com.allevan.utils.SpecialSignUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 其它排量、车型添加窗口.
 * 
 *
 */
public class AddCarOtherDialog extends Activity {
	// 全局应用
	private MyApplication application;
	// 标题显示
	private TextView tv_message;
	// 输入文本内容
	private EditText ed_content;
	// 确认按钮
	private Button btnOK;
	// 取消按钮
	private Button btnCancel;
	// 窗口显示标题
	private String showTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_car_other_dialog);
		// 全局应用
		application = (MyApplication) getApplication();
		// 添加活动
		application.addActivity(this);

		// 标题显示
		tv_message = (TextView) findViewById(R.id.message);
		// 输入文本内容
		ed_content = (EditText) findViewById(R.id.ed_content);
		// 确认按钮
		btnOK = (Button) findViewById(R.id.btnOK);
		// 取消按钮
		btnCancel = (Button) findViewById(R.id.btnCancel);

		// 窗口显示标题
		showTitle = getIntent().getStringExtra("title");
		// The caller must pass a title extra, because every mode check below calls contains on it.
		tv_message.setText(showTitle);
		// 设置最大输入长度
		if (showTitle.contains("添加其他排量")) {
			ed_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					6) });
		}
		if (showTitle.contains("添加其他车型")) {
			ed_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					35) });
		}
		// 设置文本输入监听
		ed_content.addTextChangedListener(watcher);
		// 取消按钮监听
		btnCancel.setOnClickListener(clickListener);
		// 确认按钮监听
		btnOK.setOnClickListener(clickListener);
	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnCancel:
				application.finishActivity(AddCarOtherDialog.this);
				break;
			case R.id.btnOK:
				if (showTitle.contains("添加其他排量")) {
					// A displacement must pass isOutVolumePattern. If it fails, a toast is shown
					// and the dialog stays open so the user can correct the input.
					if (SpecialSignUtils.isOutVolumePattern(ed_content.getText().toString())) {
						// The launching intent is reused as the result data, so its original
						// extras, including title, go back to the caller together with outV.
						Intent intent = getIntent();
						intent.putExtra("outV", ed_content.getText().toString()
								.trim());
						setResult(RESULT_OK, intent);
						application.finishActivity(AddCarOtherDialog.this);
					} else {
						Toast.ToastMessage(AddCarOtherDialog.this,
								"排量输入仅支持 数字、英文、小数点、空格");
					}

				}
				if (showTitle.contains("添加其他车型")) {
					// A model name is returned under carType after trimming, without any pattern
					// check.
					Intent intent = getIntent();
					intent.putExtra("carType", ed_content.getText().toString()
							.trim());
					setResult(RESULT_OK, intent);
					application.finishActivity(AddCarOtherDialog.this);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so back can neither close the dialog nor produce a
		// canceled result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 添加文本输入监听事件
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Input made only of spaces counts as empty, because trimming brings its length to
			// zero. In that case the confirm button is disabled and shown with the gray
			// background.
			if (s.toString().trim().length() <= 0) {
				btnOK.setEnabled(false);
				btnOK.setBackgroundResource(R.drawable.btn_circle_gray);
			} else {
				btnOK.setEnabled(true);
				btnOK.setBackgroundResource(R.drawable.btn_circle_style);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
