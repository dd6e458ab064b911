/*
 * A Gallery that moves exactly one item per fling by turning each fling into a left or right d-pad
 * key press, then sends the new selected position to an optional handler. It also writes flags on
 * the hosting screen: touch down and up set its isPress, and three seconds after each fling a
 * timer clears its timeFlag. setImageActivity must be called with the host activity and its id, 1,
 * 2 or 3, for those flags to be written. Any other id leaves the flags alone.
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
import com.allevan.activity.usercenter.UserGameActivity;

import java.util.Timer;
import java.util.TimerTask;

public class GuideGallery extends Gallery{

	private Context context;//上下文
	private int max;//轮播图的最大容量
	/**
	 * Chooses which screen type the context is cast to: 1, 2 or 3. Any other value skips every
	 * flag write.
	 */
	private int activityID;//当前activity的id
	private Handler handler;
	public void setHander(Handler hander){
		this.handler = hander;
	}
	public GuideGallery(Context context) {
		super(context);
		
	}
	
	public GuideGallery(Context context, AttributeSet arrsets){
		super(context, arrsets);
	}
	
	public GuideGallery(Context context, AttributeSet arrsets, int defStyle){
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
 
	        // A finger moving right (e2 right of e1) counts as scrolling left, which selects the
	        // previous item.
	        if(isScrollingLeft(e1,e2)){ //检查是否往左边滑动          
	                kEvent = KeyEvent.KEYCODE_DPAD_LEFT; 
	                System.out.println("AAAA"+this.getSelectedItemPosition());
	        }else{//检查是否往右边滑动  
	                kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
	                System.out.println("BBB"+this.getSelectedItemPosition());
	 
	        } 
	        //模拟按键处理
	        onKeyDown(kEvent,null);
	        System.out.println("DDD"+this.getSelectedItemPosition());
	        // The handler gets the position after the simulated key press, as message.what.
	        if(handler!=null){
				Message message = new Message();
				message.what = this.getSelectedItemPosition();
				handler.sendMessage(message);
			}
	        
			// Each fling creates its own Timer thread. After 3000 ms it clears the host's timeFlag
			// and cancels itself, so the write happens on the timer thread, not the UI thread.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if(activityID == 1){
						((HomeActivity)context).timeFlag = false;
						
					}else if(activityID == 2){
						((CompanyIndexActivity)context).timeFlag = false;
					}else if(activityID == 3){
						((UserGameActivity)context).timeFlag = false;
					}
					timer.cancel();
				}
			}, 3000);
	        // The normal fling handling is skipped, so only the one-item step applies.
	        return true;
	} 
	
	//判断是否往左边滑动的方法 
	private boolean isScrollingLeft(MotionEvent e1,MotionEvent e2){ 
			System.out.println("e2.getX() > e1.getX() = "+ (e2.getX()> e1.getX())+";"+this.getSelectedItemPosition());
			return e2.getX()> e1.getX();
	} 
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only down and up change isPress; move and cancel events leave it as it was.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(activityID == 1){
				((HomeActivity)context).isPress = true;
			}else if(activityID == 2){
				((CompanyIndexActivity)context).isPress = true;
			}else if(activityID == 3){
				((UserGameActivity)context).isPress = true;
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			if(activityID == 1){
				((HomeActivity)context).isPress = false;
			}else if(activityID == 2){
				((CompanyIndexActivity)context).isPress = false;
			}else if(activityID == 3){
				((UserGameActivity)context).isPress = false;
			}
		}
		// Touches still reach the Gallery's own handling, which is what calls onScroll and
		// onFling.
		return super.onTouchEvent(event);
	}
	
	
	
	
	
}
