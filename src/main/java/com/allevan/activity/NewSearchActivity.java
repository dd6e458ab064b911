/*
 * Runs a combined news and product search from a text field and shows up to two result lists.
 * Pressing Enter calls SearchContent, which checks the text and the network, clears both adapters
 * and starts SearchTask. The task fetches on a background thread, and its onPostExecute fills the
 * lists, shows the more buttons and shows the empty notice. searchFlag is the shared guard: it is
 * set when Enter starts a search and reset on empty input, on no network, or when the task
 * completes. ehandler prepares the field and keyboard shortly after creation, and again when a
 * more screen returns result code 1000.
 */
package com.allevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allevan.activity.company.CompanyNewProductsActivity;
import com.allevan.activity.company.HealthListActivity;
import com.allevan.activity.company.NewProductDetailActivity;
import com.allevan.activity.company.STDedailtActivity;
import com.allevan.adapter.company.HealthAdapter;
import com.allevan.adapter.company.NewCompProAdapter;
import com.allevan.controls.MyGridView;
import com.allevan.controls.MyListView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.SearchNewsAndProsResult;
import com.allevan.entity.SearchNewsInfo;
import com.allevan.entity.SearchProInfo;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 搜索页面
 */
public class NewSearchActivity extends Activity implements View.OnClickListener {

