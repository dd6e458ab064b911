/*
 * Lets a signed-in user set a consumption password, showing either a login-password check or the
 * new-password form depending on an int extra read at startup. On the login path, ConfirmOldPwd
 * verifies the login password. LoadTask then fetches the profile and either hands off to mobile
 * verification when a phone number exists, or asks the user to bind one first. A verification code
 * returned to onActivityResult starts BindUnBlundTask, which binds the phone and hands off to the
 * pay-password update flow. On the password path, SetNewPwd submits the matching pair and builds a
 * success dialog whose button closes the screen.
 */
package com.allevan.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.user.BindResult;
import com.allevan.entity.user.PersonResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.enums.SendControlEnum;
import com.allevan.enums.ValidEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class PayPwdActivity extends RightMenuBaseActivity implements
        View.OnClickListener {

    /**
     * 加载框
     */
    MyProgressDialog dialog;

    /**
     * 消费密码
     */
    EditText etPwd;
    /**
     * 再次输入消费密码
     */
    EditText etPwd2;
    /**
     * 提交密码按钮
     */
    Button btnAdd;

    /**
     * Session user loaded in InitControlsAndBind; every task reads its ID, and BindUnBlundTask and
     * SetNewPwd also send its token.
     */
    User user;

    /**
     * Both are filled from the extras of a returned result in onActivityResult and read by
     * BindUnBlundTask as the code and the number to bind; they stay null until a result arrives.
     */
    String chkCode;
    String phine;

    /**
     * Widgets of the login-password panel; layout_content_login and layout_content_pwd are toggled
     * so that only one of the two panels is visible.
     */
    Button layout_btn_login;
    EditText layout_et_loginpwd;
    ProgressBar progressBar_login;
    RelativeLayout layout_content_pwd;
    RelativeLayout layout_content_login;
    RelativeLayout layout_buttons;

    /**
     * The success dialog is kept as a field so the button listener built inside SetNewPwd can
     * dismiss it.
     */
    MyAlertDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_paypwd_layout);
        System.gc();
        InitView();
        InitControlsAndBind();
    }

    /**
     * 初始化控件、变量、事件绑定等操作
     */
    private void InitControlsAndBind() {

        TextView layout_tv_title = (TextView) findViewById (R.id.layout_tv_title);

        dialog = new MyProgressDialog(this, getResources().getString(
                R.string.str_wait));

        // 返回按钮
        ImageButton btnBack = (ImageButton) findViewById(R.id.layout_btn_back);

        // 添加按钮
        btnAdd = (Button) findViewById(R.id.layout_btn_add);

        // 消费密码
        etPwd = (EditText) findViewById(R.id.layout_et_paypwd);

        // 重复密码
        etPwd2 = (EditText) findViewById(R.id.layout_et_paypwd2);

        layout_content_pwd = (RelativeLayout) findViewById (R.id.layout_content_pwd);

        layout_content_login = (RelativeLayout) findViewById (R.id.layout_content_login);

        layout_et_loginpwd = (EditText) findViewById (R.id.layout_et_loginpwd);

        layout_btn_login = (Button) findViewById (R.id.layout_btn_login);

        progressBar_login = (ProgressBar) findViewById (R.id.progressBar_login);

        layout_buttons = (RelativeLayout) findViewById (R.id.layout_buttons);

        // A null session sends the user to login and skips the else branch, so none of this
        // screen's buttons get a click listener.
        user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);

        if(user == null) {
            IntentUtil.ShowLogin(this);
        }else {

            // Any non-zero value opens the new-password panel directly; a missing extra defaults
            // to 0 and shows the login-password panel first. For example, a value of 1 hides
            // layout_content_login and shows layout_content_pwd.
            int flag = getIntent ().getIntExtra("ETloginflag2014", 0);

            if(flag != 0) {
                layout_content_login.setVisibility(View.GONE);
                layout_content_pwd.setVisibility(View.VISIBLE);
                layout_tv_title.setText("输入消费密码");
            }else {
                layout_content_login.setVisibility(View.VISIBLE);
                layout_content_pwd.setVisibility(View.GONE);
                layout_tv_title.setText("输入登录密码");
            }

            btnBack.setOnClickListener(this);
            // layout_buttons is a RelativeLayout but is registered as a click target too; onClick
            // opens LoginWoShareActivity for it.
            layout_buttons.setOnClickListener(this);
            btnAdd.setOnClickListener(this);
            layout_btn_login.setOnClickListener(this);
        }
    }

    /**
     * 关闭当前页面
     */
    private void DoBack() {
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_btn_back:

                DoBack();

                break;
            case R.id.layout_btn_add:

                // Both entries are trimmed before the empty and equality checks, so " 12 " and
                // "12" count as the same. The first failing check shows its own toast and leaves
                // the switch through break, so nothing is submitted.
                String pwd = etPwd.getText().toString().trim();

                if (StringUtils.isEmpty(pwd)) {
                    Toast.makeText(PayPwdActivity.this, "请输入消费密码", Toast.LENGTH_SHORT).show();
                    break;
                }

                String pwd2 = etPwd2.getText().toString().trim();
                if (StringUtils.isEmpty(pwd2)) {
                    Toast.makeText(PayPwdActivity.this, "请输入确认消费密码", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!pwd2.equals(pwd)) {

                    Toast.makeText(PayPwdActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                    break;
                }

                // 执行提交
                new SetNewPwd().execute(user);

                break;
            case R.id.layout_btn_login:

                // The login password is checked untrimmed, and ConfirmOldPwd re-reads the same
                // field itself rather than using this local value.
                String loginpwd = layout_et_loginpwd.getText().toString();

                if(StringUtils.isEmpty(loginpwd)) {
                    Toast.makeText(this, "请输入登录密码", Toast.LENGTH_SHORT).show();
                    break;
                }

                new ConfirmOldPwd().execute(user);


                break;
            case R.id.layout_buttons:

                Intent intent = new Intent(this, LoginWoShareActivity.class);
                intent.putExtra("ETOPENflag2014", 2);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent is read regardless of requestCode and resultCode. The phone extra is
        // stored even when the code is empty, but the bind runs only when validNumber is
        // non-empty.
        if (data != null) {

            chkCode = data.getStringExtra("validNumber");

            phine = data.getStringExtra("etmobilekey2014");

            if (StringUtils.isNotEmpty(chkCode)) {

                new BindUnBlundTask().execute();
            }

        }
    }

    /**
     * 绑定手机号
     */
    class BindUnBlundTask extends AsyncTask<Void, Integer, BindResult> {

        @Override
        protected BindResult doInBackground(Void... params) {

            // Binds the number in phine using the stored token and the user ID parsed as an int,
            // which must be numeric for the call; 1 and 6 are fixed arguments passed as given.
            return ETFactory.Instance().CreateUser()
                    .GSBindUnBlund(user.getToken(), Integer.parseInt(user.getUserID()), 1, phine, 6,
                            chkCode);

        }

        @Override
        protected void onPostExecute(BindResult result) {
            super.onPostExecute(result);

            // Only a ret of "0" counts as success; a null result or any other code shows the
            // failure toast and keeps this screen open.
            if (result == null || !"0".equals(result.getRet())) {
                Toast.makeText(getApplicationContext(), "绑定失败", Toast.LENGTH_LONG).show();
                return;
            }

            // On success it hands off through IntentUtil.ShowUpdatePayPwd with 1, then closes this
            // screen with finishActivity.
            IntentUtil.ShowUpdatePayPwd(PayPwdActivity.this, 1);

            finishActivity();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

    }

    /**
     * 消费密码设置
     */
    class DoTask extends AsyncTask<User, Integer, UserResult> {

        @Override
        protected UserResult doInBackground(User... params) {

            return null;
        }

        /**
         * Undoes onPreExecute by hiding the progress dialog and showing the submit button again,
         * before the result is looked at.
         */
        @Override
        protected void onPostExecute(final UserResult u) {
            dialog.cancel();
            btnAdd.setVisibility(View.VISIBLE);

            if (u == null)

                Toast.makeText(PayPwdActivity.this, "消费密码设置失败", Toast.LENGTH_SHORT).show();

            else {

                // Only "0" and "-1" are handled, so any other non-null ret ends without feedback.
                if (u.getRet().equals("0")) {
                    // This local alert shadows the progress-dialog field, so dialog.dismiss() in
                    // the listener closes the alert, not the progress dialog.
                    final MyAlertDialog dialog = new MyAlertDialog(PayPwdActivity.this);
                    dialog.setTitle("设置消费密码成功");
                    dialog.setMessage("消费密码是您在本地消费，使用易惠卡的重要安全凭证，请妥善保管好消费密码！");
                    dialog.setNegativeButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                            finishActivity();

                        }
                    });

                } else if(u.getRet().equals("-1")){

                    Toast.makeText(PayPwdActivity.this, "消费密码设置失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.show();
            // The submit button stays hidden while the request is in flight, so it cannot be
            // pressed again until onPostExecute restores it.
            btnAdd.setVisibility(View.GONE);
        }

    }

    //验证旧密码

    class ConfirmOldPwd extends AsyncTask<User, Integer, BindResult> {

        @Override
        protected BindResult doInBackground(User... params) {

            // Sends the user ID as an int, the fixed argument 1 and the login password exactly as
            // typed, without trimming.
            return ETFactory.Instance().CreateUser()
                    .VerifyLgnCon(Integer.parseInt(user.getUserID()), 1, layout_et_loginpwd.getText().toString());
        }

        @Override
        protected void onPostExecute(BindResult result) {

            // A ret of "-1" shows the server's message, and "0" chains to LoadTask to fetch the
            // profile. A null result shows the generic failure toast, and any other code shows
            // nothing.
            if (result != null) {
                if (result.getRet().equals("-1")) {
                    Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                }

                if (result.getRet().equals("0")) {



                    new LoadTask().execute(user);


                }
            }else {

                Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();

            }

            super.onPostExecute(result);
        }
    }


    //获取个人信息
    class LoadTask extends AsyncTask<User, Integer, PersonResult> {
        @Override
        protected PersonResult doInBackground(User... params) {
            // Reads the user passed to execute rather than the field; ConfirmOldPwd passes the
            // same field.
            return ETFactory.Instance().CreateUser().GetPersonInfo(params[0].getUserID());
        }

        @Override
        protected void onPostExecute(PersonResult result) {
            super.onPostExecute(result);

            // A null profile ends silently. A non-empty mobile number goes straight to
            // verification for the pay-password update and closes this screen. Otherwise a
            // non-cancelable alert asks the user to bind a phone first.
            if(result != null) {

                //手机号码
                if(StringUtils.isNotEmpty(result.getMobile())){

                    IntentUtil.ShowMobileValidWithMobile(PayPwdActivity.this, ValidEnum.UpdatePayPwd.GetValidValue(),
                            SendControlEnum.PayPwd.GetTypeValue(), result.getMobile());

                    finishActivity();

                }else {

                    final MyAlertDialog dialog = new MyAlertDialog(PayPwdActivity.this);
                    dialog.setMessage("您还未绑定手机号码，请先绑定手机。");
                    dialog.setCancelable(false);
                    dialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Starts the bind flow tagged "payPwdActivity"; unlike the branch
                            // above, this screen is not finished here.
                            IntentUtil.ShowMobileValid(PayPwdActivity.this, ValidEnum.BindMobile.GetValidValue(),
                                    SendControlEnum.Bind.GetTypeValue(), "payPwdActivity");

                            dialog.dismiss();
                        }
                    });

                }



            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    //设置新密码
    class SetNewPwd extends AsyncTask<User, Integer, BindResult> {

        @Override
        protected BindResult doInBackground(User... params) {

            // Submits the trimmed second entry, which equals the first after onClick's checks; 2
            // and the empty string are fixed arguments.
            return ETFactory.Instance().CreateUser()
                    .GSUpdateLgnCon(user.getToken(), Integer.parseInt(user.getUserID()), 2, etPwd2.getText().toString().trim(), "");

        }

        @Override
        protected void onPostExecute(BindResult result) {

            // Same handling as ConfirmOldPwd: "-1" shows the server's message, "0" builds the
            // success dialog, and null shows the failure toast. The dialog's button dismisses it
            // and then closes the screen.
            if (result != null) {
                if (result.getRet().equals("-1")) {
                    Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                }

                if (result.getRet().equals("0")) {
                    myDialog = new MyAlertDialog(PayPwdActivity.this);
                    myDialog.setTitle("设置消费密码成功");
                    myDialog.setMessage("消费密码是您在本地消费，使用易惠卡的重要安全凭证，请妥善保管好消费密码！");
                    myDialog.setPositiveButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            myDialog.dismiss();

                            finishActivity();

                        }
                    });


                }
            }else {

                Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();

            }

            super.onPostExecute(result);
        }
    }

    @Override
    protected void onDestroy() {
        // Requests a garbage collection before the superclass teardown, matching the call in
        // onCreate.
        System.gc();
        super.onDestroy();
    }
}
