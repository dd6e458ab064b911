/*
 * Builds menu tiles from the list handed in at construction; the adapter keeps that same list
 * object, so later changes to it show after notifyDataSetChanged. Tile sizing happens once per
 * inflated row. With a positive circle height, the tile container takes that height and the dot
 * image is rescaled through DisplayUtil; otherwise UIHelper sizes it. On every bind the dot is
 * shown only for the fourth tile while SuperRedDotUtils reports IS_ENTER_CAR as not entered, and
 * the tile is tagged with the menu id and name.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.entity.IndexMenu;
import com.allevan.enums.LayoutEnum;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DisplayUtil;
import com.allevan.utils.SuperRedDotUtils;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展菜单
 */
public class UserMenuAdapter extends BaseAdapter {
	private List<IndexMenu> list = new ArrayList<IndexMenu>();
	private LayoutInflater layoutInflater;
	Context context;
	/**
	 * Zero by default, which keeps the layout's own height. Set it before the list first draws,
	 * because rows already inflated keep the sizing they got.
	 */
	private int circelHeight = 0;

	public int getCircelHeight() {
		return circelHeight;
	}

	public void setCircelHeight(int circelHeight) {
		this.circelHeight = circelHeight;
	}

	public UserMenuAdapter(Context ctx, List<IndexMenu> list2) {
		layoutInflater = LayoutInflater.from(ctx);
		context = ctx;
		list = list2;
	}

	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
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
			ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, context);
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.user_menu_item, parent, false);
			holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			holder.netImageView = (NetImageView) convertView.findViewById(R.id.item_img);
			holder.img_fuck_you = (ImageView) convertView.findViewById(R.id.img_fuck_you);
			if (getCircelHeight() > 0) {
				android.view.ViewGroup.LayoutParams lpImg = holder.item_layout.getLayoutParams();
				lpImg.height = getCircelHeight();
				holder.item_layout.setLayoutParams(lpImg);

				// The layout's own dot width and height go through ToTruePx with the same 640
				// argument as the fixed right and top margins of 30 and 10.
				RelativeLayout.LayoutParams lp_i = (RelativeLayout.LayoutParams) holder.img_fuck_you.getLayoutParams();
				lp_i.width = DisplayUtil.ToTruePx(lp_i.width, 640);
				lp_i.height = DisplayUtil.ToTruePx(lp_i.height, 640);
				lp_i.rightMargin = DisplayUtil.ToTruePx(30, 640);
				lp_i.topMargin = DisplayUtil.ToTruePx(10, 640);
				holder.img_fuck_you.setLayoutParams(lp_i);
			} else
			{
				UIHelper.SetLayoutParams(holder.img_fuck_you, LayoutEnum.WidthHeightAndMargin, 640);
			}

			holder.tvName = (TextView) convertView.findViewById(R.id.item_name);

			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		// Dot visibility is decided on every bind, so a recycled row shows it only at position 3
		// and follows the current flag.
		if(position == 3 && !SuperRedDotUtils.isEnterFlag(context,null,SuperRedDotUtils.IS_ENTER_CAR)){
			holder.img_fuck_you.setVisibility(View.VISIBLE);
		}else{
			holder.img_fuck_you.setVisibility(View.GONE);
		}
		IndexMenu info = list.get(position);
		holder.netImageView.setImageResource(info.getImage());
		holder.tvName.setText(info.getName());
		// Stored under the untyped default tag, so it is read with plain getTag() and no key,
		// alongside the name kept under ET_TITLE.
		convertView.setTag(info.getId());
		convertView.setTag(R.id.ET_TITLE, info.getName());
		return convertView;
	}

	private static class ViewHolder {
		ImageView img_fuck_you;
		TextView tvName;
		NetImageView netImageView;
		RelativeLayout item_layout;
	}
}
