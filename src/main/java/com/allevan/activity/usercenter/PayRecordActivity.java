/*
 * Shows the signed-in user's consumption records as a growing list, with one block per record and
 * a nested row for each of its orders. NewsTask fetches one page of size records and appends the
 * inflated rows to layoutContent. A footer pull asks for the next page only when the last page
 * came back full. Paging state lives in page, preLoadSize and nowLoadSize, which InitVariable
 * resets, and a failed load steps page back. Tapping an order row opens PayRecordDetailActivity
 * with the values stored in that row's tags.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.user.OrderItemInfo;
import com.allevan.entity.user.PayRecordInfo;
import com.allevan.entity.user.PayRecordResult;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class PayRecordActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
        , PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

    /**
     * 当前第几页
     */
    int page = 1;

    /**
     * 每一页的记录条数
     */
    int size = 10;

    /**
     * 最后一次异步查询的条数
     */
    int preLoadSize = 0;

    /**
     * 当前已经加载完的数量
     */
    int nowLoadSize = 0;

    /**
     * 是否为第一次异步进行了查询
     */
    boolean firstAsynFlag = true;

    /**
     * 当前会话
     */
    User user;

    /**
     * Pull-to-refresh container; this activity listens for both header and footer pulls on it.
     */
    PullToRefreshView refreshView;

    /**
     * Application object that tracks open activities; this one is registered in
     * InitControlsAndBind and closed through it on back.
     */
    MyApplication application;

    ProgressBar progressBar;

    ScrollView scrollView;

    GridView gridView;

    LinearLayout layoutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_payrecord_layout);
        System.gc();
        InitControlsAndBind();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    /**
     * 初始化所有和加载相关的状态变量
     */
    private void InitVariable() {
        // Resetting here puts the next load back on page 1 with no rows counted.
        page = 1;
        preLoadSize = 0;
        nowLoadSize = 0;
        firstAsynFlag = true;
    }

    /**
     * 初始化控件、变量、事件绑定等操作
     */
    private void InitControlsAndBind() {

        application = (MyApplication) getApplication();

        application.addActivity(this);

        TextView layout_tv_title = (TextView) findViewById (R.id.layout_tv_title);

        layout_tv_title.setText("消费记录");

        layoutContent = (LinearLayout) findViewById (R.id.order_list);

        scrollView = (ScrollView) findViewById (R.id.layout_scrollview);

        // 下拉刷新控件
        refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);

        refreshView.setOnHeaderRefreshListener(this);

        refreshView.setOnFooterRefreshListener(this);

        findViewById (R.id.layout_btn_back).setOnClickListener(this);

        // 初始化所有与加载相关的状态变量
        InitVariable();

        // 判断本地是否有会话，有则加载记录，无则跳转登录
        user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);

        // With no session nothing loads; a later footer pull then finds preLoadSize still 0 and
        // only shows the all-loaded toast.
        if (user == null)
            IntentUtil.ShowLogin(this);
        else {

            new NewsTask().execute(user);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_btn_back:

                application.finishActivity(this);

                break;
            default:

                // Order rows built in NewsTask are the only views given the ET_ORDER_ID tag and
                // this listener, so any other view reaching default does nothing.
                if(v != null) {

                    if(v.getTag (R.id.ET_ORDER_ID) != null) {

                        String orderID = v.getTag(R.id.ET_ORDER_ID).toString();

                        String type = v.getTag (R.id.ET_TYPE).toString();

                        // The ET_ORDER_TYPE tag holds the order code and ET_TYPE holds the trade
                        // type; they are sent under ETorderidstring2014 and etorertypekey2014
                        // respectively.
                        String orderCode = v.getTag(R.id.ET_ORDER_TYPE).toString();

                        Intent intent = new Intent(this, PayRecordDetailActivity.class);

                        intent.putExtra("ETorderidkey2014", orderID);
                        intent.putExtra("ETorderidstring2014", orderCode);
                        intent.putExtra("etorertypekey2014", type);

                        startActivity(intent);
                    }
                }

                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // Runs 500 ms after the pull. The footer is marked complete first, so it resets whether or
        // not another page loads, and with no network nothing else happens.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.onFooterRefreshComplete();

                if(AppUtil.CheckNetworkState(PayRecordActivity.this)) {


                    // A full last page (10, equal to size) triggers the next request. For example,
                    // page 1 returns 10 rows, so this pull asks for page 2; if page 2 returns 4,
                    // preLoadSize becomes 4 and the next pull only shows the all-loaded toast.
                    if(preLoadSize >= 10){

                        page ++;

                        new NewsTask().execute(user);


                    }else {

                        Toast.makeText(PayRecordActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        // A header pull only closes the indicator after 100 ms; it neither reloads nor clears the
        // list.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.onHeaderRefreshComplete();

            }
        }, 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 消费记录异步加载
     */
    class NewsTask extends AsyncTask<User, Integer, PayRecordResult> {
        @Override
        protected PayRecordResult doInBackground(User... params) {
            // Sends the stored user name and password with the current page. page is read when the
            // task runs, so onFooterRefresh increments it before calling execute.
            return ETFactory.Instance().CreateUser()
                    .GetPayRecord(params[0].getUserName(), params[0].getUserPwd(), null, page, size);
        }

        @Override
        protected void onPostExecute(PayRecordResult result) {

            super.onPostExecute(result);

            if (result == null) {

                // A failed page is stepped back so the next pull asks for it again.
                if (page > 1) {
                    page--;
                }
                Toast.ToastMessage(PayRecordActivity.this,getResources().getString(R.string.str_error));
            }else {




                // A null or empty list adds no rows and sets preLoadSize to 0, which ends paging
                // on the next footer pull.
                if (result.getConsumelist() != null && result.getConsumelist().size() != 0) {

                    LayoutInflater inflater =  LayoutInflater.from(PayRecordActivity.this);

                    for (PayRecordInfo payRecordInfo : result.getConsumelist()) {

                        // Inflated with no parent, so the item's root layout attributes are not
                        // applied and addView gives it the container's default params.
                        LinearLayout payrecode_item = (LinearLayout) inflater.inflate(R.layout.usercenter_payrecode_item, null,
                                false);

                        TextView paynum = (TextView) payrecode_item.findViewById (R.id.layout_tv_paynum);
                        TextView paytime = (TextView) payrecode_item.findViewById (R.id.layout_tv_paytime);
                        TextView paymoney = (TextView) payrecode_item.findViewById (R.id.layout_tv_paymonry);
                        TextView paystate = (TextView) payrecode_item.findViewById (R.id.layout_tv_paystate);

                        paynum.setText(payRecordInfo.getNum());
                        paytime.setText(String.format("%s", payRecordInfo.getTime()));
                        paymoney.setText(payRecordInfo.getMoney());
                        paystate.setText(payRecordInfo.getStatus());

                        LinearLayout payrecode_child_item = (LinearLayout) payrecode_item.findViewById (R.id.payrecode_child_item);

                        // Each order of the record becomes a tappable row that carries its id,
                        // code and trade type in view tags for onClick.
                        for (OrderItemInfo orderItemInfo : payRecordInfo.getOrderlist()) {

                            RelativeLayout child_item = (RelativeLayout) inflater.inflate(R.layout.usercenter_payrecode_item_order, null,
                                    false);

                            TextView ordernum = (TextView) child_item.findViewById (R.id.item_tv_num);
                            TextView ordertime = (TextView) child_item.findViewById (R.id.item_tv_date);

                            ordernum.setText("订单号:" + orderItemInfo.getCode());
                            ordertime.setText("订单时间:" + String.format("%s", orderItemInfo.getTime()));
                            child_item.setTag(R.id.ET_ORDER_ID, orderItemInfo.getId());
                            child_item.setTag(R.id.ET_ORDER_TYPE, orderItemInfo.getCode());
                            child_item.setTag(R.id.ET_TYPE, orderItemInfo.getTradetype());
                            child_item.setOnClickListener(PayRecordActivity.this);

                            payrecode_child_item.addView(child_item);
                        }

                        layoutContent.addView(payrecode_item);
                    }

                    System.out.println("数据加载完成!");

                    //记录当前也加载了多少数据
                    preLoadSize = result.getConsumelist().size();

                    // preLoadSize keeps only this page's count for the footer check, while
                    // nowLoadSize accumulates the total shown; pages of 10 and then 4 give
                    // preLoadSize 4 and nowLoadSize 14.
                    nowLoadSize = nowLoadSize + preLoadSize;

                } else {

                    preLoadSize = 0;
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }


}
