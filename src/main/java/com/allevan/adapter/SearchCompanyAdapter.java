/*
 * Shows company search results as rows of a logo and a name. ClearData, InsertData and AddMoreData
 * edit the backing list and notify the view. getView inflates a row only when no recycled view is
 * offered, fixes the logo height and keeps the children in a ViewHolder under ET_HOLDER. It then
 * binds the logo, name, company id and a type of 1 on every call.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.CompanyDetail;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SearchCompanyAdapter extends BaseAdapter
{
	private List<CompanyDetail> list = new ArrayList<CompanyDetail>();
	private LayoutInflater layoutInflater;
	Context context; 
	public SearchCompanyAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		this.context=context;
	}
	
	public List<CompanyDetail> GetData()
	{
		return list;
	}
	public void ClearData()
	{
		list.clear();
		this.notifyDataSetChanged();
	}

	public void InsertData(List<CompanyDetail> data)
	{
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}
	
	public void AddMoreData(List<CompanyDetail> data)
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
			convertView = layoutInflater.inflate(R.layout.brand_item, parent, false);
			holder.netImageView = (NetImageView) convertView.findViewById(R.id.item_img);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			int index_margin = context.getResources().getDimensionPixelSize(R.dimen.index_margin);
			// item_margin holds the index_text_margin dimension, which is subtracted once below.
			int item_margin = context.getResources().getDimensionPixelSize(R.dimen.index_text_margin);
			ViewGroup.LayoutParams layoutParams = holder.netImageView.getLayoutParams();
			// The logo's existing params are edited in place. Its height is half the width left
			// after two index margins and one text margin: 1080, 30 and 20 give (1080-60-20)/2 =
			// 500 px.
			layoutParams.height = (EtuiConfig.ScreenWidth - index_margin*2 -item_margin)/2;
			holder.netImageView.setLayoutParams(layoutParams);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		
		CompanyDetail data = list.get(position);
		holder.netImageView.setImageUrl(data.getLogo());
		holder.tvTitle.setText(data.getName());
		convertView.setTag(R.id.ET_COMPANY_ID, data.getFirmid());//companyId
		// Both tags are rewritten on every call, so a recycled row never keeps the previous
		// company's id.
		convertView.setTag(R.id.ET_TYPE, 1);
		return convertView;
	}
	
	private static class ViewHolder 
	{
		NetImageView netImageView;
		TextView tvTitle;
	}
}
