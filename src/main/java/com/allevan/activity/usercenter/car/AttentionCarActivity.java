/*
 * Lets the logged-in user follow a car by typing its archive code. InitControlsAndBind registers
 * the activity with MyApplication, wires the buttons, and reads the caller's class name and the
 * isClose flag. It also posts a delayed message whose handler focuses the code field. On OK,
 * DoTask sends the user id and code to the car service. A reply whose ret is not "-1" counts as
 * success: it either opens MyCarsActivity or returns the new car id as a result, depending on
 * which screen started this one. isClose makes the back button and back key also finish
 * MyCarsActivity through MyApplication.
 */
package com.allevan.activity.usercenter.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allevan.controls.MyCarGuideView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.Current;
import com.allevan.entity.user.UseIsLogin;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DateUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.melvirex.allevan.action.Notifier;
import com.zenleren.activity.R;

import java.util.List;

/**
 * 
 * @ClassName: AttentionCarActivity
 * @Description: 添加关注车辆
 * 
 */
@SuppressLint("HandlerLeak")
public class AttentionCarActivity extends Activity implements View.OnClickListener {

	MyProgressDialog dialog;
	EditText layout_et_code;
	User user;
	/**
	 * Caller's class name from the "classname" extra; only "IndexActivity" and "MyCarsActivity"
	 * change what happens after success.
	 */
	String claNString;
	/**
	 * When true, leaving this screen also finishes MyCarsActivity.
	 */
	boolean isClose;
	MyApplication myApplication;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_car_attention);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		myApplication=(MyApplication)getApplication();
		// Registered so that MyApplication.finishActivity can close this screen later.
		myApplication.addActivity(this);
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_wait));
		findViewById(R.id.layout_btn_car_help).setOnClickListener(this);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		findViewById(R.id.layout_btn_ok).setOnClickListener(this);
		((TextView) findViewById(R.id.layout_tv_title)).setText("添加关注车辆");
		((Button) findViewById(R.id.layout_btn_ok)).setText("确定");
		layout_et_code = (EditText) findViewById(R.id.layout_et_code);
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		claNString = getIntent().getStringExtra("classname");
		isClose=getIntent().getBooleanExtra("isClose", false);
		// Focus setup runs about 900 ms after creation, through the handler below, rather than
		// immediately.
		handler.sendEmptyMessageDelayed(0, 900);
		
		//记录当前用户提醒设置信息
		List<UseIsLogin> logins = StringUtils.GetInfoList(this);
    	// The user's reminder setting is written only when CheckCardIn does not find the user id
    	// among the stored entries, so repeat visits do not write it again.
    	if(!StringUtils.CheckCardIn(logins, user.getUserID()))
    	{
    		StringUtils.WriteRock(this, user.getUserID(), user.getGoInfo(),"y");
    	}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message, whatever its what value, makes the field focusable, routes its clicks
			// to onClick, gives the keyboard a Done action and focuses it.
			layout_et_code.setFocusable(true);
			layout_et_code.setOnClickListener(AttentionCarActivity.this);
			layout_et_code.setImeOptions(EditorInfo.IME_ACTION_DONE);
			layout_et_code.requestFocus();
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			myApplication.finishActivity(this);
			if (isClose) {
				myApplication.finishActivity(MyCarsActivity.class);
			}
			break;
		case R.id.layout_btn_ok:
			String code = layout_et_code.getText().toString();
			// An empty code stops here with a toast, and no request is sent.
			if (StringUtils.isEmpty(code)) {
				Toast.makeText(this, "请输入车辆档案码", Toast.LENGTH_SHORT).show();
				return;
			}
			new DoTask().execute();
			break;
		case R.id.layout_btn_car_help:
			Intent _intent = new Intent(this,MyCarGuideView.class);
			_intent.putExtra("et_carguide_isremove_head2014", true);
			startActivity(_intent);
			break;
		default:
			break;
		}
	}

	class DoTask extends AsyncTask<Void, Integer, Current> {
		@Override
		protected Current doInBackground(Void... params) {
			// The code is read again from the field when the background work runs, not captured at
			// the tap.
			return ETFactory.Instance().CreateCarControl().Attention(user.getUserID(), layout_et_code.getText().toString());
		}
		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(Current result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(AttentionCarActivity.this, getResources().getString(R.string.str_error));
			} else {
				Toast.makeText(AttentionCarActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				// Any ret other than "-1" is handled as success; the toast with the server message
				// is shown in both cases.
				if (!result.getRet().equals("-1")) {

					if (layout_et_code.getText().toString().equals("12345678"))//当输入的档案号为12345678时会发送一条推送消息
					{
						// Random id from 1 to 1000000: Math.random() lies in [0,1), is scaled and
						// shifted, then truncated. For example, 0.4567891 gives 456789.1 + 1,
						// which becomes 456790.
						String id = (int)(Math.random()*1000000+1)+"";
						String title="系统消息";
						String contend="亲爱的示例会员，您的车辆定时养护时间、车辆保险与车证驾驶证到期时间等信息将在此处进行提醒，详情请点击进入会员中心查看。";
						String intime=DateUtil.GetDateFormat();
						String pushid=result.getCarsid();
						// The payload carries the random id, the receiving user id, the current
						// time and the new car id as pushid.
						String midstring = "{'title':'"+title+"','pic':'','companyid':'0','id':'"+id+"','receiveid':'"+user.getUserID()+"','content':'"+contend+"','time':'"+intime+"','pushid':'"
								+pushid+"','type':'-1','pushtype':'0','remotetype':'notify','sound':'1'}";
						Notifier notifier = new Notifier(AttentionCarActivity.this, myApplication);
						notifier.notify("0", "6359741562", title, midstring, "new:");
					}
					
					Intent intent = new Intent(AttentionCarActivity.this, MyCarsActivity.class);
					// With a missing or any other classname, the screen stays open after success.
					if (StringUtils.isNotEmpty(claNString) && claNString.equals("IndexActivity")) {
						startActivity(intent);
						myApplication.finishActivity(AttentionCarActivity.this);
					} else if (StringUtils.isNotEmpty(claNString) && claNString.equals("MyCarsActivity")) {
						intent.putExtra("carID", result.getCarsid());
						// The new car id goes back to the caller under the result code
						// EtuiConfig.ET_REQUEST_CODE.
						setResult(EtuiConfig.ET_REQUEST_CODE, intent);
						myApplication.finishActivity(AttentionCarActivity.this);
					}
					
				}
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is acted on only when a classname was passed and isClose is set; the
		// default handling still runs afterwards in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && StringUtils.isNotEmpty(claNString)) {
			if (isClose) {
				myApplication.finishActivity(this);
				myApplication.finishActivity(MyCarsActivity.class);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
