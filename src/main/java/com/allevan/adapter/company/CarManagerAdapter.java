/*
 * Shows company cars in car_info_item rows with the owner name, car image, model through
 * ShowCarTypeUtils, plate code and a status label driven by isservice. InsertData and AddMoreData
 * fill the list, and ClearData empties it or Delete(id) removes one entry; each change refreshes
 * the list. Taps on a row's logo area go to the hosting activity, which reads the car id from the
 * tag set here. The context must therefore be a CarManagerActivity or a CarSearchActivity.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.car.CarManagerActivity;
import com.allevan.activity.company.car.CarSearchActivity;
import com.allevan.controls.NetImageView;
import com.allevan.entity.company.CompanyCarInfo;
import com.allevan.utils.ShowCarTypeUtils;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆管理界面，车辆信息数据绑定界面
 * 
 */
public class CarManagerAdapter extends BaseAdapter
{

    private LayoutInflater layoutInflater;
    private List<CompanyCarInfo> list = new ArrayList<CompanyCarInfo>();

    Context myContext;

    public CarManagerAdapter(Context context)
    {
        layoutInflater = LayoutInflater.from(context);
        myContext = context;
    }

    public List<CompanyCarInfo> GetData()
    {
        return list;
    }

    public void InsertData(List<CompanyCarInfo> data)
    {
        list.addAll(0, data);
        this.notifyDataSetChanged();
    }

    /** 删除,执行刷新，用于删除时 */
    public void Delete(String id)
    {
        CompanyCarInfo data=null;
        for (CompanyCarInfo item : list)
        {
            // An item matches when its id equals the given id, and only the first match is
            // removed.
            if (item.getId().equals(id))
            {
                data = item;
                break;
            }
        }
        // If no item matched, the list is left unchanged, but the refresh below still runs.
        if (data != null)
        {
            list.remove(data);
        }
        this.notifyDataSetChanged();
    }

    public void AddMoreData(List<CompanyCarInfo> data)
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
        ViewHolder holder;
        // The holder is cached under the ET_OBJ tag key, and recycled rows fetch it back from that
        // same key.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.car_info_item, parent,
                    false);
            holder.relation_logo = (RelativeLayout) convertView
                    .findViewById(R.id.relation_logo);
            holder.item_img = ((NetImageView) convertView
                    .findViewById(R.id.item_img));
            holder.tv_car_num = ((TextView) convertView
                    .findViewById(R.id.tv_car_num));
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.item_tv_status = (TextView) convertView
                    .findViewById(R.id.item_tv_status);
            convertView.setTag(R.id.ET_OBJ, holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag(R.id.ET_OBJ);
        }
        CompanyCarInfo data = list.get(position);
        holder.tv_name.setText(data.getUsername());
        holder.item_img.setImageUrlForCar(data.getImg());

        ShowCarTypeUtils.showCarType(holder.tv_type, data.getCarmodel());// 车辆类型
        holder.tv_car_num.setText(data.getCarcode());
        // The car id is tagged on the clickable logo area rather than on the row, so the
        // activity's click handler can read it from the view it receives.
        holder.relation_logo.setTag(R.id.ET_CAR_ID, data.getId());
        // isservice text that does not parse defaults to 1, so only a parsed 0 shows the status
        // label; "1" or unparseable text hides it.
        int status = StringUtils.SafeInt(data.getIsservice(), 1);
        if (status == 0)
        {
            holder.item_tv_status.setVisibility(View.VISIBLE);
        } else
        {
            holder.item_tv_status.setVisibility(View.GONE);
        }
        // Compares exact classes, so only a CarManagerActivity itself takes the first branch, and
        // any other context is cast to CarSearchActivity.
        if(myContext.getClass().equals(CarManagerActivity.class))
        	holder.relation_logo.setOnClickListener((CarManagerActivity) myContext);
        else
        	holder.relation_logo.setOnClickListener((CarSearchActivity) myContext);
        return convertView;
    }

    private class ViewHolder
    {

        RelativeLayout relation_logo;
        NetImageView item_img;
        TextView tv_car_num;
        TextView tv_type;
        TextView tv_name;
        TextView item_tv_status;
    }
}
