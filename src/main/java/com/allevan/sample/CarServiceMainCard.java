/*
 * Lists one tab's records for one car and pages through them ten at a time. Position 0 loads
 * company service logs with CompanyServerLogTask; positions 1 to 3 load maintenance, repair or
 * insurance records with DoTask. The fields page and preLoadSize are shared by both tasks and the
 * pull gestures: a header pull resets them and reloads page 1, and a footer pull asks for the next
 * page only if the last page was full. isFirst keeps setUserVisibleHint idle until
 * onActivityCreated has bound the views. Clicking a row either starts a status task or opens a
 * detail screen, and a rating returned from that screen is drawn on the clicked row.
 */
package com.allevan.sample;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.allevan.activity.usercenter.car.CarServerDetailActivity;
import com.allevan.adapter.usercenter.car.CarRecordAdapter;
import com.allevan.adapter.usercenter.car.CarServiceLogAdapter;
import com.allevan.asynctask.GetCarServiceStatusTask;
import com.allevan.controls.LinearLayoutForListView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.User;
import com.allevan.entity.user.car.CarServerRecord;
import com.allevan.entity.user.car.CarServerRecordResult;
import com.allevan.entity.user.car.CarServiceLogInfo;
import com.allevan.entity.user.car.CarServiceLogResult;
import com.allevan.enums.CarServerEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 车服务--标签页
 *
 */
