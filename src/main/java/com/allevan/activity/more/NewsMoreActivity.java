/*
 * Lists news items for a column, using the id from the "id" extra and a type from "othertype",
 * titled with the "title" extra. Items are loaded ten per page through ETFactory's GetNewsList.
 * onCreate gets the application and tab host, builds the padded pull-to-refresh list, the header
 * and the tab buttons, then calls DoFirstLoad to reset paging and start a LoadTask. Each LoadTask
 * fetches a page in the background and, on the main thread, adds it to the shared ServiceAdapter,
 * setting the adapter on the list for the first non-empty page after a reset. Tapping a row picks
 * one of three detail screens from the item's system and company-type fields, unless otherType is
 * "13".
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
import com.allevan.activity.company.STDedailtActivity;
import com.allevan.adapter.ServiceAdapter;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.OtherPlatformNewsDetailInfo;
import com.allevan.entity.OtherPlatformNewsDetailResult;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.pro.pullrefresh.PullToRefreshBase;
import com.allevan.pro.pullrefresh.PullToRefreshListView;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DisplayUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

/**
 * The paging fields are written only in main-thread callbacks; the background step reads just
 * lineid, otherType and page.
 */
public class NewsMoreActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    ImageButton layout_btn_back, layout_btn_search;
    TextView layout_tv_title;
    String title;
    MyProgressDialog dialog;
    /**
     * Holds the rows of every page loaded since the last InitParams, which empties it with
     * ClearData.
     */
    ServiceAdapter adapter;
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
        // The application and TabMain are fetched before anything else; the click handlers and
        // onActivityResult call through both.
        application = (MyApplication) getApplication();
        application.addActivity(NewsMoreActivity.this);
        tabMain = application.getTabMain();

        // Here the column id comes from the "id" extra; missing extras leave null values that are
        // passed straight to GetNewsList.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            lineid = getIntent().getStringExtra("id");
            otherType = getIntent().getStringExtra("othertype");
        }

        pullToRefreshListVpiew = (PullToRefreshListView) findViewById(R.id.pull_listview);
        pullToRefreshListVpiew
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down restarts from page 1 without the dialog. Offline, DoFirstLoad
                        // starts no task, so onPostExecute will not end the indicator, and it is
                        // completed here instead.
                        DoFirstLoad(false);
                        if (!AppUtil.CheckNetworkState(NewsMoreActivity.this)) {
                            pullToRefreshListVpiew.onPullDownRefreshComplete();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (AppUtil.CheckNetworkState(NewsMoreActivity.this)) {
                            // Only a full page of 10 leads to another request. With 23 items,
                            // pages return 10, 10 and 3; after the third, a pull-up only sets
                            // hasMoreData false.
                            if (preLoadSize >= 10) {
                                page++;
                                new LoadTask(false).execute();
                            } else {
                                pullToRefreshListVpiew.setHasMoreData(false);

                            }
                        } else {
                            // Offline, the pull-up indicator ends and page stays unchanged, so a
                            // later pull-up asks for the same next page.
                            pullToRefreshListVpiew.onPullUpRefreshComplete();
                        }
                    }
                });

        listView = pullToRefreshListVpiew.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        // Adds 10 dp of padding on each side, converted to pixels for the screen density by
        // DisplayUtil.dip2px.
        listView.setPadding(DisplayUtil.dip2px(NewsMoreActivity.this, 10),
                DisplayUtil.dip2px(NewsMoreActivity.this, 10),
                DisplayUtil.dip2px(NewsMoreActivity.this, 10),
                DisplayUtil.dip2px(NewsMoreActivity.this, 10));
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
        // The title comes from the "title" extra and is null when that extra was not passed.
        layout_tv_title.setText(title);
        layout_btn_back.setOnClickListener(this);
        layout_btn_search.setOnClickListener(this);
        headimag.setOnClickListener(this);

        TabHome = (RadioButton) findViewById(R.id.TabHome);
        TabShop = (RadioButton) findViewById(R.id.TabShop);
        TabFound = (Button) findViewById(R.id.TabFound);
        TabHome.setOnClickListener(this);
        TabShop.setOnClickListener(this);
        TabFound.setOnClickListener(this);

        // The adapter must exist before DoFirstLoad, since InitParams and onPostExecute both use
        // it.
        adapter = new ServiceAdapter(NewsMoreActivity.this, "");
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
        DoFirstLoad(true);
    }

    /**
     * Clears the old rows before the new load, so a refreshed page 1 replaces the list instead of
     * being added after it.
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
     * The network check guards the reset as well as the request, so an offline pull-down keeps the
     * rows already shown.
     */
    private void DoFirstLoad(boolean isShow) {
        if (AppUtil.CheckNetworkState(NewsMoreActivity.this)) {
            InitParams();
            new LoadTask(isShow).execute();
        }
    }

    /**
     * isShow only affects onPreExecute; the dialog is cancelled on every completion, whether or
     * not it was shown.
     */
    class LoadTask extends
            AsyncTask<Void, Integer, OtherPlatformNewsDetailResult> {
        boolean isShow = true;

        public LoadTask(boolean isShow) {
            this.isShow = isShow;
        }

        @Override
        protected OtherPlatformNewsDetailResult doInBackground(Void... params) {
            // The argument order is column id, otherType, page number, then the page size "10".
            return ETFactory.Instance().CreateIndex()
                    .GetNewsList(lineid, otherType, page + "", "10");
        }

        @Override
        protected void onPostExecute(OtherPlatformNewsDetailResult result) {
            super.onPostExecute(result);
            dialog.cancel();

            // Ends both indicators and sets hasMoreData true before looking at the result, so a
            // previous end-of-data state is lifted on each response until the else branch sets it
            // again.
            pullToRefreshListVpiew.onPullUpRefreshComplete();
            pullToRefreshListVpiew.onPullDownRefreshComplete();
            pullToRefreshListVpiew.setHasMoreData(true);

            // A failed request (null result), a null list or an empty page ends paging and leaves
            // preLoadSize and nowLoadSize unchanged.
            if (result != null && result.getList() != null
                    && result.getList().size() != 0) {
                adapter.InsertData(result.getList());
                // setAdapter is used only for the first page after a reset; later pages call
                // notifyDataSetChanged on the adapter already attached.
                if (firstAsynFlag) {
                    firstAsynFlag = false;
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                System.out.println("数据加载完成!");
                // preLoadSize records this page's size for the next pull-up check, and nowLoadSize
                // sums the pages, e.g. 10 + 10 + 3 = 23.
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
            // TabHome only calls finishOtherActivity, with no tab change, unlike TabShop and the
            // header image.
            case R.id.TabHome:
                application.finishOtherActivity();
                break;
            case R.id.layout_btn_back:
                application.finishActivity(NewsMoreActivity.this);
                break;
            case R.id.layout_btn_search:
                IntentUtil.ShowWebIndexSearch(NewsMoreActivity.this);
                break;
            // With no user stored under the "ETlogin2014" preferences, opens login. Otherwise it
            // closes the other screens and switches TabMain to the company or person tab by user
            // type; a null type changes nothing.
            case R.id.img:
                User user = ConfigHelper.GetUserBySharePreference(
                        "ETlogin2014", 0, NewsMoreActivity.this);
                if (user == null) {
                    IntentUtil.ShowLogin(NewsMoreActivity.this);
                } else {
                    user = ConfigHelper.GetUserBySharePreference(
                            "ETlogin2014", 0, NewsMoreActivity.this);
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
            // Opens the more-menu screen with returnLevel 3 and the danru and danchu transition
            // animations.
            case R.id.TabFound:
                Intent fIntent = new Intent(NewsMoreActivity.this,
                        NewMoreMenuActivity.class);
                fIntent.putExtra("returnLevel", 3);
                startActivity(fIntent);
                overridePendingTransition(R.anim.danru, R.anim.danchu);
                break;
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
        // Runs only for the login-success result code: it marks the application as logged in,
        // reloads the stored user and selects the company or person tab.
        if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {// 登陆后返回数据
            Log.i("login", getClass().getName() + "用户登录成功");
            application.setLogin(true);
            User user = ConfigHelper.GetUserBySharePreference(
                    "ETlogin2014", 0, NewsMoreActivity.this);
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
        // When otherType is "13" a tap does nothing. Otherwise the row's
        // OtherPlatformNewsDetailInfo is read from its R.id.ET_OBJ tag.
        if(!"13".equals(otherType)){
            OtherPlatformNewsDetailInfo data = (OtherPlatformNewsDetailInfo) view.getTag(R.id.ET_OBJ);
            // When system is "1" and companytype is "0", STDedailtActivity opens with the item id
            // and typeid "1". Any other companytype opens the company news detail with the item id
            // and company id.
            if(data.getSystem().equals("1")){
                if("0".equals(data.getCompanytype())){//平台新闻
                    Intent intent = new Intent(NewsMoreActivity.this, STDedailtActivity.class);
    				intent.putExtra("id", data.getId());
    				intent.putExtra("typeid", "1");
    				startActivity(intent);
                }else{//商家新闻
                    IntentUtil.ShowCompanyNewDetail(NewsMoreActivity.this, data.getId(), data.getCompanyid());
                }
            }else{
                // Any system value other than "1" opens the other company-news detail, passing the
                // item's own othertype rather than this screen's otherType.
                IntentUtil.ShowNewCompanyNewDetail(NewsMoreActivity.this, data.getId(),data.getOthertype());
            }
    }
    }
}
