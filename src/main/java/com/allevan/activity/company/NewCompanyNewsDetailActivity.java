/*
 * Shows one news article. It reads "lineid" and "orthertype" from the intent and fetches the
 * article's detail in PageTask. It then fills the title, the date, an optional header image sized
 * 4:3 to the screen width, and an HTML body in a SuperWebView. initViewAndBind wires the views,
 * sizes the header and sets the avatar from the application's login result before starting
 * PageTask. The back, search and avatar taps and a successful login result close screens or switch
 * TabMain tabs through the application object.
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
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.controls.SuperWebView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.OtherPlatformNewsDetailInfo;
import com.allevan.entity.OtherPlatformNewsDetailResult;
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

/**
 * 新企业新闻详情
 *
 */
public class NewCompanyNewsDetailActivity extends Activity implements View.OnClickListener {

	TextView layout_tv_title;
	ImageButton layout_btn_back;
	ImageButton layout_btn_search;
	MyProgressDialog dialog;
	SuperWebView layout_webview;
	String lineid;
	
	MyApplication application;
	TabMain tabMain;

	TextView tv_title;
	TextView tv_time;
	
	
	
	NetImageView detail_netimageview;
	String orthertype;
	
	CircleImageView headimag;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_comp_news_det_layout);
		initViewAndBind();
	}
	
	private void initViewAndBind(){
		if(getIntent()!=null){
			lineid=getIntent().getStringExtra("lineid");
			// The extra key is spelled "orthertype", so the sender must use that exact key for the
			// type to arrive.
			orthertype=getIntent().getStringExtra("orthertype");
		}
		dialog=new MyProgressDialog(this, "请稍候");
		
		application=(MyApplication)getApplication();
		application.addActivity(this);
		tabMain=application.getTabMain();
		
		layout_btn_back=(ImageButton)findViewById(R.id.layout_btn_back);
		layout_btn_search=(ImageButton)findViewById(R.id.layout_btn_search);
		layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
		// tv_title is resolved through com.zenleren.woshare.R, while the other ids come from
		// com.zenleren.activity.R.
		tv_title=(TextView)findViewById(com.zenleren.woshare.R.id.tv_title);
		tv_time=(TextView)findViewById(R.id.tv_time);
		layout_webview=(SuperWebView)findViewById(R.id.layout_webview);
		headimag=(CircleImageView)findViewById(R.id.img);
		detail_netimageview=(NetImageView)findViewById(R.id.detail_netimageview);//头部图片
		layout_tv_title.setText("资讯详情");
		
		layout_btn_back.setOnClickListener(this);
		layout_btn_search.setOnClickListener(this);
		headimag.setOnClickListener(this);
		
		SetImageSize();//根据屏幕计算大小
		//判断登录设置图像
		if(application.getUserLoginResult()!=null &&StringUtils.isNotEmpty(application.getUserLoginResult().getHeadimg())){
			headimag.setImageUrl(application.getUserLoginResult().getHeadimg());
		}else{//设置默认的图像
			headimag.setImageResource(R.drawable.default_head_img);
			if(application.getUserLoginResult()!=null){
				application.getUserLoginResult().setHeadimg(null);
			}
		}
		
		
		
		new PageTask().execute();
	}
	
	/**
	 * Sizes both the header container and the image to the full screen width at a 4:3 ratio. The
	 * multiply runs before the integer divide, so a width of 1080 gives 1080*3/4 = 810, and 1081
	 * gives 3243/4 = 810. FIT_XY then stretches the picture to exactly that box.
	 */
	private void SetImageSize(){
		int rectW=EtuiConfig.ScreenWidth;
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(rectW, rectW*3/4);
		layoutParams.width=rectW;
		layoutParams.height=rectW*3/4;
		findViewById(R.id.detail_images).setLayoutParams(layoutParams);
		
		ViewGroup.LayoutParams para;
		para = detail_netimageview.getLayoutParams();
		
		para.height=rectW*3/4;
		para.width=rectW;
		detail_netimageview.setLayoutParams(para);
		detail_netimageview.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		case R.id.layout_btn_search:
			IntentUtil.ShowWebIndexSearch(NewCompanyNewsDetailActivity.this);
			break;	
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
		}
		
	}
	
	class PageTask extends AsyncTask<Void, Integer, OtherPlatformNewsDetailResult>{
		@Override
		protected OtherPlatformNewsDetailResult doInBackground(Void... params) {
			// Loads the single article identified by the lineid and orthertype extras.
			return ETFactory.Instance().CreateIndex().GetNewsDetail(lineid,orthertype);
		}
		
		@Override
		protected void onPostExecute(OtherPlatformNewsDetailResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result==null){
				Toast.ToastMessage(NewCompanyNewsDetailActivity.this,getResources().getString(R.string.str_error));
			}else if(result.getRet().equals("0")){
				OtherPlatformNewsDetailInfo info=result.getList().get(0);
				tv_title.setText(info.getTitle());
				tv_time.setText(info.getCreatedate());
				
				if(StringUtils.isNotEmpty(info.getFaceimage())){
					detail_netimageview.setImageUrl(info.getFaceimage());
				}else{
					// Without a face image, the whole header container is hidden rather than left
					// as an empty 4:3 box.
					findViewById(R.id.detail_images).setVisibility(View.GONE);
				}
				layout_webview.isZoomImg=true;//放大照片
				// The content passes through replaceTag with the app's root URL plus "publicimg"
				// and a fixed publicimg URL before loading with an explicit UTF-8 encoding.
				layout_webview.loadDataWithBaseURL(null,layout_webview.replaceTag(application.getRootUrl()+"publicimg","http://www.app-host.example/publicimg",info.getContent()),"text/html","UTF-8",null);
				
			}else{
				// Any other ret shows the server's message instead of the generic error string.
				Toast.ToastMessage(NewCompanyNewsDetailActivity.this, result.getMsg());
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.setBack2Close(false);
			dialog.show();
			super.onPreExecute();
		}
	}
	
	/**
	 * 处理返回事件
	* @param requestCode
	* @param resultCode
	* @param data
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Handles a successful return from the login screen opened by the avatar tap. It marks the
    	// application as logged in, closes the other activities, and switches TabMain by the
    	// stored user's type.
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
