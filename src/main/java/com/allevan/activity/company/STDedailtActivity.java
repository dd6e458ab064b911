/*
 * Shows one news item, chosen by the "id" intent extra, together with its paged comment list, a
 * like button, a comment box and a share button. onCreate builds a pull-to-refresh scroll view and
 * inflates the detail layout into it. InitControlsAndBind then finds the views and starts three
 * background tasks: DetailTask loads the header and HTML body, PageTask loads comments, and
 * IsSupportTask sets the like state. The fields page, preLoadSize, nowLoadSize, firstAsynFlag and
 * the adapter hold the paging state that PageTask reads and updates. InitVariable resets that
 * state before any reload from page 1.
 */
package com.allevan.activity.company;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareTo;

import com.allevan.activity.usercenter.LoginWoShareActivity;
import com.allevan.adapter.company.DiscussAdapter;
import com.allevan.asynctask.UpdateVisitTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.controls.ResizeRelativeLayout;
import com.allevan.controls.SuperWebView;
import com.allevan.encode.EncodeUtils;
import com.allevan.entity.NewsDetail;
import com.allevan.entity.company.ReviewsInfo;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.pro.pullrefresh.PullToRefreshBase;
import com.allevan.pro.pullrefresh.PullToRefreshScrollView;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.FinalUtils;
import com.allevan.utils.ImageUtils;
import com.allevan.utils.KeyboardUtils;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.zxing.qrcode.InsertScanLog;
import com.zenleren.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Button clicks arrive through onClick, which switches on the view id. The background tasks are
 * inner classes, so they read and write this activity's fields on the UI thread in onPostExecute.
 */
public class STDedailtActivity extends RightMenuBaseActivity implements View.OnClickListener{

	private PullToRefreshScrollView pullToRefreshScrollView;
	private ScrollView scrollView;
	private RelativeLayout relativeLayout;
	SuperWebView webview_content;
	TextView tv_title,tv_type,tv_time,tv_relevancename,tv_count;
	NetImageView img_detail;
	ListView layout_listview;
	TextView layout_tv_title;
	ImageButton layout_btn_back;
	//detail
	MyProgressDialog detailDialog;
	/**
	 * Every task passes this to Integer.parseInt, so the "id" extra must hold a decimal integer or
	 * the background call throws.
	 */
	String id;
	//supports
	MyProgressDialog supportDialog;
	/**
	 * Set to "1" in InitControlsAndBind, then sent unchanged with the review list, send-review,
	 * is-support and support requests.
	 */
	String typeid;
	//reviewinfo,add review
	int page = 1;
	/**
	 * preLoadSize is the row count of the last page (0 after an empty one), and nowLoadSize is the running
	 * total.
	 */
	int preLoadSize = 0;
	int nowLoadSize = 0;
	/**
	 * The first non-empty page attaches the adapter to the list view; later pages only call
	 * notifyDataSetChanged. InitVariable sets it back to true, so a reload attaches the adapter
	 * again.
	 */
	boolean firstAsynFlag = true;
	MyProgressDialog sendReviewDialog;
	DiscussAdapter adapter;
	//button
	Button rbtnZan,rbtnPL,rbtnFX;
	//dialog
	RelativeLayout layout_discuss;
	EditText et_discuss;
	Button btn_discuss;
	RelativeLayout layout_bo;
	/**
	 * Read from shared preferences here and again in onResume, so a login finished in
	 * LoginWoShareActivity is seen when the user comes back.
	 */
	User user;
	String userid;
	//device
	String devToken;
	/**
	 * The comment count string from DetailTask. SendReviewTask raises it by one after each
	 * accepted comment so the button label stays current without a reload.
	 */
	String SendReviewCount;
	//share
	String title;
	String imgUrl;
	MyApplication application;
	/**
	 * The like count string from DetailTask. SupportTask shows this value plus one after a
	 * successful like.
	 */
	String supportcount;
	
