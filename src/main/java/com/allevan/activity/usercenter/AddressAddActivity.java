/*
 * Collects a shipping address and posts it to the server for the saved user. Setup reads
 * colon-separated intent extras: "addressInfo" prefills the region, and "infosString" prefills all
 * fields. Without "infosString" the region picker opens at once. Region ids live in pcd, filled
 * either from those extras or from picker results in onActivityResult. On save, edit-text values
 * are copied into fields and validated. UpdateDateTask then sends them and, on success, returns
 * the built AddressInfo with ET_ADD_ADDRESS_SUCCESS.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.dal.AddressDao;
import com.allevan.entity.user.AddressInfo;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/***********
 * 收货地址--新增
 * 
 */
public class AddressAddActivity extends Activity implements View.OnClickListener {

	TextView layout_tv_title;
	UpdateDateTask udt;
	// 控件对象

	AddressDao addressDao;
	MyProgressDialog dialog;

	EditText etName, etMobile, etAddr, etPostCode;

	/**
	 * name, mobile and address keep the last non-empty input. phone is set only from "infosString"
	 * and is sent as the tel value.
	 */
	String name = "", address = "", zipcode = "", addressInfo, mobile = "",
			phone = "", postCode = "";

	Button layout_btn_ok;
	TextView etPCD;
	RelativeLayout relation_PDC;

	/**
	 * Province, city and district ids at indexes 0 to 2. Each is null until chosen, and
	 * validateMothed needs all three.
	 */
	String[] pcd = new String[3];
	String infos;
	Intent intent;
	String[] addInfos;

	boolean isAdd;
	/**
	 * Filled in doInBackground and handed back to the caller when the save succeeds.
	 */
	AddressInfo addInfo = new AddressInfo();
	User user;
	MyApplication application;

