/*
 * Activity that collects the name of one more service item. Each text change enables the OK button
 * only when the trimmed text is non-empty. OK hands the trimmed name back as the result under
 * "newServiceName"; OK and Cancel both close the activity through MyApplication, which it also
 * registers with on create.
 */
package com.allevan.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

/** Window for adding a service item by name; the name goes back as "newServiceName". */
public class AddServiceOtherDialog extends Activity implements View.OnClickListener, TextWatcher {
	private MyApplication application;
	private EditText ed_content;
	private Button btnOK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_car_other_dialog);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		((TextView) findViewById(R.id.message)).setText("添加其他服务项目");
		ed_content = (EditText) findViewById(R.id.ed_content);
		btnOK = (Button) findViewById(R.id.btnOK);
		ed_content.addTextChangedListener(this);
		btnOK.setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v == btnOK) {
			// The incoming intent is reused as the result, so any extras it was started with go
			// back to the caller along with newServiceName.
			Intent intent = getIntent();
			intent.putExtra("newServiceName", ed_content.getText().toString().trim());
			setResult(RESULT_OK, intent);
		}
		// OK and Cancel both end here; Cancel sets no result, so the caller gets the activity's
		// default canceled result.
		application.finishActivity(this);
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Whitespace-only input counts as empty: "  " trims to length 0, so OK is disabled and
		// shown grey.
		boolean empty = s.toString().trim().length() <= 0;
		btnOK.setEnabled(!empty);
		btnOK.setBackgroundResource(empty ? R.drawable.btn_circle_gray : R.drawable.btn_circle_style);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is reported as handled and never reaches the default handling, so the user
		// leaves only through the two buttons.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
