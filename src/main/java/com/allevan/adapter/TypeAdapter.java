/*
 * Lists product categories by name. InsertData adds at the front and AddMoreData at the end, and
 * each edit redraws the view. Each row carries its type id and parent id as keyed tags, so a click
 * handler can tell which category was picked and what its parent is.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.entity.ProductType;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;

	private List<ProductType> list = new ArrayList<ProductType>();
	Context context;

	public TypeAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public List<ProductType> GetData() {
		return list;
	}

	public void InsertData(List<ProductType> data) {
		// Prepends the batch in its own order; there is no method that clears the list.
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<ProductType> data) {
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
			view = layoutInflater.inflate(R.layout.type_parent_item, parent,
					false);
			holder.imageView = (NetImageView) view.findViewById(R.id.item_img);
			holder.tvTitle = (TextView) view.findViewById(R.id.item_tv_title);

			view.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) view.getTag(R.id.ET_HOLDER);
		}
		ProductType pt = list.get(position);
		holder.tvTitle.setText(pt.getTypeName());
		// Ids are taken from the entry on every bind, so a recycled row never carries the ids of
		// an earlier entry.
		view.setTag(R.id.ET_TYPE_ID, pt.getTypeID());
		view.setTag(R.id.ET_TYPE_PARENTID,pt.getParentID()); 
		return view;
	}

	private static class ViewHolder {
		NetImageView imageView;
		TextView tvTitle;
	}
}
