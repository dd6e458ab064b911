/*
 * Shows a bottom panel of six shortcut icons in a grid. The panel slides up when the screen opens
 * and slides down before it closes. A tap is matched by the item's text label: five shortcuts
 * first pass their target screen class to the application's finishActivity and then open that
 * screen, and the sixth either launches an installed app by package name or opens a download
 * screen. The back key and the close button both run the hide animation, whose end listener hides
 * the panel and finishes this screen. isCanClick blocks repeat triggers while that animation runs.
 */
package com.allevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.allevan.activity.company.CompanyActivityListActivity;
import com.allevan.activity.company.CompanyJobActivity;
import com.allevan.activity.company.CompanyNewsActivity;
import com.allevan.activity.company.prize.CompanyDrawActivity;
import com.allevan.utils.CommonUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreMenuActivity extends Activity
{
	private GridView gridView;
	private ImageButton btn_close;
	private MyApplication application;
	private RelativeLayout layout_btn;
	private Animation animShow,animHide;
	private AnimationSet animHideSet;
	/**
	 * False only while the hide animation plays, so back or close pressed again cannot restart it.
	 */
	private boolean isCanClick=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_more_menu_layout);
		
		initAnim();
		
		application=(MyApplication)getApplication();
		// Registration lets application.finishActivity close this screen later, as the animation
		// listener and item handler do.
		application.addActivity(this);
		
		gridView=(GridView)findViewById(R.id.layout_menu_gridview);
		btn_close=(ImageButton)findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new ClickListener());
		layout_btn=(RelativeLayout)findViewById(R.id.layout_btn);
		layout_btn.startAnimation(animShow);
		
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// Map keys must match the from-array of the SimpleAdapter below, and the titles must match
		// the strings tested in ItemClickListener.
		addMenuItem(lstImageItem, R.drawable.icon_cuxiaoyouhui2x, "优惠促销");
		addMenuItem(lstImageItem, R.drawable.icon_choujiang2x, "抽奖");
		addMenuItem(lstImageItem, R.drawable.icon_zixun2x, "资讯");
		addMenuItem(lstImageItem, R.drawable.icon_huodong2x, "活动");
		addMenuItem(lstImageItem, R.drawable.icon_zhaopin2x, "招聘");
		addMenuItem(lstImageItem, R.drawable.icon_yituipindao_jingzhishantou_2x, "汕头");
		
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.activity_more_menu_item,
				new String[] { "ItemImage", "ItemText" },
				new int[] { R.id.item_img, R.id.item_title });
		
		gridView.setAdapter(saImageItems);
		gridView.setOnItemClickListener(new ItemClickListener());
	}
	
	/**
	 * 添加菜单项
	 * @param lstImageItem
	 * @param imgId
	 * @param title
	 */
	private void addMenuItem(ArrayList<HashMap<String, Object>> lstImageItem,int imgId,String title)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", imgId);
		map.put("ItemText", title);
		lstImageItem.add(map);
	}
	
	private void initAnim()
	{
		// Y goes from 1.0 to 0.0 of the panel's own height, so the panel rises from just below its
		// place over 500 ms.
		animShow=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		animShow.setDuration(500);
		// The reverse motion, from its place down by one full height.
		animHide=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		animHide.setDuration(500);
		// Wrapped in a set so the listener that closes the screen is tied to the hide motion only.
		animHideSet=new AnimationSet(true);
		animHideSet.addAnimation(animHide);
		animHideSet.setAnimationListener(new Animation.AnimationListener() 
		{
			
			@Override
			public void onAnimationStart(Animation animation) 
			{
				isCanClick=false;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) 
			{
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) 
			{
				// The panel is hidden and the screen finished only after the slide-down ends, with
				// a fade transition for the close.
				isCanClick=true;
				
				layout_btn.setVisibility(View.GONE);
				application.finishActivity(MoreMenuActivity.this);
				overridePendingTransition(R.anim.danru, R.anim.danchu);
				
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is always consumed here; while the hide animation runs, a second press does
			// nothing.
			if(isCanClick)
			{
				layout_btn.startAnimation(animHideSet);
			}
			return true;

		
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * item点击事件
	 *
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id)
		{
			// The branch is chosen by label text, so renaming a title in onCreate needs the same
			// change here; a label that matches no branch only closes the menu.
			String type=(String) ((HashMap<String, Object>)parent.getItemAtPosition(position)).get("ItemText");
			if(type.equals("优惠促销"))
			{
				application.finishActivity(PreferentsActivity.class);
				Intent preferents_intent=new Intent(MoreMenuActivity.this,PreferentsActivity.class);
				// Tells the promotions screen that it was opened from this menu.
				preferents_intent.putExtra("className","MoreMenuActivity");
				MoreMenuActivity.this.startActivity(preferents_intent);
			}
			if(type.equals("抽奖"))
			{
				application.finishActivity(CompanyDrawActivity.class);
				IntentUtil.ShowCompanyDraw(MoreMenuActivity.this,"0","");
			}
			if(type.equals("资讯"))
			{
				application.finishActivity(CompanyNewsActivity.class);
				IntentUtil.ShowCompanyNews(MoreMenuActivity.this,"0");
			}
			if(type.equals("活动"))
			{
				application.finishActivity(CompanyActivityListActivity.class);
				IntentUtil.ShowCompanyActivityList(MoreMenuActivity.this, "0","活动");
			}
			if(type.equals("招聘"))
			{
				application.finishActivity(CompanyJobActivity.class);
				IntentUtil.ShowCompanyJob(MoreMenuActivity.this, "0", "招聘");
			}
			if(type.equals("汕头"))
			{
				// If the package is installed it is launched directly; otherwise the download
				// screen opens with type "2".
				if(CommonUtil.checkApkExist(MoreMenuActivity.this, "com.zq.goodshantou"))
				{
					CommonUtil.startAppByPackageName(MoreMenuActivity.this, "com.zq.goodshantou");
				}
				else
				{
					Intent stdown_intent=new Intent(MoreMenuActivity.this,STDownActivity.class);
					stdown_intent.putExtra("type", "2");
					MoreMenuActivity.this.startActivity(stdown_intent);
				}
			}
			
			// Runs after every tap, without the hide animation, so the menu closes immediately.
			application.finishActivity(MoreMenuActivity.this);
		}
		
	}
	
	class ClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
			case R.id.btn_close:
				if(isCanClick)
				{
					// Same guarded hide path as the back key, so both ways of closing behave the
					// same.
					layout_btn.startAnimation(animHideSet);
				}
	            break;
			}
		}
		
	}
}
