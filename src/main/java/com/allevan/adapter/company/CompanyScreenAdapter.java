/*
 * Feeds a Gallery of large ad images from CompanyAdInfo items. With two or more ads, getCount
 * reports Integer.MAX_VALUE, and both getItem and getView map a position back into the list with
 * modulo. The gallery therefore keeps stepping through the ads in a repeating cycle. Each view is
 * a square image as wide as the screen, tagged with its ad and with the Screen type value.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.CompanyAdInfo;
import com.allevan.enums.CompanyIndexEnum;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页大图 
 */
public class CompanyScreenAdapter extends BaseAdapter {

	private List<CompanyAdInfo> list = new ArrayList<CompanyAdInfo>();
	private LayoutInflater layoutInflater;
	Context context;
	
	public CompanyScreenAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		this.context=context;
	}

	public List<CompanyAdInfo> GetData() {
		return list;
	}

	public void InsertData(List<CompanyAdInfo> data) {
		list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<CompanyAdInfo> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With 3 ads the count is Integer.MAX_VALUE, with 1 ad it is 1 and with none it is 0, so
		// the wrap-around only applies when there are at least two ads to cycle.
		return list.size()>1 ? Integer.MAX_VALUE:list.size();
	}

	@Override
	public Object getItem(int position) {
		// Position 7 with 3 ads gives 7 % 3 = 1, the second ad.
		return list.get(position % list.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {

		public NetImageView netImageView;

	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {

		View convertView = null;

		ViewHolder holder;
		if (cv == null) {
			holder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.gallery_image, null);
            Gallery.LayoutParams param = new Gallery.LayoutParams(
                    Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT);
            // The view is inflated with a null root, so Gallery.LayoutParams are set here
            // explicitly for the Gallery.
            convertView.setLayoutParams(param);
			holder.netImageView = (NetImageView) convertView
					.findViewById(R.id.gallery_image);
			
			int rectW = EtuiConfig.ScreenWidth;
			ViewGroup.LayoutParams para = holder.netImageView.getLayoutParams();
			// Width and height both equal ScreenWidth, which makes the image square, and
			// CENTER_CROP fills that square by cropping the overflow.
			para.height = rectW;
			para.width = rectW;
			holder.netImageView.setLayoutParams(para);
			holder.netImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			convertView = cv;
			holder = (ViewHolder) cv.getTag(R.id.ET_HOLDER);
		}

		CompanyAdInfo ad = list.get(position % list.size());
		holder.netImageView.setImageUrl(ad.getImg());
		// The ad object goes in the plain tag, and ET_TYPE marks the view as a Screen entry.
		convertView.setTag(ad);
		convertView.setTag(R.id.ET_TYPE, CompanyIndexEnum.Screen.GetTypeValue());

		return convertView;
	}

}
