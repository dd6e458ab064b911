/*
 * Hosts tab screens whose content panel slides left to uncover a right-hand menu, moved by taps,
 * by drags on the menu panel and by the back key. InitView looks up the panels with findViewById,
 * so the layout holding those ids must already be set. The slide position lives only in
 * layout_left's leftMargin: 0 is closed and -MAX_WIDTH is open. layout_right's leftMargin is
 * always set to window_width plus that margin, so both panels move together. Drags move the margin
 * directly through doScrolling, while taps, releases and back start an AsynMove that steps it
 * until it reaches an end.
 */
package com.allevan.slidingmenu;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.allevan.activity.NewMoreMenuActivity;
import com.allevan.activity.TabMain;
import com.allevan.core.EtuiConfig;
import com.allevan.enums.TabMainEnum;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

/**
 * Tab screens with the same right-hand sliding menu as {@link RightMenuBaseActivity}: the content
 * (layout_left) slides left by a negative leftMargin, uncovering the menu (layout_right).
 */
@SuppressWarnings("deprecation")
public class RightMenuBaseTabActivity extends TabActivity implements GestureDetector.OnGestureListener {
	/**
	 * Pixels moved per AsynMove step; the sign passed to execute picks the direction.
	 */
	private static final int SPEED = 100;
	public ImageView layout_btn_more;
	private ImageButton img_mid;
	private RelativeLayout layout_left;
	private LinearLayout layout_right;
	/**
	 * The menu panel; its sideways drags come back here through doScroll and doLoosen.
	 */
	private RightMenuView mylaout;
	/**
	 * hasMeasured makes the pre-draw sizing run once; isScrolling is set by doScrolling and
	 * cleared by onDown or when a drag reaches either end.
	 */
	private boolean hasMeasured, isScrolling;
	/**
	 * MAX_WIDTH is the measured menu width, the furthest the content slides; window_width is the
	 * display width; both stay 0 until the first pre-draw.
	 */
	private int MAX_WIDTH, window_width;
	/**
	 * Sum of drag distances since the last onDown.
	 */
	private float mScrollX;
	private TabMain tabMain;
	private MyApplication myApplication;
	private GestureDetector mGestureDetector;
	/**
	 * The view last touched or clicked, used by onSingleTapUp to tell a tap on the more button
	 * from one on the content.
	 */
	private View view;

