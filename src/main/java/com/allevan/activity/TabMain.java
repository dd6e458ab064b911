/*
 * Runs the app's main tabbed screen: a TabHost holds the web home, index, brand, person and
 * company activities, and a RadioGroup bottom bar plus three plain buttons switch tabs or open
 * other screens. onCreate sets things up in a fixed order: it registers with MyApplication, starts
 * background tasks (push config, advert image lookup, parameter fetch), registers the socket
 * receiver and binds the socket service, then finds the controls, builds the tabs, attaches
 * listeners and selects the first tab. After that it shows the advert or records the guide flag,
 * and follows any QR, push or user-center request. The shared whichTab field holds the tag to
 * show; checks, login results, the application's pending tab name and back presses all set it.
 * Login state lives on MyApplication, and the user is reloaded from shared preferences each time
 * it is needed.
 */
package com.allevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import cn.sharesdk.framework.ShareSDK;

import com.allevan.activity.company.CompanyCenterIndexActivity;
import com.allevan.activity.usercenter.IndexActivity;
import com.allevan.activity.usercenter.LoginWoShareActivity;
import com.allevan.asynctask.LGuangTask;
import com.allevan.asynctask.ParamTask;
import com.allevan.asynctask.UnReadMsgTask;
import com.allevan.asynctask.UpdateVersionTask;
import com.allevan.chat.activity.UserListActivity;
import com.allevan.chat.socket.BackSocketService;
import com.allevan.chat.socket.SocketReceiver;
import com.allevan.chat.sqlite.DatabaseHelper;
import com.allevan.chat.sqlite.MsgUtil;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.AppImgResult;
import com.allevan.entity.ParamInfo;
import com.allevan.entity.ParamResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserLoginResult;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.interfaces.OnTabActivityResultListener;
import com.allevan.tlogin.TokenUtil;
import com.allevan.utils.AppUtil;
import com.allevan.utils.CommonUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DataCleanManager;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.SuperRedDotUtils;
import com.allevan.utils.ThrBindTool;
import com.allevan.utils.Toast;
import com.allevan.zxing.qrcode.CaptureActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvirex.allevan.action.NotificationReceiver;
import com.melvirex.allevan.action.PushServiceTask;
import com.melvirex.allevan.action.PushSqlite;
import com.zenleren.activity.R;

import java.util.Date;

@SuppressLint("HandlerLeak")
public class TabMain extends TabActivity implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener {

    /**
     * Log tag, also passed to ThrBindTool.
     */
    private final String TAG = "TabMain";

    /**
     * Relative path of the advert image, set by ReloadAdd from config and by NewTasks from the
     * server. The local cache file name is this path with every '/' turned into '_', so "ad/a.jpg"
     * is cached as "ad_a.jpg". NetImageDownLoad reads the field when it runs, so the field must be
     * set before that task starts.
     */
    private String imageUrl;

    /**
     * Unregistered in exit only when non-null.
     */
    private BroadcastReceiver dynamicReceiver;
    private TabHost tabHost;
    /**
     * Lets the advert layout's click run its hide animation at most once.
     */
    Boolean flag = true;
    User user;

    MyApplication application;
    ThrBindTool thrBindTool;

    // 定义自定义菜单按钮
    public Button rbtnBrand;
    private Button rbtnMoreMenu, rbtnScancode;
    // 定义选中图片
    public RadioButton rbtnIndex, rbtbPerson;

    private RadioGroup radioGroup;

    private SocketReceiver receiver;
    private String whichTab = "web";
    String versionKeyName = "zqeasyVersion2013";
    private boolean isAorth = false;

    String userID = "0";

    /**
     * True only while bindService in startMsgService has reported success; exit unbinds only when
     * it is set.
     */
    private boolean mServiceBound = false;

