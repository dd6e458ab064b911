/*
 * Dialog-style screen that asks for a real name and an ID card number and returns them to its
 * caller. If the caller passes a non-empty "name" extra, that name is shown locked and the cursor
 * goes to the card field; otherwise it goes to the name field. OK validates both fields and, on
 * success, finishes with result code ET_INPUTCARDANDNAME and an "info" extra. Cancel, or a touch
 * outside the panel, just closes the dialog.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.allevan.core.EtuiConfig;
import com.allevan.utils.SpecialSignUtils;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class NameCardDialogActivity extends Activity {
	private LinearLayout layout;
	private EditText etname;
	private EditText etCard;
	private Button btnok;
	private Button btncancle;
	private String trueName;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_name_card);
		System.gc();
		layout =(LinearLayout) findViewById(R.id.sex_layout);
		etname = (EditText) findViewById(R.id.et_name);
		etCard = (EditText) findViewById(R.id.et_card);
		btnok = (Button) findViewById(R.id.btn_ok);
		btncancle = (Button) findViewById(R.id.btn_cancle);
		// Optional extra; when it is present and not empty, the name can't be edited.
		trueName =getIntent().getStringExtra("name");
		if (StringUtils.isNotEmpty(trueName)) {
			etname.setText(trueName);
			etname.setEnabled(false);
			getPoint(etCard);
		}else {
			getPoint(etname);
		}
		
		intent = new Intent(this,UserInfoActivity.class);
		// Taps on the panel itself are consumed here with a hint, so they never reach onTouchEvent
		// and don't close the dialog.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
			}
		});
		btnok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The emptiness check uses the untrimmed text, while the name pattern check below
				// sees the trimmed value.
				if (etname.getText().toString().length()>0 && etCard.getText().toString().length()>0) {
					if(!SpecialSignUtils.isNamePattern(etname.getText().toString().trim())){
						Toast.makeText(getApplicationContext(), "提示：真实姓名2~50个字符，支持中英文，空格和实点！", Toast.LENGTH_SHORT).show();
					}else if(etCard.getText().toString().length()==15 || etCard.getText().toString().length()==18 ){
						Intent intent = new Intent(NameCardDialogActivity.this, UserInfoActivity.class);
						// The result is "name:card". The name is checked and sent after trim.
						intent.putExtra("info", etname.getText().toString().trim()+":"+etCard.getText().toString());
           		 		setResult(EtuiConfig.ET_INPUTCARDANDNAME, intent);
           		 		finish();
					}else {
						Toast.makeText(getApplicationContext(), "提示：身份证格式不正确！", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(getApplicationContext(), "提示：请输入完整信息！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		btncancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
    /**
     * The Handler is created on the main thread from onCreate, so after a 200 ms delay the focus
     * and keyboard calls run there.
     */
    public void getPoint(final EditText editText) {
		new Handler() {
			public void handleMessage(Message msg) {
				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);
				editText.requestFocus();
				editText.requestFocusFromTouch();
				InputMethodManager inputManager = (InputMethodManager) NameCardDialogActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's current state rather than forcing it open.
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			};
		}.sendEmptyMessageDelayed(0, 200);
	}

	/**
	 * Any touch event that no view consumed closes the dialog, starting with the first down event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//如果不是点击dialog区域让对话框消失
		finish();
		return true;
	}
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
