/*
 * Backs an AdapterView with a list of RecomDetail rows. Each row hands its price and title view to
 * UIHelper.SetTextViewPrice and carries product, company and type ids as keyed view tags. Callers
 * change the list with InsertData, AddMoreData or Clear, and each of these calls
 * notifyDataSetChanged so the view re-queries getCount and getView. getView inflates and sizes a
 * row only when no recycled view is offered. It keeps the row's children in a ViewHolder stored
 * under the ET_HOLDER key, then rebinds the data on every call.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.core.EtuiConfig;
import com.allevan.entity.RecomDetail;
import com.allevan.enums.IndexEnum;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class MoreMenuAdapter extends BaseAdapter
{
	private List<RecomDetail> list = new ArrayList<RecomDetail>();
	private LayoutInflater layoutInflater;
	Context context; 
	public MoreMenuAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		this.context=context;
	}
	
	/**
	 * Returns the live backing list, so edits made through it skip notifyDataSetChanged and the
	 * caller must notify the view itself.
	 */
	public List<RecomDetail> GetData()
	{
		return list;
	}
	
	/**
	 * Prepends the batch at index 0 and keeps its order: with [C, D] held, inserting [A, B] gives
	 * [A, B, C, D].
	 */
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final ViewHolder holder;
		if (convertView == null) 
		{
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.activity_more_menu_item, parent, false);
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            int index_margin = context.getResources().getDimensionPixelSize(R.dimen.index_margin);
            int item_margin = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
            // The height is a third of the screen width left after two index margins and two item
            // margins, truncated by integer division: width 1080 with margins 30 and 15 gives
            // (1080-60-30)/3 = 330 px.
            params.height=(EtuiConfig.ScreenWidth - index_margin*2 - item_margin*2) / 3;
            convertView.setLayoutParams(params);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_img);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		
		RecomDetail data = list.get(position);
		UIHelper.SetTextViewPrice(holder.tvTitle, data.getPrice());
		convertView.setTag(R.id.ET_PRODUCT_ID, data.getId());
		convertView.setTag(R.id.ET_COMPANY_ID, data.getFirmid());
		convertView.setTag(R.id.ET_TYPE_ID, IndexEnum.New.GetTypeValue());
		return convertView;
	}
	
	private static class ViewHolder 
	{
		ImageView imageView;
		TextView tvTitle;
	}
}
