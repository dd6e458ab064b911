/*
 * Confirmation screen shown after a review is posted. Its OK button sets a result of 0 and
 * finishes, which returns control to ProductAppraiseActivity's onActivityResult.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

public class ProductAppraiseOKActivity extends Activity implements View.OnClickListener {
	private MyApplication application;
	private Button ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_appraise_ok);
		System.gc();
		/* 初始化控件以及绑定数据 */
		InitControlsAndBind();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	};

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		ok = (Button) findViewById(R.id.btn_ok);
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			Intent intent =new Intent(this,ProductAppraiseActivity.class);
	    	setResult(0,intent);
			// A new TabOrderActivity is opened only when its static reference is null; otherwise
			// this screen just finishes.
			if (TabOrderActivity.tabOrderActivity == null)
			{
				application.finishActivity(TabOrderActivity.class);
				IntentUtil.ShowActivity(this, TabOrderActivity.class);
			}
			finish();
		}

	}
}
