/*
 * Walks the user through choosing a car step by step: series, then year, then displacement, with a
 * separate car-type list mode. The field flag holds the current level. Clicking an item records
 * its name and id, moves flag on, and loads the child items with GetCarModelsByParentID;
 * onPostExecute then uses flag to decide whether to show them or cache them. The choices go back
 * to the caller through setResult: Getresulet sends the brand, series, year and displacement, and
 * level 4 sends carType and carTypeId. At levels 3 and 4 a footer row labelled 其他 opens
 * AddCarOtherDialog, and its custom value comes back in onActivityResult with id "-1". The
 * car-type list passes between screens through the static CarAddActivity.carTypeList.
 */
package com.allevan.activity.company.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.dialog.AddCarOtherDialog;
import com.allevan.entity.user.car.CarModel;
import com.allevan.entity.user.car.CarModelResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

import java.util.List;

/**
 * 显示品牌、系列、车型
 */
public class CarSeriesActivity extends Activity implements OnClickListener {
	// 接受品牌列表传递过来的数据
	private static final String EXTRA_ID = "id";
	/**
	 * These extra keys are written by actionLaunch and read back in onCreate.
	 */
	private static final String EXTRA_BRAND = "name";
	/**
	 * These hold the names chosen at each level; Getresulet packs them into the result.
	 */
	private String brand,seri, type,outVolume ;

	private ListView mCarLit;

	private BaseAdapter adapter;
	private MyProgressDialog dialog;
	private TextView tv_title;
	private MyApplication application;
	private ImageButton layout_btn_back;

