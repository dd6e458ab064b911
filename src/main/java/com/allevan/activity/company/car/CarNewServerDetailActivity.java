/*
 * Shows the detail of one car service record, choosing a layout and a loader from the saved user's
 * type and the "isservice" status passed in the intent. onCreate sets trueType (1 to 4) and the
 * content view. InitControlAndBind then reads the record id and calls DoFirstLoad, which starts
 * one of three AsyncTasks; each fetches data in doInBackground and fills views in onPostExecute.
 * The shared progress dialog is shown in each task's onPreExecute and cancelled in its
 * onPostExecute. For a user whose service is in progress, process entries go into an adapter, and
 * pull-to-refresh listeners reset or continue the loading. A positive result code from the
 * evaluation screen is kept in resultValue, triggers a reload, and is handed back through
 * setResult when the screen closes.
 */
package com.allevan.activity.company.car;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allevan.activity.company.CompanyActivity;
import com.allevan.activity.usercenter.car.EvaluateServiceActivity;
import com.allevan.adapter.usercenter.car.CarServiceProcessAdapter;
import com.allevan.controls.LinearLayoutForListView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.User;
import com.allevan.entity.user.car.CarServiceLogDetail;
import com.allevan.entity.user.car.CarServiceLogDetailResult;
import com.allevan.entity.user.car.CarServiceLogItem;
import com.allevan.entity.user.car.CarServiceProcessInfo;
import com.allevan.entity.user.car.CarServiceProcessResult;
import com.allevan.enums.CarServerStatusEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.List;

public class CarNewServerDetailActivity extends RightMenuBaseActivity implements View.OnClickListener {
	
	private MyProgressDialog dialog;
	/**
	 * Read from the "etcarserveridkey" extra in InitControlAndBind; each task converts it with
	 * SafeInt, with 0 as the fallback.
	 */
	private String recordId;//服务记录ID
	private User user;
	/**
	 * Set once in onCreate; it picks the layout, the task started by DoFirstLoad, and which views
	 * each task fills.
	 */
	private int trueType = 1;//真正类型=1企业未完工 2企业已完工 3用户服务中 4用户已完工或未确认
	private LayoutInflater layoutInflater;
	
