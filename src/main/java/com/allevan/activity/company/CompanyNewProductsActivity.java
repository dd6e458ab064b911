/*
 * Shows a three-column grid of products matching a search key taken from the launching intent,
 * fetched 12 at a time by the background ProductTask. onCreate binds the views and starts the
 * first fetch. A pull-down resets the paging state and reloads from page 1, while a pull-up asks
 * for the next page only when the previous page came back full. ProductTask.onPostExecute appends
 * each non-empty page to the adapter, attaches the adapter on the first success, records page
 * sizes for the footer check, and steps the page back after a failed fetch. Click handlers route
 * through the shared MyApplication to the tab, login and product detail screens.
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
import com.allevan.adapter.company.NewCompProAdapter;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.SearchNewsAndProsResult;
import com.allevan.entity.SearchProInfo;
import com.allevan.entity.company.MenuInfo;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyNewProductsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	TextView layout_tv_notdata;
	PullToRefreshView refreshView;
	GridView gridView;
	CircleImageView head_img;
	TextView layout_tv_title;
	ImageButton layout_btn_back,my_btn_search;
	/**
	 * page is the 1-based page sent to the server. preLoadSize is the size of the last page (0
	 * after an empty one), and nowLoadSize is the running total shown.
	 */
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	boolean firstAsynFlag = true;//第一次异步获取取标识
	NewCompProAdapter adapter;//适配器
	ProductTask pt;
	MyProgressDialog dialog;
	String searchKey;
	MyApplication application;
	String preActivity;//上一个activity.
	List<MenuInfo> menuInfos = new ArrayList<MenuInfo>();//右边菜单列表
	RelativeLayout empty_data_layout;
	Button TabFound;
	RadioButton TabHome,TabShop;
	TabMain tabMain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_company_products_layout);
		InitControlsAndBind();
	}
	
    /**
     * Resets paging to page 1 and empties the adapter's list. Setting firstAsynFlag back to true
     * makes the next successful fetch call setAdapter again instead of only notifying, so a
     * pull-down shows a fresh list rather than appending to the old one.
     */
    private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		
		if(adapter != null){
			adapter.ClearData();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void InitControlsAndBind(){
		// searchKey stays null when the extra is absent, and it is then passed unchanged to
		// GetMoreOtherProduct.
		if(getIntent()!=null){
			searchKey = getIntent().getStringExtra("searchKey");
		}
		application = (MyApplication)getApplication();
		application.addActivity(this);
		this.tabMain = application.getTabMain();
		
		
		InitVariable();
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
		
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("商品");
		
		// The title extra replaces the default title only when it is non-empty.
		String title = getIntent().getStringExtra("ETcompanytitle2014");
		if(StringUtils.isNotEmpty(title)){
			layout_tv_title.setText(title);
		}
		
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		gridView = (GridView) findViewById(R.id.layout_gridview);
		
		gridView.setNumColumns(3);
		UIHelper.setGridViewHeight(CompanyNewProductsActivity.this,gridView,100);
		
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		empty_data_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);
		// The adapter is created before the first fetch, but it is attached to the grid only when
		// onPostExecute receives the first non-empty page.
		adapter = new NewCompProAdapter(this,null);
		my_btn_search = (ImageButton)findViewById(R.id.layout_btn_search);
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		head_img = (CircleImageView)findViewById(R.id.img);
		
		my_btn_search.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		head_img.setOnClickListener(this);
		// With pauseOnScroll false and pauseOnFling true, images keep loading while the user drags
		// but pause during a fling.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		TabHome=(RadioButton)findViewById(R.id.TabHome);
		TabShop=(RadioButton)findViewById(R.id.TabShop);
		TabFound=(Button)findViewById(R.id.TabFound);
		TabHome.setOnClickListener(this);
		TabShop.setOnClickListener(this);
		TabFound.setOnClickListener(this);
		
		// pt holds the most recently started task, including those started by refresh, so
		// onDestroy cancels it.
		pt = new ProductTask();
		pt.execute();
		
		// The stored head image URL is used when it is present. Otherwise the default drawable is
		// shown, and the login result's headimg is set to null so an empty value is not kept.
		if(application.getUserLoginResult() != null && StringUtils.isNotEmpty(application.getUserLoginResult().getHeadimg())){
			head_img.setImageUrl(application.getUserLoginResult().getHeadimg());
		}else{
			head_img.setImageResource(R.drawable.default_head_img);
			if(application.getUserLoginResult()!= null){
				application.getUserLoginResult().setHeadimg(null);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TabHome:
			application.finishOtherActivity();
			break;
		case R.id.layout_btn_back:
			DoBack();
			break;
		// Unlike the back button, search sets result code 1000 before finishing, so the calling
		// screen can tell the two exits apart.
		case R.id.layout_btn_search:
			setResult(1000);
			DoBack();
			break;
		// A null stored user means nobody is logged in, so the login screen opens. Otherwise the
		// other activities are closed and the main tab is switched by user type, Company or
		// Person.
		case R.id.img: {//头像点击时触发
			User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
			if(user==null){
				IntentUtil.ShowLogin(this);
			}else{
				user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
				if(user != null && user.getUserType()!=null){
					application.finishOtherActivity();
					if(user.getUserType() == UserTypeEnum.Company){
						tabMain.SetTabName(TabMainEnum.Company);
					}else{
						tabMain.SetTabName(TabMainEnum.Person);
					}
				}
			}
			break;
		}
		case R.id.TabFound: {
			Intent fIntent = new Intent(this, NewMoreMenuActivity.class);
			fIntent.putExtra("returnLevel", 3);
			startActivity(fIntent);
			overridePendingTransition(R.anim.danru, R.anim.danchu);
			break;
		}
		case R.id.TabShop: {
			application.finishOtherActivity();
			tabMain.showBottomView(true, "index");
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * 返回按钮
	 */
	private void DoBack() {
		application.finishActivity(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		// The row's tag holds the SearchProInfo set by the adapter. System "1" items open through
		// IntentUtil with the id parsed as an int, so a non-numeric id would throw there. All
		// other items open NewProductDetailActivity with the id as a string.
		SearchProInfo data = (SearchProInfo)v.getTag(R.id.ET_OBJ);
		if(data.getSystem().equals("1")){
			IntentUtil.ShowProductDetail2App(CompanyNewProductsActivity.this,Integer.parseInt(data.getId()),1,"TowHomeActivity");
		}else{
			Intent proIntent = new Intent(this, NewProductDetailActivity.class);
			proIntent.putExtra("proid", data.getId());
			startActivity(proIntent);
		}
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a 500 ms delay, the footer animation is finished first. A new page is then fetched
		// only if the network is up and the last page was full. Example: pages of 12, 12 and 5
		// leave preLoadSize at 5, so the next pull shows the "all loaded" toast instead of
		// requesting page 4.
		refreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				if(AppUtil.CheckNetworkState(CompanyNewProductsActivity.this)){
					if(preLoadSize>=12){
						page++;
						pt = new ProductTask();
						pt.execute();
					}else{
						Toast.makeText(CompanyNewProductsActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down resets state through InitVariable before fetching page 1. Without a network it
		// only ends the header animation and keeps the current list.
		refreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(AppUtil.CheckNetworkState(CompanyNewProductsActivity.this)){
					InitVariable();
					pt = new ProductTask();
					pt.execute();
				}
				refreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}
	
	@Override
	protected void onDestroy() {
		// The dialog is cancelled together with the task so that it does not outlive the activity.
		if(pt != null){
			pt.cancel(true);
			dialog.cancel();
		}
		adapter = null;
		System.gc();
		
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//--------------用户登录成功------------------
		if(resultCode == EtuiConfig.ET_LOGIN_SUCCESS){
			
			Log.i("login", this.getClass().getName()+"用户登录成功");
			application.setLogin(true);
			User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
			//关闭打开的其它的activity
			application.finishOtherActivity();
			if(user.getUserType() == UserTypeEnum.Company){
				tabMain.SetTabName(TabMainEnum.Company);
			}else{
				tabMain.SetTabName(TabMainEnum.Person);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 分页获取新品信息
	 *
	 */
	public class ProductTask extends AsyncTask<Void, Integer, SearchNewsAndProsResult>{

		@Override
		protected SearchNewsAndProsResult doInBackground(Void... params) {
			// The page size "12" matches the 12 that onFooterRefresh checks, so a full page is
			// what signals that more may follow.
			return ETFactory.Instance().CreateIndex().GetMoreOtherProduct(searchKey,page+"","12");//每次返回12条信息
		}

		@Override
		protected void onPostExecute(SearchNewsAndProsResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null result is treated as a failed request. The page is stepped back so the next
			// pull asks for the same page again, and page 1 is never decremented.
			if(result == null){
				Toast.ToastMessage(CompanyNewProductsActivity.this, getResources().getString(R.string.str_error));
				if(page>1){
					page--;
				}
			}else if(result.getProductlist() != null && result.getProductlist().size()!=0&&!(result.getRet().equals("-1"))){
				
				empty_data_layout.setVisibility(View.GONE);
				adapter.AddMoreData(result.getProductlist());
				
				// The first success attaches the adapter and the item listener. Later pages only
				// notify, because the adapter already holds the appended data.
				if(firstAsynFlag){
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(CompanyNewProductsActivity.this);
					firstAsynFlag = false;
				}else{
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				// The footer check reads this page's size. Empty pages set it to 0.
				preLoadSize = result.getProductlist().size();
				nowLoadSize += preLoadSize;
			}else{
				preLoadSize = 0;
				int listSize=adapter.getCount();
				if(listSize<=0)
					empty_data_layout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog appears before every fetch and is cancelled at the top of onPostExecute.
			dialog.show();
		}
	}
}
