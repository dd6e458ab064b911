/*
 * Shows the logged-in user's saved delivery addresses as a list and hands the tapped one back to
 * the calling screen. onCreate sets the layout and calls InitControlsAndBind, which reads the
 * stored user, takes a preselected address id from the starting intent and starts NewsTask.
 * NewsTask fetches the list on a background thread and inflates one row per address, showing a
 * check only on the row whose id matches addressID. Tapping a row returns that AddressInfo with
 * ET_CHOICE_ADDRESS_SUCCESS. NoFreshTask instead returns the entry with the largest numeric id,
 * and a successful add from the add screen also closes this one.
 */
package com.allevan.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.AddressInfo;
import com.allevan.entity.user.AddressListResult;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 选择收货地址（展示已有地址）
 * 
 */
public class OrderAddressActivity extends RightMenuBaseActivity implements
		View.OnClickListener {

	/**
	 * app application
	 */
	MyApplication application;
	/**
	 * 加载时的loading
	 */
	MyProgressDialog dialog;
	/**
	 * 加载地址数据Task
	 */
	NewsTask nt;
	/**
	 * 返回按钮
	 */
	ImageButton btnBack;
	/**
	 * 视图 显示title的TextView
	 */
	TextView layout_tv_title;
	/**
	 * 添加按钮
	 */
	Button btnAdd;
	/**
	 * 层布局
	 */
	LayoutInflater layoutInflater;
	/**
	 * app user 信息
	 */
	User user;
	/**
	 * 当前选中的地址ID
	 */
	String addressID;
	/**
	 * 显示收货地址列表
	 */
	LinearLayout layout_content;
	/**
	 * Holds the address being returned; it is set by a row tap in onClick or by NoFreshTask, then
	 * put into the result intent.
	 */
	AddressInfo addData = new AddressInfo();
	NoFreshTask nft;
	boolean isDel = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_address_layout);
		System.gc();
		InitView();
		InitControlsAndBind();
	}

	/**
	 * 初始化控件并绑定事件
	 */
	private void InitControlsAndBind() {
		this.application = (MyApplication) this.getApplication();
		this.user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0, this);
		// Without a stored user there is no id to fetch addresses for, so the login screen is
		// opened and no views are bound and no task is started.
		if (this.user == null)
			IntentUtil.ShowLogin(this);
		else {
			// May be null when the caller passes no id; NewsTask then replaces it with "0" before
			// comparing ids.
			this.addressID = this.getIntent().getStringExtra(
					"etaddressidkey2014");
			this.layout_content = (LinearLayout) this
					.findViewById(R.id.layout_content);
			this.btnBack = (ImageButton) this.findViewById(R.id.layout_btn_back);
			this.btnAdd = (Button) this.findViewById(R.id.layout_btn_add);
			this.layout_tv_title = (TextView) this
					.findViewById(R.id.layout_tv_title);
			this.layout_tv_title.setText("选择收货地址");
			this.btnBack.setOnClickListener(this);
			this.btnAdd.setOnClickListener(this);
			this.dialog = new MyProgressDialog(this, this.getResources()
					.getString(R.string.str_loading));
			// Kept in a field so onDestroy can cancel the load if the screen is torn down first.
			this.nt = new NewsTask();
			this.nt.execute(this.user);
		}
	}

	/**
	 * 异步操作加载地址信息
	 */
	class NewsTask extends AsyncTask<User, Integer, AddressListResult> {

		@Override
		protected AddressListResult doInBackground(User... params) {
			// params[0] is the user passed to execute in InitControlsAndBind; a null return is
			// reported as a generic error toast in onPostExecute.
			return ETFactory.Instance().CreateUser()
					.GetAddressList(params[0].getUserID());
		}

		@Override
		protected void onPostExecute(AddressListResult result) {
			super.onPostExecute(result);
			// The dialog shown in onPreExecute is closed before either outcome is handled.
			OrderAddressActivity.this.dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(OrderAddressActivity.this,
						OrderAddressActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				// A result whose list is null or empty leaves the content area as it was and shows
				// no message.
				if (result != null && result.getAddrlist() != null
						&& result.getAddrlist().size() != 0) {
					if (StringUtils.isEmpty(addressID)) {
						// Substituting "0" keeps the equals comparison below away from a null id;
						// with it, only an address whose id is exactly "0" would be checked.
						addressID = "0";
					}
					System.out.println("数据加载完成!");
					// Clearing first stops a repeated load from stacking a second copy of every
					// row.
					OrderAddressActivity.this.layout_content.removeAllViews();
					OrderAddressActivity.this.layoutInflater = LayoutInflater
							.from(OrderAddressActivity.this);
					for (AddressInfo data : result.getAddrlist()) {
						RelativeLayout convertView = (RelativeLayout) OrderAddressActivity.this.layoutInflater
								.inflate(R.layout.usercenter_address_item, null);
						RelativeLayout layout = (RelativeLayout) convertView
								.findViewById(R.id.layout_address_item);
						final TextView tvName = (TextView) convertView
								.findViewById(R.id.item_tv_name);
						final TextView tvAddr = (TextView) convertView
								.findViewById(R.id.item_tv_addr);
						ImageView item_arrows = (ImageView) convertView
								.findViewById(R.id.item_arrows);
						final ImageView tvCheck = (ImageView) convertView
								.findViewById(R.id.item_check);
						// The address id is stored on the check icon, the row and the outer view,
						// and the AddressInfo itself on the row under ET_OBJ, which onClick reads
						// back when the row is tapped.
						tvCheck.setTag(R.id.ET_ADDRESS_ID, data.getId());
						layout.setTag(R.id.ET_ADDRESS_ID, data.getId());
						layout.setTag(R.id.ET_OBJ, data);
						tvCheck.setTag(R.id.ET_ADDRESS_ID, data.getId());
						layout.setOnClickListener(OrderAddressActivity.this);
						tvCheck.setOnClickListener(OrderAddressActivity.this);
						// Arrow and check start hidden; only the row matching addressID has its
						// check shown below.
						item_arrows.setVisibility(View.GONE);
						tvCheck.setVisibility(View.GONE);
						// The displayed address is the region text from GetWholeAddress(area)
						// followed directly by the street text, with no separator: region "AB" and
						// street "C" display as "ABC".
						tvAddr.setText(String.format(
								"%s%s",
								ETFactory
										.Instance()
										.CreateAddress(
												OrderAddressActivity.this)
										.GetWholeAddress(data.getArea()),
								data.getAddr()));
						tvName.setText(data.getName());
						if (data.getId().equals(addressID)) {
							tvCheck.setVisibility(View.VISIBLE);
						}
						convertView.setTag(R.id.ET_OBJ, data);
						convertView.setTag(R.id.ET_ADDRESS_ID, data.getId());
						OrderAddressActivity.this.layout_content
								.addView(convertView);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			OrderAddressActivity.this.dialog.show();
			super.onPreExecute();
		}
	}

	/**
	 * 加载地址并返回ID最大的地址
	 */
	class NoFreshTask extends AsyncTask<User, Integer, AddressListResult> {

		@Override
		protected AddressListResult doInBackground(User... params) {
			return ETFactory.Instance().CreateUser()
					.GetAddressList(params[0].getUserID());
		}

		@Override
		protected void onPostExecute(AddressListResult result) {
			super.onPostExecute(result);
			OrderAddressActivity.this.dialog.cancel();
			// On a null result or an empty list the dialog is closed and the screen stays open
			// with no result set.
			if (result != null && result.getAddrlist() != null
					&& result.getAddrlist().size() != 0) {
				if (result.getAddrlist().size() > 0) {
					addData = result.getAddrlist().get(0);
					// Linear scan keeping the entry with the largest id compared as integers: ids
					// "3", "12", "7" select "12", where a string comparison would pick "7". Every
					// id must parse as an int or parseInt throws.
					for (int i = 1; i < result.getAddrlist().size(); i++) {
						if (Integer.parseInt(addData.getId()) < Integer
								.parseInt(result.getAddrlist().get(i).getId())) {
							addData = result.getAddrlist().get(i);
						}
					}
					Intent intent = new Intent();
					// The extra key that brought the preselected id in as a string carries the
					// whole AddressInfo back out.
					intent.putExtra("etaddressidkey2014", addData);
					OrderAddressActivity.this.setResult(
							EtuiConfig.ET_CHOICE_ADDRESS_SUCCESS, intent);
					DoBack();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			OrderAddressActivity.this.dialog.show();
			super.onPreExecute();
		}
	}

	private void DoBack() {
		finishActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.layout_btn_add:
			// Opens the add-address screen; its outcome arrives in onActivityResult.
			IntentUtil.ShowAddressAdd(this, true);
			break;
		case R.id.layout_address_item:
			// Reads back the AddressInfo that NewsTask stored on the row under ET_OBJ.
			addData = (AddressInfo) v.getTag(R.id.ET_OBJ);
			Intent intent = new Intent();

			intent.putExtra("etaddressidkey2014", addData);
			// The result must be set before finish so the caller receives the chosen address.
			this.setResult(EtuiConfig.ET_CHOICE_ADDRESS_SUCCESS, intent);
			this.finish();
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful add, this screen reports ET_CHOICE_ADDRESS_SUCCESS without an intent,
		// so the caller receives no AddressInfo in this case.
		if (resultCode == EtuiConfig.ET_ADD_ADDRESS_SUCCESS) {
			setResult(EtuiConfig.ET_CHOICE_ADDRESS_SUCCESS);
			this.finishActivity();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the rows are not
		// rebuilt after teardown; the dialog is dismissed here instead.
		if (nt != null)
			nt.cancel(true);
		if (dialog != null)
			dialog.cancel();
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
