/*
 * Turns Company records into image-and-name cells from the brand_item layout. InsertData and
 * AddMoreData add records and notify the view; this adapter has no clear method and no ViewHolder.
 * getView looks up its views and builds new layout params for item_layout on every call. It then
 * puts the company id in the cell's plain tag.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.Company;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class BrandProductAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;	
	private List<Company> list = new ArrayList<Company>();
	
	Context context;

	public BrandProductAdapter(Context context)
	{
		this.context=context;
		this.layoutInflater = LayoutInflater.from(this.context);
	}

	public List<Company> GetData(){
		return this.list;
	}
	
	public void InsertData(List<Company> data)
	{
		list.addAll(0,data);
		this.notifyDataSetChanged();		
	}
	
	public void AddMoreData(List<Company> data)
	{		
		list.addAll(data);
		this.notifyDataSetChanged();		
	}
	
	@Override
	public int getCount() {
		return null==list?0:list.size();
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
		
		Company company = list.get(position);
		
		// A null entry skips both inflation and binding, and convertView is returned exactly as it
		// was passed in.
		if(company!=null)
		{
			if (convertView == null)
        	
				convertView = layoutInflater.inflate(R.layout.brand_item,parent, false);       	
		
			
				LinearLayout itemLayout =(LinearLayout)convertView.findViewById(R.id.item_layout);
				// A new params object is built on every bind. Its height is half of the screen
				// width minus three NorlmalMargin10 gaps; for example, (1080 - 3 * 10) / 2 = 525
				// pixels. The cast and params type need item_layout to be a LinearLayout inside a
				// LinearLayout.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.height =(EtuiConfig.ScreenWidth-EtuiConfig.NorlmalMargin10*3)/2;
				itemLayout.setLayoutParams(layoutParams);
								
				NetImageView netImageView =(NetImageView)convertView.findViewById(R.id.item_img);
				TextView tvTitle =(TextView)convertView.findViewById(R.id.item_tv_title);
				
				netImageView.setImageUrl(company.getCompanyImage());
				tvTitle.setText(company.getCompanyName());
				
				// The id goes into the plain tag rather than a keyed slot, so readers call
				// getTag() without a key.
				convertView.setTag(company.getCompanyID());
		
		}
		
		return convertView;
	}
}
