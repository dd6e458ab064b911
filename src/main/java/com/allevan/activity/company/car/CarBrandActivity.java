/*
 * Shows a list of car brands grouped by a sort letter, with a side letter bar that jumps the list
 * to a group and briefly shows that letter in a floating overlay. onCreate builds the views and
 * the overlay window, then starts NewTask. NewTask compares a server version with the version held
 * in the application object. On a mismatch it downloads and parses the brand list, builds the
 * letter index, and stores both in the application and in preferences; otherwise it reuses the
 * application copy or the stored JSON. onPostExecute fills ListAdapter and reveals the letter bar,
 * and picking a brand stores its child list in the application and opens CarSeriesActivity.
 */
package com.allevan.activity.company.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.entity.CarVersionResult;
import com.allevan.entity.user.car.CarConfigInfo;
import com.allevan.entity.user.car.CarModel;
import com.allevan.entity.user.car.CarModelResult;
import com.allevan.enums.CarConfigEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenleren.activity.R;

import java.util.HashMap;
import java.util.List;

public class CarBrandActivity extends Activity  implements View.OnClickListener {
	private ListView mCarLit;
	private BaseAdapter adapter;
	private TextView overlay;
	private MyLetterListView letterListView;
	/**
	 * When NewTask builds them, alphaIndexer maps each sort letter to the position of its first
	 * brand, and sections holds that letter at the same position and null elsewhere; for sort keys
	 * A, A, B this gives {A:0, B:2} and [A, null, B].
	 */
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;
	/**
	 * The handler posts overlayThread to hide the letter overlay after a delay; the same Runnable
	 * instance is reused so a pending hide can be removed.
	 */
	private Handler handler;
	private OverlayThread overlayThread;
	private WindowManager windowManager;
	MyProgressDialog dialog;
	MyApplication application;
	private NewTask task;
	