	public void InitView() {
		myApplication = (MyApplication) getApplication();
		myApplication.addActivity(this);
		tabMain = myApplication.getTabMain();
		layout_left = (RelativeLayout) findViewById(R.id.layout_left);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		layout_btn_more = (ImageView) findViewById(R.id.layout_btn_more);
		mylaout = (RightMenuView) findViewById(R.id.mylaout);
		// The menu takes 38% of the screen width, e.g. 1080 px gives 410; MAX_WIDTH is later read
		// back from this width.
		layout_right.setLayoutParams(new LayoutParams((int) (EtuiConfig.ScreenWidth * 0.38), LayoutParams.MATCH_PARENT));
		for (int id : new int[] { R.id.btn_home, R.id.btn_moremenu, R.id.btn_other, R.id.btn_scancode, R.id.btn_person })
			findViewById(id).setOnClickListener(clickListener);
		// Transparent cover over the content while the menu is open; a tap on it closes the menu.
		img_mid = new ImageButton(this);
		img_mid.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		img_mid.setBackgroundResource(R.color.transparent);
		// Added as the last child so it lies over the content; an opening AsynMove shows it.
		layout_left.addView(img_mid);
		img_mid.setVisibility(View.GONE);
		img_mid.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AsynMove().execute(SPEED);
			}
		});
		mylaout.setOnScrollListener(new RightMenuView.OnScrollListener() {
			public void doLoosen() {
				LayoutParams lp = (LayoutParams) layout_left.getLayoutParams();
				// On release, a slide past halfway finishes opening, otherwise it closes: with
				// MAX_WIDTH 410 the threshold is -205, so -300 opens and -100 closes.
				new AsynMove().execute(lp.leftMargin < -MAX_WIDTH / 2 ? -SPEED : SPEED);
			}

			public void doScroll(float distanceX) {
				doScrolling(distanceX);
			}
		});
		layout_left.setOnTouchListener(touchListener);
		layout_btn_more.setOnTouchListener(touchListener);
		// The activity is its own gesture listener; long press is off so a held finger is not
		// taken as a long press.
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);
		// Widths are only known after layout, so sizing waits for the first pre-draw; returning
		// true lets that draw go on.
		layout_left.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				if (!hasMeasured) {
					window_width = getWindowManager().getDefaultDisplay().getWidth();
					MAX_WIDTH = layout_right.getWidth();
					LayoutParams lp = (LayoutParams) layout_left.getLayoutParams();
					lp.width = window_width;
					layout_left.setLayoutParams(lp);
					LayoutParams lp1 = (LayoutParams) layout_right.getLayoutParams();
					// The menu starts just past the right edge, out of sight.
					lp1.leftMargin = window_width;
					layout_right.setLayoutParams(lp1);
					mylaout.getLayoutParams().width = MAX_WIDTH;
					mylaout.requestLayout();
					hasMeasured = true;
				}
				return true;
			}
		});
	}

	/**
	 * Moves the content by one drag step: a positive distanceX (finger moving left) lowers the
	 * margin and opens. From margin 0, distanceX 30 gives -30; with MAX_WIDTH 410, distanceX 500
	 * is clamped to -410.
	 */
	void doScrolling(float distanceX) {
		isScrolling = true;
		mScrollX += distanceX;
		LayoutParams lp = (LayoutParams) layout_left.getLayoutParams();
		LayoutParams lp1 = (LayoutParams) layout_right.getLayoutParams();
		lp.leftMargin -= distanceX;
		// Reaching either end clears isScrolling, so a later release on the more button does not
		// start AsynMove.
		if (lp.leftMargin >= 0) {
			isScrolling = false;
			lp.leftMargin = 0;
		} else if (lp.leftMargin <= -MAX_WIDTH) {
			isScrolling = false;
			lp.leftMargin = -MAX_WIDTH;
		}
		lp1.leftMargin = window_width + lp.leftMargin;
		layout_left.setLayoutParams(lp);
		layout_right.setLayoutParams(lp1);
	}

	/** Slides the menu step by step: a positive step closes it, a negative one opens it. */
	class AsynMove extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			int step = Math.abs(params[0]);
			// Runs ceil(MAX_WIDTH / step) steps so a slide from either end reaches the other: 410
			// with step 100 gives 5 steps; with MAX_WIDTH 0 no step runs.
			for (int i = 0; i < (MAX_WIDTH + step - 1) / step; i++) {
				publishProgress(params[0]);
				try {
					// The 2 ms pause paces the steps; an interrupt ends the slide where it is.
					Thread.sleep(2);
				} catch (InterruptedException e) {
					return null;
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			LayoutParams lp = (LayoutParams) layout_left.getLayoutParams();
			LayoutParams lp1 = (LayoutParams) layout_right.getLayoutParams();
			// Clamped to [-MAX_WIDTH, 0], so steps beyond an end change nothing: -400 plus -100
			// gives -410.
			lp.leftMargin = Math.max(-MAX_WIDTH, Math.min(0, lp.leftMargin + values[0]));
			lp1.leftMargin = window_width + lp.leftMargin;
			// The cover shows while opening and hides while closing, so a tap on the content while
			// open closes the menu.
			img_mid.setVisibility(values[0] > 0 ? View.GONE : View.VISIBLE);
			layout_right.setLayoutParams(lp1);
			layout_left.setLayoutParams(lp);
		}
	}

	/**
	 * Menu buttons switch TabMain's tab after the application finishes its other activities; the
	 * more-menu button opens a separate screen instead.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			view = v;
			switch (v.getId()) {
			case R.id.btn_home:
				myApplication.finishOtherActivity();
				tabMain.SetTabName(TabMainEnum.Index);
				break;
			case R.id.btn_other:
				myApplication.finishOtherActivity();
				tabMain.SetTabName(TabMainEnum.Brand);
				break;
			case R.id.btn_scancode:
				myApplication.finishOtherActivity();
				tabMain.SetTabName(TabMainEnum.ScanCode);
				break;
			case R.id.btn_person:
				// Here the tab is set before the other activities finish, the reverse of the cases
				// above.
				tabMain.SetTabName(TabMainEnum.Person);
				myApplication.finishOtherActivity();
				break;
			case R.id.btn_moremenu:
				startActivity(new Intent(RightMenuBaseTabActivity.this, NewMoreMenuActivity.class));
				overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
				break;
			}
		}
	};

	/**
	 * Attached to the content and the more button; every event goes to the gesture detector, whose
	 * result tells the view whether the event is consumed.
	 */
	private final View.OnTouchListener touchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			view = v;
			if (v.getId() == R.id.layout_btn_more) {
				// Touching the more button moves focus to the content and hides the soft keyboard
				// before the menu moves.
				layout_left.setFocusable(true);
				layout_left.setFocusableInTouchMode(true);
				layout_left.requestFocus();
				if (getCurrentFocus() != null)
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				// A release on the more button while isScrolling is true settles to the nearer end
				// with the same halfway rule as doLoosen.
				if (event.getAction() == MotionEvent.ACTION_UP && isScrolling) {
					LayoutParams lp = (LayoutParams) layout_left.getLayoutParams();
					new AsynMove().execute(lp.leftMargin < -MAX_WIDTH / 2 ? -SPEED : SPEED);
				}
			}
			return mGestureDetector.onTouchEvent(event);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press with the menu open closes it and skips super, so the screen stays. A
		// repeated back press, or one before InitView has run, finishes through the application. A
		// first press with the menu closed goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && layout_left != null) {
			if (((LayoutParams) layout_left.getLayoutParams()).leftMargin < 0) {
				new AsynMove().execute(SPEED);
				return false;
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Starts each gesture with no drag; returning true lets the detector's result keep the touch
	 * stream coming to these views.
	 */
	public boolean onDown(MotionEvent e) {
		mScrollX = 0;
		isScrolling = false;
		return true;
	}

	public void onShowPress(MotionEvent e) {
	}

	/** A tap on the more button opens or closes the menu; a tap on the content only closes it. */
	public boolean onSingleTapUp(MotionEvent e) {
		// Any margin below 0, even a partial slide, counts as open.
		if (view != null && (view == layout_btn_more || view == layout_left)) {
			boolean open = ((LayoutParams) layout_left.getLayoutParams()).leftMargin < 0;
			if (open || view == layout_btn_more)
				new AsynMove().execute(open ? SPEED : -SPEED);
		}
		return true;
	}

	/**
	 * Drags on the content do not move the menu; only drags on mylaout reach doScrolling.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	/** Closes this screen through the application's activity list. */
	public void finishActivity() {
		myApplication.finishActivity(this);
	}
}
