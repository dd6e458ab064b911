/*
 * Shows a three-column grid of list items for the category id and type passed in the launching
 * intent, and opens a detail screen when an item is tapped. InitControlsAndBind reads the extras,
 * wires the views and starts the first ProductTask for page 1. Pulling down calls InitVariable to
 * reset paging and empty the adapter, then fetches page 1 again. Pulling up asks for the next page
 * only when the last page came back full. ProductTask fetches on a background thread, then on the
 * UI thread appends the items to the shared adapter and attaches it to the grid on the first
 * non-empty result.
 */
package com.allevan.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.NewMoreMenuActivity;
import com.allevan.activity.TabMain;
import com.allevan.adapter.TowHomeMenuAdapter;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.OtherPlatformNewsDetailInfo;
import com.allevan.entity.OtherPlatformNewsDetailResult;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenleren.activity.R;

public class MenuListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	ImageButton layout_btn_back;
	Button TabFound;//+号
	RadioButton TabHome;//首页
	RadioButton TabShop;
	CircleImageView head_img;//头像
	ImageButton my_btn_search;
	
	
	
	TextView layout_tv_title;
	
	GridView gridView;
	MyProgressDialog dialog;
	TextView layout_tv_notdata;
	RelativeLayout empty_data_layout;
	TowHomeMenuAdapter adapter;
	/**
	 * Holds the most recent task so onDestroy can cancel it; each load creates a new ProductTask
	 * because an AsyncTask instance can execute only once.
	 */
	ProductTask pt;//后台获取数据
	
	PullToRefreshView refreshView;//支持上滑下滑加载数据
	/**
	 * page counts from 1. preLoadSize is the size of the last page, and only that value
	 * decides whether pulling up requests another page. nowLoadSize is the running total.
	 */
	int page=1;//页数(默认第一页)
	int preLoadSize=0;
	int nowLoadSize=0;
	/**
	 * Stays true until the first non-empty result attaches the adapter to the grid; after that,
	 * results only call notifyDataSetChanged. InitVariable sets it back to true, so the adapter is
	 * attached again after a pull-down reload.
	 */
	boolean firstAsynFlag=true;
	
	MyApplication application;
	TabMain tabMain;
	
	/**分类ID*/
	String lineid;
	String othertype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_company_products_layout);
		InitControlsAndBind();
	}
	
	/**
	 * Called once before the adapter exists, when there is nothing to clear, and again on each
	 * pull-down, so that page 1 replaces the list instead of being appended to it.
	 */
	private void InitVariable(){
		page=1;//页数(默认第一页)
		preLoadSize=0;
		nowLoadSize=0;
		firstAsynFlag=true;//第一次加载GridView标记(后面用notifyDataSetChanged)
		
		if(adapter!=null){
			adapter.ClearData();
		}
	}
	
	private void InitControlsAndBind(){
		
		if(getIntent()!=null){
			lineid=getIntent().getStringExtra("lineid");
			othertype=getIntent().getStringExtra("othertype");//11为菜谱
		}
		
		application=(MyApplication)getApplication();
		application.addActivity(this);
		tabMain=application.getTabMain();
		InitVariable();
		
		dialog=new MyProgressDialog(this, getResources().getString(R.string.str_loading));
	
		layout_tv_notdata=(TextView)findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
		layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
		// An othertype of "11" selects the recipe title here and the recipe detail screen in
		// onItemClick; any other value takes the scenic-spot branch.
		if(othertype.equals("11")){
			layout_tv_title.setText("菜谱");
		}else{
			layout_tv_title.setText("特色景点");
		}
	
		refreshView=(PullToRefreshView)findViewById(R.id.layout_pull_refresh_view);
		gridView=(GridView)findViewById(R.id.layout_gridview);
		gridView.setNumColumns(3);
		UIHelper.setGridViewHeight(this, gridView, 100);
		
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		empty_data_layout=(RelativeLayout)findViewById(R.id.my_empty_layout);;
		
		adapter=new TowHomeMenuAdapter(this,"");
		my_btn_search=(ImageButton)findViewById(R.id.layout_btn_search);//搜索按钮
		layout_btn_back=(ImageButton)findViewById(R.id.layout_btn_back);//返回按钮
		head_img=(CircleImageView)findViewById(R.id.img);//头像
		
		TabHome=(RadioButton)findViewById(R.id.TabHome);//首页
		TabShop=(RadioButton)findViewById(R.id.TabShop);
		TabFound=(Button)findViewById(R.id.TabFound);//+号
		
		TabHome.setOnClickListener(this);
		TabShop.setOnClickListener(this);
		TabFound.setOnClickListener(this);
		my_btn_search.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		head_img.setOnClickListener(this);
		
		// With pauseOnScroll false and pauseOnFling true, image loading keeps running during a
		// slow scroll and pauses only while the grid is flung.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),false,true));
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		pt=new ProductTask();
		pt.execute();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.layout_btn_search:
			IntentUtil.ShowWebIndexSearch(this);
			break;	
			
		// When no user is stored, this opens the login screen, and its result is handled in
		// onActivityResult. A stored user with a type closes the other activities and switches
		// TabMain to the company or person tab. A user without a type does nothing.
		case R.id.img:
			//登录状态下点击头像到个人中心并关闭其它页面
			User storedUser=ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
			if(storedUser==null){//未登录
				IntentUtil.ShowLogin(this);
				return;
			}
			User user=ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
			if(user!=null&&user.getUserType()!=null){
				application.finishOtherActivity();
				if(user.getUserType()==UserTypeEnum.Company){
					tabMain.SetTabName(TabMainEnum.Company);
				}else{
					tabMain.SetTabName(TabMainEnum.Person);
				}
			}else{
				return;
			}
			
			break;
		case R.id.TabFound://加号
			Intent fIntent = new Intent(this,NewMoreMenuActivity.class);
			fIntent.putExtra("returnLevel", 3);
			startActivity(fIntent);
			overridePendingTransition(R.anim.danru,R.anim.danchu);
			break;
		// Closes the other activities and asks TabMain to show its bottom view with "index".
		case R.id.TabShop:
			application.finishOtherActivity();
			tabMain.showBottomView(true, "index");
			break;
		case R.id.TabHome://回到首页
			application.finishOtherActivity();
			break;
		}
		
	}
	
	
	private void DoBack(){
		application.finishActivity(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		// The item is read from the tapped cell's tag under R.id.ET_OBJ, not looked up by
		// position.
		OtherPlatformNewsDetailInfo data=(OtherPlatformNewsDetailInfo)v.getTag(R.id.ET_OBJ);
		if (othertype.equals("11")) {
			Intent mIntent=new Intent(this,MenuDetailActivity.class);
			mIntent.putExtra("menuid", data.getId());
			startActivity(mIntent);
		} else {
			// When system is "1", a companytype of "0" opens STDedailtActivity with typeid "1",
			// and any other companytype opens the company news detail with the company id. Any
			// other system value opens the new company news detail with the item's othertype.
			if (data.getSystem().equals("1")) {
				
				if ("0".equals(data.getCompanytype())) {
					
					Intent intent = new Intent(this,STDedailtActivity.class);
		    		intent.putExtra("id", data.getId());
		    		intent.putExtra("typeid", "1");
		    		startActivity(intent);
				} else {
					IntentUtil.ShowCompanyNewDetail(this, data.getId(), data.getCompanyid());
				}
			}else {
				IntentUtil.ShowNewCompanyNewDetail(this, data.getId(),data.getOthertype());
			}
		}

		
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer indicator is completed after 500 ms, before deciding whether to load. For
		// example, if page 1 returned 12 items, page 2 is requested; if it returned 7, the "all
		// loaded" toast shows. With no network, nothing further happens.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				if(AppUtil.CheckNetworkState(MenuListActivity.this)){
					//上一页满12条时加载下一页
					if(preLoadSize>=12){
						page=page+1;
						pt=new ProductTask();
						pt.execute();
					}else{
						Toast.makeText(MenuListActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Without a network the current items stay on screen and only the header indicator
				// is completed.
				if(AppUtil.CheckNetworkState(MenuListActivity.this)){
					InitVariable();
					pt=new ProductTask();
					pt.execute();
				}
				refreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}
	
	
	
	/**异步任务，请求其他平台的新闻列表*/
	class ProductTask extends AsyncTask<Void, Integer, OtherPlatformNewsDetailResult>{
		@Override
		protected OtherPlatformNewsDetailResult doInBackground(Void... params) {
			// The page size "12" sent here matches the threshold of 12 in onFooterRefresh, so a
			// full page is what allows the next request.
			return ETFactory.Instance().CreateIndex().GetNewsList(lineid,othertype,page+"","12");
		}
		
		@Override
		protected void onPostExecute(OtherPlatformNewsDetailResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result==null){
				// Rolls back the page that onFooterRefresh advanced, so the next pull-up requests
				// the same page again. For example, if page 3 fails, page goes back to 2 and the
				// next pull asks for 3. preLoadSize is left unchanged, so that retry is still
				// allowed.
				if(page>1){
					page=page-1;
				}
				Toast.ToastMessage(MenuListActivity.this,getResources().getString(R.string.str_error));
			}else if(result.getList()!=null&&result.getList().size()!=0&&!result.getRet().equals("-1")){
	        		
				empty_data_layout.setVisibility(View.GONE);
				adapter.AddMoreData(result.getList());//添加数据
				if(firstAsynFlag){
					gridView.setAdapter(adapter);//为gridview指定数据源
					gridView.setOnItemClickListener(MenuListActivity.this);
					firstAsynFlag=false;
				}else{
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");	
				preLoadSize=result.getList().size();	
				nowLoadSize=nowLoadSize+preLoadSize;	
			}else{//没有获取到任何数据
				// An empty page after earlier pages leaves the loaded items on screen and ends
				// paging. The empty layout appears only when nothing has been loaded.
				preLoadSize=0;
				if(adapter.getCount()<=0){
					empty_data_layout.setVisibility(View.VISIBLE);
				}
			}
	        
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

    @Override
    protected void onDestroy() {
    	if(pt!=null){
			// The dialog is cancelled only when a task exists. Cancelling with true may interrupt
			// the background request.
			pt.cancel(true);//页面销毁时取消异步任务
			dialog.cancel();
		}
    	
    	adapter=null;
    	System.gc();
        super.onDestroy();  
    }
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Reached after the login screen opened from the avatar tap reports success. The stored
    	// user is read again to choose the company or person tab, the same way as in onClick.
    	if(resultCode==EtuiConfig.ET_LOGIN_SUCCESS){
    		Log.i("login", getClass().getName()+"用户登录成功");
    		application.setLogin(true);
    		User user=ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
    		application.finishOtherActivity();
    		if(user.getUserType()==UserTypeEnum.Company){
    			tabMain.SetTabName(TabMainEnum.Company);
    		}else{
    			tabMain.SetTabName(TabMainEnum.Person);
    		}

    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }

}
