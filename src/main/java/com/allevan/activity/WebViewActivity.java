/*
 * Shows a web page, or HTML fetched from the server, inside a WebView with a title bar, a share
 * button and an optional bottom bar holding back and refresh buttons. InitControlsAndBind reads
 * the intent extras and checks them. The "what" extra then picks one branch in LoadUrl, which
 * either loads the url directly or starts DrawTask, NewsTask or PageTask; each task fetches HTML
 * and passes it to loadDataWithBaseURL. The WebViewClient shows the dialog or the progress bar
 * depending on whether bottom_bar is gone, sets the title and writes one scan log entry. When the
 * page asks for a file, openFileChooser opens an image-or-camera chooser, and onActivityResult
 * passes the result back to mUploadMessage.
 */
package com.allevan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareTo;

import com.allevan.asynctask.MenuTask;
import com.allevan.asynctask.UpdateVisitTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.company.ContentInfo;
import com.allevan.entity.user.User;
import com.allevan.entity.user.event.ActiveDetails;
import com.allevan.entity.user.event.ActiveDetailsResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.CommonUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.FinalUtils;
import com.allevan.utils.ImageUtils;
import com.allevan.utils.MyApplication;
import com.allevan.utils.ScreenUtils;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UrlMatch;
import com.allevan.zxing.qrcode.InsertScanLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenleren.activity.R;

import java.io.File;

