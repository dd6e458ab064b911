/*
 * Searches company news by the text typed into the search field and shows the results as a list
 * that pages in groups of 10. Pressing Enter (after the character check passes) or the search
 * button calls SearchContent, which stores the key in searchKey, resets the paging state through
 * InitVariable and starts SearchTask. SearchTask fetches one page in the background and appends it
 * to newsAdapter. Pulling the header repeats the same key from page 1, and pulling the footer asks
 * for the next page only while the last page came back full. All of these share page, preLoadSize,
 * nowLoadSize and firstAsynFlag.
 */
package com.allevan.activity.company.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.SearchTypeAdapter;
import com.allevan.adapter.company.NewsManagerAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.company.GetComNewsInfo;
import com.allevan.entity.company.GetComNewsInfoDetail;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公司资讯搜索
 */
public class NewsCompSearchActivity extends RightMenuBaseActivity 
	implements AdapterView.OnItemClickListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener
{
	ListView listView;//ListView
	PullToRefreshView refreshView; //下拉刷新控件
	
	RelativeLayout layout_choice;
	TextView layout_tv_title;
	LinearLayout layout_nocard;
	ImageButton btn_clear;
	EditText layout_et_search;
	TextView layout_tv_notdata;
	
	SearchTypeAdapter typeAdapter;
	NewsManagerAdapter newsAdapter;
	String CompanyID;
	int TypeID = 1;
	int beforeTypeID = 0;
	/**
	 * Captured when a search starts; later pages and header refreshes reuse it even if the field
	 * has been edited since. Before any search it is "", and that is what a header refresh sends.
	 */
	String searchKey = "";
	/**
	 * One-based page number sent to the server; footer refresh raises it and a failed request
	 * steps it back.
	 */
	int page = 1;
	/**
	 * Size of the most recent page; footer refresh asks for more only when this is at least 10,
	 * the page size requested in doInBackground.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of entries appended since the last InitVariable.
	 */
	int nowLoadSize = 0;
	MyApplication application;
	
	/**
	 * Stays true until the first non-empty result attaches newsAdapter to the list view;
	 * InitVariable sets it again so the next result reattaches the emptied adapter.
	 */
	boolean firstAsynFlag = true;
	/**
	 * onKey runs for both the key-down and key-up events of Enter, so this flag keeps one press
	 * from starting two searches; clicking the field clears it.
	 */
	boolean searchFlag = false;
	MyProgressDialog dialog; 	//加载提示框
	private User user;
	
	private final String reg = "^[a-z|A-Z|0-9|\u2e80-\u9fff|,|，|。|！|!|?|？|\\s]{1,}$";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_comp_search);
		application=(MyApplication)getApplication();

		// Must follow setContentView because it looks up views in that layout.
		InitControlsAndBind();
		
		InitView();
	}

	/**  
	 * 方法描述:初始化变量
	 */  
	private void InitVariable(){
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		// On the first call, from InitControlsAndBind, the adapter has not been created yet, so
		// the null check is needed.
		if(newsAdapter != null){
			newsAdapter.ClearData();
		}
	}
	
	/**  
	 * 方法描述：初始化控件及绑定事件
	 */  
	private void InitControlsAndBind() {
		dialog = new MyProgressDialog(this,getResources().getString(R.string.str_loading));
		// The stored user's ID is sent with every search; doInBackground dereferences it.
		user=ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		//初始化变量
		InitVariable();
		
		//创建Adapter
		newsAdapter = new NewsManagerAdapter(this);
		
		refreshView=(PullToRefreshView)findViewById(R.id.layout_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this); 
		refreshView.setOnFooterRefreshListener(this);
		
		//控制按钮
		findViewById(R.id.layout_btn_back).setOnClickListener(clickListener);
		
		//创建ListView
		listView = (ListView)findViewById(R.id.layout_listview);
		layout_choice = (RelativeLayout)findViewById(R.id.layout_choice);
		layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		layout_et_search =(EditText)findViewById(R.id.layout_et_search);
		layout_nocard = (LinearLayout)findViewById(R.id.layout_nocard);
		layout_tv_notdata = (TextView)findViewById(R.id.layout_tv_notdata);
		
		btn_clear = (ImageButton)findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(clickListener);
		layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		layout_et_search.setOnClickListener(clickListener);
		layout_et_search.addTextChangedListener(textWatcher);
		layout_et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				String content=layout_et_search.getText().toString().trim();
				// The check runs on every key event, so invalid text shows the toast and returns
				// before Enter is considered. Empty text skips the check and reaches
				// SearchContent, which reports it.
				if(content.length()>=1){
					Pattern patterncontent = Pattern.compile(reg);
					Matcher matchercontent = patterncontent.matcher(content.trim());
					if(!matchercontent.matches()){
						Toast.makeText(NewsCompSearchActivity.this, "搜索内容仅支持中英文与数字", Toast.LENGTH_SHORT).show();
						return false;
					}
				}
				
				if(keyCode == KeyEvent.KEYCODE_ENTER && !searchFlag)
				{
					searchFlag = true;
					SearchContent();
				}
				// Returning false lets the EditText still handle the key itself.
				return false;
			}
		});
		
		// Focusing the field and opening the soft keyboard is posted 200 ms later through ehandler
		// instead of being done here.
		ehandler.sendEmptyMessageDelayed(0,200);
	}
	@SuppressLint("HandlerLeak")
	Handler ehandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			layout_et_search.setFocusable(true);
			layout_et_search.setOnClickListener(clickListener);
			layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			layout_et_search.requestFocus();
			InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN);
		};
	};
	private View.OnClickListener clickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch (v.getId())
			{
			case R.id.layout_btn_back:
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        		imm.hideSoftInputFromWindow(layout_et_search.getWindowToken(), 0); 
					
					DoFinish();
				break;
			case R.id.layout_btn_search:
				//搜索
				layout_nocard.setVisibility(View.GONE);
				SearchContent();
				
				break;
			case R.id.btn_clear:
				// Emptying the text fires onTextChanged with length 0, which hides this button
				// again.
				layout_et_search.setText("");
				break;
			case R.id.layout_et_search:
				// Re-arms the Enter key so a new search can start.
				searchFlag = false;
				layout_nocard.setVisibility(View.GONE);
				break;
			}
		}
	};
	
	/**  
	 * 方法描述：结束当前窗口
	 */  
	private void DoFinish(){
		finishActivity();
	}
	
	/**  
	 * 方法描述：搜索
	 */  
	private void SearchContent(){
        //隐藏软键盘
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		String content = layout_et_search.getText().toString();
		if(StringUtils.isEmpty(content)){
			layout_et_search.requestFocus();
			Toast.ToastMessage(getApplicationContext(), "搜索内容不能为空");
		}
		else
		{
			// A search starts only when CheckNetworkState reports a connection.
			if(AppUtil.CheckNetworkState(this))
			{
				searchKey = layout_et_search.getText().toString();
				//初始化变量
        		InitVariable();
        		new SearchTask().execute();
			}
		}
	}
	/**  
	 * 处理加载数据
	 */  
	class SearchTask extends AsyncTask<Void, Integer, GetComNewsInfo>{

		/** 
		 * 重写doInBackground
		 */ 
		@SuppressWarnings("static-access")
		@Override
		protected GetComNewsInfo doInBackground(Void... params) {
			String content=searchKey.toString().trim();
			// The page number and the page size "10" go to the server as strings, together with
			// the trimmed key.
			return ETFactory.Instance().CreateCompany().GetCompanyNewsList(page+"", "10", null, user.getUserID(), content, null, null, null);
		}
		
		@Override
		protected void onPostExecute(GetComNewsInfo result) {
			super.onPostExecute(result);
			// onDestroy sets the adapter to null, so a task that finishes later returns before
			// touching any views.
			if(newsAdapter == null){
				return;
			}
			dialog.cancel();
			if(result==null){
				// A failed page is stepped back so the next pull asks for it again.
				if(page>1){
					page--;
				}
				Toast.ToastMessage(NewsCompSearchActivity.this,NewsCompSearchActivity.this.getResources().getString(R.string.str_error));
			}else{
				List<GetComNewsInfoDetail> list = result.getInfolist();
				// A page without a list ends paging.
				if(list == null){
					preLoadSize = 0;
				}
	        	// The empty-result panel appears only when nothing is listed yet; an empty later
	        	// page leaves the existing rows in place.
	        	if(newsAdapter.getCount() == 0 && (list == null || list.size() == 0))
	        	{
					layout_nocard.setVisibility(View.VISIBLE);
	        	}
	        	else if(list != null)
	        	{
	        		layout_nocard.setVisibility(View.GONE);
	        		newsAdapter.addData(list);
	        		// The first result attaches the adapter and the item listener; later results
	        		// only refresh the rows.
	        		if(firstAsynFlag)
	            	{
	            		listView.setAdapter(newsAdapter);
	            		listView.setOnItemClickListener(NewsCompSearchActivity.this);
	            		firstAsynFlag = false;
	            	}
	            	else
	            	{
	            		newsAdapter.notifyDataSetChanged();
	            	}
	            	System.out.println("数据加载完成!");
	            	// Example: pages of 10, 10 and 4 entries leave nowLoadSize at 24 and
	            	// preLoadSize at 4, which stops further footer loads.
	            	preLoadSize = list.size();
	        		nowLoadSize += preLoadSize;
	        	}  
			}
		}
		/** 
		 * 重写onPreExecute
		 */ 
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();	//显示加载提示框
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The entry is read from the row view's tag under ET_OBJ rather than by position; a row
		// without that tag does nothing.
		GetComNewsInfoDetail data = (GetComNewsInfoDetail)view.getTag(R.id.ET_OBJ);
		if(data!=null){
			IntentUtil.ShowCompanyNewsDetail(this,data.getInfoid(), data.getFirmid());
		}
	}
	
	/** 
	 * 重写onHeaderRefresh
	 */ 
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After 500 ms the header animation is finished first, then the current searchKey is
		// fetched again from page 1 with the list emptied.
		refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	refreshView.onHeaderRefreshComplete(); 
            	if(AppUtil.CheckNetworkState(NewsCompSearchActivity.this))
            	{
            		InitVariable();
            		new SearchTask().execute();
            	}
            }
        }, 500);
		
	}
	
	/** 
	 * 重写onFooterRefresh
	 */ 
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
            	refreshView.onFooterRefreshComplete();
            	if(AppUtil.CheckNetworkState(NewsCompSearchActivity.this))
            	{
            		// Example: with 10 rows in the last page, page goes from 1 to 2 and another
            		// fetch starts; with 7 rows, the "all loaded" toast is shown instead.
            		if(preLoadSize >= 10)
            		{
            			page++;
                		new SearchTask().execute();
            		}
            		else
            		{
            			Toast.makeText(NewsCompSearchActivity.this, "内容已全部加载完成",Toast.LENGTH_SHORT).show();
            		}
            	}
            }
        }, 500);
	}
	
	@Override
	protected void onDestroy() {
		// Setting the adapter to null here is the signal SearchTask.onPostExecute checks before
		// updating the screen.
		newsAdapter.ClearData();
		newsAdapter = null;
		super.onDestroy();
	}
	
	/**
	 * 监听输入变化 
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		private String tmp;
		private boolean resetText;
		private int cursorPos;
		
		@Override
		public void afterTextChanged(Editable editable) {
        }

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The clear button is shown only while the field holds text.
			if(s.length() > 0){
				btn_clear.setVisibility(View.VISIBLE);
			}
			else
			{
				btn_clear.setVisibility(View.GONE);
			}
			
		}
		
	};
}