	private InsertScanLog insertScanLog;
	/**
	 * Resets paging to page 1 and empties the adapter, so the next PageTask rebuilds the list from
	 * the start. On the first call from InitControlsAndBind the adapter is still null, so
	 * ClearData is skipped.
	 */
	private void InitVariable(){
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if(adapter != null){
			adapter.ClearData();			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.st_detail_layout2_main);
	    ResizeRelativeLayout layout_out = (ResizeRelativeLayout)findViewById(R.id.layout_out);
		layout_out.setOnResizeListener(new ResizeRelativeLayout.OnResizeListener() {
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				// Equal heights count as BIGGER. Only a shrinking layout, such as the keyboard
				// opening, leaves the comment layer up.
				int change =  BIGGER;
        		if (h < oldh) {
        			change = SMALLER;
        		}
        		System.out.println("change = " + change);
        		if(change == BIGGER){
        			//隐藏评论层
        			layout_discuss.setVisibility(View.GONE);
        			layout_bo.setVisibility(View.VISIBLE);
        		}
			}
		});
	    InitView();
	    this.application = (MyApplication)getApplication();
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_scrollview);
		scrollView = pullToRefreshScrollView.getRefreshableView();
		scrollView.setVerticalScrollBarEnabled(false);
		// Runs before the content is added, so the scroll view already holds focus when the inner
		// views are created.
		disableAutoScrollToBottom();
		relativeLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.st_detail_layout, null);
		scrollView.addView(relativeLayout);
		// Turns on pull-up, which loads the next comment page.
		pullToRefreshScrollView.setPullLoadEnabled(true);
		//设置上拉或下拉监听器.  
		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {  
			@Override  
		    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down resets paging and reloads both the detail and page 1. The refresh is
				// marked complete right away, not when the tasks finish.
				if(AppUtil.CheckNetworkState(STDedailtActivity.this)){
					//重置统计数据
					InitVariable();
					//下拉刷新
					new DetailTask().execute();
					new PageTask().execute();
					pullToRefreshScrollView.onPullDownRefreshComplete();
					setLastUpdateTime();
				} else {
					pullToRefreshScrollView.onPullDownRefreshComplete();
				}
			}  
			
			@Override  
		    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if(AppUtil.CheckNetworkState(STDedailtActivity.this)){
					//每次加载10条，如果获得10条，则做完页，少于10条，没有更多可加载
					if(preLoadSize >= 10){
						page++;
						new PageTask().execute();
					}else{
						Toast.makeText(STDedailtActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
					pullToRefreshScrollView.onPullUpRefreshComplete();
					setLastUpdateTime();
				} else {
					pullToRefreshScrollView.onPullUpRefreshComplete();
				}
			}
		});

		InitControlsAndBind();
	}
	private void InitControlsAndBind(){
		//获得user
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		detailDialog = new MyProgressDialog(this,"请稍后");
		supportDialog = new MyProgressDialog(this,"请稍后");
		sendReviewDialog = new MyProgressDialog(this,"请稍后");
		//detail
		this.id = this.getIntent().getStringExtra("id");
		this.typeid = "1";
		tv_title = (TextView)relativeLayout.findViewById(com.zenleren.woshare.R.id.tv_title);
		tv_type = (TextView)relativeLayout.findViewById(R.id.tv_type);
		tv_time = (TextView)relativeLayout.findViewById(R.id.tv_time);
		tv_relevancename = (TextView)relativeLayout.findViewById(R.id.tv_relevancename);
		// Looked up from the activity root rather than relativeLayout, because the counter sits in
		// the comment layer outside the scrolled content.
		tv_count = (TextView)findViewById(R.id.tv_count);
		webview_content = (SuperWebView)relativeLayout.findViewById(R.id.webview_content);
		//btn
		layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		img_detail = (NetImageView)relativeLayout.findViewById(R.id.img_detail);
		layout_listview = (ListView)relativeLayout.findViewById(R.id.layout_listview);
		rbtnZan = (Button)findViewById(R.id.rbtnZan);
		rbtnPL = (Button)findViewById(R.id.rbtnPL);
		rbtnFX = (Button)findViewById(R.id.rbtnFX);
		//dialog
		layout_discuss = (RelativeLayout)findViewById(R.id.layout_discuss);
		et_discuss = (EditText)findViewById(R.id.et_discuss);
		btn_discuss = (Button)findViewById(R.id.btn_discuss);
		layout_bo = (RelativeLayout)findViewById(R.id.layout_bo);
		//bind
		layout_btn_back.setOnClickListener(this);
		rbtnZan.setOnClickListener(this);
		rbtnPL.setOnClickListener(this);
		rbtnFX.setOnClickListener(this);
		btn_discuss.setOnClickListener(this);
		layout_tv_title.setText("详情");
		// Records a visit with code 7, the item id and the user id. Ids that are not numbers
		// become 0 through SafeInt, and a visitor who is not logged in is sent as 0.
		if(user != null && StringUtils.isNotEmpty(user.getUserID())){
			new UpdateVisitTask().execute(7,StringUtils.SafeInt(id, 0), StringUtils.SafeInt(user.getUserID(), 0));
		}else{
			new UpdateVisitTask().execute(7,StringUtils.SafeInt(id, 0), 0);
		}
		TelephonyManager phoneMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// The like requests identify the device by this token, not by the user. It is built with
		// EncodeUtils.EncodeMD5Hex from FinalUtils.CLIENT followed by the device id.
		devToken = EncodeUtils.EncodeMD5Hex(FinalUtils.CLIENT + phoneMgr.getDeviceId());
		//dialog
		et_discuss.addTextChangedListener(textWatcher);
		et_discuss.setImeOptions(EditorInfo.IME_ACTION_DONE);
		et_discuss.setOnKeyListener( new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // 如果是按下回车键
				if (keyCode == KeyEvent.KEYCODE_ENTER) 
				{
					switch (event.getAction()) {
					case KeyEvent.ACTION_DOWN:
						return true;
					case KeyEvent.ACTION_UP:
						if (StringUtils.isEmpty(et_discuss.getText().toString())) {
							Toast.ToastMessage(STDedailtActivity.this, "未填写评论内容，请填写！");
							return true;
						}
						//回车，发送评论 
						new SendReviewTask().execute();
						//隐藏评论层
						layout_discuss.setVisibility(View.GONE);
						layout_bo.setVisibility(View.VISIBLE);
						//显示或隐藏键盘
						KeyboardUtils.showOrHidentKeyboard(STDedailtActivity.this);
						break;
					default:
						break;
					}
					return false;
				}
                return false;
            }
        });
		//先加载载内容
		InitVariable();
		adapter = new DiscussAdapter(this);
		new DetailTask().execute();
		//加载评论列表
		new PageTask().execute();
		//检测是否顶过
		new IsSupportTask(false).execute();
	}
	/**
	 * Clears any earlier text before the box is shown, so each comment starts empty.
	 */
	public void openKey() {
		et_discuss.setFocusable(true);
		et_discuss.requestFocus();
		et_discuss.setText("");
		KeyboardUtils.showOrHidentKeyboard(this);
	}
	@Override  
    public void onClick(View v) {  
        switch (v.getId()) {
		case R.id.layout_btn_back:
			//返回
			finishActivity();
			break;
		case R.id.btn_discuss:
			// Only the comment layer calls this, and that layer opens only for a logged-in user
			// (see rbtnPL), so user.getUserID() is set when SendReviewTask parses it.
			if (StringUtils.isEmpty(et_discuss.getText().toString())) {
				Toast.ToastMessage(STDedailtActivity.this, "未填写评论内容，请填写！");
				break;
			}
			//发送评论 
			new SendReviewTask().execute();
			//隐藏评论层
			layout_discuss.setVisibility(View.GONE);
			layout_bo.setVisibility(View.VISIBLE);
			//隐藏键盘
			KeyboardUtils.hidentKeyboard(this, et_discuss);
			break;
		case R.id.rbtnZan://顶
			//已验证ID是否能顶
			new IsSupportTask(true).execute();
			break;
		case R.id.rbtnPL://评论
			// A visitor who is not logged in is sent to the login screen, and the comment layer
			// stays closed.
			if(user == null || StringUtils.isEmpty(user.getUserID())){
				Intent intent= new Intent(this,LoginWoShareActivity.class);
				startActivity(intent);
				break;
			}
			layout_discuss.setVisibility(View.VISIBLE);
			layout_bo.setVisibility(View.GONE);
			//显示键盘
			openKey();
			break;
		case R.id.rbtnFX://分享
			// Title and image path come from the last successful DetailTask and are null before
			// one completes. Both share links point to the root URL plus "m/n/" plus the id.
			ShareTo.showOnekeyshare(
					STDedailtActivity.this,
					null,
					false,
					title,
					ImageUtils.getLocalImagePath(this,imgUrl),
					application.getRootUrl()+imgUrl,
					application.getRootUrl() + "m/n/" + id,
					application.getRootUrl() + "m/n/" + id);
			break;
		};
	}  
	
	/**
	 * Loads page number `page` of the comments, 10 per page, and appends it to the adapter.
	 */
	class PageTask extends AsyncTask<Void,Integer,ReviewsInfo>{
		@Override
		protected ReviewsInfo doInBackground(Void... params) {
			return ETFactory.Instance().CreateIndex()
					.GetReviewList(Integer.parseInt(id), Integer.parseInt(typeid),page,10);
		}

		@Override
		protected void onPostExecute(ReviewsInfo result) {
			super.onPostExecute(result);
			// A null page steps the page number back so the next pull-up asks for it again. An
			// empty page sets preLoadSize to 0. Both return here and leave nowLoadSize and the
			// adapter as they were.
			if(result == null){
				if(page > 1){
					page--;
				}
				return;
			}
			if(result.getList().size() == 0){
				preLoadSize = 0;
				return;
			}

			// Appends to the rows already loaded, which is why a full reload must go through
			// InitVariable first.
			adapter.InsertData(result.getList());
			if(firstAsynFlag){
				layout_listview.setAdapter(adapter);
				firstAsynFlag = false;
			}else{
				adapter.notifyDataSetChanged();
			}
			System.out.println("数据加载完成!");
			//设置上次加载的条数,并更新页面条数
			preLoadSize = result.getList().size();
			nowLoadSize += preLoadSize;
		}
		
		@Override 
		protected void onPreExecute() { 
			super.onPreExecute();
		}
	}
	/**
	 * Fills in the title, type, time, related name, like and comment counts, image and HTML body.
	 * It also stores the values used later for sharing and for the like and comment counters.
	 */
	class DetailTask extends AsyncTask<Void,Integer,NewsDetail>{
		@Override
		protected NewsDetail doInBackground(Void... params) {
			return ETFactory.Instance().CreateIndex().GetNewsInfo(Integer.parseInt(id));
		}
		@Override
		protected void onPostExecute(NewsDetail result) {
			super.onPostExecute(result);
			detailDialog.cancel();
			// A failed load clears the application's scan flag, so no scan record is written for
			// this item.
			if(result == null){
				application.setScan(false);
			}else{
				title = result.getTitle();
				imgUrl = result.getImg();
				tv_title.setText(result.getTitle());
				tv_type.setText(result.getTypename());
				tv_time.setText(result.getCreatetime());
				tv_relevancename.setText(result.getRelevancename());
				rbtnZan.setText("赞(" + result.getSupportcount() + ")");
				supportcount = result.getSupportcount();
				rbtnPL.setText("评论(" + result.getReviewcount() + ")");
				SendReviewCount = result.getReviewcount();
				if(StringUtils.isNotEmpty(result.getImg())){
					img_detail.setImageUrl(result.getImg());
				}else{
					// With no image URL the image view is removed from the layout rather than left
					// empty.
					img_detail.setVisibility(View.GONE);
				}
				if(StringUtils.isEmpty(result.getContent())){
					webview_content.setVisibility(View.GONE);
				}else{
					webview_content.setVisibility(View.VISIBLE);
					System.out.println("ST详情======" + result.getContent());
					// replaceTag runs once for this log line and once more for the content that is
					// actually loaded.
					System.out.println("ST详情====替换后==" + webview_content.replaceTag(application.getRootUrl() + "publicimg",null,result.getContent()));
					webview_content.isZoomImg =  true;
					webview_content.loadDataWithBaseURL(null, webview_content.replaceTag(application.getRootUrl() + "publicimg",null,result.getContent()), "text/html", "UTF-8", null);
				}
				// Only a successful load reaches this point, so the scan record always has a title
				// and image.
				insertScanLog(result);
			}
		}
		
		@Override 
		protected void onPreExecute() { 
			detailDialog.show();
			super.onPreExecute();
		}
	}
	//发送评论
	class SendReviewTask extends AsyncTask<Void,Integer,UserResult>{
		/**
		 * Sends the current text of the comment box for this item as the logged-in user.
		 */
		@Override
		protected UserResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateIndex()
					.SendReview(Integer.parseInt(id),Integer.parseInt(user.getUserID()),
							et_discuss.getText().toString(),
							Integer.parseInt(typeid));
		}
		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			sendReviewDialog.cancel();
			if(result == null){
				return;
			}else{
				Toast.ToastMessage(STDedailtActivity.this, result.getMsg());
				//刷新评论列表
				if(!result.getRet().equals("-1")){
					//刷新评论列表
					InitVariable();
					new PageTask().execute();
					//更新评论数目
					rbtnPL.setText("评论(" + (StringUtils.SafeInt(SendReviewCount, 0) + 1) + ")");
					SendReviewCount = (StringUtils.SafeInt(SendReviewCount, 0) + 1)+"";
				}
			}
		}
		
		@Override 
		protected void onPreExecute() { 
			sendReviewDialog.show();
			super.onPreExecute();
		}
	}
	//检测是否顶过
	class IsSupportTask extends AsyncTask<Void,Integer,UserResult>{
		/**
		 * True when the user tapped the like button; false for the silent check at startup.
		 */
		private boolean isAutoZan;//顶
		public IsSupportTask(boolean isAutoZan){
			this.isAutoZan = isAutoZan;
		}
		@Override
		protected UserResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateIndex().
					IsSupport(Integer.parseInt(id), devToken,Integer.parseInt(typeid));
		}
		
		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			if(result != null){
				// When ret is "-1" the item is not liked yet, so the button turns grey and a tap
				// goes on to SupportTask. Otherwise the button turns blue, and the server's
				// message appears only when the user tapped.
				if(result.getRet().equals("-1")){//"未顶"
					if(isAutoZan == true){
						new SupportTask().execute();
					}
					rbtnZan.setTextColor(getResources().getColor(R.color.rule_gray_929292));
					rbtnZan.setCompoundDrawables(null, 
							getDrawableByUser(R.drawable.icon_gaikuang_zan_929292_2x),
							   null, 
							   null);
				}else{
					if(isAutoZan == true){
						Toast.ToastMessage(STDedailtActivity.this, result.getMsg());
					}
					rbtnZan.setTextColor(getResources().getColor(R.color.rule_blue_00baff));
					rbtnZan.setCompoundDrawables(null, 
							getDrawableByUser(R.drawable.icon_gaikuang_zaned_00baff_2x),
							   null, 
							   null);
				}
			}
		}
		
		@Override 
		protected void onPreExecute() { 
			super.onPreExecute();
		}
	}
	
	/**
	 * Sends the like for this device token. On any non-null reply it marks the button as liked and
	 * shows the server's message.
	 */
	class SupportTask extends AsyncTask<Void,Integer,UserResult>{
		@Override
		protected UserResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateIndex().
					Support(Integer.parseInt(id), devToken,Integer.parseInt(typeid));
		}
		
		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			supportDialog.cancel();
			if(result == null){
				return;
			}else{
				// Example: supportcount "12" shows 赞(13). supportcount itself is not changed here.
				rbtnZan.setText("赞(" + (StringUtils.SafeInt(supportcount, 0) + 1) + ")");
				rbtnZan.setTextColor(getResources().getColor(R.color.rule_blue_00baff));
				rbtnZan.setCompoundDrawables(null, 
						getDrawableByUser(R.drawable.icon_gaikuang_zaned_00baff_2x),
						   null, 
						   null);
				Toast.ToastMessage(STDedailtActivity.this, result.getMsg());
			}
		}
		
		@Override 
		protected void onPreExecute() { 
			supportDialog.show();
			super.onPreExecute();
		}
	}
	
	@Override
    public void onResume() {
    	//获得user
    	user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
    	super.onResume();
    }
    
	/**
	 * Keeps focus on the scroll view instead of a focusable child, so the scroll view does not
	 * jump to that child when it takes focus. Returning false lets the touch go on to scroll as
	 * usual.
	 */
	private void disableAutoScrollToBottom() {
		scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				view.requestFocusFromTouch();
				return false;
			}
		});
	}
	
	/**
	 * The bounds are set from the drawable's minimum size because setCompoundDrawables draws
	 * nothing for a drawable without bounds.
	 */
	private Drawable getDrawableByUser(int imgid){
    	Resources res = getResources();
		Drawable drawable = res.getDrawable(imgid);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    	return drawable;
    }
	
	private void setLastUpdateTime() {    
	  String text = formatDateTime(System.currentTimeMillis());  
	  pullToRefreshScrollView.setLastUpdatedLabel("最后刷新:" + text);    
	}  
	/**
	 * A time of 0 gives an empty label; any other time is formatted as year-month-day
	 * hours:minutes:seconds.
	 */
	private String formatDateTime(long time) {      
	  SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
	  return 0 == time ? "" : mDateFormat.format(new Date(time));    
	} 
	/**
	 * Writes the scan record at most once per scan. The flag is cleared before the insert, so a
	 * refresh does not add a second record.
	 */
	private void insertScanLog(NewsDetail result){
		if(application.isScan()){
			application.setScan(false);
			insertScanLog = new InsertScanLog(this);
			//插入扫描记录
			insertScanLog.insertSysNews(StringUtils.SafeString(id), result.getTitle(), result.getImg());
			insertScanLog.close();
		}
	}
	/**
	 * Used only in the resize listener: a layout that grew or kept its height counts as BIGGER,
	 * and one that shrank counts as SMALLER.
	 */
	private final int BIGGER = 1;
	private final int SMALLER = 2;
	//------------监听-------------
	private TextWatcher textWatcher = new TextWatcher(){
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {} 
		@Override  
		public void onTextChanged(CharSequence s, int start, int before, int count) {  
			// Shows the current length against a limit of 140; for example, 23 typed characters
			// show "23/140".
			tv_count.setText(et_discuss.length() + "/140");
		}
		@Override
		public void afterTextChanged(Editable s) {}
		};
}
