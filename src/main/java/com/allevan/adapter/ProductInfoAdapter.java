/*
 * Binds ProductInfo rows, whose prices arrive as text, to an AdapterView that shows an image and a
 * yuan price. ClearData, InsertData and AddMoreData change the backing list and notify the view.
 * getView creates a row only when no recycled view is offered, fixing the height of its item
 * layout and keeping its children in a ViewHolder under the ET_HOLDER key. Each call then parses
 * the price, binds the image and tags the row with type -1 and the goods id.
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
import com.allevan.core.EtuiConfig;
import com.allevan.entity.ProductInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoAdapter extends BaseAdapter
{
	private List<ProductInfo> list = new ArrayList<ProductInfo>();
	private LayoutInflater layoutInflater;
	Context context; 
	public ProductInfoAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		this.context=context;
	}
	
	public List<ProductInfo> GetData()
	{
		return list;
	}
	
	public void ClearData()
	{
		list.clear();
		this.notifyDataSetChanged();
	}
	
	public void InsertData(List<ProductInfo> data)
	{
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}
	
	public void AddMoreData(List<ProductInfo> data)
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
			convertView = layoutInflater.inflate(R.layout.product_item_border, parent, false);
			holder.itemLayout=(RelativeLayout)convertView.findViewById(R.id.item_layout);
			holder.netImageView = (NetImageView) convertView.findViewById(R.id.item_img);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.item_price);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        // The height is half the screen width minus four base margins: width 1080 with margin
	        // 20 gives (1080-80)/2 = 500 px. It is set only at inflation, so recycled rows keep
	        // it.
	        layoutParams.height = ((EtuiConfig.ScreenWidth-EtuiConfig.NorlmalMargin10*4)/2);
	        holder.itemLayout.setLayoutParams(layoutParams);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		
		ProductInfo data = list.get(position);
		// Commas are stripped before parsing, so "1,299.5" becomes 1299.5 and shows as "¥1299.50".
		// The string must parse as a number once the commas are gone, or parseDouble throws
		// NumberFormatException.
		double price=Double.parseDouble(data.getPrice().replace(",",""));
		if(price > 0)
		{
		    holder.tvPrice.setText(String.format("¥%.2f", price));
		    holder.tvPrice.setVisibility(View.VISIBLE);
		}
		else
			holder.tvPrice.setVisibility(View.GONE);
		holder.netImageView.setImageUrl(data.getImg());
		convertView.setTag(R.id.ET_TYPE,-1);
		convertView.setTag(data.getGoodsid());
		return convertView;
	}
	
	private static class ViewHolder 
	{
		public RelativeLayout itemLayout;
		public NetImageView netImageView;
		public TextView tvPrice;
	}
}
