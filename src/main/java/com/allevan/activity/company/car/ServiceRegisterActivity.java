/*
 * Loads the catalogue of car service items, caches it in shared preferences keyed by a server-side
 * version, and shows it as check boxes grouped by service type. Checking a box records its integer
 * id in map under the item's type. The next button serialises map into a string and hands it, with
 * the car id received from the caller, to ServiceUserActivity. UpkeepLoad must finish before any
 * box exists, because its onPostExecute creates both the boxes and the map entries that
 * onCheckedChanged relies on. A result of ET_SERVICEREGISTER from the next screen closes this one
 * as well.
 */
package com.allevan.activity.company.car;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.CarVersionResult;
import com.allevan.entity.user.car.CarConfigInfo;
import com.allevan.entity.user.car.CarServerConfig;
import com.allevan.entity.user.car.CarServerConfigResult;
import com.allevan.enums.CarConfigEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.Cn2Spell;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 
 *  功能：登记关注项目
 *
 */
public class ServiceRegisterActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	LinearLayout layout_parent;
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	Button layout_btn_next;
	LayoutInflater inflater;
	MyApplication application;
	MyProgressDialog dialog;
	UpkeepLoad ut;
	String carId = "";

	/**
	 * Maps each service type string to the ids selected under it. A key is added for each type
	 * while the list is built, and it stays even after its list empties.
	 */
	HashMap<String, List<Integer>> map;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_service_register);
		carId = StringUtils.SafeString(getIntent().getStringExtra("etservicecarkey2014")); 
		InitView();
	}

	/**
	 * 
	 * 功能：初始化
	 * 
	 */
	private void InitView() {
		application = (MyApplication) getApplication();
		application.addActivity(this);
		map = new HashMap<String, List<Integer>>();
		inflater = LayoutInflater.from(this);
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_wait));
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		layout_btn_next = (Button)findViewById(R.id.layout_btn_ok);
		layout_parent = (LinearLayout)findViewById(R.id.layout_parent);
		layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		layout_btn_next.setText("下一步");
		layout_tv_title.setText("登记服务项目");
		layout_btn_back.setOnClickListener(this);
		layout_btn_next.setOnClickListener(this);
		ut = new UpkeepLoad();
		ut.execute();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String key = StringUtils.SafeString(buttonView.getTag(R.id.SERVICETYPE));
		// The plain tag holds the item id as an Integer. A result of -1 means the view carries no
		// usable id, and the change is ignored.
		int id  = StringUtils.SafeInt(buttonView.getTag(), -1);
		
		if (id >= 0) {
			 // Removing with the tag object calls List.remove(Object), so the id value is dropped
			 // rather than the element at that index.
			 if (isChecked) 
				 map.get(key).add(id);
			 else
				 map.get(key).remove(buttonView.getTag());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		case R.id.layout_btn_ok:
			Intent it = new Intent(this, ServiceUserActivity.class);
			String service = "";
			// Builds type:ids entries joined by semicolons. For example, map {"1"=[3, 5], "2"=[7]}
			// gives "1:3, 5;2:7", because List.toString separates ids with a comma and a space.
			// Types with an empty list are skipped, and HashMap iteration fixes no order between
			// types.
			if (map.size() > 0) {
				Iterator<String> iter = map.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					if (map.get(key).size() > 0)	{
						if (service.length() > 0) {
							service += ";";
						} 
						service += key + ":" + map.get(key).toString().replace("[", "").replace("]", "");
					}
				}
			}
			// With nothing selected, the user only sees a prompt and no screen is started.
			if (service.length() > 0) {
				it.putExtra("etserviceentirykey2014", service);
				it.putExtra("etservicecarkey2014", carId);
				startActivityForResult(it, EtuiConfig.ET_REQUEST_CODE);
			} else
				Toast.makeText(ServiceRegisterActivity.this, "请选择服务项目", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/**
	 * Orders configs by the collation key of the spelled-out type, which places items of equal
	 * type next to each other. The grouping loop in onPostExecute depends on that adjacency.
	 */
	Comparator<CarServerConfig> comparator = new Comparator<CarServerConfig>() {
		Collator collator = Collator.getInstance();
		@Override
		public int compare(CarServerConfig lhs, CarServerConfig rhs) {
			CollationKey key1 = collator.getCollationKey(Cn2Spell.converterToSpell(lhs.getType()));
			CollationKey key2 = collator.getCollationKey(Cn2Spell.converterToSpell(rhs.getType()));
			return key1.compareTo(key2);
		};
	};
	
	class UpkeepLoad extends AsyncTask<Void, Void, CarServerConfigResult>{

		@Override
		protected CarServerConfigResult doInBackground(Void... params) {
			CarConfigInfo cInfo = ConfigHelper.GetCarServices("etcarservicekey2014", 0, ServiceRegisterActivity.this);
			CarVersionResult cvr = ETFactory.Instance().CreateCarControl().GetVersion(CarConfigEnum.CarServer);
			if (cInfo == null)
				cInfo = new CarConfigInfo();
			CarServerConfigResult cfr = null;
			// The catalogue is fetched again only when no cached version exists or the cached
			// version differs from the server's. Otherwise cfr stays null and the cached JSON is
			// parsed at the end.
			if (cInfo.getVersion() == null || !cInfo.getVersion().equals(cvr.getVersion()))	{
				String json = ETFactory.Instance().CreateCarControl().GetServices();
				cInfo.setVersion(cvr.getVersion());
				cfr = JSON.parseObject(json, CarServerConfigResult.class);
				// A reply whose ret is not "0" is returned as is, so onPostExecute shows its
				// message, and it is not cached.
				if (cfr != null && !cfr.getRet().equals("0"))
					return cfr;
				else if (cfr != null) {
					cInfo.setJson(json);
					// Only a parsed, successful reply is stored, together with the new version, so
					// later visits with an unchanged version skip the download.
					ConfigHelper.SetSharePReferencesValue("etcarservicekey2014", ConfigHelper.SetServiceJson(cInfo.getVersion(), cInfo.getJson()), 0, ServiceRegisterActivity.this);
				}
			}
			return cfr != null ? cfr : JSON.parseObject(cInfo.getJson(), CarServerConfigResult.class);
		}
		
		@Override
		protected void onPostExecute(CarServerConfigResult result) {
			dialog.cancel();
			if (result == null)	{
				Toast.ToastMessage(ServiceRegisterActivity.this, getResources().getString(R.string.str_error));
			} else {
				if (result.getRet().equals("0")) {
					List<CarServerConfig> list = result.getList();
					if (list.size() > 0) {
						Collections.sort(list, comparator);
						LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.company_service_register_item_parent, null);
						
						layout_parent.addView(layout);
						
						for (int i = 0; i < list.size(); i++) {
							CarServerConfig c = list.get(i);
							// Type "1" gets the upkeep label and every other type gets the repair
							// label. The label becomes the heading of the current group layout.
							String type = c.getType().equals("1") ? "保养项目" : "维修项目";
							if (!map.containsKey(c.getType()))
								map.put(c.getType(), new ArrayList<Integer>());
							RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.company_service_register_item, null);
							layout.addView(rLayout);
							TextView tv_name_p = (TextView)layout.findViewById(R.id.tv_name);
							tv_name_p.setText("登记" + type);
							TextView tv_name = (TextView)rLayout.findViewById(R.id.tv_name);
							CheckBox chk_project = (CheckBox)rLayout.findViewById(R.id.chk_project);
							TextView tv_line = (TextView)rLayout.findViewById(R.id.tv_line);
							// 类型分组的最后一项：开启新分组并隐藏分隔线
							if (i < list.size() - 1 && !c.getType().equals(list.get(i + 1).getType()) || i == (list.size() - 1)) {
								if (i < list.size() - 1)	{
									layout = (LinearLayout) inflater.inflate(R.layout.company_service_register_item_parent, null);
									layout_parent.addView(layout);
								}
								tv_line.setVisibility(View.GONE);
							}
							
							tv_name.setText(c.getProjectname());
							chk_project.setTag(R.id.SERVICETYPE, c.getType());
							// Integer.parseInt needs a numeric id string; this Integer is the
							// value onCheckedChanged later reads back.
							chk_project.setTag(Integer.parseInt(c.getId()));
							chk_project.setOnCheckedChangeListener(ServiceRegisterActivity.this);
						}
					}
				} else	{
					Toast.makeText(ServiceRegisterActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
		
		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The next screen reports ET_SERVICEREGISTER once registration is done. This screen then
		// repeats that code to its own caller and closes.
		if (requestCode == EtuiConfig.ET_REQUEST_CODE && resultCode == EtuiConfig.ET_SERVICEREGISTER) {
			setResult(EtuiConfig.ET_SERVICEREGISTER);
			application.finishActivity(this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling with true makes AsyncTask skip onPostExecute. Cancelling the dialog keeps it
		// from outliving the window.
		if (ut != null)
			ut.cancel(true);
		if (dialog != null)
			dialog.cancel();
		super.onDestroy();
	}
}
