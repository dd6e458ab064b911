/*
 * A Gallery that moves one item per fling through simulated d-pad key presses, but only when max
 * is above 1. A fling with max of 1 or less is consumed without moving. Landing on position 0 is
 * moved to position max so the gallery can keep going left. The host screen is cast by activityID,
 * 1 or 2, to set isPress on touch and to clear timeFlag three seconds after a fling.
 */
package com.allevan.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.allevan.activity.HomeActivity;
import com.allevan.activity.company.CompanyIndexActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页滑动图片类
 */
public class HomeGuideGallery extends Gallery{
	private Context context;//上下文
	private int max;//轮播图的最大容量
	private int activityID;//当前activity的id
	private Handler handler;
	
	public HomeGuideGallery(Context context) {
		super(context);
		
	}
	
	public HomeGuideGallery(Context context, AttributeSet arrsets){
		super(context, arrsets);
	}
	
	public HomeGuideGallery(Context context, AttributeSet arrsets, int defStyle){
		super(context, arrsets, defStyle);
	}
	/**
	 * 设置滑动图片当前所在的activity
	 * @param context 当前activity的上下文
	 * @param actID 当前activity的id
	 */
	public void setImageActivity(Context context, int actID){
		this.context = context;
		this.activityID = actID;
	}
	
	/**
	 * 获得轮播图的最大值
	 * @return
	 */
	public int getMax() {
		return max;
	}
	/**
	 * 设置轮播图的最大值
	 * @param max
	 */
	public void setMax(int max) {
		this.max = max;
	}
	
	public boolean onFling(MotionEvent e1,MotionEvent e2,float velocityX, float velocityY){
		int kEvent ;
		// max must be set through setMax before flings; at its default of 0 no fling moves the
		// gallery.
		if (max > 1) {
			if(isScrollingLeft(e1,e2)){ //检查是否往左边滑动          
				kEvent = KeyEvent.KEYCODE_DPAD_LEFT; 
				System.out.println("AAAA"+this.getSelectedItemPosition());
			}else{//检查是否往右边滑动  
				kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
				System.out.println("BBB"+this.getSelectedItemPosition());
				
			} 
			//模拟按键处理
			onKeyDown(kEvent,null);
			
			// With max 4, a fling back to position 0 selects 4 instead. That is the same image
			// index (4 % 4 = 0) but leaves room to move further left.
			if (getSelectedItemPosition() == 0) {
				setSelection(getMax());
			}
			System.out.println("DDD"+this.getSelectedItemPosition());
			if(handler!=null){
				Message message = new Message();
				message.what = this.getSelectedItemPosition()%max;
				handler.sendMessage(message);
			}
			
			// One Timer per fling; after 3000 ms it clears the host's timeFlag and stops its own
			// thread.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if(activityID == 1){
						((HomeActivity)context).timeFlag = false;
						
					}else if(activityID == 2){
						((CompanyIndexActivity)context).timeFlag = false;
					}
					timer.cancel();
				}
			}, 3000);
		}
		// Returns true even when max is 1 or less, so the Gallery's own fling scrolling never
		// runs.
		return true;
	} 
	
	//判断是否往左边滑动的方法 
	private boolean isScrollingLeft(MotionEvent e1,MotionEvent e2){ 
		
		System.out.println(getSelectedItemPosition());
		
		return e2.getX()> e1.getX();
	} 
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ids 1 and 2 are handled here; other ids leave isPress unchanged.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(activityID == 1){
				((HomeActivity)context).isPress = true;
			}else if(activityID == 2){
				((CompanyIndexActivity)context).isPress = true;
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			if(activityID == 1){
				((HomeActivity)context).isPress = false;
			}else if(activityID == 2){
				((CompanyIndexActivity)context).isPress = false;
			}
		}
		return super.onTouchEvent(event);
	}
	
	
	
	
	
}
