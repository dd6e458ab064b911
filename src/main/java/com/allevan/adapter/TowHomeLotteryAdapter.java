/*
 * Lists lottery entries as rows with a title, a remark and an optional image. Callers fill the
 * list through InsertData, which adds at the front, or AddMoreData, which adds at the end, and
 * each edit redraws the view. getView puts the row's entry and the constructor's flag on the row
 * view as keyed tags, so code handling row clicks can read them back.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.entity.AllLotteryInfo;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class TowHomeLotteryAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;

	private List<AllLotteryInfo> list = new ArrayList<AllLotteryInfo>();

	Context context;
	
	/**
	 * Set once by the constructor and stored on every row under ET_TYPE.
	 */
	String flag;
	public TowHomeLotteryAdapter(Context context,String flag) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.flag=flag;
	}

	public List<AllLotteryInfo> GetData() {
		return list;
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	public void InsertData(List<AllLotteryInfo> data) {
		// The batch keeps its own order and lands above the existing entries.
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<AllLotteryInfo> data) {
		list.addAll(data);
		this.notifyDataSetChanged();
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
		if (view == null) {
			holder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.health_item_layout, parent,
					false);
			holder.item_img_layout = (RelativeLayout) view
					.findViewById(R.id.item_img_layout);
			holder.item_img = (NetImageView) view.findViewById(R.id.item_img);
			holder.item_tv_content = (TextView) view
					.findViewById(R.id.item_tv_content);
			holder.item_tv_title = (TextView) view
					.findViewById(R.id.item_tv_title);
			holder.tv_bottom = (TextView) view.findViewById(R.id.tv_bottom);

			// A keyed tag keeps the holder with the view, so a recycled row skips the findViewById
			// lookups.
			view.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) view.getTag(R.id.ET_HOLDER);
		}
		AllLotteryInfo data = list.get(position);
		holder.item_tv_content.setText(data.getRemark());
		holder.item_tv_title.setText(data.getTitle());
		// Without a face image URL the whole image container is hidden and the row shows only
		// text; both branches set visibility because recycled rows keep the old state.
		if (StringUtils.isEmpty(data.getFaceimage())) {
			holder.item_img_layout.setVisibility(View.GONE);
		} else {
			holder.item_img_layout.setVisibility(View.VISIBLE);
			holder.item_img.setImageUrl(data.getFaceimage());
		}
		// Matches the hosting Context's class name against one activity: rows shown there hide the
		// bottom text, rows in any other context show it.
		if (context.getClass().getName()
				.equals("com.allevan.activity.TowHomeActivity")) {
			holder.tv_bottom.setVisibility(View.GONE);
		} else {
			holder.tv_bottom.setVisibility(View.VISIBLE);
		}
		// The entry and the flag go on the root view under separate keys, leaving ET_HOLDER
		// untouched.
		view.setTag(R.id.ET_OBJ, data);
		view.setTag(R.id.ET_TYPE, flag);
		return view;
	}

	private static class ViewHolder {
		RelativeLayout item_img_layout;
		NetImageView item_img;
		TextView item_tv_content;
		TextView item_tv_title;
		TextView tv_bottom;
	}
}
