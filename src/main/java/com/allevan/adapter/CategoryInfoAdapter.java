/*
 * Turns cateInfo product records into cells that show an image, a price and a name. Callers fill
 * the list through InsertData, AddMoreData and ClearData, and each of these is followed by
 * notifyDataSetChanged. getView inflates product_list_item for new cells, sets the item layout's
 * height once and keeps the cell's views in a ViewHolder under ET_HOLDER. Every bind then writes
 * the image, the formatted price and the name. It also tags the cell with type 1 plus the firm and
 * goods ids.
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
import com.allevan.entity.cateInfo;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryInfoAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;	
	private List<cateInfo> list = new ArrayList<cateInfo>();
	Context context;

	public CategoryInfoAdapter(Context context)
	{
		this.context=context;
		this.layoutInflater = LayoutInflater.from(this.context);
	}
	
	public List<cateInfo> GetData(){
		return this.list;
	}
	
	public void ClearData()
	{
		list.clear();
		this.notifyDataSetChanged();
	}
	
	public void InsertData(List<cateInfo> data)
	{
		// Adds the batch at the front, so rows already shown move down.
		list.addAll(0,data);
		this.notifyDataSetChanged();		
	}
	
	public void AddMoreData(List<cateInfo> data)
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
        	
        	convertView = layoutInflater.inflate(R.layout.product_list_item, parent, false);        	
        	
        	holder.itemLayout =(RelativeLayout)convertView.findViewById(R.id.item_layout);
    		holder.netImageView =(NetImageView)convertView.findViewById(R.id.item_img);	
    		holder.tvPrice =(TextView)convertView.findViewById(R.id.item_price);
    		holder.tvTitle =(TextView)convertView.findViewById(R.id.item_tv_title);
    		
    		// The screen width less three normal_font_15 units, halved to give the item height;
    		// for example, 1080 and 15 give (1080 - 45) / 2 = 517 after integer division. The
    		// params object is changed in place, and the change applies when the cell is laid out.
    		int allwidth =EtuiConfig.ScreenWidth-this.context.getResources().getDimensionPixelSize(R.dimen.normal_font_15)*3;
    		ViewGroup.LayoutParams lp = holder.itemLayout.getLayoutParams();
    		lp.height = allwidth/2;
    			
        	convertView.setTag(R.id.ET_HOLDER, holder);
        }else
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        
		
		
		cateInfo data = list.get(position);
					
		// UIHelper.SetTextViewPrice formats the price and puts it into the price view.
		UIHelper.SetTextViewPrice(holder.tvPrice, data.getPrice());
		holder.tvTitle.setText(data.getName());		
		holder.netImageView.setImageUrl(data.getImg());
					
		// The type, company id and product id tags are rewritten on every bind. A recycled cell
		// therefore always carries the current row's ids for whatever reads them on click.
		convertView.setTag(R.id.ET_TYPE,1);		
		convertView.setTag(R.id.ET_COMPANY_ID,data.getFirmid());
		convertView.setTag(R.id.ET_PRODUCT_ID, data.getGoodsid());
		return convertView;
	}
	
	private static class ViewHolder
    {
		RelativeLayout itemLayout;
		NetImageView netImageView;
		TextView tvPrice;
		TextView tvTitle;
		
    }
		

}
