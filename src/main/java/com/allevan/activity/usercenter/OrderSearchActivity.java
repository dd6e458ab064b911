/*
 * Searches the signed-in user's orders by free text and lists the matches page by page.
 * SearchContent saves the typed keyword and resets paging, and then PageTask fetches pages of 10
 * off the UI thread. Its onPostExecute inflates one row per order, with a child row for each item
 * of goods. Pulling down starts again from page 1, while pulling up asks for the next page only if
 * the last page came back full. Each row's views carry the order's data as tags, and onClick reads
 * those tags back to open the order detail or run the order action stored in map.
 */
package com.allevan.activity.usercenter;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.user.GoodsInfo;
import com.allevan.entity.user.OrderListItem;
import com.allevan.entity.user.OrderListResult;
import com.allevan.entity.user.OrderProcessInfo;
import com.allevan.entity.user.Orderstatusinfo;
import com.allevan.entity.user.User;
import com.allevan.enums.ActivityEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单搜索页面 模糊查询
 */
public class OrderSearchActivity extends RightMenuBaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    ImageButton btnBack;
    TextView layout_tv_title;

    LinearLayout layoutContent;
    EditText layout_et_search;
    TextView layout_tv_notdata;

    PageTask pt;

    PullToRefreshView refreshView;

    RelativeLayout my_empty_layout;
    MyProgressDialog dialog;
    int page = 1;
    /**
     * Size of the last page received; DoRefresh requests another page only when this is
     * at least 10, the page size sent in PageTask.
     */
    int preLoadSize = 0;
    /**
     * Holds the running total of orders shown since the last reset. If a reset is followed by an
     * empty first page, this total is still 0, and that is the case that shows the empty layout.
     */
    int nowLoadSize = 0;
    /**
     * Stops the Enter key from starting more than one search. It is cleared again only when the
     * search field is clicked.
     */
    boolean searchFlag = false;
    User user;

    String oid;
    /**
     * Search text taken when the search starts; later pages use the same text.
     */
    String keyword = "";
    /**
     * Holds the order actions, keyed by their status id, that are offered by the rows built so
     * far. Rows add to it while they are built, the action button reads from it, and every reset
     * clears it.
     */
    Map<String, Orderstatusinfo> map = new HashMap<String, Orderstatusinfo>();
    /**
     * This field and the four after it are filled from the clicked button's tags in onClick, just
     * before MyAtion reads them.
     */
    String tranceType;
    String orderprice;
    String orderCode;
    int companyID = 0;
    String payID="0";
    /**
     * A pull-down sets this to true, so the next result replaces the rows on screen. A pull-up
     * sets it to false, so the next page is added after the existing rows.
     */
    boolean refresh = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_search_layout);
		System.gc();
		InitView();
		InitControlsAndBind();
		InitSearchBox();
	}

	public void InitControlsAndBind() {
		// Loads the user from shared preferences. Both PageTask and MyAtion read this user's id,
		// so they depend on this load having happened.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
        layoutContent = (LinearLayout) findViewById(R.id.layout_content);
        dialog = new MyProgressDialog(this,getResources().getString(R.string.str_loading));

        layout_tv_notdata = (TextView)findViewById(R.id.layout_tv_notdata);
        layout_tv_notdata.setText("找不到您要的订单!");

        my_empty_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);

        refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        layout_et_search = (EditText) findViewById(R.id.layout_et_search);
        btnBack = (ImageButton)findViewById(R.id.layout_btn_back);
		layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
        layout_tv_title.setText("订单搜索");
		btnBack.setOnClickListener(this);
	}

    private void InitVariable(){
        page = 1;
        preLoadSize = 0;
        nowLoadSize = 0;
        map.clear();
        layoutContent.removeAllViews();
    }

    public void InitSearchBox(){
        layout_et_search.setFocusable(true);
        // Makes the keyboard's action key act as a search key for this box.
        layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        /* 切换软键盘 */
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        layout_et_search.setOnClickListener(this);
        layout_et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // KEYCODE_ENTER arrives for both the key-down and the key-up, and searchFlag makes
                // that pair start only one search. Returning false lets the EditText still handle
                // the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!searchFlag){
                        searchFlag = true;
                        SearchContent();
                    }
                }
                return false;
            }
        });
    }

    private void SearchContent(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            /* 隐藏软键盘 */
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

        String content = layout_et_search.getText().toString();
        // Blank input puts focus back in the box, shows a toast and starts no request, so the
        // current list stays on screen.
        if(StringUtils.isEmpty(content)){
            layout_et_search.requestFocus();
            Toast.makeText(OrderSearchActivity.this,"搜索内容不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else{
            if(AppUtil.CheckNetworkState(this)){
                // The keyword is saved before paging is reset and the task starts. Every later
                // page of this list therefore uses the same text, even if the box is edited in the
                // meantime.
                keyword = content;
                InitVariable();
                pt = new PageTask();
                pt.execute();
            }
        }
    }
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing refresh makes this pull add the new page after the rows already shown.
                refresh = false;
                refreshView.onFooterRefreshComplete();
                DoRefresh();
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshView.onHeaderRefreshComplete();
                map.clear();
                layoutContent.removeAllViews();
                refresh = true;
                // page is set to 0 because DoRefresh increments it before fetching. Setting
                // preLoadSize to 10 makes sure the check in DoRefresh passes. So a pull-down
                // always fetches page 1, even after paging had stopped.
                page = 0;
                preLoadSize =0+10;
                nowLoadSize = 0;
                DoRefresh();
            }
        }, 500);
    }

    private void DoRefresh(){
        if(AppUtil.CheckNetworkState(this)){
            // After a full page of 10 on page 2, this asks for page 3. After a page of 7, it shows
            // the "all loaded" toast and leaves page unchanged.
            if(preLoadSize >= 10){
                page++;
                pt = new PageTask();
                pt.execute();
            }else{
                Toast.makeText(this,"内容已全部加载完成",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the task means AsyncTask runs onCancelled instead of onPostExecute, so no
        // rows are added to a screen that is being destroyed.
        if(pt != null) pt.cancel(true);
        if(dialog != null) dialog.cancel();
        System.gc();
        super.onDestroy();
    }

    private void DoBack(){
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.layout_btn_back:
                DoBack();
                break;
            case R.id.layout_et_search:
                searchFlag = false;
                my_empty_layout.setVisibility(View.GONE);
                break;
            case R.id.item_btn_orderdetail:
                oid =v.getTag(R.id.ET_ORDER_ID).toString();
                Toast.makeText(this,oid,Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_controls:
                // These are the tags written while the row was built. The untagged getTag() holds
                // the order's total price.
                oid = v.getTag(R.id.ET_ORDER_ID).toString();
                tranceType = v.getTag(R.id.ET_ORDER_TRANCE_TYPE).toString();
                orderprice = StringUtils.SafeString(v.getTag());
                companyID = StringUtils.SafeInt(v.getTag(R.id.ET_COMPANY_ID),0);
                orderCode = StringUtils.SafeString(v.getTag(R.id.ET_ORDER_DETAIL_ID));
                if(v.getTag()!=null){
                    orderprice=v.getTag().toString();
                }
                // The status id tag picks the action that map stored for this row. The button is
                // only visible on rows that stored such an action.
                Object key = v.getTag(R.id.ET_ORDER_STATUS_ID);
                MyAtion(map.get(key));
                break;
            case R.id.layout_content:
                oid =StringUtils.SafeString(v.getTag(R.id.ET_ORDER_ID));
                IntentUtil.ShowOrderDetail(this, oid,"ORDERSEARCH");
                break;
        }
    }

    public void MyAtion(Orderstatusinfo obj){
        // Commas are removed before the text reaches SafeDouble, so a price shown as "1,234.50" is
        // passed as "1234.50".
        double orderPrice = StringUtils.SafeDouble(orderprice.replace(",",""),0);
        OrderProcessInfo op = new OrderProcessInfo();
        op.setOrderID(oid);
        op.setOrderCode(orderCode);
        op.setOrderPrice(orderPrice);
        op.setUserID(user.getUserID());
        op.setCompanyID(companyID);
        op.setTranceType(tranceType);
        op.setActivityID(ActivityEnum.OrderSearch.GetActivityValue());
        // The pay type is always "AlipayService". The activity id tells UIHelper which screen the
        // action came from.
        op.setPayType("AlipayService");
        UIHelper.MyAtion(obj, this, op);
    }
    /**
     * Fetches the first page again; paging and the row count are reset.
     */
    public void reloadView(){
        page = 1;
        preLoadSize = 0;
        nowLoadSize = 0;
        map.clear();
        layoutContent.removeAllViewsInLayout();
        pt = new PageTask();
        pt.execute();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a screen started from here returns RESULT_CANCELED, the list is loaded again from
        // page 1 with the last saved keyword. Unlike SearchContent, this path does not check the
        // network first.
        if(resultCode==RESULT_CANCELED){
            reloadView();
        }
    }

    class PageTask extends AsyncTask<Void, Integer, OrderListResult> {
        @Override
        protected OrderListResult doInBackground(Void... params) {
            // Runs off the UI thread. The search text saved by SearchContent is used here, and the
            // page size of 10 must match the check in DoRefresh.
            return ETFactory.Instance().CreateOrder().OrderSearch(0, Integer.parseInt(user.getUserID()), "u", keyword, page, 10);
        }

        @Override
        protected void onPostExecute(OrderListResult result) {
            super.onPostExecute(result);
            // The progress dialog shown in onPreExecute is closed for every outcome, including a
            // null result.
            dialog.cancel();
            // A null result shows the error toast, leaves the list unchanged and steps page back
            // so the next pull asks for it again.
            if (result == null){
                if (page > 1) {
                    page--;
                }
                Toast.ToastMessage(OrderSearchActivity.this, getResources().getString(R.string.str_error));
            }else{
                if (result.getOrders() == null || result.getOrders().size() == 0) {
                    // An empty later page leaves the rows already shown and ends paging; the empty
                    // layout appears only when nothing was loaded.
                    preLoadSize = 0;
                    if (nowLoadSize == 0){
                        my_empty_layout.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.GONE);
                    }
                }else {
                    my_empty_layout.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    LayoutInflater inflater =LayoutInflater.from(OrderSearchActivity.this);
                    // refresh stays true from a pull-down until the next pull-up. While it is
                    // true, every non-empty page clears the rows on screen before adding its own.
                    if(refresh) layoutContent.removeAllViews();
                    layoutContent.getChildCount();

                    for(OrderListItem obj : result.getOrders()){
                        // Each order gets its own inflated row. The row is added to layoutContent
                        // only after its goods rows have been filled in.
                        LinearLayout order_item = (LinearLayout) inflater.inflate(R.layout.usercenter_order_item_layout,null,false);
                        LinearLayout layout_content = (LinearLayout)order_item.findViewById(R.id.layout_content);
                        TextView tv_name = (TextView)order_item.findViewById(R.id.tv_name);
                        TextView tv_type = (TextView)order_item.findViewById(R.id.tv_type);
                        LinearLayout layout_items = (LinearLayout) order_item.findViewById(R.id.layout_items);
                        TextView order_count = (TextView)order_item.findViewById(R.id.order_count);
                        TextView order_price = (TextView)order_item.findViewById(R.id.order_price);

                        NetImageView net_img = (NetImageView)order_item.findViewById(R.id.img_2dcode);
                        Button btn_controls = (Button)order_item.findViewById(R.id.btn_controls);

                        tv_name.setText(obj.getFirm().getCompanyname());
                        order_count.setText(String.format("共%d件商品",obj.getGoodslist() == null ? 0 : obj.getGoodslist().size()));
                        order_price.setText(String.format("价格:%s (含运费,含优惠)",obj.getAllprice()));
                        Integer.parseInt(obj.getOrderstatus());
                        //item click
                        layout_content.setTag(R.id.ET_ORDER_ID,obj.getOrderid());
                        btn_controls.setTag(R.id.ET_ORDER_ID,obj.getOrderid());
                        btn_controls.setTag(obj.getAllprice());
                        btn_controls.setTag(R.id.ET_ORDER_DETAIL_ID,obj.getOrdercode());
                        btn_controls.setTag(R.id.ET_COMPANY_ID,obj.getFirm().getCompanyid());
                        btn_controls.setTag(R.id.ET_ORDER_TRANCE_TYPE,obj.getTradetype());

                        btn_controls.setOnClickListener(OrderSearchActivity.this);
                        layout_content.setOnClickListener(OrderSearchActivity.this);

                        // The action button starts out hidden. It becomes visible only if the
                        // status has a child whose style code is "0".
                        btn_controls.setVisibility(View.GONE);
                        if(obj.getOrderstatusinfo() != null){
                            btn_controls.setTag(R.id.ET_ORDER_TYPE, obj.getOrderstatusinfo().getId());
                            layout_content.setTag(R.id.ET_ORDER_TYPE, obj.getOrderstatusinfo().getId());
                            tv_type.setText(obj.getOrderstatusinfo().getName());
                            // Every child with style code "0" is stored in map. The button shows
                            // the name and id of the last such child, though. For example, with
                            // matching children A and then B, the button reads B and a click runs
                            // B.
                            for(Orderstatusinfo o : obj.getOrderstatusinfo().getChild()){
                                if(o.getStylecode().equals("0")){
                                    btn_controls.setVisibility(View.VISIBLE);
                                    btn_controls.setText(o.getName());
                                    btn_controls.setTag(R.id.ET_ORDER_STATUS_ID,o.getId());
                                    btn_controls.setTag(R.id.ET_ORDER_ID,obj.getOrderid());
                                    map.put(o.getId(),o);
                                }
                            }
                        }

                        Integer.parseInt(obj.getTradetype());
                        if(obj.getGoodslist() != null){
                            for(GoodsInfo g : obj.getGoodslist()){
                                //order_child_item
                                RelativeLayout child = (RelativeLayout) inflater.inflate(R.layout.usercenter_order_child_item,null,false);
                                NetImageView item_img = (NetImageView) child.findViewById(R.id.item_img);
                                TextView item_tv_name = (TextView) child.findViewById(R.id.item_tv_name);
                                TextView item_tv_price = (TextView) child.findViewById(R.id.item_tv_price);
                                item_tv_price.setText(g.getAttrvalue());

                                // Goods with no image URL show the notpic placeholder. All other
                                // goods load their image from the URL.
                                if (StringUtils.isEmpty(g.getImg()))
                                item_img.setImageResource(R.drawable.notpic);
                                else
                                    item_img.setImageUrl(g.getImg());
                                item_tv_name.setText(g.getName());

                                child.setTag(R.id.ET_COMPANY_ID,g.getFirmid());
                                layout_items.addView(child);
                            }
                        }
                        layoutContent.addView(order_item);
                    }
                    System.out.println("数据加载完成!");
                    // preLoadSize takes the size of this page and nowLoadSize adds it to the
                    // total. Pages of 10 and then 4 give a total of 14, and since 4 is below 10
                    // the next pull-up stops paging.
                    preLoadSize = result.getOrders().size();
                    nowLoadSize += preLoadSize;
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Shows the progress dialog on the UI thread before doInBackground starts, so every
            // request is covered by it.
            dialog.show();
            super.onPreExecute();
        }
    }
}
