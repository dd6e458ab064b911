/*
 * Lists RecomDetail entries in an AdapterView as rows of a network image and a price. Each row is
 * tagged with its product id, company id and the IndexEnum.New type value. The backing list
 * changes through InsertData, AddMoreData and Clear, which notify the view, or through the live
 * list that GetData returns. getView inflates and sizes a row only when no recycled one is
 * offered, and keeps its children in a ViewHolder stored under the ET_HOLDER key.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.RecomDetail;
import com.allevan.enums.IndexEnum;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class RecomDetailAdapter extends BaseAdapter
{
	private List<RecomDetail> list = new ArrayList<RecomDetail>();
	private LayoutInflater layoutInflater;
	Context context; 
	public RecomDetailAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		this.context=context;
	}
	
	public List<RecomDetail> GetData()
	{
		return list;
	}
	
	public void InsertData(List<RecomDetail> data)
	{
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}
	
	public void AddMoreData(List<RecomDetail> data)
	{
		list.addAll(data);
		this.notifyDataSetChanged();
	}
	
	public void Clear()
	{
		list.clear();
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
		// Ids are positions, so they shift when InsertData prepends and do not stay fixed to an
		// entry.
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
			// Inflating with a parent and attachToRoot false builds the params from that parent.
			// The cast therefore holds only when the parent is an AbsListView.
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            int index_margin = context.getResources().getDimensionPixelSize(R.dimen.index_margin);
            int item_margin = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
            // Width 720 with margins 20 and 10 gives (720-40-20)/3 = 220 px. The height is set
            // only at inflation, so recycled rows keep it.
            params.height=(EtuiConfig.ScreenWidth - index_margin*2 - item_margin*2) / 3;
            convertView.setLayoutParams(params);
            holder.netImageView = (NetImageView) convertView.findViewById(R.id.item_img);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.item_price);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		
		RecomDetail data = list.get(position);
		UIHelper.SetTextViewPrice(holder.tvPrice, data.getPrice());
		holder.netImageView.setImageUrl(data.getImg());
		convertView.setTag(R.id.ET_PRODUCT_ID, data.getId());
		convertView.setTag(R.id.ET_COMPANY_ID, data.getFirmid());
		convertView.setTag(R.id.ET_TYPE_ID, IndexEnum.New.GetTypeValue());
		return convertView;
	}
	
	private static class ViewHolder 
	{
		NetImageView netImageView;
		TextView tvPrice;
	}
}