	//标志位：1显示系列，2显示年份，3显示排量，4显示车型
	private int flag =1;
	/**
	 * These hold the ids chosen at each level and go back with the names; "-1" marks a value the
	 * user typed through the 其他 footer.
	 */
	private String BrandID, SeriesID, ModelsID, OutVolumeID;
	/**
	 * The year list is kept so that stepping back from level 3 can show it again without reloading
	 * it.
	 */
	List<CarModel> carModel_Year ;
	/**
	 * The footer view is kept in this field so that setAdapter can later remove the same instance.
	 */
	LinearLayout layout;
	LayoutInflater layoutInflater;




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_series_layout);

		application = (MyApplication) getApplication();
		application.addActivity(this);
		mCarLit = (ListView) findViewById(R.id.car_list);
		tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));

		Intent intent = getIntent();
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		if (action != null) {
			// The extras are read only when the action matches the one actionLaunch sets;
			// otherwise BrandID and brand stay null.
			if (action.equals("com.allevan.activity.company.car.CarTypeActivity")) {
				BrandID = extras.getString(EXTRA_ID);
				brand = extras.getString(EXTRA_BRAND);

			}
		} else {
			Log.i("TAG", "");
		}
		// With isShowType, the screen opens straight at level 4 using the cached type list.
		// Otherwise the cache is cleared so that an old type list cannot be reused after a new
		// selection.
		if(getIntent().getBooleanExtra("isShowType", false) ){
			flag=4;
			tv_title.setText("选择车型");
			setAdapter(CarAddActivity.carTypeList);
		}
		else{
				CarAddActivity.carTypeList=null;
				tv_title.setText("选择系列");
				SeriesTask();
		}

		mCarLit.setOnItemClickListener(new CityListOnItemClick());
		layout_btn_back.setOnClickListener(this);
	}

	
	/**
	 * 填充数据 并设置 adapter 
	 * @param list
	 */
	private void setAdapter(List<CarModel> list){

		 // The footer is added only when flag is 3 or 4 and no footer is present yet. In every
		 // other case an existing footer is removed, for example when DoBack returns from level 3
		 // to level 2.
		 if((flag==3||flag==4)&& mCarLit.getFooterViewsCount()<=0 ){
			 layoutInflater = LayoutInflater.from(this);
			layout = (LinearLayout) layoutInflater.inflate(R.layout.car_item, null);
			layout.findViewById(R.id.image_view).setVisibility(View.GONE);
			TextView tv = (TextView) layout.findViewById(R.id.name);
			tv.setText("其他");
			mCarLit.addFooterView(layout);
			
		}else if(mCarLit.getFooterViewsCount()>0){
			mCarLit.removeFooterView(layout);
		}
		System.out.println("setAdapter"+" list ！= null");
		// Each call builds a new adapter, so the list shows exactly the list passed in, and a null
		// list counts as empty.
		adapter = new ListAdapter(this, list);
		mCarLit.setAdapter(adapter);
	}
	
	/**
	 *  初始系列信息
	 */
	private void SeriesTask() {
		// The series level is filled from the list held by the application object, with no server
		// call.
		setAdapter(application.getSelectModel());
	}

	/**
	 * Request code 1 and this action string are what onCreate checks to read the brand extras.
	 */
	public static void actionLaunch(Context context, String id, String brand) {
		Intent i = new Intent(context, CarSeriesActivity.class);
		i.setAction("com.allevan.activity.company.car.CarTypeActivity");
		i.putExtra(EXTRA_ID, id);
		i.putExtra(EXTRA_BRAND, brand);
		((Activity) context).startActivityForResult(i, 1);
	}

	/**
	 * 传递数据 用，
	 */
	public void Getresulet() {
		// The "type" key carries brand and series joined by a space, for example brand "A" and
		// series "B" give "A B". The "series" key carries the chosen year name.
		Intent data = new Intent();
		String result=brand+" "+seri;
		Bundle bundle = new Bundle();
		bundle.putString("type", result);
		bundle.putString("series", type);
		bundle.putString("out", outVolume);
		bundle.putString("BrandID", BrandID);
		bundle.putString("SeriesID", SeriesID);
		bundle.putString("ModelsID", ModelsID);
		bundle.putString("OutVolumeID", OutVolumeID);
		data.putExtras(bundle);
		setResult(Activity.RESULT_OK, data);
		System.out.println("=======汽车类型========="+result+type+outVolume);
		application.finishActivity();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layout_btn_back:
			DoBack();
			break;
		}
	}
	
	/**
	 * Back is consumed and steps up one level instead of leaving directly. Other keys go to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 手机返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void DoBack(){
		// Levels 2 and 3 step back one level and redisplay the previous list; levels 1 and 4 close
		// the screen.
		switch (flag) {
		case 1:
			application.finishActivity();
			break;
		case 2:
			flag=1;
			tv_title.setText("选择系列");
			SeriesTask();
			break;
		case 3:
			flag=2;
			tv_title.setText("选择年份");
			setAdapter(carModel_Year);
			break;

		case 4:
			application.finishActivity();
			break;
		
		}
	}
	//接收返回其他车型
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
			case RESULT_OK:
				// Request 1 comes from the displacement footer. The typed value gets id "-1" and
				// takes the same return path as a value picked from the list.
				if (requestCode == 1) {
					System.out.println("添加其他排量 返回结果 " + data.getStringExtra("outV"));
					outVolume = data.getStringExtra("outV");
					OutVolumeID ="-1";
					Getresulet();
				}
				// Request 2 comes from the car-type footer. The typed type goes back on the
				// launching intent with id "-1".
				if (requestCode == 2) {
					System.out.println("添加其他车型 返回结果 " + data.getStringExtra("carType"));
					Intent intent= getIntent();
					intent.putExtra("carType", data.getStringExtra("carType"));
					intent.putExtra("carTypeId", "-1");
					setResult(RESULT_OK, intent);
					application.finishActivity();
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// ListADAPTER
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<CarModel> list;

		public ListAdapter(Context ctx, List<CarModel> list) {
			this.inflater = LayoutInflater.from(ctx);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				
				convertView = inflater.inflate(R.layout.car_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.image_view = (NetImageView) convertView.findViewById(R.id.image_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CarModel model = list.get(position);
			holder.name.setText(model.getName());
			// The image is hidden on every row, including reused rows.
			holder.image_view.setVisibility(View.GONE);

			return convertView;
		}

		private class ViewHolder {
			TextView name;
			NetImageView image_view;
		}
	}

	class CityListOnItemClick implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// The item is read through the list's own adapter, which also covers the footer row.
			// The footer's item is null, and the footer branches never use it.
			CarModel model = (CarModel) mCarLit.getAdapter().getItem(pos);
			switch (flag) {

			case 1:// 点击系列 得到系列、显示年份
				seri = model.getName();
				SeriesID=model.getId();
				flag = 2;
				tv_title.setText("选择年份");
				// flag is already 2 when the result arrives, so onPostExecute both shows the years
				// and saves them in carModel_Year.
				new GetCarModelsByParentID(model.getId()).execute();
				break;
			case 2:// 点击年份 得到年款、显示排量
				type = model.getName();
				ModelsID=model.getId();
				flag = 3;
				tv_title.setText("选择排量");
				new GetCarModelsByParentID(model.getId()).execute();
				break;
			case 3:
				// flag becomes 4 before the load starts, so onPostExecute stores its result in
				// CarAddActivity.carTypeList instead of showing it.
				// The footer sits right after the last data row, so its position equals
				// adapter.getCount().
				if (pos == adapter.getCount()) {
					Intent intent=new Intent(CarSeriesActivity.this,AddCarOtherDialog.class);
					intent.putExtra("title", "添加其他排量：");
					startActivityForResult(intent, 1);
				}else {
					flag=4;
					outVolume = model.getName();
					OutVolumeID=model.getId();
					new GetCarModelsByParentID(model.getId()).execute();
					// The result is returned at once while the type load keeps running; that load
					// only fills CarAddActivity.carTypeList.
					Getresulet();
				}
				break;
			case 4:// 保存车型
				// This is the same footer test as at level 3: the footer's position is one past
				// the last data row.
				if (pos == adapter.getCount()) {
					Intent intent=new Intent(CarSeriesActivity.this,AddCarOtherDialog.class);
					intent.putExtra("title", "添加其他车型：");
					startActivityForResult(intent, 2);
				}else {
				// The launching intent is reused as the result intent, so its original extras go
				// back along with carType.
				Intent intent= getIntent();
				 intent.putExtra("carType", model.getName());
				 intent.putExtra("carTypeId", model.getId());
				setResult(RESULT_OK, intent);
				application.finishActivity();
				}
				break;
			}
			
		}
	}
	
	
	
	class GetCarModelsByParentID extends AsyncTask<Void, Integer, String> {

		 private String id;
		public GetCarModelsByParentID(String id){
			this.id=id;
		}
		@Override
		protected String doInBackground(Void... params) {
			// The raw JSON string is returned, and it is parsed later on the UI thread.
			return ETFactory.Instance().CreateCompanyCar().GetCarModelsByParentID(id);
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.cancel();
			if (result == null) {
				System.out.println("GetCarModelsByParentID result is null");
				// flag has already moved on before the load starts, so DoBack undoes that step.
				// For example, if a series click sets flag to 2 and the load fails, DoBack sets
				// flag back to 1 and shows the series again.
				if (flag == 2 || flag == 3)
					DoBack();
			} else {
				CarModelResult cmr = JSON.parseObject(result, CarModelResult.class);
				if (cmr == null) {
					System.out.println("GetCarModelsByParentID carModelResult is null");
				} else {
					switch (flag) {
					
					case 4: // 添加车型 
						if (cmr.getList() != null) 
							CarAddActivity.carTypeList =cmr.getList();
						else 
							CarAddActivity.carTypeList =null;
						break;
					case 1:// 点击车系列模块 显示系列
					case 2:// 点击年款模块 显示年款
						// Level 2 saves the year list and then falls through to case 3 to display
						// it; case 1 also falls through to the display.
						if(flag==2)
						carModel_Year= cmr.getList();
					case 3:// 点击排量模块 显示排量
						setAdapter(cmr.getList());
						break;
					}
					super.onPostExecute(result);
				}
			}
		}
		@Override
		protected void onPreExecute() {
			dialog.setAsyncTask(this, true);
			// The car type load (flag 4) runs after this screen has closed, so it shows no dialog.
			if (flag != 4)
				dialog.show();
			super.onPreExecute();
		};
	}
	
	
}
