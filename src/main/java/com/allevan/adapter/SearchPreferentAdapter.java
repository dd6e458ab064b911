/*
 * Backs a list of discount offers found by search. Callers fill the shared list through ClearData,
 * InsertData (prepends) or AddMoreData (appends and also stores a current-date string), and each
 * call refreshes the view. getView reuses rows through a ViewHolder, then writes the offer's name,
 * a styled usage count, a price text chosen by usetype and colours from PreferentStringStyle. It
 * also picks the claim label by comparing the offer's start time with the stored date. Keyed tags
 * on the row carry the offer kind and its ids for code that holds only the view.
 */
package com.allevan.adapter;

import android.content.Context;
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

import com.allevan.entity.PreferentDetail;
import com.allevan.enums.ETTypeEnum;
import com.allevan.utils.DateUtil;
import com.allevan.utils.PreferentStringStyle;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SearchPreferentAdapter extends BaseAdapter {

    /**
     * Backing rows; GetData hands out this same list, so a caller that changes it directly must
     * call notifyDataSetChanged itself.
     */
    private List<PreferentDetail> list = new ArrayList<PreferentDetail>();
    private Context context;
    private LayoutInflater layoutInflater;
    private View.OnClickListener clickListener;
    /**
     * Date string compared against each offer's start time in getView; only AddMoreData sets it,
     * so rows bound before that call pass null to DateUtil.compare_date.
     */
    private String datenow;

    public SearchPreferentAdapter(Context context, View.OnClickListener clickListener) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.clickListener = clickListener;
    }

    public List<PreferentDetail> GetData() {
        return list;
    }

    public void ClearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public void InsertData(List<PreferentDetail> _list) {
        list.addAll(0, _list);
        notifyDataSetChanged();
    }

    public void AddMoreData(List<PreferentDetail> _list, String datenow) {
        this.datenow = datenow;
        list.addAll(_list);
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
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once; recycled rows get the same
        // holder back from the ET_HOLDER keyed tag, which sits beside the other keyed tags set at
        // the end of getView.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.company_preferential_item, parent, false);

            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.item_price);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            holder.btn_get = (TextView) convertView.findViewById(R.id.btn_get);
            convertView.setTag(R.id.ET_HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        }

        PreferentDetail data = list.get(position);
        holder.tvTitle.setText(data.getName());

        // A frequency of "-1" hides the count with INVISIBLE rather than GONE, so the count keeps
        // its space and the row layout does not shift.
        if (data.getFrequency().equals("-1")) {
            holder.tvCount.setVisibility(TextView.INVISIBLE);
        } else {
            holder.tvCount.setVisibility(TextView.VISIBLE);

            // Example: frequency "12" gives "12次" of length 3; the whole text is bold, characters
            // 0 to 2 (the digits) get size 40 and the last character gets size 25.
            String count = data.getFrequency() + "次";
            SpannableString WordtoSpan = new SpannableString(count);
            WordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, count.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new AbsoluteSizeSpan(40), 0, count.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new AbsoluteSizeSpan(25), count.length() - 1, count.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvCount.setText(WordtoSpan);
        }
        
        String content=null;
        
        // Usetype 1 shows the rebate followed by 折, 2 moves the count into the price text, and 3
        // and 4 show the money with a ￥ prefix; any other value, including the -1 default, leaves
        // content null when it reaches changeTextPreList.
        switch (StringUtils.SafeInt(data.getUsetype(), -1)) {
        case 1:
            content = StringUtils.subZeroString(data.getRebate()) + "折";
            break;
        case 2:
            content = data.getFrequency() + "次";
            // Overrides the visibility set above, because for this usetype the count already
            // appears as the price text.
            holder.tvCount.setVisibility(TextView.INVISIBLE);
            break;
        case 3:
            content = "￥" + StringUtils.subZeroString(data.getMoney());
            break;
        case 4:
            content = "￥" + StringUtils.subZeroString(data.getMoney());
            break;
        }
        
        holder.tvPrice.setText(PreferentStringStyle.changeTextPreList(context, content, data.getUsetype()));
        
        
        
        setColor(holder, data);
      
        // Chooses between the two claim labels; the first is shown when
        // DateUtil.compare_date(starttime, datenow) returns true, the second otherwise.
        if (DateUtil.compare_date(data.getStarttime(),datenow)) {
            holder.btn_get.setText("即将开放领取");
        } else {
            holder.btn_get.setText("立即领取");
        }

        // Keyed tags let click handling read the item kind, company id and offer id from the row
        // view alone; they are rewritten on every bind, so a recycled row never keeps the ids of
        // the offer it showed before.
        convertView.setTag(R.id.ET_TYPE, ETTypeEnum.Preferent.GetTypeValue());
        convertView.setTag(R.id.ET_COMPANY_ID, data.getFirmid());
        convertView.setTag(R.id.ET_PREFERENT_ID, data.getId());
        return convertView;
    }

    private static class ViewHolder {
        public LinearLayout  itemLayout;
        public TextView tvPrice;
        public TextView tvTitle;
        public TextView tvCount;
        public TextView btn_get;
    }

    /**
     * Background drawable and button text colour both come from PreferentStringStyle, keyed by the
     * same usetype and frequency, so both always follow the current offer.
     */
    private void setColor(ViewHolder holder, PreferentDetail data) {

        holder.itemLayout.setBackgroundResource( PreferentStringStyle.getBgDrawable(context, data.getUsetype(), data.getFrequency()) );
        holder.btn_get.setTextColor(PreferentStringStyle.getBgColor(context, data.getUsetype(), data.getFrequency()));
    }

}
