/*
 * Binds a list of CompanyPreferentDetail2 offers to rows of the index_preferential_item layout.
 * Callers fill the shared list through InsertData (prepend), AddMoreData (append, also storing
 * datenow) or Clear, and each of these refreshes the list. getView reads that list and datenow to
 * fill each row. The offer's usetype and frequency decide the row's text, visibility and colors,
 * and the row view is tagged with the offer's ids, the offer itself and the flag.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.enums.IndexEnum;
import com.allevan.utils.DateUtil;
import com.allevan.utils.PreferentStringStyle;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class YouhuiAdapter extends BaseAdapter
{

    private LayoutInflater layoutInflater;
    private List<CompanyPreferentDetail2> list = new ArrayList<>();
    
    private int otherItemPosition = -1; 
    private View.OnClickListener clickListener;
    /**
     * Set only by AddMoreData, so getView's open-or-not button text compares against the value
     * from the latest append, and against null before any append.
     */
    private String datenow;
    /**
     * Given only by the second constructor; with the first it stays null, and null is what gets
     * tagged onto every row.
     */
    private String flag;
    private Context context;
    
    public YouhuiAdapter(Context context, int otherItemPosition,
            View.OnClickListener clickListener)
    {
        layoutInflater = LayoutInflater.from(context);
        this.otherItemPosition = otherItemPosition;
        this.context= context;
        this.clickListener = clickListener;
    }
    
    public YouhuiAdapter(Context context, View.OnClickListener clickListener,
            String flag)
    {
        layoutInflater = LayoutInflater.from(context);
        this.context= context;
        this.clickListener = clickListener;
        this.flag= flag;
    }

    public List<CompanyPreferentDetail2> GetData()
    {
        return list;
    }

    public void InsertData(List<CompanyPreferentDetail2> data)
    {
        // Prepends, so existing rows shift down by data.size(), and the position-based ids from
        // getItemId shift with them.
        list.addAll(0, data);
        this.notifyDataSetChanged();
    }

    public void AddMoreData(List<CompanyPreferentDetail2> data,
            String datenow)
    {
        this.datenow= datenow;
        list.addAll(data);
        this.notifyDataSetChanged();
    }

    public void Clear()
    {
        list.clear();
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Only a fresh row inflates and looks up its child views; a recycled row gets its
        // ViewHolder back from the ET_HOLDER tag, so both branches must use the same key.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.index_preferential_item, parent,false);
            holder.itemLayout=(LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.tvPrice = (TextView)
                    convertView.findViewById(R.id.item_price);
            holder.tvTitle = (TextView)
                    convertView.findViewById(R.id.item_tv_title);
            holder.tvCount = (TextView)
                    convertView.findViewById(R.id.tv_count);
            holder.tvRMB = (TextView)
                    convertView.findViewById(R.id.tv_rmb);
            holder.btn_get = (TextView)
                    convertView.findViewById(R.id.btn_get);
            convertView.setTag(R.id.ET_HOLDER, holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
         
        }    
        CompanyPreferentDetail2 data = list.get(position);
        holder.tvTitle.setText(data.getTitle());
        // "-1" hides the count with INVISIBLE, which keeps its space so the row layout does not
        // move; any other value shows it, e.g. "3" becomes "3次".
        if(data.getFrequency().equals("-1")){
        	//不显示
        	holder.tvCount.setVisibility(View.INVISIBLE);
        }else{
        	holder.tvCount.setVisibility(View.VISIBLE);
        	holder.tvCount.setText(data.getFrequency()+"次");
        }
        String content = null;
        
        // A usetype that does not parse becomes -1 and matches no case. Content then stays null,
        // and tvRMB keeps the visibility the row last had.
        switch (StringUtils.SafeInt(data.getUsetype(), -1))
        {
            case 1:
            	holder.tvRMB.setVisibility(View.GONE);
                content = StringUtils.subZeroString(data.getRebate()) + "折";
                break;
            // The frequency goes into the price text, e.g. "5次", so the separate count is hidden
            // again, overriding the check above.
            case 2:
            	holder.tvRMB.setVisibility(View.GONE);
                content = data.getFrequency() + "次";
            	holder.tvCount.setVisibility(View.INVISIBLE);
                break;
            // Types 3 and 4 build the same money text with the currency sign and show tvRMB; they
            // differ only in how PreferentStringStyle treats the usetype.
            case 3:
            	holder.tvRMB.setVisibility(View.VISIBLE);
            content = StringUtils.subZeroString("￥"+data.getMoney());
                break;
            case 4:
            	holder.tvRMB.setVisibility(View.VISIBLE);
                content = StringUtils.subZeroString("￥"+data.getMoney());
                break;
        }
        holder.tvPrice.setText(PreferentStringStyle.changeTextIndex(context, content,data.getUsetype()));
        setColor(holder,data);
        	// True from DateUtil.compare_date on the start time and datenow gives the not-yet-open
        	// label, false the claim-now label; set on every bind so a recycled row never keeps
        	// the old text.
        	if(DateUtil.compare_date(data.getStarttime(), datenow)){
        		holder.btn_get.setText("即将开放领取");
        	}else{
        		holder.btn_get.setText("立即领取");
        	}
        // Rewritten on every bind, because a recycled row would otherwise still carry the previous
        // offer's ids and object.
        convertView.setTag(R.id.ET_TYPE_ID, IndexEnum.Preferent.GetTypeValue());
        convertView.setTag(R.id.ET_COMPANY_ID,data.getFirmid());
        convertView.setTag(R.id.ET_PREFERENT_ID,data.getId());
        convertView.setTag(R.id.ET_OBJ,data);
        convertView.setTag(R.id.ET_TYPE,flag);
        
        return convertView;
    }

    private static class ViewHolder
    {
	   public LinearLayout itemLayout;
        public TextView tvPrice;
        public TextView tvTitle;
        public TextView tvCount;
        public TextView tvRMB;
        public TextView btn_get;
    }

    /**
     * One color, derived from usetype and frequency, goes to the row background and to the button
     * and count text so all three match.
     */
    private void setColor(ViewHolder holder,CompanyPreferentDetail2 data){
    	int color=PreferentStringStyle.getBgColor(context, data.getUsetype(), data.getFrequency());
    	holder.itemLayout.setBackgroundColor(color);
    	holder.btn_get.setTextColor(color);
    	holder.tvCount.setTextColor(color);
    }
}
