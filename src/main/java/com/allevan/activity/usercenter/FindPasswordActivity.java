/*
 * Lets the user pick password recovery by mobile or by email, then hands the check to
 * MobileVaildActivity. Picking a method stores it in searchType, hides the content, tip and button
 * panels, and shows only the button panel with a hint that matches the choice. The two retry
 * buttons either repeat the current method or flip to the other one. The password button starts
 * MobileVaildActivity for a result, and any result that comes back closes this screen.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.core.EtuiConfig;
import com.allevan.enums.SendControlEnum;
import com.allevan.enums.ValidEnum;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

public class FindPasswordActivity extends Activity implements View.OnClickListener{
	
	MyApplication application;
	ImageButton layout_btn_back;
	ImageButton layout_btn_more;
	Button layout_btn_email;
	Button layout_btn_mobile;
	Button layout_btn_pwd;
	
	Button layout_btn_again;
	Button layout_btn_again_email;
	RelativeLayout layout_content;
	RelativeLayout layout_button;
	RelativeLayout layout_tip;
	EditText layout_et_content;
	
	int searchType = 0;					//0代表通过手机找回，1代表通过电子邮件找回
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_findpwd_layout);
		System.gc();
		InitControlsAndBind();
	}
	
	private void InitControlsAndBind(){
	
		application = (MyApplication) getApplication();
		// Registers this activity with the application object, the same object that every close
		// path in this class goes through.
		application.addActivity(this);
		
		TextView tvTitle = (TextView)findViewById(R.id.layout_tv_title);
		tvTitle.setText("找回密码");
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		layout_btn_more = (ImageButton)findViewById(R.id.layout_btn_more);
		layout_btn_mobile = (Button)findViewById(R.id.layout_btn_mobile);
		layout_btn_email = (Button)findViewById(R.id.layout_btn_email);
		layout_btn_pwd = (Button)findViewById(R.id.layout_btn_pwd);
		layout_btn_again = (Button)findViewById(R.id.layout_btn_again);
		layout_btn_again_email = (Button)findViewById(R.id.layout_btn_again_email);
		layout_content = (RelativeLayout)findViewById(R.id.layout_content);
		layout_button = (RelativeLayout)findViewById(R.id.layout_button);
		layout_tip = (RelativeLayout)findViewById(R.id.layout_tip);
		layout_et_content = (EditText)findViewById(R.id.layout_et_content);

		// INVISIBLE rather than GONE, so the hidden more button still takes its space in the title
		// bar.
		layout_btn_more.setVisibility(View.INVISIBLE);
		layout_btn_back.setOnClickListener(this);
		layout_btn_again.setOnClickListener(this);
		layout_btn_again_email.setOnClickListener(this);
		layout_btn_email.setOnClickListener(this);
		layout_btn_mobile.setOnClickListener(this);
		layout_btn_pwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.layout_btn_back:
			{
				application.finishActivity(this);
				break;
			}
			case R.id.layout_btn_mobile:
			{
				searchType = 0;
				// SetLayoutGone hides all three panels first, so after this step only the button
				// panel is visible, whatever was showing before.
				SetLayoutGone();
				layout_et_content.setHint("通过手机找回");
				layout_button.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.layout_btn_email:
			{
				searchType = 1;
				SetLayoutGone();
				layout_et_content.setHint("通过电子邮件找回");
				layout_button.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.layout_btn_pwd:
			{
				Intent intent = new Intent(this,MobileVaildActivity.class);
		    	// The two extras give the receiving activity the validation flow and send type;
		    	// the key strings are how it looks them up in the intent.
		    	intent.putExtra("ETAETIONKEY2014",ValidEnum.FindPassword.GetValidValue());
		    	intent.putExtra("ETSENDFPWDKEY2014", SendControlEnum.FindPwd.GetTypeValue());
		    	// Started for a result so that onActivityResult below runs when the validation
		    	// screen returns.
		    	startActivityForResult(intent,EtuiConfig.ET_REQUEST_CODE);
				break;
			}
			case R.id.layout_btn_again:
			{
				SetLayoutGone();
				// Retry keeps searchType as it is and only restores the matching hint; a value
				// other than 0 or 1 would leave the hint unchanged.
				if(searchType == 0)
					layout_et_content.setHint("通过手机找回");
				else if(searchType == 1)
					layout_et_content.setHint("通过电子邮件找回");
				
				layout_button.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.layout_btn_again_email:
			{
				SetLayoutGone();
				// Flips the method: 0 becomes 1 and 1 becomes 0, with the hint switched to match,
				// so repeated taps alternate between mobile and email.
				if(searchType == 0)
				{
					searchType = 1;
					layout_et_content.setHint("通过电子邮件找回");
				}
				else if(searchType == 1)
				{
					searchType = 0;
					layout_et_content.setHint("通过手机找回");
				}
				layout_button.setVisibility(View.VISIBLE);
				break;
			}
			default:
			{
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes this screen on any return from the validation screen, whatever requestCode and
		// resultCode hold.
		application.finishActivity(this);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Every caller shows the button panel again right after this, so the content and tip panels
	 * stay hidden once any choice has been made.
	 */
	private void SetLayoutGone()
	{
		layout_content.setVisibility(View.GONE);
		layout_tip.setVisibility(View.GONE);
		layout_button.setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
