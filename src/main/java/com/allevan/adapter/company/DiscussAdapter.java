/*
 * Lists ReviewInfo reviews, showing avatar, username, content and creation time. InsertData
 * appends a page to the end and ClearData empties the list, and each calls notifyDataSetChanged.
 * getView inflates st_detail_item only for a new view and keeps its children in a ViewHolder under
 * the ET_HOLDER tag.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.controls.CircleImageView;
import com.allevan.entity.company.ReviewInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class DiscussAdapter extends BaseAdapter {

	private List<ReviewInfo> list;

	private LayoutInflater mInflater;

	public DiscussAdapter(Context context) {
		list = new ArrayList<ReviewInfo>();
		mInflater = LayoutInflater.from(context);
	}

	public List<ReviewInfo> GetData() {
		return list;
	}

	/**
	 * 清空所有数据
	 */
	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * 加入新分页的数据
	 * 
	 * @param data
	 */
	public void InsertData(List<ReviewInfo> data) {
		// The page is appended after the existing reviews, so pages build up in the order they are
		// loaded.
		list.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A passed-in view is reused as is, and only its holder is fetched from the ET_HOLDER tag.
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.st_detail_item,parent, false);

			holder.item_img = (CircleImageView) view.findViewById(R.id.item_img);
			holder.item_tv_content = (TextView) view.findViewById(R.id.item_tv_content);
			holder.item_tv_title = (TextView) view.findViewById(R.id.item_tv_title);
			holder.item_tv_time = (TextView) view.findViewById(R.id.item_tv_time);

			view.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) view.getTag(R.id.ET_HOLDER);
		}

		ReviewInfo discuss = list.get(position);
		
		// All four fields are set on every call, so a recycled row never keeps the previous
		// review's avatar or text.
		holder.item_img.setImageUrl(discuss.getHeadimg());
		holder.item_tv_content.setText(discuss.getContent());
		holder.item_tv_time.setText(discuss.getCreatetime());
		holder.item_tv_title.setText(discuss.getUsername());

		return view;
	}

	/**
	 * Holds the four child views found once at inflation, so binding a row needs no findViewById
	 * calls.
	 */
	static class ViewHolder {

		CircleImageView item_img;
		TextView item_tv_title;
		TextView item_tv_content;
		TextView item_tv_time;
	}
}
