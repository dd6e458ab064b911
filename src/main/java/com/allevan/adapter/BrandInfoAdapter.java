/*
 * Turns BrandDetail records into cells with a remote image and a name, sized for two columns.
 * Callers manage the list through InsertData, AddMoreData and ClearData, and each of these
 * refreshes the view. getView inflates brand_item only when no recycled cell is offered and sizes
 * the image at that point. On every bind it sets the image, the name and the firm id under
 * ET_COMPANY_ID.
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
import com.allevan.entity.BrandDetail;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class BrandInfoAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;	
	private List<BrandDetail> list = new ArrayList<BrandDetail>();
	Context context;

	public BrandInfoAdapter(Context context)
	{
		this.layoutInflater = LayoutInflater.from(context);
		this.context=context;
	}
	
	public List<BrandDetail> GetData(){
		return this.list;
	}
	
	public void ClearData()
	{
		list.clear();
		this.notifyDataSetChanged();
	}
	
	public void InsertData(List<BrandDetail> data)
	{
		// Prepends the batch, so earlier rows shift down by its size.
		list.addAll(0,data);
		this.notifyDataSetChanged();		
	}
	
	public void AddMoreData(List<BrandDetail> data)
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
        ViewHolder holder;
        if(convertView==null)
        {
        	
        	holder = new ViewHolder();
        	
        	convertView = layoutInflater.inflate(R.layout.brand_item, parent, false);        	
    		
    		holder.netImageView =(NetImageView)convertView.findViewById(R.id.item_img);	
    		holder.tvTitle =(TextView)convertView.findViewById(R.id.item_tv_title);
        	
    		// The image height is half the width left after two outer margins and one column gap;
    		// for example, 1080, 30 and 20 give (1080 - 60 - 20) / 2 = 500 pixels. It is set only
    		// at inflation because recycled cells keep it.
    		int index_margin=this.context.getResources().getDimensionPixelSize(R.dimen.index_margin);
			int item_margin=this.context.getResources().getDimensionPixelSize(R.dimen.index_text_margin);
			ViewGroup.LayoutParams params= holder.netImageView.getLayoutParams();
			params.height = (EtuiConfig.ScreenWidth-2*index_margin-item_margin)/2;
			holder.netImageView.setLayoutParams(params);	
    		
        	convertView.setTag(R.id.ET_HOLDER, holder);

        }else
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
                
		BrandDetail data=list.get(position);		 		
		
		holder.netImageView.setImageUrl(data.getImg());
		holder.tvTitle.setText(data.getName());	
		
		// The firm id under ET_COMPANY_ID is the only row data stored on the cell here, because
		// the plain tag is not set.
		convertView.setTag(R.id.ET_COMPANY_ID,data.getFirmid());
		
		return convertView;
	}
	
	private static class ViewHolder
    {
		TextView tvTitle;
		NetImageView netImageView;
    }

}
