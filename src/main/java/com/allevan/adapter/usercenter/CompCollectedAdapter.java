/*
 * Lists collected shops (EventInfo objects) with a checkbox on each row for multi-select.
 * isSelected maps each row position to its checked flag. Adding rows creates false flags for the
 * new positions, and RemoveData moves the later flags up one position so they stay with their
 * items. Checkbox and image-area clicks go to the hosting CollectCompanyActivity, which reads the
 * tagged object, row position and IDs.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.usercenter.CollectCompanyActivity;
import com.allevan.controls.NetImageView;
import com.allevan.entity.user.event.EventInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompCollectedAdapter extends BaseAdapter {
    private List<EventInfo> list = new ArrayList<EventInfo>();
    private LayoutInflater layoutInflater;
    /**
     * Keys are expected to cover 0 to size-1. A missing key makes isSelected.get(position) return
     * null, and unboxing it in setChecked throws NullPointerException.
     */
    public Map<Integer, Boolean> isSelected = null;
    Context context;

    public CompCollectedAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        isSelected = new HashMap<Integer, Boolean>();
    }

    /**
     * 删除收藏中的店铺
     *
     * @param object 店铺对象
     */
    public void RemoveData(EventInfo object) {
        // The flags after the removed row move up one position to follow their items.
        int index = list.indexOf(object);
        // Example: in [A,B,C], removing B finds index 1 and the size drops to 2. The loop copies
        // flag 2 into key 1, then key 2 is removed. When the object is absent, remove returns
        // false and the flags are left unchanged.
        if (list.remove(object)) {
            for (int i = index; i < list.size(); i++) {
                isSelected.put(i, isSelected.get(i + 1));
            }
            isSelected.remove(list.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Sets every current row to unchecked but does not call notifyDataSetChanged, so visible
     * checkboxes change only after the caller refreshes.
     */
    public void ClearCheckBox() {
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public List<EventInfo> GetData() {
        return list;
    }

    /**
     * Despite its name, this appends to the end just like AddMoreData. Flags are keyed from the
     * size before addAll, so with 2 rows and 3 new items it adds keys 2, 3 and 4.
     */
    public void InsertData(List<EventInfo> data) {
        for (int i = 0; i < data.size(); i++) {
            isSelected.put(list.size() + i, false);
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void AddMoreData(List<EventInfo> data) {
        for (int i = 0; i < data.size(); i++) {
            isSelected.put(list.size() + i, false);
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Flags are not cleared here; the next add writes false to keys starting at 0, so old flags
     * cannot reach the new rows.
     */
    public void ClearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            EventInfo obj = list.get(position);
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.usercenter_shop_comp_youhui_item, parent,
                    false);
            holder.netImageView = (NetImageView) convertView
                    .findViewById(R.id.item_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.chk = (CheckBox) convertView.findViewById(R.id.item_chk);
            holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(R.id.ET_HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        }
        EventInfo comp = list.get(position);
        holder.tvName.setText(String.format("%s", comp.getTitle()));
        holder.tv_price.setText("人气：" + comp.getOther());
        holder.tv_price.setTextColor(context.getResources().getColor(R.color.gray_text));
        holder.netImageView.setImageUrl(comp.getFaceimg());
        // The checked state is set again from the map on every bind, so a recycled row does not
        // keep the previous row's check.
        holder.chk.setChecked(isSelected.get(position));
        holder.chk.setTag(R.id.ET_OBJ, comp);
        // The row position tag lets the click handler update the matching key in isSelected.
        holder.chk.setTag(R.id.ET_ROW_ID, position);
        convertView.setTag(R.id.ET_OBJ, comp);
        holder.chk.setTag(R.id.ET_ADDRESS_ID, comp.getId());
        convertView.setTag(R.id.ET_COMPANY_ID, comp.getFirmid());
        // The context must be a CollectCompanyActivity, or this cast throws ClassCastException.
        holder.chk.setOnClickListener(((CollectCompanyActivity) context));

        holder.imgLayout.setTag(R.id.ET_OBJ, comp);
        holder.imgLayout.setTag(R.id.ET_COMPANY_ID, comp.getFirmid());
        holder.imgLayout.setOnClickListener(((CollectCompanyActivity) context));
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tv_price;
        NetImageView netImageView;
        RelativeLayout imgLayout;
        CheckBox chk;
    }
}
