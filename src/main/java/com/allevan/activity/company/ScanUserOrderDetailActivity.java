/*
 * Shows a detail screen for a company-side user order. onCreate inflates the layout and runs the
 * base class's InitView. init then looks up the status, delivery, buyer, seller, order and payment
 * text views and the control button, sets the header title and registers this activity as the
 * button's click listener. Garbage collection is requested after the layout is set and again
 * before the base class tears the activity down.
 */
package com.allevan.activity.company;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.zenleren.activity.R;

public class ScanUserOrderDetailActivity extends RightMenuBaseActivity implements View.OnClickListener{
	
	private Button btn_control;
	private TextView tv_title,tv_states,txt_send_type,tv_send_type,
		tv_username,tv_address,tv_phone,tv_sellname,tv_sellphone,tv_order_number,
		tv_order_time,tv_pay_info,tv_pay_price,tv_order_control,tv_order_msg;
	
	
	   @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The layout must be inflated before init runs, because findViewById only finds views
			// inside the content that has been set.
			this.setContentView(R.layout.company_userorder_detail_layout);
			System.gc();
			InitView();
			init();
		}

		private void init()
		{
			btn_control = (Button)findViewById(R.id.btn_control);
			tv_title = (TextView)findViewById(R.id.layout_tv_title);
			tv_states = (TextView)findViewById(R.id.tv_states);
			txt_send_type = (TextView)findViewById(R.id.txt_send_type);
			tv_send_type = (TextView)findViewById(R.id.tv_send_type);
			tv_username = (TextView)findViewById(R.id.tv_username);
			tv_address = (TextView)findViewById(R.id.tv_address);
			tv_phone = (TextView)findViewById(R.id.tv_phone);
			tv_sellname = (TextView)findViewById(R.id.tv_sellname);
			tv_sellphone = (TextView)findViewById(R.id.tv_sellphone);
			tv_order_number = (TextView)findViewById(R.id.tv_order_number);
			tv_order_time = (TextView)findViewById(R.id.tv_order_time);
			tv_pay_info = (TextView)findViewById(R.id.tv_pay_info);
			tv_pay_price = (TextView)findViewById(R.id.tv_pay_price);
			// The header title is fixed here rather than passed in by the starting intent.
			tv_title.setText("订单详情");
		
			btn_control.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				return;
			}
		}

		@Override
		protected void onDestroy() {
			System.gc();
			super.onDestroy();
		}
}
