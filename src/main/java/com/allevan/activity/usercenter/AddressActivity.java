/*
 * Shows the saved user's shipping addresses as a list of inflated rows, loaded by a background
 * NewsTask. With no saved user it opens login; otherwise it keeps the "flag" extra and starts the
 * load, and onPostExecute rebuilds layout_content. A row tap either returns that row's AddressInfo
 * to the caller (flag "prize") or opens the update screen. The add button opens
 * AddressAddActivity. When it comes back with ET_ADD_ADDRESS_SUCCESS, the list reloads, or in
 * prize mode the new address is passed straight back. Both the back button and the back key report
 * that same success code.
 */
package com.allevan.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.prize.CompanyPrizeInfoActivity;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.AddressInfo;
import com.allevan.entity.user.AddressListResult;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/***********
 * 收货地址列表
 * 
 */
public class AddressActivity extends RightMenuBaseActivity implements View.OnClickListener{
	 
	 ImageView btnDel;
	
	 
	 /**
	  * The latest load task. It is replaced on each reload and cancelled in onDestroy, so it stays
	  * null when no user was found.
	  */
	 NewsTask nt; 

	LinearLayout layout_content;
	
	 
	 User user;

	ImageView item_check;

	MyProgressDialog dialog;

	TextView layout_tv_title;
	

	 
	int addressID;
	 LayoutInflater layoutInflater;
	  
