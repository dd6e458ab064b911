/*
 * Shows a QR code screen in one of two modes, chosen by the "share" intent extra. Without that
 * extra it shows the passed nickname, loads the code image from the "2dcode" URL extra and takes
 * the avatar from the application's login result. With it, the share text is encoded locally into
 * a QR bitmap. Both images are sized from the screen width. The nested PersonTask fills in the
 * name and code image from fetched person info, and it relies on the progress dialog, which is
 * created only in the no-share mode.
 */
package com.allevan.activity.usercenter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.PersonResult;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.zxing.encode.EncodingHandler;
import com.google.zxing.WriterException;
import com.zenleren.activity.R;

/**
 * 用户二维码
 */
public class User2DCodeActivity extends RightMenuBaseActivity implements View.OnClickListener {

    MyApplication application;
    TextView tv_name;
    NetImageView img_2dcode;
    CircleImageView layout_tv_headimg;
    MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_2dcode);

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

        ConfigHelper.GetUserBySharePreference("ETlogin2014",0,this);

        tv_name = (TextView) findViewById(R.id.tv_name);
        TextView layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
        img_2dcode = (NetImageView) findViewById(R.id.img_2dcode);
        layout_tv_headimg = (CircleImageView) findViewById(R.id.layout_tv_headimg);

        // Usable width is the screen width minus two margins. For example, 1080 px minus 2 × 20 px
        // gives 1040, so the code is 832 px square and the avatar is 208 px.
        int width = EtuiConfig.ScreenWidth - getResources().getDimensionPixelSize(R.dimen.normal_ten) * 2;

        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The code view gets a new LayoutParams so both sides are fixed at 80% of the usable
        // width, whatever the XML says.
        layoutParams.height = (int) (width * 0.8);
        layoutParams.width = (int) (width * 0.8);

        img_2dcode.setLayoutParams(layoutParams);

        // The avatar's existing params are resized in place to 20% of the width, so it keeps its
        // layout rules from XML.
        layout_tv_headimg.getLayoutParams().height = (int) (width * 0.2);
        layout_tv_headimg.getLayoutParams().width = (int) (width * 0.2);

        // A null or empty "share" extra selects personal mode; any text switches to share mode.
        if(StringUtils.isEmpty(getIntent().getStringExtra("share"))){
            layout_tv_title.setText("我的二维码");

            dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));

            String nickName = StringUtils.SafeString(getIntent().getStringExtra("nickname"));
            String code2d = StringUtils.SafeString(getIntent().getStringExtra("2dcode"));

            tv_name.setText(nickName);
            img_2dcode.setImageUrl(code2d);

            // With no login result the avatar falls back to the bundled default image rather than
            // loading a URL.
            if (application.getUserLoginResult() != null) {
                layout_tv_headimg.setImageUrl(application.getUserLoginResult().getHeadimg());
            } else {
                layout_tv_headimg.setImageResource(R.drawable.default_head_img);
            }
        }else{
            layout_tv_title.setText("分享二维码");

            try {
                String contentString = getIntent().getStringExtra("share");
                tv_name.setText(contentString);

                // The content is encoded to a 350-pixel QR bitmap. If encoding throws
                // WriterException, a toast is shown and the code view keeps no image.
                Bitmap qrCodeBitmap = EncodingHandler.createQRCode(contentString, 350);
                img_2dcode.setImageBitmap(qrCodeBitmap);
            } catch (WriterException e) {
                Toast.makeText(getApplicationContext(), "生成二维码失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }

        findViewById(R.id.layout_btn_back).setOnClickListener(this);
    }

    /**
     * Loads person info off the UI thread using the first User argument's ID, so execute must be
     * given a non-null User.
     */
    class PersonTask extends AsyncTask<User, Integer, PersonResult> {

        @Override
        protected PersonResult doInBackground(User... params) {
            return ETFactory.Instance().CreateUser().GetPersonInfo(params[0].getUserID());
        }

        @Override
        protected void onPostExecute(PersonResult result) {
            super.onPostExecute(result);
            // The dialog is closed before the result is checked, so it also disappears on failure.
            dialog.cancel();

            if (result == null) {
                Toast.ToastMessage(User2DCodeActivity.this, getResources().getString(R.string.str_error));
            } else {
                // An empty nickname shows the "未知" placeholder, while an empty code URL leaves the
                // current image unchanged.
                if (StringUtils.isNotEmpty(result.getNickname())) {
                    tv_name.setText(result.getNickname());
                } else {
                    tv_name.setText("未知");
                }

                if (StringUtils.isNotEmpty(result.getUsercodeing())) {
                    img_2dcode.setImageUrl(result.getUsercodeing());
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is tied to this task before it is shown, so it is on screen for the whole
            // background call.
            dialog.setAsyncTask(this, true);
            dialog.show();
        }
    }

    /**
     * 返回功能
     */
    private void DoBack() {

        finishActivity();
    }

    /**
     * Only the back button is routed here; other ids fall through and are ignored.
     */
    public void onClick(View v) {

        switch (v.getId()) {

        case R.id.layout_btn_back:
            DoBack();
            break;
        }
    }

}
