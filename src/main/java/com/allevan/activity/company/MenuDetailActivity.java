/*
 * Loads one recipe by the "menuid" Intent extra and fills the detail screen from a single
 * background request. initViewAndBind binds views, creates one adapter per list, sets the cover
 * image to screen width at 4:3 and then starts PageTask. PageTask shows the progress dialog while
 * fetching. On a "0" return code it fills the ingredient, dressing, tool, step and tip lists, the
 * title, the HTML body in the web view and the cover image. Header buttons handle back, search and
 * the same login and tab switching used elsewhere in the app.
 */
package com.allevan.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.activity.TabMain;
import com.allevan.adapter.MateAdapter;
import com.allevan.adapter.StepAdapter;
import com.allevan.adapter.TipAdapter;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyListView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.controls.SuperWebView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.MenuDetailResult;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class MenuDetailActivity extends Activity implements View.OnClickListener{
	
	MyApplication application;
	TabMain tabMain;
	
	String menuId;
	
	/**
	 * Cover image, resized in SetImageSize before any URL is set.
	 */
	private NetImageView detail_netimageview;
	private MyListView ingredients_list;
	private MyListView dressing_list;
	private MyListView step_list;
	private MyListView tap_list;
	private MyListView tool_list;
	
	private ImageButton layout_btn_back;
	private ImageButton layout_btn_search;
	
	private TextView layout_tv_title;
	private TextView tv_menu_name;
	/**
	 * Three MateAdapter instances feed the ingredient, dressing and tool lists, in that order.
	 */
	MateAdapter ingredientsAdapter;
	MateAdapter dressingAdapter;
	MateAdapter toolAdapter;
	StepAdapter stepAdapter;
	TipAdapter tipAdapter;
	MyProgressDialog dialog;
	
	/**
	 * Section containers for steps, tips, ingredients, dressings and tools. PageTask switches each
	 * one to visible only when its list has data.
	 */
	LinearLayout layout_step,layout_tip,layout_sc,layout_fl,layout_yb;
	
	private CircleImageView headimag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_detail_layout);
		initViewAndBind();
	}

	private void initViewAndBind() {
		if (getIntent() != null)
			menuId = getIntent().getStringExtra("menuid");
		
		application = (MyApplication)getApplication();
		application.addActivity(this);
		tabMain = application.getTabMain();

		
		
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_search = (ImageButton) findViewById(R.id.layout_btn_search);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_menu_name=(TextView) findViewById(R.id.tv_menu_name);
		
		layout_webview=(SuperWebView) findViewById(R.id.layout_webview);
		headimag = (CircleImageView) findViewById(R.id.img);

		detail_netimageview = (NetImageView) findViewById(R.id.detail_netimageview);
		ingredients_list = (MyListView) findViewById(R.id.ingredients_list);
		dressing_list = (MyListView) findViewById(R.id.dressing_list);
		step_list = (MyListView) findViewById(R.id.step_list);
		tap_list = (MyListView) findViewById(R.id.tap_list);
		tool_list = (MyListView) findViewById(R.id.tool_list);
		
		layout_sc=(LinearLayout) findViewById(R.id.layout_sc);
		layout_fl=(LinearLayout) findViewById(R.id.layout_fl);
		layout_yb=(LinearLayout) findViewById(R.id.layout_yb);
		layout_step=(LinearLayout) findViewById(R.id.layout_step);
		layout_tip=(LinearLayout) findViewById(R.id.layout_tip);
		// Shown in PageTask.onPreExecute and cancelled in onPostExecute, so every request brings
		// it up and takes it down.
		dialog=new MyProgressDialog(this, "请稍候");

	
		layout_tv_title.setText("菜谱详情");
		
		ingredientsAdapter=new MateAdapter(this);
		dressingAdapter=new MateAdapter(this);
		toolAdapter=new MateAdapter(this);
		stepAdapter=new StepAdapter(this);
		tipAdapter=new TipAdapter(this);

		layout_btn_back.setOnClickListener(this);
		layout_btn_search.setOnClickListener(this);

		headimag.setOnClickListener(this);
		// A non-empty head image URL is loaded. Otherwise the default image is shown and the login
		// result's head image is set to null.
		if (application.getUserLoginResult() != null && StringUtils.isNotEmpty(application.getUserLoginResult().getHeadimg())) {
			headimag.setImageUrl(application.getUserLoginResult().getHeadimg());
		} else {
			headimag.setImageResource(R.drawable.default_head_img);
			if (application.getUserLoginResult() != null)
				application.getUserLoginResult().setHeadimg(null);
		}
		// Sizing is done before the request starts, so the image slot already has its final size
		// when the picture arrives.
		SetImageSize();
		new PageTask().execute();
	}
	
	/**
	 * Integer arithmetic gives the height. A width of 1080 yields 1080*3/4 = 810, and 1081 also
	 * yields 810 because the remainder is dropped.
	 */
	private void SetImageSize() {
		// 计算图片的尺寸
		int width_image = EtuiConfig.ScreenWidth;

		LinearLayout.LayoutParams layoutParams =
		 new LinearLayout.LayoutParams(
				 width_image,(width_image*3/4));
		layoutParams.width =width_image ;
		layoutParams.height = (width_image*3/4);
		// Both the outer container and the image view get the same width and height. FIT_XY then
		// stretches the picture to fill that box.
		findViewById(R.id.detail_images).setLayoutParams(layoutParams);
		ViewGroup.LayoutParams para =this.detail_netimageview.getLayoutParams();
		para.height =(width_image*3/4);
		para.width = width_image;
		this.detail_netimageview.setLayoutParams(para);
		detail_netimageview.setScaleType(ImageView.ScaleType.FIT_XY);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(MenuDetailActivity.this);
			break;
		case R.id.layout_btn_search:
			IntentUtil.ShowWebIndexSearch(MenuDetailActivity.this);

			break;
		case R.id.img:
			User storedUser = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", 0, MenuDetailActivity.this);
			// With no stored user the login screen opens. A user with a type closes other
			// activities and selects the company or person tab.
			if (storedUser == null)
				IntentUtil.ShowLogin(MenuDetailActivity.this);
			else {
				User user = ConfigHelper.GetUserBySharePreference(
						"ETlogin2014", 0, MenuDetailActivity.this);
				if (user != null && user.getUserType() != null) {
					application.finishOtherActivity();
					if (user.getUserType() == UserTypeEnum.Company) {
						tabMain.SetTabName(TabMainEnum.Company);
					} else {
						tabMain.SetTabName(TabMainEnum.Person);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful login the user is read from shared preferences, and the main tab is
		// set by user type.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
			Log.i("login", getClass().getName() + "用户登录成功");
			application.setLogin(true);
			User user = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", 0, MenuDetailActivity.this);
			application.finishOtherActivity();
			if (user.getUserType() == UserTypeEnum.Company) {
				tabMain.SetTabName(TabMainEnum.Company);
			} else {
				tabMain.SetTabName(TabMainEnum.Person);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Web view for the recipe's HTML content, filled in PageTask.
	 */
	SuperWebView layout_webview;
	class PageTask extends AsyncTask<User, Integer, MenuDetailResult> {

		

		@Override
		protected MenuDetailResult doInBackground(User... params) {

			// Runs off the UI thread using the menuId read in initViewAndBind.
			return ETFactory.Instance().CreateIndex().GetMenuDetail(menuId);
		}

		@Override
		protected void onPostExecute(MenuDetailResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null result shows the generic error string. A non-"0" return code shows the
			// server's message instead, and the screen content is left unchanged.
			if (result == null) {
				Toast.ToastMessage(MenuDetailActivity.this,
						getResources().getString(R.string.str_error));
			} else {
				if (result.getRet().equals("0")) {
					// Each list is filled and attached only when it is non-null and non-empty. Its
					// section container is then made visible.
					if(result.getMater1()!=null&&result.getMater1().size()>0){
						ingredientsAdapter.InsertData(result.getMater1());
						ingredients_list.setAdapter(ingredientsAdapter);
						layout_sc.setVisibility(View.VISIBLE);
					}
					if(result.getMater2()!=null&&result.getMater2().size()>0){
						dressingAdapter.InsertData(result.getMater2());
						dressing_list.setAdapter(dressingAdapter);
						layout_fl.setVisibility(View.VISIBLE);
					}
					if(result.getMater3()!=null&&result.getMater3().size()>0){
						toolAdapter.InsertData(result.getMater3());
						tool_list.setAdapter(toolAdapter);
						layout_yb.setVisibility(View.VISIBLE);
					}
					if(result.getStep()!=null&&result.getStep().size()>0){
						layout_step.setVisibility(View.VISIBLE);
						stepAdapter.InsertData(result.getStep());
						step_list.setAdapter(stepAdapter);
					}
					if(result.getTips()!=null&&result.getTips().size()>0){
						layout_tip.setVisibility(View.VISIBLE);
						tipAdapter.InsertData(result.getTips());
						tap_list.setAdapter(tipAdapter);
					}
					tv_menu_name.setText(result.getTitle());
					// Image zoom is enabled before loading. The HTML is loaded with a null base
					// URL after replaceTag rewrites image paths under the app root's "publicimg"
					// to a fixed host.
					layout_webview.isZoomImg = true;
					layout_webview.loadDataWithBaseURL(null, layout_webview.replaceTag(application.getRootUrl()+"publicimg", "http://www.portal.example/publicimg",result.getContent()), "text/html", "UTF-8", null);
					
					detail_netimageview.setImageUrl(result.getFaceimage());
					
				} else {
					Toast.ToastMessage(MenuDetailActivity.this, result.getMsg());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}

	}

}
