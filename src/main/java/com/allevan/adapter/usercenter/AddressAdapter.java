/*
 * Feeds a list of AddressInfo rows to an Android list view and changes each row's look and click
 * handling based on whether an address ID has been set and which activity hosts the adapter. When
 * the host is exactly AddressActivity or OrderAddressActivity and no ID is set, that activity
 * receives row and check-mark clicks. Each row view and its controls carry the item and its ID as
 * tags so those handlers can read them back. getView reads addressID on every call, so
 * SetAddressID takes effect at the next redraw.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.usercenter.AddressActivity;
import com.allevan.activity.usercenter.OrderAddressActivity;
import com.allevan.entity.user.AddressInfo;
import com.allevan.factory.ETFactory;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private List<AddressInfo> list = new ArrayList<AddressInfo>();
    private LayoutInflater layoutInflater;
    Context myContext;
    /**
     * getView reads this through StringUtils.SafeInt(addressID, 0): a result of 0 selects the
     * default-address display, and a positive result shows the check mark only on the row whose ID
     * equals this string.
     */
    String addressID;

    public void SetAddressID(String id) {
        addressID = id;
    }

    public AddressAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        myContext = context;
    }

    public List<AddressInfo> GetData() {
        return list;
    }

    public void InsertData(List<AddressInfo> data) {
        // New rows go to the front, so every existing row's position moves up by data.size().
        list.addAll(0, data);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first item whose ID equals id; each item's getId() must be non-null or the
     * comparison throws. notifyDataSetChanged runs even when nothing matched.
     */
    public void Delete(String id) {
        AddressInfo target = null;

        for (AddressInfo item : list) {
            if (item.getId().equals(id)) {
                target = item;
                break;
            }
        }
        if (target != null) {
            list.remove(target);
        }

        notifyDataSetChanged();
    }

    public void AddMoreData(List<AddressInfo> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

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
        // The position doubles as the row ID, so IDs change whenever rows are inserted or deleted
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AddressInfo myListItem = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.usercenter_address_item, parent, false);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_address_item);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_tv_name);
            holder.tvAddr = (TextView) convertView.findViewById(R.id.item_tv_addr);
            holder.item_arrows = (ImageView) convertView.findViewById(R.id.item_arrows);
            holder.tvCheck = (ImageView) convertView.findViewById(R.id.item_check);
            // The layout's original text colors are saved once per inflated view so that setting
            // them again below undoes the blue default-address highlight when a recycled view
            // shows another address.
            holder.nameColors = holder.tvName.getTextColors();
            holder.addrColors = holder.tvAddr.getTextColors();
            convertView.setTag(R.id.ET_HOLDER, holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView
            // and the ImageView.
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        }
        int aid=StringUtils.SafeInt(addressID, 0);
        holder.tvCheck.setTag(R.id.ET_ADDRESS_ID, myListItem.getId());
        holder.layout.setTag(R.id.ET_ADDRESS_ID, myListItem.getId());
        holder.layout.setTag(R.id.ET_OBJ, myListItem);
        holder.tvCheck.setTag(R.id.ET_ADDRESS_ID, myListItem.getId());
        // getClass().equals needs an exact class match, so a subclass of either activity gets no
        // listeners or visibility changes here.
        if (aid == 0 && myContext.getClass().equals(AddressActivity.class)) {
            holder.layout.setOnClickListener((AddressActivity) myContext);
            holder.tvCheck.setOnClickListener((AddressActivity) myContext);
            holder.item_arrows.setVisibility(View.VISIBLE);
            holder.tvCheck.setVisibility(View.GONE);
        }
        if (aid == 0 && myContext.getClass().equals(OrderAddressActivity.class)) {
            holder.layout.setOnClickListener((OrderAddressActivity) myContext);
            holder.tvCheck.setOnClickListener((OrderAddressActivity) myContext);
            holder.item_arrows.setVisibility(View.GONE);
            holder.tvCheck.setVisibility(View.GONE);

        }
        // Joins the region text that GetWholeAddress builds from the area code with the street
        // address, with no separator between them.
        holder.tvAddr.setText(String.format("%s%s",
                ETFactory.Instance().CreateAddress(myContext)
                        .GetWholeAddress(myListItem.getArea()),
                myListItem.getAddr()));
        holder.tvName.setText(myListItem.getName());
        holder.tvName.setTextColor(holder.nameColors);
        holder.tvAddr.setTextColor(holder.addrColors);
        // With addressID "12", aid is 12: the row with ID "12" shows the check and all other rows
        // hide it. With aid 0 and a non-default row, none of these branches runs and the check
        // keeps the visibility set above. getIsdefault() must be non-null.
        if (aid == 0 && myListItem.getIsdefault().equals("1")) {
            // Highlight the default address
            if (myContext.getClass().equals(AddressActivity.class)) {
                holder.tvAddr.setTextColor(Color.parseColor("#197fed"));
                holder.tvName.setTextColor(Color.parseColor("#197fed"));
                holder.tvCheck.setVisibility(View.GONE);
            } else {
                holder.tvCheck.setVisibility(View.VISIBLE);
            }
        } else if (aid > 0 && myListItem.getId().equals(addressID)) {
            holder.tvCheck.setVisibility(View.VISIBLE);
        } else if (aid > 0) {
            holder.tvCheck.setVisibility(View.GONE);
        }
        // Tags on the row itself let an item-level click handler get the address object and its ID
        // without using the holder.
        convertView.setTag(R.id.ET_OBJ, myListItem);
        convertView.setTag(R.id.ET_ADDRESS_ID, myListItem.getId());
        return convertView;
    }

    /**
     * Stored on the row under R.id.ET_HOLDER so recycled views skip the findViewById lookups.
     */
    private static class ViewHolder {
        TextView tvName;
        TextView tvAddr;
        ImageView tvCheck;
        ImageView item_arrows;
        RelativeLayout layout;
        ColorStateList nameColors;
        ColorStateList addrColors;
    }

}
