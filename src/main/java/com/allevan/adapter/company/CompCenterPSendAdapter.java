/*
 * Binds WinnerInfo winners to compcenter_prize_send rows showing the winner's name and whether the
 * prize was sent. The name area and the send area both carry the winner as a tag and forward
 * clicks to the hosting CompCenterPSendActivity, so the context must be that activity. List
 * updates go through InsertData, AddMoreData and ClearData.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.prize.CompCenterPSendActivity;
import com.allevan.entity.company.WinnerInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CompCenterPSendAdapter extends BaseAdapter 
{	
	private LayoutInflater layoutInflater;
	private List<WinnerInfo> list = new ArrayList<>();
	Context myContext;
	
	public CompCenterPSendAdapter(Context context)
	{
		layoutInflater= LayoutInflater.from(context);
		this.myContext = context;
	}
	
	public List<WinnerInfo> GetData()
	{
		return list;
	}

	public void InsertData(List<WinnerInfo> data)
	{
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<WinnerInfo> data)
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
	    // No holder: the four child views are looked up again on every bind.
	    if (convertView == null)
	    {
        	convertView = layoutInflater.inflate(R.layout.compcenter_prize_send, parent, false);
        }
	    WinnerInfo data= list.get(position);
	    RelativeLayout relative_name = (RelativeLayout)convertView.findViewById(R.id.relative_name);
	    RelativeLayout relative_send = (RelativeLayout)convertView.findViewById(R.id.relative_send);
	    TextView tv_name = (TextView)convertView.findViewById(R.id.tv_name);
	    TextView tv_send = (TextView)convertView.findViewById(R.id.tv_send);
	    tv_name.setText(data.getUsername());
		// Only status "2" counts as sent and is shown in cor6; any other status shows the not-sent
		// text in gray_text. Each branch sets both text and color, so a recycled row never keeps
		// the old pair.
		if(data.getStatus().equals("2")){
			tv_send.setText("已派发");
			tv_send.setTextColor(myContext.getResources().getColor(R.color.cor6));
		}else{
			tv_send.setText("未派发");
			tv_send.setTextColor(myContext.getResources().getColor(R.color.gray_text));
		}
		// The send area also carries the raw status, so the click handler can tell sent from
		// unsent without reading the object.
		relative_send.setTag(R.id.ET_SEND_PRIZE,data.getStatus());
		relative_send.setTag(R.id.ET_SEND_PRIZE_OBJ, data);
		relative_name.setTag(R.id.ET_SEND_PRIZE_OBJ, data);
		relative_name.setOnClickListener((CompCenterPSendActivity)myContext);
		relative_send.setOnClickListener((CompCenterPSendActivity)myContext);
		return convertView;
	}
}
