/*
 * Feeds advertisement images to a Gallery, one adInfo per page. getCount never reports fewer than
 * one page, and getView binds an ad only for positions inside the list, so the lone page shown
 * while the list is empty binds no ad. Each bound page carries the ad's url in its unkeyed tag.
 * Every page gets the IndexEnum.Screen type under ET_TYPE_ID, and its ViewHolder is kept under
 * ET_HOLDER.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.allevan.controls.NetImageView;
import com.allevan.entity.adInfo;
import com.allevan.enums.IndexEnum;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenAdapter extends BaseAdapter
{
	private List<adInfo> list = new ArrayList<adInfo>();
	private LayoutInflater layoutInflater;
	Context context; 
	public ScreenAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		this.context=context;
	}
	
	public List<adInfo> GetData()
	{
		return list;
	}
	
	public void InsertData(List<adInfo> data)
	{
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}
	
	public void AddMoreData(List<adInfo> data)
	{
		list.addAll(data);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() 
	{
		// always at least one page, shown empty while no ads are loaded
		return list.size()>1? list.size():1;
	}

	@Override
	public Object getItem(int position) 
	{
		// Unlike getView, this reads the list directly, so it is valid only for positions below
		// the list size.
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
			// The view is inflated without a root, so the layout's own root params are dropped and
			// Gallery params are set explicitly below.
			convertView = layoutInflater.inflate(R.layout.gallery_image, null);
			Gallery.LayoutParams params = new Gallery.LayoutParams(
					Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(params);
			holder.imageView = (NetImageView) convertView.findViewById(R.id.gallery_image);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		
		if (position < list.size())
		{
			adInfo data = list.get(position);
			holder.imageView.setImageUrl(data.getImgurl());
			// CENTER_CROP fills the page and crops the overflow while keeping the aspect ratio.
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        convertView.setTag(data.getUrl());
		}
		convertView.setTag(R.id.ET_TYPE_ID, IndexEnum.Screen.GetTypeValue());
		return convertView;
	}
	
	private static class ViewHolder 
	{
		NetImageView imageView;
	}
}
