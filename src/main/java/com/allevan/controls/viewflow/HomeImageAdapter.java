/*
 * Feeds a looping home-screen banner of ad images that can also be emptied. Each bound view loads
 * an image and keeps its link, and a tap opens the link through UrlMatch. The list grows at either
 * end or is cleared, and each change is followed by notifyDataSetChanged. With two or more ads the
 * count is Integer.MAX_VALUE and positions wrap by remainder.
 */
package com.allevan.controls.viewflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allevan.controls.NetImageView;
import com.allevan.entity.adInfo;
import com.allevan.utils.StringUtils;
import com.allevan.utils.UrlMatch;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class HomeImageAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<adInfo> list = new ArrayList<adInfo>();

	public HomeImageAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<adInfo> GetData() {
		return list;
	}
	
	/**
	 * Empties the list, so the count drops to 0 and the adapter offers no items.
	 */
	public void ClearData(){
		list.clear();
		notifyDataSetChanged();
	}

	public void InsertData(List<adInfo> data) {
		list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<adInfo> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public int getCount() {
		// Two or more ads loop endlessly; one ad reports a count of 1 and does not wrap.
		return list.size() > 1 ? Integer.MAX_VALUE : list.size();
	}

	public Object getItem(int position) {
		return list.get(position % list.size());
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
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
		// With 5 ads, position 12 shows index 12 % 5 = 2.
		adInfo obj = list.get(position % list.size());
		holder.imageView.setImageUrl(obj.getImgurl());
		holder.imageView.setTag(obj.getUrl());
		System.out.println("viewflow : " + obj.getUrl());
		holder.imageView.setOnTouchListener(new View.OnTouchListener() {
			private float downX, downY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Log.e("viewflow", "down");
					// Only the press point is kept here; unlike a drag flag, nothing is tracked
					// while moving.
					downX = event.getRawX();
					downY = event.getRawY();
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					Log.e("viewflow", "move");
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Log.e("viewflow", "up");
					String url = StringUtils.SafeString(v.getTag());
					// The tap test runs once, at release. Both screen-coordinate offsets from the
					// press must be within the touch slop, so a drag that ends back near its start
					// still counts as a tap.
					int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
					boolean tap = Math.abs(event.getRawX() - downX) <= slop
							&& Math.abs(event.getRawY() - downY) <= slop;
					if (tap && StringUtils.isNotEmpty(url)) {
						System.out.println("url : " + url);
						UrlMatch.openType(mContext, url);
					}
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					Log.e("viewflow", "cancel");
				}
				// Consumes every event so the release arrives; a release ending a drag does not open
				// the link.
				return true;
			}
		});
		
		return convertView;
	}

	/**
	 * Caches the image view found at inflation so rebinding a recycled row skips the lookup.
	 */
	static class ViewHolder {
		NetImageView imageView;
	}
}
