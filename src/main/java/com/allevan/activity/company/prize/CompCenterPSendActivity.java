/*
 * Shows the winners of one prize item and lets the company view a winner's delivery details or
 * handle shipping. The "awardname", "awardID" and "awardgrade" extras fill the labels, and awardID
 * is the id PageTake sends to GetWinnersByItem. onClick reads each row's WinnerInfo from the
 * clicked view's ET_SEND_PRIZE_OBJ tag, and a relative_send tap is routed by its ET_SEND_PRIZE
 * tag. When CompCenterPLogisticsActivity returns, onActivityResult clears the adapter and runs
 * PageTake again, so the list reflects the new dispatch.
 */
package com.allevan.activity.company.prize;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.usercenter.PackageDetailInfoActivity;
import com.allevan.adapter.company.CompCenterPSendAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.company.WinnerInfo;
import com.allevan.entity.company.WinnersByItem;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class CompCenterPSendActivity extends RightMenuBaseActivity implements View.OnClickListener{
	
	ImageButton layout_btn_back;
	MyProgressDialog dialog;
	RelativeLayout my_empty_layout;
	TextView layout_tv_title,layout_tv_notdata,tv_prize;
	ListView layout_gridview;
	
	CompCenterPSendAdapter adapter;
	
	/**
	 * cid holds the "awardID" extra and is parsed as an int by PageTake, so it must be a decimal
	 * integer string.
	 */
	String name="",cid="",grade="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compcenter_prize_detail2);
		InitView();
		InitControlsAndBind();
	}

	/**********************初始化本地变量********************************/
	private void InitControlsAndBind(){
	
		dialog=new MyProgressDialog(CompCenterPSendActivity.this,"正在查询...");
		dialog.setBack2Close(true);
		
		layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
		layout_tv_notdata=(TextView)findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("该奖项无人中奖");
		my_empty_layout = (RelativeLayout)findViewById(R.id.my_empty_layout);
		
		tv_prize=(TextView)findViewById(R.id.tv_prize);
		layout_gridview=(ListView)findViewById(R.id.layout_gridview);
		
		layout_btn_back=(ImageButton)findViewById(R.id.layout_btn_back);
	
		name=StringUtils.SafeString(getIntent().getStringExtra("awardname"));
		cid=StringUtils.SafeString(getIntent().getStringExtra("awardID"));
		grade=StringUtils.SafeString(getIntent().getStringExtra("awardgrade"));
		
		layout_tv_title.setText(grade);
		tv_prize.setText(name);
		
		layout_btn_back.setOnClickListener(this);
		
		adapter=new CompCenterPSendAdapter(this);
		
		new PageTake().execute();
		
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
			
		case R.id.relative_name:
			WinnerInfo info=new WinnerInfo();
			 info=(WinnerInfo)v.getTag(R.id.ET_SEND_PRIZE_OBJ);
			// This local named dialog hides the progress-dialog field within this case, so the
			// button's dismiss closes the alert.
			MyAlertDialog dialog=new MyAlertDialog(this);
			dialog.setCancelable(false);
			// Example: a winner named A with phone 1 shows four lines: recipient, phone, address
			// and postcode, each built from its WinnerInfo getter.
			String msg="收货人："+info.getName()+"\n联系电话："+info.getContactway()+"\n收货地址："+info.getHarvestaddress()+"\n邮政编码："+info.getPostcode();
			dialog.setMessageLeft(msg);
			dialog.setNegativeButton("确定", new View.OnClickListener() {
				public void onClick(View v) {
					 dialog.dismiss();
			     }
            });
		    break;
		
		case R.id.relative_send:
			WinnerInfo dataInfo=(WinnerInfo)v.getTag(R.id.ET_SEND_PRIZE_OBJ);
			// The tag is compared through toString, so the view must carry one. Value "1" opens
			// the dispatch form with the winner's cjpid as "cid", and any other value opens
			// package tracking with the stored logistics fields.
			if(v.getTag(R.id.ET_SEND_PRIZE).toString().equals("1")){
				Intent intent1=new Intent(CompCenterPSendActivity.this,CompCenterPLogisticsActivity.class);
				intent1.putExtra("cid",dataInfo.getCjpid());
				startActivityForResult(intent1, 0);
			}else{
				Intent intent=new Intent(CompCenterPSendActivity.this,PackageDetailInfoActivity.class);
				intent.putExtra("ETcompanyidkey2014", dataInfo.getEnlogistics());
				intent.putExtra("etcompanynamekey2014", dataInfo.getLogistics());
				intent.putExtra("etlogisticsidkey2014", dataInfo.getLogisticscode());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The old rows are dropped before refetching, so the reloaded list is rebuilt from the
		// server's current data after a dispatch.
		adapter.ClearData();
		new PageTake().execute();
		
	}

	/**********************异步任务********************************/
	class PageTake extends AsyncTask<Void, Integer, WinnersByItem>{
		@Override
		protected WinnersByItem doInBackground(Void... params) {
			// Runs off the UI thread; parseInt requires cid to be numeric.
			return ETFactory.Instance().createCompanyEvent().GetWinnersByItem(Integer.parseInt(cid));
		}

		@Override
		protected void onPostExecute(WinnersByItem result) {
			super.onPostExecute(result);
			// The dialog flag is switched off before cancelling once the task has delivered its
			// result.
			dialog.setBack2Close(false);
			dialog.cancel();
			if(result==null){
				Toast.ToastMessage(CompCenterPSendActivity.this, getResources().getString(R.string.str_error));
			}else{
				// ret "-1" is treated as no winners and shows the empty layout with the text set
				// in InitControlsAndBind. Any other ret appends the list and binds the adapter
				// again.
				if (result.getRet().equals("-1")){
					layout_gridview.setVisibility(View.GONE);
					my_empty_layout.setVisibility(View.VISIBLE);
				}else{
			 			adapter.AddMoreData(result.getList());
			 			layout_gridview.setAdapter(adapter);
				}
			}
		}
		
		@Override
		protected void onPreExecute() {
			dialog.setAsyncTask(this, true);
			dialog.show();
			super.onPreExecute();
		}
	}
}
