/*
 * Shows discount offers as cards. Each card has a title, a use count, a value text whose form
 * depends on the use type, and a button label. Its background and button colors are picked by
 * PreferentStringStyle from the use type and frequency. The list is owned here. AddMoreData also
 * records the current time string that decides each card's button label; InsertData and ClearData
 * leave that time unchanged. Each row is tagged with type 1, the firm id and the offer id.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.utils.DateUtil;
import com.allevan.utils.PreferentStringStyle;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class PreferentAdapter extends BaseAdapter {

	private List<CompanyPreferentDetail2> list = new ArrayList<CompanyPreferentDetail2>();
	private LayoutInflater layoutInflater;
	/**
	 * The current time as given by the last AddMoreData call; it is null until that method is
	 * first called.
	 */
	private String datenow;
	private View.OnClickListener clickListener;
	private Context context;
	public PreferentAdapter(Context context,View.OnClickListener clickListener) {
		this.layoutInflater = LayoutInflater.from(context);
		this.clickListener= clickListener;
		this.context = context;
	}

	public List<CompanyPreferentDetail2> GetData() {
		return this.list;
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	public void InsertData(List<CompanyPreferentDetail2> newsrc) {
		list.addAll(0, newsrc);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<CompanyPreferentDetail2> newsrc,String curnowtime) {
		this.datenow = curnowtime;
		list.addAll(newsrc);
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder hodler;
		if (view == null) {
			hodler = new ViewHolder();
			view = this.layoutInflater.inflate(
					R.layout.company_preferential_item, parent, false);
			hodler.itemLayout = (LinearLayout)view.findViewById(R.id.item_layout);
			hodler.tvPrice = (TextView) view.findViewById(R.id.item_price);
			hodler.tvTitle = (TextView) view.findViewById(R.id.item_tv_title);
			hodler.tvCount = (TextView)view.findViewById(R.id.tv_count);
			hodler.btn_get = (TextView)view.findViewById(R.id.btn_get);
			view.setTag(R.id.ET_HOLDER, hodler);
		} else
			hodler = (ViewHolder) view.getTag(R.id.ET_HOLDER);
		CompanyPreferentDetail2 item = list.get(position);
		hodler.tvTitle.setText(item.getTitle());
		// A frequency of "-1" hides the count but keeps its space, because INVISIBLE is used
		// rather than GONE.
		if(item.getFrequency().equals("-1")){
			hodler.tvCount.setVisibility(View.INVISIBLE);
				
		}else{
			hodler.tvCount.setVisibility(View.VISIBLE);
			// For "5次" the whole text is bold, "5" is drawn at 40 pixels and the trailing unit at
			// 25 pixels; the split falls at length - 1, so the unit must be the single last
			// character.
			String count = item.getFrequency()+"次";
			Spannable WordtoSpan = new SpannableString(count);        
			WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int text1Size = 40;  
			WordtoSpan.setSpan(new AbsoluteSizeSpan(text1Size), 0, count.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int text2Size = 25;  
			WordtoSpan.setSpan(new AbsoluteSizeSpan(text2Size), count.length()-1, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			hodler.tvCount.setText(WordtoSpan);
		}
		//0：无限制1：折扣2：次卡3:会员活动4：满减5：优惠券
			String tvContent=null;
			// Use types 1 to 4 fill the value text; any other number, including the -1 passed as
			// the fallback, leaves it null.
			switch (StringUtils.SafeInt(item.getUsetype(), -1)) {
			case 1:
				// A rebate of "8.5", for example, gives "8.5折".
				tvContent = item.getRebate()+"折";
				break;
			case 2:
				tvContent = item.getFrequency()+"次";
				// This runs after the frequency block above, so for this type the count stays
				// hidden even when the frequency is not "-1"; the value text already shows the
				// count.
				hodler.tvCount.setVisibility(View.INVISIBLE);
				break;
			case 3:
				tvContent = "￥"+item.getMoney();
				break;
			case 4:
				tvContent = "￥"+item.getMoney();
				break;
			default:
				break;
			}

			// The raw use type string, not the parsed number, is passed to the styling call along
			// with the value text.
			hodler.tvPrice.setText(PreferentStringStyle.changeTextPreList(context, tvContent, item.getUsetype()));
		setColor(hodler,item);
		// When compare_date returns true for the offer's start time against datenow, the button
		// reads as not yet open for claiming; otherwise it invites the user to claim now.
		if(DateUtil.compare_date(item.getStarttime(), datenow)){
			hodler.btn_get.setText("即将开放领取");
		}else{
			hodler.btn_get.setText("立即领取");
		}
		view.setTag(R.id.ET_TYPE, 1);
		view.setTag(R.id.ET_COMPANY_ID, item.getFirmid());
		view.setTag(R.id.ET_PREFERENT_ID, item.getId());
		return view;
	}
	/**
	 * The card background and the button text color both come from the same use type and frequency
	 * pair, so they always change together.
	 */
	private void setColor(ViewHolder hodler,CompanyPreferentDetail2 item ){
		hodler.itemLayout.setBackgroundResource(PreferentStringStyle.getBgDrawable(context, item.getUsetype(), item.getFrequency()));
		hodler.btn_get.setTextColor(PreferentStringStyle.getBgColor(context, item.getUsetype(), item.getFrequency()));
	}
	
	private static class ViewHolder {
		LinearLayout itemLayout;
		TextView tvTitle;
		TextView tvCount;
		TextView tvPrice;
		TextView btn_get;
	}
}
