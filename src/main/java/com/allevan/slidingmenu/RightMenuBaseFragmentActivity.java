/*
 * Base activity that slides a right-hand menu in beside a full-width content panel by shifting the
 * leftMargin of both layouts together. InitView, called once the content view is set, wires the
 * menu buttons, a transparent overlay that closes the menu, drag callbacks from RightMenuView, and
 * touch listeners that feed a GestureDetector. The content margin stays within [-MAX_WIDTH, 0],
 * where 0 is closed and -MAX_WIDTH fully open, and the menu margin tracks it at window_width plus
 * that value. AsynMove animates these margins in SPEED-pixel steps, the sign of the step picking
 * the direction. Menu buttons finish the other registered activities and switch the tab shown by
 * TabMain.
 */
package com.allevan.slidingmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.allevan.activity.NewMoreMenuActivity;
import com.allevan.activity.TabMain;
import com.allevan.core.EtuiConfig;
import com.allevan.enums.TabMainEnum;
import com.allevan.slidingmenu.RightMenuView.OnScrollListener;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

public class RightMenuBaseFragmentActivity extends FragmentActivity implements GestureDetector.OnGestureListener {
	private boolean hasMeasured = false;// 只能初始化一次
	public ImageView layout_btn_more;
	private ImageButton img_mid;// 中间的点击后可以关闭右菜单的图片按钮
	private RelativeLayout layout_left;
	private LinearLayout layout_right;
	private RightMenuView mylaout;
	/**
	 * Menu width in pixels, and the furthest the content can shift left; 0 until the first
	 * pre-draw measures it.
	 */
	private int MAX_WIDTH = 0;
	private int window_width;
	/**
	 * Set while a drag is under way; the finger-up handler snaps the menu only when it is true.
	 */
	private boolean isScrolling = false;
	/**
	 * Reset on each onDown and increased by each drag distance.
	 */
	private float mScrollX;
	private String TAG = "cc";
	private TabMain tabMain;
	private MyApplication myApplication;

	/** The Constant sleep_time. */
	private static final int sleep_time = 2;
	/** The Constant SPEED. */
	private static final int SPEED = 100;

	private GestureDetector mGestureDetector;

