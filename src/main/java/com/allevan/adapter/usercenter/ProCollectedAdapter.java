/*
 * Lists collected items with a checkbox each and keeps the checked state in isSelected, keyed by
 * list position rather than by item, so every method that changes the list must shift or add keys
 * to match. Both InsertData and AddMoreData append and add false flags for the new positions, and
 * RemoveData closes the gap left by a removal. getView binds title, price and image, restores the
 * checkbox from isSelected, and tags the checkbox, row and image area with the item and its ids.
 * Clicks go straight to the hosting CollectShopActivity, so the adapter must be built with that
 * activity as its context.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.usercenter.CollectShopActivity;
import com.allevan.controls.NetImageView;
import com.allevan.entity.user.event.EventInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProCollectedAdapter extends BaseAdapter {
	Context context;
	private List<EventInfo> list = new ArrayList<EventInfo>();
	private LayoutInflater layoutInflater;
	/**
	 * Public so the activity can flip a flag after a checkbox click; the row position tagged on
	 * the checkbox under ET_ROW_ID gives the key.
	 */
	public Map<Integer, Boolean> isSelected;

	public ProCollectedAdapter(Context ctx) {
		layoutInflater = LayoutInflater.from(ctx);
		context = ctx;
		isSelected = new HashMap<Integer, Boolean>();
	}

	public List<EventInfo> GetData() {
		return this.list;
	}

	/**
	 * Resets only keys 0 to size minus 1 and does not call notifyDataSetChanged, so visible
	 * checkboxes change on the next rebind.
	 */
	public void ClearCheckBox() { // 取消所有选中状态

		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public void RemoveData(EventInfo eventInfo) { // 移除数据
		// Shifts each flag after the removed index down one place, then drops the last key.
		// Example: with 4 items and index 1 removed, flags 2 and 3 move to keys 1 and 2 and key 3
		// is removed. If the item is not found, index is -1 and the flags stay as they are.
		int index = list.indexOf(eventInfo);
		list.remove(eventInfo);
		if (index >= 0) {
			for (int i = index; i < list.size(); i++) {
				isSelected.put(i, isSelected.get(i + 1));
			}
			isSelected.remove(list.size());
		}
		notifyDataSetChanged();
	}

	public void InsertData(List<EventInfo> list2) { // 插入新的数据集合
		// New keys start at the current size, so with 5 items and 2 added, keys 5 and 6 become
		// false; the flags must be written before addAll changes the size.
		for (int i = 0; i < list2.size(); i++) {
			isSelected.put(list.size() + i, false);
		}
		list.addAll(list2);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<EventInfo> list2) { // 在集合尾部添加数据
		for (int i = 0; i < list2.size(); i++) {
			isSelected.put(list.size() + i, false);
		}

		list.addAll(list2);
		notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.usercenter_shop_comp_youhui_item, parent, false);
			holder.netImageView = (NetImageView) convertView
					.findViewById(R.id.item_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.chk = (CheckBox) convertView.findViewById(R.id.item_chk);
			holder.imgLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		EventInfo info = list.get(position);
		holder.tvName.setText(String.format("%s", info.getTitle()));
		holder.tv_price.setText(String.format("￥%s", info.getOther()));
		holder.netImageView.setImageUrl(info.getFaceimg());
		// Unboxing the stored flag needs a key for this position, which the add methods create.
		holder.chk.setChecked(isSelected.get(position));
		holder.chk.setTag(R.id.ET_OBJ, info); // 传递对象
		holder.chk.setTag(R.id.ET_ROW_ID, position);
		convertView.setTag(R.id.ET_OBJ, info);
		convertView.setTag(R.id.ET_PRODUCT_ID, info.getId());
		convertView.setTag(R.id.ET_COMPANY_ID, info.getFirmid());
		holder.imgLayout.setTag(R.id.ET_OBJ, info);
		holder.imgLayout.setTag(R.id.ET_PRODUCT_ID, info.getId());
		holder.imgLayout.setTag(R.id.ET_COMPANY_ID, info.getFirmid());
		// 将父类强转
		holder.imgLayout.setOnClickListener((CollectShopActivity) context);
		holder.chk.setOnClickListener((CollectShopActivity) context);
		return convertView;
	}

	private static class ViewHolder {
		NetImageView netImageView;
		TextView tvName;
		TextView tv_price;
		RelativeLayout imgLayout;// 图像
		CheckBox chk;
	}
}
