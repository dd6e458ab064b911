/*
 * Shows a "我的消息" screen that has only a title and a back button. Unlike the other user-center
 * screens it extends plain Activity. It registers itself with the application in onCreate and is
 * closed through the application's finishActivity instead of its own.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

public class UserEmailActivity extends Activity implements View.OnClickListener {

    private MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_msglist_layout);

        System.gc();

        application = (MyApplication) getApplication();
        // Registration happens before the views are bound, so the application can track this
        // screen from the start.
        application.addActivity(this);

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

        TextView layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
        layout_tv_title.setText("我的消息");

        findViewById(R.id.layout_btn_back).setOnClickListener(this);
    }

    public void onClick(View v) {

        switch (v.getId()) {

        case R.id.layout_btn_back:

            // Passing this activity lets the application finish it along with its own tracking.
            application.finishActivity(this);
            break;
        }
    }

}