	/**
	 * Needs the layout ids used below to be present in the current content view, and registers
	 * this activity with MyApplication so finishOtherActivity can reach it.
	 */
	public void InitView() {
		// 全局注册Activy
		myApplication = (MyApplication)this.getApplication();
		myApplication.addActivity(this);
		tabMain = myApplication.getTabMain();
		
		layout_left = (RelativeLayout) findViewById(R.id.layout_left);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		layout_btn_more = (ImageView) findViewById(R.id.layout_btn_more);
		mylaout = (RightMenuView) findViewById(R.id.mylaout);

		// 设置右侧菜单宽度
		LayoutParams layoutParams = new LayoutParams((int) (EtuiConfig.ScreenWidth*0.38), android.view.ViewGroup.LayoutParams.MATCH_PARENT); 
		layout_right.setLayoutParams(layoutParams);
		
		Button btn_home = (Button) findViewById(R.id.btn_home);// 菜单首页btn
		Button btn_other = (Button) findViewById(R.id.btn_other);// 菜单品牌btn
		Button btn_scancode = (Button) findViewById(R.id.btn_scancode);// 菜单扫码btn
		Button btn_person = (Button) findViewById(R.id.btn_person);// 菜单我btn
		Button btn_moremenu = (Button) findViewById(R.id.btn_moremenu);// 更多选项btn
		
		btn_home.setOnClickListener(clickListener);
		btn_moremenu.setOnClickListener(clickListener);
		btn_other.setOnClickListener(clickListener);
		btn_scancode.setOnClickListener(clickListener);
		btn_person.setOnClickListener(clickListener);
		
		// Full-size transparent button laid over the content; shown only while the menu is open,
		// so tapping the content closes the menu instead of reaching the views underneath.
		img_mid = new ImageButton(this);
		android.view.ViewGroup.LayoutParams params0=new android.view.ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		img_mid.setLayoutParams(params0);//Layout to contain this view
		img_mid.setBackgroundResource(R.color.transparent);
		layout_left.addView(img_mid);
		img_mid.setVisibility(View.GONE);
		img_mid.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AsynMove asynMove = new AsynMove();
				// A positive step runs the close animation.
				asynMove.execute(SPEED);
			}
		});

		mylaout.setOnScrollListener(new OnScrollListener() {

			@Override
			public void doLoosen() {
				LayoutParams layoutParams = (LayoutParams) layout_left
						.getLayoutParams();
				Log.e(TAG, "layoutParams.leftMargin=" + layoutParams.leftMargin);
				// On release, the menu opens fully only if the content has moved more than half
				// the menu width; otherwise it slides back shut.
				if (layoutParams.leftMargin < (-MAX_WIDTH / 2)) {
					// 如果左边偏移超过一半，则右边进入时，左边继续偏移至隐藏区域
					AsynMove asynMove = new AsynMove();
					asynMove.execute(-SPEED);
				} else {
					// 如果右边进入时，左边偏移未超过一半，右侧菜单退回至隐藏区域
					AsynMove asynMove = new AsynMove();
					asynMove.execute(SPEED);
				}
			}

			@Override
			public void doScroll(float distanceX) {
				RightMenuBaseFragmentActivity.this.doScrolling(distanceX);
			}
		});

		layout_left.setOnTouchListener(touchListener);
		layout_btn_more.setOnTouchListener(touchListener);
		// The activity is its own gesture listener; with long press disabled, a held finger does
		// not end the tap.
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);

		// Margins and MAX_WIDTH become usable only after the first layout pass reaches this
		// pre-draw listener.
		getMAX_WIDTH();
	}
	
	/**
	 * mScrollX adds up every distance since the last onDown; each call subtracts only its own
	 * distance from the margin. The result is clamped to [-MAX_WIDTH, 0], and isScrolling
	 * clears at either bound.
	 */
	void doScrolling(float distanceX) {
		isScrolling = true;
		mScrollX += distanceX;
		LayoutParams layoutParams = (LayoutParams) layout_left
				.getLayoutParams();
		LayoutParams layoutParams_1 = (LayoutParams) layout_right
				.getLayoutParams();
		// With MAX_WIDTH 410, window_width 1080, margin -100 and distanceX 50, the content moves
		// to -150 and the menu to 930; a positive distance opens the menu.
		layoutParams.leftMargin -= distanceX;
		// Keeps the menu's left edge attached to the content's right edge.
		layoutParams_1.leftMargin = window_width + layoutParams.leftMargin;
		if (layoutParams.leftMargin >= 0) {
			// 偏移距离不能超出屏幕右边，右边未显示时，偏移距离为0。
			isScrolling = false;
			layoutParams.leftMargin = 0;
			layoutParams_1.leftMargin = window_width;
		} else if (layoutParams.leftMargin <= -MAX_WIDTH) {
			// 不能过度向左滑，只滑到右边菜单显示整个是为止。
			isScrolling = false;
			layoutParams.leftMargin = -MAX_WIDTH;
			layoutParams_1.leftMargin = window_width - MAX_WIDTH;
		}
		Log.v(TAG, "layoutParams.leftMargin=" + layoutParams.leftMargin
				+ ""
				+ ",layoutParams_"
				+ "1.leftMargin ="
				+ layoutParams_1.leftMargin);
		layout_left.setLayoutParams(layoutParams);
		layout_right.setLayoutParams(layoutParams_1);
	}

	/**
	 * Widths are zero before layout, so measuring is deferred to a pre-draw listener; the listener
	 * stays registered and hasMeasured keeps the setup to one run.
	 */
	void getMAX_WIDTH() {
		// 计算偏移的最大宽度，在右侧菜单完整显示后，左侧显示的距离。
		ViewTreeObserver viewTreeObserver = layout_left.getViewTreeObserver();
		viewTreeObserver.addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {
					window_width = getWindowManager().getDefaultDisplay()
							.getWidth();
					MAX_WIDTH = layout_right.getWidth();
					LayoutParams layoutParams = (LayoutParams) layout_left
							.getLayoutParams();
					LayoutParams layoutParams_1 = (LayoutParams) layout_right
							.getLayoutParams();
					android.view.ViewGroup.LayoutParams layoutParams_mylaout = mylaout
							.getLayoutParams();
					// leftMargin 左侧菜单最左边的偏移量，最大值为0，此时左侧菜单开启右侧菜单。
					// layoutParams_1.leftMargin
					// 右侧菜单最左边的偏移量，最大值为window_width，此时左侧菜单开启右侧菜单。
					layoutParams.width = window_width;
					layout_left.setLayoutParams(layoutParams);
					// A margin of window_width places the menu just past the right edge, the
					// closed position.
					layoutParams_1.leftMargin = window_width;
					layout_right.setLayoutParams(layoutParams_1);
					layoutParams_mylaout.width = MAX_WIDTH;
					mylaout.setLayoutParams(layoutParams_mylaout);
					
					Log.v(TAG, "MAX_WIDTH=" + MAX_WIDTH + "width=" + window_width);
					hasMeasured = true;
				}
				// Returning true lets the pending draw go ahead.
				return true;
			}
		});
	}

	/** 自定义的异步任务 */
	public class AsynMove extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			// Step count is MAX_WIDTH divided by the step size, rounded up: 410 with 100 gives 4
			// rounded up to 5, while 400 gives exactly 4; MAX_WIDTH 0 gives no steps.
			if (MAX_WIDTH % Math.abs(params[0]) == 0) {
				times = MAX_WIDTH / Math.abs(params[0]);
			} else {
				times = MAX_WIDTH / Math.abs(params[0]) + 1;
			}
			// The full count runs whatever the starting position, and the clamps in
			// onProgressUpdate stop any overshoot.
			for (int i = 0; i < times; i++) {
				publishProgress(params[0]);
				try {
					Thread.sleep(sleep_time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			LayoutParams layoutParams = (LayoutParams) layout_left
					.getLayoutParams();
			LayoutParams layoutParams_1 = (LayoutParams) layout_right
					.getLayoutParams();
			// Closing clamps the margins at 0 and window_width and hides the overlay; opening
			// clamps at -MAX_WIDTH and window_width - MAX_WIDTH and shows it.
			if (values[0] > 0) {
				layoutParams.leftMargin = Math.min(layoutParams.leftMargin
						+ values[0], 0);
				layoutParams_1.leftMargin = Math.min(
						layoutParams_1.leftMargin + values[0], window_width);
				Log.v(TAG, "layout_left右" + layoutParams.leftMargin
						+ ""
						+ ",layout_right右"
						+ layoutParams_1.leftMargin);
				img_mid.setVisibility(View.GONE);
			} else {
				layoutParams.leftMargin = Math.max(layoutParams.leftMargin
						+ values[0], -MAX_WIDTH);
				layoutParams_1.leftMargin = Math.max(
						layoutParams_1.leftMargin + values[0], window_width
								- MAX_WIDTH);
				Log.v(TAG, "layout_left左" + layoutParams.leftMargin
						+ ""
						+ ",layout_right左"
						+ layoutParams_1.leftMargin);
				img_mid.setVisibility(View.VISIBLE);
			}
			layout_right.setLayoutParams(layoutParams_1);
			layout_left.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Tab buttons finish the other registered activities and then select a tab; the person button
	 * selects first and finishes afterwards.
	 */
	private OnClickListener clickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// 菜单点击事件
			view = v;
			switch (v.getId()) {
			case R.id.btn_home:
				{
					Log.e(TAG, "TabBase侧滑扫码  首页");
					
					myApplication.finishOtherActivity();
					
					tabMain.SetTabName(TabMainEnum.Index);
				}
				break;
			case R.id.btn_other:
				{
					Log.e(TAG, "TabBase侧滑扫码  品牌");
					
					myApplication.finishOtherActivity();
					
					tabMain.SetTabName(TabMainEnum.Brand);
				}
				break;
			case R.id.btn_scancode:
				{
					Log.e(TAG, "Base侧滑按钮  扫码");
					
					myApplication.finishOtherActivity();
					
					tabMain.SetTabName(TabMainEnum.ScanCode);
				}
				break;
			case R.id.btn_person:
				{
					Log.e(TAG, "TabBase侧滑扫码  我");
					
					tabMain.SetTabName(TabMainEnum.Person);
					
					myApplication.finishOtherActivity();
				}
				break;
			case R.id.btn_moremenu:
				{
					startActivity(new Intent(RightMenuBaseFragmentActivity.this,
							NewMoreMenuActivity.class));
					// The same zoomin animation is used for both the entering and the exiting
					// activity.
					overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Last view touched or clicked; onSingleTapUp uses it to decide whether to toggle or close the
	 * menu.
	 */
	private View view = null;
	@SuppressLint("ClickableViewAccessibility")
	private OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 如果手指在layout_left上点击，则获得触点如果不是在右侧的菜单上，则可以滑动的
			view = v;
			switch (v.getId()) {
			case R.id.layout_btn_more:
				{
					// 如果点击的是左侧的滑动菜单,则去除输入框的焦点
					layout_left.setFocusable(true);
					layout_left.setFocusableInTouchMode(true);
					layout_left.requestFocus();
					//隐藏软键盘
					InputMethodManager imm = (InputMethodManager) RightMenuBaseFragmentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(RightMenuBaseFragmentActivity.this.getCurrentFocus().getWindowToken(), 0);
					// Ends a drag on finger up by snapping to fully open or fully closed around
					// the half-menu threshold.
					if (event.getAction() == MotionEvent.ACTION_UP && isScrolling) {
						LayoutParams layoutParams = (LayoutParams) layout_left
								.getLayoutParams();
						// Past half the menu width (below -205 when MAX_WIDTH is 410) finishes
						// opening; otherwise it closes.
						if (layoutParams.leftMargin < -MAX_WIDTH / 2) {
							AsynMove asynMove = new AsynMove();
							asynMove.execute(-SPEED);
						} else {
							AsynMove asynMove = new AsynMove();
							asynMove.execute(SPEED);
						}
					}
				}
				break;
			case R.id.btn_home:
				{
					Log.e(TAG, "TabBase侧滑扫码  首页");
					
					myApplication.finishOtherActivity();
					
					tabMain.SetTabName(TabMainEnum.Index);
				}
				break;
			case R.id.btn_other:
				{
					Log.e(TAG, "TabBase侧滑扫码按钮  品牌");
					
					myApplication.finishOtherActivity();
					
					tabMain.SetTabName(TabMainEnum.Brand);
				}
				break;
			case R.id.btn_type:
				{
					Log.e(TAG, "TabBase侧滑扫码按钮  分类");
					
					myApplication.finishOtherActivity();
					
					tabMain.SetTabName(TabMainEnum.Type);
				}
				break;
			case R.id.btn_scancode:
				{
					Log.e(TAG, "TabBase侧滑按钮  扫码");
					
					myApplication.finishOtherActivity();
					
					tabMain.SetTabName(TabMainEnum.ScanCode);
				}
				break;
			case R.id.btn_person:
				{
					Log.e(TAG, "TabBase侧滑按钮  我");
					
					tabMain.SetTabName(TabMainEnum.Person);
					
					myApplication.finishOtherActivity();
				}
				break;
			default:
				break;
			}
			// onDown returns true, so the detector keeps receiving the rest of the gesture.
			return mGestureDetector.onTouchEvent(event);
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only a first Back press with the views initialised can close an open menu.
		if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
				&& (layout_left != null)){
			{
				LayoutParams layoutParams = (LayoutParams) layout_left
						.getLayoutParams();
				if (layoutParams.leftMargin < 0) {
					// 右侧菜单已打开时，先将其退回至隐藏区域
					AsynMove asynMove = new AsynMove();
					asynMove.execute(SPEED);
					
					// Returns without calling super, so this Back press closes the menu instead of
					// leaving the activity.
					return false;
				} 
			}
		}else if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Repeated Back presses, or Back before InitView, go through MyApplication's finish
			// before the default handling.
			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Notified when a tap occurs with the down {@link MotionEvent} that triggered it. */
	public boolean onDown(MotionEvent e) {
		// Starts each gesture with a zero drag total and no drag flagged.
		mScrollX = 0;
		isScrolling = false;
		return true;
	}
	
	/** The user has performed a down {@link MotionEvent} and not performed a move or up yet.
	 * This event is commonly used to provide visual feedback to the user to let them know that their action has been recognized i.e. highlight an element. */
	public void onShowPress(MotionEvent e) {
		
	}

	/** Notified when a tap occurs with the up {@link MotionEvent} that triggered it. */
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap on the more button opens a closed menu and closes an open one.
		if ((view != null) && (view == layout_btn_more)) {
			LayoutParams layoutParams = (LayoutParams) layout_left.getLayoutParams();
			if (layoutParams.leftMargin >= 0) {
				AsynMove asynMove = new AsynMove();
				asynMove.execute(-SPEED);
			} else {
				AsynMove asynMove = new AsynMove();
				asynMove.execute(SPEED);
			}
		}else if((view != null) && (view == layout_left)){
			LayoutParams layoutParams = (LayoutParams) layout_left.getLayoutParams();
			if (layoutParams.leftMargin < 0) {
				AsynMove asynMove = new AsynMove();
				asynMove.execute(SPEED);
			}
		}

		return true;
	}

	/** Notified when a scroll occurs with the initial on down {@link MotionEvent} and the current move {@link MotionEvent}. */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Returning false leaves dragging to the RightMenuView listener, which is how doScrolling
		// is reached.
		return false;
	}

	/** Notified when a long press occurs with the initial on down {@link MotionEvent} that triggered it. */
	public void onLongPress(MotionEvent e) {
		return ;
	}

	/** Notified of a fling event when it occurs with the initial on down {@link MotionEvent} and
	 * the matching up {@link MotionEvent}. */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	
	/** 一个Activity关闭时的统一方法 */
	public void finishActivity(){
		// Hands this activity to MyApplication.finishActivity.
		myApplication.finishActivity(this);
	}
}
