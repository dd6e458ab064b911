/*
 * Shows one car's service records in four tabs, each a CarServiceMainCard built from its pager
 * position and the car id taken from the launching intent. onCreate inflates the layout, binds the
 * tab strip to the pager and the back button, and reads the stored user before initCarInfo needs
 * it. For a company user, initCarInfo shows a header and starts PageTask, which fetches the car's
 * image, plate, model and service state off the UI thread and fills the header. The indicator
 * colour is kept across recreation through the saved-instance bundle. Leaving by the back button
 * or the back key goes through DoBack.
 */
package com.allevan.sample;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.car.CarDetailActivity;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.entity.company.CompanyDedtailCarInfo;
import com.allevan.entity.company.GetCarInfoModelResult;
import com.allevan.entity.user.User;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseFragmentActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.ShowCarTypeUtils;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

/**
 * 车服务--首页
 *
 */
public class CarServiceMainActivity  extends RightMenuBaseFragmentActivity{
	
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
	private TextView layout_tv_title;
	private ImageButton layout_btn_back;
	private NetImageView layout_default_img;
	private RelativeLayout layout_default;
	private TextView layout_tv_carnum;
	private TextView layout_tv_modelname;
	private String carID;
	MyProgressDialog dialog;
    private User user;
    /**
     * Starting indicator colour, also the value saved in onSaveInstanceState and restored in
     * onRestoreInstanceState.
     */
    private int currentColor = 0xFF00B0F6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_service_activity_main);
        InitView();
        dialog=new MyProgressDialog(this, null);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		findViewById(R.id.layout_server_status).setVisibility(View.GONE);
		layout_tv_title.setText("服务记录");
		layout_btn_back.setOnClickListener(clickListener);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        // A limit of 4 is at least count minus one (3), so all four tab fragments stay alive once
        // built and keep their loaded lists while the user swipes.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(adapter);
        // Must run before initCarInfo, which calls user.getUserType().
        user=ConfigHelper.GetUserBySharePreference("ETlogin2014",Context.MODE_PRIVATE, this);
        // Bind the tabs to the ViewPager
        tabs.setViewPager(pager);
        changeColor(currentColor);
        
        initCarInfo();
    }
    
    private void changeColor(int newColor) {
        tabs.setIndicatorColor(newColor);
        currentColor = newColor;
    }


    public void onColorClicked(View v) {
        // The view's tag must be a colour string Color.parseColor accepts, such as "#FF0000"; any
        // other text throws IllegalArgumentException.
        int color = Color.parseColor(v.getTag().toString());
        changeColor(color);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentColor", currentColor);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt gives 0 if the key is absent, which makes the indicator fully transparent.
        currentColor = savedInstanceState.getInt("currentColor");
        changeColor(currentColor);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order must match the position switch in CarServiceMainCard.getType: 0 service, 1
         * maintenance, 2 repair, 3 insurance.
         */
        private final String[] TITLES = {"服务","保养", "维修", "保险"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
        	// carID is read when a page is built, not when the adapter is made, so it holds the
        	// value initCarInfo set.
        	return CarServiceMainCard.newInstance(position,carID);
           
        }

    }
    //界面按钮点击事件
  	private View.OnClickListener clickListener = new View.OnClickListener() {
  		@Override
  		public void onClick(View v) {
  			switch (v.getId()) {
			case R.id.layout_btn_back:
				DoBack();
				break;
			default:
				break;
			}
  		}
  	};
  	private void initCarInfo(){
    	carID=this.getIntent().getStringExtra("etcaridkey2014");
    	int carType=this.getIntent().getIntExtra("etcartypekey", UserTypeEnum.User.GetTypeValue());
    	layout_default=(RelativeLayout)findViewById(R.id.layout_img);
    	// The logo block is hidden for every user type and shown again only in the company branch
    	// below.
    	findViewById(R.id.relationLayout_logo).setVisibility(View.GONE);
    	if(user.getUserType()==UserTypeEnum.Company)
    	{
    		layout_default_img=(NetImageView)findViewById(R.id.item_img);
    		layout_tv_carnum=(TextView)findViewById(R.id.tv_car_num);
    		layout_tv_modelname=(TextView)findViewById(R.id.tv_type);
    		layout_default.setVisibility(View.VISIBLE);
    		findViewById(R.id.relationLayout_logo).setVisibility(View.VISIBLE);
    		//获取车牌信息
    		RefreshCarInfo(true);
    		
    	}    	

    }
    class  PageTask extends AsyncTask<Void,Integer,GetCarInfoModelResult> {
    	boolean isShow=false;
    	public PageTask(boolean flag){
    		isShow=flag;
    	}
  		@Override
  		protected GetCarInfoModelResult doInBackground(Void... params) {
  			// Runs on a worker thread and reads the user and carID fields set during onCreate.
  			return ETFactory.Instance().CreateCompanyCar().GetCarInfoModel(user.getUserID(), carID);
  		}
  		 @Override
  		 protected void onPreExecute(){
  			 super.onPreExecute();
  			 if(isShow)
  			 {
  				 dialog.show();
  			 }
  		 }
  		protected void onPostExecute(GetCarInfoModelResult result) {			
  			super.onPostExecute(result);
  			// The dialog is shown only when isShow was true, so it is cancelled only if it is
  			// actually up.
  			if(dialog.isShowing())
			{
				dialog.cancel();
			}
  			if(result!=null){
  				// A ret of "-1" marks a failed lookup; the header is then left as it was.
  				if(!result.getRet().equals("-1"))
  				{
  					CompanyDedtailCarInfo info=result.getInfo();
  					layout_default_img.setImageUrlForCar(info.getCarimg());
  					layout_tv_carnum.setText(info.getCarcode());  					
  					// A missing or non-numeric flag defaults to 1, which hides the banner; only 0
  					// shows it.
  					int isservice=StringUtils.SafeInt(info.getIsservice(), 1);
  					if(isservice==0)//正在服务中
  					{
  						findViewById(R.id.layout_server_status).setVisibility(View.VISIBLE);
  			    	}
  					else{
  						findViewById(R.id.layout_server_status).setVisibility(View.GONE);
  			    	}
  					ShowCarTypeUtils.showCarType(layout_tv_modelname, info.getCarmodel());
  				}
  				
  			}
  		 }  		
  		 
  	 }
  	//更新车辆信息
  	public void RefreshCarInfo(boolean isShow){
  		// An AsyncTask can run only once, so every refresh builds a new task.
  		PageTask task=new PageTask(isShow);
  		task.execute();
  	}
  	public void DoBack(){
  		finishActivity();
  		MyApplication application=(MyApplication)this.getApplication();
  		// Gives null when no CarDetailActivity is registered with the application, and then
  		// nothing is refreshed.
  		Activity activity=application.getActivity(CarDetailActivity.class);
  		if(activity!=null){
  			((CarDetailActivity)activity).DoRefresh();
  		}
  	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			DoBack();
		}
		// super still handles the key after DoBack, so the default back handling also runs.
		return super.onKeyDown(keyCode, event);
	}
}
