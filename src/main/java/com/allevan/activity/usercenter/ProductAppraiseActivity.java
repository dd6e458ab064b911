/*
 * Lets the user rate and write a review for each product in an order. onCreate reads the order id,
 * status and transaction type from the intent and starts NewsTask, which loads the order's goods
 * into the grid. NewsTask then starts OrderReviewListTask, which tags each on-screen row's rating
 * bar with an order-detail id, matched by position. Pressing submit runs UpdateDateTask: it
 * gathers the tagged rows into JSON and posts them with AddReview. On success it opens a
 * confirmation screen, and when that screen returns, this one finishes with ET_PAY_SUCCESS.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.allevan.adapter.usercenter.ProductAppraiseAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.AReviewInfo;
import com.allevan.entity.user.OrderResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.ireview.entity.OrderReviewListResult;
import com.allevan.ireview.entity.Orderdetail;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价页面
 */
public class ProductAppraiseActivity extends Activity implements View.OnClickListener,RatingBar.OnRatingBarChangeListener{
	/*我的订单>订单评价 */
	ImageButton btnBack;
	Button btnsubmit;
	GridView gridView;
	ProductAppraiseAdapter adapter;
	MyProgressDialog dialog;
	MyProgressDialog updateDialog;
    MyApplication application;
    String orderID;
    String orderStatusID;
    String trancetype;
    TextView layout_tv_title;
    
   
	/**
	 * Reused for each row while getJsonString builds the list.
	 */
	AReviewInfo aReviewInfo;
	//评价列表
	List<AReviewInfo> reviewList;
	//评价级别
	int level;
	//评价内容
	String content;
	boolean isDel =false;
	