	private void InitControlsAndBind() {
		isAdd = this.getIntent().getBooleanExtra("isAdd", false);
		application = (MyApplication) this.getApplication();
		relation_PDC = (RelativeLayout) this.findViewById(R.id.relation_PDC);
		etName = (EditText) this.findViewById(R.id.layout_et_name);
		etMobile = (EditText) this.findViewById(R.id.layout_et_mobile);
		etAddr = (EditText) this.findViewById(R.id.layout_et_addr);
		etPostCode = (EditText) this.findViewById(R.id.layout_et_postcode);

		etPCD = (TextView) this.findViewById(R.id.layout_et_pcd);

		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("新增收货地址");
		findViewById(R.id.layout_btn_back).setOnClickListener(this);

		layout_btn_ok = (Button) findViewById(R.id.layout_btn_ok);

		layout_btn_ok.setText("保存");
		layout_btn_ok.setOnClickListener(this);

		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_wait));

		intent = getIntent();

		infos = intent.getStringExtra("infosString");
		addressInfo = intent.getStringExtra("addressInfo");
		addressDao = new AddressDao(this);

		user = ConfigHelper.GetUserBySharePreference("ETlogin2014",Context.MODE_PRIVATE,
				this);
		if (user == null)  
			IntentUtil.ShowLogin(AddressAddActivity.this);
		else { 
		    //用户注册手机号码作为逻辑上的备选项
			etName.setText(user.getUserTrueName());
			etMobile.setText(user.getPhone());
			if (addressInfo != null) {
				// Ids sit at even indexes and names at odd ones. For example "p:P:c:C:d:D" gives
				// pcd {p,c,d} and the label "PCD". At least six parts are required.
				addInfos = addressInfo.split(":");
				etPCD.setText(addInfos[1] + addInfos[3] + addInfos[5]);
				pcd[0] = addInfos[0];
				pcd[1] = addInfos[2];
				pcd[2] = addInfos[4];
			}
			
			//如果是修改地址，填充修改的数据
			if (infos != null) {
				// Fields are 0 name, 1 phone, 2 mobile, 3 region ids joined by "_", 4 street
				// address and 5 zipcode. Index 7 is read below, so eight parts are required.
				addInfos = intent.getStringExtra("infosString").split(":");
				name=addInfos[0];
				mobile=addInfos[2];
				phone=addInfos[1];
				zipcode=addInfos[5];
				address = addInfos[4];
				etAddr.setText(address);
				etName.setText(name);
				etMobile.setText(mobile);
				// pcd is replaced by the split ids, and addressDao turns each id into its name for
				// the label.
				pcd = addInfos[3].split("_");
				etPCD.setText(addressDao.GetProvince(pcd[0])
						+ addressDao.GetCity(pcd[1])
						+ addressDao.GetDistrict(pcd[2]));

				System.out.println("addInfos[7] = " + addInfos[7]);

			} else {
				// 如果是新增地址，直接跳转到选择省市区
				IntentUtil.ShowAddressPCD(this, isAdd);
			}

			// The region row is clickable only when a user was found.
			relation_PDC.setOnClickListener(this);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_address_add);
		System.gc();// 释放不用的内存
		InitControlsAndBind();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:// 返回
			// Closes without setting a result.
			application.finishActivity(AddressAddActivity.this);
			break;
		case R.id.layout_btn_ok:
			// 保存到服务器
			 
			getInputStr();
			// Validation reads the fields rather than the views, so the input is copied first. A
			// cleared box keeps its earlier value.
			if (validateMothed()) {
			udt = new UpdateDateTask();
			udt.execute(user); 
			}
			break;
		case R.id.relation_PDC:

			Intent intent = new Intent(this, AddressPCDActivity.class);
			// When at least two ids exist, the current province and city are sent as id:name pairs
			// so the picker can start from them.
			if (pcd.length >= 2)
				intent.putExtra("addrInfo", pcd[0] + ":"
						+ addressDao.GetProvince(pcd[0]) + ":" + pcd[1] + ":"
						+ addressDao.GetCity(pcd[1]));

			this.startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE.intValue());
			break;

		default:
			break;
		}
	}

	// 处理选择结果 startActivityForResult
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The returned "addressInfo" uses the same id:name layout as in setup. Each slot is set
		// only if the string is long enough. For example "11:A:22:B" sets pcd[0]=11 and pcd[1]=22
		// but keeps pcd[2] and the old label.
		if (resultCode == 0 && data != null) {
			String msg = data.getStringExtra("addressInfo");
			if (msg.split(":").length >= 1)
				pcd[0] = msg.split(":")[0];
			if (msg.split(":").length >= 3)
				pcd[1] = msg.split(":")[2];
			if (msg.split(":").length >= 5)
				pcd[2] = msg.split(":")[4];
			if (msg.split(":").length >= 6)
				etPCD.setText(msg.split(":")[1] + msg.split(":")[3]
						+ msg.split(":")[5]);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Toggles the soft keyboard after returning from the picker.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Result code 1 from the picker closes this screen as well.
		if (resultCode == 1)// 关闭
		{
			application.finishActivity(AddressAddActivity.this);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 验证
	 * 
	 * @return
	 */
	public boolean validateMothed() {
		// The checks run in the order address, name, mobile, region, and the first empty one
		// shows a toast. Postcode is not checked.
		boolean isValidate = false;

		if (StringUtils.isEmpty(address))
			Toast.makeText(this, "地址不能为空！", Toast.LENGTH_SHORT).show();
		else if (StringUtils.isEmpty(name))
			Toast.makeText(this, "联系人不能为空！", Toast.LENGTH_SHORT).show();
		else if (StringUtils.isEmpty(mobile))
			Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
		else if (pcd[0] == null || pcd[1] == null || pcd[2] == null)
			Toast.makeText(this, "请选择省市区！", Toast.LENGTH_SHORT).show();
		else
			isValidate = true;

		return isValidate;
	}

	// 获取输入框数据
	public void getInputStr() {
		// An empty box does not overwrite a prefilled value.
		if (StringUtils.isNotEmpty(etName.getText().toString()))
			name = etName.getText().toString();

		if (StringUtils.isNotEmpty(etMobile.getText().toString()))
			mobile = etMobile.getText().toString();
		if (StringUtils.isNotEmpty(etAddr.getText().toString()))
			address = etAddr.getText().toString();
	}

	@Override
	protected void onDestroy() {

		if (udt != null)
			udt.cancel(true);
		if (dialog != null)
			dialog.cancel();
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			application.finishActivity(AddressAddActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 这里开始的第一个参数：User类型，这个泛型类型为doInBackground(User... params)的参数类型
	 */
	class UpdateDateTask extends AsyncTask<User, Integer, UserResult> { 

		@Override
		protected UserResult doInBackground(User... params) {
			// Each id must be a numeric string, since parseInt runs here and validation only
			// checks for null.
			int pId = Integer.parseInt(pcd[0]);
			int cId = Integer.parseInt(pcd[1]);
			int aId = Integer.parseInt(pcd[2]);
			// 传入对象
			addInfo.setAddr(address);
			// The area is rebuilt in the same "_" form that "infosString" uses, so ids 3, 45 and
			// 678 give "3_45_678".
			addInfo.setArea(String.valueOf(pId) + "_" + String.valueOf(cId)
					+ "_" + String.valueOf(aId));
			addInfo.setName(name);
			// The mobile number goes to phone and the separate phone value to tel, matching the
			// AddAddress argument order.
			addInfo.setPhone(mobile);
			addInfo.setTel(phone);
			addInfo.setZipcode(etPostCode.getText().toString());
			
			// The postcode is read from its box at send time and is never validated.
			return ETFactory.Instance().CreateUser()
					.AddAddress(params[0].getUserID(), //用户ID
							name,
							phone, mobile, pId, cId, aId,
							address, etPostCode.getText().toString(), "0");
		}

		/*
		 * SDK会创建一个新的thread去在后台运行Task，
		 * 这里先调用doInBackground，当调用完成后， 使用Result类型的result参数来调用onPostExecute
		 */
		@Override
		protected void onPostExecute(UserResult userResult) {

			dialog.cancel();
			if (userResult == null) { 
				Toast.ToastMessage(AddressAddActivity.this,
						getResources().getString(R.string.str_error));
			} else if (userResult.getRet().equals("0")) {
				Toast.makeText(AddressAddActivity.this, userResult.getMsg(),
						Toast.LENGTH_SHORT).show();
				
				Intent intent = new Intent();
				// This key is read back by AddressActivity.onActivityResult.
				intent.putExtra("etobjkey2014", addInfo);
				AddressAddActivity.this.setResult(EtuiConfig.ET_ADD_ADDRESS_SUCCESS, intent);
				
				application.finishActivity(AddressAddActivity.this);
			}
			else if (userResult.getRet().equals("-1")) {
				Toast.makeText(AddressAddActivity.this, userResult.getMsg(),
						Toast.LENGTH_SHORT).show();
				
			}
		}

		/*
		 * 这里的onPreExecute()方法会在doInBackground执行前被调用， 可以用来做一些初始化的动作，如在界面上显示一个进度条广告等。
		 */
		@Override
		protected void onPreExecute() {
			// Shown before the background work starts, and closed first thing in onPostExecute.
			dialog.show();
			super.onPreExecute();
		}
	}

}
