/*
 * Settings screen for the signed-in account. onCreate binds the rows and starts DoUpdate, which
 * fetches the server version and, through the two setVersion overloads, either marks the app
 * current (islast) or fills an UpdateManager. onClick routes row taps to other screens,
 * confirmation dialogs or the update check, and the update row reads islast and manager to choose
 * what to do. onResume refreshes the red-dot markers and the password label from
 * IndexActivity.hasPwd and SuperRedDotUtils flags. The static layout_red_dot is shared across
 * instances, so onDestroy releases it only when it belongs to this one.
 */
package com.allevan.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.chat.sqlite.MsgUtil;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.VersionInfo;
import com.allevan.entity.VersionInfoResult;
import com.allevan.entity.user.User;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.tlogin.TokenUtil;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DataCleanManager;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.SuperRedDotUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UpdateManager;
import com.melvirex.allevan.action.Notifier;
import com.zenleren.activity.R;

public class SettingActivity extends RightMenuBaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener
{
    /**
     * Stays null until setVersion(VersionInfo) creates it; the update row uses this null check to
     * decide between fetching again and showing the notice dialog.
     */
    UpdateManager manager = null;
    
    TextView layout_tv_title, layout_tv_update;
    
    TextView tv_loginPwd;
    
    MyProgressDialog dialog;
    
    private String userID;
    
    private User user;
    
    /** 是否最新 */
    private boolean islast = false;
    
