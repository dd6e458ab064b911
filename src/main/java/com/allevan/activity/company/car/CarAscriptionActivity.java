/*
 * Shows the vehicle-location abbreviations in a grid and passes a tapped entry on to
 * CarAddNumActivity. DoTask loads the list through the same version-checked preference cache as
 * CarAddNumActivity. The plate screen's result is forwarded to this activity's own caller, and
 * this activity then finishes.
 */
package com.allevan.activity.company.car;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.allevan.adapter.company.CarAscriptionAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.CarVersionResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.car.AreaShort;
import com.allevan.entity.user.car.AreaShortResult;
import com.allevan.entity.user.car.CarConfigInfo;
import com.allevan.enums.CarConfigEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆所在地
 */
public class CarAscriptionActivity extends Activity implements View.OnClickListener{
	
	MyApplication application;
	TextView layout_tv_title;
	ImageButton layout_btn_back;
	LinearLayout layout_content;
	User user;
	GridView layout_gridview;
	List<AreaShortResult> ascription = new ArrayList<AreaShortResult>();
	CarAscriptionAdapter adapter;
	MyProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_ascription_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		application = (MyApplication)getApplication();
		application.addActivity(CarAscriptionActivity.this);
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, CarAscriptionActivity.this);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_content=(LinearLayout) findViewById(R.id.layout_content);
		dialog = new MyProgressDialog(CarAscriptionActivity.this, getResources().getString(R.string.str_loading));		
		layout_gridview = (GridView) findViewById(R.id.layout_gridview);
		adapter = new CarAscriptionAdapter(CarAscriptionActivity.this, 1);
		layout_btn_back.setOnClickListener(this);
		layout_tv_title.setText("选择车辆所属地");
		
		new DoTask().execute();
	}
	
	/**
	 * 按钮监听事件集中处理
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(CarAscriptionActivity.this);
			break;
		// The code and id come from the tapped view's tags and become the Province and firstId
		// extras of the plate screen.
		case R.id.relation_logo:
			CarAddNumActivity.actionLaunch(CarAscriptionActivity.this, 
					StringUtils.SafeString(v.getTag(R.id.ET_CAR_ASCRIPTION_CODE)),
					StringUtils.SafeString(v.getTag(R.id.ET_CAR_ID)));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 接收车牌号填写页面返回的值
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is read only when the result is RESULT_OK, and the same Intent is forwarded so the
		// caller gets number, Province, AreaId and the trailing values. The activity finishes
		// whatever the result.
		if (resultCode == RESULT_OK){
			// 获取返回界面组传递过来的值
			Bundle bundle = data.getExtras();
			String number = bundle.getString("number"); // 车牌号码
			Log.i("TAG", "*******************************" + number); // 打印车牌值
			setResult(RESULT_OK, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
		application.finishActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the finish is added here; the default back handling in super still runs.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			application.finishActivity(CarAscriptionActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 加载地区简称配置，版本有更新时重新获取并缓存
	 * */
	class DoTask extends AsyncTask<Void, Integer, AreaShortResult> {
		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
		@Override
		protected AreaShortResult doInBackground(Void... params) {
			// This is the same cache rule as in CarAddNumActivity: download and store only when
			// the server version differs or none is cached, storing only a ret other than "-1"
			// result, and otherwise parse the JSON held in caf.
			CarConfigInfo caf = ConfigHelper.GetCarServices("etcarareakey2014", 0, CarAscriptionActivity.this);
			CarVersionResult cversion = ETFactory.Instance().CreateCarControl().GetVersion(CarConfigEnum.AreaShort);
			if (caf == null) {
				caf = new CarConfigInfo();
			}
			if (cversion != null) {
				if ((caf.getVersion() == null) || (!caf.getVersion().equals(StringUtils.SafeString(cversion.getVersion())))) {

					String json = ETFactory.Instance().CreateCarControl().GetCarArea();
					caf.setVersion(cversion.getVersion());
					caf.setJson(json);

					AreaShortResult asr = JSON.parseObject(caf.getJson(), AreaShortResult.class);
					if (asr != null && !asr.getRet().equals("-1")) {
						ConfigHelper.SetSharePReferencesValue("etcarareakey2014", ConfigHelper.SetServiceJson(caf.getVersion(), caf.getJson()), 0, CarAscriptionActivity.this);
						return asr;
					}
				}
			}
			return JSON.parseObject(caf.getJson(), AreaShortResult.class);
		}
		@Override
		protected void onPostExecute(AreaShortResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result!=null&&!result.getRet().equals("-1"))
			{
				// The items are copied into a new list before the adapter is cleared and refilled,
				// so reloads do not duplicate cells.
				ArrayList<AreaShort> arrayItem = new ArrayList<AreaShort>();				
				for (AreaShort item : result.getList()) {
					arrayItem.add(item);
				}
				if(adapter!=null&&adapter.getCount()>0){adapter.ClearData();}
				
				adapter.AddMoreData(arrayItem);
				layout_gridview.setAdapter(adapter);
			}
			else
			{
				Toast.makeText(CarAscriptionActivity.this, "获取地区简称配置失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
