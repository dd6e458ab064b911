/*
 * Builds rows for an order list from a fixed layout. When a row is first inflated, it gets between
 * one and three nested order item views, and a recycled row keeps the count it was built with.
 * Every row is tagged with type 1 and order id 0. Clicks on the control area go to the Context,
 * which must be a TabOrderActivity. The list is owned by the adapter and changes only through the
 * clear, insert and append methods.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.usercenter.TabOrderActivity;
import com.allevan.controls.NetImageView;
import com.allevan.entity.user.OrderListItem;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OrderItemAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<OrderListItem> list = new ArrayList<OrderListItem>();
	private Context context;

	public OrderItemAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public List<OrderListItem> GetData() {
		return this.list;
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	public void InsertData(List<OrderListItem> newsrc) {
		// Prepending moves existing items to later positions.
		list.addAll(0, newsrc);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<OrderListItem> newsrc) {
		list.addAll(newsrc);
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
		ViewHolder hodler;
		if (view == null) {
			hodler = new ViewHolder();
			view = this.layoutInflater.inflate(
					R.layout.usercenter_order_item_layout, parent,false);
			hodler.layout_items = (LinearLayout) view
					.findViewById(R.id.layout_items);
			hodler.layout_control_button = (RelativeLayout) view
					.findViewById(R.id.layout_control_button);
			// The bound is drawn again on each pass. The first pass always runs, a second runs
			// when the draw is 1 or 2, and a third only when it is 2, which gives one to three
			// children.
			for (int i = 0; i < new Random().nextInt(3) + 1; i++) {
				RelativeLayout relative = (RelativeLayout) layoutInflater
						.inflate(R.layout.usercenter_order_items_layout, parent,
								false);
				hodler.layout_items.addView(relative);
			}
			view.setTag(R.id.ET_HOLDER, hodler);
		} else
			hodler = (ViewHolder) view.getTag(R.id.ET_HOLDER);

		OrderListItem item = list.get(position);
		// The cast throws ClassCastException if the adapter was built with any other kind of
		// Context.
		hodler.layout_control_button.setOnClickListener((TabOrderActivity)context);
		view.setTag(R.id.ET_TYPE, 1);
		view.setTag(R.id.ET_ORDER_ID,0);
		return view;
	}

	/**
	 * Holds views looked up once at inflation, stored under ET_HOLDER.
	 */
	private static class ViewHolder {
		public LinearLayout layout_items;
		public NetImageView img_2dcode;
		public TextView tv_name;
		public TextView tv_type;
		public RelativeLayout layout_control_button;
		public Button btn_controls;
	}

}
