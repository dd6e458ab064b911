/*
 * Shows the prize-draw result screen: onCreate inflates the layout, binds the header and button
 * views, then runs InitView from the base activity. The back and right header buttons both close
 * the screen. myBtn opens CompanyRockActivity again with the extra "flag" set to "again".
 */
package com.allevan.activity.company.prize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.zenleren.activity.R;

public class CompanyPrizeResultActivity extends RightMenuBaseActivity implements OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_prize_result);
		// Has to run after setContentView, because findViewById only finds views once the layout
		// is inflated.
		InitControlsAndBind();
		InitView();
	}
	
	ImageButton layout_btn_back, layout_btn_add;
	TextView layout_tv_title;
	TextView tv_result;
	Button myBtn;
	
	private void InitControlsAndBind()
	{
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_add = (ImageButton) findViewById(R.id.layout_btn_add);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_result = (TextView) findViewById(R.id.tv_result);
		myBtn = (Button)findViewById(R.id.myBtn);
		layout_tv_title.setText("抽奖结果");
		// The right header button gets a share icon, but onClick handles it the same way as back.
		layout_btn_add.setImageResource(R.drawable.icon_share_android_40);// 设置图片
		layout_btn_back.setOnClickListener(this);
		layout_btn_add.setOnClickListener(this);
		myBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.layout_btn_back:
			// Falls through, so both header buttons end in finishActivity.
			case R.id.layout_btn_add:
			{
				finishActivity();
				break;
			}
			case R.id.myBtn:
			{
				Intent intent = new Intent(CompanyPrizeResultActivity.this,CompanyRockActivity.class);
				// The screen is started fresh rather than returned to, so the draw screen's
				// onCreate runs again with this extra.
				intent.putExtra("flag", "again");
				startActivity(intent);
				break;
			}
			default:
			{
				break;
			}
		}
	}
}
