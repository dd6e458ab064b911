/*
 * Builds a fixed menu of seventeen categories in the constructor and highlights the one chosen by
 * pos. Each entry pairs an id from a WebIndexMenuEnum value with a name from a string resource. No
 * method adds or removes entries, so the list is fixed once built. getView colours the highlighted
 * row blue and all other rows gray, and stores each entry's id and name as tags for click
 * handling.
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

public class WebIndexMenuAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;

	private List<IndexMenu> list = new ArrayList<IndexMenu>();
	Context context;

	/**
	 * Chooses the highlighted row through the rule in getView; it is not always the row index
	 * itself.
	 */
	int pos;

	public WebIndexMenuAdapter(Context context, int pos) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.pos = pos;

		// Must run after context is assigned, since SetMenu reads string resources through it.
		SetMenu();
	}

	/**
	 * Insertion order is display order: position 0 is Index, position 8 is Digital and position 16
	 * is Skin, and the highlight rule in getView depends on these positions.
	 */
	private void SetMenu() {
		IndexMenu indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Index.GetMenuValue());
		indexMenu.setName(context.getResources().getString(
				R.string.web_menu_index));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.News.GetMenuValue());
		indexMenu.setName(context.getResources().getString(
				R.string.web_menu_news));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Food.GetMenuValue());
		indexMenu.setName(context.getResources()
				.getString(R.string.web_menu_food));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Health.GetMenuValue());
		indexMenu.setName(context.getResources().getString(
				R.string.web_menu_health));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Tourism.GetMenuValue());
		indexMenu.setName(context.getResources().getString(
				R.string.web_menu_tourism));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Car.GetMenuValue());
		indexMenu
				.setName(context.getResources().getString(R.string.web_menu_car));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Culture.GetMenuValue());
		indexMenu.setName(context.getResources().getString(
				R.string.web_menu_culture));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Teach.GetMenuValue());
		indexMenu.setName(context.getResources().getString(
				R.string.web_menu_teach));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Digital.GetMenuValue());
		indexMenu.setName(context.getResources().getString(
				R.string.web_menu_digital));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Electric.GetMenuValue());
		indexMenu.setName(context.getResources().getString(
				R.string.web_menu_electric));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Baby.GetMenuValue());
		indexMenu.setName(context.getResources()
				.getString(R.string.web_menu_baby));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Flower.GetMenuValue());
		indexMenu.setName(context.getResources().getString(
				R.string.web_menu_flower));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Beauty.GetMenuValue());
		indexMenu.setName(context.getResources().getString(
				R.string.web_menu_beauty));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Build.GetMenuValue());
		indexMenu.setName(context.getResources().getString(
				R.string.web_menu_build));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Home.GetMenuValue());
		indexMenu.setName(context.getResources()
				.getString(R.string.web_menu_home));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Cloth.GetMenuValue());
		indexMenu.setName(context.getResources().getString(
				R.string.web_menu_cloth));
		list.add(indexMenu);

		indexMenu = new IndexMenu();
		indexMenu.setId(WebIndexMenuEnum.Skin.GetMenuValue());
		indexMenu
				.setName(context.getResources().getString(R.string.web_menu_skin));
		list.add(indexMenu);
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.web_index_menu_item, parent,
					false);

			holder.tvName = (TextView) view.findViewById(R.id.item_name);

			view.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) view.getTag(R.id.ET_HOLDER);
		}
		IndexMenu data = list.get(position);
		holder.tvName.setText(data.getName());
		// For pos 0 to 8 the row at index pos is highlighted, for example pos 3 gives Health. From
		// 9 up the index drops by one, so pos 9 gives position 8 (Digital) and pos 17 gives
		// position 16 (Skin). So pos 8 and pos 9 both highlight Digital, and a negative pos or one
		// above 17 highlights no row.
		if (pos >= 9) {
			if (position == pos - 1) {
				// Each branch sets a colour, because a recycled row would otherwise keep the blue
				// from its last use.
				holder.tvName.setTextColor(context.getResources().getColor(
						R.color.index_blue));
			} else {
				holder.tvName.setTextColor(context.getResources().getColor(
						R.color.gray_606060));
			}
		} else {
			if (position == pos) {
				holder.tvName.setTextColor(context.getResources().getColor(
						R.color.index_blue));
			} else {
				holder.tvName.setTextColor(context.getResources().getColor(
						R.color.gray_606060));
			}
		}
		// The id is stored as the view's unkeyed tag and again under ET_TYPE_ID; the unkeyed slot
		// does not clash with the holder, which sits under ET_HOLDER.
		view.setTag(data.getId());
		// The menu name goes under ET_TITLE, so a click handler can read the label without the
		// holder.
		view.setTag(R.id.ET_TITLE, data.getName());
		view.setTag(R.id.ET_TYPE_ID, data.getId());
		return view;
	}

	private static class ViewHolder {
		TextView tvName;
	}
}
