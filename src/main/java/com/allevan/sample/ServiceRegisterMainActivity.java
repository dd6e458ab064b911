/*
 * Hosts a two-tab pager of service-item lists and collects the items the user checks, then passes
 * them on to the next screen. Each tab's page calls AddService or RemoveService as its checkboxes
 * change, which updates addServices keyed by service type. The next button flattens that map into
 * one string and starts ServiceUserActivity with it and the car id. The tab indicator colour is
 * kept in currentColor and restored after the activity is recreated.
 */
package com.allevan.sample;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.activity.company.car.ServiceUserActivity;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.CommonResult;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServiceRegisterMainActivity extends FragmentActivity {

	private PagerSlidingTabStrip tabs; 
	private ViewPager pager; 
	private MyPagerAdapter adapter;
	/**
	 * Current indicator colour of the tab strip; saved in onSaveInstanceState and reapplied in
	 * onRestoreInstanceState.
	 */
	private int currentColor= 0xFF00B0F6;
	
	private ImageButton layout_btn_back;
	private Button layout_btn_ok;
	private TextView layout_tv_title;
	/**
	 * Keys are the service types the pages pass in (page position + 1, so 1 or 2); a key is
	 * present only while its list has at least one item.
	 */
	private Map<Integer,List<CommonResult>> addServices =new HashMap<Integer, List<CommonResult>>();//式样：1:服务项目ID|服务项目Name,服务项目ID|服务项目Name;2:服务项目ID|服务项目Name,服务项目ID|服务项目Name;
	private MyApplication application;
	private String carId;
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_register_activity_main);
	    // The car id from the caller is kept only to be forwarded unchanged to
	    // ServiceUserActivity.
	    carId=StringUtils.SafeString(getIntent().getStringExtra("etservicecarkey2014"));
		application = (MyApplication) getApplication();
		// Registered with the application so the back button can close it through
		// application.finishActivity.
		application.addActivity(this);
		tabs = (PagerSlidingTabStrip)findViewById(R.id.tabs); 
		pager = (ViewPager)findViewById(R.id.pager); 
		layout_btn_ok=(Button)findViewById(R.id.layout_btn_ok);
		layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
		layout_btn_back=(ImageButton)findViewById(R.id.layout_btn_back);
		
		layout_btn_ok.setText("下一步");
		layout_tv_title.setText("登记服务项目");
		layout_btn_ok.setOnClickListener(clickListener);
		layout_btn_back.setOnClickListener(clickListener);
		
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter); 
		// The strip is bound after the pager has its adapter, so it can read the two page titles.
		tabs.setViewPager(pager);
		changeColor(currentColor);
	} 

	private void changeColor(int newColor) { 
		tabs.setIndicatorColor(newColor); 
		currentColor = newColor;
	} 
	
	public void onColorClicked(View v) { 
		// Expects the clicked view's tag to be a colour string that Color.parseColor accepts.
		int color = Color.parseColor(v.getTag().toString()); 
		changeColor(color); 
	} 
	
	public class MyPagerAdapter extends FragmentPagerAdapter { 
		private final String[] TITLES = { "保养", "维修" }; 
		
		public MyPagerAdapter(FragmentManager fm) { 
			super(fm); 
		} 
		
		@Override 
		public CharSequence getPageTitle(int position) { 
			return TITLES[position]; 
		} 
		
		@Override 
		public int getCount() {
			return TITLES.length; 
		} 
		
		@Override 
		public Fragment getItem(int position) { 
			// Page 0 and page 1 each get a card built with their own position, which the card
			// turns into its service type.
			return ServiceRegisterMainCard.newInstance(position);
		} 
		
	}
	
	//自定义事件……
	//使用hashmap存数据
	public void AddService(int serviceType,CommonResult item){
		Log.i("AddService", serviceType+"");
		// Duplicates are not checked: checking the same item twice appends it twice.
		List<CommonResult> list=addServices.get(serviceType);
		if(list==null){
			List<CommonResult> listNew=new ArrayList<CommonResult>();
			listNew.add(item);
			addServices.put(serviceType, listNew);
		}
		else{
			list.add(item);
			addServices.put(serviceType, list);
		}
	}
	//如果选择的服务项目已经在数据存在则去掉数据
	public void RemoveService(int serviceType,CommonResult item){
		List<CommonResult> list=addServices.get(serviceType);
		Log.i("RemoveService", "删除开始");
		for(int i=0;i<list.size();i++)
		{
			CommonResult commonResult=list.get(i);
			// Items match only when both the id (ret) and the name (msg) are equal.
			if(commonResult.getRet().equals(item.getRet()) && commonResult.getMsg().equals(item.getMsg()))
			{
				list.remove(i);
				addServices.put(serviceType, list);
				Log.i("RemoveService", "删除成功");
			}
		}
		// Dropping an emptied type keeps the next button's size check equal to the number of types
		// that still hold items.
		if(list.size()==0)
			addServices.remove(serviceType);
	}
	
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {	
			case R.id.layout_btn_back:
				application.finishActivity(ServiceRegisterMainActivity.this);
				break;
				
			case R.id.layout_btn_ok:
				// An empty map means nothing is checked on either page, so only a toast is shown.
				if(addServices.size()==0){
					Toast.makeText(ServiceRegisterMainActivity.this, "请选择服务项目", Toast.LENGTH_SHORT).show();
				}else{
					
					// Builds type:id|name entries joined by commas, with types ending in
					// semicolons; e.g. {1:[10|Oil, 11|Filter], 2:[-1|Wash]} gives
					// "1:10|Oil,11|Filter;2:-1|Wash;".
					StringBuffer buffer=new StringBuffer();
					// Types appear in the map's iteration order.
					Iterator iter=addServices.keySet().iterator();
					while(iter.hasNext())
					{
						Integer key=(Integer) iter.next();						
						buffer.append(key).append(":");
						List<CommonResult> commonList=addServices.get(key);
						for(int i=0;i<commonList.size();i++){
							
							CommonResult commonResult=commonList.get(i);
							buffer.append(commonResult.getRet()).append("|").append(commonResult.getMsg());
							if(i<commonList.size()-1){
								buffer.append(",");
							}
						}
						buffer.append(";");
					}
					String serviceKey="";
					if(buffer.length()>0){
						// Strips the final semicolon, so the example becomes
						// "1:10|Oil,11|Filter;2:-1|Wash".
						serviceKey=buffer.substring(0, buffer.length()-1);
					}
					System.out.println("已选择的服务项目 "+serviceKey);
					//进入下页面
					Intent intent=new Intent(ServiceRegisterMainActivity.this, ServiceUserActivity.class);
					intent.putExtra("etserviceentirykey2014", serviceKey);
					intent.putExtra("etservicecarkey2014", carId);
					// Opened for a result under EtuiConfig.ET_REQUEST_CODE.
					startActivityForResult(intent,EtuiConfig.ET_REQUEST_CODE);
				}
				break;
				
			default:
				break;
			}
		}
	};

    /** 
     * 保存当前动作栏颜色 
     */ 
   @Override 
   protected void onSaveInstanceState(Bundle outState) { 
     super.onSaveInstanceState(outState); 
     outState.putInt("currentColor", currentColor); 
   } 
    /** 
     * 恢复动作栏颜色 
     */ 
   @Override 
   protected void onRestoreInstanceState(Bundle savedInstanceState) { 
     super.onRestoreInstanceState(savedInstanceState); 
     currentColor = savedInstanceState.getInt("currentColor"); 
     changeColor(currentColor); 
   } 

	
}
