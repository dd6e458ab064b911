/*
 * Builds a swipeable guide from every image in the assets "guide" folder, followed by one final
 * page that is the live window of the main tab activity, started inside this activity group. Each
 * image page gets an indicator dot: the first is blue, the rest are gray, and dots are added only
 * when there is more than one image. Swiping recolours the dots. Reaching the final page removes
 * the dots, locks paging, runs the start-up page handling and opens a dialog activity. When the
 * folder is empty or cannot be listed, control goes straight to IntentUtil.ShowActivityAndFinish
 * with the main tab activity.
 */
package com.allevan.activity;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allevan.controls.NetImageView;
import com.allevan.dialog.GSDialog;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.NetworkStateUtils;
import com.allevan.utils.ScreenUtils;
import com.zenleren.activity.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 引导页
 *
 */
@SuppressLint("NewApi")
public class GuideActivity extends ActivityGroup {

	/** 定义ViewPager对象 */
	private CustomViewPager viewPager;

	/** 定义一个ArrayList来存放View */
	private ArrayList<View> pageViews;

	/************** 底部显示的点点 **********************************/

	/** 包含所有引导页面中的图片 */
	private ViewGroup viewPics;

	/** 包含所有引导页面中的点点 */
	private ViewGroup viewPoints;

	/** 第一个页面 */
	private View oneView;

	NetImageView imageview;
	private MyApplication application;
	/**
	 * Asset file names under "guide". The field stays null if listing fails, and the check below
	 * treats that the same as an empty folder.
	 */
	private String[] flLists;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		try {
			flLists = getAssets().list("guide");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (flLists == null || flLists.length == 0) {
			System.out.println("引导页面图片为空");
			// 如果图片不存在，直接跳到主页面
			IntentUtil.ShowActivityAndFinish(GuideActivity.this, TabMain.class);
		} else {
			// 判断当前网络
			NetworkStateUtils.isConnected(GuideActivity.this);
			Log.d("GuideActivity", "8888888");

			viewPics = (ViewGroup) inflater.inflate(R.layout.activity_guide,
					null);
			viewPoints = (ViewGroup) viewPics.findViewById(R.id.viewGroup);
			viewPager = (CustomViewPager) viewPics.findViewById(R.id.guidePages);
			// Dot size of 10 dp and side margins of 5 dp, converted to pixels for the current
			// screen.
			int dot = ScreenUtils.dip2px(GuideActivity.this, 10);
			int dot2 = ScreenUtils.dip2px(GuideActivity.this, 5);

			for (int i = 0; i < flLists.length; i++) {
				RelativeLayout reLayout = (RelativeLayout) inflater.inflate(
						R.layout.viewpager_page2, null);
				ImageView pictureView = (ImageView) reLayout
						.findViewById(R.id.splash_image);
				// The image is read as a classpath resource at /assets/guide/<name> rather than
				// through the asset manager, and the stream is closed once the drawable is built.
				String logoPath = String
						.format("/assets/guide/%s", flLists[i]);
				InputStream is = getClass().getResourceAsStream(logoPath);
				Drawable drawable = Drawable.createFromStream(is, null);
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				pictureView.setImageDrawable(drawable);
				pageViews.add(reLayout);

				// ImageView
				ImageView imageView = new ImageView(this);
				LinearLayout.LayoutParams params_ = new LinearLayout.LayoutParams(
						dot, dot);
				params_.setMargins(dot2, 0, dot2, 0);
				imageView.setLayoutParams(params_);
				// Only the first dot starts blue, matching the pager's initial page 0.
				if (i == 0) {
					imageView.setBackgroundResource(R.drawable.dot_blue);
				} else {
					imageView.setBackgroundResource(R.drawable.dot_gray);
				}
				// With a single image no dots are added, so the loop in onPageSelected finds no
				// children.
				if (flLists.length > 1) {
					// 只有一个图片时就不用加小圆点
					viewPoints.addView(imageView);
				}
			}

			// initView starts the main tab activity and addViews appends its window, so it always
			// comes after the image pages. Example: 3 images give 4 pages, and the tab page is at
			// index 3.
			initView();
			addViews();
			setContentView(viewPics);
			// 设置数据
			viewPager.setAdapter(new GuidePageAdapter());
			// 设置监听
			viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		}
	}

	protected void onDestroy() {
		System.out.println("onDestroy");
		super.onDestroy();
	}

	/**
	 * 初始化引导页View
	 */
	public void initView() {
		// The main tab activity is started inside this group under the id "one".
		oneView = getViews(TabMain.class, "one");

	}

	/**
	 * 添加到数组
	 */
	public void addViews() {
		// 加入到ArrayList集合中
		pageViews.add(oneView);
	}

	/**
	 * 启动Activity并获取其视图
	 * 
	 * @param clazz 要启动的Activity
	 * @param pageID Activity的标识
	 * @return Activity的DecorView
	 */
	public View getViews(Class<?> clazz, String pageID) {
		Intent intent = new Intent(this, clazz);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// The started activity's decor view is returned so it can be embedded directly as a pager
		// page.
		return getLocalActivityManager().startActivity(pageID, intent)
				.getDecorView();
	}

	/**
	 * 定义适配器
	 */
	class GuidePageAdapter extends PagerAdapter {

		public int getCount() {
			// Counts the image pages plus the final embedded activity page.
			return pageViews.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			// Pages are the views themselves, so comparing references is enough.
			return view == (object);
		}

		public void destroyItem(View container, int position, Object object) {
			// Pages live in pageViews and are only detached here, never rebuilt; instantiateItem
			// re-attaches the same view.
			System.out.println("destroyItem " + position);
			((ViewPager) container).removeView(pageViews.get(position));
		}

		public void finishUpdate(View container) {
			System.out.println("finishUpdate");
		}

		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			System.out.println("当前界面位置=" + position);
			return pageViews.get(position);
		}

		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View container) {
			System.out.println("startUpdate");
		}

		@Override
		public int getItemPosition(Object object) {
			System.out.println("getItemPosition");
			return super.getItemPosition(object);
		}

	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int state) {
			System.out.println("onPageScrollStateChanged " + state);
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@SuppressLint("NewApi")
		public void onPageSelected(int position) {
			// Sets every dot blue, then grays all but the selected index. Dots exist only for
			// image pages, so on the last page every dot ends up gray.
			for (int i = 0; i < viewPoints.getChildCount(); i++) {
				ImageView imageView = (ImageView) viewPoints.getChildAt(i);
				imageView.setBackgroundResource(R.drawable.dot_blue);
				if (position != i) {
					imageView.setBackgroundResource(R.drawable.dot_gray);
				}
			}
			// Example: with 3 images pageViews holds 4 entries, so selecting position 3 takes the
			// else branch.
			if (position < pageViews.size() - 1) {
				System.out.println("onPageSelected if");
			} else {
				System.out.println("onPageSelected else");
				// 去掉集合中的点点并且停用了ViewPager的滑动
				viewPoints.removeAllViews();
				// Paging is turned off so the user cannot swipe back once the embedded main page
				// has been reached.
				viewPager.setPagingEnabled(false);
				QRCStartApp.startPage(GuideActivity.this,
						application.getQrcStartAppValue());
				GuideActivity.this.startActivity(new Intent(
						GuideActivity.this, GSDialog.class));

			}

		}

	}

}
