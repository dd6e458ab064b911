/*
 * Shows one tab's service items as checkbox rows and reports each check or uncheck to the host
 * activity. When first shown, it runs a background task that loads the service list from the
 * shared-preferences cache. It downloads a fresh list only when the server's version differs from
 * the cached one. Rows are built for entries whose type matches the page: "1" for position 0, "2"
 * for position 1. A footer row is then added, and clicking it opens AddServiceOtherDialog. A
 * custom item returned from that dialog is inserted above the footer, already checked. The host
 * must be ServiceRegisterMainActivity, because check changes are cast to it.
 */
package com.allevan.sample;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.allevan.controls.MyProgressDialog;
import com.allevan.dialog.AddServiceOtherDialog;
import com.allevan.entity.CarVersionResult;
import com.allevan.entity.user.CommonResult;
import com.allevan.entity.user.car.CarConfigInfo;
import com.allevan.entity.user.car.CarServerConfig;
import com.allevan.entity.user.car.CarServerConfigResult;
import com.allevan.enums.CarConfigEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.Cn2Spell;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ServiceRegisterMainCard extends Fragment implements CompoundButton.OnCheckedChangeListener,View.OnClickListener {
	private static final String ARG_POSITION = "position"; 
	/**
	 * Request code that routes the add-other dialog's answer back into onActivityResult.
	 */
	private static final int REQUEST_ADD_OTHER = 1;
	private LinearLayout layout_parent;
	private MyProgressDialog dialog;
	private LayoutInflater inflater;
	private UpkeepLoad upkeepLoad;//用于多线程
	private int position;//0保养、1维修
	/**
	 * Stays true until the views are looked up, which blocks setUserVisibleHint from starting a
	 * load too early.
	 */
	private boolean isFirst=true;//判断是否首次创建界面
	
	public static ServiceRegisterMainCard newInstance(int position) { 
		ServiceRegisterMainCard f = new ServiceRegisterMainCard();
		Bundle b = new Bundle(); 
		b.putInt(ARG_POSITION, position); 
		f.setArguments(b); 
		return f; 
	} 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position=getArguments().getInt(ARG_POSITION);
	}
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.company_service_register, container, false); 
	}
	
	@Override 
	public void onActivityCreated(Bundle savedInstanceState) { 
		super.onActivityCreated(savedInstanceState);
		InitControlAndBind();
	} 
	
	@SuppressLint("InflateParams")
	private void InitControlAndBind() {
		//默认启动一个线程……	
		dialog = new MyProgressDialog(getActivity(), getResources().getString(
				R.string.str_wait));
		// Holds the item rows with the footer always last.
		layout_parent=(LinearLayout)getView().findViewById(R.id.layout_parent);
		inflater=LayoutInflater.from(getActivity());
		// Cleared before the explicit setUserVisibleHint(true) call, so that call passes the guard
		// and starts the first load.
		isFirst=false;
		setUserVisibleHint(true);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		//这方法首次返回为false，执行InitControlAndBind后为true，故用isFirst控制首次不启动，而交由InitControlAndBind启动
		if(!isFirst&&(this.layout_parent==null||layout_parent.getChildCount()<=0)){
			// A new task starts only when the page is visible and no earlier task is still pending
			// or running.
			if(isVisibleToUser&&(upkeepLoad==null||upkeepLoad.getStatus()==AsyncTask.Status.FINISHED)){
				System.err.println("InitControlAndBind position = "+position);
				switch (position) {
				case 0:
					// Page position is mapped to the config type string that onPostExecute filters
					// on.
					upkeepLoad=new UpkeepLoad("1");
					upkeepLoad.execute();
					break;
				case 1:
					upkeepLoad=new UpkeepLoad("2");
					upkeepLoad.execute();
					break;
				default:
					break;
				}
				
			}
			super.setUserVisibleHint(isVisibleToUser);
		}
		
	}
	class UpkeepLoad extends AsyncTask<Void, Void, CarServerConfigResult>{
		private String type;
		public UpkeepLoad(String type){
			this.type=type;
		}
		@Override
		protected CarServerConfigResult doInBackground(Void... params) {

			// Cached version and JSON from shared preferences; an empty CarConfigInfo is used if
			// nothing is cached.
			CarConfigInfo info=ConfigHelper.GetCarServices("etcarservicekey2014", Context.MODE_PRIVATE, getActivity());
			CarVersionResult cversion=ETFactory.Instance().CreateCarControl().GetVersion(CarConfigEnum.CarServer);
			// Without the server version nothing is loaded, and onPostExecute shows the generic
			// error.
			if(cversion==null ){
				return null;
			}		
			else{
				if(info==null){
					info=new CarConfigInfo();
				}
				CarServerConfigResult result=null;
				// Downloads the list only when no version is cached or the server version differs.
				if(info.getVersion()==null||!info.getVersion().equals(cversion.getVersion())){
					String json=ETFactory.Instance().CreateCarControl().GetServices();
					info.setVersion(cversion.getVersion());
					result=JSON.parseObject(json, CarServerConfigResult.class);
					// A reply whose ret is not "0" is returned without being cached, and
					// onPostExecute shows its msg.
					if(result!=null && !result.getRet().equals("0")){
						return result;
					}
					if(result!=null){
						info.setJson(json);
						String cjson =ConfigHelper.SetServiceJson(info.getVersion(), info.getJson());
						ConfigHelper.SetSharePReferencesValue("etcarservicekey2014", cjson, Context.MODE_PRIVATE, getActivity());
					}
				}
				// When the versions match, result is still null here and the cached JSON is parsed
				// instead.
				if(result==null){
					result=JSON.parseObject(info.getJson(), CarServerConfigResult.class);
				}
				return result;
			}
		}
		@SuppressLint("InflateParams")
		@Override
		protected void onPostExecute(CarServerConfigResult result) {
			// Closes the progress dialog that onPreExecute opened.
			dialog.cancel();
			if(result==null){
				Toast.ToastMessage(getActivity(), getResources().getString(
						R.string.str_error));
			}else{		
				if(result.getRet().equals("0")){
					List<CarServerConfig> configs=result.getList();
					if(configs.size()>0){
					  	  // Entries are ordered by the spelled form of their type.
					  	  Collections.sort(configs, comparator);
						for(int i=0;i<configs.size();i++){	
							CarServerConfig config=configs.get(i);
							if(config.getType().equals(type)){//1:保养，2:维修							
								RelativeLayout item=(RelativeLayout)inflater.inflate(R.layout.company_service_register_item, null);
								layout_parent.addView(item);
								TextView tv_name=(TextView)item.findViewById(R.id.tv_name);
								CheckBox chk_project=(CheckBox)item.findViewById(R.id.chk_project);
								tv_name.setText(config.getProjectname());
								// The id and name travel on the checkbox tags so onCheckedChanged
								// can build the item without looking it up.
								chk_project.setTag(R.id.SERVICEID, config.getId());
								chk_project.setTag(R.id.SERVICENAME, config.getProjectname());
								chk_project.setOnCheckedChangeListener(ServiceRegisterMainCard.this);
							}
						}
						// The footer is added last, and onActivityResult relies on that position.
						LinearLayout view=(LinearLayout)inflater.inflate(R.layout.pager_sliding_tab_foot,null);
						// Only the first page replaces the footer text; the second keeps the
						// layout's own text.
						if(position==0){
							((TextView)view.findViewById(R.id.textView1)).setText("添加保养项目");
						}
						
						view.setOnClickListener(ServiceRegisterMainCard.this);
						layout_parent.addView(view);
						
					}
				}else{
					Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);				
			}
		}
		@Override
		protected void onPreExecute() 
		{
			dialog.show();
			super.onPreExecute();
		}
	}
	Comparator<CarServerConfig> comparator=new Comparator<CarServerConfig>() {
		// Uses the default locale's collation to compare the converted type strings.
		Collator collator = Collator.getInstance();
		@Override
		public int compare(CarServerConfig o1, CarServerConfig o2) {
			CollationKey key1= collator.getCollationKey(Cn2Spell.converterToSpell(o1.getType()));
			CollationKey key2= collator.getCollationKey(Cn2Spell.converterToSpell(o2.getType()));
			return key1.compareTo(key2);
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch (requestCode) 
		{
		//打开添加其他服务项目页面
		case REQUEST_ADD_OTHER:
			if (resultCode == Activity.RESULT_OK) 
			{
				// A custom row is added only if the list has been built, since it needs the footer
				// as an anchor.
				if (layout_parent != null
						&& layout_parent.getChildCount() > 0) 
				{
					RelativeLayout item = (RelativeLayout) inflater.inflate(
							R.layout.company_service_register_item, null);
					// Inserted just before the footer: with 3 rows plus the footer there are 4
					// children, so the new row goes at index 3.
					layout_parent.addView(item, layout_parent
							.getChildCount() - 1);
					TextView tv_name = (TextView) item
							.findViewById(R.id.tv_name);
					CheckBox chk_project = (CheckBox) item
							.findViewById(R.id.chk_project);
					tv_name.setText(data.getStringExtra("newServiceName"));
					// The id "-1" marks a user-entered item that has no server id.
					chk_project.setTag(R.id.SERVICEID, "-1");
					chk_project.setTag(R.id.SERVICENAME,data.getStringExtra("newServiceName"));
					chk_project.setOnCheckedChangeListener(this);
					// Checked after the listener is attached, so the new item is also passed to
					// AddService.
					chk_project.setChecked(true);
				}
			}
			else
			{
				System.err.println("REQUEST_ADD_OTHER IS NOT OK");
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//重载onDestroy并销毁线程
	@Override
	public void onDestroy() 
	{
		// Stops a load still in progress so it does not build views for a destroyed fragment.
		if(upkeepLoad != null)
			upkeepLoad.cancel(true);
		if(dialog != null)
			dialog.cancel();
		
		super.onDestroy();
	}
	//自定义事件……服务添加
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String serviceId=StringUtils.SafeString(buttonView.getTag(R.id.SERVICEID));
		String serviceName=StringUtils.SafeString(buttonView.getTag(R.id.SERVICENAME));
		CommonResult item=new CommonResult();
		item.setRet(serviceId);
		item.setMsg(serviceName);
		// The page position plus one gives the type key used by the host map: 1 for the first
		// page, 2 for the second.
		if(isChecked){
			((ServiceRegisterMainActivity)getActivity()).AddService(position+1,item);
		}
		else{
			((ServiceRegisterMainActivity)getActivity()).RemoveService(position+1,item);
		}
	}
	/**
	 * 添加服务项目监听事件……
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_foot:
			// The chosen name comes back through onActivityResult under REQUEST_ADD_OTHER.
			startActivityForResult(new Intent(getActivity(),AddServiceOtherDialog.class), REQUEST_ADD_OTHER);
			break;

		default:
			break;
		}
		
	}
}
