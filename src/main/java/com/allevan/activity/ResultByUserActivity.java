/*
 * Shows a scanned user to a logged-in company account. It first loads the user's avatar and name,
 * then pages through that user's preferential cards at this company, 20 per request, and adds one
 * inflated row per card to layout_items_pre. onResume clears the rows and reloads page 1. Pulling
 * down resets paging and reloads both the profile and the cards. Pulling up fetches the next page
 * only when the last page was full. If a card request yields nothing usable, the original scan
 * result is handed to ResultActivity and this screen closes. Tapping a card row opens
 * ScanLookForPreferentActivity.
 */
package com.allevan.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.preferential.ScanLookForPreferentActivity;
import com.allevan.activity.usercenter.UserOrderDetailActivity;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.PullToRefreshView;
import com.allevan.dialog.ListDialog;
import com.allevan.entity.PersonImg;
import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.user.User;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DateUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.PreferentStringStyle;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class ResultByUserActivity extends RightMenuBaseActivity implements View.OnClickListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
	
	private LayoutInflater layoutInflater;
	private LinearLayout layout_items_order,layout_items_pre,layout_items_car,layout_head;
	private RelativeLayout layout_alert_menu;
	private TextView tv_items_pre;
	private TextView tv_user_name;
	private TextView layout_tv_title;
	private ImageButton layout_btn_back;
	private String userid;
	private String scanResultString;
	private CircleImageView img_user_head;
	private User companyUser;
	private MyApplication application;
	private PullToRefreshView refreshView;
	
	/**
	 * Colours are picked by card type below: index 0 for wallet, 1 for free, 2 for unlimited
	 * discount, 3 for limited discount and 4 for package.
	 */
	private int[] colort;
	private int []bgImgt;
	/**
	 * page is the 1-based page number sent to GetUserPres. preLoadSize holds the row count of the
	 * last loaded page, and nowLoadSize is the running total of rows.
	 */
	int page=1;
	int preLoadSize=0;
	int nowLoadSize=0;
	
	public ResultByUserActivity() {
		colort=new int[]{R.color.preferential_blue,R.color.preferential_orange,
				R.color.preferential_green,R.color.preferential_pink,
				R.color.preferential_purple};
		bgImgt=new int[]{R.drawable.icon_card2_left_00beff,
				R.drawable.icon_card2_left_7ccc5c,R.drawable.icon_card2_left_cc6eff,
				R.drawable.icon_card2_left_fa6468,R.drawable.icon_card2_left_fe865f};
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resultbyuser);
		InitView();
		init();
		// Only the profile is fetched here; the card list is loaded by onResume, which runs after
		// onCreate.
		new GetPersonInfo().execute();

		
	}
	private void init() {
		// The uid extra is later passed to Integer.parseInt when a card row is tapped, so it must
		// hold numeric text.
		userid=this.getIntent().getStringExtra("uid");
		// The raw scan text is kept so it can be forwarded to ResultActivity when the card lookup
		// fails.
		scanResultString = getIntent().getStringExtra("result");
		System.out.println("uid = "+userid);
		application = (MyApplication) getApplication();
		layout_head=(LinearLayout)findViewById(R.id.layout_head);
		layout_items_order=(LinearLayout)findViewById(R.id.layout_items_order);
		layout_items_pre=(LinearLayout)findViewById(R.id.layout_items_pre);
		layout_items_car=(LinearLayout)findViewById(R.id.layout_items_car);
		layout_alert_menu=(RelativeLayout)findViewById(R.id.layout_alert_menu);
		tv_items_pre=(TextView)findViewById(R.id.tv_items_pre);
		tv_user_name=(TextView)findViewById(R.id.tv_user_name);
		layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
		layout_btn_back=(ImageButton)findViewById(R.id.layout_btn_back);
		img_user_head=(CircleImageView)findViewById(R.id.img_user_head);
		refreshView = (PullToRefreshView)findViewById(R.id.layout_pull_refresh_view);
		
		
		layout_tv_title.setText("扫码结果");
		layout_btn_back.setOnClickListener(this);
		layout_alert_menu.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		layoutInflater = LayoutInflater.from(this);
		
		
	}

	/**
	 * Each item click only dismisses the dialog. The clicked index is read from the view's
	 * ET_DEL_LOG tag, so a view without that tag would throw.
	 */
	private void choicedialog(){
		String[] items=new String[]{
				"订单","易惠卡","汽车服务",};
		final ListDialog myAlertDialog= new ListDialog(this);
		myAlertDialog.setItems(items, new View.OnClickListener() {
			public void onClick(View v) {
				int index = Integer.parseInt(v.getTag(R.id.ET_DEL_LOG).toString());
				switch (index) {
				case 0:
					myAlertDialog.dismiss();
					break;
				case 1:
					myAlertDialog.dismiss();
					break;
				case 2:
					myAlertDialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * Runs GetPersonImg off the main thread. The avatar and name are filled only when the result
	 * is non-null, ret is not "-1" and info is present; otherwise the header keeps its layout
	 * defaults.
	 */
	class GetPersonInfo extends AsyncTask<String,Integer,PersonImg>{

		@Override
		protected PersonImg doInBackground(String... params) {
			return ETFactory.Instance().CreateUser().GetPersonImg(userid);
		}
		
		@Override
		protected void onPostExecute(PersonImg result) {
			if(result!=null){
				if(!result.getRet().equals("-1")&&result.getInfo()!=null){
					img_user_head.setImageUrl(result.getInfo().getImg());
					tv_user_name.setText(result.getInfo().getName());
					super.onPostExecute(result);
				}
			}
		}
	}
	
	class GetPreIndo extends AsyncTask<String,Integer,CompanyPreferentInfo2>{

		@Override
		protected CompanyPreferentInfo2 doInBackground(String... params) {
			// The company login is read from shared preferences. A missing login returns null,
			// which sends onPostExecute down the fallback path that leaves this screen.
			companyUser = ConfigHelper
					.GetUserBySharePreference("ETlogin2014",
							0,
							ResultByUserActivity.this);
			if (companyUser == null) {
				return null;
			} else {
				// The page size "20" must match the 20 that onFooterRefresh compares preLoadSize
				// against, or paging will stop early or never stop.
				return ETFactory.Instance().CreateCompany()
						.GetUserPres(userid,companyUser.getUserID() , StringUtils.SafeString(page), "20");
			}
		}
		
		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			if(result!=null && !result.getRet().equals("-1"))
			{
				layout_head.setVisibility(View.VISIBLE);
				tv_items_pre.setVisibility(View.VISIBLE);

				String nowdate = result.getDatenow();
				LayoutInflater	inflater = LayoutInflater.from(ResultByUserActivity.this);
				// Rows are appended, so pages build up in layout_items_pre until onResume or
				// onHeaderRefresh clears them.
				for (CompanyPreferentDetail2 detail : result.getPreferential()) {
					RelativeLayout convertView = (RelativeLayout) inflater.inflate(R.layout.usercenter_preferential_item_none_companyname_layout,null, false);

					RelativeLayout layout_item = (RelativeLayout) convertView.findViewById(R.id.layout_item);
					LinearLayout layout_type = (LinearLayout) convertView.findViewById(R.id.layout_type);
					TextView tv_youhui = (TextView) convertView.findViewById(R.id.tv_youhui);
					TextView tv_leaveCount = (TextView) convertView.findViewById(R.id.tv_leave_count);
					TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
					TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
					LinearLayout layout_right_status = (LinearLayout) convertView.findViewById(R.id.layout_right_status);
					TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);

					tv_name.setText(detail.getTitle());
					// A usetype that is not a number becomes -1 and falls to the default case, so
					// the row keeps the discount text and background from its layout.
					int type = StringUtils.SafeInt(detail.getUsetype(), -1);
					detail.getUsetype();
					switch (type) {
					// A frequency of "-1" means unlimited uses and gets the green style. Any other
					// frequency gets the pink style and also shows the remaining count.
					case 1://折扣
						String zhekou = StringUtils.subZeroString(detail.getRebate())+ "折";
						if (detail.getFrequency().equals("-1")) {//不限制次数
							tv_youhui.setText(PreferentStringStyle.changeText(ResultByUserActivity.this, zhekou, colort[2], UserTypeEnum.User.GetTypeValue()));
							layout_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_card2_left_7ccc5c));
						} else {
							tv_youhui.setText(PreferentStringStyle.changeText(ResultByUserActivity.this, zhekou, colort[3], UserTypeEnum.User.GetTypeValue()));
							String leaveCount = "剩余" + detail.getLeavefrequency()+ "次";
							tv_leaveCount.setVisibility(View.VISIBLE);
							tv_leaveCount.setText(PreferentStringStyle.changeTextLeaveCount(ResultByUserActivity.this, leaveCount, colort[3], UserTypeEnum.User.GetTypeValue()));
							layout_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_card2_left_fa6468));
						}
						break;
					case 2://打包


						// Package cards show only their remaining use count as the main text.
						String dabao = "剩余" + detail.getLeavefrequency()+ "次";
						tv_youhui.setText(PreferentStringStyle.changeText(ResultByUserActivity.this, dabao, colort[4], UserTypeEnum.User.GetTypeValue()));
						layout_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_card2_left_cc6eff));
						break;
					case 3:// 电子钱包优惠判断
						String balance;
						// Unlimited wallet cards show the remaining money (leavemoney). Limited
						// ones show the money field and the remaining count instead.
						if (detail.getFrequency().equals("-1")) {//余额
							balance = "余额"
									+ StringUtils.subZeroString(detail.getLeavemoney())+ "元";
						}else{
							balance = "余额"
									+ StringUtils.subZeroString(detail.getMoney())+ "元";
							String leaveCount = "剩余" + detail.getLeavefrequency()+ "次";
							tv_leaveCount.setVisibility(View.VISIBLE);
							tv_leaveCount.setText(PreferentStringStyle.changeTextLeaveCount(ResultByUserActivity.this, leaveCount, colort[0], UserTypeEnum.User.GetTypeValue()));
						}
							tv_youhui.setText(PreferentStringStyle.changeText(ResultByUserActivity.this , balance,colort[0], UserTypeEnum.User.GetTypeValue()));
						layout_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_card2_left_00beff));
						break;
					case 4://享免费
						String youhui = StringUtils.subZeroString(detail.getMoney())+ "元";
						// Free cards show a remaining count only when the uses are limited.
						if (!detail.getFrequency().equals("-1")) {
							String leaveCount = "剩余" + detail.getLeavefrequency()+ "次";
							tv_leaveCount.setVisibility(View.VISIBLE);
							tv_leaveCount.setText(PreferentStringStyle.changeTextLeaveCount(ResultByUserActivity.this, leaveCount, colort[1], UserTypeEnum.User.GetTypeValue()));
						}

						tv_youhui.setText(PreferentStringStyle.changeText(ResultByUserActivity.this, youhui, colort[1], UserTypeEnum.User.GetTypeValue()));
						layout_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_card2_left_fe865f));
						break;
					default:
						break;
					}
					tv_time.setText(detail.getUserstarttime() + "\n" + "至"+ "\n" + detail.getUserendtime());
					// The off-shelf check uses the exact string "True" and takes priority over
					// expiry. Expiry compares against the server's datenow from this response, not
					// the device clock.
					if (detail.getIsdown().equals("True")) {
						layout_right_status.setVisibility(View.VISIBLE);
						tv_status.setText("已下架");
					} else if (DateUtil.compare_date(nowdate,detail.getUserendtime())) {
						layout_right_status.setVisibility(View.VISIBLE);
						tv_status.setText("已过期");
					}
					// onClick reads these tags back: type 2 routes to the card detail, and
					// ET_PREFERENT_ID supplies the card id.
					layout_item.setTag(R.id.SCANLOG_TYPE, 2);
					layout_item.setTag(R.id.ET_PREFERENT_ID, detail.getId());
					layout_item.setOnClickListener(ResultByUserActivity.this);
					layout_items_pre.addView(convertView);
				}
				System.out.println("数据加载完成!");
				// Drives onFooterRefresh. For example, 20 rows lets the next pull request page 2,
				// while 7 rows makes the next pull show the all-loaded toast instead.
				preLoadSize=result.getPreferential().size();
				nowLoadSize+=preLoadSize;
				super.onPostExecute(result);
			}
			else {
				// Reached on a null result or ret "-1" on any page, including when no company
				// login exists. The scan result is forwarded to ResultActivity as a card scan and
				// this activity finishes.
				tv_items_pre.setVisibility(View.GONE);
				Intent resultIntent = new Intent(getApplicationContext(), ResultActivity.class);
				resultIntent.putExtra("ETisScan2014", true);
				resultIntent.putExtra("type", "card");
				resultIntent.putExtra("result", scanResultString);
				startActivity(resultIntent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
				finishActivity();
				
			}
			
		}
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		//下一页
		refreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Completion is signalled before the network check, so the footer spinner stops
				// even when offline.
				refreshView.onFooterRefreshComplete();
				if(AppUtil.CheckNetworkState(ResultByUserActivity.this)){
					// A page with fewer than 20 rows is taken as the last one.
					if(preLoadSize>=20){
						// page is advanced before the request, so GetPreIndo reads the new value
						// when it builds the request.
						page++;
						new GetPreIndo().execute();
					}else{
						Toast.makeText(ResultByUserActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
		
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		//重新加载
		refreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				refreshView.onHeaderRefreshComplete();
				if(AppUtil.CheckNetworkState(ResultByUserActivity.this)){
					// Counters are reset and the rows cleared before both tasks restart, so the
					// reloaded first page does not stack on the old rows.
					InitVariable();
					if(layout_items_pre!=null){
						layout_items_pre.removeAllViews();
					}
					new GetPreIndo().execute();
					new GetPersonInfo().execute();
				}
			}
		}, 500);
	}
	
	/**
	 * Returns paging to its initial state. Callers then issue a fresh page-1 request.
	 */
	private void InitVariable() {
		page=1;
		preLoadSize=0;
		nowLoadSize=0;
		if(layout_items_pre.getChildCount()>0){
			layout_items_pre.removeAllViewsInLayout();
		}
	}
	
	@Override
	protected void onDestroy() {
		application.finishActivity(this);
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		case R.id.layout_alert_menu:
			choicedialog();
			break;
		case R.id.layout_item:
			// Row type 1 opens an order detail using the SCANLOG_ID tag, and type 2 opens a card
			// detail. Rows built in this file always carry type 2.
			switch(Integer.parseInt(v.getTag(R.id.SCANLOG_TYPE).toString()))
			{
			case 1:
				Intent orderintent = new Intent(this,UserOrderDetailActivity.class);
				orderintent.putExtra("ETorderidkey2014", v.getTag(R.id.SCANLOG_ID).toString());
				orderintent.putExtra("CLASSNAME", "ALLORDER");
				orderintent.putExtra("ETisScanlog2014", true);
				startActivity(orderintent);
				break;
			case 2:
				// The application is asked to finish any open ScanLookForPreferentActivity before
				// a new one starts.
				application.finishActivity(ScanLookForPreferentActivity.class);
				Intent preintent = new Intent(this,ScanLookForPreferentActivity.class);
				preintent.putExtra("etusespreferentidkey2014", Integer.parseInt(v.getTag(R.id.ET_PREFERENT_ID).toString()));
				// Integer.parseInt throws NumberFormatException if uid is missing or not numeric.
				preintent.putExtra("etuserkey2014", Integer.parseInt(userid));
				startActivity(preintent);
				break;
			default:
				break;
			}
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		// Runs on the first show and on every return, so the list always restarts at page 1. Only
		// page is reset here, not preLoadSize or nowLoadSize.
		if(layout_items_pre!=null)
			layout_items_pre.removeAllViews();
		page=1;
		new GetPreIndo().execute();
		super.onResume();
	}
}