/**
 * 加载网页
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class WebViewActivity extends RightMenuBaseActivity implements View.OnClickListener {

    private final String TAG = "WebView";
    // Request code for the file chooser. onActivityResult does not compare against it; it relies
    // on mUploadMessage being non-null instead.
    protected int FILECHOOSER_RESULTCODE = 1;
    User user;
    //底部布局
    private RelativeLayout bottom_bar;
    // Passed unchanged to MenuTask when DrawTask succeeds; nothing here modifies it.
    private int returnLevel = 1;
    // Makes the first navigation reaching shouldOverrideUrlLoading load in this view without the
    // UrlMatch check.
    private boolean isFirst = true;// 判断是否是第一次调用shouldOverrideUrlLoading()
    // Set only in the member/unit branch of LoadUrl and later passed to insertScanLogToUM; it
    // stays null for every other "what" value.
    private String detailID;
    private ImageButton btnGoBack;
    private ImageButton btnRefresh;
    private ImageButton btnShare;
    private ProgressBar progressBar;
    // The NewsTask and PageTask instances are kept so onDestroy can cancel them; DrawTask is
    // started without being stored.
    private NewsTask nt;
    private PageTask pt;
    private RelativeLayout relativeLayout;
    // Shown instead of the progress bar while a page loads whenever bottom_bar is GONE.
    private MyProgressDialog dialog;
    // Never null once read, because SafeString wraps it; used as the share image and in scan log
    // entries.
    private String shareLogo;
    // When non-empty, replaces the page title in share text and scan logs.
    private String umname;
    private String companyid;
    // 0 when the extra is absent, which the parameter check treats as "no id".
    private Integer productID;
    private MyApplication application;
    // Pending upload callback from the page. While it is non-null a chooser is open, and further
    // file requests are ignored.
    protected ValueCallback<Uri> mUploadMessage;
    // Reassigned every time createCameraIntent runs; onActivityResult reads it when the camera
    // returns no data.
    private String mCameraFilePath;
    private InsertScanLog insertScanLog;
    private TextView tvTitle;
    private String url;
    private WebView webView;
    // Never null after SafeString, so the equals calls on it cannot throw; it selects the branch
    // in LoadUrl and in the page callbacks.
    private String what;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        // Empties the image loader's memory cache and requests a garbage collection before the
        // WebView page is set up.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
        // 初始化当前Activity
        application = (MyApplication) getApplication();
        // InitView runs before InitControlsAndBind, which then finds the remaining views and
        // starts loading.
        InitView();
        InitControlsAndBind();


    }

    // Reads the user and the intent extras, rejects a bad request, then wires the buttons and the
    // WebView callbacks; LoadUrl needs the views found here.
    @SuppressLint("JavascriptInterface")
    private void InitControlsAndBind() {
        // 获取登录用户信息
        user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
        // 初始化控件
        relativeLayout = (RelativeLayout) findViewById(R.id.layout_group);
        // 获取要显示的url
        url = getIntent().getStringExtra("http://192.168.1.187:1234/");
        what = StringUtils.SafeString(getIntent().getStringExtra("what"));
        shareLogo = StringUtils.SafeString(getIntent().getStringExtra(
                "shareLogo"));
        umname = StringUtils.SafeString(getIntent().getStringExtra("umname"));
        // The default of 0 marks a missing product id.
        productID = getIntent().getIntExtra("ETproductid2014",0);
        // Aborts only if all three hold. Example: what="preferent", productID 0 and no url leads
        // to a toast and finish; what="draw" with no id passes and fetches id 0.
        if (StringUtils.isEmpty(url) && productID <= 0 && (what.equals("product")|| what.equals("preferent"))) {
            Toast.makeText(this, "参数有误", Toast.LENGTH_SHORT).show();
            finishActivity();

        } else {
            ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
            tvTitle = (TextView) findViewById(R.id.layout_tv_title);
            bottom_bar = (RelativeLayout) findViewById(R.id.bottom_bar);
            webView = (WebView) findViewById(R.id.webView);
            findViewById(R.id.layout_btn_back).setOnClickListener(this);
            btnGoBack = (ImageButton) findViewById(R.id.btn_goback);
            btnRefresh = (ImageButton) findViewById(R.id.btn_refresh);
            btnShare = (ImageButton) findViewById(R.id.layout_btn_add);
            progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
            dialog = new MyProgressDialog(this, getResources().getString(
                    R.string.str_loading));
            btnShare.setImageResource(R.drawable.icon_share_android_40);
            // buttons
            btnGoBack.setOnClickListener(this);
            btnRefresh.setOnClickListener(this);
            btnShare.setOnClickListener(this);
            // The title spans the bar with 84dp margins on both sides, keeping it centred between
            // the left and right buttons.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            lp.setMargins(ScreenUtils.dip2px(this, 84), 0,
                    ScreenUtils.dip2px(this, 84), 0);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setLayoutParams(lp);
            // Caps the width at the screen width minus 200 pixels.
            tvTitle.setMaxWidth(EtuiConfig.ScreenWidth - 200);
            // Without a network nothing below runs: no page is loaded and no clients or listeners
            // are attached.
            if (AppUtil.CheckNetworkState(this)) {
                progressBar.setVisibility(View.VISIBLE);
                Log.e(TAG, "LoadUrl2");
                // LoadUrl runs before the JavaScript bridge and the clients below are attached.
                LoadUrl();
                // "wst"供网页中的JavaScript调用
                webView.addJavascriptInterface(this, "wst");
                webView.setWebViewClient(new WebViewClient() {

                  
                    // A GONE bottom bar means onPageStarted showed the dialog, so the same choice
                    // decides what to hide. The title extra wins over the page title. Then unit
                    // pages log as type 9, member pages as type 10, and all others as a plain
                    // link.
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (bottom_bar.getVisibility() == View.GONE) {
                            dialog.cancel();
                        } else {
                            progressBar.setVisibility(View.GONE);
                            btnRefresh.setVisibility(View.VISIBLE);
                        }
                        if(StringUtils.isEmpty(getIntent().getStringExtra("ettitlekey2014"))){
                            tvTitle.setText(webView.getTitle());
                        }else {
                            tvTitle.setText(getIntent().getStringExtra("ettitlekey2014"));
                        }

                        if(what.equals("unit")){
                            insertScanLogToUM(9, detailID);
                        }else if(what.equals("member")){
                            insertScanLogToUM(10, detailID);
                        }else{
                            insertScanLog();
                        }
                    }

                
                    // Mirrors onPageFinished: the dialog when there is no bottom bar, otherwise
                    // the progress bar in place of the refresh button.
                    @Override
                    public void onPageStarted(WebView view, String url,
                                              Bitmap favicon) {
                        if (bottom_bar.getVisibility() == View.GONE) {
                            dialog.show();
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            btnRefresh.setVisibility(View.GONE);
                        }
                    }

                 
                    // Always returns true, so every navigation is either loaded explicitly in this
                    // view or dropped. For "midPage" every link loads. Otherwise the first link
                    // loads regardless, and later links load only when UrlMatch.AnalyticalUrl
                    // returns false; when it returns true, finishOtherActivity is called and the
                    // link is not loaded here.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view,
                                                            String url) {
                        if (what.equals("midPage")) {
                            view.loadUrl(url);
                        } else if (isFirst) {
                            isFirst = false;
                            view.loadUrl(url);
                        } else if (!UrlMatch.AnalyticalUrl(
                                WebViewActivity.this, url)) {
                            view.loadUrl(url);
                        } else {
                            application.finishOtherActivity();
                        }
                        return true;
                    }
                });
                // The openFileChooser overloads have no @Override; they match the signatures older
                // WebView versions call for file inputs, and all of them end in the two-argument
                // form.
                webView.setWebChromeClient(new WebChromeClient() {
             
                    // Only one request can be pending. The accept type is ignored, so the chooser
                    // always offers images or the camera.
                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                        if (mUploadMessage == null) {
                            mUploadMessage = uploadMsg;
                            startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULTCODE);
                        }
                    }

                    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                        openFileChooser(uploadMsg, "");
                    }

                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                        openFileChooser(uploadMsg, "");
                    }
                });
                // 为网页添加下载功能
                webView.setDownloadListener(new DownloadListener() {

                    // Hands the download to CommonUtil and shows a toast. If the current page has
                    // no title, the activity closes.
                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {
                        CommonUtil.download(WebViewActivity.this, url);
                        Toast.makeText(WebViewActivity.this,
                                "正在下载…",
                                FinalUtils.TIME_TOAST).show();
                        if (StringUtils.isEmpty(webView.getTitle()))
                            DoBack();
                    }

                });

            }
        }

    }

    // 统一加载网页
    private void LoadUrl() {
        // 初始页面的setting
        WebSettings webSettings = webView.getSettings();
        // Settings shared by every branch are applied before the per-"what" branch.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptEnabled(true);// 允许webview对JavaScript的支持
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JavaScript打开新窗口
        // Appends " allevan" to the default user agent, so requests from this view can be told
        // apart by the server.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " allevan");
        // 隐藏WebView的下方缩放工具栏
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false);
        }
        // Matches "longguang" or any "what" ending in "product", such as "product". All cookies
        // are cleared before loading, so the page starts with no earlier session.
        if (what.equals("longguang") || what.endsWith("product")) {
            Log.e(TAG, "要跳带登录的网页");
            // 将登陆用户的cookies清除
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            bottom_bar.setVisibility(View.VISIBLE);
            btnShare.setVisibility(View.VISIBLE);
            layout_btn_more.setVisibility(View.VISIBLE);
            webView.loadUrl(url);

        } else if(what.equals("productinfo")){
        	Log.e(TAG, "productinfo");
            webSettings
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            tvTitle.setText(getIntent().getStringExtra("ettitlekey2014"));
            btnShare.setVisibility(View.GONE);
            layout_btn_more.setVisibility(View.GONE);
            bottom_bar.setVisibility(View.GONE);
            pt = new PageTask();
            pt.execute();
        } else if (what.equals("preferent")) {
            // 将图片缩放到适合webview的大小
            Log.e(TAG, "preferent");
            webSettings
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            tvTitle.setText(getIntent().getStringExtra("ettitlekey2014"));
            btnShare.setVisibility(View.GONE);
            layout_btn_more.setVisibility(View.GONE);
            bottom_bar.setVisibility(View.GONE);
            nt = new NewsTask();
            nt.execute(productID);
        } else if (what.equals("draw")) {
            // 将图片缩放到适合webview的大小
            Log.e(TAG, "draw");
            companyid = getIntent().getStringExtra("companyid");
            webSettings
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            tvTitle.setText(getIntent().getStringExtra("ettitlekey2014"));
            btnShare.setVisibility(View.GONE);
            layout_btn_more.setVisibility(View.GONE);
            bottom_bar.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            new DrawTask().execute(productID);
        }else if(what.equals("member") || what.equals("unit")){
            companyid = getIntent().getStringExtra("companyid");
            String accessType = getIntent().getStringExtra("accessType");
            detailID = getIntent().getStringExtra("detailID");
            webSettings
            .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	        tvTitle.setText(getIntent().getStringExtra("ettitlekey2014"));
	        btnShare.setVisibility(View.VISIBLE);
	        layout_btn_more.setVisibility(View.VISIBLE);
	        bottom_bar.setVisibility(View.VISIBLE);
	        relativeLayout.setVisibility(View.GONE);
            webView.loadUrl(url);
        	if (user != null) {
        		new UpdateVisitTask().execute(Integer.parseInt(accessType),Integer.parseInt(detailID), StringUtils.SafeInt(user.getUserID(),0));
        	} else {
        		new UpdateVisitTask().execute(Integer.parseInt(accessType),Integer.parseInt(detailID), 0);
        	}
        } else if (what.equals("midPage")) {
            bottom_bar.setVisibility(View.VISIBLE);
            btnShare.setVisibility(View.VISIBLE);
            layout_btn_more.setVisibility(View.VISIBLE);
            webView.loadUrl(url);

        } else if (what.equals("onlyBack")) {
            btnShare.setVisibility(View.GONE);
            layout_btn_more.setVisibility(View.GONE);
            bottom_bar.setVisibility(View.GONE);
            webView.loadUrl(url);
        } else {
        	System.err.println("扫码坑坑  进来了");
            bottom_bar.setVisibility(View.VISIBLE);
            btnShare.setVisibility(View.VISIBLE);
            layout_btn_more.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }

    }

    // Share text is umname or else the page title, with the url as link; refresh swaps the refresh
    // button for the progress bar until onPageFinished swaps them back.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_btn_back:
                // 返回
                DoBack();

                break;
            case R.id.layout_btn_add:
                // 分享
                ShareTo.showOnekeyshare(
                        WebViewActivity.this,
                        null,
                        false,
                        umname.isEmpty() ? webView.getTitle() : umname,
                        ImageUtils.getLocalImagePath(WebViewActivity.this,
                                shareLogo), null, url,url);

                break;
            case R.id.btn_refresh:
                webView.reload();
                btnRefresh.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_goback:
                // 返回上一页
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // 没有上一页了

                    Toast.ToastMessage(getApplicationContext(), "已经是最后一页了");
                }
                break;
            default:
                break;
        }
    }

    // Destroys the WebView and cancels the tracked tasks; a running DrawTask can still deliver its
    // result afterwards.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        if (pt != null) {
            pt.cancel(true);
        }
        if (nt != null) {
            nt.cancel(true);
        }
        System.gc();
    }

    // Also called from the download listener when a download starts on an untitled page.
    private void DoBack() {
    	finishActivity();
  
    }

    // Old* hold the two pointer positions from the previous event, New* those of the current
    // event.
    float NewX1, NewX2, OldX1, OldX2, NewY1, NewY2, OldY1, OldY2;

    // 双指缩放网页
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // The second finger going down records the starting positions of both pointers.
            case MotionEvent.ACTION_POINTER_2_DOWN:
                if (event.getPointerCount() == 2) {
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        if (i == 0) {
                            OldX1 = event.getX(i);
                            OldY1 = event.getY(i);
                        } else if (i == 1) {
                            OldX2 = event.getX(i);
                            OldY2 = event.getY(i);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 2) {
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        if (i == 0) {
                            NewX1 = event.getX(i);
                            NewY1 = event.getY(i);
                        } else if (i == 1) {
                            NewX2 = event.getX(i);
                            NewY2 = event.getY(i);
                        }
                    }
                    // 计算两点之间的距离，如果原来的距离大于移动后的距离，说明是缩小，否则为放大
                    float disOld = (float) Math.sqrt(Math.pow(OldX2 - OldX1, 2)
                            + Math.pow(OldY2 - OldY1, 2));
                    // 计算两点之间的距离
                    float disNew = (float) Math.sqrt(Math.pow(NewX2 - NewX1, 2)
                            + Math.pow(NewY2 - NewY1, 2));
                    if (disOld - disNew >= 25)
                        webView.zoomOut();
                    else if (disNew - disOld >= 25)
                        webView.zoomIn();
                    OldX1 = NewX1;
                    OldX2 = NewX2;
                    OldY1 = NewY1;
                    OldY2 = NewY2;
                }
                break;
        }
        return false;
    }
    
    // Acts only while an upload is pending. A gallery pick returns a Uri in data. A camera shot
    // written to EXTRA_OUTPUT comes back as OK with null data, so the file at mCameraFilePath is
    // used if it exists. Cancelling delivers null. The callback is then cleared so the page can
    // ask again.
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        Uri result = null;  
        Log.d("返回：",String.valueOf(mCameraFilePath));
        Log.d("返回：","mUploadMessage: "+mUploadMessage);
        if (null == mUploadMessage)  
            return;  
        // requestCode is not checked; any result arriving while mUploadMessage is set is treated
        // as the chooser's.
        if (data != null && resultCode == RESULT_OK)  
            result = data.getData();  
       
        // 解决拍照不返回回调方法BUG  
        if (result == null && data == null && resultCode == RESULT_OK) {  
            File cameraFile = new File(mCameraFilePath);  
            if (cameraFile.exists()) {  
                result = Uri.fromFile(cameraFile);  
                // Broadcast to the media scanner that we have a new photo  
                // so it will be added into the gallery for the user.  
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,  
                        result));  
            }  
            
        }  
        
        // Delivers null when the user cancelled or the camera file is missing.
        mUploadMessage.onReceiveValue(result);  
        mUploadMessage = null;  
    }

    // GET_CONTENT for any image is the chooser's main intent and the camera is an extra option;
    // building it also resets mCameraFilePath.
    private Intent createDefaultOpenableIntent() {  
        // Create and return a chooser with the default OPENABLE  
        // actions including the camera.  
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
        i.addCategory(Intent.CATEGORY_OPENABLE);  
        i.setType("image/*");  
        Intent chooser = createChooserIntent(createCameraIntent());  
        chooser.putExtra(Intent.EXTRA_INTENT, i);  
        return chooser;  
    }
    
    private Intent createChooserIntent(Intent... intents) {  
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);  
        // The intents passed in appear as extra entries alongside the targets of EXTRA_INTENT.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);  
        chooser.putExtra(Intent.EXTRA_TITLE, "请选择");  
        return chooser;  
    }
    
    // Builds a capture intent that writes to a new file DCIM/Images/<current millis>.jpg on public
    // external storage.
    private Intent createCameraIntent() {  
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);  
        File cameraDataDir = new File(externalDataDir.getPath() + "/Images/");  
        // mkdirs returns false when the directory already exists; the result is not used.
        cameraDataDir.mkdirs();  
        mCameraFilePath = cameraDataDir.getPath() + "/" + System.currentTimeMillis() + ".jpg";  
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));  
        return cameraIntent;  
    }

    // Runs only while the application's scan flag is set, and clears it first, so later
    // onPageFinished calls for the same scan log nothing. The title is umname, else the shown
    // title, else the url when the title is empty or still starts with "加载中".
    private void insertScanLog() {
        if (application.isScan()) {
            // 只记录一次扫码
            application.setScan(false);
            String url = this.url;
            String inertTitle;
            if (umname.isEmpty()){
                if(tvTitle.getText().toString().startsWith("加载中") || StringUtils.isEmpty(tvTitle.getText().toString())){
                	inertTitle =this.url;
                }else{
                	inertTitle = tvTitle.getText().toString();
                }
            }else{
            	inertTitle = umname;
            }
            insertScanLog = new InsertScanLog(this);
            insertScanLog.insertLink(inertTitle,this.url,StringUtils.SafeString(shareLogo));
            insertScanLog.close();
        }
    }

    // Type 9 logs a unit page and 10 a member page; any other type opens and closes the log
    // without inserting anything.
    private void insertScanLogToUM(int type,String id) {
        if (application.isScan()) {
            // 只记录一次扫码
            application.setScan(false);
            insertScanLog = new InsertScanLog(this);
            if(type==9){
            	insertScanLog.insertUnitWeb(id,umname.isEmpty() ? tvTitle.getText().toString() : umname,
                        url, StringUtils.SafeString(shareLogo));
            }
            if(type==10){
            	insertScanLog.insertMemberWeb(id,umname.isEmpty() ? tvTitle.getText().toString() : umname,
                        url, StringUtils.SafeString(shareLogo));
            }
            insertScanLog.close();
        }
    }

    /**
     * 取活动详情
     */
    class DrawTask extends AsyncTask<Integer, Integer, ActiveDetailsResult> {
        @Override
        protected ActiveDetailsResult doInBackground(Integer... params) {
            System.out.print(params[0] + "==");
            // Fetches the activity details on a background thread, with the id passed to execute.
            return ETFactory.Instance().CreateUser().GetActiveDetails(params[0]);
        }

        @Override
        protected void onPostExecute(ActiveDetailsResult result) {
            super.onPostExecute(result);
            // Closes the dialog opened in onPreExecute, whatever the result.
            dialog.cancel();
            if (result != null) {
                // A ret of "-1" is an error, and its msg is shown as a toast.
                if (result.getRet().equals("-1")){
                    Toast.ToastMessage(WebViewActivity.this, result.getMsg());
                } else {
                    ActiveDetails detail = result.getInfo();

                    new MenuTask(WebViewActivity.this, companyid, returnLevel).execute();

                    // Content is loaded with a null base URL, so relative image paths are made
                    // absolute. Example: "/publicimg/a.jpg" becomes root + "/publicimg/a.jpg";
                    // "&#34;" entities become quotes.
                    String content = detail.getRemark().replace(
                            "/publicimg",
                            application.getRootUrl() + "/publicimg")
                            .replace("&#34;", "\"");
                    System.out.println("活动详情=" + content);
                    content = "<html><body>" + content + "</body></html>";
                    webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8",
                            null);
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    /**
     * 取优惠详情
     */
    class NewsTask extends AsyncTask<Integer, Integer, CompanyPreferentInfo2> {
        /**
         * Fetches the preferential detail; only the first entry of the returned list is shown.
         */
        @Override
        protected CompanyPreferentInfo2 doInBackground(Integer... params) {
            System.out.print(params[0] + "==");
            return ETFactory.Instance().CreateProduct().GetPreferentialDetail(params[0]);
        }

        @Override
        protected void onPostExecute(CompanyPreferentInfo2 result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // A null result or an empty list leaves the page blank, with the progress bar hidden.
            if (result != null && result.getPreferential() != null && result.getPreferential().size() != 0) {
                CompanyPreferentDetail2 detail = result.getPreferential().get(0);
                    String content = detail.getExplanation().replace(
                            "/publicimg",
                            application.getRootUrl() + "/publicimg")
                            .replace("&#34;", "\"");
                    System.out.println("资讯详情=" + content);
                    content = "<html><body>" + content + "</body></html>";
                    webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8",
                            null);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 获取商品介绍
     */
    class PageTask extends AsyncTask<Void, Integer, ContentInfo> {
        @Override
        protected ContentInfo doInBackground(Void... params) {
            // The product id is sent as a string, for example "0" when no id extra was given.
            return ETFactory.Instance().CreateProduct()
                    .GetContent(productID + "");
        }


        @Override
        protected void onPostExecute(ContentInfo result) {
            super.onPostExecute(result);
            if (result != null && !StringUtils.isEmpty(result.getContent())) {
                System.out.println("商品详情 = " + result.getContent());
                // Strips the root prefix first and then adds it back, so paths that are already
                // absolute are not doubled. Example: root R, "R/publicimg/x" becomes
                // "/publicimg/x" and then "R/publicimg/x"; "/publicimg/y" becomes "R/publicimg/y".
                String tmpPath = application.getRootUrl() + "/publicimg";
                String content = "<html><body>" + result.getContent().replace(tmpPath, "/publicimg").replace("/publicimg", tmpPath)
                        .replace("&#34;", "\"") + "</body></html>";
                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8",
                        null);
            } else {
                // With no content the progress bar is hidden here, because no page load follows.
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}
