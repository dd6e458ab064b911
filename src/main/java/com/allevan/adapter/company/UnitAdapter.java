/*
 * Backs a grid of units or members, each cell showing an image, a name and a frozen marker.
 * Entries are added through InsertData or AddMoreData, both of which append, and removed through
 * RemoveData or ClearData; each change refreshes the view. The type string given to the
 * constructor decides which extra tag or styling a cell gets. The class of the hosting activity
 * decides who handles image clicks. Image height is worked out from the screen width when a cell
 * is first inflated.
 */
package com.allevan.adapter.company;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.activity.unitmember.MemberListActivity;
import com.allevan.activity.unitmember.UnitListActivity;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.UnitOrMenberItemInfo;
import com.allevan.enums.CompanyIndexEnum;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class UnitAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<UnitOrMenberItemInfo> list = new ArrayList<UnitOrMenberItemInfo>();
	Context context;
	/**
	 * Only "member", "unit" and "y" are acted on in getView; any other value leaves cells with no
	 * type tag and no special name background.
	 */
	String type;

	public UnitAdapter(Context context, String type) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.type = type;
	}

	public List<UnitOrMenberItemInfo> GetData() {
		return list;
	}

	/**
	 * Removes the first entry equal to data by its equals method; if nothing matches, only the
	 * refresh happens.
	 */
	public void RemoveData(UnitOrMenberItemInfo data) {
		list.remove(data);
		notifyDataSetChanged();
	}

	public void InsertData(List<UnitOrMenberItemInfo> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<UnitOrMenberItemInfo> data) {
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
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.unit_member_item,
					parent, false);
			holder.item_img = (NetImageView) convertView
					.findViewById(R.id.item_img);
			holder.item_tv_name = (TextView) convertView
					.findViewById(R.id.item_tv_name);
			holder.item_tv_freeze = (TextView) convertView
					.findViewById(R.id.item_tv_freeze);

			// 按屏幕宽度设置图片高度
			int index_margin = context.getResources().getDimensionPixelSize(
					R.dimen.index_margin);
			int item_margin = context.getResources().getDimensionPixelSize(
					R.dimen.index_text_margin);
			android.view.ViewGroup.LayoutParams layoutParams = holder.item_img
					.getLayoutParams();
			// Two cells per row: the screen width, less the outer margin on both sides and the gap
			// between the cells, is halved. With ScreenWidth 1080, index_margin 30 and item_margin
			// 20, the height is (1080 - 60 - 20) / 2 = 500 pixels. This runs only at inflation,
			// because recycled cells keep their params.
			layoutParams.height = (EtuiConfig.ScreenWidth - index_margin * 2 - item_margin) / 2;
			holder.item_img.setLayoutParams(layoutParams);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}

		final UnitOrMenberItemInfo data = this.list.get(position);
		holder.item_tv_name.setText(data.getName());
		holder.item_img.setImageUrl(data.getImg());
		// Identifiers go on the image, which receives clicks, and also on the row view, for item
		// clicks handled at list level.
		holder.item_img.setTag(R.id.ET_UNIT_MEMBER_ID, data.getId());
		holder.item_img.setTag(R.id.ET_UNIT_MEMBER_URL, data.getUrl());
		holder.item_img.setTag(R.id.ET_UNIT_MEMBER_IMG_URL, data.getImg());
		convertView.setTag(R.id.ET_UNIT_MEMBER_ID, data.getId());
		convertView.setTag(R.id.ET_UNIT_MEMBER_URL, data.getUrl());
		convertView.setTag(R.id.ET_UNIT_MEMBER_IMG_URL, data.getImg());

		// The check matches the exact class, so a subclass of either activity, or any other
		// context, leaves the image without a click handler from this adapter.
		if (context.getClass().equals(MemberListActivity.class))
			holder.item_img.setOnClickListener((MemberListActivity) context);
		else if (context.getClass().equals(UnitListActivity.class))
			holder.item_img.setOnClickListener((UnitListActivity) context);

		// Only "member" and "unit" write the ET_TYPE tag; "y" instead gives the name a rectangular
		// background.
		if ("member".equals(type))
			convertView.setTag(R.id.ET_TYPE, CompanyIndexEnum.Member.GetTypeValue());
		else if ("unit".equals(type))
			convertView.setTag(R.id.ET_TYPE, CompanyIndexEnum.Unit.GetTypeValue());
		else if ("y".equals(type))
			holder.item_tv_name.setBackgroundResource(R.drawable.corner_layout_rect);

		// getFreeze must not return null. "1" shows the frozen marker and any other value hides
		// it, which also clears the marker on recycled cells.
		if (data.getFreeze().equals("1"))
			holder.item_tv_freeze.setVisibility(TextView.VISIBLE);
		else
			holder.item_tv_freeze.setVisibility(TextView.GONE);

		return convertView;

	}

	private static class ViewHolder {
		NetImageView item_img;
		TextView item_tv_name;
		TextView item_tv_freeze;
	}
}
