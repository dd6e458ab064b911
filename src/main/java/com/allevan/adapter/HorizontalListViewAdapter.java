/*
 * Supplies a horizontal strip of web category tabs whose 17 fixed entries are built once in the
 * constructor from WebIndexMenuEnum ids and string resources. Only one tab is highlighted, in blue
 * text with a blue underline, and the choice is driven by the pos field set in the constructor or
 * by SetPosition. Each row view carries the tab's id and name as tags so a click handler can tell
 * which category was chosen.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.IndexMenu;
import com.allevan.enums.WebIndexMenuEnum;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
    private List<IndexMenu> list = new ArrayList<IndexMenu>();
    /**
     * Selected tab indicator, read on every getView call. Values of 9 or more are shifted down by
     * one before they are compared with a row position.
     */
    private int pos;

	public HorizontalListViewAdapter(Context context, int pos) {
		this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pos = pos;
        SetMenu();
	}

    /**
     * Only stores the value. The caller has to call notifyDataSetChanged afterwards, otherwise
     * rows already drawn keep their old highlight.
     */
    public void SetPosition(int pos) {
        this.pos = pos;
    }

    /**
     * Builds the tab list in display order: index, news, food, health, tourism, car, culture,
     * teach, digital, electric, baby, flower, beauty, build, home, cloth and skin. The list
     * position of each entry is what getView compares against pos, so reordering these blocks
     * changes which tab gets highlighted.
     */
    private void SetMenu() {
        IndexMenu menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Index.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_index));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.News.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_news));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Food.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_food));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Health.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_health));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Tourism.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_tourism));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Car.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_car));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Culture.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_culture));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Teach.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_teach));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Digital.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_digital));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Electric.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_electric));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Baby.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_baby));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Flower.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_flower));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Beauty.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_beauty));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Build.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_build));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Home.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_home));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Cloth.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_cloth));
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(WebIndexMenuEnum.Skin.GetMenuValue());
        menu.setName(context.getResources().getString(R.string.web_menu_skin));
        list.add(menu);

    }

	@Override
	public int getCount() {
		return list.size();
	}

  	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the IndexMenu entry, so callers that need
		// the menu must read the view's tags instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.horiz_item_layout, null);

			holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
            holder.tv_bottom_index = (TextView) convertView.findViewById(R.id.tv_bottom_index);

			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}

        // Both highlight branches below set the text colour and the underline colour explicitly,
        // because a recycled view still carries whatever colours its previous row had.
        IndexMenu data = list.get(position);
		holder.tv_index.setText(data.getName());

        // Chooses the highlighted row. For pos of 9 or more, the row at pos - 1 is highlighted, so
        // pos 9 lights row 8 (digital). Below 9, pos is used as is, so pos 3 lights row 3
        // (tourism). As a result, both pos 8 and pos 9 highlight row 8.
        if (pos >= 9) {
            if (position == pos - 1) {
                holder.tv_index.setTextColor(context.getResources().getColor(R.color.index_blue));
                holder.tv_bottom_index.setBackgroundColor(context.getResources().getColor(R.color.index_blue));
            } else {
                holder.tv_index.setTextColor(context.getResources().getColor(R.color.gray_606060));
                holder.tv_bottom_index.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        } else {
            if (position == pos) {
                holder.tv_index.setTextColor(context.getResources().getColor(R.color.index_blue));
                holder.tv_bottom_index.setBackgroundColor(context.getResources().getColor(R.color.index_blue));
            } else {
                holder.tv_index.setTextColor(context.getResources().getColor(R.color.gray_606060));
                holder.tv_bottom_index.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }


        // The plain tag and ET_TYPE_ID both hold the menu id, and ET_TITLE holds the display name.
        convertView.setTag(data.getId());
        convertView.setTag(R.id.ET_TITLE, data.getName());
        convertView.setTag(R.id.ET_TYPE_ID, data.getId());

        return convertView;
	}

	private static class ViewHolder {
		private TextView tv_index;
        private TextView tv_bottom_index;
    }

}
