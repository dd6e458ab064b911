/*
 * A search screen for preferential cards with a pull-to-refresh list. InitControlsAndBind binds
 * the search box, the empty-state view and the refresh control, and makes the keyboard's action
 * key a search key. Pressing Enter starts one search; clicking the box resets searchFlag and
 * allows the next one. Pulling down resets paging and clears the list before searching again.
 * Pulling up moves to the next page only when preLoadSize is at least 10. SearchContent hides the
 * keyboard and then either rejects an empty query or runs the network check.
 */
package com.allevan.activity.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.user.User;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class PreferentialSearchActivity extends RightMenuBaseActivity implements
		View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_search_layout);
		System.gc();
		InitView();
		InitControlsAndBind();
	}

	/**
	 * Called from onCreate after setContentView. It reads the saved login and binds the views and
	 * listeners.
	 */
	private void InitControlsAndBind() {

		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0, this);
		
		TextView tv_control = (TextView) findViewById(R.id.layout_tv_title);
		tv_control.setText("搜索易惠卡");
		
		layoutcontent = (LinearLayout) this
				.findViewById(R.id.layout_content);
		
		dialog = new MyProgressDialog(PreferentialSearchActivity.this,
				this.getResources().getString(R.string.str_loading));

		//刷新控件--定义下拉刷新内容
		refreshView=(PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);	
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		layout_et_search = (EditText) findViewById(R.id.layout_et_search);
		layout_nocard=(RelativeLayout)findViewById(R.id.my_empty_layout);
		layout_tv_notdata=(TextView)findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("找不到您要的订单!");

		ImageButton btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		//用来操作键盘
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		//改变Soft Keyboard的状态
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		layout_et_search.setOnClickListener(this);
		
		// Both the down and up events of Enter reach this listener, but searchFlag lets only the
		// first one clear the list and search. Returning false leaves the key to the box's normal
		// handling.
		layout_et_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_ENTER){

					if(!searchFlag)
					{
						searchFlag=true;
						layoutcontent.removeAllViews();
						SearchContent();
					}
				}
				return false;
			}
		});

		btnBack.setOnClickListener(this);
	}

	/**
	 * Resets paging to the first page. The pull-down refresh calls it before reloading.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
	}

	/**
	 * Hides the keyboard first. An empty query refocuses the box and shows a toast. Any other
	 * query leads only to the network check here.
	 */
	private void SearchContent() {
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS); 
		
		String content = layout_et_search.getText().toString();
		if (StringUtils.isEmpty(content)) {
			layout_et_search.requestFocus();
			Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			//检查网络状态
			AppUtil.CheckNetworkState(this);
		}
	}

	Button btnBack;

	Button btnSearch;

	User user;

	int page = 1;

	int preLoadSize = 0;

	int nowLoadSize = 0;

	LinearLayout layoutcontent;

	MyProgressDialog dialog;
	
	EditText layout_et_search;

	/**
	 * Set when an Enter search starts and cleared when the box is clicked, so repeated Enter
	 * presses do not clear and reload the list.
	 */
	boolean searchFlag = false;
	
	int size=10;
	
	int TypeID=-1;
	
	int color=0;
	
	int []colort={R.color.yhk1,R.color.yhk2,R.color.yhk3,R.color.yhk4,R.color.yhk5};

	RelativeLayout layout_nocard;
	TextView layout_tv_notdata;

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	private void DoBack() {
		finishActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:// 返回按钮
			DoBack();
			break;
		case R.id.layout_et_search:
			searchFlag = false;
			layout_nocard.setVisibility(View.GONE);
			break;
		// List items carry their card id as a string tag under ET_PREFERENT_ID. It is parsed here
		// and the card's detail screen opens.
		case R.id.layout_content:
			int id=Integer.parseInt(v.getTag(R.id.ET_PREFERENT_ID).toString());
			IntentUtil.ShowPreferentialDetail(this, id);
			break;
		default:
			break;
		}

	}
	
	PullToRefreshView refreshView;
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After 500 ms the footer is closed. refresh=false then makes DoRefresh page forward
		// instead of restarting.
		refreshView.postDelayed(new Runnable()
	      {
	    	  @Override
	            public void run()
	            {
	            	refreshView.onFooterRefreshComplete();
	            	refresh=false;
			        DoRefresh();	
	            }
	      }, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After 500 ms the header is closed, paging is reset and existing rows are removed, so the
		// search starts from page 1.
		refreshView.postDelayed(new Runnable()
	      {
	    	  @Override
	            public void run()
	            {
	    		  refreshView.onHeaderRefreshComplete();
	    		  InitVariable();//更新后，初始化数据
	    		  refresh=true;
			        if(layoutcontent.getChildCount()>0)
			        {
			          layoutcontent.removeAllViews(); 
			        }
			        DoRefresh();
	            }
	      }, 500);
	}
	boolean refresh=false;
	/**
	 * Does nothing without a network. A header refresh searches again. A footer refresh increments
	 * page, for example from 1 to 2, only when preLoadSize is at least 10; otherwise it reports
	 * that everything has loaded.
	 */
	private void DoRefresh() {
		if(AppUtil.CheckNetworkState(this))
		{
			if(refresh)
			{
				SearchContent();
			}
			else
			{
			    if(preLoadSize>=10)
			    {
				   page++;
				   SearchContent();
			    }
			    else
			    {
				   Toast.makeText(this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
			    }
			}
		}
	}
}