    EditText layout_et_search;// 搜索输入框
    ImageButton layout_btn_back;// 返回
    Button layout_btn_cancle;//清除
    MyApplication application;
    RelativeLayout btn_health;//更多新闻/健康
    RelativeLayout btn_product;//更多产品
    LinearLayout layout_nocard;// 没有相关内容提示
    MyListView layout_news_gridview;//资讯/健康显示列表
    MyGridView layout_pro_gridview;//产品展示得列表
    HealthAdapter healthAdapter;
    NewCompProAdapter compProAdapter;
    MyProgressDialog dialog;
    /**
     * True from the Enter press until the search is rejected or SearchTask finishes; while it is
     * true, further Enter presses are ignored.
     */
    boolean searchFlag;
    /**
     * Query of the last search that passed the checks; null before that, and handed to the more
     * screens.
     */
    String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_search_layout);
        initViewAndBind();
    }

    private void initViewAndBind() {
        application = (MyApplication) getApplication();
        application.addActivity(this);
        dialog = new MyProgressDialog(this, "请稍候");
        // 初始化页面控件
        layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
        layout_btn_cancle = (Button) findViewById(R.id.layout_btn_cancle);
        layout_et_search = (EditText) findViewById(R.id.layout_et_search);
        layout_news_gridview = (MyListView) findViewById(R.id.layout_news_gridview);
        layout_pro_gridview = (MyGridView) findViewById(R.id.layout_pro_gridview);
        btn_health = (RelativeLayout) findViewById(R.id.btn_health);
        btn_product = (RelativeLayout) findViewById(R.id.btn_product);
        layout_nocard = (LinearLayout) findViewById(R.id.layout_nocard);
        healthAdapter = new HealthAdapter(this, this);
        compProAdapter = new NewCompProAdapter(this,this);

        layout_btn_back.setOnClickListener(this);
        layout_btn_cancle.setOnClickListener(this);
        btn_health.setOnClickListener(this);
        btn_product.setOnClickListener(this);


        // Sets the keyboard's action key to search; the Enter handling itself is in the key
        // listener below.
        layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        layout_et_search.setOnClickListener(this);
        layout_et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey fires for both key down and key up. Only key down starts a search, and the
                // flag keeps a second one from starting while one is pending.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && searchFlag == false) {//是否是回车键
                    searchFlag = true;
                    // More buttons left over from the previous search are hidden now;
                    // onPostExecute shows them again only if the new lists reach their thresholds.
                    if (btn_health.isShown())
                    {
                        btn_health.setVisibility(View.GONE);
                    }
                    if (btn_product.isShown())
                    {
                        btn_product.setVisibility(View.GONE);
                    }
                    SearchContent();
                }
                // Returning false lets the field process the key as well.
                return false;
            }
        });

        // The delayed message runs ehandler 200 ms later, outside onCreate, to focus the empty
        // field and toggle the keyboard.
        ehandler.sendEmptyMessageDelayed(0, 200);

    }

    @SuppressLint("HandlerLeak")
    Handler ehandler = new Handler() {
        public void handleMessage(Message msg) {
            layout_et_search.setFocusable(true);
            layout_et_search.setOnClickListener(NewSearchActivity.this);
            layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            layout_et_search.requestFocus();
            layout_et_search.setText("");
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    };

    private void SearchContent() {
        // 从键盘弹出状态关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard using the focused view's window token before the text is checked.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String content = layout_et_search.getText().toString();
        // Empty text resets searchFlag so the next Enter can try again, and keeps focus on the
        // field so the user can type a query.
        if (StringUtils.isEmpty(content)) {
            searchFlag = false;
            layout_et_search.requestFocus();
            Toast.ToastMessage(getApplicationContext(), "搜索内容不能为空");
        } else {
            if (AppUtil.CheckNetworkState(this)) {
                // Stored so the more buttons can pass the same query to their list screens.
                searchKey = layout_et_search.getText().toString();
                // Both adapters are cleared before the task runs; onPostExecute then refills them
                // with InsertData.
                if (healthAdapter != null) {
                    healthAdapter.ClearData();
                }
                if (compProAdapter != null) {
                    compProAdapter.ClearData();
                }
                new SearchTask().execute(searchKey);
            } else {
                // Without network no task starts, so the guard is released here instead of in
                // onPostExecute.
                searchFlag = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_btn_back:// 返回
                application.finishActivity(this);
                break;
            case R.id.relation_layout:
                // Rows carry their SearchNewsInfo under the ET_OBJ tag. system "1" with
                // companytype "0" opens STDedailtActivity with typeid "1", other system "1" rows
                // open the company news detail, and any other system value opens the detail keyed
                // by othertype.
                SearchNewsInfo data = (SearchNewsInfo) v.getTag(R.id.ET_OBJ);
                if (data.getSystem().equals("1")) {
                    if ("0".equals(data.getCompanytype())) {
                        Intent intent = new Intent(this, STDedailtActivity.class);
                        intent.putExtra("id", data.getId());
                        intent.putExtra("typeid", "1");
                        startActivity(intent);
                    } else {
                        IntentUtil.ShowCompanyNewDetail(this, data.getId(), data.getCompanyid());
                    }
                } else {
                    IntentUtil.ShowNewCompanyNewDetail(this, data.getId(), data.getOthertype());
                }
                break;
            case R.id.item_layout:
                SearchProInfo data2 = (SearchProInfo) v.getTag(R.id.ET_OBJ);
                if (data2.getSystem().equals("1")) {
                    // For system "1" the id is parsed to int, so it must be numeric or parseInt
                    // throws NumberFormatException; other products pass the id string to
                    // NewProductDetailActivity.
                    IntentUtil.ShowProductDetail2App(this, Integer.parseInt(data2.getId()), 1, "NewSearchActivity");
                } else {
                    Intent proIntent = new Intent(this, NewProductDetailActivity.class);
                    proIntent.putExtra("proid", data2.getId());
                    startActivity(proIntent);
                }
                break;
            case R.id.layout_btn_cancle:
                layout_et_search.setText("");
                break;
            case R.id.btn_health:
                Intent intent = new Intent(this, HealthListActivity.class);
                intent.putExtra("searchKey", searchKey);
                // Started for a result so that a returned result code 1000 resets this screen in
                // onActivityResult; the request code 100 is not checked there.
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_product:
                Intent intent2 = new Intent(this, CompanyNewProductsActivity.class);
                intent2.putExtra("searchKey", searchKey);
                startActivityForResult(intent2, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1000 matters: both lists and more buttons are hidden, and ehandler again
        // clears and focuses the field, ready for a new query.
        if (resultCode == 1000) {
            btn_health.setVisibility(View.GONE);
            btn_product.setVisibility(View.GONE);
            layout_pro_gridview.setVisibility(View.GONE);
            layout_news_gridview.setVisibility(View.GONE);
            ehandler.sendEmptyMessageDelayed(0, 200);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class SearchTask extends AsyncTask<String, Integer, SearchNewsAndProsResult> {
        @Override
        protected SearchNewsAndProsResult doInBackground(String... params) {
            // A null key makes the task return null, which onPostExecute reports with the generic
            // error toast.
            if (params[0] != null) {
                // The same 5 and 9 are the list sizes at which onPostExecute shows the more
                // buttons for news and for products.
                return ETFactory.Instance().CreateIndex().GetOtherSearch(params[0], "5", "9");
            } else {
                return null;
            }
        }

        protected void onPostExecute(SearchNewsAndProsResult result) {
            super.onPostExecute(result);
            // The dialog is cancelled and the guard released on every outcome, including errors,
            // so the user can search again.
            dialog.cancel();
            searchFlag = false;
            if (result == null)
            {
                Toast.ToastMessage(NewSearchActivity.this, NewSearchActivity.this.getResources().getString(R.string.str_error));

            } else if (result.getRet().equals("0")) {
                if (result.getNewslist() != null && result.getNewslist().size() > 0) {
                    layout_news_gridview.setVisibility(View.VISIBLE);
                    healthAdapter.InsertData(result.getNewslist());
                    layout_news_gridview.setAdapter(healthAdapter);
                    // Example: 5 news rows show btn_health, while 4 rows show the list without it.
                    if (result.getNewslist().size() >= 5) {
                        btn_health.setVisibility(View.VISIBLE);
                    }
                }
                if (result.getProductlist() != null && result.getProductlist().size() > 0) {
                    layout_pro_gridview.setVisibility(View.VISIBLE);
                    compProAdapter.InsertData(result.getProductlist());
                    layout_pro_gridview.setAdapter(compProAdapter);
                    if (result.getProductlist().size() >= 9) {
                        btn_product.setVisibility(View.VISIBLE);
                    }
                }
                // The counts are compared as strings; when both equal "0", the empty notice
                // replaces both lists, otherwise the notice is hidden.
                if (result.getProductcount().equals("0") && result.getNewscount().equals("0")) {
                    layout_nocard.setVisibility(View.VISIBLE);
                    layout_news_gridview.setVisibility(View.GONE);
                    layout_pro_gridview.setVisibility(View.GONE);
                } else {
                    layout_nocard.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog is set up and shown before doInBackground runs, and stays up
            // until onPostExecute cancels it.
            dialog.setBack2Close(false);
            dialog.show();
            super.onPreExecute();
        }
    }
}
