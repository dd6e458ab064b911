/*
 * Shows Product rows in an AdapterView, each with a network image and a formatted price. Data
 * enters through InsertData, which prepends, or AddMoreData, which appends, and both notify the
 * view. getView reuses recycled rows through a ViewHolder kept under the ET_HOLDER tag key, and it
 * rebinds the price, image and product id on every call.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.entity.Product;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseAdapter
{
	private List<Product> list = new ArrayList<Product>();
	private LayoutInflater layoutInflater;
	Context context; 
	public ProductAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		this.context=context;
	}
	
	public List<Product> GetData()
	{
		return list;
	}
	
	public void InsertData(List<Product> data)
	{
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}
	
	public void AddMoreData(List<Product> data)
	{
		list.addAll(data);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() 
	{
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final ViewHolder holder;
		if (convertView == null) 
		{
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.product_item, parent, false);
            holder.netImageView = (NetImageView) convertView.findViewById(R.id.item_img);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.item_price);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		
		Product data = list.get(position);
		// The text is made visible first because a recycled row may have been hidden by an earlier
		// row whose price was zero or negative.
		holder.tvPrice.setVisibility(View.VISIBLE);
		// A price of 12.5 shows as "¥12.50", and any price of 0 or below hides the text.
		if(data.getPrice() > 0)
		    holder.tvPrice.setText(String.format("¥%.2f", data.getPrice()));
		else
			holder.tvPrice.setVisibility(View.GONE);
		holder.netImageView.setImageUrl(data.getImageUrl());
		// The product id goes in the unkeyed tag, which is separate from the keyed ET_HOLDER slot,
		// so it does not overwrite the holder.
		convertView.setTag(data.getProductID());
		return convertView;
	}
	
	private static class ViewHolder 
	{
		NetImageView netImageView;
		TextView tvPrice;
	}
}