    /**
     * Publishes the BackSocketService instance on the application when the binding connects and
     * clears it on disconnect. startMsgService relies on a non-null application.getService() to
     * avoid binding a second time.
     */
    private ServiceConnection mServiceConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder ibinder) {
            application.setService(((BackSocketService.ServiceBinder) ibinder).getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            application.setService(null);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabmain);

        thrBindTool = new ThrBindTool(this, null, TAG);

        application = ((MyApplication) this.getApplication());
        NotificationReceiver.application = ((MyApplication) this
                .getApplication());
        // Registers this activity on the application so other code can reach it; exit sets it back
        // to null.
        application.setTabMain(this);

        application.addActivity(this);

        startPushServer();

        // 启动广告信息
        new NewTasks().execute();

        PushSqlite.openDatabase(this);

        // 注册ShareSDK
        ShareSDK.initSDK(this);
        TokenUtil.Init(this);

        // The receiver and service come first, controls and tabs next. initBind, InitSelectTab and
        // showBottomView all need the views and the tabHost that those two steps fill in.
        this.initReceiverAndService();
        initControls();
        InitialTab();

        initBind(); // 初始化控件事件
        InitSelectTab();
        // 网络参数
        NetWorkReceiver();
        // Must run before the QR and push checks below: it sets mFirst, and on a non-first launch
        // ReloadAdd assigns layout_advert.
        InitImageAdd();
        // 二维码跳转可用
        if (!StringUtils.isEmpty(application.getQrcStartAppValue())
                && !mFirst) {
            layout_advert.setVisibility(View.GONE);
            QRCStartApp.startPage(TabMain.this,
                    application.getQrcStartAppValue());
        }
        // 推送跳转
        boolean isFromPush = this.getIntent().getBooleanExtra("isFromPush",
                false);
        // Hides the advert only where layout_advert exists (non-first launch), then opens the chat
        // user list.
        if (isFromPush) {
            if (!mFirst) {
                layout_advert.setVisibility(View.GONE);
            }
            Intent intent = new Intent(TabMain.this, UserListActivity.class);
            startActivity(intent);
        }
        // 进入个人中心
        boolean isEnterUserCenter = this.getIntent().getBooleanExtra(
                "isEnterUserCenter", false);
        // Checking the person button fires onCheckedChanged with TabPerson, which runs the login
        // check and the tab switch.
        if (isEnterUserCenter) {
            rbtbPerson.setChecked(true);
        }

        // Fetches the parameter time once at start; onCheckedChanged fetches it again when the
        // person tab is checked.
        new GetTimeTack().execute();// 取参数时间
    }

    /**
     * 取参数 取LotteryFillOut的时间
     */
    class GetTimeTack extends AsyncTask<Void, Integer, ParamResult> {

        @Override
        protected ParamResult doInBackground(Void... params) {
            return ETFactory.Instance().CreateCompany().GetParam();
        }

        @Override
        protected void onPostExecute(ParamResult result) {
            super.onPostExecute(result);
            // Acts only when ret is "0" and the list is non-empty. It takes the first ParamInfo
            // typed "LotteryFillOut" and stops. For [X, LotteryFillOut=a, LotteryFillOut=b] the
            // out time becomes a.
            if (result != null && result.getRet().equals("0")
                    && result.getList().size() != 0) {

                for (ParamInfo p : result.getList()) {
                    if (p.getType().equals("LotteryFillOut")) {
                        application.setOutTime(p.getValue());
                        break;
                    }

                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * 启动广告页面
     */

    public void InitImageAdd() {
        // AppUtil.isFirstEnter is keyed by this class name. A non-first launch shows the cached
        // advert; a first launch writes the guide flag.
        mFirst = AppUtil.isFirstEnter(this, this.getClass().getName());
        if (!mFirst) {
            ReloadAdd();
        } else {
            setGuide();
        }
    }

    boolean mFirst;

    private void setGuide() {
        // 第一次进入
        SharedPreferences settings = getSharedPreferences("my_pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The key appends the version name, so the guide flag is stored once per app version.
        editor.putString("guide_activity" + AppUtil.GetVersionName(this),
                "false");
        editor.commit();
    }

    private void initControls() {
        radioGroup = (RadioGroup) this.findViewById(R.id.main_group);
        rbtnIndex = (RadioButton) findViewById(R.id.TabHome);
        rbtnMoreMenu = (Button) this.findViewById(R.id.TabMoreMenu);
        rbtnBrand = (Button) this.findViewById(R.id.TabBrand);
        rbtnScancode = (Button) this.findViewById(R.id.TabScancode);
        rbtbPerson = (RadioButton) this.findViewById(R.id.TabPerson);

        // Starts the unread-message task once the controls exist.
        new UnReadMsgTask(this, null, null).execute();
    }

    private void initBind() {
        radioGroup.setOnCheckedChangeListener(this);
        rbtnScancode.setOnClickListener(this);
        rbtnBrand.setOnClickListener(this);
        rbtnMoreMenu.setOnClickListener(this);

    }

    /**
     * Each tab gets a label string, an icon and the Intent of the activity it hosts.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
            final Intent content) {
        return this.tabHost
                .newTabSpec(tag)
                .setIndicator(getString(resLabel),
                        getResources().getDrawable(resIcon))
                .setContent(content);
    }

    private void InitialTab() {
        // Ensures the tabs are added only once even if this is called again.
        if (this.tabHost == null) {
            this.tabHost = getTabHost();
            Intent web = new Intent(this, WebHomeActivity.class);
            Intent homeIntent = new Intent(this, HomeActivity.class);
            Intent typeIntent = new Intent(this, TypeActivity.class);
            Intent brandIntent = new Intent(this, BrandActivity.class);
            Intent companyIntent = new Intent(this,
                    CompanyCenterIndexActivity.class);
            Intent personIntent = new Intent(this, IndexActivity.class);

            // The web and index tabs share a label and icon, and so do person and company; they
            // differ only in tag and hosted activity.
            tabHost.addTab(buildTabSpec("web", R.string.tab_index,
                    R.drawable.menu_index, web));
            tabHost.addTab(buildTabSpec("index", R.string.tab_index,
                    R.drawable.menu_index, homeIntent));// 首页
            tabHost.addTab(buildTabSpec("brand", R.string.tab_brand,
                    R.drawable.menu_record, brandIntent));// brand
            tabHost.addTab(buildTabSpec("person", R.string.tab_record,
                    R.drawable.menu_prefer, personIntent));// person
            tabHost.addTab(buildTabSpec("company", R.string.tab_record,
                    R.drawable.menu_prefer, companyIntent));// company

            
        }
    }

    /**
     * 设置个人头像
     */
    public void setPersonIcon(int type) {
        // Returns quietly when called before initControls has found the button.
        if (rbtbPerson == null) {
            return;
        }

        // Values outside 1 to 4 leave the icon unchanged.
        switch (type) {
        case 1:// 灰色无小红块
            rbtbPerson.setCompoundDrawables(null,
                    getDrawableByUser(R.drawable.bar_personal), null, null);
            break;
        case 2:// 蓝色无小红块
            rbtbPerson.setCompoundDrawables(null,
                    getDrawableByUser(R.drawable.bar_personal2), null, null);
            break;
        case 3:// 灰色有小红块
            rbtbPerson.setCompoundDrawables(null,
                    getDrawableByUser(R.drawable.bar_personal_unread), null,
                    null);
            break;
        case 4:// 蓝色有小红块
            rbtbPerson.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar_personal2_unread), null, null);
            break;
        default:
            break;
        }

    }

    /**
     * 自动设置个人头像
     */
    public void setPersonIconAuto() {

        if (rbtbPerson == null) {
            System.out.println("setPersonIconAuto is return");
            return;
        }

        // Picks one of the same four drawables as setPersonIcon from two inputs: whether
        // SuperRedDotUtils wants a red dot, and whether the person button is checked. For example,
        // dot wanted and button unchecked gives bar_personal_unread.
        boolean isShowRedDot = SuperRedDotUtils
                .isShowPersionTabRedDot(TabMain.this);

        if (isShowRedDot) {
            if (rbtbPerson.isChecked()) {
                // 蓝色
                System.out.println("setPersonIconAuto is 蓝色有红点");
                rbtbPerson.setCompoundDrawables(null,
                        getDrawableByUser(R.drawable.bar_personal2_unread),
                        null, null);
            } else {
                // 灰色
                System.out.println("setPersonIconAuto is 灰色有红点");
                rbtbPerson.setCompoundDrawables(null,
                        getDrawableByUser(R.drawable.bar_personal_unread),
                        null, null);
            }
        } else {
            if (rbtbPerson.isChecked()) {
                // 蓝色
                System.out.println("setPersonIconAuto is 蓝色无红点");
                rbtbPerson.setCompoundDrawables(null,
                        getDrawableByUser(R.drawable.bar_personal2), null,
                        null);
            } else {
                // 灰色
                System.out.println("setPersonIconAuto is 灰色无红点");
                rbtbPerson.setCompoundDrawables(null,
                        getDrawableByUser(R.drawable.bar_personal), null, null);
            }
        }
    }

    private void InitSelectTab() {
        tabHost.setCurrentTabByTag(whichTab); // 初始化页面选中
        // Hides the bottom bar and sets whichTab back to "web" after the web tab is shown.
        showBottomView(false, "web");
    }

    private void NetWorkReceiver() { // 加载网络参数

        // With no network nothing is fetched. The application flags skip parameter and jump
        // fetches that have already been done.
        if (!AppUtil.CheckNetworkState(this)) {
            return;
        }
        if (!application.isParams()) {
            st = new ParamTask(this);
            st.execute();
        }

        if (!application.isCompanyJump()) {
            lg = new LGuangTask(application);
            lg.execute();
        }

    }

    ParamTask st;
    LGuangTask lg;

    public void initReceiverAndService() {
        // Prepares the chat database before the receiver can deliver messages.
        DatabaseHelper.init(getApplicationContext());
        // Registers the receiver for "com.socket.receive" only once; onDestroy and exit set it
        // back to null after unregistering.
        if (receiver == null) {
            receiver = new SocketReceiver(application);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.socket.receive");
            registerReceiver(receiver, filter);
        }
        startMsgService();
    }

    public void startMsgService() {
        user = ConfigHelper.GetUserBySharePreference(
                "ETlogin2014", Context.MODE_PRIVATE, this);

        // Binds only when a user is stored under "ETlogin2014" and no service instance is
        // published yet. mServiceBound records whether bindService succeeded.
        if (user != null && application.getService() == null) {
            Log.i(TAG, "启动socket");
            Intent intent = new Intent(this, BackSocketService.class);
            mServiceBound = getApplicationContext().bindService(intent, mServiceConn,
                    Context.BIND_AUTO_CREATE);
        }
    }

    public void stopMsgService() {
        try {
            // Decides by whether a service instance is published. Any exception from unbinding is
            // printed and swallowed.
            if (application.getService() != null) {
                getApplicationContext().unbindService(mServiceConn);
                mServiceBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        System.err.println("tabmain onDestroy");
        // Nulling the field keeps exit from unregistering the same receiver a second time.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * tab跳转
     * 
     * @param value
     */
    public void SetTabName(TabMainEnum value) {
        System.out.println("whichTab==============" + whichTab);
        // Index, Person and Company check a bottom-bar button, so onCheckedChanged does the
        // switching. Brand and ScanCode open activities for result. The two login values also
        // force the person or company tag after the check.
        if (value.GetTabValue() == TabMainEnum.Index.GetTabValue()) {
            rbtnIndex.setChecked(true);
        } else if (value.GetTabValue() == TabMainEnum.Brand.GetTabValue()) {
            IntentUtil.ShowActivityForResult(this, BrandActivity.class);
        } else if (value.GetTabValue() == TabMainEnum.ScanCode.GetTabValue()) {
            Intent intent = new Intent(this, CaptureActivity.class);
            this.startActivityForResult(intent, EtuiConfig.ET_SCAN);
        } else if (value.GetTabValue() == TabMainEnum.Person.GetTabValue()) {
            rbtbPerson.setChecked(true);
        } else if (value.GetTabValue() == TabMainEnum.Company.GetTabValue()) {
            rbtbPerson.setChecked(true);
        } else if (value.GetTabValue() == TabMainEnum.PersonLogin.GetTabValue()) {
            rbtbPerson.setChecked(true);
            tabHost.setCurrentTabByTag("person"); // 自动跳转到person
        } else if (value.GetTabValue() == TabMainEnum.CompanyLogin.GetTabValue()) {
            rbtbPerson.setChecked(true);
            tabHost.setCurrentTabByTag("company"); // 自动跳转到company
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Uses the application's pending tab name once. It shows that tab and then clears the name
        // to "", so later resumes do not jump again. For "index", "person" or "record" it also
        // checks the matching button.
        if (application.getTabName() != null
                && !application.getTabName().equals("")) {

            whichTab = application.getTabName();
            System.out.println("onPostResume tabname = " + whichTab);
            // 将自定义TAB记录清空
            tabHost.setCurrentTabByTag(whichTab); // 初始化页面选中
            application.setTabName("");

            if (whichTab.equals("index")) {
                rbtnIndex.setChecked(true);
                return;
            } else if (whichTab.equals("person")) {
                rbtbPerson.setChecked(true);
                return;
            } else if (whichTab.equals("record")) {
                rbtbPerson.setChecked(true);
                return;
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.action_update:
            // The true argument is passed on to the version-check task started from the menu.
            new UpdateVersionTask(this, true).execute();
            break;

        case R.id.action_close:
            // Leaves through CommonUtil.exitApp directly, without the double-press confirmation or
            // the teardown in exit.
            CommonUtil.exitApp();
            break;

        }
        return true;
    }

    /**
     * setCompoundDrawables draws a drawable only once its bounds are set, so the bounds are set
     * here to the drawable's minimum width and height.
     */
    private Drawable getDrawableByUser(int imgid) {
        Resources res = getResources();
        Drawable img_off = res.getDrawable(imgid);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(),
                img_off.getMinimumHeight()); // 设置图片宽高
        return img_off;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Scan, brand and more-menu are handled in onClick. Returning here leaves the icons and
        // the current tab unchanged for them.
        if (checkedId == R.id.TabScancode) {
            return;
        }
        if (checkedId == R.id.TabBrand) {
            return;
        }
        if (checkedId == R.id.TabMoreMenu) {
            return;
        }

        // Resets every icon to its unselected image before the chosen one is highlighted.
        SetRadioButtionDefault();
        switch (checkedId) {
        case R.id.TabHome:
            whichTab = "index";
            rbtnIndex.setCompoundDrawables(null,
                    getDrawableByUser(R.drawable.bar_home2), null, null);
            tabHost.setCurrentTabByTag(whichTab);
            break;

        case R.id.TabPerson:
            user = ConfigHelper.GetUserBySharePreference(
                    "ETlogin2014", Context.MODE_PRIVATE, this);

            // When isTurnOrder is set, the person tab is shown with no login check, and the time
            // fetch below is skipped.
            if (application.isTurnOrder()) {
                whichTab = "person";
                tabHost.setCurrentTabByTag(whichTab);
                break;
            } else {
                // A logged-in user goes through checkLogin, which chooses the person or company
                // tab by user type. Otherwise the login screen is opened for result, and
                // onActivityResult switches tabs on success.
                if (application.isLogin()) {
                    checkLogin(application.getUserLoginResult());
                    Log.i(TAG, "后台登录   用户已经登录");
                } else {
                    IntentUtil.ShowActivityForResult(this,
                            LoginWoShareActivity.class);

                    Log.i(TAG, "后台登录失败  user为空 需显式登录");
                }
            }

            // Refreshes the parameter time each time the person tab is checked outside the
            // isTurnOrder path.
            new GetTimeTack().execute();// 取参数时间
            break;

        default:
            break;
        }
    }

    private void checkLogin(UserLoginResult result) {
        Log.e(TAG, "后台登录成功");
        // Copies powers only when present, so an absent value leaves the stored company power as
        // it was.
        if (result.getPowers() != null) {
            application.setCompanyPower(result.getPowers());
        }
        application.setLogin(true);
        application.setUserLoginResult(result);
        setPersonTab();
    }

    /**
     * 设置个人中心对应跳转
     */
    public void setPersonTab() {
        // Reads the user field that onCheckedChanged has just loaded from preferences. Any other
        // user type keeps the previous whichTab.
        if (user.getUserType() == UserTypeEnum.User) {
            whichTab = "person";
        } else if (user.getUserType() == UserTypeEnum.Company) {
            whichTab = "company";
        }
        tabHost.setCurrentTabByTag(whichTab);
    }

    private void SetRadioButtionDefault() {
        // Unselected images for home, brand and scan; the person icon follows its own red-dot
        // logic.
        Drawable img_off = getDrawableByUser(R.drawable.bar_home);
        rbtnIndex.setCompoundDrawables(null, img_off, null, null);
        img_off = getDrawableByUser(R.drawable.bar_brand);
        rbtnBrand.setCompoundDrawables(null, img_off, null, null);
        img_off = getDrawableByUser(R.drawable.bar_ma);
        rbtnScancode.setCompoundDrawables(null, img_off, null, null);

        // 自动设置个人中心图片
        this.setPersonIconAuto();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bReturn = false;
        // Back never finishes this activity: it returns to the web tab and consumes the event.
        // Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackWebHome();
            bReturn = true;
        } else {
            bReturn = super.onKeyDown(keyCode, event);
        }

        return bReturn;
    }

    /**
     * True during the 2000 ms window after the first exit call.
     */
    boolean isExit = false;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 closes the exit window. Message 1 hides the advert, sent 5000 ms after
            // ReloadAdd shows it.
            switch (msg.what) {
            case 0:
                isExit = false;
                break;
            case 1:
                System.out.println("end=" + new Date().toString());
                layout_advert.setVisibility(View.GONE);
                break;
            }
        }

    };

    /**
     * 退出程序
     */
    public void exit() {
        // The first call shows a toast and arms a 2000 ms reset. A second call inside that window
        // unbinds the service, unregisters the receivers, detaches from the application, closes
        // the database, cancels notifications 0 to 2, clears caches and files, and then exits.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出易推",
                    Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {

            System.err.println("tabmain exit");

            // unbindService throws on a connection that is not bound, so it is called only while
            // this instance holds the binding.
            if (mServiceBound) {
                getApplicationContext().unbindService(mServiceConn);
                mServiceBound = false;
            }
            if (receiver != null) {
                unregisterReceiver(receiver);
                receiver = null;
            }

            if (dynamicReceiver != null) {
                unregisterReceiver(dynamicReceiver);
            }

            application.setTabMain(null);
            DatabaseHelper.close();
            // 清空通知
            MsgUtil.cancelNotify(0, this);
            MsgUtil.cancelNotify(1, this);
            MsgUtil.cancelNotify(2, this);

            ImageLoader.getInstance().clearMemoryCache();
            DataCleanManager.cleanInternalCache(getApplicationContext());
            DataCleanManager.cleanFiles(getApplicationContext());

            CommonUtil.exitApp();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "result whichTab 1 = " + whichTab + ";resultCode="
                + resultCode);
        // Login success reloads the user from preferences and shows the person or company tab by
        // user type.
        if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
            Log.i("login", getClass().getName() + "用户登录成功");
            application.setLogin(true);
            user = ConfigHelper.GetUserBySharePreference(
                    "ETlogin2014", Context.MODE_PRIVATE, this);
            if (user.getUserType().equals(UserTypeEnum.User)) {
                whichTab = "person";
            } else if (user.getUserType().equals(UserTypeEnum.Company)) {
                whichTab = "company";
            }
            tabHost.setCurrentTabByTag(whichTab); // 初始化页面选中

        } else if (resultCode == EtuiConfig.ET_SCAN) {
            // 扫一扫返回的结果

        } else if (resultCode == EtuiConfig.ET_NOTSETPWD) {
            // The not-set-password result sends the user to the login screen.
            IntentUtil.ShowLogin(this);
        } else {

            // Any other result is handed to the tab activity currently shown, if it implements
            // OnTabActivityResultListener.
            Activity subActivity = getLocalActivityManager()
                    .getCurrentActivity();
            if (subActivity instanceof OnTabActivityResultListener) {
                OnTabActivityResultListener resultListener = (OnTabActivityResultListener) subActivity;
                resultListener.onTabActivityResult(requestCode, resultCode,
                        data);
            }
        }

        // Calls the default handling last, after every branch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 广告图片 ---------------------------------------------------------
     */
    NetImageView imageview;
    Animation animation;
    RelativeLayout layout_advert;

    public void ReloadAdd() {
        // The advert views and animation are looked up only here, so layout_advert is null on the
        // first-launch path.
        layout_advert = (RelativeLayout) this.findViewById(R.id.layout_advert);
        imageview = (NetImageView) this.findViewById(R.id.img_add);
        animation = AnimationUtils.loadAnimation(this, R.anim.animation);
        layout_advert.setOnClickListener(this);
        imageUrl = ConfigHelper.GetImageAdd(this);
        // Shows the advert only when a bitmap is already cached under the converted name, then
        // schedules hiding 5000 ms later. Otherwise the layout's visibility is left as it is.
        Bitmap bmp = CommonUtil.getBitmap(imageUrl.replace("/", "_"));
        if (bmp != null) {
            imageview.setImageBitmap(bmp);
            layout_advert.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    class NewTasks extends AsyncTask<Void, Integer, AppImgResult> {

        @Override
        protected AppImgResult doInBackground(Void... params) {
            return ETFactory.Instance().CreateAppEnter().GetAppEnterImg();
        }

        @Override
        protected void onPostExecute(AppImgResult rstInfo) {
            super.onPostExecute(rstInfo);
            // Takes the first image when ret is "0" and the list is non-empty. The path is saved
            // to config only once the file exists, either already cached or after a successful
            // download, so the next launch's ReloadAdd finds a bitmap.
            if (rstInfo != null && "0".equals(rstInfo.getRet())
                    && rstInfo.getImglist() != null && rstInfo.getImglist().size() > 0) {
                imageUrl = rstInfo.getImglist().get(0).getImg();

                if (!CommonUtil.isFileExists(imageUrl.replace("/", "_"))) { // 下载广告图片
                    new NetImageDownLoad().execute();

                } else { // 存在图片
                    ConfigHelper.SetImageAdd(imageUrl, TabMain.this);
                }
                Log.e("***********广告图片查询结果**********：", imageUrl);
            }
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }
    }

    private class NetImageDownLoad extends
            AsyncTask<String, Void, android.graphics.Bitmap> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            System.out.println("广告图片路径=" + application.getRootUrl() + imageUrl);
            // The full URL is the application's root URL followed by the relative image path.
            return CommonUtil.getHttpBitmap(application.getRootUrl()
                    + imageUrl);
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            // On success the bitmap is saved and its path recorded. On failure the config keeps
            // the previous advert path.
            if (bmp != null) {
                CommonUtil.saveBitmap(imageUrl, bmp);
                ConfigHelper.SetImageAdd(imageUrl, TabMain.this);
            } else {
                System.out
                        .println("图片不存在图片不存在图片不存在图片不存在图片不存在图片不存在");
            }
            super.onPostExecute(bmp);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            super.onProgressUpdate(values);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.TabBrand: // 品牌
            IntentUtil.ShowActivityForResult(this, BrandActivity.class);
            break;

        case R.id.TabScancode: // 二维码
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, EtuiConfig.ET_SCAN);
            break;

        case R.id.layout_advert:
            // Animates the advert away and leaves it INVISIBLE; later clicks do nothing because
            // flag is cleared.
            if (flag) {
                v.startAnimation(animation);
                v.setVisibility(View.INVISIBLE);
                flag = false;
            }
            break;

        case R.id.TabMoreMenu: // 查看更多
            startActivity(new Intent(this, MoreMenuActivity.class));
            // Swaps in custom enter and exit animations for the more-menu screen.
            this.overridePendingTransition(R.anim.danru, R.anim.danchu);
            break;

        case R.id.layout_img_close:
            // Closes the user guide overlay.
            findViewById(R.id.layout_user_guide).setVisibility(View.GONE);
            break;
        }

    }

    /**
     * 重新登录
     */
    public void goToLogin() {
        // Opened for result, so a successful login is handled in onActivityResult.
        IntentUtil.ShowActivityForResult(TabMain.this, LoginWoShareActivity.class);
    }

    /**
     * 显示底部menu
     * 
     * @param isShow
     */
    public void showBottomView(boolean isShow, String tag) {
        System.out.println("======showBottomView=====");
        // whichTab is updated even when the bar is hidden. When shown, "index" checks the home
        // button and any other tag checks the person button, and that check then drives
        // onCheckedChanged.
        whichTab = tag;
        if (isShow) {
            radioGroup.setVisibility(View.VISIBLE);
            tabHost.setCurrentTabByTag(whichTab);

            if (tag.equals("index")) {
                rbtnIndex.setChecked(true);
            } else {
                rbtbPerson.setChecked(true);
            }

        } else {
            radioGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 返回首页
     */
    public void goBackWebHome() {
        // Used by the back key: hides the bottom bar and shows the web tab.
        whichTab = "web";
        radioGroup.setVisibility(View.GONE);
        tabHost.setCurrentTabByTag(whichTab); // 初始页面
    }

    /**
     * 开始推送服务
     */
    private void startPushServer() {
        Log.e(TAG, "开始获取推送配置");
        // Starts the task that loads the push configuration.
        new PushServiceTask(this).execute();
    }

}
