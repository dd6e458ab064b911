/*
 * Shows the screen that follows a paid order. The wording depends on the "paytype" extra, and
 * three buttons lead back, to the home tab, or to that order's detail screen. The on-screen back
 * button and the hardware back key both go through onBack, so either way of leaving the screen
 * does the same thing. All extras are read and all views are bound in InitControlsAndBind, which
 * runs once from onCreate after InitView.
 */
package com.allevan.activity.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allevan.enums.TabMainEnum;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

public class OrderPayOKActivity extends RightMenuBaseActivity implements View.OnClickListener {
	private Button layout_btn_back;
	private TextView tv_msg;
	private TextView tv_type_msg;
	private Button btn_detail;
	private Button btn_index;
	String oid;
	String paytype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pay_ok);
		System.gc();
		InitView();
		InitControlsAndBind();
	}
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	private void InitControlsAndBind() {
		myApplication.addActivity(this);
		// The order id is kept in a field because the detail button needs it later, long after the
		// intent has been read.
		oid=StringUtils.SafeString(getIntent().getStringExtra("orderid"));
		paytype =StringUtils.SafeString( getIntent().getStringExtra("paytype"));
		tv_type_msg = (TextView)findViewById(R.id.tv_type_msg);
		tv_msg = (TextView)findViewById(R.id.tv_type);
		layout_btn_back = (Button) findViewById(R.id.layout_btn_back);
		btn_detail = (Button)findViewById(R.id.btn_detail);
		btn_index = (Button) findViewById(R.id.btn_index);
		// Pay type "3" asks the buyer to finish a remittance and says the goods ship once the
		// seller confirms it arrived. Every other value says the seller will ship soon.
		if(paytype.equals("3")){
			tv_type_msg.setText("请尽快完成汇款，待商家确认汇款成功后，将会尽快发货。如需查询商家的汇款信息，请查看订单详情。");
		}else{
			tv_type_msg.setText("请耐心等待，商家将会尽快发货。如需查询订单状态，请查看订单详情。");
		}
		layout_btn_back.setOnClickListener(this);
		btn_detail.setOnClickListener(this);
		btn_index.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layout_btn_back:
			onBack();
			break;
		case R.id.btn_index:
			myApplication.finishOtherActivity();
			tabMain.SetTabName(TabMainEnum.Index);
			break;
		case R.id.btn_detail:
			// The detail screen is started before finishOtherActivity runs. "OrderPayOKActivity"
			// is passed as the name of the calling screen.
			IntentUtil.ShowOrderDetail(this, oid,"OrderPayOKActivity");
			myApplication.finishOtherActivity();
			break;
		}
	}
	public void onBack(){
		myApplication.finishOtherActivityWhenPay();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key runs the same onBack as the on-screen button. The event is then
		// still passed on to the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
		}
		return super.onKeyDown(keyCode, event);
	}
}
