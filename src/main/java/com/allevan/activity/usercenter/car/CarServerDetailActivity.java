/*
 * Shows one car service record, found by an id from the launching intent, and lays it out
 * differently for a private user or a company viewer. onCreate binds the views, reads the viewer
 * type and record id, and starts DoTask. DoTask shows a progress dialog, fetches the record off
 * the main thread, then fills the header, the rating section and one inflated row per detail item.
 * When the record's own user posts a rating from the evaluation screen, onActivityResult reloads
 * the record with the review flag set. Back then returns the new rating as the result code.
 */
package com.allevan.activity.usercenter.car;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.CompanyActivity;
import com.allevan.activity.company.car.CarUserFeedBackActivity;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.RecordDetail;
import com.allevan.entity.RecordDetailInfo;
import com.allevan.entity.RecordDetailResult;
import com.allevan.entity.user.User;
import com.allevan.enums.CarServerEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class CarServerDetailActivity extends RightMenuBaseActivity implements
		View.OnClickListener {
	/**
	 * Log tag; the per-item logs further down pass an empty tag instead.
	 */
	private final String TAG = "CarServerDetailActivity";
	RelativeLayout relation_feedback;
	TextView layout_tv_title, layout_tv_serverdate, layout_tv_miles,
			layout_tv_company, layout_tv_tel, layout_tv_username,item_tv_appraise;
	TextView tv_unappraise, item_tv_unappraise, item_tv_unappraise_gone;
	LinearLayout layout_content;
	RatingBar ratingBar1;
	RelativeLayout layout_appraise, layout_score, layout_company, layout_user,
			layout_user_tel,layout_not_appraise;
	String crid, recordId,appraiseContent;
	MyProgressDialog dialog;
	User user;
	DoTask dt;
	String companyId, mobileString = "";
	/**
	 * Result code handed back on Back; stays 0 unless a reload after a posted review copies the
	 * record's rating into it.
	 */
	int level = 0;
	int userType;
	/**
	 * Set only after EvaluateServiceActivity reports success; tells onPostExecute to copy the
	 * rating into level.
	 */
	boolean review=false;
	LayoutInflater inflater = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_car_detail_layout);
		InitView();
		InitControlsAndBind();
	}

	/**
	 * setContentView and InitView must already have run, because this looks up views and then
	 * starts the first load, whose results write into them.
	 */
	private void InitControlsAndBind() {
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		findViewById(R.id.layout_btn_more).setOnClickListener(this);
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));

		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0, CarServerDetailActivity.this);
		
		recordId = getIntent().getStringExtra(
				"etcarserveridkey");
		 // A missing extra falls back to the user view, so only an explicit company value selects
		 // the company layout.
		 userType = getIntent().getIntExtra(
				"etcartypekey",
				UserTypeEnum.User.GetTypeValue());
		
		

		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_serverdate = (TextView) findViewById(R.id.layout_tv_serverdate);
		layout_tv_miles = (TextView) findViewById(R.id.layout_tv_miles);
		layout_tv_company = (TextView) findViewById(R.id.layout_tv_company);
		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		
		item_tv_appraise=(TextView)findViewById(R.id.item_tv_appraise);
		ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		layout_appraise = (RelativeLayout) findViewById(R.id.layout_appraise);
		layout_score = (RelativeLayout) findViewById(R.id.layout_score);
		layout_company = (RelativeLayout) findViewById(R.id.layout_company);
		relation_feedback = (RelativeLayout) findViewById(R.id.relation_feedback);

		
		layout_not_appraise=(RelativeLayout)findViewById(R.id.layout_not_appraise);
		layout_user = (RelativeLayout) findViewById(R.id.layout_user);
		layout_user_tel = (RelativeLayout) findViewById(R.id.layout_user_tel);
		layout_tv_username = (TextView) findViewById(R.id.layout_tv_username);
		layout_tv_tel = (TextView) findViewById(R.id.layout_tv_tel);
		tv_unappraise = (TextView) findViewById(R.id.tv_unappraise);
		item_tv_unappraise=(TextView)findViewById(R.id.item_tv_unappraise);
		item_tv_unappraise_gone=(TextView)findViewById(R.id.item_tv_unappraise_gone);
		
		// Company viewers get the feedback row instead of the company link; user viewers keep the
		// company row clickable to open CompanyActivity.
		if(userType == UserTypeEnum.Company.GetTypeValue()){
			layout_company.setVisibility(View.GONE);
			relation_feedback.setVisibility(View.VISIBLE);
			relation_feedback.setOnClickListener(this);
		}else {
			layout_company.setOnClickListener(this);
		}

		inflater = LayoutInflater.from(this);
		// The task is kept in a field so onDestroy can cancel whichever load is current.
		dt = new DoTask();
		dt.execute();
	}

	
				
	

	/**
	 * type is the raw service type string, compared with each enum value turned into a string. Any
	 * other value keeps the generic "服务详情" title, and onPostExecute relies on that title to decide
	 * whether to show the rating section.
	 */
	private void setActivityTitle(String type) {
		String title = "服务详情";
		if (type.equals(String.valueOf(CarServerEnum.Keep.GetCarValue()))) {
			title = "保养详情";
		} else if (type
				.equals(String.valueOf(CarServerEnum.Insure.GetCarValue()))) {
			title = "保险详情";
		} else if (type
				.equals(String.valueOf(CarServerEnum.Repair.GetCarValue()))) {
			title = "维修详情";
		}
		layout_tv_title.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			// Sends level as the result code, e.g. 4 after the user posted a four-star review and
			// the reload finished, otherwise 0.
			setResult(level);
			this.finishActivity();
			break;
		case R.id.layout_tv_tel:
			Intent callIntent = new Intent();
			callIntent.setAction(Intent.ACTION_VIEW);
			// ACTION_VIEW on a tel: URI opens the dialer with the number filled in. The listener
			// is attached only when the mobile number is non-empty.
			callIntent.setData(Uri.parse("tel:" + mobileString));
			startActivity(callIntent);
			break;
		case R.id.layout_company:
			Intent intent = new Intent(this, CompanyActivity.class);
			intent.putExtra("ETproductcompany2014", companyId);
			startActivity(intent);
			break;
		case R.id.layout_score:
			// Only the record's own user gets this listener, and only while the record has no
			// rating.
			Intent intent1 = new Intent(this, EvaluateServiceActivity.class);
			intent1.putExtra("from", "record");
			intent1.putExtra("CarServiceID", recordId);
			startActivityForResult(intent1, EtuiConfig.ET_REQUEST_CODE);
			break;

		case R.id.relation_feedback:
			Intent intentFB = new Intent(this,
					CarUserFeedBackActivity.class);
			intentFB.putExtra("crid", crid);
			startActivity(intentFB);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (dt != null) {
			// Cancelling with interruption stops a pending load from writing into views after the
			// activity is gone; the progress dialog is closed with it.
			dt.cancel(true);
			dialog.cancel();
		}
		super.onDestroy();
	}

	MyAlertDialog myAlertDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 is taken as a posted review; other results fall through to the superclass
		// only.
		if (requestCode == EtuiConfig.ET_REQUEST_CODE && resultCode == 1) {
			myAlertDialog = new MyAlertDialog(this);
			myAlertDialog.setMessage("发表评价成功！");
			Handler handler = new Handler();
			// The confirmation is dismissed automatically after 3000 ms.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					myAlertDialog.dismiss();
				}
			}, 3000);
			review=true;
			// Clearing the item rows first stops the reload from adding a second copy of every
			// detail row.
			layout_content.removeAllViews();
			dt = new DoTask();
			dt.execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back sets the same result code as the on-screen back button before the default handling
		 // finishes the activity.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 setResult(level);
			 Log.i(TAG, "setResult");
	        }
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Line counts are known only after layout, so the appraisal text is measured again once
		// the window has focus.
		if(hasFocus){
			setAppraiseText();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	// 用隐藏的文本框测量评价行数，多于一行时改用另一个文本框显示
	private void setAppraiseText(){
		// getLineCount is 0 before the hidden view is laid out, which takes the single-line
		// branch. The single-line branch sets text but leaves visibility unchanged.
		if(item_tv_unappraise_gone.getLineCount()>1){
			item_tv_appraise.setVisibility(View.VISIBLE);
			item_tv_unappraise.setVisibility(View.GONE);
			item_tv_appraise.setText(appraiseContent);
		}else {
			item_tv_unappraise.setText(appraiseContent);
		}
	}
	
	

	/**
	 * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
	 * so only the fetch touches no views.
	 */
	class DoTask extends AsyncTask<Void, Integer, RecordDetailResult> {

		@Override
		protected RecordDetailResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateCarControl()
					.GetServiceModel(recordId);
		}

		@Override
		protected void onPreExecute() {
			// The dialog is cancelled in onPostExecute or onDestroy.
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(RecordDetailResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null result is reported with the generic error string and skips setAppraiseText.
			if (result == null) {
				Toast.ToastMessage(
						CarServerDetailActivity.this,
						CarServerDetailActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				// "0" from the server means success; any other code shows the server's message
				// instead.
				if (result.getRet().equals("0")) {
					RecordDetailInfo info = result.getInfo();
					companyId = info.getCompanyid();
					crid = info.getCrid();
					layout_tv_serverdate.setText(info.getServicedate());
					layout_tv_miles.setText(info.getMileage());
					// This local shadows the field; unparseable ratings become 0 and count as not
					// rated.
					int level = StringUtils.SafeInt(info.getLevel(), 0);
					if(review){//标记评价分数
						CarServerDetailActivity.this.level = level;
					}
					setActivityTitle(info.getServicetype());

					if (userType == UserTypeEnum.User
							.GetTypeValue()) {
						layout_tv_company.setText(result
								.getInfo().getCompany_name());
						// The rating section is handled only for the generic title, i.e. a service
						// type that is none of keep, insure or repair. Other types hide it.
						if(layout_tv_title.getText().toString().equals("服务详情")){
							// A positive rating shows a read-only star bar and the review text,
							// and removes the click that opens the evaluation screen.
							if (level > 0) {
								System.out.println("------查看点击 "+level+">0");
								//评价了
								if(StringUtils.isNotEmpty(info.getContent())){
									appraiseContent=info.getContent();
									item_tv_unappraise_gone.setText(info.getContent());
								}else {
									// Fallback text meaning the user left no review, so the
									// appraisal line is never blank.
									appraiseContent=new String("用户没有留下评价");
									item_tv_unappraise_gone.setText(appraiseContent);
								}
								ratingBar1.setVisibility(View.VISIBLE);
								ratingBar1.setRating(level);
								ratingBar1.setIsIndicator(true);
								layout_appraise.setVisibility(View.VISIBLE);
								tv_unappraise.setVisibility(View.GONE);
								layout_score.setOnClickListener(null);
							}else {
								System.out.println("------查看点击 "+level+"小于0");
								ratingBar1.setVisibility(View.GONE);
								layout_appraise.setVisibility(View.GONE);
								// Only the user who owns the record may rate it; anyone else does
								// not see the score row at all.
								if(user.getUserID().equals(result.getInfo().getUserid())){
									System.out.println("------查看点击 是服务用户");
									layout_score.setOnClickListener(CarServerDetailActivity.this);
									}else {
										System.out.println("------查看点击 不是服务用户");
										layout_score.setVisibility(View.GONE);
									}
							}
							layout_not_appraise.setVisibility(View.GONE);
						}else{
							//隐藏评价
							layout_score.setVisibility(View.GONE);
							layout_appraise.setVisibility(View.GONE);
							layout_not_appraise.setVisibility(View.GONE);
							
						}
					} else if (userType == UserTypeEnum.Company
							.GetTypeValue()) {
						layout_user.setVisibility(View.VISIBLE);
						layout_user_tel.setVisibility(View.VISIBLE);
						// An empty user name is shown as "/" in black; a real name uses cor6.
						if (StringUtils.isEmpty(info.getUsername())) {
							layout_tv_username.setText("/");
							layout_tv_username.setTextColor(getResources()
									.getColor(R.color.black));
						} else {
							layout_tv_username.setText(info.getUsername());
							layout_tv_username.setTextColor(getResources()
									.getColor(R.color.cor6));
						}
						mobileString = info.getUsermobile();
						// Without a mobile number the number view and its icon are hidden and an
						// empty placeholder is shown, so no tap can dial "tel:" alone.
						if (StringUtils.isEmpty(mobileString)) {
							layout_tv_tel.setVisibility(View.GONE);
							findViewById(R.id.img).setVisibility(View.GONE);
							findViewById(R.id.layout_tv_tel_empty)
									.setVisibility(View.VISIBLE);
						} else {
							findViewById(R.id.img).setVisibility(View.VISIBLE);
							layout_tv_tel.setVisibility(View.VISIBLE);
							findViewById(R.id.layout_tv_tel_empty)
									.setVisibility(View.GONE);
							layout_tv_tel.setText(info.getUsermobile());
							layout_tv_tel.setTextColor(getResources()
									.getColor(R.color.cor6));
							layout_tv_tel.setOnClickListener(CarServerDetailActivity.this);
						}

						if(layout_tv_title.getText().toString().equals("服务详情")){
						// Company viewers see a rating read-only and never get the score click;
						// unrated records hide the whole section.
						if (level > 0) {
							//评价了
							if(StringUtils.isNotEmpty(info.getContent())){
								appraiseContent=info.getContent();
								item_tv_unappraise_gone.setText(info.getContent());
							}else {
								appraiseContent=new String("用户没有留下评价");
								item_tv_unappraise_gone.setText(appraiseContent);
							}
							ratingBar1.setVisibility(View.VISIBLE);
							ratingBar1.setRating(level);
							ratingBar1.setIsIndicator(true);
							tv_unappraise.setVisibility(View.GONE);
							layout_not_appraise.setVisibility(View.GONE);
							layout_appraise.setVisibility(View.VISIBLE);
						}else {
							layout_score.setVisibility(View.GONE);
							layout_appraise.setVisibility(View.GONE);
							layout_not_appraise.setVisibility(View.GONE);
						}
						}else{
							layout_score.setVisibility(View.GONE);
							layout_appraise.setVisibility(View.GONE);
							layout_not_appraise.setVisibility(View.GONE);
							relation_feedback.setVisibility(View.GONE);
					}
					}

					// Builds one row per RecordDetail; rows are inflated without a parent and
					// appended in list order.
					int size = info.getList().size();
					for (int i = 0; i < size; i++) {
						RecordDetail detail = info.getList().get(i);
						LinearLayout item = (LinearLayout) inflater.inflate(
								R.layout.usercenter_car_detail_item, null,
								false);

						TextView item_tv_project_title = (TextView) item
								.findViewById(R.id.item_tv_project_title);
						TextView item_tv_keepproject = (TextView) item
								.findViewById(R.id.item_tv_keepproject);
						RelativeLayout item_time = (RelativeLayout) item
								.findViewById(R.id.item_time);
						TextView item_tv_keeptime_title = (TextView) item
								.findViewById(R.id.item_tv_keeptime_title);
						TextView item_tv_downkeeptime = (TextView) item
								.findViewById(R.id.item_tv_downkeeptime);
						LinearLayout item_desc = (LinearLayout) item
								.findViewById(R.id.item_desc);
						TextView item_tv_desc_title = (TextView) item
								.findViewById(R.id.item_tv_desc_title);
						TextView item_tv_desc_bottom = (TextView) item
								.findViewById(R.id.item_tv_desc_bottom);
						TextView item_tv_desc_right = (TextView) item
								.findViewById(R.id.item_tv_desc_right);
						int yearcheck;
						// Company viewers lose the description block here, but the insure and
						// repair branches below make it visible again, so only keep rows stay
						// hidden.
						if (userType == UserTypeEnum.Company
								.GetTypeValue()) {
							item_desc.setVisibility(View.GONE);
						}

						// Unlike the rating, the service type is parsed with no fallback value.
						int servicetype = Integer.parseInt(info.getServicetype());

						if (servicetype == CarServerEnum.Keep.GetCarValue()) {
							item_tv_project_title.setText("保养项目");
							item_tv_keepproject.setText(detail.getName());
							item_tv_keeptime_title.setText("下次保养日期");
							item_tv_downkeeptime.setText(detail.getTime());
							// A warn value of 1 shows the year-check badge on the row; anything
							// unparseable counts as 0.
							yearcheck=StringUtils.SafeInt(detail.getWarn(), 0);
							if(yearcheck==1){//年检
								item.findViewById(R.id.layout_img_yearcheck).setVisibility(View.VISIBLE);
								
							}
							Log.i("", "是否提示："+yearcheck);
							// Keep rows set the description text but not its visibility, so they
							// rely on the layout default.
							item_tv_desc_title.setText("保养项目说明");
							item_tv_desc_bottom.setText(detail.getContent());
						} else if (servicetype == CarServerEnum.Insure.GetCarValue()) {
							item_tv_project_title.setText("保险公司");
							item_tv_keepproject.setText(detail.getName());
							item_tv_keeptime_title.setText("保险到期日期");
							item_tv_downkeeptime.setText(detail.getTime());
							item_tv_desc_title.setText("保险项目");
							yearcheck=StringUtils.SafeInt(detail.getWarn(), 0);
							if(yearcheck==1){//年检
								item.findViewById(R.id.layout_img_yearcheck).setVisibility(View.VISIBLE);
								
							}
							Log.i("", "是否提示："+yearcheck);
							item_desc.setVisibility(View.VISIBLE);
							item_tv_desc_bottom.setVisibility(View.VISIBLE);
							item_tv_desc_bottom.setText(detail.getContent());
						} else if (servicetype == CarServerEnum.Repair
								.GetCarValue()) {
							item_tv_project_title.setText("维修项目");
							item_tv_keepproject.setText(detail.getName());
							// Repairs have no due date, so the time row is removed.
							item_time.setVisibility(View.GONE);
							item_tv_desc_title.setText("维修说明");
							item_desc.setVisibility(View.VISIBLE);
							item_tv_desc_bottom.setVisibility(View.VISIBLE);
							item_tv_desc_bottom.setText(detail.getContent());
						}
						layout_content.addView(item);
					}

				} else {
					Toast.makeText(CarServerDetailActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
				// Runs after every non-null response so the appraisal text is filled at once, then
				// again when window focus arrives.
				setAppraiseText();
			}
		}
	}
}
