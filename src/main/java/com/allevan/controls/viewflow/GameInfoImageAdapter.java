package com.allevan.controls.viewflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allevan.controls.NetImageView;
import com.allevan.entity.user.GameInfoImage;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/** Feeds the looping flow of a game's screenshots. */
public class GameInfoImageAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final List<GameInfoImage> list = new ArrayList<GameInfoImage>();

	public GameInfoImageAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void AddMoreData(List<GameInfoImage> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size() > 1 ? Integer.MAX_VALUE : list.size();
	}

	public Object getItem(int position) {
		return list.get(position % list.size());
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item, parent, false);
			((ImageView) convertView.findViewById(R.id.imgView)).setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		((NetImageView) convertView.findViewById(R.id.imgView)).setImageUrl(list.get(position % list.size()).getImg());
		return convertView;
	}
}
