/*
 * Shows the signed-in user's favorited items in a paged pull-to-refresh list and lets the user
 * unfavorite the ticked ones. When no user is stored, a login screen opens and the views are bound
 * only once onActivityResult finds a stored user. NewsTask fetches pages of 10 and appends them to
 * the adapter. A header pull resets paging and reloads, and a footer pull asks for the next page
 * only after a full page. Ticked checkboxes fill maps by item id, which drives the bottom bar;
 * after confirmation, DelTask sends the comma-joined ids and removes those rows on success.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.TabMain;
import com.allevan.adapter.usercenter.ProCollectedAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.entity.user.event.EventFavoriteResult;
import com.allevan.entity.user.event.EventInfo;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//欲购
public class CollectShopActivity extends Activity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,AdapterView.OnItemClickListener,PullToRefreshView.OnFooterRefreshListener {
	ListView ListView;
	ProCollectedAdapter adapter;
	CheckBox checkBox;
	MyProgressDialog dialog;
	ImageButton btndel;
	Button layout_btn_look;
	RelativeLayout layout_empty;
	TextView layout_tv_notdata;
	int typeId = 0;
	String searchWord;
	User user;//用户
	/**
	 * Ticked items keyed by id; re-ticking the same id just overwrites its entry, and a non-empty
	 * map is what shows the bottom bar.
	 */
	Map<String,EventInfo> maps = new HashMap<String,EventInfo>();
	PullToRefreshView refreshView;
	/**
	 * One-based page number sent to the server; InitVariable puts it back to 1.
	 */
	int page = 1;								//初始化页数
	/**
	 * Size of the last non-empty page received; DoLoad compares it with the page size of 10 to
	 * decide whether more pages exist.
	 */
	int preLoadSize = 0;						//上一次加载的集合大小
	int nowLoadSize = 0;						//当前总共加载到的个数
	boolean firstAsynFlag = true;				//是否第一次异步记载数据
	/**
	 * Bottom bar holding the delete button, visible only while something is ticked.
	 */
	RelativeLayout layout;
	List<EventInfo> list;
	private MyApplication myApplication;
	private TabMain tabMain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_collect_my_layout);
		InitControlsAndBind();
	}
	
	/**
	 * Resets paging and empties the adapter so the next NewsTask starts from page 1; firstAsynFlag
	 * set back to true makes that result attach the adapter again.
	 */
	private void InitVariable(){
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if(adapter!=null&&adapter.getCount()>0){
			adapter.ClearData();
		}
	}
	
	/**
	 * Without a stored user this only starts login and binds nothing, so views, adapter and
	 * myApplication stay null until the login result calls this again.
	 */
	public void InitControlsAndBind(){
		
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, CollectShopActivity.this);
    	if(user==null){
    		Intent intent = new Intent(CollectShopActivity.this,LoginWoShareActivity.class);
    		startActivityForResult(intent,EtuiConfig.ET_LOGIN_REQUEST_CODE);
    	}
    	else{
		myApplication = (MyApplication) getApplication();
		myApplication.addActivity(this);
		tabMain = myApplication.getTabMain();
		 // Integer.parseInt throws NumberFormatException when the extra is absent or not numeric.
		 typeId = Integer.parseInt(getIntent().getStringExtra("ETproducttype2014"));
		 searchWord = getIntent().getStringExtra("ETproductid2014");
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_btn_look = (Button) findViewById(R.id.layout_btn_look);
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		dialog = new MyProgressDialog(CollectShopActivity.this,getResources().getString(R.string.str_loading));
		
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		ListView = (ListView) findViewById(R.id.layout_listview);
		checkBox = (CheckBox) findViewById(R.id.item_chk);
	    adapter = new ProCollectedAdapter(CollectShopActivity.this);
		layout =(RelativeLayout) findViewById(R.id.layout_bottom);
		layout.setVisibility(View.GONE);
		btndel = (ImageButton) findViewById(R.id.layout_btn_ivbuy);
		btndel.setOnClickListener(this);
		layout_btn_look.setOnClickListener(this);
		// Reset runs before the first task so it requests page 1 into an empty adapter.
		InitVariable();
		layout_tv_notdata.setText("您还没有收藏商品，赶快行动吧！");
		//初次执行更新任务
		NewsTask task = new NewsTask();
		task.execute(new User[]{user});
    	}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			myApplication.finishActivity(this);
			break;
		case R.id.item_layout:
			final RelativeLayout relativeLayout = (RelativeLayout) v;
			// Remembers the opened item so focushandler can remove it if the detail screen reports
			// it was unfavorited.
			freshData = (EventInfo) relativeLayout.getTag(R.id.ET_OBJ);
			String id = v.getTag(R.id.ET_PRODUCT_ID).toString();
			v.getTag(R.id.ET_COMPANY_ID).toString();
			// SafeInt falls back to 0 when the tagged id is not a number.
			IntentUtil.ShowProductDetail(CollectShopActivity.this, StringUtils.SafeInt(id, 0), false,"CollectShopActivity");
			break;
		case R.id.item_chk:
			final CheckBox chk = (CheckBox) v;
			EventInfo data = (EventInfo) chk.getTag(R.id.ET_OBJ);
			if(null!=data){
				if(chk.isChecked()){
					maps.put(data.getId(), data);
				}
				else{
					maps.remove(data.getId());
				}
				// The bar follows the map size, e.g. unticking the last item takes the size to 0
				// and hides it.
				if(maps.size()==0){
					layout.setVisibility(View.GONE);	
				}
				else{
					layout.setVisibility(View.VISIBLE);
				}
				int row = (Integer) chk.getTag(R.id.ET_ROW_ID);
				// Mirrors the checked state into the adapter's isSelected, keyed by the row index
				// tagged on the checkbox.
				adapter.isSelected.put(row, chk.isChecked());
			}
			break;
		case R.id.layout_btn_look:
			myApplication.finishOtherActivity();
			tabMain.rbtnIndex.setChecked(true);
			myApplication.finishActivity(this);
			break;
		case R.id.layout_btn_ivbuy:
			// With nothing ticked, only a toast is shown.
			if(maps.size()==0){
		    	Toast.makeText(CollectShopActivity.this, "请选中一件商品", Toast.LENGTH_SHORT).show();
		    	return;
		    }
		    final boolean netFlag = AppUtil.CheckNetworkState(CollectShopActivity.this);
		    // Without a network connection, no dialog opens and nothing is sent.
		    if(netFlag){
		    	final MyAlertDialog dialog = new MyAlertDialog(CollectShopActivity.this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				// Wording depends on the count: more than one ticked item gets the plural
				// question.
				if(maps.size()>1){
					dialog.setMessage(String.format("您确定要取消收藏这些商品？"," "));
				}else{
					dialog.setMessage(String.format("您确定要取消收藏这个商品？"," "));
				}
				// The positive button carries the cancel label and only dismisses; the confirm
				// label sits on the negative button, which starts the delete.
				dialog.setPositiveButton("取消", new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("确定", new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						DelTask task = new DelTask();
						// GetIDs runs when the button is pressed, so it sends the selection as it
						// stands at that moment.
						task.execute(new String[]{GetIDs()});						
						dialog.dismiss();
					}
				});
		    }
			break;
		}
	}
	/**
	 * Joins the selected ids with commas and drops the trailing one, e.g. keys 3 and 7 give "3,7"
	 * and an empty map gives an empty string; order follows HashMap iteration, not tick order.
	 */
	private String GetIDs(){
		StringBuffer sb = new StringBuffer();
		Iterator<String> iterator = maps.keySet().iterator();
		while(iterator.hasNext()){
			sb.append(iterator.next()).append(",");
		}
		return sb.length()>0?sb.toString().substring(0, sb.length()-1):sb.toString();
	}
	
	/**
	 * Removes every selected item from the adapter, whether or not its row is on screen. The
	 * empty view shows once no rows remain.
	 */
	private void DelProduct(){
		for(EventInfo data : maps.values()){
			if(null!=data){
				// ClearCheckBox runs once for every selected item, before that item's removal.
				adapter.ClearCheckBox();
				adapter.RemoveData(data);
			}
		}
		if(ListView.getCount()<=0) layout_empty.setVisibility(View.VISIBLE);
	}
	
	private void DoLoad(){
    	//只有有网络才接着往下执行
    	if(AppUtil.CheckNetworkState(CollectShopActivity.this)){
    		// Only a full page suggests more data, e.g. 10 rows last time requests page 2, while 7
    		// rows shows the all-loaded toast.
    		if(preLoadSize>=10){
    			//控制页数+1
        		page = page + 1;
        		//执行更新任务
    			NewsTask task = new NewsTask();
    			task.execute(new User[]{user});
    		}
    		else{
        		Toast.makeText(CollectShopActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
    		}
    	}
    }
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits 500 ms, ends the footer animation, then tries the next page.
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
            	InitVariable();
            	//重新执行更新任务
    			NewsTask task = new NewsTask();
    			task.execute(new User[]{user});
            	// The selection is dropped because the list is being rebuilt from page 1.
            	maps.clear();
            	layout.setVisibility(View.GONE);
            }
        }, 500L);	
	}
	
	class NewsTask extends AsyncTask<User, Integer, EventFavoriteResult>{

		@Override
		protected EventFavoriteResult doInBackground(User... params) {
			// Fetches one page of 10 for the user, passing the fixed value 1, the search word and
			// type from the intent, and the current page.
			return ETFactory.Instance().CreateUser().EventFavorite(params[0].getUserID(),1, searchWord, typeId, page, 10);
		}		
		
		@Override
		protected void onPostExecute(EventFavoriteResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// Only a non-null, non-empty page is appended to the adapter.
			if(null!=result&&null!=result.getList()&&result.getList().size()!=0){
				layout_empty.setVisibility(View.GONE);
				adapter.AddMoreData(result.getList());
				list = result.getList();
				// The first result attaches the adapter and item listener; later pages only notify
				// the adapter of the added rows.
				if(firstAsynFlag){
					ListView.setAdapter(adapter);
					ListView.setOnItemClickListener(CollectShopActivity.this);
					firstAsynFlag = false;
				}else{
				    adapter.notifyDataSetChanged();
				} 
				System.out.println("数据加载完成!");
				// preLoadSize records this page for DoLoad, and nowLoadSize keeps the running
				// total that decides whether the empty view may show.
				preLoadSize = result.getList().size();		
				nowLoadSize = nowLoadSize + preLoadSize;
			}else{
				// A failed load steps page back so the next pull retries it; an empty page ends
				// paging.
				if(result==null&&page>1){
					page--;
				}else{
					preLoadSize = 0;
				}
				// The empty view appears only when nothing at all has been loaded, not when a
				// later page comes back empty.
				if(nowLoadSize==0){
					//列表数据为空
					layout_empty.setVisibility(View.VISIBLE);
				}
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMsg(getResources().getString(R.string.str_loading));
			dialog.show();
		}
	}

	
	class DelTask  extends AsyncTask<String, Integer, UserResult>{

		@Override
		protected UserResult doInBackground(String... str) {
			// Sends the comma-joined ids with the fixed value "1" to SetFavorite.
			return ETFactory.Instance().CreateUser().SetFavorite(user.getUserID(), "1", str[0]);
		}
		
		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// On a null result the error toast shows and the selection is kept.
			if(null==result){
				Toast.ToastMessage(CollectShopActivity.this, getResources().getString(R.string.str_error));
			}
			else{
				// Ret "0" counts as success; any other value leaves the rows and the selection as
				// they were.
				if(result.getRet().equals("0")){
					DelProduct();
					//把收藏的商品放入全局的集合中
					Map<String,EventInfo> shopMaps = myApplication.getShopMaps();
					// The copy must come before the clear below, or the global map would receive
					// nothing.
					shopMaps.putAll(maps);
					maps.clear();
					layout.setVisibility(View.GONE);
				}
				// The server's message is shown whether or not the delete succeeded.
				Toast.makeText(CollectShopActivity.this, result.getMsg(),Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMsg("正在删除收藏中...");
			dialog.show();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
	
	/**
	 * Last row opened from the list, the one focushandler removes.
	 */
	EventInfo freshData;
	/**
	 * Removes freshData from the adapter, hides the bottom bar and shows the empty view once no
	 * rows remain.
	 */
	Handler focushandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			adapter.ClearCheckBox();
			adapter.RemoveData(freshData);
			layout.setVisibility(View.GONE);
			if(ListView.getCount()<=0)
				layout_empty.setVisibility(View.VISIBLE);
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A login result binds the screen once a user is stored. Otherwise only results carrying
		// the return code and data are handled. A "flag" of "no" removes the
		// opened item, and any other value leaves the list as is.
		if(requestCode==EtuiConfig.ET_LOGIN_REQUEST_CODE&&user==null){
			if(ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, CollectShopActivity.this)!=null){
				InitControlsAndBind();
			}
		}
		else if(resultCode==EtuiConfig.ET_RETURN_CODE&&null!=data){
			String res = data.getStringExtra("flag");
			if(!res.equals("ok")){
				if(res.equals("no")){
					// Posted with zero delay, so the removal runs after this callback has
					// returned.
					focushandler.sendEmptyMessageDelayed(1, 0);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