	LinearLayoutForListView forListView;
	PullToRefreshView refreshView ;
	/**
	 * Passed as the page argument to GetServiceLogTmpModel in UnFinishTask, with a page size of
	 * 10; footer refresh increments it.
	 */
	int page = 1;//用户车辆进店信息列表查询起始页
	/**
	 * Size of the last successful batch in UnFinishUserTask; footer refresh asks for more only
	 * when it is at least 10.
	 */
	int preLoadSize = 0;//用户车辆进店信息预加载大小
	int nowLoadSize = 0;//用户车辆进店信息当前已加载大小
	/**
	 * While true, the next successful UnFinishUserTask attaches the adapter and registers both
	 * refresh listeners instead of only notifying the adapter.
	 */
	boolean firstAsynFlag = true;//第一次进行异步加载
	CarServiceProcessAdapter processAdapter = null;
	/**
	 * -1 means there is nothing to return to the caller; onActivityResult stores a positive
	 * evaluation result code here.
	 */
	private int resultValue = -1;
	private int isservice;//服务状态
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved user is read from shared preferences and used here only for its user type.
		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0, this);
		
		// 服务状态
				String service = getIntent().getStringExtra("isservice");
				// 1 is the fallback passed to SafeInt, so this value is then compared with the
				// CarServerStatusEnum state values.
				isservice = StringUtils.SafeInt(service, 1);
		
		// Company users get type 1 while servicing or not confirmed and type 2 otherwise; other
		// users get type 3 while servicing and type 4 otherwise.
		if(user.getUserType() == UserTypeEnum.Company){
			if(isservice == CarServerStatusEnum.Servicing.GetCarStateValue() || isservice == CarServerStatusEnum.NotConfirm.GetCarStateValue()) {
				trueType = 1;
				setContentView(R.layout.usercenter_server_detail_unfinish_company_layout);
				if(isservice == CarServerStatusEnum.NotConfirm.GetCarStateValue()){//未确认
					// The hint is shown only for a not-confirmed record; the servicing case uses
					// the same layout without it.
					findViewById(R.id.layout_tv_hint).setVisibility(View.VISIBLE);
				}
			}
			else{
				trueType = 2;
				setContentView(R.layout.usercenter_server_detail_finish_company_layout);
			}
		}
		else{
			if(isservice == CarServerStatusEnum.Servicing.GetCarStateValue()){//服务中
				trueType = 3;
				setContentView(R.layout.usercenter_server_detail_unfinish_user_layout);
				// These two views are looked up only for type 3, the only type that runs
				// UnFinishUserTask and the refresh listeners that use them.
				refreshView = (PullToRefreshView)findViewById(R.id.layout_pull_refresh_view);
				forListView = (LinearLayoutForListView) findViewById(R.id.list);
			}
			else{
				trueType = 4;
				if(isservice == CarServerStatusEnum.HasFinish.GetCarStateValue())//已完工
					setContentView(R.layout.usercenter_server_detail_finish_user_layout);
				else
					setContentView(R.layout.usercenter_server_detail_nocofirm_user_layout);
			}
		}
		
		InitView();
		// Must run after setContentView, because it looks up the title and back button in the
		// layout chosen above.
		InitControlAndBind();
	}

	private void InitControlAndBind() {
		layoutInflater=LayoutInflater.from(this);
		((TextView)findViewById(R.id.layout_tv_title)).setText("服务详情");
		// Created before DoFirstLoad so the task's onPreExecute has a dialog to show.
		dialog = new MyProgressDialog(this,getResources().getString(R.string.str_loading));
		// Read before DoFirstLoad, so recordId is set before any doInBackground uses it.
		recordId = getIntent().getStringExtra("etcarserveridkey");
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		
		DoFirstLoad();
	}
	
	/**
	 * Also called from onActivityResult to reload after an evaluation; a trueType outside 1 to 4
	 * starts no task.
	 */
	private void DoFirstLoad(){
		if(trueType == 1){
			new UnFinishTask().execute();
		}
		else if(trueType == 2 || trueType == 4){
			new HasFinishTask().execute();
		}
		else if(trueType == 3){
			new UnFinishUserTask().execute();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoFinish();
			break;
		// The number comes from the text a task put in layout_tv_tel, so nothing is dialled before
		// that text is filled.
		case R.id.layout_tel://电话
			String phone = ((TextView)findViewById(R.id.layout_tv_tel)).getText().toString();
			if(!TextUtils.isEmpty(phone))
				IntentUtil.CallPhone(CarNewServerDetailActivity.this, phone);
			break;
		case R.id.layout_company:{//公司
			// The tag is the company id set by HasFinishTask, which registers this listener on the
			// same call, so the tag exists whenever the click can arrive.
			String companyId = v.getTag().toString();
			if(!TextUtils.isEmpty(companyId)){
				Intent intent = new Intent(this,CompanyActivity.class);
				intent.putExtra("ETproductcompany2014", companyId);
				startActivity(intent);
			}
			break;
		}
		case R.id.layout_appraise:{//评价
			// The tag holds the rating level set by HasFinishTask; a level of 0 or less means no
			// rating yet, and only then does the evaluation screen open.
			int level = StringUtils.SafeInt(v.getTag(), 0);
			if(level <= 0){
				// Cleared so that an evaluation without a positive result code leaves nothing
				// stale to pass back in DoFinish.
				resultValue = -1;
				Intent intent = new Intent(this, EvaluateServiceActivity.class);
				intent.putExtra("from", "record");
				intent.putExtra("CarServiceID", recordId);
				startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
			}
			break;
		}
		case R.id.relation_feedback://相关反馈
			Intent intentFB = new Intent(this, CarUserFeedBackActivity.class);
			// The tag is the review id set by HasFinishTask for type 2, which registers this
			// listener on the same call.
			intentFB.putExtra("crid",v.getTag().toString());
			startActivity(intentFB);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only codes of 1 or more count; the platform's RESULT_OK is -1 and RESULT_CANCELED is 0,
		// so neither causes a reload.
		if (requestCode == EtuiConfig.ET_REQUEST_CODE && resultCode >= 1) {
			resultValue = resultCode;
			DoFirstLoad();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs DoFinish so the stored result is set, then the key is still passed on
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoFinish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void DoFinish(){
		// Only a positive code is returned; otherwise no result is set here.
		if(resultValue > 0)
			setResult(resultValue);
		finishActivity();
	}
	
/**
 * Loads the full record for a finished company record (type 2) or for any user record that is not
 * in progress (type 4).
 */
class HasFinishTask extends
            AsyncTask<Void, Integer, CarServiceLogDetailResult> {

        @Override
        protected CarServiceLogDetailResult doInBackground(Void... params) {
        	return ETFactory.Instance().CreateCompanyCar().GetServiceLogModel(StringUtils.SafeInt(recordId,0));
        }
        @Override
        protected void onPostExecute(CarServiceLogDetailResult result) {
        	super.onPostExecute(result);
        	dialog.cancel();
        	// ret is parsed as an int with -1 as fallback, so only an explicit 0 counts as
        	// success; otherwise the views are left unchanged.
        	if(result != null && StringUtils.SafeInt(result.getRet(),-1) == 0){
        		CarServiceLogDetail obj = result.getCarserivcelogdetail();
        		if(obj != null){
        			((TextView)findViewById(R.id.layout_tv_serverdate)).setText(obj.getServicetime());
                	// Order number, mileage, times and total are filled for type 2 and for a
                	// finished type 4, not for a not-confirmed type 4.
                	if(trueType == 2 || (trueType == 4 && isservice == CarServerStatusEnum.HasFinish.GetCarStateValue())){//已完工才有订单号....
                		((TextView)findViewById(R.id.layout_tv_order)).setText(obj.getOrdernum());
	            		((TextView)findViewById(R.id.layout_tv_jclc)).setText(obj.getServicekm_in()+"公里");
	            		((TextView)findViewById(R.id.layout_tv_cclc)).setText(obj.getServicekm_out()+"公里");
	            		((TextView)findViewById(R.id.layout_tv_jctime)).setText(obj.getServicetime_in());
	            		((TextView)findViewById(R.id.layout_tv_cctime)).setText(obj.getServicetime_out());
	            		((TextView)findViewById(R.id.layout_tv_money)).setText(obj.getTotalprice());
                	}
            		if(obj.getCarservicelogitemlist_service() != null && obj.getCarservicelogitemlist_service().size() > 0){
            			findViewById(R.id.layout_tv_server_project).setVisibility(View.VISIBLE);
                		//循环添加数据项
                		LinearLayout layout_project_content = (LinearLayout) findViewById(R.id.layout_project_content);
                		
                		// Rows are removed first because this task runs again after an evaluation,
                		// and the old rows would otherwise stay next to the new ones.
                		if(layout_project_content.getChildCount() > 0){
                			layout_project_content.removeAllViews();
                		}
                		for(int i=0;i<obj.getCarservicelogitemlist_service().size();i++){
            				CarServiceLogItem item = obj.getCarservicelogitemlist_service().get(i);
            				
            				LinearLayout itemLayout = (LinearLayout) layoutInflater.inflate(R.layout.usercenter_service_detail_item, null, false);
                     	   	
            				//字段的赋值
            				TextView item_tv_title = (TextView) itemLayout.findViewById(R.id.item_tv_title);
            				TextView item_tv_value = (TextView) itemLayout.findViewById(R.id.item_tv_value);

            				item_tv_title.setText(item.getName());
            				// A user whose record is not confirmed sees item names with blank
            				// prices.
            				if(trueType == 4 && isservice == CarServerStatusEnum.NotConfirm.GetCarStateValue())
            					item_tv_value.setText("");
            				else
            					item_tv_value.setText(item.getPrice());
            				
            				layout_project_content.addView(itemLayout);
            			}
                	}
            		// Parts use the same row layout and the same price rule as the service items
            		// above.
            		if(obj.getCarservicelogitemlist_parts() != null && obj.getCarservicelogitemlist_parts().size() > 0){
            			findViewById(R.id.layout_tv_pj_name).setVisibility(View.VISIBLE);
                		LinearLayout layout_pj_content = (LinearLayout) findViewById(R.id.layout_pj_content);
                		if(layout_pj_content.getChildCount() > 0){
                			layout_pj_content.removeAllViews();
                		}
                		for(int i=0;i<obj.getCarservicelogitemlist_parts().size();i++){
                			CarServiceLogItem item = obj.getCarservicelogitemlist_parts().get(i);
            				
            				LinearLayout itemLayout = (LinearLayout) layoutInflater.inflate(R.layout.usercenter_service_detail_item, null, false);
                     	   	
            				//字段的赋值
            				TextView item_tv_title = (TextView) itemLayout.findViewById(R.id.item_tv_title);
            				TextView item_tv_value = (TextView) itemLayout.findViewById(R.id.item_tv_value);
            				
            				item_tv_title.setText(item.getName());
            				if(trueType == 4 && isservice == CarServerStatusEnum.NotConfirm.GetCarStateValue())
            					item_tv_value.setText("");
            				else
            					item_tv_value.setText(item.getPrice());
            				
            				layout_pj_content.addView(itemLayout);
            			}
                	}
                	
                	//评价信息-----
                	int level = StringUtils.SafeInt(obj.getLevel(), 0);
                	// onClick reads this tag to decide whether the evaluation screen may open.
                	findViewById(R.id.layout_appraise).setTag(level);
                	// With a rating, the prompt is hidden and a read-only RatingBar shows the
                	// level, e.g. a level of 4 gives 4 stars.
                	if(level != 0){
                		findViewById(R.id.layout_tv_appraise).setVisibility(View.GONE);
                		// For a user the arrow beside the rating row is hidden once rated, because
                		// the row no longer opens the evaluation screen.
                		if(trueType == 4) findViewById(R.id.img_right_appraise).setVisibility(View.GONE);
                		RatingBar ratingBar = (RatingBar) findViewById(R.id.layout_ratingBar);
                		ratingBar.setVisibility(View.VISIBLE);
                    	ratingBar.setRating(level);
                    	ratingBar.setIsIndicator(true);
                    	
                    	findViewById(R.id.layout_tv_appraise_content).setVisibility(View.VISIBLE);
                		((TextView)findViewById(R.id.layout_tv_appraise_content)).setText(obj.getReviewcontent());
                		
                		// Only a company's finished record shows the related-feedback link, tagged
                		// with the review id.
                		if(trueType == 2){
                			findViewById(R.id.relation_feedback).setVisibility(View.VISIBLE);
							findViewById(R.id.relation_feedback).setTag(obj.getReviewid());
							findViewById(R.id.relation_feedback).setOnClickListener(CarNewServerDetailActivity.this);
                		}
                	}
                	else{
                		findViewById(R.id.layout_tv_appraise).setVisibility(View.VISIBLE);
                		// Only a user (type 4) can open the evaluation screen from an unrated
                		// record; a type 2 record gets no click listener here.
                		if(trueType == 4){
                			findViewById(R.id.img_right_appraise).setVisibility(View.VISIBLE);
                			findViewById(R.id.layout_appraise).setOnClickListener(CarNewServerDetailActivity.this);
                		}
                	}

                	
                	findViewById(R.id.layout_tel).setOnClickListener(CarNewServerDetailActivity.this);
                	
                	// A company viewer sees the customer's contact and remark, and an empty remark
                	// hides the remark row; a user sees the company's details.
                	if(trueType == 2){//没有公司的信息
                		if(TextUtils.isEmpty(obj.getRemark()))//如果没有备注 就隐藏备注
                			findViewById(R.id.layout_remark).setVisibility(View.GONE);
                		else
                			((TextView)findViewById(R.id.layout_tv_remark)).setText(obj.getRemark());
        				
                		((TextView)findViewById(R.id.layout_tv_tel)).setText(obj.getMobile());
                    	((TextView)findViewById(R.id.layout_tv_username)).setText(obj.getPerson_ct());
                	}
                	else{
	                	((TextView)findViewById(R.id.layout_tv_company)).setText(obj.getCompanyname());
	                	((TextView)findViewById(R.id.layout_tv_addr)).setText(obj.getCompanyaddress());
	                	((TextView)findViewById(R.id.layout_tv_tel)).setText(obj.getCompanyphone());
	                	((TextView)findViewById(R.id.layout_tv_fax)).setText(obj.getCompanyfax());
	                	// onClick opens CompanyActivity with this id; the tag is set before the
	                	// listener is registered on the next line.
	                	findViewById(R.id.layout_company).setTag(obj.getCompanyid());
	                	findViewById(R.id.layout_company).setOnClickListener(CarNewServerDetailActivity.this);
                	}
        		}
        	}
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }
	
/**
 * Loads the in-progress record for a company (type 1), requesting page `page` of its item list
 * with 10 entries per page.
 */
class UnFinishTask extends
            AsyncTask<Void, Integer, CarServiceLogDetailResult> {

        @Override
        protected CarServiceLogDetailResult doInBackground(Void... params) {
        	return ETFactory.Instance().CreateCompanyCar().GetServiceLogTmpModel(StringUtils.SafeInt(recordId,0),page,10);
        }
        @Override
        protected void onPostExecute(CarServiceLogDetailResult result) {
        	super.onPostExecute(result);
        	dialog.cancel();
        	if(result != null && StringUtils.SafeInt(result.getRet(),-1) == 0){
        		CarServiceLogDetail obj = result.getCarserivcelogdetail();
        		// The trueType check keeps these lookups to the type 1 layout that holds the
        		// views.
        		if(obj != null && trueType == 1){
        			((TextView)findViewById(R.id.layout_tv_serverdate)).setText(obj.getServicetime());
                	((TextView)findViewById(R.id.layout_tv_username)).setText(obj.getPerson_ct());
                	((TextView)findViewById(R.id.layout_tv_tel)).setText(obj.getMobile());
                	
                	if(obj.getCarservicetmplist() != null && obj.getCarservicetmplist().size() > 0){
            			findViewById(R.id.layout_tv_server_project).setVisibility(View.VISIBLE);
                		//循环添加数据项
                		LinearLayout layout_project_content = (LinearLayout) findViewById(R.id.layout_project_content);
                		
                		// Rows are removed first so that a reload replaces the list instead of
                		// adding to it.
                		if(layout_project_content.getChildCount() > 0){
                			layout_project_content.removeAllViews();
                		}
                		for(int i=0;i<obj.getCarservicetmplist().size();i++){
            				CarServiceLogItem item = obj.getCarservicetmplist().get(i);
            				
            				LinearLayout itemLayout = (LinearLayout) layoutInflater.inflate(R.layout.usercenter_service_detail_item, null, false);
                     	   	
            				//字段的赋值
            				TextView item_tv_title = (TextView) itemLayout.findViewById(R.id.item_tv_title);
            				TextView item_tv_value = (TextView) itemLayout.findViewById(R.id.item_tv_value);
            				item_tv_title.setText(item.getName());
            				item_tv_value.setText(item.getPrice());
            				
            				layout_project_content.addView(itemLayout);
            			}
                	}
                	
                	findViewById(R.id.layout_tel).setOnClickListener(CarNewServerDetailActivity.this);
                	
                	// A rating is shown here only while the record is not confirmed, and only when
                	// its level is above 0.
                	if(isservice == CarServerStatusEnum.NotConfirm.GetCarStateValue()){//未确认...
                		int level = StringUtils.SafeInt(obj.getLevel(), 0);
                    	
                    	if(level > 0){
                    		findViewById(R.id.layout_appraise).setVisibility(View.VISIBLE);
                    		RatingBar ratingBar = (RatingBar) findViewById(R.id.layout_ratingBar);
                    		ratingBar.setVisibility(View.VISIBLE);
                        	ratingBar.setRating(level);
                        	ratingBar.setIsIndicator(true);
                        	
                        	findViewById(R.id.layout_tv_appraise_content).setVisibility(View.VISIBLE);
                    		((TextView)findViewById(R.id.layout_tv_appraise_content)).setText(obj.getReviewcontent());
                    	}
                	}
                	
        		}
        	}
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

/**
 * Loads the process log for a user whose service is in progress (type 3) into the shared adapter.
 */
class UnFinishUserTask extends
            AsyncTask<Void, Integer, CarServiceProcessResult> {
	public UnFinishUserTask(){
		// Each new task instance builds a fresh adapter and assigns it to the field before the
		// task runs.
		processAdapter = new CarServiceProcessAdapter(CarNewServerDetailActivity.this);
	}
        @Override
        protected CarServiceProcessResult doInBackground(Void... params) {
        	return ETFactory.Instance().CreateCarControl().GetCarServiceProcessLog(StringUtils.SafeInt(recordId,0));
        }
        
        @Override
        protected void onPostExecute(CarServiceProcessResult result) {
        	super.onPostExecute(result);
        	dialog.cancel();
        	// Success requires ret 0 and a non-empty process list; anything else goes to the
        	// branch below.
        	if(result != null && StringUtils.SafeInt(result.getRet(),-1) == 0&&result.getCarserivceprocesslog_list()!=null&& result.getCarserivceprocesslog_list().size()!=0){

        		List<CarServiceProcessInfo> infos = result.getCarserivceprocesslog_list();

                findViewById(R.id.layout_empty).setVisibility(View.GONE);
                forListView.setVisibility(View.VISIBLE);
                
                // New entries are appended to the adapter's data.
                processAdapter.AddMoreData(infos);
                
                // Until the first successful load, the list has no adapter and the refresh view
                // has no listeners, so pull gestures start nothing.
                if(firstAsynFlag){//第一次异步任务
                	forListView.setAdapter(processAdapter);
                	refreshView.setOnHeaderRefreshListener(headerRefreshListener);
                	refreshView.setOnFooterRefreshListener(footerRefreshListener);
                	firstAsynFlag = false;
                }
                else{
                	processAdapter.notifyDataSetChanged();
                }
                System.out.println("数据加载完成!");
                // For example, a batch of 10 sets preLoadSize to 10 and lets a footer pull load
                // more; a batch of 7 leads to the "all loaded" toast.
                preLoadSize = result.getCarserivceprocesslog_list().size();
                nowLoadSize += preLoadSize;
        	}
        	else if(nowLoadSize == 0){//没有数据
        		// A null result, a nonzero ret or an empty list show the empty view and hide the
        		// list only when nothing is loaded yet. preLoadSize is left unchanged.
        		findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
        		forListView.setVisibility(View.GONE);
        	}
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

/**
 * Puts the paging state back to its start and clears the old adapter data and list rows, so the
 * next load attaches an adapter again.
 */
private void InitVariable(){
	//初始化变量
	page = 1;//用户车辆进店信息列表查询起始页
	preLoadSize = 0;//用户车辆进店信息预加载大小
	nowLoadSize = 0;//用户车辆进店信息当前已加载大小
	firstAsynFlag = true;//第一次进行异步加载
	
	// Data is cleared only when the adapter exists and holds items.
	if (null != processAdapter && processAdapter.getCount() > 0) {
    	processAdapter.ClearData();
	}
	if(forListView != null){
		forListView.removeAllViews();
	}

}
	
	//listView的头部刷新监听器
	PullToRefreshView.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// After 500 ms the header spinner is closed, the state is reset, and the first page is
			// loaded again.
			refreshView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					refreshView.onHeaderRefreshComplete();
					InitVariable();
					new UnFinishUserTask().execute();
				}
			}, 500);
			
		}
	};
	
	//listView底部刷新监听器
	PullToRefreshView.OnFooterRefreshListener footerRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// After 500 ms the footer spinner is closed; with no network nothing further happens
			// and no message is shown.
			refreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshView.onFooterRefreshComplete();
					if(AppUtil.CheckNetworkState(CarNewServerDetailActivity.this)){
						// A last batch of 10 or more is taken to mean more entries may follow, so
						// the page number advances and another task starts.
						if(preLoadSize >= 10){//表示要继续向下滚动加载数据
							page++;//自增
				        	new UnFinishUserTask().execute();
						}
						else{
							Toast.makeText(CarNewServerDetailActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}, 500);
		}
	}; 
	
}
