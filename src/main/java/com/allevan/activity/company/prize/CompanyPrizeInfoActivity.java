/*
 * Collects what a prize winner must supply before claiming: a bound phone number, a delivery
 * address and a follow of the company. It then sends these to the company-event service. On
 * creation it loads the user from shared preferences and starts a chain in which PersonTask fills
 * the phone, then AddressTask loads the default address, then IsFavTask reads the follow state.
 * Unless the activity was opened by DrawDetailActivity, RelateTask also links the prize to the
 * user. The submit button checks phone, addr and isFavorite, which these tasks, onActivityResult
 * and SetFavoriteTask set, and only then does UpdateTask send the data, hand a "SUCCESS" or "fail"
 * flag back to the caller and finish.
 */
package com.allevan.activity.company.prize;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.usercenter.AddressActivity;
import com.allevan.activity.usercenter.BindPhineActivity;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.AddressInfo;
import com.allevan.entity.user.AddressResult;
import com.allevan.entity.user.FavResult;
import com.allevan.entity.user.PersonResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class CompanyPrizeInfoActivity extends RightMenuBaseActivity implements View.OnClickListener {
	
	MyApplication application;
	User user;
	
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	
	Button myBtn;
	TextView tv_comp,tv_show,tv_phone,tv_addr,tv_collect,tv_title;
	ImageView img_phone,img_addr,img_collect;
	MyProgressDialog dialog;
	MyProgressDialog dialog2;
	RelativeLayout relative_phone,relative_collect,relative_addr;
	
	String phone;
	String addr;
	AddressInfo addressInfo;
	/**
	 * Set to true only from a server answer, either by IsFavTask or by a successful
	 * SetFavoriteTask. The submit button needs it to be true.
	 */
	boolean  isFavorite=false;
	// SetFavorite toggles on the server, so only one request may be pending at a time.
	boolean  favSending=false;
	boolean  isPress=false;
	String  pidString;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.company_prizy_info);
		
		InitControlsAndBind();
		
		InitView();
	}

	
	private void InitControlsAndBind(){
		application=(MyApplication) this.getApplication();
		
		layout_btn_back=(ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title=(TextView) findViewById(R.id.layout_tv_title);
		myBtn=(Button) findViewById(R.id.myBtn);
		tv_comp=(TextView) findViewById(R.id.tv_comp);
		tv_show=(TextView) findViewById(R.id.tv_show);
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		tv_addr=(TextView) findViewById(R.id.tv_addr);
		tv_collect=(TextView) findViewById(R.id.tv_collect);
		tv_title=(TextView) findViewById(com.zenleren.woshare.R.id.tv_title);
		img_phone=(ImageView) findViewById(R.id.img_phone);
		img_addr=(ImageView) findViewById(R.id.img_addr);
		img_collect=(ImageView) findViewById(R.id.img_collect);
		dialog=new MyProgressDialog(this, "正在完善信息...");
		dialog2 = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		relative_phone=(RelativeLayout) findViewById(R.id.relative_phone);
		relative_collect=(RelativeLayout) findViewById(R.id.relative_collect);
		relative_addr=(RelativeLayout) findViewById(R.id.relative_addr);
		
		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0, this);
		
		// UpdateTask and RelateTask pass this value to Integer.parseInt, so the extra must hold a
		// decimal integer.
		pidString=StringUtils.SafeString(getIntent().getStringExtra("ETprizecompany2014"));
		
		layout_tv_title.setText("完善资料");
		// The prompt is built as HTML with application.getOutTime() inserted in red as the number
		// of minutes.
		tv_title.setText(Html.fromHtml("<font color=\"#787878\">请您在</font><font color=\"#ff0000\">"+application.getOutTime()+"分钟内</font><font color=\"#787878\">绑定您的手机号码，并填写收货地址。</font>"));
		
		layout_btn_back.setOnClickListener(this);
		myBtn.setOnClickListener(this);
		relative_phone.setOnClickListener(this);
		relative_collect.setOnClickListener(this);
		relative_addr.setOnClickListener(this);
		// The user read above is handed to PersonTask, whose doInBackground reads its user ID.
		new PersonTask().execute(user);
		String className = StringUtils.SafeString(getIntent().getStringExtra("className"));
		tv_comp.setText(application.getCompanyName());
		// When the caller passes "DrawDetailActivity" as className, the prize is not linked to the
		// user from this screen.
		if (!className.equals("DrawDetailActivity")) {
			new RelateTask().execute(user);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.myBtn:
			// Phone, then address, then follow are checked in that order. The first one missing
			// shows its toast and leaves without submitting.
			if(StringUtils.isEmpty(phone)){
				Toast.ToastMessage(this, "请绑定手机！");
				break;
			}
			if(StringUtils.isEmpty(addr)){
				Toast.ToastMessage(this, "请选择地址！");
				break;
			}
			if(!isFavorite){
				Toast.ToastMessage(this, "请收藏商家！");
				break;
			}
			
			new UpdateTask().execute();
			break;
		case R.id.relative_phone:
			// If a phone is already known, the tap only shows it again. Otherwise
			// BindPhineActivity is opened with request code 0.
			if (StringUtils.isNotEmpty(phone)) {
				tv_phone.setText(phone);
				tv_phone.setTextColor(getResources().getColor(R.color.cor6));
				img_phone.setVisibility(View.GONE);
				
			}else{
				Intent intent = new Intent(this, BindPhineActivity.class);
		    	intent.putExtra(
						"etbindmobile", phone);
				startActivityForResult(intent, 0);
				
			}
			break;
		case R.id.relative_addr:
			// The address picker also uses request code 0, so onActivityResult tells the two
			// children apart by resultCode.
			Intent intent = new Intent(this, AddressActivity.class);
	    	intent.putExtra("flag", "prize");
			startActivityForResult(intent, 0);
		
			break;
		case R.id.relative_collect:
			// If the company is already followed, the tap only restyles the row. A tap made while
			// a follow request is pending does nothing.
			if(isFavorite){
				tv_collect.setText("已关注");
				tv_collect.setTextColor(getResources().getColor(R.color.cor6));
				img_collect.setVisibility(View.GONE);
			}else if(!favSending){
				favSending=true;
				new SetFavoriteTask().execute();
			}
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 carries an AddressInfo under "infosString", and any other code
		// carries a phone under "phine". A null data intent leaves the screen unchanged.
		if (data != null) {
			if (resultCode == 0) {
				addressInfo=(AddressInfo) data.getSerializableExtra("infosString");
				if(addressInfo!=null)
				SetAddressView(addressInfo);
				
			}else {
				phone=data.getStringExtra("phine");
				//手机号码
				if(StringUtils.isNotEmpty(phone)){
					tv_phone.setText(phone);
					tv_phone.setTextColor(getResources().getColor(R.color.cor6));
					img_phone.setVisibility(View.GONE);
				}
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// 设置地址内容
	private void SetAddressView(AddressInfo data) {
		// addr is built from the same area text plus street that forms the second line of tv_addr,
		// so UpdateTask sends exactly the address that is shown.
		addressInfo=data;
				tv_addr.setText(String.format("%s\n%s", data.getName(),
						ETFactory.Instance().CreateAddress(this).GetWholeAddress(
								data.getArea())
								+ data.getAddr()));

				tv_addr.setTextColor(getResources().getColor(R.color.cor6));
				addr=ETFactory.Instance().CreateAddress(this).GetWholeAddress(
						data.getArea())
						+ data.getAddr();
	}
	
	class AddressTask extends AsyncTask<Void, Integer, AddressResult> {

		@Override
		protected AddressResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateUser()
					.GetDefaultAddress(user.getUserID());
		}

		@Override
		protected void onPostExecute(AddressResult result) {
			// dialog2 is closed and IsFavTask is started whatever the result, so the follow state
			// is read even when the address lookup fails. A null result or null address leaves the
			// address row empty.
			dialog2.cancel();
			super.onPostExecute(result);
			new IsFavTask().execute();
			if (result != null) {
				if (result.getAddress() != null) {
					// 用户已经选择收货地址
					SetAddressView(result.getAddress());
				}
			}
			
		}

		@Override
		protected void onPreExecute() {
			dialog2.show();
			super.onPreExecute();
		}
	}
	
	
	
	
	 class IsFavTask extends AsyncTask<Void, Integer, FavResult> {
			@Override
			protected FavResult doInBackground(Void... params) {
				// Without a stored user no request is made, and isFavorite ends up false.
				if (user == null)
					return null;
				return ETFactory
						.Instance()
						.CreateCompany()
						.IsFavCompany(user.getUserID(),
								application.getCompanyID());
			}

			@Override
			protected void onPostExecute(FavResult result) {
				if (result != null) {

					// 是否收藏商家
					if (result.getIsfocus().equals("1")) {
						isFavorite = true;
						tv_collect.setText("已关注");
						tv_collect.setTextColor(getResources().getColor(R.color.cor6));
						img_collect.setVisibility(View.GONE);
					} else
						isFavorite = false;
				} else
					isFavorite = false;

				super.onPostExecute(result);
			}
		}
	 
	 
	 class UpdateTask extends AsyncTask<Void, Integer, UserResult>{
			@Override
			protected UserResult doInBackground(Void... params) {
				// Sends the prize ID, the receiver name, phone and zip from addressInfo, and the
				// combined address string addr. addressInfo is set whenever addr is non-empty,
				// because SetAddressView assigns both, so the submit checks ensure it exists here.
				return ETFactory.Instance().createCompanyEvent().Perfect(Integer.parseInt(pidString), addressInfo.getName(), addressInfo.getPhone(), addr, addressInfo.getZipcode());
			}
			
			
			  @Override
				protected void onPostExecute(UserResult result) {
					super.onPostExecute(result);
					dialog.cancel();
					if (result == null)
						Toast.ToastMessage(
								CompanyPrizeInfoActivity.this,
								getResources().getString(R.string.str_error));
					else {
						Intent intent= new Intent();
						// Any status other than "-1" counts as success, and the result code is
						// ET_OTHER_KEY either way. A null result only shows the error toast and
						// keeps the activity open.
						if(!result.getStatus().equals("-1")){
							intent.putExtra("flag", "SUCCESS");
						}else{
							intent.putExtra("flag", "fail");
						}
						CompanyPrizeInfoActivity.this.setResult(EtuiConfig.ET_OTHER_KEY.intValue(), intent);
						finishActivity();
					}
				}
				@Override
				protected void onPreExecute() {
					dialog.show();
					super.onPreExecute();
				}
		}
			class PersonTask extends AsyncTask<User, Integer, PersonResult> {
				@Override
				protected PersonResult doInBackground(User... params) {
					return ETFactory.Instance().CreateUser()
							.GetPersonInfo(params[0].getUserID());
				}

				@Override
				protected void onPostExecute(PersonResult result) {
					super.onPostExecute(result);
					// AddressTask is started whether or not the person lookup succeeded, so the
					// chain always continues to the address and follow state.
					new AddressTask().execute();
					if (result != null) {
						// The phone is kept only if it is non-empty. Otherwise phone stays unset
						// and the submit button asks for binding.
						if(StringUtils.isNotEmpty(result.getMobile())){
						phone=result.getMobile();
						tv_phone.setText(phone);
						tv_phone.setTextColor(getResources().getColor(R.color.cor6));
						img_phone.setVisibility(View.GONE);
						}
						
					} 
					
				}
				@Override
				protected void onPreExecute() {
					
					super.onPreExecute();
				}
			}
			
			 class SetFavoriteTask extends AsyncTask<Void, Integer, UserResult> {

					@Override
					protected UserResult doInBackground(Void... params) {
						return ETFactory.Instance().CreateUser()
								.SetFavorite(user.getUserID(), "2",
										application.getCompanyID() + "");
					}

					@Override
					protected void onPostExecute(UserResult result) {
						super.onPostExecute(result);
						// favSending is cleared before the result is checked, so a failed or null
						// answer lets the user tap again.
						favSending = false;
						if (result != null) {
							int ret = Integer.parseInt(result.getRet());
							// A ret of 0 flips isFavorite. onClick starts this task only while
							// isFavorite is false, so a success normally sets it to true and
							// restyles the row.
							if (ret == 0) {
								if (isFavorite) {
									isFavorite = false;
								} else {
									isFavorite = true;
									tv_collect.setText("已关注");
									tv_collect.setTextColor(getResources().getColor(R.color.cor6));
									img_collect.setVisibility(View.GONE);
								}
							}
						}
					}

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}
				}
			
			 class RelateTask extends AsyncTask<User, Integer, UserResult> {

					@Override
					protected UserResult doInBackground(User... params) {
						// The prize ID and the user ID are both parsed as integers. Only a null
						// answer is reported, and a successful answer changes nothing on screen.
						return ETFactory.Instance().createCompanyEvent()
								.RelatedAward(Integer.parseInt(pidString), Integer.parseInt(params[0].getUserID()));
					}

					@Override
					protected void onPostExecute(UserResult result) {
						super.onPostExecute(result);
						if (result == null) {
							Toast.ToastMessage(
									CompanyPrizeInfoActivity.this,
									getResources().getString(R.string.str_error));
						} 
						
					}

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}
				}
}
