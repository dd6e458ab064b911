/*
 * Shows the usage agreement text in a WebView. On the first visit it writes an enter flag with
 * SuperRedDotUtils and refreshes the red-dot state on the index settings button and on the main
 * tab's person icon. LoadTask reads the stored agreement off the UI thread, wraps it in an HTML
 * body and loads it into the WebView. The WebViewClient opens the shared progress dialog when a
 * page starts and cancels it when the page finishes.
 */
package com.allevan.activity.usercenter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserAgreeInfo;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.SuperRedDotUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class UserAgreementActivity extends RightMenuBaseActivity implements View.OnClickListener {

    MyApplication application;
    MyProgressDialog dialog;
    WebView webView;

    User user;
    int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.use_agreement_layout);

        System.gc();

        InitView();
        InitControlsAndBind();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    /**
     * 绑定控件和事件
     */
    private void InitControlsAndBind() {

        application = (MyApplication) getApplication();

        //首次进入协议页时记录标记并刷新红点
        if (!SuperRedDotUtils.isEnterFlag(this, "0", SuperRedDotUtils.IS_ENTER_AGREE)){
            SuperRedDotUtils.WriteRedDot(this,"0",SuperRedDotUtils.IS_ENTER_AGREE);
            IndexActivity.setBtnSettingRed(this);
            // The person icon is refreshed only when a main tab has been registered with the
            // application.
            if (application.getTabMain()!=null){
                application.getTabMain().setPersonIconAuto();
            }
        }
        user=ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
        TextView layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
        // The dialog must exist before the WebViewClient callbacks and LoadTask run, because both
        // of them use it.
        dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));

        findViewById(R.id.layout_btn_back).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        // The "type" extra is parsed as an int, with 1 used as the default.
        type = StringUtils.SafeInt(getIntent().getStringExtra("type"), 1);
        layout_tv_title.setText("使用协议");

        // 合理规划图片的大小
        WebSettings webSettings = webView.getSettings();
        // Single-column layout fits the content to the screen width, so images are sized to the
        // view.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("UTF-8"); // 設置字符编碼
        webSettings.setSupportZoom(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dialog.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                dialog.show();
            }
        });

        // The task is started last, after the dialog and WebView are set up, because its result is
        // written into them.
        new LoadTask().execute();

    }

    class LoadTask extends AsyncTask<Void, Integer, UserAgreeInfo> {

        @Override
        protected UserAgreeInfo doInBackground(Void... params) {

            // The agreement is read from preferences under "useragree2014", not from the network.
            return ConfigHelper.GetUserAgreeByPreference("useragree2014",UserAgreementActivity.this);
        }

        @Override
        protected void onPostExecute(UserAgreeInfo result) {
            super.onPostExecute(result);
            dialog.cancel();
            // A null result shows the error toast and leaves the WebView blank.
            if (result == null) {
                Toast.ToastMessage(UserAgreementActivity.this, getResources().getString(R.string.str_error));
            } else {
                // Every "amp;" is removed, so "a&amp;b" becomes "a&b" before the content is
                // wrapped in an html body.
                String content = String.format("<html><body>%s</body></html>", result.getContent().replace("amp;", ""));
                // No base URL is given. The charset is in both the MIME type and the encoding
                // argument, so Chinese text is decoded as UTF-8.
                webView.loadDataWithBaseURL(null, content, "text/html; charset=UTF-8", "UTF-8", null);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * 返回功能
     */
    private void DoBack() {

        finishActivity();
    }

    public void onClick(View v) {

        switch (v.getId()) {

        case R.id.layout_btn_back:
            DoBack();
            break;
        }
    }

}
