/*
 * Base activity for paged lists loaded by AsyncTasks, where T is the list item type and H is the
 * task result type. A subclass sets adapter and calls initPullRefreshView with a first task and an
 * ITaskListener. Pulling down resets paging and runs a fresh task from the listener; pulling up
 * increments page and runs one only while the last page was full. Results passed to addData are
 * appended, the adapter is attached once, and the blank view is shown or hidden. The back and
 * search buttons go through shared click handling.
 */
package com.allevan.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.utils.AppUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.zq.adapter.helper.QuickAdapter;
import com.zenleren.activity.R;

import java.util.Collections;
import java.util.List;

public class BaseActivity<T,H> extends Activity {

    public MyApplication application;
    protected MyProgressDialog dialog;
    protected PullToRefreshView pullToRefreshView;

    protected View blankView;

    //数据分页参数
    protected int page=1;//数据当前页
    /**
     * Replaced only by a positive pageSize given to initPullRefreshView.
     */
    protected int pageSize=10;//每页的条数
    /**
     * Size of the last added page; pulling up loads more only while this reaches pageSize.
     */
    protected int preLoadSize = 0;//之前加载的数量
    protected int nowLoadSize = 0;//现加载的数量
    protected boolean firstAsynFlag = true;//首次异步加载标示
    protected QuickAdapter<T> adapter = null;

    protected ITaskListener<H> taskListener;//自定义task获得接口

    /**
     * Holds the one running task; starting a new task cancels this one first.
     */
    protected AsyncTask<Void,Void,H> asyncTask=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getApplication();
        // Registers with the application, whose finishActivity closes this screen from the back
        // button and the back key.
        application.addActivity(this);
        dialog = new MyProgressDialog(this, this.getResources().getString(R.string.str_loading));
    }


    //子类实现此类用来获取CustomTask
    public interface ITaskListener<H>{
        /**
         * Must return a new task on each call, since an AsyncTask can execute only once.
         */
        AsyncTask<Void,Void,H> getNewTask();
    }

    /**
     * 功能：按钮的点击事件, 功能：跳转的页面
     */
    private View.OnClickListener clickListener= new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                //1、返回
                case R.id.layout_btn_back:
                    application.finishActivity(BaseActivity.this);
                    break;
                case R.id.layout_btn_search:
                    IntentUtil.ShowActivity(BaseActivity.this, SearchActivity.class); //进入搜索界面
                    break;
            }
        }
    };

    /**
     * Either button may be missing from the layout; only the ones found get the click handler.
     */
    protected void initBackView(){
        View backView=findViewById(R.id.layout_btn_back);
        if(backView!=null){
            backView.setOnClickListener(clickListener);
        }
        View searchView=findViewById(R.id.layout_btn_search);
        if(searchView!=null){
            searchView.setOnClickListener(clickListener);
        }
    }


    /**
     * @param pageSize 分页大小
     * @param blankViewId 无数据时显示的视图
     * @param refreshViewId 刷新控件
     * @param task 首次执行的任务
     * @param taskListener 用于获取刷新时的新任务
     */
    protected void initPullRefreshView(int pageSize,int blankViewId,int refreshViewId,AsyncTask<Void,Void,H> task,ITaskListener<H> taskListener){
         //分页大小
        if(pageSize>0){
            // A zero or negative size keeps the default of 10.
            this.pageSize=pageSize;
        }
        initBlankView(blankViewId,refreshViewId);
        initTaskListener(taskListener);
        // This runs last, so the listener is already stored and paging is reset before the first
        // task starts.
        initAsyncTask(task);

    }

    protected void initBlankView(int blankViewId,int refreshViewId){
        blankView=findViewById(blankViewId);
        // A layout without the refresh view gets no pull-to-refresh listeners.
        if(findViewById(refreshViewId)!=null){
            pullToRefreshView = (PullToRefreshView) findViewById(refreshViewId);
            pullToRefreshView.setOnHeaderRefreshListener(headerRefreshListener);
            pullToRefreshView.setOnFooterRefreshListener(footerRefreshListener);
        }
    }

    protected void initTaskListener(ITaskListener<H> taskListener){
        this.taskListener=taskListener;
    }

    /**
     * 下拉刷新监听
     */
    protected PullToRefreshView.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshView.OnHeaderRefreshListener(){

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            // 下拉刷新
            pullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An offline pull only closes the header spinner; the list and paging stay
                    // unchanged.
                    if (AppUtil.CheckNetworkState(getApplicationContext())) {
                        initVariable();
                        executeCustomTask();
                    }
                    pullToRefreshView.onHeaderRefreshComplete();
                }
            }, 500);
        }
    };



    /**
     * 上拉加载更多监听
     */
     protected PullToRefreshView.OnFooterRefreshListener footerRefreshListener = new PullToRefreshView.OnFooterRefreshListener(){

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // 加载更多
            pullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshView.onFooterRefreshComplete();
                    if (AppUtil.CheckNetworkState(getApplicationContext())) {
                        // With pageSize 10, a last page of 10 items moves page to 2 and loads it;
                        // a page of 4 items shows the end-of-list toast instead.
                        if (preLoadSize >= pageSize) {
                            page++;
                            executeCustomTask();
                        } else {
                            Toast.makeText(getApplicationContext(), "内容已全部加载完成", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, 500);
        }
    };

    /**
     * Cancels any running task, then asks the listener for a new one; with no listener, nothing
     * runs.
     */
    private void executeCustomTask(){
        if(asyncTask!=null){
            asyncTask.cancel(true);
            asyncTask=null;
        }
        if(taskListener!=null){
            asyncTask= taskListener.getNewTask();
            asyncTask.execute();
        }
    }
    /**
     * task must not be null; paging is reset and the adapter cleared before it starts.
     */
    protected void initAsyncTask(AsyncTask<Void,Void,H> task){
        if(asyncTask!=null){
            asyncTask.cancel(true);
            asyncTask=null;
        }
        asyncTask=task;
        initVariable();
        asyncTask.execute();
    }
    /**
     * 捕获返回键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through the application, then is still passed on to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                application.finishActivity(this);
                break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void finishActivity() {
        application.finishActivity(this);
    }

    protected void initVariable() {
        page = 1;
        preLoadSize = 0;
        nowLoadSize = 0;
        firstAsynFlag = true;
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * adapter must be assigned before this runs, because its count is read. A null dataView drops
     * the result and leaves the counters untouched.
     */
    protected void addData(List<T> list, View dataView) {
        if (dataView != null) {
            if (list == null) {
                list = Collections.emptyList();
            }
            // The blank view shows only when the adapter and the new page are both empty. An empty
            // page after earlier pages goes to the else branch and sets preLoadSize to 0, which
            // stops pull-up loading.
            if (adapter.getCount()==0&&(list==null||list.size()==0)&&blankView != null) {
                blankView.setVisibility(View.VISIBLE);
            } else {
                if(blankView != null){
                    blankView.setVisibility(View.GONE);
                }

                adapter.addAll(list);

                if (firstAsynFlag) {
                    // Only list and grid views get the adapter attached, but the first-load flag
                    // is cleared either way.
                    if(dataView instanceof AbsListView){
                        ((AbsListView)dataView).setAdapter(adapter);
                    }
                    firstAsynFlag = false;
                } else {
                    adapter.notifyDataSetChanged();
                }

                System.out.println("数据加载完成!");
                preLoadSize = list.size();//之前加载的数量
                nowLoadSize = nowLoadSize + preLoadSize;

            }
        }

    }


}
