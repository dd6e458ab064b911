/*
 * Shows a saved delivery address for editing, lets the user change name, phone, street address,
 * postcode, region and default flag, then saves or deletes it through background tasks. init fills
 * the display rows from the AddressInfo passed in the Intent and splits its area into codes held
 * in pcd. Tapping a row swaps its display for an editor, and focus loss or Enter copies the text
 * back to the display. The region comes back from AddressPCDActivity through onActivityResult.
 * UpdateDateTask sends the displayed texts plus pcd, DeleteDateTask sends only the address id, and
 * both share one progress dialog.
 */
package com.allevan.activity.usercenter;

import java.util.Arrays;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 管理收货地址页
 */
public class AddressUpdateActivity extends Activity implements View.OnClickListener,View.OnFocusChangeListener {

	private ImageButton layout_btn_back;
	private RelativeLayout layout_address;
	private RelativeLayout layout_personname;
	private RelativeLayout layout_et_pcd;
	private RelativeLayout layout_tel;
	private RelativeLayout layout_postcode;
	private RelativeLayout layout_switch;
	private LinearLayout layout_outside;
	/**
	 * Each editable field has a row layout as the tap target, a show layout holding the TextView
	 * that displays the value, and an EditText that replaces the show layout while editing; the
	 * update reads the TextViews, not the editors.
	 */
	private LinearLayout layout_show_personname;
	private LinearLayout layout_show_address;
	private LinearLayout layout_show_tel;
	private LinearLayout layout_show_postcode;
	private Button btn_ok;
	private Button btn_del;
	private TextView tv_pcd;
	private TextView tv_address;
	private TextView tv_personname;
	private TextView tv_mobile;
	private TextView tv_postcode;
	private TextView tv_title;
	private EditText ed_address;
	private EditText ed_personname;
	private EditText ed_mobile;
	private EditText ed_postcode;
	private User user;
	private AddressDao addressDao;
	/**
	 * Province, city and district codes in that order; onActivityResult overwrites them with the
	 * picker's choice, and the update task parses all three, so saving needs length 3.
	 */
	private String[] pcd;
	/**
	 * The address supplied by the caller under "infosString"; its id and tel are sent back
	 * unchanged by both tasks.
	 */
	private AddressInfo addressInfo;
	private CheckBox switchbutton_default;
 /**
  * Shared by both tasks: shown in onPreExecute and cancelled in onPostExecute.
  */
 MyProgressDialog dialog; 
 MyApplication application;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_address_update);
		System.gc();
		
		init(); 
	}

	/**
	 * 控件初始化，并赋值
	 */
	private void init() {
		application=(MyApplication)getApplication();
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_wait));
		// May be null when no login is stored; onClick checks it before saving.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		addressDao = new AddressDao(this);
		addressInfo = new AddressInfo();
		// Replaces the object created on the line above; the code below reads it without a null
		// check, so the caller must put this extra in the Intent.
		addressInfo = (AddressInfo) getIntent().getSerializableExtra("infosString");
		
		layout_outside = (LinearLayout) findViewById(R.id.layout_outside);
		layout_switch = (RelativeLayout) findViewById(R.id.layout_switch);
		layout_et_pcd = (RelativeLayout) findViewById(R.id.layout_et_pcd);
		layout_address = (RelativeLayout) findViewById(R.id.layout_address);
		layout_tel = (RelativeLayout) findViewById(R.id.layout_tel);
		layout_personname = (RelativeLayout) findViewById(R.id.layout_personname);
		layout_postcode = (RelativeLayout) findViewById(R.id.layout_postcode);
		layout_show_address = (LinearLayout) findViewById(R.id.layout_show_address);
		layout_show_tel = (LinearLayout) findViewById(R.id.layout_show_tel);
		layout_show_personname = (LinearLayout) findViewById(R.id.layout_show_personname);
		layout_show_postcode = (LinearLayout) findViewById(R.id.layout_show_postcode);
		btn_ok = (Button) findViewById(R.id.layout_btn_more);
		btn_del = (Button)findViewById(R.id.layout_btn_del);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		switchbutton_default =  (CheckBox) findViewById(R.id.layout_btn_setDefAddr);
		
		tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_pcd = (TextView) findViewById(R.id.tv_pcd);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_personname = (TextView) findViewById(R.id.tv_personname);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_postcode = (TextView) findViewById(R.id.tv_postcode);
		ed_address = (EditText) findViewById(R.id.ed_address);
		ed_personname = (EditText) findViewById(R.id.ed_personname);
		ed_mobile = (EditText) findViewById(R.id.ed_mobile);
		ed_postcode = (EditText) findViewById(R.id.ed_postcode);

		layout_outside.setOnClickListener(this);
		layout_switch.setOnClickListener(this);
		btn_del.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		layout_et_pcd.setOnClickListener(this);
		layout_address.setOnClickListener(this);
		layout_tel.setOnClickListener(this);
		layout_personname.setOnClickListener(this);
		layout_postcode.setOnClickListener(this);
		ed_address.setOnFocusChangeListener(this);
		ed_personname.setOnFocusChangeListener(this);
		ed_mobile.setOnFocusChangeListener(this);
		ed_postcode.setOnFocusChangeListener(this);
		
		// An area such as "11_1101_110101" gives three codes whose looked-up names are joined with
		// no separator; an area with fewer parts shows fewer names.
		pcd = addressInfo.getArea().split("_");
		StringBuffer sb=new StringBuffer(); 
		if(pcd.length>=1){
			sb.append(addressDao.GetProvince(pcd[0]));
		} 
		if(pcd.length>=2){
			sb.append(addressDao.GetCity(pcd[1]));
		} 
		if(pcd.length>=3){
			sb.append(addressDao.GetDistrict(pcd[2]));
		}
		tv_pcd.setText(sb.toString());
		tv_address.setText(addressInfo.getAddr());
		tv_personname.setText(addressInfo.getName());
		tv_mobile.setText(addressInfo.getPhone());
		tv_postcode.setText(addressInfo.getZipcode());
		tv_title.setText("管理收货地址");
		btn_ok.setText("保存");
		
		// Only "1" checks the box; the update sends the box back as "1" or "0".
		switchbutton_default.setChecked(addressInfo.getIsdefault().equals("1")? true : false);
	}
	/**
	 * 功能实现方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		case R.id.layout_btn_more:
			if (user == null || StringUtils.isEmpty(user.getUserID())) {
				Toast.makeText(this, "修改失败!", Toast.LENGTH_LONG).show();
			} else if (pcd.length < 3) {
				// A stored area with only a province, or a province and city, is picked again first.
				Toast.makeText(this, "请选择省市区！", Toast.LENGTH_SHORT).show();
			} else {
				// Commits a value still open in an editor, since its focus-loss handler has not
				// run yet and the task reads only the TextViews.
				getInputStr();
				udt = new UpdateDateTask();
				udt.execute(user);
			}
			break;
		// Row tap: hide the display, show the editor prefilled with the current value, focus it
		// and open the keyboard.
		case R.id.layout_address:
			layout_show_address.setVisibility(View.GONE);
			ed_address.setVisibility(View.VISIBLE);
			ed_address.setText(tv_address.getText().toString());
			ed_address.requestFocus();
			showEnterKey(ed_address, tv_address);
			break;
		// Making the outer layout focusable and focusing it takes focus from any open editor,
		// which makes onFocusChange close that editor.
		case R.id.layout_outside:
			layout_outside.setFocusable(true);
			layout_outside.setFocusableInTouchMode(true);
			layout_outside.requestFocus();
			break;
		case R.id.layout_et_pcd: 
			Intent intent = new Intent(this, AddressPCDActivity.class);
				// Sends "code:name", or "code:name:code:name" when a city code exists; the
				// district is never sent.
				intent.putExtra("addrInfo", pcd[0]+":"+addressDao.GetProvince(pcd[0])+(pcd.length>=2 ? ":"+pcd[1]+":"+addressDao.GetCity(pcd[1]) : ""));
			startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
			break;
		case R.id.layout_tel:
			layout_show_tel.setVisibility(View.GONE);
			ed_mobile.setVisibility(View.VISIBLE);
			ed_mobile.setText(tv_mobile.getText().toString());
			ed_mobile.requestFocus();
			showEnterKey(ed_mobile, tv_mobile);
			break;
		case R.id.layout_postcode:
			layout_show_postcode.setVisibility(View.GONE);
			ed_postcode.setVisibility(View.VISIBLE);
			ed_postcode.setText(tv_postcode.getText().toString());
			ed_postcode.requestFocus();
			showEnterKey(ed_postcode, tv_postcode);
			break;
		case R.id.layout_personname:
			layout_show_personname.setVisibility(View.GONE);
			ed_personname.setVisibility(View.VISIBLE);
			ed_personname.setText(tv_personname.getText().toString());
			ed_personname.requestFocus();
			showEnterKey(ed_personname, tv_personname);
			break;
			
		// Starts deletion with no confirmation; the task uses the user and addressInfo fields.
		case R.id.layout_btn_del: 
			ddt = new DeleteDateTask();
			ddt.execute(user);
			
		default:
			break;
		}
	}
	/**
	 * 编辑框内容赋值给Textview
	 */
	public void getInputStr() {
		// Only the focused editor is committed; an empty editor leaves the displayed value as it
		// was.
		if (ed_address.hasFocus()) {
			tv_address.setText(ed_address.getText().toString().equals("") ? tv_address.getText().toString() : ed_address.getText().toString());
		} else if (ed_mobile.hasFocus()) {
			tv_mobile.setText(ed_mobile.getText().toString().equals("") ? tv_mobile.getText().toString() : ed_mobile.getText().toString());
		} else if (ed_personname.hasFocus()) {
			tv_personname.setText(ed_personname.getText().toString().equals("") ? tv_personname.getText().toString() : ed_personname.getText().toString());
		} else if (ed_postcode.hasFocus()) {
			tv_postcode.setText(ed_postcode.getText().toString().equals("") ? tv_postcode.getText().toString() : ed_postcode.getText().toString());
		}
	}
	/**
	 * 编辑框失去焦点设置外控件可见
	 * @param v
	 * @param hasFocus
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each branch tests the editor's own hasFocus rather than the parameter; on focus loss the
		// editor is hidden, its text is copied only if non-empty so clearing a field never blanks
		// it, and the show layout returns.
		switch (v.getId()) {
		case R.id.ed_address:
			if (!ed_address.hasFocus()) {
				if(StringUtils.isNotEmpty(ed_address.getText().toString())){
					ed_address.setVisibility(View.GONE);
					tv_address.setText(ed_address.getText().toString());
				}else{
					ed_address.setVisibility(View.GONE);
				}
				layout_show_address.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ed_mobile:
			if (!ed_mobile.hasFocus()) {
				if(StringUtils.isNotEmpty(ed_mobile.getText().toString())){
					ed_mobile.setVisibility(View.GONE);
					tv_mobile.setText(ed_mobile.getText().toString());
				}else{
					ed_mobile.setVisibility(View.GONE);
				}
				layout_show_tel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ed_personname:
			if (!ed_personname.hasFocus()) {
				if(StringUtils.isNotEmpty(ed_personname.getText().toString())){
					ed_personname.setVisibility(View.GONE);
					tv_personname.setText(ed_personname.getText().toString());
				}else{
					ed_personname.setVisibility(View.GONE);
				}
				layout_show_personname.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ed_postcode:
			if (!ed_postcode.hasFocus()) {
				if(StringUtils.isNotEmpty(ed_postcode.getText().toString())){
					ed_postcode.setVisibility(View.GONE);
					tv_postcode.setText(ed_postcode.getText().toString());
				}else{
					ed_postcode.setVisibility(View.GONE);
				}
				layout_show_postcode.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * requestCode 请求标识码 resultCode 返回标识码
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 with data carries the picked region.
		if (resultCode == 0) {
		if(data!=null){
			// Codes sit at even positions and names at odd ones: "p:P:c:C:d:D" splits into six
			// parts and sets pcd to {p, c, d}.
			String msg = data.getStringExtra("addressInfo");
			if (msg.split(":").length >= 1) {
				pcd[0] = msg.split(":")[0];
			}
			if (msg.split(":").length >= 3) {
				// Arrays.copyOf pads with null, so a stored area that had only one or two codes
				// grows before the new code is written.
				if (pcd.length < 2) pcd = Arrays.copyOf(pcd, 2);
				pcd[1] = msg.split(":")[2];
			}
			if (msg.split(":").length >= 5) {
				if (pcd.length < 3) pcd = Arrays.copyOf(pcd, 3);
				pcd[2] = msg.split(":")[4];
			}
			// Names are shown only when the first code has at least six characters, and then parts
			// 1, 3 and 5 are read, so such a message must have six parts.
			if (msg.split(":")[0].length() >= 6) {
				tv_pcd.setText(msg.split(":")[1] + msg.split(":")[3]+ msg.split(":")[5]);
			}
		}
		}
		// Result code 1 from the picker closes this screen too.
		if (resultCode == 1) {
			application.finishActivity(this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
		
	}
	/**
	 * Each click on save or delete creates a new task and stores it here.
	 */
	DeleteDateTask ddt;
	UpdateDateTask udt;
	/**
	 * 输入监听
	 * @param edView //编辑框
	 * @param tvView //文本框
	 */
	private void showEnterKey(EditText edView, TextView tvView) {

		// 为编辑框设置 完成的action类型
		edView.setImeOptions(EditorInfo.IME_ACTION_DONE);

		// 打开软件盘
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		imm.showSoftInput(edView, InputMethodManager.SHOW_IMPLICIT);

		// 按回车键时隐藏编辑框并更新文本框
		edView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Enter hides the editor and copies its non-empty text; returning false lets the
				// key event go on to default handling. Each showEnterKey call replaces the
				// editor's previous listener.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {

					edView.setVisibility(View.GONE);
					tvView.setText(edView.getText().toString().equals("") ? tvView.getText().toString(): edView.getText().toString());

				}
				return false;
			}
		});

	}
	class UpdateDateTask extends AsyncTask<User, Integer, UserResult>{

		@Override
		protected UserResult doInBackground(User... params) {
			// All three codes must be numeric strings for Integer.parseInt.
			int pId = Integer.parseInt(pcd[0]);
			int cId = Integer.parseInt(pcd[1]);
			int aId = Integer.parseInt(pcd[2]);
			// Name, mobile, street address and postcode come from the TextViews; tel and id come
			// unchanged from addressInfo; the checkbox becomes "1" or "0".
			return ETFactory.Instance().CreateUser().UpdateAddress(
					params[0].getUserID(), tv_personname.getText()
					.toString(), addressInfo.getTel(), tv_mobile
					.getText().toString(), pId, cId, aId, tv_address
					.getText().toString(), tv_postcode.getText()
					.toString(), Integer.parseInt(addressInfo
					.getId()), switchbutton_default.isChecked()? "1":"0");
		}
		
		@Override
		protected void onPostExecute(UserResult result) {
			// The dialog is closed before any outcome is handled.
			dialog.cancel();
			if(result ==null){
				Toast.ToastMessage(AddressUpdateActivity.this, getResources().getString(R.string.str_error));
			}else{
			// Ret "0" shows the message, returns ET_ADD_ADDRESS_SUCCESS to the caller and closes;
			// "-1" shows the message and stays; any other ret shows nothing.
			if (result.getRet().equals("0")) {
				Toast.makeText(AddressUpdateActivity.this,
						result.getMsg(), Toast.LENGTH_SHORT).show();
				AddressUpdateActivity.this
						.setResult(EtuiConfig.ET_ADD_ADDRESS_SUCCESS);
				application.finishActivity(AddressUpdateActivity.this);
			} else if (result.getRet().equals("-1")) {
				Toast.makeText(AddressUpdateActivity.this,
						result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
		@Override
		protected void onPreExecute() {
		 // Runs on the UI thread before doInBackground, so the dialog covers the request.
		 dialog.show();
			super.onPreExecute();
		}
	}
	/**
	 * 
	 * <h6>删除数据</h6>
	 */
	class DeleteDateTask extends AsyncTask<User, Integer, UserResult>{

		@Override
		protected UserResult doInBackground(User... params) {
			// A missing login yields null, which onPostExecute turns into the generic error toast.
			if (user == null) return null;
			return ETFactory.Instance().CreateUser().DelAddress(user.getUserID(), Integer.parseInt(addressInfo
					.getId()));
		}
		
		@Override
		protected void onPostExecute(UserResult result) {
			dialog.cancel();
			if(result ==null){
				Toast.ToastMessage(AddressUpdateActivity.this, getResources().getString(R.string.str_error));
			}else{
			// Same outcome handling as the update task, with toasts shown through the application
			// context.
			if (result.getRet().equals("0")) {
				Toast.makeText(getApplicationContext(),
						result.getMsg(), Toast.LENGTH_SHORT).show();
				AddressUpdateActivity.this
						.setResult(EtuiConfig.ET_ADD_ADDRESS_SUCCESS);
				application.finishActivity(AddressUpdateActivity.this);
			} else if (result.getRet().equals("-1")) {
				Toast.makeText(getApplicationContext(),
						result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
		@Override
		protected void onPreExecute() {
		 dialog.show();
			super.onPreExecute();
		}
	}
}
