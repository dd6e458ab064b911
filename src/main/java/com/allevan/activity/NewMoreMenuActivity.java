/*
 * Shows a menu screen with two grids and a button panel that slides up on entry and slides down
 * before the screen closes. onCreate builds each grid's rows with addMenuItem, binds them through
 * a SimpleAdapter, and attaches the same click-listener type to both grids. That listener picks a
 * destination by the row's title text. The close button and the Back key both run the slide-down
 * animation set, whose listener finishes the screen when it ends. The shared isCanClick flag keeps
 * either one from restarting the animation while it runs.
 */
package com.allevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.allevan.activity.company.CompanyActivityListActivity;
import com.allevan.activity.company.CompanyJobActivity;
import com.allevan.activity.company.CompanyNewsActivity;
import com.allevan.activity.company.prize.CompanyDrawActivity;
import com.allevan.utils.CommonUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * “更多”菜单
 *
 */
public class NewMoreMenuActivity extends Activity {

    private GridView gridView_top, gridView_bottom;
    private MyApplication application;
    private ImageButton btn_close;
    private RelativeLayout layout_btn;
    /**
     * Slide-down animation; it runs only as the child of animHideSet, which carries the listener
     * that closes the screen.
     */
    private Animation animHide;
    private AnimationSet animHideSet;
    private Animation animShow;
    /**
     * False only while animHideSet is running; its listener clears it at the start and sets it at
     * the end, and both close paths check it before starting the hide animation.
     */
    private boolean isCanClick = true;
    /**
     * Defaults to 1 when the launching intent lacks the extra; it is only passed on unchanged to
     * BrandActivity.
     */
    private int returnLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        initAnim();
        if (getIntent() != null) {
            returnLevel = getIntent().getIntExtra("returnLevel", 1);
        }
        application = (MyApplication) getApplication();
        // Registers with the application object, which the close paths later use through
        // finishActivity.
        application.addActivity(this);
        gridView_top = (GridView) findViewById(R.id.layout_menu_gridview_top);
        gridView_bottom = (GridView) findViewById(R.id.layout_menu_gridview_bottom);
        btn_close = (ImageButton) findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new ClickListener());

        layout_btn = (RelativeLayout) findViewById(R.id.layout_btn);
        // Slides the button panel up into place over 500 ms when the screen opens.
        layout_btn.startAnimation(animShow);

        // 新建List
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        // These titles are also the strings ItemClickListener compares, so renaming an item here
        // means renaming its branch there as well.
        addMenuItem(lstImageItem, R.drawable.icon_cuxiaoyouhui2x, "优惠促销");
        addMenuItem(lstImageItem, R.drawable.icon_choujiang2x, "抽奖");
        addMenuItem(lstImageItem, R.drawable.icon_huodong2x, "活动");
        addMenuItem(lstImageItem, R.drawable.icon_zixun2x, "资讯");
        addMenuItem(lstImageItem, R.drawable.icon_yituipindao_pinpai_2x, "品牌");

        // 新建适配器
        SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.activity_more_menu_item,// XML实现
                new String[]{"ItemImage", "ItemText"}, new int[]{R.id.item_img, R.id.item_title});

        gridView_top.setAdapter(saImageItems);
        gridView_top.setOnItemClickListener(new ItemClickListener());

        // 新建List
        ArrayList<HashMap<String, Object>> bottomLstImageItem = new ArrayList<HashMap<String, Object>>();
        // Bottom-grid titles match the three branches in ItemClickListener that check for an
        // installed package.
        addMenuItem(bottomLstImageItem, R.drawable.icon_jingzhishantou_2, "精致汕头");
        addMenuItem(bottomLstImageItem, R.drawable.icon_jiankang_2x, "健康汕头");
        addMenuItem(bottomLstImageItem, R.drawable.icon_guotong, "食潮");

        // 新建适配器
        SimpleAdapter bittomSaImageItems = new SimpleAdapter(this, bottomLstImageItem, R.layout.activity_more_bottom_menu_item,// XML实现
                new String[]{"ItemImage", "ItemText"}, new int[]{R.id.item_img, R.id.item_title});
        gridView_bottom.setAdapter(bittomSaImageItems);
        gridView_bottom.setOnItemClickListener(new ItemClickListener());
    }

    /**
     * Builds one row map keyed by ItemImage and ItemText, the from-keys given to both
     * SimpleAdapters, so the image id lands in item_img and the title in item_title.
     */
    private void addMenuItem(ArrayList<HashMap<String, Object>> lstImageItem, int imgId, String title) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemImage", imgId);
        map.put("ItemText", title);
        lstImageItem.add(map);
    }


    private void initAnim() {
        // Offsets are fractions of the panel's own height: Y goes from 1 to 0, so the panel starts
        // one full height below its layout position and rises into place.
        animShow = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        animShow.setDuration(500);
        // Reverse of animShow: Y goes from 0 to 1, so the panel moves down by its full height.
        animHide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        animHide.setDuration(500);

        // Wrapping animHide in a set puts the finishing listener on the set; the true argument
        // makes the children share the set's interpolator.
        animHideSet = new AnimationSet(true);
        animHideSet.addAnimation(animHide);

        animHideSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Blocks further hide requests until the end callback runs.
                isCanClick = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isCanClick = true;
                // At the end the panel is hidden, the screen is finished through the application,
                // and danru/danchu replace the default exit transition.
                layout_btn.setVisibility(View.GONE);
                application.finishActivity(NewMoreMenuActivity.this);
                overridePendingTransition(R.anim.danru, R.anim.danchu);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isCanClick) {
                    layout_btn.startAnimation(animHideSet);
                }
                return true;
        }
        // Back is consumed, so it never reaches the default finish and only closes the menu
        // through the animation. Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles only the close button; like Back, it starts the hide animation unless one is already
     * running.
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_close:
                    if (isCanClick) {
                        layout_btn.startAnimation(animHideSet);
                    }
                    break;
            }
        }
    }

    /**
     * Shared by both grids; a row is identified by its title string rather than its position, so
     * one listener serves both lists.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent,// The AdapterView where the click happened
                                View view,// The view within the AdapterView that was clicked
                                int position,// The position of the view in the adapter
                                long id// The row id of the item that was clicked
        ) {
            // getItemAtPosition returns the row map built by addMenuItem, so this cast holds for
            // both adapters.
            String type = (String) ((HashMap<String, Object>) parent.getItemAtPosition(position)).get("ItemText");
            if (type.equals("优惠促销")) {// 优惠
                // Each launch branch passes the target class to application.finishActivity before
                // starting that screen.
                application.finishActivity(PreferentsActivity.class);
                Intent intent = new Intent(NewMoreMenuActivity.this, PreferentsActivity.class);
                intent.putExtra("className", "MoreMenuActivity");
                startActivity(intent);
            }
            if (type.equals("抽奖")) {// 抽奖
                application.finishActivity(CompanyDrawActivity.class);
                IntentUtil.ShowCompanyDraw(NewMoreMenuActivity.this, "0", "");
            }
            if (type.equals("资讯")) {// 资讯
                application.finishActivity(CompanyNewsActivity.class);
                IntentUtil.ShowCompanyNews(NewMoreMenuActivity.this, "0");
            }
            if (type.equals("活动")) {// 活动
                application.finishActivity(CompanyActivityListActivity.class);
                IntentUtil.ShowCompanyActivityList(NewMoreMenuActivity.this, "0", "活动");
            }
            if (type.equals("招聘")) {// 招聘
                application.finishActivity(CompanyJobActivity.class);
                IntentUtil.ShowCompanyJob(NewMoreMenuActivity.this, "0", "招聘");
            }
            if (type.equals("品牌")) {// 品牌
                application.finishActivity(BrandActivity.class);
                Intent intent = new Intent(NewMoreMenuActivity.this, BrandActivity.class);
                intent.putExtra("returnLevel", returnLevel);
                startActivity(intent);
            }
            // If the package is installed, it is launched by package name; otherwise
            // STDownActivity opens with a type string: "2", "3" or "4", depending on the item.
            if (type.equals("精致汕头")) {
                if (CommonUtil.checkApkExist(NewMoreMenuActivity.this, "com.zq.goodshantou")) {
                    CommonUtil.startAppByPackageName(NewMoreMenuActivity.this, "com.zq.goodshantou");
                } else {
                    Intent intent = new Intent(NewMoreMenuActivity.this, STDownActivity.class);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }
            }
            if (type.equals("健康汕头")) {
                if (CommonUtil.checkApkExist(NewMoreMenuActivity.this, "com.zq.swatowhealth")) {
                    CommonUtil.startAppByPackageName(NewMoreMenuActivity.this, "com.zq.swatowhealth");
                } else {
                    Intent intent = new Intent(NewMoreMenuActivity.this, STDownActivity.class);
                    intent.putExtra("type", "3");
                    startActivity(intent);
                }
            }
            if (type.equals("食潮")) {
                if (CommonUtil.checkApkExist(NewMoreMenuActivity.this, "com.zq.gtowoshare")) {
                    CommonUtil.startAppByPackageName(NewMoreMenuActivity.this, "com.zq.gtowoshare");
                } else {
                    Intent intent = new Intent(NewMoreMenuActivity.this, STDownActivity.class);
                    intent.putExtra("type", "4");
                    startActivity(intent);
                }
            }
            // Runs after whichever branch matched, or when none matched, and closes the menu
            // directly without the slide-down animation.
            application.finishActivity(NewMoreMenuActivity.this);
        }
    }
}
