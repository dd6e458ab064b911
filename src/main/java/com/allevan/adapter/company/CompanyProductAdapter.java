/*
 * Shows products or services as image tiles with a price overlay, all drawn from one list.
 * InsertData prepends to it, AddMoreData appends and Clear empties it, and each calls
 * notifyDataSetChanged. getView does the fixed setup only once per inflated view: center-crop
 * scaling, a tile height derived from the screen width and a partly transparent price background.
 * On every bind it sets the price through UIHelper, loads the image by url into NetImageView and
 * tags the row with the goods id and the product category value.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.CompanyProductDetail;
import com.allevan.enums.CompanyIndexEnum;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务、产品集合
 */
public class CompanyProductAdapter extends BaseAdapter {

	private List<CompanyProductDetail> list = new ArrayList<CompanyProductDetail>();
	private LayoutInflater layoutInflater;

	public CompanyProductAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	/***
	 * 获取数据
	 */
	public List<CompanyProductDetail> GetData() {
		return this.list;
	}

	/***
	 * 从顶部插入N行数据到List集合
	 * 
	 * @param newlist
	 */
	public void InsertData(List<CompanyProductDetail> newlist) {
		this.list.addAll(0,newlist);
		this.notifyDataSetChanged();
	}

	/***
	 * 加载N行数据到List集合
	 * 
	 * @param newlist
	 */
	public void AddMoreData(List<CompanyProductDetail> newlist) {
		this.list.addAll(newlist);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list field is assigned once at construction, so in practice this returns the list's
		// size.
		return this.list == null ? 0 : this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 清空数据
	 */
	public void Clear()
	{
		this.list.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.product_item_border,
					parent, false);

			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.item_price);
			holder.netImageView = (NetImageView) convertView
					.findViewById(R.id.item_img);
			// Setup done here survives recycling, because reused views come back through the else
			// branch with these settings still in place.
			holder.netImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Worked example: with ScreenWidth 1080 and NormalMargin5 10 the height is (1080 - 30)
			// / 2 = 525. Integer division drops any remainder, so a width of 1081 also gives 525.
			layoutParams.height = (EtuiConfig.ScreenWidth
					- EtuiConfig.NormalMargin5 * 3) / 2;
			holder.itemLayout.setLayoutParams(layoutParams);
			// 200 of 255 makes the price background about 78% opaque, so the image shows through
			// beneath the price.
			holder.tvPrice.getBackground().setAlpha(200);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}

		CompanyProductDetail item = this.list.get(position);
		UIHelper.SetTextViewPrice(holder.tvPrice, item.getPrice());
		// The image url is set on each bind so a recycled tile replaces the previous product's
		// picture.
		holder.netImageView.setImageUrl(item.getImg());

		// The plain tag holds the goods id and the category goes under ET_TYPE, so a click handler
		// reads both from the view.
		convertView.setTag(item.getGoodsid());
		convertView.setTag(R.id.ET_TYPE,
				CompanyIndexEnum.Product.GetTypeValue());
		return convertView;
	}

	private static class ViewHolder {
		public RelativeLayout itemLayout;
		public NetImageView netImageView;
		public TextView tvPrice;
	}
}
