/*
 * Feeds a looping strip of game adverts. Each bound view loads the advert image and keeps its page
 * URL, and a tap on the image opens that URL in WebViewActivity. Data is prepended or appended to
 * one list, and each change is followed by notifyDataSetChanged. With two or more adverts the
 * count is Integer.MAX_VALUE and positions wrap by remainder, so the strip scrolls without end.
 */
package com.allevan.controls.viewflow;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allevan.activity.WebViewActivity;
import com.allevan.controls.NetImageView;
import com.allevan.entity.user.GameAdvert;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class GameListImageAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<GameAdvert> list = new ArrayList<GameAdvert>();

	public GameListImageAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns the live list, so direct edits bypass notifyDataSetChanged.
	 */
	public List<GameAdvert> GetData() {
		return list;
	}

	public void InsertData(List<GameAdvert> data) {
		list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<GameAdvert> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public int getCount() {
		// Reporting Integer.MAX_VALUE for two or more adverts lets the host scroll on
		// indefinitely. One advert gives a count of 1 and no wrap.
		return list.size() > 1 ? Integer.MAX_VALUE : list.size();
	}

	public Object getItem(int position) {
		return list.get(position % list.size());
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.image_item, parent, false);
			holder.imageView = (NetImageView) convertView
					.findViewById(R.id.imgView);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		// With 4 adverts, position 10 reads index 10 % 4 = 2.
		GameAdvert obj = list.get(position % list.size());
		holder.imageView.setImageUrl(obj.getGameimg());
		holder.imageView.setTag(obj.getUrl());
		System.out.println("viewflow : " + obj.getGameimg());
		// A fresh listener is set on every bind, so a recycled view never carries drag state over
		// from an earlier item.
		holder.imageView.setOnTouchListener(new View.OnTouchListener() {
			private float downX, downY;
			private boolean dragged;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Log.e("viewflow", "down");
					// Screen coordinates are taken, so movement is measured independently of where
					// the image sits as the strip scrolls.
					downX = event.getRawX();
					downY = event.getRawY();
					dragged = false;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					Log.e("viewflow", "move");
					int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
					if (Math.abs(event.getRawX() - downX) > slop
							|| Math.abs(event.getRawY() - downY) > slop) {
						dragged = true;
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Log.e("viewflow", "up");
					String url = StringUtils.SafeString(v.getTag());
					if (!dragged && StringUtils.isNotEmpty(url)) {
						 // The page opens only when no move passed the touch slop and the tag
						 // holds a non-empty URL. The URL travels under a fixed extra key,
						 // alongside a "what" extra set to company.
						 Intent wintent = new Intent(mContext,
								 WebViewActivity.class);
						 wintent.putExtra("what", "company");
						 wintent.putExtra("http://192.168.1.187:1234/",
						 url);
						 mContext.startActivity(wintent);
					}
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					Log.e("viewflow", "cancel");
				}
				// Consumes every event so the release arrives; a release ending a drag does not open
				// the page.
				return true;
			}
		});
		
		return convertView;
	}

	/**
	 * Caches the image view found at inflation so later binds of a recycled row skip findViewById.
	 */
	static class ViewHolder {
		NetImageView imageView;
	}
}
