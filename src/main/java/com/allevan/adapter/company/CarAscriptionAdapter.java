/*
 * Feeds AreaShort entries to a grid of square car_ascription_item cells, one text cell per area.
 * getView reads numCloums, itemWidthAndHeight and selectPosition on every bind, so the owner sets
 * them through the setters. List changes go through InsertData, AddMoreData and ClearData, which
 * refresh the view.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.user.car.AreaShort;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆管理界面，车辆归属地数据绑定界面
 * 
 */
public class CarAscriptionAdapter extends BaseAdapter
{

    private LayoutInflater layoutInflater;
    private List<AreaShort> list = new ArrayList<AreaShort>();
    /**
     * Defaults to 0, so the first cell draws as selected until setSelectPosition is called. The
     * setter does not refresh, so the caller must call notifyDataSetChanged for the change to
     * show.
     */
    private int selectPosition;
    private int itemWidthAndHeight;
    /**
     * Used as a divisor in getView when type is 2, so it must be non-zero before such a grid binds
     * any position above 0.
     */
    private int numCloums;
    private int type;
    private Context myContext;

    public CarAscriptionAdapter(Context context,int type)
    {
        layoutInflater = LayoutInflater.from(context);
        myContext = context;
        this.type=type;
    }

    public List<AreaShort> GetData()
    {
        return list;
    }

    public void InsertData(List<AreaShort> data)
    {
        list.addAll(0, data);
        this.notifyDataSetChanged();
    }

    public void AddMoreData(List<AreaShort> data)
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
    	// No holder: the text view is looked up again on every bind.
    	if (convertView == null)
        {
            convertView = layoutInflater.inflate(
                    R.layout.car_ascription_item, parent,false);


        }
    	AreaShort area= list.get(position);  
    	 TextView tvitem=((TextView)convertView.findViewById(R.id.tv_car_num));
    	// In type 2, the cell that starts each row is a plain label. For example, with numCloums
    	// 5, positions 0, 5 and 10 get a transparent background and black text and never show as
    	// selected.
    	if(this.type==2 && (position==0 ||(position)%numCloums==0)){
    		
    		tvitem.setGravity(Gravity.CENTER_VERTICAL);
			tvitem.setBackgroundResource(R.color.transparent);
			tvitem.setTextColor(myContext.getResources().getColor(R.color.black));
		
    	}else{
    		tvitem.setGravity(Gravity.CENTER);
	    	if(position==selectPosition){
				tvitem.setBackgroundResource(R.drawable.button_blue_rect);
				tvitem.setTextColor(myContext.getResources().getColor(R.color.white));
		  	}else{
		  		tvitem.setBackgroundResource(R.drawable.corner_layout_rect);
		  		tvitem.setTextColor(myContext.getResources().getColor(R.color.black));
		  	}
    	}
    	
		// Width and height both take itemWidthAndHeight, which keeps the cells square; the value
		// stays 0 until setItemWidthAndHeight is called.
		tvitem.getLayoutParams().height=tvitem.getLayoutParams().width=itemWidthAndHeight;
		tvitem.setText(area.getArea());
		convertView.setTag(R.id.ET_OBJ, area);
    	return convertView;
    }

	public int getSelectPosition() {
		return selectPosition;
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}
	

	public int getNumCloums() {
		return numCloums;
	}

	public void setNumCloums(int numCloums) {
		this.numCloums = numCloums;
	}

	public int getItemWidthAndHeight() {
		return itemWidthAndHeight;
	}

	public void setItemWidthAndHeight(int itemWidthAndHeight) {
		this.itemWidthAndHeight = itemWidthAndHeight;
	}

}
