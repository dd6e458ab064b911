/*
 * Backs a list of company news entries with one row for each entry, showing its title, its time, a
 * publish-state label and an optional cover image. Callers fill the shared list with addData,
 * which appends, and empty it with ClearData; both refresh the list. getView then binds each row
 * from that list. The state field starts at 0, is changed through setState, and only affects how
 * frozen rows are colored. Each row view carries its holder and its bound news entry as tags under
 * separate keys.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.news.NewsManagerFragment;
import com.allevan.controls.NetImageView;
import com.allevan.entity.company.GetComNewsInfoDetail;
import com.zenleren.activity.R;
import com.allevan.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsManagerAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<GetComNewsInfoDetail> list = new ArrayList<GetComNewsInfoDetail>();
	private NewsManagerFragment newsManagerFragment;
	private Context myContext;
	/**
	 * Display mode read in getView, where only the value 3 has an effect: it stops frozen rows
	 * from getting the gray background.
	 */
	private int state;

	public NewsManagerAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		myContext = context;
		state = 0;
	}
	
	public void setState(int stateT) {
		state = stateT;
	}
	
	/**
	 * Caches a row's child views, found once when the row is inflated, so recycled rows skip the
	 * findViewById lookups.
	 */
	static class ViewHolder {
		RelativeLayout item_img_layout;
		NetImageView item_img;
		TextView item_tv_state;
		TextView item_tv_title;
		TextView item_tv_time;
		RelativeLayout relation_layout;
	}
	
	public void addData(List<GetComNewsInfoDetail> data){
		this.list.addAll(data);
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.company_news_item1, parent, false);
			holder.item_img_layout = (RelativeLayout) convertView
					.findViewById(R.id.item_img_layout);
			holder.item_img = (NetImageView) convertView
					.findViewById(R.id.item_img);
			holder.item_tv_state = (TextView) convertView
					.findViewById(R.id.item_tv_state);
			holder.item_tv_title = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			holder.item_tv_time = (TextView) convertView
					.findViewById(R.id.item_tv_time);
			holder.relation_layout = (RelativeLayout) convertView
					.findViewById(R.id.news_item_all_relation_layout);
			// The holder is stored under a keyed tag, not setTag(Object), so the ET_OBJ tag
			// written later on the same view does not overwrite it.
			convertView.setTag(R.id.ET_HOLDER, holder);

		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}

		final GetComNewsInfoDetail news = this.list.get(position);

		holder.item_tv_title.setText(news.getTitle());

		holder.item_tv_time.setText(news.getTime());

		// Freeze takes priority over publish state. A frozen entry shows the frozen label whatever
		// ispush holds; otherwise ispush "0" means unpublished and any other value means
		// published. Both getters must return non-null values, since equals is called on them.
		if(news.getFreeze().equals("1")) {
			holder.item_tv_state.setText("冻结");
			if(state != 3) {
				holder.relation_layout.setBackgroundColor(myContext.getResources().getColor(R.color.zixun_gray));
			}
			
			holder.item_tv_state.setTextColor(myContext.getResources().getColor(R.color.zixun_red));
		} else if(news.getIspush().equals("0")) {
			holder.item_tv_state.setText("尚未发布");
			holder.item_tv_state.setTextColor(myContext.getResources().getColor(R.color.gray_button));
			// The unpublished and published branches reset the background to white, so a recycled
			// row that was last bound to a frozen entry loses its gray.
			holder.relation_layout.setBackgroundColor(myContext.getResources().getColor(R.color.white));
		}else {
			holder.item_tv_state.setText("已发布");
			holder.item_tv_state.setTextColor(myContext.getResources().getColor(R.color.gray_button));
			holder.relation_layout.setBackgroundColor(myContext.getResources().getColor(R.color.white));
		}
		
		// 设置图片路径
		String imgUrl = news.getFaceimage();

		// Rows without a cover URL hide the whole image container rather than just the image.
		if (StringUtils.isEmpty(imgUrl)) {
			holder.item_img_layout.setVisibility(View.GONE);

		} else {

			holder.item_img_layout.setVisibility(View.VISIBLE);
			holder.item_img.setImageUrl(imgUrl);
		}


		// Lets click handlers read the bound entry straight from the row view.
		convertView.setTag(R.id.ET_OBJ, news);
		return convertView;
	}
}