    private MyApplication application;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_setting_layout);
        System.gc();
        InitControlsAndBind();
        InitView();
    }

    /* 释放资源 */
    @Override
    protected void onDestroy()
    {
    	// Another instance may have replaced the static view since; checking its context means
    	// only this activity's own view is released, leaving a newer instance's view in place.
    	if (layout_red_dot != null && layout_red_dot.getContext() == this)
    	{
    	    layout_red_dot = null;
    	}
    	System.gc();
    	super.onDestroy();
    }
    
    private void InitControlsAndBind()
    {
        application = ((MyApplication)getApplication());
        // Read from the "ETlogin2014" preferences in mode 0; if the user or their type is null,
        // the pay password and agreement rows keep their layout visibility.
        user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
        dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
        tv_loginPwd = (TextView)findViewById(R.id.tv_loginPwd);
        layout_tv_update = (TextView)findViewById(R.id.layout_tv_update);
        ((TextView)findViewById(R.id.layout_tv_title)).setText("设置");
        Button btnExit = (Button)findViewById(R.id.layout_btn_exit);
        layout_red_dot = (ImageView)findViewById(R.id.layout_red_dot);
        layout_red_dot_pwd = (ImageView)findViewById(R.id.layout_red_dot_pwd);
        ImageButton btnBack = (ImageButton)findViewById(R.id.layout_btn_back);
        RelativeLayout layout_sysmsg = (RelativeLayout)findViewById(R.id.layout_sysmsg);
        RelativeLayout layout_loginpwd = (RelativeLayout)findViewById(R.id.layout_loginpwd);
        RelativeLayout layout_paypwd = (RelativeLayout)findViewById(R.id.layout_paypwd);
        RelativeLayout layout_update = (RelativeLayout)findViewById(R.id.layout_update);
        RelativeLayout layout_version = (RelativeLayout)findViewById(R.id.layout_version);
        final RelativeLayout layout_agreement = (RelativeLayout)findViewById(R.id.layout_agreement);
        RelativeLayout layout_feedback = (RelativeLayout)findViewById(R.id.layout_feedback);
        // Only UserTypeEnum.User sees the pay password and agreement rows; every other type has
        // both hidden.
        if (user != null && user.getUserType() != null)
        {
            if (user.getUserType() == UserTypeEnum.User)
            {
                layout_paypwd.setVisibility(View.VISIBLE);
                layout_agreement.setVisibility(View.VISIBLE);
            }
            else
            {
                layout_paypwd.setVisibility(View.GONE);
                layout_agreement.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.layout_clean).setOnClickListener(this);
        btnExit.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        layout_sysmsg.setOnClickListener(this);
        layout_loginpwd.setOnClickListener(this);
        layout_paypwd.setOnClickListener(this);
        layout_update.setOnClickListener(this);
        layout_version.setOnClickListener(this);
        layout_agreement.setOnClickListener(this);
        layout_feedback.setOnClickListener(this);
        // The version check runs as soon as the screen opens, showing the loading dialog until it
        // returns.
        new DoUpdate().execute();
    }
    /** 用户协议红点 */
    public static ImageView layout_red_dot;
    
    public ImageView layout_red_dot_pwd;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // On login success the stored user type is copied into the application before closing; on
        // failure ET_LOGIN_FAIL is passed on to this screen's caller.
        if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS)
        {
            Log.e("SettingActivity", "person");
            MyApplication application = (MyApplication)getApplication();
            User user = ConfigHelper.GetUserBySharePreference("ETlogin2014",
                                                              0,
                                                              this);
            // With the enum constant on the left, a null user type fails both tests and the
            // application value is left unchanged.
            if (user != null && UserTypeEnum.User.equals(user.getUserType()))
            {
                application.setIsUserOrCompany(UserTypeEnum.User.GetTypeValue());
            }
            else if (user != null && UserTypeEnum.Company.equals(user.getUserType()))
            {
                application.setIsUserOrCompany(UserTypeEnum.Company.GetTypeValue());
            }
            finishActivity();
        }
        else if (resultCode == EtuiConfig.ET_LOGIN_FAIL)
        {
            setResult(EtuiConfig.ET_LOGIN_FAIL);
            finishActivity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private void DoBack()
    {
        finishActivity();
    }
    
    @Override
    public void onClick(View v)
    {
        // 检查网络
        if (v.getId() != R.id.layout_btn_back && v.getId() != R.id.layout_clean
            && !AppUtil.CheckNetworkState(this))
        {
            // Every tap except back and clear cache is dropped when the network check fails.
            return;
        }
        switch (v.getId())
        {
            case R.id.layout_btn_back: // 返回
            {
                DoBack();
                break;
            }
            case R.id.layout_btn_exit: // 退出当前账号
            {
                // The positive button carries the cancel label and only dismisses; the negative
                // "确定" button performs the logout.
                final MyAlertDialog dialog = new MyAlertDialog(this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setMessage("是否退出当前帐号？");
                dialog.setPositiveButton("取消", new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("确定", new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        application.setCompanyPower(null);
                        // 清除消息通知栏信息
                        MsgUtil.cancelNotify(0, SettingActivity.this);
                        MsgUtil.cancelNotify(1, SettingActivity.this);
                        MsgUtil.cancelNotify(2, SettingActivity.this);
                        Notifier.canle();
                        if (user != null)
                        {
                            // Remember mode 2 clears the QZone account and 3 clears the Sina Weibo
                            // account; any other value skips SDK cleanup.
                            if (user.getIsremember() == 2)
                            {
                                // clear sdk cache
                                TokenUtil.getQZone().removeAccount();
                            }
                            if (user.getIsremember() == 3)
                            {
                                // clear sdk cache
                                TokenUtil.getSinaWeibo().removeAccount();
                            }
                        }
                        // Logout runs last, after the company power, notifications and SDK
                        // accounts are cleared.
                        AppUtil.DoLogout(SettingActivity.this, true);
                    }
                });
                break;
            }
            case R.id.layout_sysmsg: // 消息推送设置
            {
                IntentUtil.ShowActivity(this, MsgSettingActivity.class);
                break;
            }
            case R.id.layout_loginpwd: // 修改登录密码
            {
                IntentUtil.ShowActivity(this, UpdatePwdActivity.class);
                break;
            }
            case R.id.layout_paypwd: // 设置消费密码
            {
                final MyAlertDialog cdialog = new MyAlertDialog(this);
                cdialog.setTitle("设置消费密码");
                cdialog.setMessage("消费密码是您在本地消费，使用易惠卡的重要安全凭证，不能与登录密码相同。");
                cdialog.setNegativeButton("确定", new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        // Confirming opens the pay password screen with argument 0, then closes
                        // the prompt.
                        IntentUtil.ShowPayPwd(SettingActivity.this, 0);
                        cdialog.dismiss();
                    }
                });
                
                break;
            }
            case R.id.layout_update: // 更新
            {
                // Three cases: not current with no manager (the earlier fetch gave no usable item)
                // fetches again; not current with a manager shows the update notice; islast true
                // does nothing.
                if (!islast && manager == null)
                {
                    /** 检查版本更新 */
                    new DoUpdate().execute();
                }
                else if (!islast && manager != null)
                {
                    manager.showNoticeDialog();
                }
                
                break;
            }
            case R.id.layout_version: // 版本特色
            {
                IntentUtil.ShowActivity(this, VersionExplainActivity.class);
                break;
            }
            case R.id.layout_agreement: // 用户协议
            {
                IntentUtil.ShowActivity(this, UserAgreementActivity.class);
                break;
            }
            case R.id.layout_feedback: // 意见反馈
            {
                IntentUtil.ShowActivity(this, IdeaFeedbackActivity.class);
                break;
            }
            case R.id.layout_clean: // 清除缓存
            {
                final MyAlertDialog dialog = new MyAlertDialog(this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setMessage("清除缓存将清除图片、数据等资料，您确定要清除缓存吗？");
                dialog.setPositiveButton("取消", new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("确定", new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        // External cache, internal cache and files are cleared in turn, and the
                        // success toast shows after these calls.
                        DataCleanManager.cleanExternalCache(getApplicationContext());
                        DataCleanManager.cleanInternalCache(getApplicationContext());
                        DataCleanManager.cleanFiles(getApplicationContext());
                        Toast.ToastMessage(SettingActivity.this, "成功清除缓存");
                    }
                });
                break;
            }
        }
    }
    
    /**
     * 获取版本信息
     */
    class DoUpdate extends AsyncTask<Void, Integer, VersionInfo>
    {
        @Override
        protected VersionInfo doInBackground(Void... params)
        {
            // Requests the version list with arguments 1 and "", then returns the first entry
            // whose type is "1", or null if the list is missing, empty or has no such entry.
            final VersionInfoResult result = ETFactory.Instance().CreateAppEnter().GetAppVersion(1, "");
            if (result != null && result.getVersioninfolist() != null
                && result.getVersioninfolist().size() != 0)
            {
                for (final VersionInfo item : result.getVersioninfolist())
                {
                    if (item.getType().equals("1"))
                    {
                        return item;
                    }
                }
            }
            return null;
        }
        
        @Override
        protected void onPreExecute()
        {
            // The loading dialog opens before the request; onPostExecute cancels it even when the
            // result is null.
            dialog.show();
            super.onPreExecute();
        }
        
        @Override
        protected void onPostExecute(VersionInfo result)
        {
            super.onPostExecute(result);
            dialog.cancel();
            if (result != null)
            {
                // The server version string is read as an int with fallback argument 0. Example:
                // server "13" against installed code 12 goes to setVersion(result); server "12" or
                // lower marks the app current.
                int serverCode = StringUtils.SafeInt(result.getVersion(), 0);
                int versionCode = AppUtil.getPackageCode(SettingActivity.this);
                if (serverCode <= versionCode)
                {
                    setVersion(true);
                }
                else
                {
                    setVersion(result);
                }
            }
        }
    }
    
    /**
     * Reuses an existing manager and loads it with the new version name, download URL and remark
     * as an optional update. islast stays false, so tapping the row shows the notice.
     */
    public void setVersion(VersionInfo version)
    {
        if (manager == null)
        {
            manager = new UpdateManager(this);
        }
        manager.newVersionName = version.getVersion();
        manager.downApkUrl = version.getUrl();
        manager.IsMustUpdate = false;
        manager.versionExplain = version.getRemark();
        layout_tv_update.setText(version.getVersionname());
        findViewById(R.id.layout_img_update).setVisibility(View.VISIBLE);
    }
    
    /**
     * The label and icon are set whatever the argument is; DoUpdate only calls this with true.
     */
    public void setVersion(boolean latest)
    {
        islast = latest;
        layout_tv_update.setText("已是最新版");
        findViewById(R.id.layout_img_update).setVisibility(View.GONE);
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        userID = getIntent().getStringExtra("userID");
        buttonView.getId();
    }
    
    @Override
    public void onResume()
    {
        // Red dots apply only to UserTypeEnum.User. The agreement dot shows until the
        // IS_ENTER_AGREE flag is set under key "0"; the password dot shows only when no password
        // exists and IS_ENTER_PWD is not set.
        if (user != null && user.getUserType() == UserTypeEnum.User)
        {
            if (!SuperRedDotUtils.isEnterFlag(this, "0", SuperRedDotUtils.IS_ENTER_AGREE))
            {
                layout_red_dot.setVisibility(View.VISIBLE);
            }
            else
            {
                layout_red_dot.setVisibility(View.GONE);
            }
            if (!IndexActivity.hasPwd
                && !SuperRedDotUtils.isEnterFlag(this, null, SuperRedDotUtils.IS_ENTER_PWD))
            {
                layout_red_dot_pwd.setVisibility(View.VISIBLE);
            }
            else
            {
                layout_red_dot_pwd.setVisibility(View.GONE);
            }
        }
        // The label depends only on IndexActivity.hasPwd, for every user type, and is refreshed on
        // each resume so it reflects a password set on another screen.
        if (IndexActivity.hasPwd)
        {
            tv_loginPwd.setText("修改登录密码");
        }
        else
        {
            tv_loginPwd.setText("设置登录密码");
        }
        super.onResume();
    }
    
}
