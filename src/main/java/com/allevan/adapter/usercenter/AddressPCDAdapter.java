/*
 * Shows a list of AddressItem names, one TextView per row, for picking a region. The row view and
 * its text view are both tagged with the item's Pcode so a selection handler can read the code
 * from either one. The constructor keeps the caller's list by reference, so InsertData,
 * AddMoreData and ClearData also change that list.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.user.AddressItem;
import com.zenleren.activity.R;

import java.util.List;

public class AddressPCDAdapter extends BaseAdapter {
    private List<AddressItem> list;
    private LayoutInflater layoutInflater;
    private Context myContext;

    public AddressPCDAdapter(Context context, List<AddressItem> list) {
        layoutInflater = LayoutInflater.from(context);
        // A null list makes getCount return 0, but InsertData, AddMoreData and ClearData would
        // then throw NullPointerException.
        this.list = list;
        myContext = context;

    }

    public List<AddressItem> GetData() {
        return list;
    }

    public void InsertData(List<AddressItem> list) {
        this.list.addAll(0, list);
        notifyDataSetChanged();
    }


    public void AddMoreData(List<AddressItem> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void ClearData() {
        this.list.clear();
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
        // A recycled view is reused as is; the text view is looked up again on each call because
        // no holder is stored.
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.usercenter_address_add_new_provide, parent,
                    false);
        }
        AddressItem myListItem = list.get(position);

        // The code is set on both the row and its text view so a listener attached to either one
        // can recover it.
        convertView.setTag(R.id.ET_ADDRESS_SPINNER_CODE,
                myListItem.getPcode());

        TextView tvitem = ((TextView) convertView
                .findViewById(R.id.item_address_spinner));
        tvitem.setText(myListItem.getName());
        tvitem.setTag(R.id.ET_ADDRESS_SPINNER_CODE, myListItem.getPcode());
        return convertView;
    }
}
