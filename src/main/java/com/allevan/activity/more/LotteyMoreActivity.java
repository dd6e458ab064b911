/*
 * Shows a paged list of lottery entries under a fixed title. The entries are fetched ten at a time
 * from ETFactory's index service for the column id passed in the "lineid" extra. onCreate wires up
 * the pull-to-refresh list, the header and the bottom tab buttons, then calls DoFirstLoad, which
 * resets the paging fields and starts a LoadTask; a pull-up asks for the next page only while the
 * last page was full. LoadTask fetches in the background, and its onPostExecute hands the rows to
 * the shared adapter, attaching it to the list on the first non-empty result after a reset. Clicks
 * lead to search, login, the main tabs, or a draw detail screen for the tapped entry.
 */
package com.allevan.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allevan.activity.NewMoreMenuActivity;
import com.allevan.activity.TabMain;
import com.allevan.adapter.TowHomeLotteryAdapter;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.AllLotteryInfo;
import com.allevan.entity.AllLotteryResult;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.pro.pullrefresh.PullToRefreshBase;
import com.allevan.pro.pullrefresh.PullToRefreshListView;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

/**
 * Holds the paging state that DoFirstLoad resets and LoadTask advances; apart from doInBackground
 * reading lineid and page, all of it is read and written in main-thread callbacks.
 */
