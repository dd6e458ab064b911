/*
 * Handles the bound phone number in the same way as the email screen. A number passed in as
 * "etbindmobile" is displayed; otherwise verification starts immediately in BindMobile mode, and
 * the update button starts it in UpdateMobile mode. Results go back under the "phine" extra with
 * code ET_BINDMOBILE, and the phine field is the fallback when the display is empty. After a
 * successful update, the saved login JSON under "ETlogin2014" is also rebuilt with the new number,
 * so the next time the user is loaded from preferences it carries that number.
 */
package com.allevan.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.BindResult;
import com.allevan.entity.user.User;
import com.allevan.enums.SendControlEnum;
import com.allevan.enums.SendMethodEnum;
import com.allevan.enums.ValidEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * @descriptor 绑定手机
 */
public class BindPhineActivity extends RightMenuBaseActivity implements
		OnClickListener {
	LinearLayout bindLayout;
	Button btnupdatebind;
	ImageButton btnback;
	User user;
	EditText et_mobile;
	// 手机验证码
	String chkCode = null;
	// 验证类型 绑定：6，解绑：7
	int chkType = SendControlEnum.Bind.GetTypeValue();
	// 默认无验证
	int type = -1;
	TextView tv_phone;
	/**
	 * Fallback number handed back when the display is empty: "" for a first bind, the shown number
	 * before an update, the verified number after one.
	 */
	String phine;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_bind_myphone);
		System.gc();
		InitView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,
				this);
		 TextView layout_tv_title=(TextView)this.findViewById(R.id.layout_tv_title);
		 layout_tv_title.setText("修改绑定手机");
		this.bindLayout = (LinearLayout) this.findViewById(R.id.layout_bind);
		this.btnupdatebind = (Button) this
				.findViewById(R.id.layout_btn_update);
		this.btnback = (ImageButton) this.findViewById(R.id.layout_btn_back);
		this.tv_phone = (TextView) this.findViewById(R.id.tv_phone);
		this.et_mobile = (EditText) this.findViewById(R.id.et_mobile);
		Intent intent = this.getIntent();
		// With no number passed in, nothing is bound yet, so verification opens straight away and
		// its result finishes this screen via DoBack.
		if (StringUtils.isNotEmpty(intent
				.getStringExtra("etbindmobile"))) {
			bindLayout.setVisibility(View.VISIBLE); 
			tv_phone.setText(intent.getStringExtra("etbindmobile"));
		} else {
			Intent i = new Intent(this, MobileVaildActivity.class);
			// 选择修改绑定时的验证
			type = ValidEnum.BindMobile.GetValidValue();
			i.putExtra("ETAETIONKEY2014", type);
			i.putExtra("ETSENDKEY2014", SendControlEnum.Bind.GetTypeValue());
			startActivityForResult(i, EtuiConfig.ET_REQUEST_CODE);
			// 绑定
			chkType = SendControlEnum.Bind.GetTypeValue();
			// 回传值
			phine = "";
		}
		btnupdatebind.setOnClickListener(this);
		btnback.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			// An empty display makes DoBack return the phine field instead.
			this.DoBack(tv_phone.getText().toString());
			break;
		case R.id.layout_btn_update:
			// UpdateMobile makes onActivityResult show the verified number, save it to preferences
			// and keep this screen open.
			intent = new Intent(this, MobileVaildActivity.class);
			// 选择修改绑定时的验证
			type = ValidEnum.UpdateMobile.GetValidValue();
			intent.putExtra("ETAETIONKEY2014", type);
			intent.putExtra("ETSENDKEY2014", SendControlEnum.Bind
					.GetTypeValue());
			startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
			// 绑定
			chkType = SendControlEnum.Bind.GetTypeValue();
			// 回传值
			phine = tv_phone.getText().toString();
			break;
		default:
			break;
		}
	}

	/**
	 * Finishes with ET_BINDMOBILE and a "phine" extra; an empty argument is replaced by the phine
	 * field.
	 */
	private void DoBack(String strPhine) {
		Intent intent = new Intent(this, UserInfoActivity.class);
		intent.putExtra("phine",
				StringUtils.isEmpty(strPhine) ? phine : strPhine);
		this.setResult(EtuiConfig.ET_BINDMOBILE, intent);
		this.finishActivity();
	}

	/**
	 * Sets the result before the superclass handles the key, using the same empty-display fallback
	 * as DoBack.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按回退时回传手机号
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, UserInfoActivity.class);
			// 若显示为空时回传原来的手机号
			if(StringUtils.isEmpty( tv_phone.getText().toString())){
				intent.putExtra("phine", this.phine);
			} else {
				intent.putExtra("phine", tv_phone.getText()
						.toString());
			}
			this.setResult(EtuiConfig.ET_BINDMOBILE, intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	/**
	 * Result code 0 with data counts as success; "etmobilekey2014" carries the verified number,
	 * and the type chosen before launch decides between updating in place and finishing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 绑定成功
		if (resultCode == 0 && data != null) {
			String strPhine = data.getStringExtra("etmobilekey2014");
			// 由绑定跳转过来 设置回传值
			if (type == ValidEnum.UpdateMobile.GetValidValue()) {
				phine = strPhine;
				tv_phone.setText(phine);
				//添加更新绑定手机号码到userjson
				String value= ConfigHelper.SetUserJson(user.getToken(),user.getUserCode(), user.getUserNickName(), user.getUserTrueName(),user.getUserName(), "",  0 , user.getUserID(),user.getFlag(), user.getUserType(),user.getCarID(),user.getPorwer(), phine,user.getGoInfo(),user.getChckCar(),user.getIgpd());
				// Writes the rebuilt JSON under the same key InitControlsAndBind reads, so a later
				// load sees the new number; the in-memory user object keeps its old phone value.
				ConfigHelper.SetSharePReferencesValue("ETlogin2014",value, 0, this);
			}else{
				// 未绑定手机
				 if(type==ValidEnum.BindMobile.GetValidValue()){
					DoBack(strPhine);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the bind or unbind request with the mobile send method and the phine field; no
	 * progress dialog is shown here.
	 */
	class BindUnBlundTask extends AsyncTask<Void, Integer, BindResult> {

		@Override
		protected BindResult doInBackground(Void... params) {
			BindResult re = null;
			if (tv_phone.getText() != null)
				re = ETFactory.Instance().CreateUser().GSBindUnBlund(
						user.getToken(), Integer.parseInt(user.getUserID()), SendMethodEnum.Mobile.GetTypeValue(),
						phine, chkType, chkCode);
			return re;
		}

		@Override
		protected void onPostExecute(BindResult result) {
			super.onPostExecute(result);
			// A null result keeps the screen open with a generic error; otherwise the number,
			// cleared after an unbind, is returned and the screen finishes.
			if (result == null) {
				Toast
						.makeText(BindPhineActivity.this,
								getResources().getString(R.string.str_error),
								Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(BindPhineActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(BindPhineActivity.this,
						UserInfoActivity.class);
				if (chkType == SendControlEnum.UnBind.GetTypeValue()) {
					phine = "";
				}
				intent.putExtra("phine", phine);
				BindPhineActivity.this.setResult(EtuiConfig.ET_BINDMOBILE,
						intent);
				BindPhineActivity.this.finishActivity();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}
}
