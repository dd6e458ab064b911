/*
 * Lets the user pick one of three options, each a row that shows a marker image when it is the
 * current choice. onCreate marks the choice passed in the launching intent's "sex" extra, then
 * wires each row to store its code (1, 0 or 2) as a string in that same intent, return it with
 * result code 0 and finish. A touch that no child view handles also closes the screen.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class SelectSexActivity extends Activity {

	private RelativeLayout rMan,rFemale,rBaomi;
	ImageView img_man, img_female, img_baomi;
	Intent intent;
	int sex = 1;
	private LinearLayout layout;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_sex);
		System.gc();
		layout=(LinearLayout)findViewById(R.id.sex_layout);
		rMan = (RelativeLayout) findViewById(R.id.relative_man);
		rFemale = (RelativeLayout) findViewById(R.id.relative_female);
		rBaomi = (RelativeLayout) findViewById(R.id.relative_baomi);
		img_man = (ImageView) findViewById(R.id.img_man);
		img_female = (ImageView) findViewById(R.id.img_female);
		img_baomi = (ImageView) findViewById(R.id.img_baomi);
		intent = new Intent(this, UserInfoActivity.class);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
				
			}
		});
		intent = this.getIntent();
		// The toast shows the raw incoming extra, which can be null when the caller passed none.
		Toast.makeText(SelectSexActivity.this, intent.getStringExtra("sex"), Toast.LENGTH_SHORT).show();

		if (intent.getStringExtra("sex") != null) {
			// Integer.parseInt throws NumberFormatException if the extra is not a plain integer,
			// so callers must send "0", "1" or "2".
			changeImg(Integer.parseInt(intent.getStringExtra("sex")));
		}
		rMan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sex = 1;
				changeImg(sex);
				intent.putExtra("sex", sex + "");
				// Each row returns result code 0 on the launching intent, so the caller sees the
				// new extra in onActivityResult.
				setResult(0, intent); // 添加数据
				finish();
			}
		});
		rFemale.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sex = 0;
				changeImg(sex);
				intent.putExtra("sex", sex + "");
				setResult(0, intent);
				finish();
			}
		});
		rBaomi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sex = 2;
				changeImg(sex);
				intent.putExtra("sex", sex + "");
				setResult(0, intent); // 添加数据
				finish();
			}
		});
	}

	
	/**
	 * Any touch reaching the activity itself closes it without setting a result.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		 finish();
		return true;
	}
	/**
	 * Codes 1, 0 and 2 make img_man, img_female or img_baomi the only visible marker; any other
	 * value leaves visibility unchanged.
	 */
	public void changeImg(int sex) {

		if (sex == 1) {
			img_man.setVisibility(View.VISIBLE);
			img_female.setVisibility(View.GONE);
			img_baomi.setVisibility(View.GONE);
		} else if (sex == 0) {
			img_man.setVisibility(View.GONE);
			img_female.setVisibility(View.VISIBLE);
			img_baomi.setVisibility(View.GONE);
		} else if (sex == 2) {
			img_man.setVisibility(View.GONE);
			img_female.setVisibility(View.GONE);
			img_baomi.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
