/*
 * An activity shown as a dialog that lets the user pick how many uses of a card to apply to an
 * order. onCreate reads the "card", "pcount" and "count" extras, works out the remaining uses,
 * caps the selectable amount at the smaller of those uses and pcount, and prefills that cap. The
 * shared click listener steps the number between 1 and the cap. OK returns it as "ucount" under
 * EtuiConfig.ET_ORDER_SELECT, and Cancel returns RESULT_CANCELED.
 */
package com.allevan.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allevan.core.EtuiConfig;
import com.allevan.utils.PreferentStringStyle;
import com.zenleren.activity.R;
import com.allevan.utils.StringUtils;

public class OrderDialog extends Activity {

	private TextView tv_title;
	private Button btnOK, btnCancel, layout_btn_sub2, layout_btn_add2;
	private TextView layout_et_number;
	
	private DialogEntity entity;
	private int frequency = 1,count = 0;
	/**
	 * maxcount is the upper bound for the plus button; onCreate sets it and the listener reads it.
	 */
	private int pcount =1, maxcount = 1;
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.layout_btn_sub2:// 减购买次数
				// A decrement below 1 is reset, so 1 stays 1 rather than becoming 0.
				int c1 = StringUtils.SafeInt(layout_et_number.getText(), 1);
				c1--;
				if (c1 <= 0) {
					c1 = 1;
				}
				layout_et_number.setText(c1 + "");
				break;
			case R.id.layout_btn_add2:// 加购买次数
				int c2 = StringUtils.SafeInt(layout_et_number.getText(), 1);
				c2++;
				// With maxcount 3, a shown 3 becomes 4 and is clamped back to 3.
				if (c2 > maxcount) {
					c2 = maxcount;
				}
				layout_et_number.setText(c2 + "");
				break;
			case R.id.btnCancel:// 取消
				setResult(RESULT_CANCELED);
				finish();
				break;
			case R.id.btnOK:// 确定
				// The number is read from the text at confirm time, so the value shown is the one
				// returned.
				int ucount = StringUtils.SafeInt(layout_et_number.getText(), 1);
				Intent intent = new Intent();
				intent.putExtra("ucount", ucount);
				setResult(EtuiConfig.ET_ORDER_SELECT, intent);// 选择易惠卡购买产品
				finish();
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_alert);

		this.entity = getIntent().getParcelableExtra("card");
		this.pcount = StringUtils.SafeInt(getIntent().getStringExtra("pcount"),0);
		// A default of -1 marks "count" as absent; later code uses it only when it is above -1.
		this.count = StringUtils.SafeInt(getIntent().getStringExtra("count"),-1);
		// Returning here keeps entity.getUsetype() from being called on a null card.
		if(this.entity == null || this.pcount ==0){
			this.finish();
			return;
		}
		
		tv_title = (TextView) this.findViewById(com.zenleren.woshare.R.id.tv_title);
		layout_btn_sub2 = (Button) this.findViewById(R.id.layout_btn_sub2);
		layout_btn_add2 = (Button) this.findViewById(R.id.layout_btn_add2);
		layout_et_number = (TextView) this.findViewById(R.id.layout_et_number);
		
		int usetype = StringUtils.SafeInt(entity.getUsetype(),0);
		switch(usetype){
		case 1:
		case 2:
		case 3:
		case 4:
			String tips = "\t该易惠卡剩余使用 "+(this.count > -1 ? StringUtils.SafeString(this.count):entity.getFrequency())+" 次， 每 1 件商品使用 1 次易惠卡\n\t请输入本次要使用的易惠卡次数";
			tv_title.setText(PreferentStringStyle.changeTextByOrderDialog(this, tips ,R.color.red4));
			break;
		// finish() does not return, so the setup below still runs for these types.
		default:
			this.finish();
		}
		
		// Given count 5, frequency is 5; with no count and a card frequency of "3", it is 3;
		// unparsable text falls back to 1.
		this.frequency = StringUtils.SafeInt((this.count > -1 ? StringUtils.SafeString(this.count): entity.getFrequency()),1);
		
		// With frequency 5 and pcount 2, maxcount is 2 and the field starts at 2.
		this.maxcount = this.frequency > this.pcount ? this.pcount : this.frequency;
		layout_et_number.setText(this.maxcount + "");

		btnOK = (Button) findViewById(R.id.btnOK);
		btnCancel = (Button) findViewById(R.id.btnCancel);

		layout_btn_sub2.setOnClickListener(clickListener);
		layout_btn_add2.setOnClickListener(clickListener);
		btnCancel.setOnClickListener(clickListener);
		btnOK.setOnClickListener(clickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consuming the back key means the dialog closes only through OK or Cancel, so a result is
		// always set.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
