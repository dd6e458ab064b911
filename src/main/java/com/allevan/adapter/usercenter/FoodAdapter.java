/*
 * Fills the rows of a food-ordering list. Each GoodsDetail gets a picture, a title, a quantity of
 * 1, a price shown only when it is positive, and one option button for each value of its first
 * property. The adapter owns its list; callers add to the front or back or clear it, and each
 * change is followed by a refresh. Clicks and check changes on every row go to the Context, which
 * must be a FoodAddActivity. The data those handlers need travels in view tags: option buttons
 * carry value id, price and count, and the checkbox carries product id, detail id, quantity and
 * unit price.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.usercenter.FoodAddActivity;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.PropertyDetail;
import com.allevan.entity.PropertyInfo;
import com.allevan.entity.PropertyValue;
import com.allevan.entity.company.GoodsDetail;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class FoodAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Starts empty and is never replaced, so GetData hands callers the same list the rows are
	 * drawn from.
	 */
	private List<GoodsDetail> list = new ArrayList<GoodsDetail>();
	Context context;
	public FoodAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}
	public List<GoodsDetail> GetData() {
		return this.list;
	}

	public void InsertData(List<GoodsDetail> newsrc) {
		// New items go before existing ones, so every current position moves up by the number of
		// items added.
		list.addAll(0, newsrc);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<GoodsDetail> newsrc) {
		list.addAll(newsrc);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler;
		if (convertView == null) {
			hodler = new ViewHolder();
			convertView = this.layoutInflater.inflate(
					R.layout.food_item_layout, parent, false);
			hodler.item_chk = (CheckBox) convertView.findViewById(R.id.item_chk2);
			hodler.netImageView = (NetImageView) convertView
					.findViewById(R.id.item_img);
			hodler.item_name = (TextView) convertView
					.findViewById(R.id.item_tv_name);
			hodler.item_number = (TextView) convertView
					.findViewById(R.id.item_tv_number);
			hodler.item_price = (TextView) convertView
					.findViewById(R.id.item_tv_price);
			
			hodler.layout_attr = (LinearLayout) convertView.findViewById(R.id.layout_attr);
			hodler.item_tv_attrname = (TextView) convertView
					.findViewById(R.id.item_tv_attrname);
			convertView.setTag(R.id.ET_HOLDER, hodler);
		} else
			hodler = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		GoodsDetail info = list.get(position);
		// Commas are stripped before parsing, so a price of "1,280.5" becomes 1280.5 and shows as
		// ¥1280.50; a non-numeric price throws NumberFormatException.
		double price =Double.parseDouble(info.getPrice().replace(",", ""));
		if (price > 0) {
			hodler.item_price.setVisibility(View.VISIBLE);
			hodler.item_price.setText(String.format("\u00a5%.2f", price));
		} else {
			hodler.item_price.setVisibility(View.GONE);
		}
		// 设置图片
		if (StringUtils.isEmpty(info.getImg())) {
			hodler.netImageView.setImageResource(R.drawable.notpic);
		} else {
			hodler.netImageView.setImageUrl(info.getImg());
		}
		hodler.item_name.setText(info.getTitle());
		hodler.item_number.setText("1");
		// 设置规格选项
		List<PropertyInfo> pis = info.getPropertylist();
		String defaultID = info.getDefaultid();
		// Only the first property is shown, so an item must carry at least one property, and that
		// property must have at least one value.
		PropertyInfo pi = pis.get(0);
		List<PropertyValue> pvs = pi.getValuelist();
		List<PropertyDetail> pds = info.getProdetaillist();
		hodler.item_tv_attrname.setText(pi.getName()+":");
		// Half the screen width is split evenly among the values using integer division; with
		// three values on a 1080-pixel screen, 1080 / 2 / 3 gives 180 pixels per button.
		int buttonWidth = EtuiConfig.ScreenWidth / 2 / pvs.size();
		System.out.println("--------------------------------------------");
		System.out.println(pi.getName());
		// a recycled row still holds the option buttons of its previous item
		hodler.layout_attr.removeAllViews();
		for (PropertyValue value : pvs) {
			System.out.println(value.getValue());
			final RelativeLayout sku_item_child = (RelativeLayout) this.layoutInflater.inflate(
					R.layout.sku_item_child, null, false);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width = buttonWidth;
			sku_item_child.setLayoutParams(layoutParams);
			
			Button button_item_btn = (Button) sku_item_child
					.findViewById(R.id.button_item_btn);
			ImageView button_item_img = (ImageView) sku_item_child
					.findViewById(R.id.button_item_img);
			button_item_btn.setText(value.getValue());
			// Every button starts with the can-check flag at 1 and the checked flag at 0; the
			// default value is switched to checked further down.
			button_item_btn.setTag(R.id.ET_ITEM_ID, value.getAvid());
			button_item_btn.setTag(R.id.ET_SKU_CAN_CHECK_FLAG, 1);
			button_item_btn.setTag(R.id.ET_SKU_CHECKED, 0);
			PropertyDetail obj = null;
			// The detail whose avids string equals this value's id supplies the button's price and
			// count; with no match, those two tags stay unset.
			for (PropertyDetail pd : pds) {
				if(pd.getAvids().equals(value.getAvid()))
				{
					obj = pd;
					break;
				}
			}
			if(obj !=null){
				button_item_btn.setTag(R.id.ET_CART_PRICE,obj.getPrice());
				button_item_btn.setTag(R.id.ET_CART_COUNT,obj.getCount());
			}
			button_item_btn.setOnClickListener((FoodAddActivity)context);
			// The value whose id equals the item's default id is drawn as selected and tagged as
			// checked.
			if(value.getAvid().equals(defaultID))
			{
				button_item_img.setBackgroundResource(R.drawable.btncheck);
				button_item_btn.setBackgroundResource(R.drawable.button_check);
				button_item_btn.setTag(R.id.ET_SKU_CHECKED, 1);
			}
			hodler.layout_attr.addView(sku_item_child);
		}
		// The listener is detached first, so resetting a recycled checkbox to unchecked does not
		// report a change to the activity on behalf of the previous item.
		hodler.item_chk.setOnCheckedChangeListener(null);
		hodler.item_chk.setChecked(false);
		hodler.item_chk.setTag(R.id.ET_PRODUCT_ID, info.getId());
		hodler.item_chk.setTag(R.id.ET_ITEM_ID, info.getProdetailid());
		hodler.item_chk.setTag(R.id.ET_CART_ITEM_NUM,1);//数量
		// The unit price is stored as the raw string, commas included, not as the parsed double
		// shown in the price text.
		hodler.item_chk.setTag(R.id.ET_CART_PRICE, info.getPrice());//单价
		
		hodler.item_number.setOnClickListener((FoodAddActivity)context);
		hodler.item_chk.setOnCheckedChangeListener((FoodAddActivity)context);
		// The whole row also carries the product id, so code handed the row view can read it.
		convertView.setTag(R.id.ET_ITEM_ID, info.getId());
		return convertView;
	}

	/**
	 * Caches the child views of one row under the ET_HOLDER tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	private static class ViewHolder {
		NetImageView netImageView;
		TextView item_name;
		TextView item_number;
		TextView item_tv_attrname;
		LinearLayout layout_attr;
		CheckBox item_chk;
		TextView item_price;
	}

}
