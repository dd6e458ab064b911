/*
 * Shows ActivityRockInfo draws as company_drawlist_item rows with a title, a date range and a wide
 * banner image. Rows are inflated once and reused through a ViewHolder kept under the ET_HOLDER
 * tag. Each bind refreshes the text, loads the face image and tags the row with the draw id.
 * InsertData, AddMoreData and ClearData change the data and refresh the list.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.activity.ActivityRockInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyDrawAdapter extends BaseAdapter
{
	private LayoutInflater layoutInflater;
	private List<ActivityRockInfo> list = new ArrayList<ActivityRockInfo>();
	Context context=null;
	
	public CompanyDrawAdapter(Context context)
	{
		layoutInflater= LayoutInflater.from(context);
		this.context=context;
	}
	
	public List<ActivityRockInfo> GetData()
	{
		return list;
	}

	public void InsertData(List<ActivityRockInfo> data)
	{
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<ActivityRockInfo> data)
	{
		list.addAll(data);
		this.notifyDataSetChanged();
	}

	public void ClearData()
	{
		list.clear();
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list==null?0:list.size();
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
		ViewHolder holder;
		if (convertView == null)
        {
			holder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.company_drawlist_item_layout, parent, false);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.item_tv_title);
            holder.tvDate= (TextView) convertView
                    .findViewById(R.id.item_tv_date);
            holder.tv_img = (NetImageView)convertView.findViewById(R.id.item_tv_img);
            // Sizes the image at inflate time to the screen width minus one margin on each side,
            // at a 2:1 ratio. For example, ScreenWidth 1080 with a 20 px margin gives 1040 by 520.
            // Recycled rows keep this size, so EtuiConfig.ScreenWidth must hold the real width
            // when the first rows inflate.
            int margin= context.getResources().getDimensionPixelSize(R.dimen.normal_width_20);
            ViewGroup.LayoutParams layoutParams = holder.tv_img.getLayoutParams();
            layoutParams.height= (EtuiConfig.ScreenWidth-margin*2) / 2;
            layoutParams.width= EtuiConfig.ScreenWidth-margin*2;
            convertView.setTag(R.id.ET_HOLDER, holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        }
		ActivityRockInfo data= list.get(position);
		holder.tvTitle.setText(data.getTitle());
		  // Equal start and end dates show a single date; otherwise the row shows the start, 至,
		  // then the end.
		  if(data.getStartdate()!=null && data.getStartdate().equals(data.getEnddate()))
		    	holder.tvDate.setText(data.getStartdate());
		    else
		    	holder.tvDate.setText(data.getStartdate()+" 至 "+data.getEnddate());
		holder.tv_img.setImageUrl(data.getFaceimage());
		// The draw id goes on the row view itself, so code handling item clicks can read it from
		// the clicked row.
		convertView.setTag(R.id.ET_DRAW_ID, data.getId());
		return convertView;
	}
	
	private static class ViewHolder
    {
        public TextView tvTitle;
        public TextView tvDate;
        public NetImageView tv_img;
    }
}
