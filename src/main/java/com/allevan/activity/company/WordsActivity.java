/*
 * Lets a user leave a message for a company from a tab hosted inside CompanyActivity. Each contact
 * row (name, phone, mobile, email) switches between a read-only label and an edit box. getInputStr
 * saves non-empty edit text into the name, phone, mobile and email fields and shows the labels
 * again, and showEditView then opens the tapped row. A TextWatcher undoes pasted text that fails
 * the regcontent pattern. submit validates the form, saves the inputs and starts MessageAsyn,
 * which sends the message off the UI thread and clears the form on success; Back hides the
 * keyboard and switches the parent tab to "index".
 */
package com.allevan.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.TabMain;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 留言
 */

public class WordsActivity extends Activity implements View.OnClickListener,View.OnTouchListener {
	/**
	 * Parsed with Integer.parseInt when the message is sent, so the extra must hold a decimal
	 * integer string.
	 */
	String companyID;
	MyApplication application;
	CompanyActivity companyActivity;
	TextView layout_tv_title;
	TextView tv_show_name,tv_name,tv_show_mobile,tv_mobile,tv_show_phone,tv_phone,tv_show_email,tv_email;
	EditText et_name,et_phone,et_mobile,et_email,layout_et_content;
	RelativeLayout relative_name,relative_phone,relative_mobile,relative_email;
	/**
	 * Saved contact values that MessageAsyn sends. They change only in getInputStr, for non-empty
	 * edits, and in clear().
	 */
	String name,phone,mobile,email,content;
	MessageAsyn mt;
	/**
	 * Accepts one or more characters, each an ASCII letter or digit, a character from U+2E80 to
	 * U+9FFF, whitespace, or a mark listed in the class; the '|' inside the class is itself a
	 * listed character. Emoji are encoded as surrogate pairs above U+D7FF, so any text holding one
	 * fails.
	 */
	private final String regcontent = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]|[,|，.|。！|!|?|？|\\s]){1,}$";
	MyProgressDialog dialog;
	TabMain tMain;
	/**
	 * May be null when nobody is logged in; MessageAsyn then sends the user id "0".
	 */
	User user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.words_layout);
		InitControlsAndBind();
		
	}

	/**
	 * 初始化控件并且绑定事件
	 */
	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		tMain = application.getTabMain();
		dialog = new MyProgressDialog(this,
				getResources().getString(R.string.str_wait));
		application = ((MyApplication) this.getApplication());
		companyActivity = application.getCompanyActivity();
		Intent intent = getIntent();
		companyID = intent.getStringExtra("ETproductcompany2014");
		String title = intent.getStringExtra("ettitlekey2014");
		// The more button belongs to the parent CompanyActivity. It is hidden here and again on
		// every onResume.
		companyActivity.layout_btn_more.setVisibility(View.GONE);
		layout_tv_title = (TextView) this.findViewById(R.id.layout_tv_title);
		this.findViewById(R.id.layout_btn_back).setOnClickListener(this);
		this.findViewById(R.id.layout_btn_submit).setOnClickListener(this);
		/**控件及控件的事件绑定**/
		tv_show_name = (TextView) this.findViewById(R.id.tv_show_name);
		tv_show_phone = (TextView) this.findViewById(R.id.tv_show_phone);
		tv_show_mobile = (TextView) this.findViewById(R.id.tv_show_mobile);
		tv_show_email = (TextView) this.findViewById(R.id.tv_show_email);

		et_name = (EditText) this.findViewById(R.id.et_name);
		et_phone = (EditText) this.findViewById(R.id.et_phone);
		et_mobile = (EditText) this.findViewById(R.id.et_mobile);
		et_email = (EditText) this.findViewById(R.id.et_email);
		layout_et_content = (EditText) this.findViewById(R.id.layout_et_content);
		tv_name = (TextView) this.findViewById(R.id.tv_name);
		tv_phone = (TextView) this.findViewById(R.id.tv_phone);
		tv_mobile = (TextView) this.findViewById(R.id.tv_mobile);
		tv_email = (TextView) this.findViewById(R.id.tv_email);
		relative_name = (RelativeLayout) this.findViewById(R.id.relative_name);
		relative_phone = (RelativeLayout) this
				.findViewById(R.id.relative_phone);
		relative_mobile = (RelativeLayout) this
				.findViewById(R.id.relative_mobile);
		relative_email = (RelativeLayout) this.findViewById(R.id.relative_email);
		
		layout_et_content.addTextChangedListener(ContentWatcher);
		relative_name.setOnClickListener(this);
		relative_phone.setOnClickListener(this);
		relative_mobile.setOnClickListener(this);
		relative_email.setOnClickListener(this);
		layout_et_content.setOnTouchListener(this);
		// Without a title extra, the title text from the layout is kept.
		if (!StringUtils.isEmpty(title)) {
			layout_tv_title.setText(title);
		}
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,this);
	}
	
	
	   TextWatcher ContentWatcher =new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!resetText) {
					// Only insertions of three or more characters are checked here, such as a
					// paste; shorter typing is checked in full by submit. For example, pasting
					// "好的!" gives count 3, and every character is in the pattern, so the text
					// stays.
					if(count>=3){
	                	// The inserted span starts at start, which is also where a replaced
	                	// selection began.
	                	CharSequence input =s.subSequence(start, start+count);
	                	Pattern pattern = Pattern.compile(regcontent); 
	            	    Matcher matcher = pattern.matcher(input.toString());
	            	    if(!matcher.matches()){
	                		// setText(textBeforeChange) calls this watcher again. resetText makes that nested
	                		// call skip both the snapshot and the check, and the nested
	                		// onTextChanged clears the flag.
	                		resetText=true;
	                		layout_et_content.setText(textBeforeChange);
	                		layout_et_content.invalidate();
	                		Toast.makeText(WordsActivity.this, "不支持表情输入", Toast.LENGTH_SHORT).show();
	                		return;
	                	}
	            	}
				}else{
	            	 resetText=false;
	            }
			}
			
			 private boolean resetText;
	         private int cursorPos;
	         private String textBeforeChange;
			 
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// The snapshot is taken before each user edit so that a rejected insertion can be
				// undone. It is skipped during the restore so the good snapshot is not
				// overwritten.
				if(!resetText){
	            	cursorPos=layout_et_content.getSelectionEnd();
	            	textBeforeChange=s.toString();
	            }
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}

			};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		// getInputStr first saves and collapses every row, so at most one row is in edit mode;
		// showEditView then opens the tapped row.
		case R.id.relative_name:
		case R.id.relative_phone:
		case R.id.relative_mobile:
		case R.id.relative_email:
			getInputStr();
			showEditView(v);
			break;
		case R.id.layout_btn_submit:
			submit();
			break;
		}
	}
	
	/**
	 * 留言
	 */
	private void submit(){
		String content = layout_et_content.getText().toString();
		// The checks run in order: name, then phone or mobile, then content. The first failure
		// shows a toast and stops. Name and phone values are trimmed, but content is only tested
		// for being empty here.
		if (et_name.getText() == null
				|| et_name.getText().toString().trim()
						.equals("")) {
			Toast.makeText(WordsActivity.this, "请输入姓名",
					Toast.LENGTH_SHORT).show();
			return;
		}
       if (((et_phone.getText() == null || et_phone.getText().toString().trim().equals("")) && (et_mobile.getText() ==null || et_mobile.getText().toString().trim().equals("")))){
    	Toast.makeText(WordsActivity.this, "请输入固定电话或手机号码", Toast.LENGTH_SHORT).show();
   	    return;
       }
       if (layout_et_content.getText() == null || layout_et_content.getText().toString().equals("")) {
    	   Toast.makeText(WordsActivity.this, "请输入留言内容", Toast.LENGTH_SHORT).show();
   	    return;
       }
       // Content is trimmed before matching, so leading or trailing spaces never fail. Content of
       // only spaces passes the empty check above, trims to "", fails the one-or-more rule and
       // shows the emoji message.
       Pattern patterncontent = Pattern.compile(regcontent); 
	    Matcher matchercontent = patterncontent.matcher(content.trim());
	    if(!matchercontent.matches()){
       Toast.makeText(WordsActivity.this, "不支持表情输入", Toast.LENGTH_SHORT).show();
	    }else{
	    	// getInputStr must run before execute, because MessageAsyn reads the saved fields and
	    	// not the edit boxes.
	    	getInputStr();
	   		mt = new MessageAsyn();
	   		mt.execute(user);
	    }
	}

	
	/**
	 * 执行返回操作
	 */
	private void DoBack() {
		// Hides the soft keyboard and asks the parent to show its "index" tab. This activity is
		// not finished.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(layout_et_content.getWindowToken(), 0);
		companyActivity.SetTabName("index");
	}

	@Override
	protected void onResume() {
		super.onResume();
		companyActivity.layout_btn_more.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 点击 后显示对于输入框
	 * 
	 * @param v
	 */
	public void showEditView(View v) {
		// Only the four contact rows have a branch; any other view, such as the content box passed
		// in from onTouch, opens nothing. Each branch refills the edit box from its saved value,
		// hides both labels, requests focus and then lets setKeyboardFocus simulate a tap.
		if (v.getId() == R.id.relative_name) {
			if (StringUtils.isNotEmpty(name)) {
				et_name.setText(name);
			}
			tv_name.setVisibility(View.GONE);
			tv_show_name.setVisibility(View.GONE);
			et_name.setVisibility(View.VISIBLE);
			et_name.setFocusable(true);
			et_name.setFocusableInTouchMode(true);
			et_name.requestFocus();
			et_name.requestFocusFromTouch();
			setKeyboardFocus(et_name);
		} else if (v.getId() == R.id.relative_phone) {
			if (StringUtils.isNotEmpty(phone)) {
				et_phone.setText(phone);
			}
			tv_phone.setVisibility(View.GONE);
			tv_show_phone.setVisibility(View.GONE);
			et_phone.setVisibility(View.VISIBLE);
			et_phone.setFocusable(true);
			et_phone.setFocusableInTouchMode(true);
			et_phone.requestFocus();
			et_phone.requestFocusFromTouch();
			setKeyboardFocus(et_phone);
		} else if (v.getId() == R.id.relative_mobile) {
			if (StringUtils.isNotEmpty(mobile)) {
				et_mobile.setText(mobile);
			}
			tv_mobile.setVisibility(View.GONE);
			tv_show_mobile.setVisibility(View.GONE);
			et_mobile.setVisibility(View.VISIBLE);
			et_mobile.setFocusable(true);
			et_mobile.setFocusableInTouchMode(true);
			et_mobile.requestFocus();
			et_mobile.requestFocusFromTouch();
			setKeyboardFocus(et_mobile);
		} else if (v.getId() == R.id.relative_email) {
			if (StringUtils.isNotEmpty(email)) {
				et_email.setText(email);
			}
			tv_email.setVisibility(View.GONE);
			tv_show_email.setVisibility(View.GONE);
			et_email.setVisibility(View.VISIBLE);
			et_email.setFocusable(true);
			et_email.setFocusableInTouchMode(true);
			et_email.requestFocus();
			et_email.requestFocusFromTouch();
			setKeyboardFocus(et_email);
		}
	}

	/**
	 * 保存输入框内容并切换回显示状态
	 */
	public void getInputStr() {
		// An empty edit box leaves its saved value and label as they were; only clear() resets
		// them.
		if (StringUtils.isNotEmpty(et_name.getText().toString())) {
			tv_name.setText(et_name.getText().toString());
			name = et_name.getText().toString();
		}
		if (StringUtils.isNotEmpty(et_phone.getText().toString())) {
			tv_phone.setText(et_phone.getText().toString());
			phone = et_phone.getText().toString();
		}
		if (StringUtils.isNotEmpty(et_mobile.getText().toString())) {
			tv_mobile.setText(et_mobile.getText().toString());
			mobile = et_mobile.getText().toString();
		}
		if (StringUtils.isNotEmpty(et_email.getText().toString())) {
			tv_email.setText(et_email.getText().toString());
			email = et_email.getText().toString();
		}
		// Every row returns to display mode, whichever one was open.
		tv_show_name.setVisibility(View.VISIBLE);
		tv_name.setVisibility(View.VISIBLE);
		et_name.setVisibility(View.GONE);
		tv_show_phone.setVisibility(View.VISIBLE);
		tv_phone.setVisibility(View.VISIBLE);
		et_phone.setVisibility(View.GONE);
		tv_show_mobile.setVisibility(View.VISIBLE);
		tv_mobile.setVisibility(View.VISIBLE);
		et_mobile.setVisibility(View.GONE);
		tv_show_email.setVisibility(View.VISIBLE);
		tv_email.setVisibility(View.VISIBLE);
		et_email.setVisibility(View.GONE);
	}

	/**
	 * 清空输入内容
	 */
	private void clear(){
		// Called after a successful send, so the next message starts from an empty form.
		layout_et_content.setText("");
		et_email.setText(""); tv_email.setText("");
		et_name.setText(""); tv_name.setText("");
		et_phone.setText(""); tv_phone.setText("");
		et_mobile.setText(""); tv_mobile.setText("");
		name=null;phone=null;mobile=null;email=null;content=null;
	}
	@Override
	protected void onDestroy() {
		// mt is set only once a submit has passed validation. cancel(true) may interrupt the
		// running send.
		if (mt != null) {
			mt.cancel(true);
			dialog.cancel();
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is reported as handled and switches the parent tab to "index" instead of
		// finishing this activity. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only a successful login result reloads the user, so later messages carry the new user
		// id.
		if( resultCode == EtuiConfig.ET_LOGIN_SUCCESS.intValue()){   // 判断登录结果   
			user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		// Touching the content box collapses the contact rows, and showEditView has no branch for
		// this id. Returning false lets the EditText handle the touch as usual.
		case R.id.layout_et_content:
			getInputStr();
			showEditView(v);
			break;
		}
		return false;
	}
	
	/**
	 * 执行获取焦点
	 * 
	 * @param primaryTextField
	 */
	private static void setKeyboardFocus(final EditText primaryTextField) {
		// The Handler posts to the calling thread's looper, which is the UI thread here. After 100
		// ms a synthetic down and up pair at (0,0) is sent to the field, acting like a tap on it.
		final Handler handler = new Handler();
		final Runnable delayedFocusRequest = new Runnable() {
			@Override
			public void run() {
				primaryTextField.dispatchTouchEvent(MotionEvent.obtain(
						SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
						MotionEvent.ACTION_DOWN, 0, 0, 0));
				primaryTextField.dispatchTouchEvent(MotionEvent.obtain(
						SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
						MotionEvent.ACTION_UP, 0, 0, 0));
			}
		};
		handler.postDelayed(delayedFocusRequest, 100L);
	}
	/**
	 * 提交公司留言异步线程
	 */
	class MessageAsyn extends AsyncTask<User, Void, UserResult> {

		@Override
		protected UserResult doInBackground(User... params) {
			UserResult result=null;
			// With no logged-in user, the id "0" is sent. The message body is read straight from
			// the content box instead of a saved field. parseInt throws NumberFormatException if
			// companyID is null or not numeric.
			if (params[0] != null) {
				result = ETFactory
						.Instance()
						.CreateUser()
						.AddMessage(params[0].getUserID(),Integer.parseInt(companyID),name,phone,mobile,email,layout_et_content.getText().toString());
			}else{
				result = ETFactory
						.Instance()
						.CreateUser()
						.AddMessage("0",Integer.parseInt(companyID),name,phone,mobile,email,layout_et_content.getText().toString());
			}
			return result;
		}

		@Override
		protected void onPostExecute(UserResult result) {
			// The dialog is shown in onPreExecute and closed here in every case. A null result
			// shows the generic error string, ret "0" means success and clears the form, and any
			// other ret shows the server's msg.
			dialog.cancel();
			if (result == null)
				Toast.ToastMessage(WordsActivity.this, getResources().getString(R.string.str_error));
			else if (result.getRet().equals("0")) {
				Toast.makeText(WordsActivity.this, "留言提交成功", Toast.LENGTH_SHORT).show();
				clear();
			}
			else
				Toast.makeText(WordsActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
	}
}
