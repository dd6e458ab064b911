/*
 * Shows five guide images one per tap and closes after the last. On create it records that the car
 * section was entered, picks an image set and fixed pixel size by screen width, and shows the
 * first image. Each tap on the image advances index. Reaching count finishes the activity, first
 * starting the attention check task when the launching intent set isRun.
 */
package com.allevan.controls;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.allevan.asynctask.HasAttentionOrNotTask;
import com.allevan.core.EtuiConfig;
import com.allevan.utils.SuperRedDotUtils;
import com.zenleren.activity.R;

public class MyCarGuideView extends Activity {
	private final String TAG = "MyCarGuideView";
	private ImageView img_guide;
	/**
	 * Must match the length of each guideImage array, since end is copied from it.
	 */
	private int count = 5;//引导页的张数
	private int index = 0;//当前进行的是第几页的引导
	private int[] guideImage;// 引导页图片数组
	
	private int end = 0;//引导页的结束
	/**
	 * 判断是否移除头，true：移除，false：不移除，默认为不移除
	 */
	private boolean isRemoveHead ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_car_guide);
		//写入用户第一次进入
		SuperRedDotUtils.WriteRedDot(this, null, SuperRedDotUtils.IS_ENTER_CAR);
		img_guide = (ImageView)findViewById(R.id.img_guide);
		img_guide.setOnClickListener(clickListener);
		
		isRemoveHead = getIntent().getBooleanExtra("et_carguide_isremove_head2014", false);
		
		// Images and fixed pixel sizes are picked by width bucket: below 720, below 1080, and
		// 1080 or more.
		if (EtuiConfig.ScreenWidth < 720) {
			guideImage = new int[] { R.drawable.start_640x960_101,
					R.drawable.start_640x960_102, R.drawable.start_640x960_103,
					R.drawable.start_640x960_104, R.drawable.start_640x960_105, };
			// These sizes are raw pixels, not dp, set on the existing layout params.
			img_guide.getLayoutParams().width = 480;
			img_guide.getLayoutParams().height = 790;
			Log.i(TAG, "----------------540----------------");
			
		} else if (EtuiConfig.ScreenWidth < 1080) {
			guideImage = new int[] { R.drawable.start_720x1280_101,
					R.drawable.start_720x1280_102, R.drawable.start_720x1280_103,
					R.drawable.start_720x1280_104, R.drawable.start_720x1280_105,
					
			};
			img_guide.getLayoutParams().width = 600;
			img_guide.getLayoutParams().height = 987;
			Log.i(TAG, "----------------720----------------");
		} else {
				guideImage = new int[] { R.drawable.start_1080x1920_101,
						R.drawable.start_1080x1920_102, R.drawable.start_1080x1920_103,
						R.drawable.start_1080x1920_104, R.drawable.start_1080x1920_105,
					};
				img_guide.getLayoutParams().width = 920;
				img_guide.getLayoutParams().height = 1554;
				Log.i(TAG, "----------------1080----------------");
		}
		index = 0;
		
		end = count;
		img_guide.setImageResource(guideImage[index]);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the guide image uses this listener, so there is one case.
			switch (v.getId()) {
				case R.id.img_guide:
					// With count 5, taps 1 to 4 show images 1 to 4. The fifth tap makes index 5,
					// equal to end, and finishes. Later taps exceed end and do nothing.
					index ++;
					if (index <= end) {
						if (index == end) {//引导页结束
							// Without isRun on the launching intent, the guide just closes.
							if (getIntent().getBooleanExtra("isRun", false)) {
								HasAttentionOrNotTask task = new HasAttentionOrNotTask(MyCarGuideView.this);
								task.execute();
							}
							finish();
						} else {
							img_guide.setImageResource(guideImage[index]);
						}
					}
			}
		}
	};
}
