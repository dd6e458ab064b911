/*
 * Lists SearchNewsInfo articles with title, content, an optional face image and a bottom text
 * line. InsertData appends a page and ClearData empties the list. setFocus stores a term that
 * getView applies when binding: it pads the card, gives it a rounded white background and passes
 * title and content through StringUtils.getPromlinentText. The second constructor's click listener
 * is attached to each card, and both the card and the row carry the article under ET_OBJ.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.entity.SearchNewsInfo;
import com.allevan.utils.ScreenUtils;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class HealthAdapter extends BaseAdapter {

	private List<SearchNewsInfo> list;
	/**
	 * Search term for getView; null or empty leaves title and content as plain text.
	 */
	private String focus;

	private LayoutInflater mInflater;
	private Context context;
	private View.OnClickListener listener;
	
	public HealthAdapter(Context context) {
		list = new ArrayList<SearchNewsInfo>();
		mInflater = LayoutInflater.from(context);
		this.context=context;
	}
	public HealthAdapter(Context context, View.OnClickListener listener) {
		list = new ArrayList<SearchNewsInfo>();
		mInflater = LayoutInflater.from(context);
		this.listener=listener;
		this.context=context;
	}
	
	/**
	 * This does not call notifyDataSetChanged, so the term only shows once rows are bound again.
	 */
	public void setFocus(String focus) {
		this.focus = focus;
	}

	public List<SearchNewsInfo> GetData() {
		return list;
	}

	/**
	 * 清空所有数据
	 */
	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * 加入新分页的数据
	 * 
	 * @param data
	 */
	public void InsertData(List<SearchNewsInfo> data) {
		list.addAll(data);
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
	public View getView(int position, View cv, ViewGroup parent) {
		View view = null;

		ViewHolder holder;
		if (cv == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.health_item_layout, parent, false);

			holder.item_img_layout = (RelativeLayout) view.findViewById(R.id.item_img_layout);
			holder.item_img = (NetImageView) view.findViewById(R.id.item_img);
			holder.item_tv_content = (TextView) view.findViewById(R.id.item_tv_content);
			holder.item_tv_title = (TextView) view.findViewById(R.id.item_tv_title);
			holder.relation_layout = (RelativeLayout) view.findViewById(R.id.relation_layout);
			holder.tv_bottom=(TextView)view.findViewById(R.id.tv_bottom);
			view.setTag(R.id.ET_HOLDER, holder);
		} else {
			view = cv;
			holder = (ViewHolder) cv.getTag(R.id.ET_HOLDER);
		}

		SearchNewsInfo news = list.get(position);
		
		if(StringUtils.isNotEmpty(focus)){
			// Pads the card by 5 dp on each side, converted to pixels by ScreenUtils.dip2px for
			// this context.
			holder.relation_layout.setPadding(
					ScreenUtils.dip2px(context, 5),
					ScreenUtils.dip2px(context, 5),
					ScreenUtils.dip2px(context, 5),
					ScreenUtils.dip2px(context, 5));
			holder.relation_layout.setBackgroundResource(R.drawable.corner_white_none_border_layout_5);
			holder.item_tv_title.setText(StringUtils.getPromlinentText(focus, news.getTitle()));
			holder.item_tv_content.setText(StringUtils.getPromlinentText(focus, news.getContent()));
		}else{
			holder.item_tv_content.setText(news.getContent());
			holder.item_tv_title.setText(news.getTitle());
		}

		// An article without a face image collapses the whole image container instead of leaving
		// an empty slot.
		if (StringUtils.isEmpty(news.getFaceimage())) {
			holder.item_img_layout.setVisibility(View.GONE);
		} else {
			holder.item_img_layout.setVisibility(View.VISIBLE);
			holder.item_img.setImageUrl(news.getFaceimage());
		}
		
		// The bottom text is hidden only when the hosting Context's class name is exactly
		// com.allevan.activity.NewSearchActivity; any other host shows it.
		if(context.getClass().getName().equals("com.allevan.activity.NewSearchActivity")){
			holder.tv_bottom.setVisibility(View.GONE);
		}else{
			holder.tv_bottom.setVisibility(View.VISIBLE);
		}
		// Without a listener, this adapter sets no click handler on the card.
		if(listener!=null){
			holder.relation_layout.setOnClickListener(listener);
		}
		// The same article is tagged on the card and on the row view, so code holding either view
		// finds it under ET_OBJ.
		holder.relation_layout.setTag(R.id.ET_OBJ, news);
		view.setTag(R.id.ET_OBJ, news);

		return view;
	}

	static class ViewHolder {

		NetImageView item_img;
		RelativeLayout item_img_layout;
		RelativeLayout relation_layout;
		TextView item_tv_title;
		TextView item_tv_content;
		TextView tv_bottom;
	}
}
