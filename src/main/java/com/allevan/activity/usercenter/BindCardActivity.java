/*
 * Confirms the name and card number passed in the "infos" extra as a dialog-styled screen. Cancel
 * returns msg "1" and OK returns msg "0", both with the result code ET_BINDCARDANDNAME. A touch
 * that reaches the activity closes the screen without setting a result.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.core.EtuiConfig;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class BindCardActivity extends Activity implements View.OnClickListener {
	
	private LinearLayout layout;
	Button btnok;
	Button btncancel;
	TextView tv_name;
	TextView tv_card;
	
	MyApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.exit_dialog);
		System.gc();
		layout = (LinearLayout) findViewById(R.id.card_layout);
		btnok = (Button) findViewById(R.id.btn_ok);
		btncancel = (Button) findViewById(R.id.btn_cancle);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_card = (TextView) findViewById(R.id.tv_card);
		btnok.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		application = (MyApplication) getApplication();
		String infos = getIntent().getStringExtra("infos");
		if(infos != null){
			// Example: "x:y" shows x as the name and y as the card; "x:y:z" ignores z; "x" has
			// fewer than two parts and closes the screen. With no extra, both texts keep their
			// layout values.
			String[] data = infos.split(":");
			if(data == null || data.length < 2) {
				application.finishActivity(this);
				return;
			}
			tv_name.setText("您的姓名为："+data[0]);
			tv_card.setText(data[1]);
		}
		
		// Taps on the card area are consumed here, so they show a hint instead of reaching
		// onTouchEvent and closing the screen.
		layout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
			}
			
		});
	}
	
	/**
	 * Only touches that no child view consumes arrive here, that is taps outside the card and its
	 * buttons.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		application.finishActivity(this);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_cancle:
			// The intent only carries msg back to the caller; the class it names is not started.
			intent = new Intent(BindCardActivity.this, UserInfoActivity.class);
			intent.putExtra("msg","1");
			BindCardActivity.this.setResult(EtuiConfig.ET_BINDCARDANDNAME,intent);
			application.finishActivity(this);
			break;
		case R.id.btn_ok:
			intent = new Intent(BindCardActivity.this, UserInfoActivity.class);
			intent.putExtra("msg","0");
			BindCardActivity.this.setResult(EtuiConfig.ET_BINDCARDANDNAME,intent);
			application.finishActivity(this);
			break;
		}
	}

}
