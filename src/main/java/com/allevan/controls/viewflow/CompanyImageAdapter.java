/*
 * Feeds a looping strip of company ad images. Each bound view loads an item's image and keeps that
 * item's link, and a touch listener opens the link on a tap. Items are added at the front or back
 * of one list, and each change calls notifyDataSetChanged so the host view redraws. With two or
 * more items the reported count is effectively endless, and every position maps back into the list
 * by remainder, so swiping wraps around.
 */
package com.allevan.controls.viewflow;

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
import com.allevan.entity.company.CompanyAdInfo;
import com.allevan.utils.StringUtils;
import com.allevan.utils.UrlMatch;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyImageAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<CompanyAdInfo> list = new ArrayList<CompanyAdInfo>();

	public CompanyImageAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns the backing list itself, so editing it directly skips the change notification the
	 * other methods send.
	 */
	public List<CompanyAdInfo> GetData() {
		return list;
	}

	public void InsertData(List<CompanyAdInfo> data) {
		list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<CompanyAdInfo> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public int getCount() {
		// With more than one item the count is Integer.MAX_VALUE so the host can keep scrolling. A
		// single item reports 1 and does not wrap.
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
		// Remainder maps the endless position into the list: with 3 items, position 7 reads index
		// 7 % 3 = 1.
		CompanyAdInfo obj = list.get(position % list.size());
		holder.imageView.setImageUrl(obj.getImg());
		// The link rides on the image's own tag and is read back by the listener on release, while
		// the holder sits on the row under a separate keyed tag.
		holder.imageView.setTag(obj.getImgurl());
		System.out.println("viewflow : " + obj.getImg());
		holder.imageView.setOnTouchListener(new View.OnTouchListener() {
			private float downX, downY;
			private boolean moved;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Log.e("viewflow", "down");
					downX = event.getX();
					downY = event.getY();
					moved = false;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					Log.e("viewflow", "move");
					// Positions here are relative to the view (getX/getY). Once either axis passes
					// the touch slop, the gesture counts as a drag until the next press resets the
					// flag.
					int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
					if (Math.abs(event.getX() - downX) > slop
							|| Math.abs(event.getY() - downY) > slop) {
						moved = true;
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Log.e("viewflow", "up");
					String url = StringUtils.SafeString(v.getTag());
					if (!moved && StringUtils.isNotEmpty(url)) {
						System.out.println("url : " + url);
						UrlMatch.openType(mContext, url);
					}
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					Log.e("viewflow", "cancel");
				}
				// Consumes every event so the release always arrives; a release ending a drag
				// does not open the link.
				return true;
			}
		});
		
		return convertView;
	}

	static class ViewHolder {
		NetImageView imageView;
	}
}