	 private TextView tv_title;
	 ImageButton layout_btn_back;
	 
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.car_brand_layout);
	        application=(MyApplication) this.getApplication();
	        application.addActivity(this);
	        // Drops images held in memory by the shared ImageLoader before this list loads its own
	        // brand images.
	        ImageLoader.getInstance().clearMemoryCache();
	        mCarLit=(ListView) this.findViewById(R.id.city_list);
	        dialog= new MyProgressDialog(this,this.getResources().getString(R.string.str_loading));
	        tv_title  = (TextView) this.findViewById(R.id.layout_tv_title);
	       	layout_btn_back=(ImageButton) this.findViewById(R.id.layout_btn_back);
	       	tv_title.setText("选择品牌");
	        letterListView = (MyLetterListView) findViewById(R.id.carLetterListView);
	        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
	        // The bar stays hidden until onPostExecute gets a usable result, because its listener
	        // reads alphaIndexer and sections, which the task fills.
	        letterListView.setVisibility(View.GONE);
	        handler = new Handler();
	        overlayThread = new OverlayThread();
	        // The overlay must exist before any letter touch and before onDestroy, which removes
	        // it from the window manager.
	        initOverlay();
	        task=new NewTask();
	        // Loading runs off the main thread; the progress dialog is shown in onPreExecute and
	        // closed in onPostExecute.
	        task.execute();
	        mCarLit.setOnItemClickListener(new CityListOnItemClick());
	        layout_btn_back.setOnClickListener(this);
	    }
	   
	    @Override
	    protected void onDestroy() {
	    	// Cancelling the task means AsyncTask calls onCancelled rather than onPostExecute, so
	    	// the list is not filled after the activity is gone.
	    	task.cancel(true);
	    	dialog.cancel();
	    	super.onDestroy();
	    	//隐藏弹出的字母提示框
	        windowManager.removeView(overlay);
	    }
	    
	    private void setAdapter(List<CarModel> list) {
	    	// A null list leaves whatever adapter the list already had.
	    	if(list!=null)
	    	{
	            adapter = new ListAdapter(this, list);
	            mCarLit.setAdapter(adapter);
	    	}
	    }

	    /**
	     * Shows each CarModel as an image, a name and an optional letter header above the row.
	     */
	    private class ListAdapter extends BaseAdapter {
	        private LayoutInflater inflater;
	        private List<CarModel> list;
	        
	        public ListAdapter(Context context, List<CarModel> list) {
	            this.inflater = LayoutInflater.from(context);
	            this.list = list;
	        }

	        public int getCount() {
	            return list.size();
	        }

	        public Object getItem(int position) {
	            return list.get(position);
	        }

	        public long getItemId(int position) {
	            return position;
	        }
	        
	        /**
	         * Rows are recycled through the ViewHolder kept in the view tag; iv_right is hidden
	         * only when a row is first inflated, and recycled rows keep that state.
	         */
	        public View getView(int position, View convertView, ViewGroup parent) {
	        	ViewHolder holder = null;
	        	if (convertView == null) {
					convertView = inflater.inflate(R.layout.car_item, null);
					holder = new ViewHolder();
					convertView.findViewById(R.id.iv_right).setVisibility(View.GONE);
					holder.alpha = (TextView) convertView
							.findViewById(R.id.alpha);
					holder.name = (TextView) convertView.findViewById(R.id.name);
					holder.image_view = (NetImageView) convertView.findViewById(R.id.image_view);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				CarModel model = list.get(position);
				holder.image_view.setImageUrl(model.getArimg());
				holder.name.setText(model.getName());

	            // A header is shown when a row's sort key differs from the row above; row 0
	            // compares with a single space, so for sort keys A, A, B the headers appear on
	            // rows 0 and 2. Both branches set visibility because a recycled row may still
	            // carry a visible header.
	            String currentStr = model.getNameSort();
	            String previewStr = (position - 1) >= 0 ? list.get(position - 1).getNameSort() : " ";
	            if (!previewStr.equals(currentStr)){
	                holder.alpha.setVisibility(View.VISIBLE);
	                holder.alpha.setText(currentStr);
				} else {
					holder.alpha.setVisibility(View.GONE);
				}
	            return convertView;
	        }
	      private class ViewHolder{
	    	  TextView alpha;
	    	  TextView name; 
	    	  NetImageView image_view;
	      }
	    }
	       
	    private void initOverlay() {
	        LayoutInflater inflater = LayoutInflater.from(this);
	        overlay = (TextView) inflater.inflate(R.layout.car_overlay, null);
	        overlay.setVisibility(View.INVISIBLE);
	        // The overlay window is neither touchable nor focusable, so touches pass through to
	        // the list and the letter bar beneath it.
	        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
	                WindowManager.LayoutParams.WRAP_CONTENT,
	                WindowManager.LayoutParams.WRAP_CONTENT,
	                WindowManager.LayoutParams.TYPE_APPLICATION
	                , WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
	                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
	                PixelFormat.TRANSLUCENT);
	        windowManager = (WindowManager) this
	                .getSystemService(Context.WINDOW_SERVICE);
	        windowManager.addView(overlay, lp);
	    }

	    class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
	        @Override
	        public void onTouchingLetterChanged(final String s) {
	            System.out.println(s);
	            // Letters with no brand in the index are ignored; sections[position] holds the
	            // same letter at that index.
	            if (alphaIndexer.get(s) != null) {
	                int position = alphaIndexer.get(s);
	                mCarLit.setSelection(position);
	                overlay.setText(sections[position]);
	                overlay.setVisibility(View.VISIBLE);
	                System.out.println("location:" + position);
	                // Removing the pending hide restarts the one-second timer, so the overlay
	                // stays up while the finger keeps moving over letters.
	                handler.removeCallbacks(overlayThread);
	                //延迟一秒后执行，让overlay为不可见
	                handler.postDelayed(overlayThread, 1000);
	            }
	        }
	    }

	    //设置overlay不可见
	    private class OverlayThread implements Runnable {
	        public void run() {
	            overlay.setVisibility(View.GONE);
	        }
	    }
	      @Override
	  	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  		// On RESULT_OK the child's data, which must carry extras, is passed on unchanged as
	  		// this activity's result; the type value is only logged.
	  		switch (resultCode) {
	  		case RESULT_OK:
	  			String retType = data.getExtras().getString("type");
	  			Log.i("TAG","*******************************"+retType);
	  			CarBrandActivity.this.setResult(RESULT_OK, data);
	  			application.finishActivity();
	  			break;
	  		default:
	  			break;
	  		}
	  		super.onActivityResult(requestCode, resultCode, data);
	  	}
	      @Override
	  	public void onClick(View v) {
	  		switch(v.getId())
	  		{
	  		case R.id.layout_btn_back:
	  			application.finishActivity();
	  			break;
	  		}
	  	}
	      class NewTask extends AsyncTask<Void, Integer, CarModelResult> {
	  		@Override
	  		protected CarModelResult doInBackground(Void... params) { 
	  			// A null version result makes the task return null, which onPostExecute reports as
	  			// a generic error.
	  			CarVersionResult carVersion = ETFactory.Instance()
	  					.CreateCarControl().GetVersion(CarConfigEnum.CarModel);
	  			CarModelResult carModel = null;
	  			CarConfigInfo carModelConfig = null;
	  			if (carVersion == null)
	  				return carModel;
	  			// With no version in the application yet, the saved config under the preferences
	  			// key supplies it; a missing config becomes an empty CarConfigInfo.
	  			if (StringUtils.isEmpty(application.getCarConfigVersion())) {
	  				carModelConfig = ConfigHelper
	  						.GetCarServices(
	  								"etcarmodelskey2014",
	  								0,
	  								CarBrandActivity.this);
	  				if (carModelConfig == null)
	  					carModelConfig = new CarConfigInfo();
	  				application.setCarConfigVersion(carModelConfig.getVersion());
	  			}
	  			// A refresh happens when the application version is null or differs from the
	  			// server's.
	  			if (application.getCarConfigVersion()==null
	  					|| !application.getCarConfigVersion().equals(
	  							carVersion.getVersion())) {// 需要更新
	  				String response = ETFactory.Instance().CreateCompanyCar()
	  						.GetCarModelsByParentID("0");
	  				if (carModelConfig == null)
	  					carModelConfig = new CarConfigInfo();
	  				carModelConfig.setVersion(carVersion.getVersion());
	  				carModelConfig.setJson(response);
	  				// When the response parses to null or carries ret "-1", the task returns it at
	  				// once, so nothing is stored and the previous version and cache stay in place.
	  				carModel = JSON.parseObject(carModelConfig.getJson(),
	  						CarModelResult.class);
	  				if (carModel == null || carModel.getRet().equals("-1")) {
	  					return carModel;
	  				}
	  				// Only after a successful parse are the version, the result and the saved JSON
	  				// updated together.
	  				application.setCarConfigVersion(carModelConfig.getVersion());
	  				application.setCarModelResult(carModel);
	  				ConfigHelper
	  						.SetSharePReferencesValue(
	  								"etcarmodelskey2014",
	  								ConfigHelper.SetServiceJson(
	  										carModelConfig.getVersion(),
	  										carModelConfig.getJson()),
	  								0,
	  								CarBrandActivity.this);
	  				// Only positions where the sort key changes get an entry, matching the headers
	  				// ListAdapter draws.
	  				alphaIndexer=new HashMap<String, Integer>();
	  				sections= new String[carModel.getList().size()];
	  				for (int i = 0; i < carModel.getList().size(); i++) {
	  					String currentStr = carModel.getList().get(i).getNameSort();
	  					String previewStr = (i - 1) >= 0 ? carModel.getList()
	  							.get(i - 1).getNameSort() : " ";
	  					if (!previewStr.equals(currentStr)) {
	  						String name = carModel.getList().get(i).getNameSort();
	  						alphaIndexer.put(name, i);
	  						sections[i] = name;
	  					}
	  				}
	  				application.setAlphaIndexer(alphaIndexer);
	  				application.setSections(sections);
	  				// The index and the sections are saved under their own keys, with the same
	  				// version as the brand list.
	  				ConfigHelper.SetSharePReferencesValue(
	  						"etcarmodelsalphakey2014",
	  						ConfigHelper.SetServiceJson(carModelConfig.getVersion(),
	  								JSON.toJSONString(alphaIndexer)),
	  						0,
	  						CarBrandActivity.this);
	  				ConfigHelper.SetSharePReferencesValue(
	  						"etcarmodelssectionskey2014",
	  						ConfigHelper.SetServiceJson(carModelConfig.getVersion(),JSON.toJSONString(sections)),
	  						0,
	  						CarBrandActivity.this);
	  			} else {
	  				// The versions match but the application holds no result, so the index and the
	  				// sections are reloaded from preferences; the result itself is rebuilt from
	  				// stored JSON below.
	  				if (application.getCarModelResult() == null) {
	  					CarConfigInfo alphaIndexerConfig = ConfigHelper
	  							.GetCarServices(
	  									"etcarmodelsalphakey2014",
	  									0,CarBrandActivity.this);
	  					alphaIndexer = JSON.parseObject(alphaIndexerConfig.getJson(),new HashMap<String, Integer>().getClass());
	  					CarConfigInfo sectionsConfig = ConfigHelper
	  							.GetCarServices(
	  									"etcarmodelssectionskey2014",
	  									0,CarBrandActivity.this);
	  					sections = JSON.parseObject(sectionsConfig.getJson(),new String[0].getClass());
	  					application.setAlphaIndexer(alphaIndexer);
	  					application.setSections(sections);
	  				} else {
	  					// Here the application already holds a result, so its copies of the index
	  					// and the sections are reused.
	  					if(application.getCarModelResult() != null){
	  					alphaIndexer = application.getAlphaIndexer();
	  					sections = application.getSections();
	  					}
	  				}
	  			}
	  			// Rebuilds the result from carModelConfig's JSON when the application still has
	  			// none.
	  			if (application.getCarModelResult() == null
	  					&& StringUtils.isNotEmpty(carModelConfig.getJson())) {
	  				application.setCarModelResult(JSON.parseObject(
							carModelConfig.getJson(), CarModelResult.class));
	  			}
	  			// The returned value is the freshly parsed list, the application's copy, or the
	  			// one rebuilt from stored JSON.
	  			return application.getCarModelResult();
	  		}	
	  		@Override 
	  		protected void onPostExecute(CarModelResult result) {
	  			super.onPostExecute(result);
	  			Log.d("TAG", "读取完毕"+System.currentTimeMillis());
	  			dialog.cancel();
	  			// null gives the generic error, ret "-1" shows the server's message, and anything
	  			// else fills the list and shows the letter bar.
	  			if(result==null)
	              {
	              	Toast.ToastMessage(CarBrandActivity.this,CarBrandActivity.this.getResources().getString(R.string.str_error));
	              }
	  			else if(result.getRet().equals("-1"))
	  			{
	              	Toast.makeText(CarBrandActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
	  			}else{
	  				letterListView.setVisibility(View.VISIBLE);
	  				setAdapter(result.getList());
	  			}
	  		}

	  		@Override
	  		protected void onPreExecute() {
	  			super.onPreExecute();
	  			Log.d("TAG", "开始读取"+System.currentTimeMillis());
				dialog.show();
	  		}
	  	}
	    class CityListOnItemClick implements AdapterView.OnItemClickListener{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// The clicked brand comes from the adapter; its child list is stored in the
				// application before CarSeriesActivity is opened with the brand's id and name.
				CarModel cModel=(CarModel) CarBrandActivity.this.mCarLit.getAdapter().getItem(pos);
				application.setSelectModel(cModel.getChildlist());
				CarSeriesActivity.actionLaunch(CarBrandActivity.this, cModel.getId(),cModel.getName());
			}
			
		}
}
