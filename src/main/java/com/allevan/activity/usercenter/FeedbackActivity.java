/*
 * Shows the user's message thread and lets the user post a reply to it. Binding resets paging and,
 * when a stored user exists, runs NewsTask for page 0 with page size 10; otherwise it opens login.
 * NewsTask keeps the first message's id in MessageID, and only its first result builds the list,
 * from the group whose username matches the user, reversed; later pages only update the counters.
 * Sending runs AddFeedBackTask with MessageID and the typed text, then resets paging and reloads.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.adapter.usercenter.FeedBackAdapter;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.user.MessageInfo;
import com.allevan.entity.user.MessageResult;
import com.allevan.entity.user.Messages;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//设置留言反馈页面
public class FeedbackActivity extends Activity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	ListView lv;
	EditText et;
	Button btnSubmit;
	ImageButton btnBack;
	User user;
	List<MessageInfo> list = new ArrayList<MessageInfo>();	//列表内容容器
	PullToRefreshView refreshView;
	/**
	 * Zero-based page number; InitVariable and a successful send put it back to 0.
	 */
	int page = 0;								//初始化页数
	int preLoadSize = 0;						//上一次加载的集合大小
	int nowLoadSize = 0;						//当前总共加载到的个数
	boolean firstAsynFlag = true;				//是否第一次异步记载数据
	/**
	 * Id of the first message in the latest non-empty result, sent as the target of each reply; it
	 * stays 0 until such a result arrives.
	 */
	int MessageID ;
	/**
	 * Page size sent to the server and the threshold DoLoad uses.
	 */
	int size = 10;
	private void InitVariable(){
		page = 0;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_feedback_layout);
		System.gc();
		InitControlsAndBind();		
	}
	private void InitControlsAndBind(){
		TextView titletv = (TextView) findViewById(R.id.layout_tv_title);
		titletv.setText("留言反馈");
		lv = (ListView) findViewById(R.id.list);
		et = (EditText) findViewById(R.id.user_content);
		btnSubmit = (Button) findViewById(R.id.layout_btn_send);
		btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		btnSubmit.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		InitVariable();
		// The user is checked after binding, so the back button works even without a login.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, FeedbackActivity.this);
    	if(user==null){
    		IntentUtil.ShowLogin(FeedbackActivity.this);
    	}
    	else{
    		//初次执行更新任务
			NewsTask task = new NewsTask();
			task.execute(new User[]{user});
    	}
	}
	
	class NewsTask extends AsyncTask<User, Integer, MessageResult>{
		@Override
		protected MessageResult doInBackground(User... info) {
			// Requests the page with the stored name and password.
			return ETFactory.Instance().CreateUser().GetMessageList(info[0].getUserName(), info[0].getUserPwd(), page, size);
		}

		@Override
		protected void onPostExecute(MessageResult result) {
			super.onPostExecute(result);
			if(null==result){
				// A failed page is stepped back so the next pull asks for it again.
				if(page>0){
					page--;
				}
				Toast.ToastMessage(FeedbackActivity.this, getResources().getString(R.string.str_error));
				return;
			}
			else if(!result.getRet().equals("-1")&&result.getMsglist().size()!=0&&null!=result.getMsglist().get(0).getMsglist()&&result.getMsglist().get(0).getMsglist().size()!=0){
				MessageID = Integer.parseInt(result.getMsglist().get(0).getMsglist().get(0).getMsgid());
				    //判断是否是第一次加载数据
					if(firstAsynFlag){
						// listInit runs for every group whose username matches, so with several
						// matches the last one's adapter stays on screen.
						for(Messages mes:result.getMsglist()){
							if(mes.getUsername().equals(user.getUserName())){
								list = mes.getMsglist();
								// Reverses the list in place before it is shown.
								Collections.reverse(list);//反转数据序列
								//listview的初始化
								listInit(list);
							}
						}													
						firstAsynFlag = false;		
					}
					System.out.println("数据加载完成!");
					// The page size is taken from the first group, even when a different group was
					// displayed.
					preLoadSize = result.getMsglist().get(0).getMsglist().size();		
					nowLoadSize = nowLoadSize + preLoadSize;
				
			}else{
				// An empty page ends paging.
				preLoadSize = 0;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		
	}
	
	  public void listInit(List<MessageInfo> list)
    {
    	// Builds a new adapter on each call and removes the row dividers.
    	FeedBackAdapter adapter=new FeedBackAdapter(this, list);
        lv.setAdapter(adapter);
        lv.setDivider(null);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.layout_btn_back:{
				finish();
				break;
			} 
			case R.id.layout_btn_send: {
				if(user==null){
					// Re-reads the stored user in case a login finished after creation.
					user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, FeedbackActivity.this);
				}
				if(user==null){
					IntentUtil.ShowLogin(FeedbackActivity.this);
					break;
				}
				AddFeedBackTask task= new AddFeedBackTask();
				task.execute();
				break;
			}
		}
	}
	class AddFeedBackTask extends AsyncTask<Void, Integer, UserResult>{
		@Override
		protected UserResult doInBackground(Void... info) {
			return ETFactory.Instance().CreateUser().AddReMessage(user.getUserName(), user.getUserPwd(), MessageID, et.getText().toString());
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			// On a null result the typed text is kept and only the error toast shows.
			if(null==result){
				Toast.ToastMessage(FeedbackActivity.this, getResources().getString(R.string.str_error));
				return;
			}
			else{
				// On success paging restarts at 0 with firstAsynFlag true, so the next result
				// rebuilds the list; then the input is cleared.
				InitVariable();
              //重新执行更新任务
    			NewsTask task = new NewsTask();
    			task.execute(new User[]{user});
				et.setText("");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		
	}
	 private void DoLoad(){
	    	//只有有网络才接着往下执行
	    	if(AppUtil.CheckNetworkState(FeedbackActivity.this)){
	    		// E.g. a full page of 10 requests the next page, while 4 rows or an empty page
	    		// (preLoadSize 0) shows the all-loaded toast.
	    		if(preLoadSize>=size){
	    			//控制页数+1
	        		page = page + 1;
	        		//执行更新任务
	    			NewsTask task = new NewsTask();
	    			task.execute(new User[]{user});
	    		}
	    		else{
	        		Toast.makeText(FeedbackActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
	    		}
	    	}
	    }
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	refreshView.onFooterRefreshComplete();
            	DoLoad();
            }
        }, 500L);	
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	refreshView.onHeaderRefreshComplete();
            	// Pulling down reloads the list from page 0, as after sending.
            	InitVariable();
            	// Without a user, only the animation ends and nothing is requested.
            	if (user != null)
            		new NewsTask().execute(new User[]{user});
            }
        }, 500L);	
	}
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
