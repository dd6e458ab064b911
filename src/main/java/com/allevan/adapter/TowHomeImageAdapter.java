/*
 * Feeds a looping image carousel from one list of advertisement entries, which the Get, Clear,
 * Insert and AddMore methods read or edit, each edit followed by notifyDataSetChanged so the
 * attached view redraws. With two or more entries the adapter reports Integer.MAX_VALUE items and
 * folds every position back onto the list with a modulo, so the entries repeat without end.
 * getView loads each entry's face image, stores the entry's link on the image view, and a touch
 * listener opens that link when the finger lifts.
 */
package com.allevan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allevan.controls.NetImageView;
import com.allevan.entity.AdvertiseInfo;
import com.allevan.utils.StringUtils;
import com.allevan.utils.UrlMatch;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class TowHomeImageAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;

	private List<AdvertiseInfo> list = new ArrayList<AdvertiseInfo>();

	public TowHomeImageAdapter(Context c) {
		mContext = c;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<AdvertiseInfo> GetData() {
		return list;
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	public void InsertData(List<AdvertiseInfo> data) {
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<AdvertiseInfo> data) {
		list.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A list of zero or one entry reports its real size, so a lone image does not cycle; with
		// 3 entries the count becomes Integer.MAX_VALUE.
		return list.size() > 1 ? Integer.MAX_VALUE : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Maps a virtual position to a real index: with 3 entries, position 7 gives 7 % 3 = 1.
		return list.get(position % list.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.image_item, parent, false);
			viewHolder.imageView = (NetImageView) view
					.findViewById(R.id.imgView);
			viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setTag(R.id.ET_HOLDER, viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag(R.id.ET_HOLDER);
		}
		// getCount is nonzero whenever this runs, so the list is non-empty and the modulo is
		// defined.
		AdvertiseInfo obj = list.get(position % list.size());

		viewHolder.imageView.setImageUrl(obj.getFaceimage());
		// The link rides on the tag, so the listener reads the URL from the touched view v instead
		// of capturing obj.
		viewHolder.imageView.setTag(obj.getUrl());
		System.out.println("viewflow : " + obj.getUrl());
		viewHolder.imageView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				if (ev.getAction() == MotionEvent.ACTION_DOWN)
					Log.e("viewflow", "down");
				else if (ev.getAction() == MotionEvent.ACTION_MOVE)
					Log.e("viewflow", "move");
				else if (ev.getAction() == MotionEvent.ACTION_UP) {
					Log.e("viewflow", "up");
					// SafeString turns the tag into a string; the link is opened only when that
					// string is nonempty.
					String url = StringUtils.SafeString(v.getTag());
					if (StringUtils.isNotEmpty(url)) {
						System.out.println("url : " + url);
						UrlMatch.openType(mContext, url);
					}
				} else if (ev.getAction() == MotionEvent.ACTION_CANCEL)
					Log.e("viewflow", "cancel");
				// Returning true marks each event as handled, so the view's own click handling
				// does not see it.
				return true;
			}
		});
		return view;
	}

	static class ViewHolder {
		NetImageView imageView;
	}
}
