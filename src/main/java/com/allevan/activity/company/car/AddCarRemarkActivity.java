/*
 * Lets the user edit a car remark and hands it back to the screen that opened this one. onCreate
 * registers the activity with the application, finds the views and wires the listeners, and only
 * then loads the "content" extra, so the character counter already reacts to the preset text.
 * Saving refuses empty text. Otherwise it puts the text under "carRemark" in the launching intent
 * and returns RESULT_OK. Back closes the screen without setting a result.
 */
package com.allevan.activity.company.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class AddCarRemarkActivity extends Activity{
	private MyApplication application;
	private ImageButton layout_btn_back;
	private Button layout_btn_more;
	private TextView layout_tv_title,tv_input_count;
	private EditText ed_remark;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_car_remark);
		application = (MyApplication) getApplication();
		application.addActivity(AddCarRemarkActivity.this);
		InitControls();
		BindControls();
		InitData();
	}

	private void InitControls(){
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		tv_input_count = (TextView) findViewById(R.id.tv_input_count);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_more = (Button) findViewById(R.id.layout_btn_more);
		ed_remark = (EditText) findViewById(R.id.ed_remark);
	}
	
	private void BindControls(){
		layout_tv_title.setText("车辆备注");
		layout_btn_more.setText("保存");
		layout_btn_more.setOnClickListener(clickListener);
		layout_btn_back.setOnClickListener(clickListener);
		// The watcher is attached before InitData runs, so the setText there already updates the
		// counter; a preset remark of 12 characters shows "12/200".
		ed_remark.addTextChangedListener(watcher);
	}
	
	private void InitData(){
		String content = getIntent().getStringExtra("content");
		// A missing extra gives null, which the EditText shows as empty text.
		ed_remark.setText(content);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.layout_btn_more:
				if(StringUtils.isEmpty(ed_remark.getText().toString())){
					Toast.ToastMessage(AddCarRemarkActivity.this,"请填写车辆备注");
					return;
				}else{
					// Reuses the launching intent, so any extras the caller sent, such as
					// "content", go back together with "carRemark".
					Intent intent = getIntent();
					intent.putExtra("carRemark", ed_remark.getText().toString());
					setResult(RESULT_OK, intent);
					application.finishActivity(AddCarRemarkActivity.this);
				}
				break;
			case R.id.layout_btn_back:
				application.finishActivity(AddCarRemarkActivity.this);
				break;
			}
		}
	};
	
	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The counter only reports the current length against 200 as text; this code does not
			// cut the input.
			tv_input_count.setText(s.length() + "/200");
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Resets the counter to "0/200" when the field is cleared.
			if(s.length()<=0){
				tv_input_count.setText("0/200");
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Closes through the application object that onCreate registered with; the super call
			// below still runs for every key.
			application.finishActivity(AddCarRemarkActivity.this);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
