/*
 * Shows an advertising image at launch and then hands over to TabMain. With a network, the image
 * URL cached by an earlier launch is shown while NewTasks fetches the current image list. NewTasks
 * stores the first URL for the next launch and schedules the switch three seconds later. A tap, a
 * leftward fling, no network, a failed or empty fetch, or the very first launch switches at once.
 * gomain guards the switch so it happens only once, however many of these paths fire.
 */
package com.allevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allevan.adapter.MyAdGallery;
import com.allevan.controls.NetImageView;
import com.allevan.entity.AppImg;
import com.allevan.entity.AppImgResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.NetworkStateUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class AdvertActivity extends Activity implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {

    /**
     * The first gomain call clears this flag, so later calls do nothing.
     */
    private boolean flag = true;

    NetImageView imageview;
    private MyAdGallery gallery;// 广告条
    RelativeLayout logo;

    //滑动监听
    GestureDetector mGestureDetector;
    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;

    /**
     * Holds the index of the last fetched image, or -1 when the fetched list is empty.
     */
    public static int index; // 广告图片的最后一个下标

    LinearLayout ovalLayout;

    /**
     * Message 0, sent three seconds after a successful fetch, triggers the switch to TabMain.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    gomain();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        System.gc();


        imageview = (NetImageView) findViewById(R.id.img_add);
        // The detector receives the image view's touch events through onTouch and reports flings
        // back to this activity.
        mGestureDetector = new GestureDetector(this);
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        imageview.setOnClickListener(this);
        imageview.setOnTouchListener(this);
        imageview.setLongClickable(true);


        if (NetworkStateUtils.isConnected(this)) {

            SharedPreferences mySharedPreferences = getSharedPreferences("ImageAdd", Activity.MODE_APPEND);

            // On the first launch the flag is still false, so it is saved as true and the switch
            // happens at once. The code below still runs, but gomain's guard turns the later
            // switch into a no-op.
            if (!mySharedPreferences.getBoolean("flag", false)) {
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putBoolean("flag", true);
                editor.commit();//提交
                gomain();
            }

            // "default" is handed to setImageUrl when no URL has been cached yet.
            imageview.setImageUrl(mySharedPreferences.getString("ImageUrl", "default"));
            System.out.println("配置文件广告:" + mySharedPreferences.getString("ImageUrl", "default"));

            new NewTasks().execute();

        } else {
            gomain();
        }
    }

    /**
     * Opens TabMain through IntentUtil with a slide-left transition; the flag keeps this from
     * running twice.
     */
    private void gomain() {
        if (flag) {
            flag = false;
            IntentUtil.ShowActivityAndFinish(this, TabMain.class);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }


    @Override
    protected void onStop() {
        if (gallery != null) {
            gallery.stopTimer();
        }
        super.onStop();
    }


    @Override
    protected void onRestart() {
        if (gallery != null) {
            gallery.startTimer();
        }
        super.onRestart();
    }

    //广告的点击事件
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_add:
                gomain();
                break;
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {


        // Only horizontal distance is measured. For example, a touch going from x=300 to x=240
        // moves 60 pixels left, which is more than 50, and any nonzero velocity passes the zero
        // minimum, so the switch fires.
        if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {

            // Fling left
            gomain();

        } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            // Fling right: 不做处理
        }
        // Every fling returns false, so the event is left unconsumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }


    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    protected void onDestroy() {

        System.gc();

        super.onDestroy();


    }


    //广告图片异步加载
    class NewTasks extends AsyncTask<Void, Integer, AppImgResult> {


        @Override
        protected AppImgResult doInBackground(Void... params) {

            return ETFactory.Instance().CreateAppEnter().GetAppEnterImg();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(AppImgResult result) {

            super.onPostExecute(result);

            if (result != null && result.getImglist() != null) {
                Log.e("***********查询结果**********：", result.getMsg());
                List<AppImg> AppImglist = result.getImglist();
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < AppImglist.size(); i++) {
                    AppImg appImg = AppImglist.get(i);
                    list.add(appImg.getImg());
                }

                // An empty list gives -1 here and goes straight to TabMain without touching the
                // stored URL.
                index = list.size() - 1;
                if (list.size() == 0) {
                    gomain();
                    return;
                }

                //数据存入配置文件中
                SharedPreferences mySharedPreferences = getSharedPreferences("ImageAdd", Activity.MODE_APPEND);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                // Only the first image is kept; it is the one onCreate shows on the next launch.
                editor.putString("ImageUrl", list.get(0));
                editor.commit();//提交


                // Leaves the advert on screen for three seconds before the handler switches to
                // TabMain.
                mHandler.sendEmptyMessageDelayed(0, 3000);


            } else {
                gomain();
            }
        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("touch", "touch");
        // onDown returns false, so the detector does not claim the down event. The clickable view
        // still takes it, which keeps the later move and up events flowing through here for fling
        // detection.
        return mGestureDetector.onTouchEvent(event);
    }


}