public class LotteyMoreActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    ImageButton layout_btn_back, layout_btn_search;
    TextView layout_tv_title;
    String title;
    /**
     * Shown by LoadTask.onPreExecute only when that task's isShow is true, but cancelled in every
     * onPostExecute.
     */
    MyProgressDialog dialog;
    /**
     * Receives each loaded page through InsertData and is emptied by ClearData in InitParams, so
     * it holds every row loaded since the last reset.
     */
    TowHomeLotteryAdapter adapter;
    CircleImageView headimag;
    /** 栏目ID **/
    String lineid;
    /** 当前页 */
    int page = 1;
    /** 以前加载数 */
    int preLoadSize = 0;
    /** 当前加载数 */
    int nowLoadSize = 0;
    /** 首次加载页面数据标记 */
    boolean firstAsynFlag = true;
    public ListView listView;
    String otherType;
    private PullToRefreshListView pullToRefreshListVpiew;
    MyApplication application;
    TabMain tabMain;
    RadioButton TabHome, TabShop;
    Button TabFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_health_item_layout);
        // When an extra is absent, getStringExtra returns null, and lineid then reaches
        // LotteryList as null.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            lineid = getIntent().getStringExtra("lineid");
            otherType = getIntent().getStringExtra("othertype");
        }

        pullToRefreshListVpiew = (PullToRefreshListView) findViewById(R.id.pull_listview);
        pullToRefreshListVpiew
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // DoFirstLoad starts no task when offline, so the pull-down indicator is
                        // closed here; when online, LoadTask.onPostExecute closes it.
                        DoFirstLoad(false);
                        if (!AppUtil.CheckNetworkState(LotteyMoreActivity.this)) {
                            pullToRefreshListVpiew.onPullDownRefreshComplete();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (AppUtil.CheckNetworkState(LotteyMoreActivity.this)) {
                            // preLoadSize is the size of the last non-empty page, and pages are
                            // requested ten at a time, so fewer than 10 marks the end. Example:
                            // page 1 returns 10, so pull-up asks for page 2; if page 2 returns 4,
                            // the next pull-up only sets hasMoreData false and sends no request.
                            if (preLoadSize >= 10) {
                                // page is raised before execute so that doInBackground reads the
                                // new page number.
                                page++;
                                new LoadTask(false).execute();
                            } else {
                                pullToRefreshListVpiew.setHasMoreData(false);

                            }
                        } else {
                            pullToRefreshListVpiew.onPullUpRefreshComplete();
                        }
                    }
                });

        application = (MyApplication) getApplication();
        application.addActivity(LotteyMoreActivity.this);
        tabMain = application.getTabMain();
        listView = pullToRefreshListVpiew.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(R.color.transparent);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        pullToRefreshListVpiew.setPullLoadEnabled(false);
        pullToRefreshListVpiew.setScrollLoadEnabled(true);

        dialog = new MyProgressDialog(this, "");

        layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
        layout_btn_search = (ImageButton) findViewById(R.id.layout_btn_search);
        layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
        headimag = (CircleImageView) findViewById(R.id.img);
        // The header shows a fixed string rather than the "title" extra read above.
        layout_tv_title.setText("抽奖");
        layout_btn_back.setOnClickListener(this);
        layout_btn_search.setOnClickListener(this);
        headimag.setOnClickListener(this);

        TabHome = (RadioButton) findViewById(R.id.TabHome);
        TabShop = (RadioButton) findViewById(R.id.TabShop);
        TabFound = (Button) findViewById(R.id.TabFound);
        TabHome.setOnClickListener(this);
        TabShop.setOnClickListener(this);
        TabFound.setOnClickListener(this);
        // Uses the logged-in user's avatar URL when it is non-empty. Otherwise it shows the
        // default image and, if a login result exists, sets its empty headimg to null.
        if (application.getUserLoginResult() != null
                && StringUtils.isNotEmpty(application.getUserLoginResult()
                        .getHeadimg())) {
            headimag.setImageUrl(application.getUserLoginResult()
                    .getHeadimg());
        } else {
            headimag.setImageResource(R.drawable.default_head_img);
            if (application.getUserLoginResult() != null)
                application.getUserLoginResult().setHeadimg(null);
        }
        adapter = new TowHomeLotteryAdapter(LotteyMoreActivity.this, "");
        // Runs last, with the dialog shown, because LoadTask's callbacks use the dialog, adapter,
        // listView and pullToRefreshListVpiew created above.
        DoFirstLoad(true);
    }

    /**
     * Returns to page 1 and sets firstAsynFlag, so the next non-empty result is attached with
     * setAdapter; the adapter is cleared only when it holds rows.
     */
    private void InitParams() {
        page = 1;
        preLoadSize = 0;
        nowLoadSize = 0;
        firstAsynFlag = true;
        if (adapter != null && adapter.getCount() > 0)
            adapter.ClearData();
    }

    /**
     * Both the reset and the request depend on the network check, so an offline refresh leaves the
     * current rows and paging untouched.
     */
    private void DoFirstLoad(boolean isShow) {
        if (AppUtil.CheckNetworkState(LotteyMoreActivity.this)) {
            InitParams();
            new LoadTask(isShow).execute();
        }
    }

    class LoadTask extends AsyncTask<Void, Integer, AllLotteryResult> {
        boolean isShow = true;

        public LoadTask(boolean isShow) {
            this.isShow = isShow;
        }

        @Override
        protected AllLotteryResult doInBackground(Void... params) {

            // Sends the page size "10" and the current page as strings; the 10 matches the
            // threshold checked in onPullUpToRefresh.
            return ETFactory
                    .Instance()
                    .CreateIndex()
                    .LotteryList(lineid, "10", page + "");

        }

        @Override
        protected void onPostExecute(AllLotteryResult result) {
            super.onPostExecute(result);
            dialog.cancel();

            // Every response, including null or empty, ends both refresh indicators and resets
            // hasMoreData to true; the else branch below turns it off again when nothing came
            // back.
            pullToRefreshListVpiew.onPullUpRefreshComplete();
            pullToRefreshListVpiew.onPullDownRefreshComplete();
            pullToRefreshListVpiew.setHasMoreData(true);

            // A null result, a null list and an empty list are all treated as the end of the data,
            // and preLoadSize keeps its previous value.
            if (result != null && result.getList() != null
                    && result.getList().size() != 0) {
                adapter.InsertData(result.getList());
                // The first non-empty page after a reset attaches the adapter; later pages only
                // notify it of the new rows.
                if (firstAsynFlag) {
                    firstAsynFlag = false;
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                System.out.println("数据加载完成!");
                // preLoadSize keeps this page's size for the next pull-up check, and nowLoadSize
                // adds to the running total, e.g. pages of 10 then 4 give 14.
                preLoadSize = result.getList().size();
                nowLoadSize += preLoadSize;
            } else {
                pullToRefreshListVpiew.setHasMoreData(false);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isShow) {
                dialog.show();
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TabHome:
                application.finishOtherActivity();
                break;
            case R.id.layout_btn_back:
                application.finishActivity(LotteyMoreActivity.this);
                break;
            case R.id.layout_btn_search:
                IntentUtil
                        .ShowWebIndexSearch(LotteyMoreActivity.this);
                break;
            // With no user stored under the "ETlogin2014" preferences, opens login. Otherwise it
            // closes the other screens and switches TabMain to the company or person tab by user
            // type; it does nothing when the type is null.
            case R.id.img:
                User user = ConfigHelper.GetUserBySharePreference(
                        "ETlogin2014", 0, LotteyMoreActivity.this);
                if (user == null) {
                    IntentUtil.ShowLogin(LotteyMoreActivity.this);
                } else {
                    user = ConfigHelper.GetUserBySharePreference(
                            "ETlogin2014", 0, LotteyMoreActivity.this);
                    if (user != null && user.getUserType() != null) {
                        application.finishOtherActivity();
                        if (user.getUserType() == UserTypeEnum.Company) {
                            tabMain.SetTabName(TabMainEnum.Company);
                        } else {
                            tabMain.SetTabName(TabMainEnum.Person);
                        }
                    }
                }
                break;
            // Opens the more-menu screen with returnLevel 3, using the danru and danchu enter and
            // exit animations.
            case R.id.TabFound:
                Intent fIntent = new Intent(LotteyMoreActivity.this,
                        NewMoreMenuActivity.class);
                fIntent.putExtra("returnLevel", 3);
                startActivity(fIntent);
                overridePendingTransition(R.anim.danru, R.anim.danchu);
                break;
            // Closes the other screens and asks TabMain to show its bottom view for "index".
            case R.id.TabShop:
                application.finishOtherActivity();
                tabMain.showBottomView(true, "index");
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the login-success result code: it marks the application as logged in, reads
        // the stored user and picks the tab the same way the header-image click does.
        if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {// 登陆后返回数据
            Log.i("login", getClass().getName() + "用户登录成功");
            application.setLogin(true);
            User user = ConfigHelper.GetUserBySharePreference(
                    "ETlogin2014", 0, LotteyMoreActivity.this);
            application.finishOtherActivity();
            if (user.getUserType() == UserTypeEnum.Company) {
                tabMain.SetTabName(TabMainEnum.Company);
            } else {
                tabMain.SetTabName(TabMainEnum.Person);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Each row view carries its AllLotteryInfo as the tag under R.id.ET_OBJ; that entry's id
        // opens the draw detail screen.
        AllLotteryInfo info = (AllLotteryInfo) view.getTag(R.id.ET_OBJ);
        IntentUtil.ShowDrawDetail(LotteyMoreActivity.this, info.getId());
    }
}
