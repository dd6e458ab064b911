/*
 * Collects the carrier and logistics number for one prize dispatch, then submits them to the
 * server. The carrier is picked on CompCenterLogisticsItemActivity, which returns its "code" and
 * "name" through onActivityResult. The number is typed into an edit field that a tap on
 * relative_num opens, and a second tap closes. The more button and the Enter key both commit any
 * typed text with getInputStr, reset isPress and start UpdateTask. UpdateTask shows the progress
 * dialog, calls Dispatch in the background and, when ret is "0", sets a result and finishes so the
 * calling screen can reload.
 */
package com.allevan.activity.company.prize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 派发物流
 *
 */
public class CompCenterPLogisticsActivity extends Activity implements View.OnClickListener {

	MyApplication application;
	ImageButton layout_btn_more,layout_btn_back;
	MyProgressDialog dialog;
	TextView layout_tv_title,show_num,tv_num,show_name;
	ImageView img_num;
	RelativeLayout relative_name,relative_num;
	/**
	 * codeString holds the carrier code from the picker, and numString the last committed number.
	 * cidString holds the "cid" extra, which UpdateTask parses with Integer.parseInt, so it must
	 * be a decimal integer string.
	 */
	String codeString="",numString="",cidString="";
	/**
	 * True only while the number editor is open. relative_num taps flip it, and both submit paths
	 * set it back to false.
	 */
	boolean isPress=false;
	EditText et_num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compcenter_prize_wuliu);
		InitControlsAndBind();
	}
	
	private void InitControlsAndBind(){
		application = (MyApplication)getApplication();
		application.addActivity(this);
		dialog=new MyProgressDialog(this, "正在派发...");
		layout_btn_more = (ImageButton)findViewById(R.id.layout_btn_more);
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		show_num=(TextView)findViewById(R.id.show_num);
		tv_num=(TextView)findViewById(R.id.tv_num);
		img_num=(ImageView)findViewById(R.id.img_num);
		relative_name=(RelativeLayout)findViewById(R.id.relative_name);
		relative_num=(RelativeLayout)findViewById(R.id.relative_num);
	    et_num=(EditText)findViewById(R.id.et_num);
	    show_name=(TextView)findViewById(R.id.show_name);
	    cidString=StringUtils.SafeString(getIntent().getStringExtra("cid"));
		layout_btn_back.setOnClickListener(this);
		relative_name.setOnClickListener(this);
		relative_num.setOnClickListener(this);
		layout_btn_more.setOnClickListener(this);
		
		et_num.setOnKeyListener(new View.OnKeyListener(){

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter key submits once per press
				if(keyCode==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_DOWN){
					getInputStr();
					isPress=false;
					new UpdateTask().execute();
				}
				// Returning false leaves the key unconsumed, so the EditText still does its own
				// Enter handling after the submit starts.
				return false;
			}
			
		});
	}

	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		case R.id.layout_btn_more:
			getInputStr();
			isPress=false;
			new UpdateTask().execute();
			break;
		case R.id.relative_name:
			Intent intent=new Intent(CompCenterPLogisticsActivity.this,CompCenterLogisticsItemActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.relative_num:
			// A tap while the editor is open commits the typed text and returns to display mode; a
			// tap while it is closed opens the editor.
			if(isPress){
				getInputStr();
				isPress=false;	
			}else{
				showEditView(v);
				isPress=true;
			}
			break;
		default:
			break;
		}
	}

	public void getInputStr(){
		// Blank input keeps the previous numString and label. Example: after "123" is committed,
		// an empty commit still shows and sends "123". Either way the editor is hidden and the
		// display views are shown again.
		if (StringUtils.isNotEmpty(et_num.getText().toString())){
			numString =et_num.getText().toString();
			show_num.setText(numString);
			et_num.setText("");
			}
			show_num.setVisibility(View.VISIBLE);
			tv_num.setVisibility(View.VISIBLE);
			
			et_num.setVisibility(View.GONE);
	}
	
	public void showEditView(View v){
		if(v.getId()==R.id.relative_num){
			// Refills the editor with the committed value, so reopening after "123" was committed
			// lets the user edit "123" instead of retyping it.
			if(StringUtils.isNotEmpty(numString)){	
				et_num.setText(numString);
				
				}
				
				tv_num.setVisibility(View.GONE);
				show_num.setVisibility(View.GONE);
				et_num.setVisibility(View.VISIBLE);
				et_num.setFocusable(true);
				et_num.setFocusableInTouchMode(true);
				et_num.requestFocus();
				et_num.requestFocusFromTouch();
				// Focus is requested first so the soft keyboard attaches to et_num when it is
				// shown.
				InputMethodManager inputManager =(InputMethodManager)et_num.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
				inputManager.showSoftInput(et_num,0); 
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so any returned Intent replaces the carrier. A null Intent
		// keeps the previous carrier code and label.
		if(data!=null){
			codeString=data.getStringExtra("code");
			show_name.setText(data.getStringExtra("name"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**********************异步任务********************************/
	class UpdateTask extends AsyncTask<Void, Integer, UserResult>{
		@Override
		protected UserResult doInBackground(Void... params) {
			// The carrier name sent is whatever show_name currently displays, and numString is the
			// last committed value, not live editor text.
			return ETFactory.Instance().createCompanyEvent().Dispatch(Integer.parseInt(cidString), show_name.getText().toString(), codeString, numString);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result==null)
			{
				Toast.ToastMessage(CompCenterPLogisticsActivity.this, getResources().getString(R.string.str_error));
			}
			else{
				// Only ret "0" sets result code 0 and closes the screen. The server message is
				// toasted on both success and failure.
				if(result.getRet().equals("0")){
					Intent intent = new Intent(); 
					CompCenterPLogisticsActivity.this.setResult(0, intent); 
					application.finishActivity(CompCenterPLogisticsActivity.this);
				}
				Toast.ToastMessage(CompCenterPLogisticsActivity.this, result.getMsg());
			}
		}
		
		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
	}

}
