/*
 * Backs a grid of users who received a card, each cell showing a round avatar and the user's name.
 * InsertData puts new users at the front, AddMoreData adds them at the end, and ClearData empties
 * the list; each call refreshes the view. Each row view carries the user id under ET_USER_ID, so
 * click handling can tell which user was picked.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.CircleImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.PreUsersResultItem;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class UserGetCardAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<PreUsersResultItem> list = new ArrayList<PreUsersResultItem>();
	Context context;

	public UserGetCardAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public List<PreUsersResultItem> GetData() {
		return list;
	}

	public void InsertData(List<PreUsersResultItem> data) {
		// Prepends the whole batch, keeping its internal order ahead of users already listed.
		list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<PreUsersResultItem> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.user_get_card_item,
					parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.item_tv_img = (CircleImageView) convertView
					.findViewById(R.id.item_tv_img);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			

			int index_margin = context.getResources().getDimensionPixelSize(
					R.dimen.index_margin)*5;
			
			int one_margin = context.getResources().getDimensionPixelSize(
					R.dimen.one_margin)*8;

			android.view.ViewGroup.LayoutParams layoutParams = holder.item_tv_img
					.getLayoutParams();
			
			// Four cells per row: the screen width, less five index margins and eight one_margin
			// gaps, is split four ways. With ScreenWidth 1080, index_margin 10 and one_margin 5,
			// that gives (1080 - 50 - 40) / 4 = 247 pixels after integer division. The params
			// object is changed in place, and only at inflation.
			layoutParams.height = (EtuiConfig.ScreenWidth - index_margin - one_margin) / 4;
			
			convertView.setTag(R.id.ET_HOLDER, holder);

		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}

		final PreUsersResultItem data = this.list.get(position);

		holder.tv_name.setText(data.getUsername());
		holder.item_tv_img.setImageUrl(data.getUserimg());
		convertView.setTag(R.id.ET_USER_ID, data.getUserid());
		
		return convertView;

	}

	/**
	 * Caches each cell's child views so recycled cells skip the lookups; it is read back through
	 * the ET_HOLDER tag.
	 */
	private static class ViewHolder {
		public RelativeLayout itemLayout;
		public CircleImageView item_tv_img;
		public TextView tv_name;// 用户名字
	}
}
