/*
 * Searches the logged-in company's cars by a typed plate, owner name or phone number, and shows
 * the matches in a grid. Setup binds the views and listeners and loads the user from shared
 * preferences. Pressing Enter in the search box calls SearchContent, which checks the text and, if
 * the network check passes, starts NewsTask. NewsTask queries on a background thread. On the UI
 * thread it then shows an error toast, shows the no-data panel with the server message, or refills
 * the single adapter.
 */
package com.allevan.activity.company.car;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.adapter.company.CarManagerAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.company.GetComCarResult;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.PatternUtil;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class CarSearchActivity extends RightMenuBaseActivity implements OnClickListener{
	
	MyProgressDialog dialog;
	ImageButton btnBack;
	CarManagerAdapter adapter;
	Button layout_btn_add;
	GridView layout_gridview;
	User user;
	EditText layout_et_search;
	LinearLayout layout_tv_notdata,layoutContent;
	TextView layout_tv_title, tv_noorder;
	/**
	 * The Enter-key listener starts a search only while searchFlag is false.
	 */
	boolean	searchFlag= false;
	boolean refresh=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_search_layout);
		InitControlsAndBind();
		InitView();
	}
	
	private void InitControlsAndBind() {
		// NewsTask calls user.getUserID(), so this lookup must return a user before any search
		// runs.
		user=ConfigHelper.GetUserBySharePreference("ETlogin2014", Context.MODE_PRIVATE, this);
		layoutContent=(LinearLayout)findViewById(R.id.layout_content);
		dialog = new MyProgressDialog(this,getString(R.string.str_loading));
		layout_tv_notdata = (LinearLayout)findViewById(R.id.layout_noorder);// 无数据时的布局
		layout_et_search= (EditText)findViewById(R.id.layout_et_search);// 搜索框
		btnBack = (ImageButton)findViewById(R.id.layout_btn_back);// 返回
		layout_gridview =(GridView)findViewById(R.id.layout_gridview);// gridview
		tv_noorder =  (TextView)findViewById(R.id.tv_noorder);//无车辆时的文字
		layout_btn_add = (Button)findViewById(R.id.layout_btn_add);// 增加车辆 按钮
		layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("车辆搜索");
		
		layout_btn_add.setOnClickListener(this);
		adapter = new CarManagerAdapter(this);
		
		layout_et_search.setFocusable(true);
		layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
		// toggleSoftInput flips the keyboard's current visibility rather than forcing it shown or
		// hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		layout_et_search.setOnClickListener(this);
		layout_et_search.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of Enter is handled, so the matching key-up event does
				// not start a second search.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && !searchFlag) {
						// Hides the no-data panel so a message from an earlier search that
						// returned "-1" does not stay on screen.
						layout_tv_notdata.setVisibility(View.GONE);
						SearchContent();
					
				}
				// Returning false lets the EditText still handle the key itself.
				return false;
			}
		});
		btnBack.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layout_btn_back:
			finishActivity();
			break;
		// The clicked view must carry a tag under R.id.ET_CAR_ID, and its string form is passed on
		// as "carInfos".
		case R.id.relation_logo:
			Intent i=new Intent(this,CarDetailActivity.class);
			i.putExtra("carInfos", v.getTag(R.id.ET_CAR_ID).toString());
			startActivity(i);
			break;
		case R.id.layout_btn_add:
			 i = new Intent(this,CarAddActivity.class);
			startActivity(i);
			break;
		}
	}
	// 获取数据信息
	private void SearchContent() {
		//先隐藏键盘，再搜索
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// getCurrentFocus() must be non-null here; when Enter fires, the focus is on the search
		// box.
		imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		String content = layout_et_search.getText().toString().trim();
		// The text is trimmed first, so input made only of spaces is rejected as empty.
		if (StringUtils.isEmpty(content)) {
			layout_et_search.requestFocus();
			Toast.makeText(CarSearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!(PatternUtil.CheckNormalWord(content))) {
			layout_et_search.requestFocus();
			Toast.makeText(CarSearchActivity.this, "请输入正确的车牌、车主名或手机", Toast.LENGTH_SHORT).show();
			return;
		}
		if(AppUtil.CheckNetworkState(this)){
		// The empty array is ignored, because doInBackground reads the user field instead of its
		// parameters.
		new NewsTask().execute(new User[]{});
         }
	}
	class NewsTask extends AsyncTask<User,Integer,GetComCarResult> {
		@Override
		protected GetComCarResult doInBackground(User... params) {
			// The search box is read again on the worker thread, so the query uses the box's
			// current text, not the value checked in SearchContent.
			return ETFactory.Instance().CreateCompanyCar().GetCompanyCarList(user.getUserID(), layout_et_search.getText().toString().trim(), 0, 0);
		}
		@Override
		protected void onPostExecute(GetComCarResult result) {
			super.onPostExecute(result);
			// Closes the dialog shown in onPreExecute before any branch runs, so it also closes on
			// failure.
			dialog.cancel();
			if (result== null) {
				Toast.ToastMessage(CarSearchActivity.this,getResources().getString(R.string.str_error));
			}	
			else if (result.getRet().equals("-1")) {
				layout_tv_notdata.setVisibility(View.VISIBLE);
				tv_noorder.setText(result.getMsg());
			}else{
					// The old rows are cleared first so that results from successive searches do
					// not pile up in the one shared adapter.
					adapter.ClearData();
					adapter.AddMoreData(result.getList());
					layout_gridview.setAdapter(adapter);
					System.out.println("数据加载完成!");
			}
			
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

}
