/*
 * Lists collected events with title, time text and image, and a checkbox on each row for
 * multi-select. isSelected maps each row position to its checked flag, adds false flags for
 * appended rows and moves later flags up one position on removal. Row tags carry the event object,
 * its ID under ET_DRAW_ID and the row position. The hosting CollectEventsActivity handles checkbox
 * and image clicks.
 */
package com.allevan.adapter.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.usercenter.CollectEventsActivity;
import com.allevan.controls.NetImageView;
import com.allevan.entity.user.event.EventInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventsCollectedAdapter extends BaseAdapter {
    private List<EventInfo> list = new ArrayList<EventInfo>();
    private LayoutInflater layoutInflater;
    /**
     * Public so the host activity can read and set flags. Each position below getCount must have a
     * key, or unboxing the flag in getView throws.
     */
    public Map<Integer, Boolean> isSelected = null;
    Context context;

    public EventsCollectedAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        isSelected = new HashMap<Integer, Boolean>();
    }

    public List<EventInfo> GetData() {
        return list;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must refresh to update visible checkboxes.
     */
    public void ClearCheckBox() {
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * 删除收藏中的活动
     *
     * @param object
     */
    public void RemoveData(EventInfo object) {
        // Flags after the removed row move up one position so they stay with their events.
        int index = list.indexOf(object);
        // The index is found while the object is still in the list. Example: in [A,B,C], removing
        // A moves flag 1 to key 0 and flag 2 to key 1, then drops key 2. Only after that does
        // list.remove take the object out.
        if (index >= 0) {
            for (int i = index; i < list.size() - 1; i++) {
                isSelected.put(i, isSelected.get(i + 1));
            }
            isSelected.remove(list.size() - 1);
        }
        list.remove(object);
        notifyDataSetChanged();
    }

    /**
     * Appends the same way AddMoreData does. Each new flag key is the current size plus its
     * offset.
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
     * Leaves isSelected intact; the next add writes false to keys starting at 0, which covers
     * every position later read.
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
        // The position is used as the ID, so IDs shift after a removal.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.usercenter_collect_event_item, parent,
                    false);
            holder.netImageView = (NetImageView) convertView
                    .findViewById(R.id.item_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.chk = (CheckBox) convertView.findViewById(R.id.item_chk);
            holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(R.id.ET_HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        }
        EventInfo eventInfo = list.get(position);
        holder.tvName.setText(String.format("%s", eventInfo.getTitle()));
        holder.tv_time.setText(String.format("%s", eventInfo.getOther()));
        holder.netImageView.setImageUrl(eventInfo.getFaceimg());
        // Re-reads the flag on each bind so a recycled view shows this row's state, not the one
        // from its previous position.
        holder.chk.setChecked(isSelected.get(position));
        holder.chk.setTag(R.id.ET_OBJ, eventInfo);
        // The handler uses this position to find which isSelected key to toggle.
        holder.chk.setTag(R.id.ET_ROW_ID, position);
        convertView.setTag(R.id.ET_OBJ, eventInfo);
        convertView.setTag(R.id.ET_DRAW_ID, eventInfo.getId());
        holder.imgLayout.setTag(R.id.ET_DRAW_ID, eventInfo.getId());

        holder.imgLayout.setTag(R.id.ET_OBJ, eventInfo);
        // The context must be a CollectEventsActivity, or these casts throw ClassCastException.
        holder.imgLayout.setOnClickListener(((CollectEventsActivity) context));
        holder.chk.setOnClickListener(((CollectEventsActivity) context));
        return convertView;
    }


    private static class ViewHolder {
        TextView tvName;
        TextView tv_time;
        NetImageView netImageView;
        CheckBox chk;
        RelativeLayout imgLayout;
    }

    private Object getResources() {
        return null;
    }
}