	 /**
	  * Intent extra. The value "prize" makes row taps and add results return an address instead of
	  * editing one.
	  */
	 String flag;
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_address_layout);
		System.gc();//释放不用的内存
	    InitView();
	    InitControlsAndBind();
		
	}
	/**将控件与ID绑定
	 * 
	 */
	private void InitControlsAndBind()
	{
		layout_content=(LinearLayout)findViewById(R.id.layout_content);
		layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("收货地址"); 
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		findViewById(R.id.layout_btn_add).setOnClickListener(this);
		
		 dialog = new MyProgressDialog(this,
				 getResources().getString(R.string.str_loading));
		 // When this is null the login screen opens, and neither flag nor nt is set.
		 user=ConfigHelper.GetUserBySharePreference("ETlogin2014",Context.MODE_PRIVATE,this);
		 if(user==null)
		 {
			  //未登录
			 IntentUtil.ShowLogin(AddressActivity.this);
		 }
		 else
		 {
			 flag=this.getIntent().getStringExtra("flag"); 
			 
			 nt=new NewsTask();
		     nt.execute(user);	 
		 }
		 
		 
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back://返回
			DoBack();			
			break;
		case R.id.layout_btn_add:
			IntentUtil.ShowAddressAdd(AddressActivity.this, true);
			break;
		// Each row's layout_address_item gets this listener in onPostExecute, and its ET_OBJ tag
		// holds that row's AddressInfo.
		case R.id.layout_address_item://点击收货地址item执行的方法
			
			if(StringUtils.isNotEmpty(flag)&&flag.equals("prize"))
			{
			Intent resultIntent = new Intent(AddressActivity.this,CompanyPrizeInfoActivity.class);
			resultIntent.putExtra("infosString",(AddressInfo) v.getTag(R.id.ET_OBJ));
			// In prize mode the caller gets result code 0 with the AddressInfo under
			// "infosString".
			AddressActivity.this.setResult(0,resultIntent);
			
			AddressActivity.this.finishActivity();
			
			}
			else
			{
				IntentUtil.ShowAddressUpdate(AddressActivity.this,
						(AddressInfo) v.getTag(R.id.ET_OBJ));
					 
			}
			break; 
		default:
			break;
		}
	}
	
	/**返回
	 * 
	 */
	private void DoBack()
	{
		// Back always reports ET_ADD_ADDRESS_SUCCESS, whether or not anything changed.
		setResult(EtuiConfig.ET_ADD_ADDRESS_SUCCESS);//修改成功code
		finishActivity();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		 {
			// The hardware back key sets the same code, and super still handles the key.
			setResult(EtuiConfig.ET_ADD_ADDRESS_SUCCESS);
		 }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this code is handled. AddressAddActivity sends it with the new AddressInfo stored
		// under "etobjkey2014".
		if(resultCode==EtuiConfig.ET_ADD_ADDRESS_SUCCESS)
		{
			if(StringUtils.isNotEmpty(flag)&&flag.equals("prize"))
			{
			Intent resultIntent = new Intent(AddressActivity.this,CompanyPrizeInfoActivity.class);
			resultIntent.putExtra("infosString",(AddressInfo)data.getSerializableExtra("etobjkey2014"));
			AddressActivity.this.setResult(0,resultIntent);
			AddressActivity.this.finishActivity();
			
			}
			else
			{
			 //进行数据重新刷新
			nt=new NewsTask();
		    // A fresh task is created because an AsyncTask instance can run only once, and the
		    // rows are rebuilt from the server.
		    nt.execute(user);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	


	@Override
	protected void onDestroy() {
		if(nt!=null)
		 nt.cancel(true);
		if(dialog!=null)
		 dialog.cancel();
		System.gc();
		super.onDestroy();
	}
	 
	/**  
	 * 这里开始的第一个参数：User类型，这个泛型类型为doInBackground(User... params)的参数类型  
	 */ 
	class NewsTask extends AsyncTask<User, Integer, AddressListResult> {  
		
		@Override  
		protected AddressListResult doInBackground(User... params) {
			
			 
			// Only params[0] is used. A null result is reported as an error in onPostExecute.
			return ETFactory.Instance().CreateUser().GetAddressList(params[0].getUserID());
		}  
		  
		/*SDK会创建一个新的thread去在后台运行Task， 
		 * 这里先调用doInBackground，当调用完成后， 
		 * 使用Result类型的result参数来调用onPostExecute  
		 */  
		@Override  
		protected void onPostExecute(AddressListResult result) {
			 
			super.onPostExecute(result); 
			// Closes the dialog shown in onPreExecute before any early return.
			dialog.cancel();
			
			if(result==null)
			{
				Toast.ToastMessage(AddressActivity.this, AddressActivity.this.getResources().getString(R.string.str_error));
				return;
			}
			
			 
			
			//显示收货地址列表
			if(result.getAddrlist()!=null)
			{
				System.out.println("数据加载完成！");
				// Old rows are cleared so that a reload does not append duplicates.
				layout_content.removeAllViews();
				//将paylayout添加到容器
			   layoutInflater = LayoutInflater.from(AddressActivity.this);
			    for(AddressInfo data: result.getAddrlist())
			    {
			    	RelativeLayout convertView;
			    	 convertView = (RelativeLayout) layoutInflater.inflate(
							R.layout.usercenter_address_item, null);
	 
			    	 RelativeLayout layout= (RelativeLayout)convertView.findViewById(R.id.layout_address_item);//布局
			    	 
			    	 TextView  tvName= (TextView) convertView.findViewById(R.id.item_tv_name);
					 TextView tvAddr = (TextView) convertView.findViewById(R.id.item_tv_addr); 
					 ImageView item_arrows=(ImageView) convertView.findViewById(R.id.item_arrows); 
					 ImageView tvCheck=(ImageView) convertView.findViewById(R.id.item_check);
					 
					 // The address id is tagged on the check icon, the row layout and the root
					 // view, and the AddressInfo on the layout and the root. onClick reads ET_OBJ
					 // from the layout.
					 tvCheck.setTag(R.id.ET_ADDRESS_ID, data.getId());
					 layout.setTag(R.id.ET_ADDRESS_ID, data.getId());//用tag标记id
					 layout.setTag(R.id.ET_OBJ,data);
					 tvCheck.setTag(R.id.ET_ADDRESS_ID,data.getId());
					 convertView.setTag(R.id.ET_OBJ,data);
					 convertView.setTag(R.id.ET_ADDRESS_ID, data.getId());//用tag标记id
					 
					 
					 
					 layout.setOnClickListener(AddressActivity.this);
					 tvCheck.setOnClickListener(AddressActivity.this);
					 item_arrows.setVisibility(View.VISIBLE);
					 // Every row shows the arrow and hides the check icon.
					 tvCheck.setVisibility(View.GONE);
					 
					 Log.i(this.getClass().getSimpleName(), "地址 "+data.getArea()+";"+data.getAddr());
					 // The text is the area string resolved by GetWholeAddress followed directly
					 // by the street address, with no separator.
					 tvAddr.setText(String.format("%s%s",
							 ETFactory.Instance().CreateAddress(AddressActivity.this)
								.GetWholeAddress(data.getArea()),data.getAddr()));
					 tvName.setText(data.getName());
					 //如果是默认地址则显示
					 if(data.getIsdefault().equals("1"))
					 {
						 // The row whose isdefault is "1" shows both its name and its address in
						 // blue.
						 tvAddr.setTextColor(Color.parseColor("#197fed"));
						 tvName.setTextColor(Color.parseColor("#197fed"));
						 tvCheck.setVisibility(View.GONE);
					 }
					 
					 layout_content.addView(convertView);
			    }
			}
		}  
		  
		/* 这里的onPreExecute()方法会在doInBackground执行前被调用， 
		 *  可以用来做一些初始化的动作，如在界面上显示一个进度条广告等。  
		 */  
		@Override  
		protected void onPreExecute() {  
			dialog.show();
			super.onPreExecute();  
		}  
	}  
}
