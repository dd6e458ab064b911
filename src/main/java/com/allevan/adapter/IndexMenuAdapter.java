/*
 * Supplies the grid of eight fixed shopping categories shown on the index screen, each with a
 * local drawable and a name from string resources. The constructor builds the list, and getView
 * inflates a tile whose image height is derived from the screen width so that four tiles fit
 * across. Every tile view is tagged with its category id, its title and the Menu type value for
 * later click handling.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.IndexMenu;
import com.allevan.enums.IndexEnum;
import com.allevan.enums.IndexMenuEnum;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class IndexMenuAdapter extends BaseAdapter {
    private List<IndexMenu> list = new ArrayList<IndexMenu>();
    private LayoutInflater layoutInflater;
    Context context;

    public IndexMenuAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        SetMenu();
    }

    /**
     * Fills the list in display order: clothes, food, live, tour, car, shuma, mother and hair.
     * Each entry pairs an IndexMenuEnum id with a drawable and a title, and these are exactly the
     * values getView later binds and tags.
     */
    private void SetMenu() {
        IndexMenu menu = new IndexMenu();
        menu.setId(IndexMenuEnum.Clother.GetMenuValue());
        menu.setImage(R.drawable.clothes);
        menu.setName(context.getResources().getString(R.string.menu_clother));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(IndexMenuEnum.Food.GetMenuValue());
        menu.setImage(R.drawable.foods);
        menu.setName(context.getResources().getString(R.string.menu_food));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(IndexMenuEnum.Live.GetMenuValue());
        menu.setImage(R.drawable.house);
        menu.setName(context.getResources().getString(R.string.menu_live));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(IndexMenuEnum.Tour.GetMenuValue());
        menu.setImage(R.drawable.tour);
        menu.setName(context.getResources().getString(R.string.menu_tour));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(IndexMenuEnum.Car.GetMenuValue());
        menu.setImage(R.drawable.carkeep);
        menu.setName(context.getResources().getString(R.string.menu_car));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(IndexMenuEnum.Shuma.GetMenuValue());
        menu.setImage(R.drawable.shuma);
        menu.setName(context.getResources().getString(R.string.menu_shuma));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(IndexMenuEnum.Mother.GetMenuValue());
        menu.setImage(R.drawable.mother);
        menu.setName(context.getResources().getString(R.string.menu_mother));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(IndexMenuEnum.Hair.GetMenuValue());
        menu.setImage(R.drawable.hair);
        menu.setName(context.getResources().getString(R.string.menu_hair));
        list.add(menu);

    }

    @Override
    public int getCount() {
        // The list is created at field initialisation and filled in the constructor, so in
        // practice this returns 8.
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.index_type_item, parent, false);
            holder.netImageView = (NetImageView) convertView.findViewById(R.id.item_img);
            // Reads both margins in pixels so the height can be worked out from the actual screen
            // width.
            int index_margin = context.getResources().getDimensionPixelSize(R.dimen.index_margin);
            int item_margin = context.getResources().getDimensionPixelSize(R.dimen.index_type_margin);
            ViewGroup.LayoutParams layoutParams = holder.netImageView.getLayoutParams();
            // Four tiles sit between two outer margins and three inner gaps. For example, with a
            // 720 px screen, a 20 px outer margin and a 10 px gap, the height is (720 - 40 - 30) /
            // 4 = 162, because integer division drops the .5. Only the height is set, and it is
            // applied only when a tile is first inflated, so recycled tiles keep it.
            layoutParams.height = (EtuiConfig.ScreenWidth - index_margin * 2 - item_margin * 3) / 4;
            holder.netImageView.setLayoutParams(layoutParams);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(R.id.ET_HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        }
        IndexMenu data = list.get(position);
        // Uses setImageResource with the local drawable id rather than a URL, so no network load
        // is involved for these tiles.
        holder.netImageView.setImageResource(data.getImage());
        holder.tvName.setText(data.getName());
        convertView.setTag(data.getId());
        convertView.setTag(R.id.ET_TITLE, data.getName());
        // The plain tag is the category id, ET_TITLE is its name, and ET_TYPE_ID marks the tile as
        // a Menu item.
        convertView.setTag(R.id.ET_TYPE_ID, IndexEnum.Menu.GetTypeValue());

        return convertView;
    }

    private static class ViewHolder {
        NetImageView netImageView;
        TextView tvName;
    }
}
