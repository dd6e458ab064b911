/*
 * Lists ActivityRockInfo prizes in compcenter_prize_manager_item rows for the company center's
 * prize management. InsertData, AddMoreData and ClearData change the list and refresh it. getView
 * fills the image, title, date range and status name. It also sends taps on the whole row to the
 * hosting CompCenterPrizeManagerActivity with the prize attached as a tag, so the context passed
 * in must be that activity.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.prize.CompCenterPrizeManagerActivity;
import com.allevan.controls.NetImageView;
import com.allevan.entity.user.activity.ActivityRockInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

//商家中心，奖项管理。
public class CompCenterPAdapter extends BaseAdapter 
{	
	private LayoutInflater layoutInflater;
	private List<ActivityRockInfo> list = new ArrayList<>();
	Context myContext;
	
	public CompCenterPAdapter(Context context)
	{
		layoutInflater= LayoutInflater.from(context);
		this.myContext = context;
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
                    R.layout.compcenter_prize_manager_item, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_status= (TextView) convertView.findViewById(R.id.tv_status);
            holder.item_img = (NetImageView)convertView.findViewById(R.id.item_img);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.item_chk);
            holder.img_jt = (ImageView)convertView.findViewById(R.id.img_jt);
            holder.all_layout = (RelativeLayout)convertView.findViewById(R.id.all_layout);
            // The visibility of the checkbox, arrow and status never varies on this screen, so it
            // is set once at inflate time rather than on every bind.
            holder.checkBox.setVisibility(View.GONE);
            holder.img_jt.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.VISIBLE);
            convertView.setTag(R.id.ET_HOLDER, holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        }
		ActivityRockInfo data= list.get(position);
		holder.item_img.setImageUrl(data.getFaceimage());
		holder.tv_name.setText(data.getTitle());
		// Equal start and end dates show one date; otherwise the row shows both, e.g. A and B give
		// "A 至 B". A null start takes the second branch.
		if(data.getStartdate()!=null && data.getStartdate().equals(data.getEnddate()))
			holder.tv_time.setText(data.getStartdate());
		else
			holder.tv_time.setText(data.getStartdate()+" 至 "+data.getEnddate());
		holder.tv_status.setText(data.GetStatusName());
		// Each bind re-tags the clickable layout with the current prize, so a recycled row hands
		// the activity the right item.
		holder.all_layout.setTag(R.id.ET_DRAW_DETAIL,data);
		holder.all_layout.setOnClickListener((CompCenterPrizeManagerActivity)myContext);
		return convertView;
	}
	
	private static class ViewHolder
    {
        public NetImageView item_img;
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_status;
        public CheckBox checkBox;
        public ImageView img_jt;
        public RelativeLayout all_layout;
    }

	
	

}
