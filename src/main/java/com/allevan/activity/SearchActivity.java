/*
 * Lets the user pick one of five search categories from a drop-down, type a keyword, and page
 * through the matching results in a single GridView. onCreate finds the views, builds the
 * drop-down from the "selIndex" intent extra, and posts a delayed message that focuses the field
 * and shows the keyboard. The Enter key calls SearchContent. It copies the keyword and the chosen
 * TypeID into searchKey and searchType, resets paging and runs SearchTask. That task fetches one
 * page of 10 in the background and appends it to the adapter for searchType. A header pull reloads
 * from page 1, and a footer pull asks for the next page only while the last page came back full.
 */
package com.allevan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.SearchCompanyAdapter;
import com.allevan.adapter.SearchJobAdapter;
import com.allevan.adapter.SearchNewsAdapter;
import com.allevan.adapter.SearchPreferentAdapter;
import com.allevan.adapter.SearchProductAdapter;
import com.allevan.adapter.SearchTypeAdapter;
import com.allevan.controls.DownPopupWindow;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.CompanyDetail;
import com.allevan.entity.JobsInfo;
import com.allevan.entity.NewsInfo;
import com.allevan.entity.PreferentDetail;
import com.allevan.entity.ProductInfo;
import com.allevan.entity.SearchInfo;
import com.allevan.entity.user.User;
import com.allevan.enums.ETTypeEnum;
import com.allevan.enums.TabMainEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行搜索操作
 *
 */
@SuppressLint("HandlerLeak")
public class SearchActivity extends RightMenuBaseActivity implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {


    //标题
    TextView layout_tv_title;
    //搜索内容编辑框
    EditText layout_et_search;
    //GridView
    GridView gridview;
    //刷新
    PullToRefreshView refreshView;
    //搜索商品的adapter
    SearchProductAdapter productAdapter;
    //搜索易惠卡的adapter
    SearchPreferentAdapter preferentAdapter;
    //搜索商家的adapter
    SearchCompanyAdapter companyAdapter;
    //搜索资讯的adapter
    SearchNewsAdapter newsAdapter;
    //搜索招聘的adapter
    SearchJobAdapter jobAdapter;
    //类别的adapter
    SearchTypeAdapter typeAdapter;
    //加载时候的弹出对话
    MyProgressDialog dialog;

    /**
     * Tapping this area opens the category drop-down. onItemClick also stores the picked type id
     * in its tag.
     */
    RelativeLayout layout_choice;

    //搜索无数据时候显示
    LinearLayout layout_nocard;
    //搜索无数据时候显示内容
    TextView layout_tv_notdata;
    //无数据时候显示的图标
    ImageView img_nocard;
    //清除搜索内容按钮
    ImageButton btn_clear;

    //全局变量
    MyApplication application;

    //选择搜索类型的ID
    int TypeID = 1;
    //之前的类型ID
    int beforeTypeID = 0;

    //搜索类型
    int searchType = 1;

    //搜索关键字
    String searchKey = "";

    //搜索商家时候的商家信息
    String CompanyID;

    //加载的页数
    int page = 1;
    //预加载的数据量
    int preLoadSize = 0;
    //当前加载的数据量
    int nowLoadSize = 0;

    //第一次加载数据标识
    boolean firstAsynFlag = true;

    //防止搜索响应两次标志
    boolean searchFlag = false;

