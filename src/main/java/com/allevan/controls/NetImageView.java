/*
 * Displays an image from a URL through Universal Image Loader and falls back to a placeholder
 * drawable when the URL is empty or the load fails. Each setImageUrl overload stores its extra
 * arguments in fields and then calls getBitmap. getBitmap prefixes relative paths with the
 * application's root URL, builds display options and starts an asynchronous load. An optional
 * progress bar is hidden once that load completes or fails. The context must be an Activity whose
 * application is MyApplication, because getBitmap casts to it.
 */
package com.allevan.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.allevan.core.EtuiConfig;
import com.allevan.utils.CommonUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zenleren.activity.R;

/**
 * @description 网络图片
 */
@SuppressLint("NewApi")
public class NetImageView extends ImageView{
	private final String TAG = "NetImageView";
	/**
	 * Placeholder for empty or failed loads; setImageUrl(url, notImg) and setImageUrlForCar
	 * overwrite it, and the new value stays for later calls.
	 */
	private int defaultImg = R.drawable.notpic;
	private String mPicUrl;
	/**
	 * Kept across calls, so a bar given to one overload stays attached when a later overload
	 * without a bar is used.
	 */
	ProgressBar bar;
	Resources res;
	Context context;
	private int _width = EtuiConfig.ScreenWidth/2;
	private int _height = EtuiConfig.ScreenWidth/2;
	public NetImageView(Context context) {
		super(context);
		res = context.getResources();
		this.context = context;
	}

	public NetImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		res = context.getResources();
		this.context = context;
	}
	
	public NetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		res = context.getResources();
		this.context = context;
	}

	public void setImageUrl(String url){
		mPicUrl = url;
		getBitmap(mPicUrl);
	}
	
	public void setImageUrl(String url, int width, int height){
		mPicUrl = url;
		_width = width;
		_height = height;
		getBitmap(mPicUrl);
	}
	
	public void setImageUrl(String url, ProgressBar bar){
		mPicUrl = url;
		this.bar = bar;
		getBitmap(mPicUrl);
	}
	
	public void setImageUrl(String url, ProgressBar bar, int width, int height){
		mPicUrl = url;
		this.bar = bar;
		_width = width;
		_height = height;
		getBitmap(mPicUrl);
	}
	
	public void setImageUrl(String url, int notImg){
		mPicUrl = url;
		defaultImg = notImg;
		getBitmap(mPicUrl);
	}
	
	/**
	 * 获取车辆图片
	 * @param url
	 */
	public void setImageUrlForCar(String url){
		mPicUrl = url;
		defaultImg = R.drawable.not_car_default;
		getBitmap(mPicUrl);
	}
	
	@SuppressLint("SdCardPath")
	public void getBitmap(String url){
		if (StringUtils.isEmpty(url)) {
			this.setImageResource(defaultImg);//默认没有图片
		}else{
			MyApplication app=(MyApplication) ((Activity) context).getApplication();
			if(!url.startsWith("http://") && !url.startsWith("https://")) {
				url = app.getRootUrl() + url;
				Log.i(TAG, "getBitmap url is " + url);
			}
			
			// While loading the view shows color cor2, and empty or failed loads show defaultImg.
			// RGB_565 uses two bytes per pixel, and IN_SAMPLE_INT decodes at a reduced
			// whole-number sample size. Memory and disk caching let repeated URLs skip the
			// network.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.cor2)
		    .showImageForEmptyUri(defaultImg)
		    .showImageOnFail(defaultImg)
		    .bitmapConfig(Bitmap.Config.RGB_565)
		    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		    .cacheInMemory(true)
		    .cacheOnDisk(true)
		    .build();
			// Copying the field into a final local lets the callbacks hide the bar that was
			// current when this load began, even if a later call replaces the field.
			final ProgressBar loadingBar = bar;
			 ImageLoader.getInstance().displayImage(url, this, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					hideBar(loadingBar);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					hideBar(loadingBar);
				}
			});
			// displayImage loads asynchronously, so the bar is hidden when the image arrives or
			// the load fails.
		}
	}

	private void hideBar(ProgressBar loadingBar) {
		// The bar is optional, so a load started without one just skips hiding.
		if(loadingBar != null)
			loadingBar.setVisibility(View.GONE);
	}

	// 异步网络请求图片
	private class NetImageDownLoad extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Runs CommonUtil.getHttpBitmap off the UI thread and applies the result on the UI thread;
		 * imageUrl holds the first execute argument.
		 */
		String imageUrl = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			imageUrl = params[0];
			return CommonUtil.getHttpBitmap(imageUrl);
		}

		@Override
		protected void onPostExecute(Bitmap bmp) {
			// A null bitmap means the download failed, and the fixed notpic drawable is shown
			// instead of defaultImg.
			if(bmp != null)
				NetImageView.this.setImageBitmap(bmp);
			else
				NetImageView.this.setImageResource(R.drawable.notpic);
			// This reads the bar field at completion time, not the bar that was set when the task
			// started.
			if(bar != null)
				bar.setVisibility(View.GONE);
			super.onPostExecute(bmp);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
}
