/*
 * Lets the user pick a province, then a city, then a district from a local SQLite database, and
 * hands the choice back to the calling screen. Each level is loaded by initProvince, initCity or
 * initDistrict, which query the database and show one inflated row per entry, tagging each row
 * with "code:name". onClick splits that tag, stores the pieces in selectedParts and moves to the
 * next level. Breadcrumbs in layout_content_top jump back to the province or city list. Picking a
 * district returns all parts joined with ":" under result code 0; backing out returns code 1 only
 * when the screen was opened with isAdd.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allevan.entity.user.AddressItem;
import com.allevan.entity.user.User;
import com.allevan.utils.AppUtil;
import com.allevan.utils.DBManager;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：返回地址省市区信息
 */
public class AddressPCDActivity extends Activity implements OnClickListener,
		OnItemClickListener {

	private SQLiteDatabase db;
	private DBManager dbm;
	LinearLayout linearLayout,layout_content_top;
	ScrollView scrollView;
	private LayoutInflater inflater;
	private AddressItem provinceItem,cityItem;
	private MyApplication application;

	User user;
	/**
	 * Slots hold, in order, province code, province name, city code, city name, district code and
	 * district name; a slot never filled is appended as the text null when the result is joined.
	 */
	String[] selectedParts = new String[6];
	int addressID;
	private boolean isAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.usercenter_address_add_new_pcd);
		System.gc();
		application = (MyApplication)getApplication();
		application.addActivity(this);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		// isAdd decides whether leaving without a pick sets result code 1 (DoBack and onKeyDown).
		isAdd = getIntent().getBooleanExtra("isAdd", false);
		((TextView) findViewById(R.id.layout_tv_title)).setText("新增收货地址");
		scrollView = (ScrollView) findViewById(R.id.layout_scrollview);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		linearLayout = (LinearLayout) findViewById(R.id.layout_content);
		layout_content_top = (LinearLayout) findViewById(R.id.layout_content_top);
		inflater = LayoutInflater.from(this);
		Intent intentOld = getIntent();
		// A prefilled "provinceCode:provinceName:cityCode:cityName" skips straight to the district
		// list. For example "p1:P:c1:C" fills slots 0 to 3 and both items; a shorter string leaves
		// the later fields unset.
		if (intentOld.getStringExtra("addrInfo") != null) {
			String[] parts = intentOld.getStringExtra("addrInfo").split(":");
			provinceItem = new AddressItem();
			cityItem = new AddressItem();
			if(parts.length >= 1){
				provinceItem.setPcode(parts[0]);
				selectedParts[0] = parts[0];
			}
			if(parts.length >= 2){
				provinceItem.setName(parts[1]);
				selectedParts[1] = parts[1];
			}
			if(parts.length >= 3){
				cityItem.setPcode(parts[2]);
				selectedParts[2] = parts[2];
			}
			if(parts.length >= 4){
				cityItem.setName(parts[3]);
				selectedParts[3] = parts[3];
			}
			// provinceItem is non-null here, so both the province and city breadcrumbs are shown
			// above the districts.
			initDistrict(provinceItem, cityItem);
		}
		else {
			initProvince();
		}
	}

	/**
	 * Same result rule as the back key in onKeyDown: code 1 only for the isAdd case, otherwise no
	 * result is set before finishing.
	 */
	private void DoBack() {
		if (isAdd) {
			Intent intent = new Intent(this, AddressAddActivity.class);
			setResult(1, intent);
		}
		application.finishActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		// A province row was tapped; its tag "code:name" fills slots 0 and 1 and becomes the
		// provinceItem that initCity queries by and shows as a breadcrumb.
		case R.id.layout_sp:
			String[] provinceParts = StringUtils.SafeString(v
					.getTag(R.id.ET_ADDRESS_SPINNER_CODE)).split(":");
			if(provinceParts.length >= 1){
				selectedParts[0] = provinceParts[0];
			}
			if(provinceParts.length >= 2){
				selectedParts[1] = provinceParts[1];
			}
			String[] provinceItemParts = StringUtils.SafeString(v
					.getTag(R.id.ET_ADDRESS_SPINNER_CODE)).split(":");
			provinceItem = new AddressItem();
			if(provinceItemParts.length >= 1){
				provinceItem.setPcode(provinceItemParts[0]);
			}
			if(provinceItemParts.length >= 2){
				provinceItem.setName(provinceItemParts[1]);
			}
			initCity(provinceItem);
			// Scroll back to the top so the newly built list starts from its first row.
			scrollView.scrollTo(0, 0);
			break;
		case R.id.layout_p:
			String[] cityParts = StringUtils.SafeString(v.getTag(R.id.ET_ADDRESS_SPINNER_CODE)).split(":");
			if(cityParts.length >= 1){
				selectedParts[2] = cityParts[0];
			}
			if(cityParts.length >= 2){
				selectedParts[3] = cityParts[1];
			}
			String[] cityItemParts = StringUtils.SafeString(v.getTag(R.id.ET_ADDRESS_SPINNER_CODE)).split(":");
			cityItem = new AddressItem();
			if(cityItemParts.length >= 1){
				cityItem.setPcode(cityItemParts[0]);
			}
			if(cityItemParts.length >= 2){
				cityItem.setName(cityItemParts[1]);
			}
			// Passing null skips the province breadcrumb, since initCity already added it to
			// layout_content_top.
			initDistrict(null, cityItem);
			scrollView.scrollTo(0, 0);
			break;
		case R.id.layout_d:
			String[] districtParts = StringUtils.SafeString(v.getTag(R.id.ET_ADDRESS_SPINNER_CODE)).split(":");
			if(districtParts.length >= 1){
				selectedParts[4] = districtParts[0];
			}
			if(districtParts.length >= 2){
				selectedParts[5] = districtParts[1];
			}
			// Each slot is followed by ":", so a full pick gives e.g. "p1:P:c1:C:d1:D:" with a
			// trailing colon; addressInfo is built once here because the activity finishes right
			// after.
			for (String string : selectedParts) {
				addressInfo+=string+":";
			}
			Intent resultIntent = new Intent(AddressPCDActivity.this, AddressAddActivity.class);
			resultIntent.putExtra("addressInfo", addressInfo);
			System.out.println(addressInfo+"==========================================");
			// Result code 0 marks a completed pick and carries the joined string under
			// "addressInfo".
			setResult(0, resultIntent);
			application.finishActivity(this);
			break;
		case R.id.layout_cp:
			// The province breadcrumb clears every breadcrumb and restarts at the province list;
			// selectedParts keep their old values until new taps overwrite them.
			layout_content_top.removeAllViews();
			initProvince();
			break;
		case R.id.layout_cc:
			// The city breadcrumb clears the breadcrumbs and rebuilds the city list for the
			// current provinceItem, which re-adds the province breadcrumb.
			layout_content_top.removeAllViews();
			initCity(provinceItem);
			break;
		default:
			break;
		}
	}

	/**
	 * Accumulates the joined selection in the layout_d branch of onClick; it starts empty and is
	 * not reset.
	 */
	private String addressInfo = "";

	public void initProvince() {
		// Each load opens its own DBManager and closes it after the query, before any views are
		// built.
		dbm = new DBManager(this);
		dbm.openDatabase();
		db = dbm.getDatabase();
		List<AddressItem> list = new ArrayList<AddressItem>();
		linearLayout.removeAllViews();
		Cursor cursor = null;
		try {
			String sql = "select * from province";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				String code = cursor.getString(cursor.getColumnIndex("code"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				// Garbled names are re-decoded from the raw column bytes as GBK
				if (AppUtil.isMessyCode(name)) {
					// Reads column index 2 by position rather than through getColumnIndex, so the
					// re-decoding expects name to be the third column of the table.
					byte[] bytes = cursor.getBlob(2);
					name = new String(bytes, "GBK");
				}
				AddressItem addressItem = new AddressItem();
				addressItem.setName(name);
				addressItem.setPcode(code);
				list.add(addressItem);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		dbm.closeDatabase();
		db.close();
		// onClick splits the tag on ":", so a name that contains ":" keeps only its text up to
		// that colon.
		for (AddressItem addressItem : list) {
			LinearLayout viewGroup = (LinearLayout) inflater.inflate(
					R.layout.usercenter_address_add_new_provide, null, false);
			LinearLayout select = (LinearLayout) viewGroup
					.findViewById(R.id.layout_sp);
			TextView text = (TextView) viewGroup
					.findViewById(R.id.item_address_spinner);
			text.setText(addressItem.getName());
			linearLayout.addView(viewGroup);
			select.setOnClickListener(this);
			select.setTag(R.id.ET_ADDRESS_SPINNER_CODE, addressItem.getPcode()+":"+addressItem.getName());
		}
	}

	public void initCity(AddressItem province) {
		dbm = new DBManager(this);
		dbm.openDatabase();
		db = dbm.getDatabase();
		List<AddressItem> list = new ArrayList<AddressItem>();
		linearLayout.removeAllViews();
		// layout_content_top is not cleared here; callers clear it first (layout_cc), or it is
		// still empty when coming from the province list.
		addTopProvide(province);
		Log.i("AddressPCDActivity",
				"initCity list.size() is " + list.size() + " a.getPcode() is "
						+ province.getPcode());
		Cursor cursor = null;
		try {
			// Cities are matched by their pcode column against the province's code, which setPcode
			// stored from the province's code column.
			String sql = "select * from city where pcode=?";
			cursor = db.rawQuery(sql, new String[] { province.getPcode() });
			while (cursor.moveToNext()) {
				String code = cursor.getString(cursor.getColumnIndex("code"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				if (AppUtil.isMessyCode(name)) {
					byte[] bytes = cursor.getBlob(2);
					name = new String(bytes, "GBK");
				}
				AddressItem addressItem = new AddressItem();
				addressItem.setName(name);
				addressItem.setPcode(code);
				list.add(addressItem);
			}
		} catch (Exception e) {
			Log.e("AddressPCDActivity", "initCity query failed", e);
			// On failure an error toast is shown, but the rows read before the error are still
			// shown below.
			Toast.ToastMessage(this, getResources().getString(R.string.str_error));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		dbm.closeDatabase();
		db.close();
		for (AddressItem addressItem : list) {
			LinearLayout viewGroup = (LinearLayout) inflater.inflate(
					R.layout.usercenter_address_add_new_city, null, false);
			TextView text = (TextView) viewGroup.findViewById(R.id.tv_p);
			LinearLayout select = (LinearLayout) viewGroup
					.findViewById(R.id.layout_p);
			text.setText(addressItem.getName());
			linearLayout.addView(viewGroup);
			select.setOnClickListener(this);
			select.setTag(R.id.ET_ADDRESS_SPINNER_CODE, addressItem.getPcode()+":"+addressItem.getName());
		}

	}

	/**
	 * province is null when coming from a tapped city row and non-null for the prefilled entry
	 * from InitControlsAndBind.
	 */
	public void initDistrict(AddressItem province ,AddressItem city) {
		dbm = new DBManager(this);
		dbm.openDatabase();
		db = dbm.getDatabase();
		linearLayout.removeAllViews();
		List<AddressItem> list = new ArrayList<AddressItem>();
		if (province != null) {
			addTopProvide(province);
		}
		// The city breadcrumb is always added, so city must not be null.
		addTopCity(city);
		Cursor cursor = null;
		try {
			String sql = "select * from district where pcode=?";
			// Districts are matched by pcode against the city's code, in the same way cities are
			// matched to provinces.
			cursor = db.rawQuery(sql, new String[] { city.getPcode() });
			while (cursor.moveToNext()) {
				String code = cursor.getString(cursor.getColumnIndex("code"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				if (AppUtil.isMessyCode(name)) {
					byte[] bytes = cursor.getBlob(2);
					name = new String(bytes, "GBK");
				}
				AddressItem addressItem = new AddressItem();
				addressItem.setName(name);
				addressItem.setPcode(code);
				list.add(addressItem);
			}
		} catch (Exception e) {
			Log.e("AddressPCDActivity", "initDistrict query failed", e);
			Toast.ToastMessage(this, getResources().getString(R.string.str_error));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		dbm.closeDatabase();
		db.close();
		for (AddressItem addressItem : list) {
			LinearLayout viewGroup = (LinearLayout) inflater.inflate(
					R.layout.usercenter_address_add_new_district, null, false);
			TextView text = (TextView) viewGroup.findViewById(R.id.tv_d);
			LinearLayout select = (LinearLayout) viewGroup
					.findViewById(R.id.layout_d);
			text.setText(addressItem.getName());
			linearLayout.addView(viewGroup);
			select.setOnClickListener(this);
			select.setTag(R.id.ET_ADDRESS_SPINNER_CODE, addressItem.getPcode()+":"+addressItem.getName());
		}
	}

	/**
	 * Appends a breadcrumb whose layout_cp click is handled in onClick by returning to the
	 * province list.
	 */
	private void addTopProvide(AddressItem province) {
		LinearLayout provinceCrumb = (LinearLayout) inflater.inflate(
				R.layout.usercenter_address_item_checkp, null, false);
		LinearLayout layout_cp = (LinearLayout) provinceCrumb.findViewById(R.id.layout_cp);
		TextView provinceName = (TextView) provinceCrumb.findViewById(R.id.tv_c);
		provinceName.setText(province.getName());
		layout_content_top.addView(provinceCrumb);
		layout_cp.setOnClickListener(this);
	}

	/**
	 * Appends a breadcrumb whose layout_cc click is handled in onClick by returning to the city
	 * list of provinceItem.
	 */
	private void addTopCity(AddressItem city) {
		LinearLayout cityCrumb = (LinearLayout) inflater.inflate(
				R.layout.usercenter_address_item_checkc, null, false);
		LinearLayout layout_cc = (LinearLayout) cityCrumb.findViewById(R.id.layout_cc);
		TextView cityName = (TextView) cityCrumb.findViewById(R.id.tv_c);
		cityName.setText(city.getName());
		layout_content_top.addView(cityCrumb);
		layout_cc.setOnClickListener(this);
	}

	class NewsTask extends AsyncTask<Void, Integer, String> {
		@Override
		protected String doInBackground(Void... params) {
			initProvince();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("数据加载完成!");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(this,
				StringUtils.SafeString(view.getTag(R.id.ET_ADDRESS_SPINNER_CODE)),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors DoBack: only the isAdd case sets result code 1 before the activity is finished,
		// then the key event goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isAdd) {
				Intent intent = new Intent(this, AddressAddActivity.class);
				setResult(1, intent);
			}
			application.finishActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
