/*
 * Turns CompanyDetail records into fixed-height brand cells. Data enters through InsertData,
 * AddMoreData and Clear, and each of these notifies the view. getView inflates brand_youhuui_item
 * for new cells, sets their height to a third of the usable screen width and keeps views in a
 * ViewHolder under ET_HOLDER. An optional otherItemPosition picks one position whose cell shows a
 * local drawable instead of a logo URL. The ET_TYPE tag tells readers which of the two kinds a
 * cell is.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.CompanyDetail;
import com.allevan.enums.IndexEnum;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<CompanyDetail> list = new ArrayList<CompanyDetail>();
	/**
	 * A value of -1 means no special position; only the two-argument constructor changes it.
	 */
	private int otherItemPosition=-1;
	Context context;
	
	public BrandAdapter(Context context)
	{
		this.layoutInflater = LayoutInflater.from(context);
		this.context=context;
	}
	
	public BrandAdapter(Context context,int otherItemPosition)
	{
		this.layoutInflater = LayoutInflater.from(context);
		this.otherItemPosition = otherItemPosition;
		this.context=context;
	}

	public List<CompanyDetail> GetData(){
		return this.list;
	}
	
	public void InsertData(List<CompanyDetail> data)
	{
		list.addAll(0,data);
		this.notifyDataSetChanged();
	}
	
	public void AddMoreData(List<CompanyDetail> data)
	{
		
		list.addAll(data);
		this.notifyDataSetChanged();
	}
	
	public void Clear()
	{
		this.list.clear();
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
		ViewHolder holder;
        if(convertView==null)
        {
        	
        	holder = new ViewHolder();
        	
        	convertView = layoutInflater.inflate(R.layout.brand_youhuui_item, parent, false);	 
        	
    		// Inflating with the parent gives the view parent-generated params, so this cast holds
    		// only when the parent is an AbsListView.
    		AbsListView.LayoutParams rlp = (AbsListView.LayoutParams) convertView.getLayoutParams();
    		int index_margin =this.context.getResources().getDimensionPixelSize(R.dimen.index_margin);
    		int item_margin =this.context.getResources().getDimensionPixelSize(R.dimen.item_margin);
    		// A third of the screen width after two outer and two inner margins; for example, 1080
    		// with index_margin 30 and item_margin 15 gives (1080 - 60 - 30) / 3 = 330 pixels.
    		rlp.height = (EtuiConfig.ScreenWidth - index_margin * 2-item_margin*2) / 3;
    		convertView.setLayoutParams(rlp);
    		
    		holder.netImageView =(NetImageView)convertView.findViewById(R.id.item_img);	
    		holder.bgLayout=(RelativeLayout)convertView.findViewById(R.id.item_bg);
    		holder.tvTitle =(TextView)convertView.findViewById(R.id.item_title);
    		
        	
        	convertView.setTag(R.id.ET_HOLDER, holder);
        }else
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        
        		
		CompanyDetail data=list.get(position);
		// Ordinary cells load the logo from its URL and get ET_TYPE 1. The cell at
		// otherItemPosition uses the product title's drawable resource and gets ET_TYPE 0. Both
		// branches set an image, so a recycled cell never keeps the other kind's picture.
		if(this.otherItemPosition==-1||position!=this.otherItemPosition)
		{
			holder.netImageView.setImageUrl(data.getLogo());	
			convertView.setTag(R.id.ET_TYPE,1);
		}
		else
			{
			holder.netImageView.setImageResource(data.getProductTitle().getBgDrawable());
			convertView.setTag(R.id.ET_TYPE,0);
			
			}
		// The type and company id tags are rewritten on every bind, along with ET_TYPE above.
		convertView.setTag(R.id.ET_TYPE_ID,IndexEnum.Brand.GetTypeValue());
		convertView.setTag(R.id.ET_COMPANY_ID,data.getFirmid());
		return convertView;
		
	}
	
	private static class ViewHolder
    {
		RelativeLayout bgLayout;
		TextView tvTitle;
		NetImageView netImageView;
    }

}