public class CarServiceMainCard extends Fragment implements PullToRefreshView.OnFooterRefreshListener,
PullToRefreshView.OnHeaderRefreshListener{
	
	//参数键名
    private static final String ARG_POSITION = "position";
    private static final String ARG_CAR_ID = "carID";
    private int position;
    private User user;
    private String carID;
	private RelativeLayout layout_empty;
	private PullToRefreshView refreshView;
	private LinearLayoutForListView linearLayout;
	private RelativeLayout layout_line_left;
	private View item;
	private CarRecordAdapter adapter;//汽车保养、保险，维修车服务列表页适配器
	private CarServiceLogAdapter carServiceLogAdapter;//Company服务记录列表页适配器
	MyProgressDialog dialog;
	private int type = 0;//标签类型
	private int page=1;//当前页码
	private int preLoadSize=0;//当前加载的个数
	private boolean isFirst=true;
	private DoTask dt;//异步刷新任务
	
	//标签类型
	private int getType(int position)
	{
		System.err.println("InitControlAndBind position = "+position);
		switch (position) {
		case 0:
			type=CarServerEnum.Server.GetCarValue();
			break;
		case 1:
			type=CarServerEnum.Keep.GetCarValue();
			break;
		case 2:
			type=CarServerEnum.Repair.GetCarValue();
			break;
		case 3:
			type=CarServerEnum.Insure.GetCarValue();
			break;
		default:
			break;
		}
		return type;
	}
	//标签对象
    public static CarServiceMainCard newInstance(int position,String carID) {
    	CarServiceMainCard f = new CarServiceMainCard();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_CAR_ID, carID);
        f.setArguments(b);
        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
        carID=getArguments().getString(ARG_CAR_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.usercenter_carserver_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitControlAndBind();
    }
    // 控件初始化及事件绑定
    private void InitControlAndBind() {
    	getActivity();
    	user=ConfigHelper.GetUserBySharePreference("ETlogin2014",Context.MODE_PRIVATE, getActivity());
		refreshView = (PullToRefreshView) getView().findViewById(R.id.layout_pull_refresh_view);
		linearLayout = (LinearLayoutForListView) getView().findViewById(R.id.list);
		dialog=new MyProgressDialog(getActivity(), null);
		layout_empty = (RelativeLayout) getView().findViewById(R.id.layout_empty);
		layout_line_left = (RelativeLayout) getView().findViewById(R.id.layout_line_left);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		adapter=new CarRecordAdapter(getActivity(),new clickListener());
		carServiceLogAdapter=new CarServiceLogAdapter(getActivity(),new clickListener());
		InitVariable();
		// isFirst is cleared before the call below so setUserVisibleHint passes its guard, sets
		// type and starts the first load.
		isFirst=false;   
		this.setUserVisibleHint(true); //首次加载
    }
    //初始化刷新参数
    private void InitVariable()
    {
    	// Resets paging to page 1 and empties both adapters, so the next load rebuilds the list
    	// from scratch.
    	page=1;
		preLoadSize=0;	
		if(adapter!=null&&adapter.getCount()>0)
		{
			adapter.ClearData();
		}
		if(carServiceLogAdapter!=null&&carServiceLogAdapter.getCount()>0)
		{
			carServiceLogAdapter.ClearData();
		}
    }  
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager can call this before onActivityCreated, while the views and adapters are still
        // null; such calls are dropped.
        if (!isFirst) {
            if (isVisibleToUser) {
                getType(position);
            } 
            // Runs whether the tab is becoming visible or hidden, with whatever type was set last.
            DoFirstLoad();
            super.setUserVisibleHint(isVisibleToUser);
        }
    }
    //第一次加载
    private void DoFirstLoad()
    {
    	// A tab that already has rows is not fetched again, so switching back to it keeps its
    	// list.
    	if(type == CarServerEnum.Server.GetCarValue())
    	{
    		if(carServiceLogAdapter!=null&&carServiceLogAdapter.getCount()>0)
    		{
    			
    		}
    		else{
    			CompanyServerLogTask task=new CompanyServerLogTask();
        		task.execute();
    		}
    		
    	}
    	else{
    		if(adapter != null && adapter.getCount() > 0)
        	{
        		
             }else if(dt == null || dt.getStatus() == AsyncTask.Status.FINISHED){
            	 dt = new DoTask();
         		 dt.execute();
             }
    	}   		
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.i("onActivityResult", "requestCode="+requestCode+";resultCode="+resultCode);
    	// resultCode is used directly as the star count, for example 4 gives four stars, on the
    	// row last clicked; 0 or a negative code leaves the row unchanged.
    	if(requestCode== EtuiConfig.ET_REQUEST_CODE&&resultCode>0)
    	{
    		item.findViewById(R.id.tv_status).setVisibility(View.GONE);
			((RatingBar)item.findViewById(R.id.item_ratingBar)).setVisibility(View.VISIBLE);
			((RatingBar)item.findViewById(R.id.item_ratingBar)).setRating(resultCode);
    	}
    	super.onActivityResult(requestCode, resultCode, data);
	}
    //加载数据
    private void DoLoad(){
		if(AppUtil.CheckNetworkState(getActivity())){
			// A page shorter than 10 rows means the end was reached; for example, a last page of 7
			// rows gives the "all loaded" toast instead of a request.
			if(preLoadSize>=10){
				// Cleared until the page arrives, so a second pull meanwhile asks for no other page.
				preLoadSize=0;
				page++;
				if(type == CarServerEnum.Server.GetCarValue())
				{
					CompanyServerLogTask task=new CompanyServerLogTask();
					task.execute();
				}
				else{
					dt = new DoTask();
					dt.execute();
				}		
			}
			else{
				Toast.makeText(getActivity(), "内容已全部加载完成", Toast.LENGTH_SHORT).show();				
			}
		}
	}
    @Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Completes the footer animation and loads after a 500 ms delay on the UI thread.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				DoLoad();
			}
		}, 500);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onHeaderRefreshComplete();	
				// Resets paging and clears the adapters first so that DoFirstLoad sees empty lists
				// and fetches page 1.
				InitVariable();
				DoFirstLoad();
			}
		}, 500);
	}
	//汽车保养、保险，维修车服务列表项点击事件
	class clickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			// A row without a numeric ET_TYPE tag gives -1 and takes the record branch.
			int tabType=StringUtils.SafeInt(view.getTag(R.id.ET_TYPE), -1);
			Log.i("", "tabType="+tabType);
			if(tabType==CarServerEnum.Server.GetCarValue())//公司服务
			{
				CarServiceLogInfo data=(CarServiceLogInfo)view.getTag(R.id.ET_OBJ);
				if(data!=null)
				{
					item=view;
					// The row is kept in item so onActivityResult can later update that same view.
					GetCarServiceStatusTask task=new GetCarServiceStatusTask(getActivity(),CarServiceMainCard.this,StringUtils.SafeInt(data.getId(), 0));
					task.execute();
				}
			}
			else//用户保养、维修或保险服务
			{
				CarServerRecord data=(CarServerRecord)view.getTag(R.id.ET_OBJ);
				if(data!=null)
				{
					Intent intent=new Intent(getActivity(),CarServerDetailActivity.class);
					intent.putExtra("etcarserveridkey", data.getCarserviceid());
					intent.putExtra("etcartypekey", user.getUserType().GetTypeValue());
					// Started from the fragment, so the result comes back to this fragment's
					// onActivityResult with ET_REQUEST_CODE.
					CarServiceMainCard.this.startActivityForResult(intent,EtuiConfig.ET_REQUEST_CODE);
				}
			}
		}
		
	}
	//类型为服务时
	class CompanyServerLogTask extends AsyncTask<Void, Integer, CarServiceLogResult> {

		@Override
		protected CarServiceLogResult doInBackground(Void... params) {
			// A user who is not a company sends companyID "0".
			String companyID="0";
			if(user.getUserType()==UserTypeEnum.Company)
			{
				companyID=user.getUserID();
			}
	    	// A car id that is not numeric is sent as 0; 10 is the page size that DoLoad tests
	    	// against.
	    	return ETFactory.Instance().CreateCompanyCar().GetServiceLogList(StringUtils.SafeInt(carID, 0), companyID,page,10);
			
		}
		@Override
		protected void onPostExecute(CarServiceLogResult result) {
			super.onPostExecute(result);
			layout_line_left.setVisibility(View.VISIBLE);
			// The empty view is shown only when the new page and the rows already held are both
			// empty; a failed later page keeps the existing list.
			if((result!=null&&result.getCarserivceloglist()!=null&&result.getCarserivceloglist().size()!=0)||carServiceLogAdapter.getCount()!=0)
			{
				refreshView.setVisibility(View.VISIBLE);
				layout_empty.setVisibility(View.GONE);
				// All rows are removed and rebuilt from the adapter, which now holds every page
				// loaded so far.
				linearLayout.removeAllViews();
				if(result!=null&&result.getCarserivceloglist()!=null)
				{
					carServiceLogAdapter.AddMoreData(result.getCarserivceloglist());
				}
				linearLayout.setAdapter(carServiceLogAdapter);
				// preLoadSize is the size of the newest page only, which DoLoad compares with the
				// page size of 10. A failed page is stepped back and counts as full again, so the
				// next pull asks for it again.
				if(result==null&&page>1){
					page--;
					preLoadSize=10;
				}else{
					// For example, page 2 returning 10 rows sets preLoadSize to 10, so the next
					// footer pull asks for page 3.
					preLoadSize=(result!=null&&result.getCarserivceloglist()!=null)?result.getCarserivceloglist().size():0;
				}
			}
			else {
				refreshView.setVisibility(View.GONE);
				layout_empty.setVisibility(View.VISIBLE);
			}
		}
		@Override
		 protected void onPreExecute(){
	     super.onPreExecute();
	   }
		
	}
	class DoTask extends AsyncTask<Void, Integer, CarServerRecordResult> {
		@Override
		protected CarServerRecordResult doInBackground(Void... params) {
			// Plain users and company users call different services; the tab's type is sent as a
			// string.
			if(user.getUserType().GetTypeValue()==UserTypeEnum.User.GetTypeValue()){
	    		return ETFactory.Instance().CreateCarControl().GetCarServiceByUser(carID,StringUtils.SafeString(type), page,10);
	    	}
	    	else{//公司登陆
	    		return ETFactory.Instance().CreateCompanyCar().GetCarServiceByCompany(user.getUserID(),carID,StringUtils.SafeString(type), page,10);
	    	}
		}
		 @Override
		 protected void onPreExecute(){
		 super.onPreExecute();
	   }
		@Override
		protected void onPostExecute(CarServerRecordResult result) {
			super.onPostExecute(result);
			layout_line_left.setVisibility(View.VISIBLE);
			if((result!=null&&result.getList()!=null&&result.getList().size()!=0)||adapter.getCount()!=0)
			{
				refreshView.setVisibility(View.VISIBLE);
				layout_empty.setVisibility(View.GONE);
				linearLayout.removeAllViews();
				// The adapter gets the tab type before the rows are rebuilt below.
				adapter.setTabType(type);
				if(result!=null&&result.getList()!=null)
				{
					adapter.AddMoreData(result.getList());
				}
				linearLayout.setAdapter(adapter);
				// For example, if page 3 fails, page goes back to 2 and preLoadSize becomes 10, so
				// the next footer pull asks for page 3 again.
				if(result==null&&page>1){
					page--;
					preLoadSize=10;
				}else{
					preLoadSize=(result!=null&&result.getList()!=null)?result.getList().size():0;
				}
			}
			else {
				refreshView.setVisibility(View.GONE);
				layout_empty.setVisibility(View.VISIBLE);
			}
		  }
	  }

	
	@Override
	public void onDestroy() {	
		if(dt!=null)
		{
			// cancel(true) may interrupt the worker thread, and onPostExecute then does not run,
			// so a late result does not touch destroyed views.
			dt.cancel(true);
		}
		super.onDestroy();
	}
    
}