	User user;
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_product_appraise);
		System.gc();
		//初始化控件以及绑定数据 
		InitControlsAndBind();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	};
	/**
	 * 初始化控件以及数据
	 */
	private void InitControlsAndBind() {
	    application = (MyApplication) getApplication();
	    // Registered with MyApplication, which is also used to close this screen in onClick and
	    // onActivityResult.
	    application.addActivity(this);
	    
	    layout_tv_title=(TextView) findViewById(R.id.layout_tv_title);
	    layout_tv_title.setText("商品评价");
	    
		
		gridView = (GridView) findViewById(R.id.layout_gridview);
		UIHelper.setGridViewHeight(this, gridView,49);
		btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		
		btnsubmit =(Button) findViewById(R.id.layout_btn_ok);
		btnsubmit.setText("发表");
		
		btnBack.setOnClickListener(this);
		btnsubmit.setOnClickListener(this);
		adapter = new ProductAppraiseAdapter(this);
		// User loaded from shared preferences; all three tasks read its user id.
		user =ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		// The order values arrive as strings and are converted with SafeInt, falling back to 0,
		// when they are sent.
		orderID = getIntent().getStringExtra("ETorderidkey2014");
		orderStatusID =getIntent().getStringExtra("ETorderstatuskey2014");
		trancetype=getIntent().getStringExtra("trancetype");
		//加载窗口
		dialog = new MyProgressDialog(this,getResources().getString(R.string.str_loading));
		// A separate dialog for submitting, so cancelling the loading dialog does not close it.
		updateDialog= new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		new NewsTask().execute();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
		//返回上级页面
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		//发表评论
		case R.id.layout_btn_ok:
			// The user is passed as the task parameter and read back as params[0] in
			// doInBackground.
			new UpdateDateTask().execute(user);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Any returned result, whatever its request or result code, ends this screen with
	 * ET_PAY_SUCCESS.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent intent = new Intent();
    	setResult(EtuiConfig.ET_PAY_SUCCESS,intent);
    	application.finishActivity(this);	
	}
	
	/**
	 * Rounds a partial rating up to the next whole star, for example 2.5 becomes 3.0. A rating of
	 * 0 is left as is. Setting a whole value falls into the same band, so it stays unchanged.
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
	{
		//判断评价级别
		if(rating > 0.0f && rating <= 1.0f){
			ratingBar.setRating(1.0f);
		}else if(rating > 1.0f && rating <= 2.0f){
			ratingBar.setRating(2.0f);
		}else if(rating > 2.0f && rating <= 3.0f){
			ratingBar.setRating(3.0f);
		}else if(rating > 3.0f && rating <= 4.0f){
			ratingBar.setRating(4.0f);
		}else if(rating > 4.0f && rating <= 5.0f){
			ratingBar.setRating(5.0f);
		}
	}
	
	/**
	 * 设置评价级别和评价内容
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String getJsonString(){
		reviewList =new ArrayList<AReviewInfo>();
		// Only the grid's current child views are read, and rows whose rating bar has no
		// order-detail tag are skipped. The tag is turned back into an int through toString and
		// SafeInt, with 0 as the fallback.
		for(int i = 0; i < gridView.getChildCount(); i++){
			LinearLayout item = (LinearLayout)gridView.getChildAt(i);
			RatingBar atingBar = (RatingBar)item.findViewById(R.id.ratingBar1);
			EditText et_appraise =(EditText)item.findViewById(R.id.et_appraise);
			System.out.println("============22="+atingBar.getTag(R.id.ET_ORDER_DETAIL_ID));
			//判断级别是否为空
			if(atingBar!=null && et_appraise!=null && atingBar.getTag(R.id.ET_ORDER_DETAIL_ID)!=null){
				aReviewInfo =new AReviewInfo();
				aReviewInfo.setOrderDetailID(StringUtils.SafeInt(atingBar.getTag(R.id.ET_ORDER_DETAIL_ID).toString(), 0));
				aReviewInfo.setRevLevel(atingBar.getRating());
				aReviewInfo.setRevContent(et_appraise.getText().toString());
				reviewList.add(aReviewInfo);
			}
		}
		// An empty list is sent as the JSON array "[]".
		return JSON.toJSONString(reviewList);//转换Json字符串
	}
	
	/**
	 * 异步加载数据
	 *
	 */
	class NewsTask extends AsyncTask<Void, Integer, OrderResult>
	{
		@Override
		protected OrderResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateOrder().OrderDetail(user.getUserID(),"u",StringUtils.SafeInt(orderID, 0));
		}
		
		@Override
		protected void onPostExecute(OrderResult Result) {
			super.onPostExecute(Result);
			dialog.cancel();
			// Started before the result is checked, so the review list is requested even when the
			// order detail failed to load.
			new OrderReviewListTask().execute();
			//判断结果是否为空
			if(Result == null){	
				Toast.ToastMessage(ProductAppraiseActivity.this, getResources().getString(R.string.str_error));
			}else{
				//绑定订单商品列表
				if (Result.getOrder()!=null && Result.getOrder().getGoodslist()!=null && Result.getOrder().getGoodslist().size()>0) {
					adapter.AddMoreData(Result.getOrder().getGoodslist());
					gridView.setAdapter(adapter);
					System.out.println("数据加载完成!");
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
	 * 加载订单详情列表评价
	 *
	 */
	class OrderReviewListTask extends AsyncTask<Void, Integer, OrderReviewListResult>
	{
		@Override
		protected OrderReviewListResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateReview().OrderReviewList(user.getUserID(), StringUtils.SafeInt(orderID, 0));
		}
		
		@Override
		protected void onPostExecute(OrderReviewListResult Result) {
			super.onPostExecute(Result);
			dialog.cancel();
			//判断结果是否为空
			if(Result == null || Result.getOrderdetaillist()==null || Result.getOrderdetaillist().size()==0){	
				gridView.setVisibility(View.GONE);
				btnsubmit.setVisibility(View.GONE);
				Toast.makeText(ProductAppraiseActivity.this,"该商品不能评价！", Toast.LENGTH_SHORT).show();
			}else{    
				//把订单详情ID绑定到评分控件
				for(int i = 0; i < gridView.getChildCount(); i++){
					LinearLayout item = (LinearLayout)gridView.getChildAt(i);
					RatingBar atingBar= (RatingBar)item.findViewById(R.id.ratingBar1);					
					// Maps a child row to its index in the detail list. For example, with the
					// first visible position at 0, child 2 gets the detail at index 2. This
					// assumes the detail list has the same order as the goods list.
					int pos = gridView.getFirstVisiblePosition() + i;
					if(atingBar!=null && Result.getOrderdetaillist()!=null && pos < Result.getOrderdetaillist().size()){
						Orderdetail d = Result.getOrderdetaillist().get(pos);
						atingBar.setTag(R.id.ET_ORDER_DETAIL_ID,d.getOrderdetailid());
						System.out.println("============11="+d.getOrderdetailid());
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
	
	
	/***
	 * 异步添加评价
	 *
	 */
	class UpdateDateTask extends AsyncTask<User, Integer, UserResult>{
		/**
		 * Filled in onPreExecute on the UI thread, because building it reads the grid's views,
		 * which doInBackground must not touch.
		 */
		String jonString;

		@Override
		protected UserResult doInBackground(User... params) {
			//添加评价
			return ETFactory.Instance().CreateReview().AddReview(params[0].getUserID(), jonString, orderID, StringUtils.SafeInt(orderStatusID, 0), StringUtils.SafeInt(trancetype, 0), "u");
		}
		
		@Override
		protected void onPostExecute(UserResult userResult) {
			updateDialog.cancel();
			 //判断result为空
		   if(userResult == null){
			   Toast.ToastMessage(ProductAppraiseActivity.this, getResources().getString(R.string.str_error));
		   }else{
				// "0" means the review was saved; "-1" shows the server's message. For any other
				// value, only the dialog is closed.
				if(userResult.getRet().equals("0")){
					Intent intent =new Intent(ProductAppraiseActivity.this,ProductAppraiseOKActivity.class);
					// Request code 0; when the confirmation screen returns, onActivityResult
					// closes this screen.
					startActivityForResult(intent,0);
				}else if(userResult.getRet().equals("-1")){  
			      Toast.makeText(ProductAppraiseActivity.this, userResult.getMsg(), Toast.LENGTH_SHORT).show();
				}
		   }
		   
		}
    	@Override
    	protected void onPreExecute() {
    		//打开窗口
    		super.onPreExecute();
    		updateDialog.show();
    		jonString=getJsonString();//转换Json字符串
    	}
    }
}