    //用户实体
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        application = (MyApplication) getApplication();
        // Must run before InitDownPopupWindow, which needs layout_choice and layout_tv_title to
        // have been found here.
        InitControlsAndBind();
        InitView();
        InitAllevanIndexRadioGroupView(this, TabMainEnum.Other);
        InitDownPopupWindow();
        hideRadioGroup();
    }

    /**
     * 初始化变量
     */
    private void InitVariable() {
        // Resets paging for a fresh search: page 1, no page loaded yet. With firstAsynFlag true,
        // the next result clears its adapter and binds it to the grid again instead of only
        // appending.
        page = 1;
        preLoadSize = 0;
        nowLoadSize = 0;
        firstAsynFlag = true;
        // On the first call from InitControlsAndBind the adapters do not exist yet, so the null
        // checks in ClearAdapter make this a no-op.
        ClearAdapter();
    }

    /**
     * 初始化控件和绑定事件
     */
    private void InitControlsAndBind() {
        // The dialog has to exist before any SearchTask runs, because onPreExecute shows it and
        // onPostExecute cancels it.
        dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
        // Runs before the adapters below are created, so it only resets the counters at this
        // point.
        InitVariable();
        productAdapter = new SearchProductAdapter(this);
        preferentAdapter = new SearchPreferentAdapter(this, clickListener);
        companyAdapter = new SearchCompanyAdapter(this);
        newsAdapter = new SearchNewsAdapter(this);
        jobAdapter = new SearchJobAdapter(this);
        refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        View btn_back = findViewById(R.id.layout_btn_back);
        btn_back.setOnClickListener(clickListener);
        gridview = (GridView) findViewById(R.id.layout_gridview);
        UIHelper.setGridViewHeight(this, gridview, 49);
        img_nocard = (ImageView) findViewById(R.id.img_nocard);
        layout_choice = (RelativeLayout) findViewById(R.id.layout_choice);
        layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
        layout_et_search = (EditText) findViewById(R.id.layout_et_search);
        layout_nocard = (LinearLayout) (findViewById(R.id.layout_nocard));
        layout_tv_notdata = (TextView) (findViewById(R.id.layout_tv_notdata));
        btn_clear = (ImageButton) findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(clickListener);
        // Shows a search action on the soft keyboard. The search itself is started by the Enter
        // key listener below, not by an editor-action listener.
        layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        layout_et_search.setOnClickListener(clickListener);
        layout_et_search.addTextChangedListener(textWatcher);
        layout_et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The listener fires for both key down and key up,
                // so searchFlag lets only the first one start a search. Clicking the field resets
                // the flag. Returning false keeps the default key handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (searchFlag == false) {
                        searchFlag = true;
                        SearchContent();
                    }
                }
                return false;
            }
        });
        layout_choice.setOnClickListener(clickListener);
        // With pauseOnScroll false and pauseOnFling true, image loading is paused only while the
        // grid is being flung, not during a slow drag.
        gridview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        // The focus request and the forced keyboard run from the handler 200 ms later, after this
        // setup and the rest of onCreate have finished.
        ehandler.sendEmptyMessageDelayed(0, 200);
    }

    /**
     * 切换gridview的显示样式
     * 1.商品、商家 2.资讯 3.易惠卡、招聘
     */
    private void SetGridView(int mode) {
        // Modes outside 1–3 leave the grid as it is. The transparent selector set for mode 2 is
        // not reset by modes 1 and 3, so it stays once news results have been shown.
        if (mode == 1) {
            gridview.setNumColumns(2);
            gridview.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (mode == 2) {
            gridview.setNumColumns(1);
            gridview.setBackgroundColor(getResources().getColor(R.color.cor2));
            gridview.setSelector(new ColorDrawable(0));
        } else if (mode == 3) {
            gridview.setNumColumns(1);
            gridview.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 清除适配器中的数据
     */
    private void ClearAdapter() {
        // Each adapter is null-checked because this can run before the adapters are created and
        // after onDestroy has cleared them.
        if (productAdapter != null) productAdapter.ClearData();
        if (companyAdapter != null) companyAdapter.ClearData();
        if (preferentAdapter != null) preferentAdapter.ClearData();
        if (newsAdapter != null) newsAdapter.ClearData();
        if (jobAdapter != null) jobAdapter.ClearData();
    }

    /**
     * 清除指定类型以外的适配器数据
     * 1.商品 2.商家,3易惠卡 4.资讯 5.招聘
     */
    private void ClearAdapter(int ID) {
        // Empties every adapter except the one whose type value equals ID, and skips adapters that
        // are already empty. For example, with ID equal to the News value, the product, company,
        // preferent and job adapters are cleared and the news list is kept.
        if (ID != ETTypeEnum.Product.GetTypeValue() && productAdapter != null && productAdapter.getCount() > 0) productAdapter.ClearData();
        if (ID != ETTypeEnum.Company.GetTypeValue() && companyAdapter != null && companyAdapter.getCount() > 0) companyAdapter.ClearData();
        if (ID != ETTypeEnum.Preferent.GetTypeValue() && preferentAdapter != null && preferentAdapter.getCount() > 0) preferentAdapter.ClearData();
        if (ID != ETTypeEnum.News.GetTypeValue() && newsAdapter != null && newsAdapter.getCount() > 0) newsAdapter.ClearData();
        if (ID != ETTypeEnum.Jobs.GetTypeValue() && jobAdapter != null && jobAdapter.getCount() > 0) jobAdapter.ClearData();
    }

    /**
     * 清除GridView
     *
     * @param mode
     */
    private void ClearGridView(int mode) {
        //类型变化时清除gridview
        if (TypeID != beforeTypeID) {
            // Compares TypeID, the drop-down choice, and not searchType, the category of the
            // running search. beforeTypeID starts at 0, so the first result always reshapes the
            // grid.
            if (gridview != null) {
                gridview.getChildCount();
            }
            // Recording the type means later pages of the same category skip the clearing and the
            // layout change.
            beforeTypeID = TypeID;
            ClearAdapter(TypeID);
            SetGridView(mode);
        }
    }

    /**
     * 点击事件监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the back button, the clear button, the text field and the
            // category area, so it switches on the clicked view's id.
            switch (v.getId()) {
                case R.id.layout_btn_back://返回
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before finishing so it does not stay up over the
                    // previous screen.
                    imm.hideSoftInputFromWindow(layout_et_search.getWindowToken(), 0); //强制隐藏键盘
                    DoFinish();
                    break;
                case R.id.layout_btn_search://执行搜索
                    // The empty-result panel is hidden before searching again. onPostExecute shows
                    // it again if the new search is also empty.
                    layout_nocard.setVisibility(View.GONE);
                    SearchContent();
                    break;
                case R.id.btn_clear://清除输入框数据
                    // Clearing the text fires textWatcher, which then hides this clear button.
                    layout_et_search.setText("");
                    break;
                case R.id.layout_et_search:
                    // Re-arms the Enter key guard, so the next Enter after the user taps back into
                    // the field starts a new search.
                    searchFlag = false;
                    layout_nocard.setVisibility(View.GONE);
                    break;
                case R.id.layout_choice:
                    // Shows the category list built in InitDownPopupWindow.
                    downPopupWindow.popupWindwShowing();
                    break;
            }
        }
    };

    //下拉列表
    private DownPopupWindow downPopupWindow;
    /**
     * Category labels in drop-down order. A label's index plus one becomes TypeID in
     * setSelectDownText.
     */
    private ArrayList<String> datas = new ArrayList<String>();
    /**
     * Choosing a category only updates the title and TypeID and re-arms the Enter guard. It does
     * not search, so the results on screen stay those of searchType until the user searches again.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            downPopupWindow.dismiss();
            setSelectDownText(position);
            searchFlag = false;
            // Posts to the handler again so that the field regains focus and the keyboard after
            // the popup closes.
            ehandler.sendEmptyMessageDelayed(0, 200);
        }
    };

    /**
     * Keeps the clear button visible exactly while the field holds text. The other two callbacks
     * do nothing.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                btn_clear.setVisibility(View.VISIBLE);
            } else {
                btn_clear.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 退出当前Activity
     */
    private void DoFinish() {
        finishActivity();
    }

    /**
     * 搜索
     */
    private void SearchContent() {
        // The keyboard is hidden first, so the progress dialog and results are not covered by it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘

        String content = layout_et_search.getText().toString();
        // With an empty field no request is made. Focus goes back to the field and a toast asks
        // for input.
        if (StringUtils.isEmpty(content)) {
            layout_et_search.requestFocus();
            Toast.ToastMessage(getApplicationContext(), "搜索内容不能为空");
        } else if (AppUtil.CheckNetworkState(this)) {
            // The keyword and category are copied at this moment. SearchTask and later footer
            // pages read these copies, so editing the field or changing the drop-down afterwards
            // does not change the search being paged.
            searchKey = layout_et_search.getText().toString();
            searchType = TypeID;
            // Resetting before execute makes the task request page 1 and treat its result as a
            // first load.
            InitVariable();
            new SearchTask().execute();
        }
    }

    //延时让搜索框获取焦点并弹出键盘
    Handler ehandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Re-applies focusability, the click listener and the search IME option, then requests
            // focus on the field.
            layout_et_search.setFocusable(true);
            layout_et_search.setOnClickListener(clickListener);
            layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            layout_et_search.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's visibility, so it shows the keyboard only if
            // the keyboard is hidden at this moment.
            inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapters tag each item view with ET_TYPE. A value of 0 marks a category item; any other
        // value marks a search result.
        int type = (Integer) view.getTag(R.id.ET_TYPE);
        if (type == 0) {
            int typeid = (Integer) view.getTag(R.id.ET_TYPE_ID);
            String name = ((TextView) view.findViewById(R.id.item_tv_title)).getText().toString();
            // Picking a category item only updates the title, the tag on layout_choice and TypeID.
            // No search is run.
            layout_tv_title.setText(name);
            layout_choice.setTag(typeid);
            TypeID = typeid;
        } else {
            // The category of the loaded results is searchType, not TypeID, so the branch below
            // follows what is on screen even if the drop-down has changed since.
            String cid = StringUtils.SafeString(view.getTag(R.id.ET_COMPANY_ID));
            if (searchType == ETTypeEnum.Product.GetTypeValue()) {
                // The product id is read from the view tag, with 0 passed as SafeInt's fallback
                // value.
                IntentUtil.ShowProductDetail(SearchActivity.this, StringUtils.SafeInt(view.getTag(R.id.ET_PRODUCT_ID), 0), true, " ");
            } else if (searchType == ETTypeEnum.Company.GetTypeValue()) {
                CompanyID = StringUtils.SafeString(cid);
                // The stored user is read from the private "ETlogin2014" shared preferences at
                // click time and passed to the company screen along with the id.
                user = ConfigHelper.GetUserBySharePreference(
                        "ETlogin2014", Context.MODE_PRIVATE, this);
                IntentUtil.ShowCompany(this, CompanyID, user);
            } else if (searchType == ETTypeEnum.Preferent.GetTypeValue()) {
                IntentUtil.ShowPreferentDetail(this, StringUtils.SafeInt(view.getTag(R.id.ET_PREFERENT_ID), 0));
            } else if (searchType == ETTypeEnum.News.GetTypeValue()) {
                // News items need both the news id and the company id from the tags.
                String newsid = view.getTag(R.id.ET_NEWS_ID).toString();
                IntentUtil.ShowCompanyNewDetail(this, newsid, StringUtils.SafeString(view.getTag(R.id.ET_COMPANY_ID)));
            } else if (searchType == ETTypeEnum.Jobs.GetTypeValue()) {
                // Job items pass four tag values (url, title, job id, company id), each converted
                // with SafeString.
                IntentUtil.ShowCompanyJobDetail(SearchActivity.this, StringUtils.SafeString(view.getTag(R.id.ET_JOB_URL)), StringUtils.SafeString(view.getTag(R.id.ET_JOB_TITLE)), StringUtils.SafeString(view.getTag(R.id.ET_JOB_ID)), StringUtils.SafeString(view.getTag(R.id.ET_COMPANY_ID)));
            }
        }
    }

    /**
     * Runs one page request for the current searchKey, searchType and page. The background work
     * reads these activity fields directly, so they must be set before execute.
     */
    class SearchTask extends AsyncTask<Void, Integer, SearchInfo> {

        @Override
        protected SearchInfo doInBackground(Void... params) {
            // The keyword is trimmed here, so leading and trailing spaces are not sent. The
            // emptiness check in SearchContent runs on the untrimmed text.
            String content = searchKey.toString().trim();
            System.out.println("类型1=" + searchType);
            SearchInfo obj = null;
            if (searchType == ETTypeEnum.Product.GetTypeValue()) {//搜索商品
                // Each category call passes the same arguments: the type value, 0, the keyword,
                // the page and a page size of 10. That size matches the footer's full-page test. A
                // page of 10 items lets the next pull ask for page 2, while 7 items mean no more
                // pages.
                obj = ETFactory.Instance().CreateIndex().SearchByProduct(searchType, 0,
                        content, page, 10);
            } else if (searchType == ETTypeEnum.Company.GetTypeValue()) {//搜索商家
                obj = ETFactory.Instance().CreateIndex().SearchByCompany(searchType, 0,
                        content, page, 10);
            } else if (searchType == ETTypeEnum.Preferent.GetTypeValue()) {//搜索易惠卡
                obj = ETFactory.Instance().CreateIndex().SearchByPreferent(searchType, 0,
                        content, page, 10);
            } else if (searchType == ETTypeEnum.News.GetTypeValue()) {//搜索资讯
                obj = ETFactory.Instance().CreateIndex().SearchByNew(searchType, 0,
                        content, page, 10);
            } else if (searchType == ETTypeEnum.Jobs.GetTypeValue()) {//搜索招聘
                obj = ETFactory.Instance().CreateIndex().SearchByJob(searchType, 0,
                        content, page, 10);
            }
            // If searchType matches no category, null is returned, and onPostExecute then treats
            // the result as a failed request.
            return obj;
        }

        @Override
        protected void onPostExecute(SearchInfo result) {
            super.onPostExecute(result);
            // The adapters are null once the activity has been destroyed.
            if (productAdapter == null) return;
            // The dialog closes for every outcome, success, failure or empty, once the activity is
            // still alive.
            dialog.cancel();
            // A null result means the request failed. Only the error toast is shown and a page
            // requested by the footer is given back, so the next pull asks for it again.
            if (result == null) {
                // Example: the footer raised page from 2 to 3 and the request failed. page returns
                // to 2, and since preLoadSize still holds the last full page of 10, the next pull
                // raises it to 3 again.
                if (page > 1) page--;
                Toast.ToastMessage(SearchActivity.this, SearchActivity.this.getResources().getString(R.string.str_error));
            } else {
                if (searchType == ETTypeEnum.Product.GetTypeValue()) {//搜索商品//2列
                    // ClearGridView runs before the adapter is touched, so switching to products
                    // first empties the other categories' adapters and sets two columns.
                    ClearGridView(1);
                    List<ProductInfo> list = result.getSearchretlist();
                    // The empty message shows only when nothing is displayed and the new page is
                    // empty. A later page of a search that already has items leaves the list as it
                    // is, and an empty later page ends paging.
                    if (productAdapter.getCount() == 0 && (list == null || list.size() == 0)) {
                        layout_tv_notdata.setText("搜索不到相关商品信息！");
                        layout_nocard.setVisibility(View.VISIBLE);
                        img_nocard.setImageResource(R.drawable.empty_face);
                    } else if (list != null) {
                        System.out.println("商品个数=" + list.size());
                        // On the first page after InitVariable, the adapter is emptied, filled and
                        // then set on the grid. setAdapter redraws the grid and switches it from
                        // whichever adapter was shown before.
                        if (firstAsynFlag == true) {
                            productAdapter.ClearData();
                        }
                        productAdapter.AddMoreData(list);
                        if (firstAsynFlag == true) {
                            gridview.setAdapter(productAdapter);
                            gridview.setOnItemClickListener(SearchActivity.this);
                            firstAsynFlag = false;
                        } else {
                            // Later pages only append, so a notify is enough to show the new rows
                            // below the existing ones.
                            productAdapter.notifyDataSetChanged();
                        }
                        System.out.println("数据加载完成!");

                        // preLoadSize holds the size of the page just received and is what the
                        // footer tests. nowLoadSize keeps a running total of all pages.
                        preLoadSize = list.size();
                        nowLoadSize += preLoadSize;
                    } else {
                        // A null list with items already shown sets preLoadSize to 0, so the next
                        // footer pull reports that everything is loaded.
                        preLoadSize = 0;
                    }
                } else if (searchType == ETTypeEnum.Company.GetTypeValue()) {//搜索商家//2列
                    // Companies follow the same pattern as products: two columns, first-page
                    // rebinding and page-size tracking.
                    ClearGridView(1);
                    List<CompanyDetail> list = result.getSearchcomlist();
                    if (companyAdapter.getCount() == 0 && (list == null || list.size() == 0)) {
                        layout_tv_notdata.setText("搜索不到相关商家信息！");
                        layout_nocard.setVisibility(View.VISIBLE);
                        img_nocard.setImageResource(R.drawable.empty_face);
                    } else if (list != null) {
                        System.out.println("商家个数=" + list.size());
                        if (firstAsynFlag == true) {
                            companyAdapter.ClearData();
                        }
                        companyAdapter.AddMoreData(list);
                        if (firstAsynFlag == true) {
                            gridview.setAdapter(companyAdapter);
                            gridview.setOnItemClickListener(SearchActivity.this);
                            firstAsynFlag = false;
                        } else {
                            companyAdapter.notifyDataSetChanged();
                        }
                        System.out.println("数据加载完成!");

                        preLoadSize = list.size();
                        nowLoadSize += preLoadSize;
                    } else {
                        preLoadSize = 0;
                    }
                } else if (searchType == ETTypeEnum.Preferent.GetTypeValue()) {//搜索易惠卡//1列
                    // The preferent branch uses the single-column white layout and its own empty
                    // icon.
                    ClearGridView(3);
                    List<PreferentDetail> list = result.getSearchprelist();
                    if (preferentAdapter.getCount() == 0 && (list == null || list.size() == 0)) {
                        // The message quotes the field's current text, read now, not searchKey.
                        layout_tv_notdata.setText("没有找到与\"" + layout_et_search.getText().toString() + "\"相关的易惠卡");
                        layout_nocard.setVisibility(View.VISIBLE);
                        img_nocard.setImageResource(R.drawable.icon_wuyihuika);
                    } else if (list != null) {
                        System.out.println("优惠个数=" + list.size());
                        if (firstAsynFlag == true) {
                            preferentAdapter.ClearData();
                        }
                        // This adapter also receives the result's getDatenow() value together with
                        // the list.
                        preferentAdapter.AddMoreData(list, result.getDatenow());
                        if (firstAsynFlag == true) {
                            gridview.setAdapter(preferentAdapter);
                            gridview.setOnItemClickListener(SearchActivity.this);
                            firstAsynFlag = false;
                        } else {
                            preferentAdapter.notifyDataSetChanged();
                        }
                        System.out.println("数据加载完成!");

                        preLoadSize = list.size();
                        nowLoadSize += preLoadSize;
                    } else {
                        preLoadSize = 0;
                    }
                } else if (searchType == ETTypeEnum.News.GetTypeValue()) {//资讯//1列
                    // Mode 2 gives news a single column with the cor2 background and a transparent
                    // selector.
                    ClearGridView(2);
                    List<NewsInfo> list = result.getSearchnewlist();
                    if (newsAdapter.getCount() == 0 && (list == null || list.size() == 0)) {
                        layout_tv_notdata.setText("搜索不到相关资讯信息！");
                        layout_nocard.setVisibility(View.VISIBLE);
                        img_nocard.setImageResource(R.drawable.empty_face);
                    } else if (list != null) {
                        System.out.println("资讯个数=" + list.size());
                        if (firstAsynFlag == true) {
                            newsAdapter.ClearData();
                        }
                        newsAdapter.AddMoreData(list);
                        if (firstAsynFlag == true) {
                            gridview.setAdapter(newsAdapter);
                            gridview.setOnItemClickListener(SearchActivity.this);
                            firstAsynFlag = false;
                        } else {
                            newsAdapter.notifyDataSetChanged();
                        }
                        System.out.println("数据加载完成!");

                        preLoadSize = list.size();
                        nowLoadSize += preLoadSize;
                    } else {
                        preLoadSize = 0;
                    }
                } else if (searchType == ETTypeEnum.Jobs.GetTypeValue()) {//搜索招聘 //1列
                    // Jobs use the same single-column white layout as the preferent branch.
                    ClearGridView(3);
                    List<JobsInfo> list = result.getSearchjoblist();
                    if (jobAdapter.getCount() == 0 && (list == null || list.size() == 0)) {
                        layout_tv_notdata.setText("搜索不到相关招聘信息！");
                        layout_nocard.setVisibility(View.VISIBLE);
                        img_nocard.setImageResource(R.drawable.empty_face);
                    } else if (list != null) {
                        System.out.println("招聘个数=" + list.size());
                        if (firstAsynFlag == true) {
                            jobAdapter.ClearData();
                        }
                        jobAdapter.AddMoreData(list);
                        if (firstAsynFlag == true) {
                            gridview.setAdapter(jobAdapter);
                            gridview.setOnItemClickListener(SearchActivity.this);
                            firstAsynFlag = false;
                        } else {
                            jobAdapter.notifyDataSetChanged();
                        }
                        System.out.println("数据加载完成!");

                        preLoadSize = list.size();
                        nowLoadSize += preLoadSize;
                    } else {
                        preLoadSize = 0;
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is up for the whole
            // request.
            dialog.show();
        }

    }

    /**
     * 初始化下拉列表
     */
    private void InitDownPopupWindow() {
        // Clearing first keeps the list at five entries even if this method is called more than
        // once.
        datas.clear();
        datas.add("商品");
        datas.add("商家");
        datas.add("优惠");
        datas.add("资讯");
        datas.add("招聘");

        downPopupWindow = new DownPopupWindow(this, datas, 1, layout_choice, itemClickListener);

        // A missing extra gives index 0, which selects the first label and TypeID 1. For example,
        // selIndex 3 selects the fourth label and TypeID 4. An index outside 0–4 makes datas.get
        // throw IndexOutOfBoundsException.
        int selIndex = getIntent().getIntExtra("selIndex", 0);
        setSelectDownText(selIndex);
    }

    private void setSelectDownText(int index) {
        layout_tv_title.setText(datas.get(index));
        // TypeID is the list position plus one, so labels in datas must stay in the same order as
        // the category type values.
        TypeID = index + 1;
    }

    /********************************刷新完成时--start*****************************************/
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reloads from page 1 with the stored searchKey and searchType. Before any search
                // has run, these are the initial empty keyword and type 1.
                if (AppUtil.CheckNetworkState(SearchActivity.this)) {
                    InitVariable();
                    new SearchTask().execute();
                }
                // The header closes as soon as the task starts, not when it finishes, and also
                // without a network. The progress dialog covers the load.
                refreshView.onHeaderRefreshComplete();
            }
        }, 100);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The footer closes before the check, so it never stays open, whether a page is requested
        // or not.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.onFooterRefreshComplete();
                if (AppUtil.CheckNetworkState(SearchActivity.this)) {
                    // Only a last page of at least 10 items suggests more exist. Right after
                    // InitVariable, preLoadSize is 0, so pulling before the first page arrives
                    // only shows the "all loaded" toast.
                    if (preLoadSize >= 10) {
                        page++;
                        new SearchTask().execute();
                    } else {
                        Toast.makeText(SearchActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, 500);
    }
    /********************************刷新完成时--end*****************************************/

    @Override
    protected void onDestroy() {
        // A SearchTask that finishes after this point finds productAdapter null in onPostExecute
        // and returns without touching the views.
        productAdapter = null;
        companyAdapter = null;
        preferentAdapter = null;
        newsAdapter = null;
        jobAdapter = null;
        application.finishActivity(this);
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started for a result reports ET_PAY_SUCCESS, the same code is passed to
        // this activity's caller and this screen closes.
        if (resultCode == EtuiConfig.ET_PAY_SUCCESS)//支付成功
        {
            setResult(EtuiConfig.ET_PAY_SUCCESS);
            finishActivity();
        }
    }


}
