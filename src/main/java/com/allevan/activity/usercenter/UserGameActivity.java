/*
 * Shows the game centre: an advert banner loaded by GetAdvertList and a game list loaded by
 * GetGameList, split into installed games with an open button and the rest with a download button.
 * onCreate binds views and starts the advert task. onResume rebuilds the btns map and then either
 * redraws the cached gameList or fetches it, so btns always exists before setList runs. Download
 * state lives in the application's managers map keyed by game URL, and pros keeps the last
 * progress text per URL so rebuilt buttons can show it.
 */
package com.allevan.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allevan.adapter.ScreenAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.controls.viewflow.GameListImageAdapter;
import com.allevan.controls.viewflow.RectFlowIndicator;
import com.allevan.controls.viewflow.ViewFlow;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.adInfo;
import com.allevan.entity.user.GameAdvert;
import com.allevan.entity.user.GameAdvertList;
import com.allevan.entity.user.GameInfo;
import com.allevan.entity.user.GameInfoLsitModel;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.CommonUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.allevan.utils.UpdateManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenleren.activity.R;

import java.util.HashMap;
import java.util.List;

public class UserGameActivity extends RightMenuBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private String TAG = "Game";
	private LinearLayout gallery_point_linear;

	private ScreenAdapter screenAdapter;
	private List<GameInfoLsitModel> gameList;
	MyApplication application;
	private int positon = 0;
	MyProgressDialog dialog;
	GetAdvertList gal;
	GetGameList ggl;
	LayoutInflater inflater;
	/**
	 * Owned by the application, not this activity, so entries survive this screen and are visible
	 * to UserGameDetailActivity too.
	 */
	private HashMap<String, UpdateManager> managers;// 正在下载的游戏
	/**
	 * Keyed by game URL and refilled by setList; setProgress finds the button to update here.
	 */
	private HashMap<String, Button> btns;// 控制游戏进度按钮
	public ViewFlow viewFlow;
	ScrollView layout_scrollview;// 滚动
	/**
	 * Last progress label per game URL, written by setProgress and read by setList to restore the
	 * text on rebuilt buttons.
	 */
	private HashMap<String, String> pros;
	public boolean isPress = false;
	int gallerypisition = 0;
	private Thread timeThread = null;
	public boolean timeFlag = true;

	private LinearLayout layout_installed;// 已安装游戏的layout
	private LinearLayout layout_uninstall;// 未安装游戏的layout
	private TextView tv_installed;
	private TextView tv_uninstall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_game_layout);
		ImageLoader.getInstance().clearMemoryCache();
		inflater = LayoutInflater.from(this);
		InitView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		application = ((MyApplication) getApplication());
		// Registers this instance with the application, which is cleared again in onDestroy.
		application.setUserGameActivity(this);

		// Creates the shared map only once, so a later visit reuses the downloads already in
		// progress.
		if (application.getManagers() == null) {
			application.setManagers(new HashMap<String, UpdateManager>());
		}

		managers = application.getManagers();
		pros = new HashMap<String, String>();
		layout_scrollview = (ScrollView) findViewById(R.id.layout_scrollview);
		TextView layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("游戏中心");
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		dialog.setBack2Close(true);

		layout_installed = (LinearLayout) findViewById(R.id.layout_installed);
		layout_uninstall = (LinearLayout) findViewById(R.id.layout_uninstall);
		tv_installed = (TextView) findViewById(R.id.tv_installed);
		tv_uninstall = (TextView) findViewById(R.id.tv_uninstall);

		gal = new GetAdvertList();
		gal.execute();
	}

	private void setBanner(List<GameAdvert> data) {
		GameListImageAdapter imageAdapter = new GameListImageAdapter(
				UserGameActivity.this);
		imageAdapter.AddMoreData(data);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Banner height is half the screen width, e.g. a 720 px wide screen gives 360 px.
		layoutParams.height = EtuiConfig.ScreenWidth / 2;
		viewFlow.setLayoutParams(layoutParams);
		viewFlow.setAdapter(imageAdapter);
		viewFlow.setmSideBuffer(data.size());
		RectFlowIndicator indic = (RectFlowIndicator) findViewById(R.id.viewflowindic);
		indic.setVisibility(View.VISIBLE);
		// Auto-rotation and the indicator are used only with two or more images; a single image is
		// shown still and the indicator is hidden.
		if (data.size() > 1) {
			viewFlow.setFlowIndicator(indic);
			viewFlow.setTimeSpan(5000);
			viewFlow.setSelection(0);
			viewFlow.startAutoFlowTimer();// 启动自动播放
		} else {
			indic.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds both sections from gameList; each call first empties the containers and hides both
	 * headings, so an empty or null list leaves an empty screen.
	 */
	private void setList() {
		layout_installed.removeAllViews();
		layout_uninstall.removeAllViews();
		tv_installed.setVisibility(View.GONE);
		tv_uninstall.setVisibility(View.GONE);
		if (gameList != null && gameList.size() > 0) {
			// Closes the dialog that onResume shows before it redraws the cached list.
			dialog.cancel();
			for (GameInfoLsitModel gameInfoLsitModel : gameList) {
				System.out.println(gameInfoLsitModel.getId());
				LinearLayout itemLayout = (LinearLayout) inflater.inflate(
						R.layout.usercenter_game_item, null);
				Button btn_controls = (Button) itemLayout
						.findViewById(R.id.btn_controls);
				TextView tv_name = (TextView) itemLayout.findViewById(R.id.tv_name);
				TextView tv_remark = (TextView) itemLayout
						.findViewById(R.id.tv_remark);
				NetImageView img_title = (NetImageView) itemLayout
						.findViewById(R.id.img_title);
				// 安装好的游戏就显示打开
				if (CommonUtil.checkApkExist(getApplicationContext(),
						gameInfoLsitModel.getSign())) {
					tv_installed.setVisibility(View.VISIBLE);
					img_title.setImageUrl(gameInfoLsitModel.getGamelogo());
					tv_name.setText(gameInfoLsitModel.getName());
					tv_remark.setText(gameInfoLsitModel.getContent());
					btn_controls.setText("打开");
					btn_controls.setOnClickListener(new OpenAppClickListener(
							itemLayout));
					layout_installed.addView(itemLayout);
				} else {
					// 没安装好的游戏就显示下载
					tv_uninstall.setVisibility(View.VISIBLE);
					img_title.setImageUrl(gameInfoLsitModel.getGamelogo());
					tv_name.setText(gameInfoLsitModel.getName());
					tv_remark.setText(gameInfoLsitModel.getContent());
					// Label priority: stored progress text first, then "加载中" if a manager already
					// exists for this URL, otherwise "下载".
					if (pros.containsKey(gameInfoLsitModel.getUrl())) {
						btn_controls.setText(pros.get(gameInfoLsitModel
								.getUrl()));
					} else {
						btn_controls.setText("下载");
						if (managers.containsKey(gameInfoLsitModel.getUrl())) {
							btn_controls.setText("加载中");
						}
					}
					btn_controls
							.setOnClickListener(new DownloadClickListener(
									btn_controls, itemLayout));
					// Only not-installed rows are registered; two games sharing a URL would leave
					// only the later button reachable by setProgress.
					btns.put(gameInfoLsitModel.getUrl(), btn_controls);
					layout_uninstall.addView(itemLayout);
				}
				// Every field the click listeners need is stored on the row as tags, so the
				// listeners do not hold the model object.
				itemLayout.setTag(R.id.ET_GAME_ID, gameInfoLsitModel.getId());
				itemLayout.setTag(R.id.ET_GAME_URL, gameInfoLsitModel.getUrl());
				itemLayout.setTag(R.id.ET_GAME_SHARE_URL,
						gameInfoLsitModel.getShareurl());
				itemLayout.setTag(R.id.ET_GAME_PACKNAME,
						gameInfoLsitModel.getSign());
				itemLayout.setTag(R.id.ET_GAME_NAME, gameInfoLsitModel.getName());
				itemLayout.setTag(R.id.ET_GAME_LOGO,
						gameInfoLsitModel.getGamelogo());
				itemLayout.setTag(R.id.ET_GAME_CONTENT,
						gameInfoLsitModel.getContent());
				itemLayout.setTag(R.id.ET_GAME_VERSION,
						gameInfoLsitModel.getVersion());
				itemLayout.setOnClickListener(new GameDetailClickListener(
						itemLayout));

			}
		}
	}

	private class OpenAppClickListener implements View.OnClickListener {
		private LinearLayout itemLayout;

		public OpenAppClickListener(LinearLayout itemLayout) {
			this.itemLayout = itemLayout;
		}

		@Override
		public void onClick(View v) {
			CommonUtil.startAppByPackageName(getApplicationContext(),
					itemLayout.getTag(R.id.ET_GAME_PACKNAME).toString());
		}

	}

	private class DownloadClickListener implements View.OnClickListener {
		UpdateManager updateManager;
		private Button btn;
		private LinearLayout itemLayout;

		public DownloadClickListener(Button btn, LinearLayout itemLayout) {
			this.btn = btn;
			this.itemLayout = itemLayout;
		}

		@Override
		public void onClick(View v) {
			// 下载
			if (btn.getText().toString().equals("下载")) {
				Toast.makeText(getApplicationContext(), "游戏开始下载",
						Toast.LENGTH_SHORT).show();
				updateManager = managers.get(itemLayout
						.getTag(R.id.ET_GAME_URL).toString());
				// If a manager already exists for the URL, no second download starts and the label
				// stays unchanged.
				if (updateManager == null) {
					updateManager = new UpdateManager(getApplicationContext(),
							getApplication());
					managers.put(itemLayout.getTag(R.id.ET_GAME_URL).toString(),
							updateManager);
					updateManager.downloadGame("game", itemLayout.getTag(R.id.ET_GAME_URL).toString(), itemLayout.getTag(R.id.ET_GAME_NAME).toString());
					btn.setText("0%");
				}
			} else if (btn.getText().toString().endsWith("%")) {
				updateManager = managers.get(itemLayout
						.getTag(R.id.ET_GAME_URL).toString());
				if (updateManager != null) {
					// Cancelling sets the manager's flag and drops both the manager and the stored
					// progress, so the next setList shows "下载" again.
					updateManager.cancelUpdate = true;
					managers.remove(itemLayout.getTag(R.id.ET_GAME_URL)
							.toString());
					pros.remove(itemLayout.getTag(R.id.ET_GAME_URL)
							.toString());
					btn.setText("下载");
				}
			}
		}
	}

	private class GameDetailClickListener implements View.OnClickListener {
		private LinearLayout itemLayout;

		public GameDetailClickListener(LinearLayout itemLayout) {
			this.itemLayout = itemLayout;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),
					UserGameDetailActivity.class);
			intent.putExtra("id", itemLayout.getTag(R.id.ET_GAME_ID).toString());
			intent.putExtra("logo",itemLayout.getTag(R.id.ET_GAME_LOGO).toString());
			intent.putExtra("name", itemLayout.getTag(R.id.ET_GAME_NAME).toString());
			intent.putExtra("sign", itemLayout.getTag(R.id.ET_GAME_PACKNAME).toString());
			intent.putExtra("content", itemLayout.getTag(R.id.ET_GAME_CONTENT).toString());
			intent.putExtra("version", itemLayout.getTag(R.id.ET_GAME_VERSION).toString());
			intent.putExtra("url", itemLayout.getTag(R.id.ET_GAME_URL).toString());
			intent.putExtra("shareurl", itemLayout.getTag(R.id.ET_GAME_SHARE_URL).toString());
			startActivity(intent);
		}
	}
	
	/**
	 * Updates only a button registered in the current btns map; progress for an unknown key is not
	 * stored in pros.
	 */
	public void setProgress(String key, String progress) {
		Button btn = btns.get(key);
		if (btn != null) {
			btn.setText(progress);
			pros.put(key, progress);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		default:
			break;
		}
	}

	private void DoBack() {
		finishActivity();
	}

	@Override
	public void onResume() {
		// The button map is replaced on every resume because setList inflates new buttons each
		// time.
		if (btns != null) {
			btns.clear();
		}
		btns = new HashMap<String, Button>();
		// A list fetched earlier is reused on return to this screen; only the first resume, or one
		// after an empty result, runs GetGameList.
		if (gameList != null && gameList.size() > 0) {
			dialog.show();
			setList();
		} else {
			ggl = new GetGameList();
			ggl.execute("1");
		}

		if (viewFlow != null) {
			viewFlow.startAutoFlowTimer();
		}
		super.onResume();
		timeFlag = false;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Cancelling with interruption means onPostExecute will not run, so the tasks do not touch
		// views after destruction.
		if (gal != null) {
			gal.cancel(true);
		}
		if (ggl != null) {
			ggl.cancel(true);
			dialog.cancel();
		}
		application.setUserGameActivity(null);
		btns.clear();
		pros.clear();
		if (viewFlow != null) {
			viewFlow.stopAutoFlowTimer();
		}
		layout_scrollview.removeAllViews();
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (viewFlow != null) {
			viewFlow.stopAutoFlowTimer();
		}

	}

	// 打开广告连接
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String url = ((adInfo) screenAdapter.getItem(position)).getUrl();
		if (!url.startsWith("http://")) {
			url = "http://" + url;
		}
		IntentUtil.ShowIndexWebView(this, url, "");
	}

	private boolean isExit = false;

	/**
	 * 游戏列表
	 */
	class GetGameList extends AsyncTask<String, Integer, GameInfo> {

		@Override
		protected GameInfo doInBackground(String... params) {
			// The single argument given to execute is passed straight through to GetGameList.
			return ETFactory.Instance().CreateGame().GetGameList(params[0]);
		}

		@Override
		protected void onPostExecute(GameInfo result) {
			dialog.cancel();
			// The dialog is no longer closable with back once the first load has finished.
			dialog.setBack2Close(false);
			if (result != null) {
				// A ret value of "0" is the only case treated as success; any other value shows
				// the server message and leaves gameList unchanged.
				if (result.getRet().equals("0")) {
					gameList = result.getListmodel();
					setList();
				} else {
					Toast.makeText(UserGameActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				System.out.println("暂时没有数据");
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
			dialog.setAsyncTask(this, true);
			super.onPreExecute();
		}

	}

	/** 广告图片 */
	class GetAdvertList extends AsyncTask<String, Integer, GameAdvertList> {

		@Override
		protected GameAdvertList doInBackground(String... params) {
			return ETFactory.Instance().CreateGame().GamesActivity();
		}

		@Override
		protected void onPostExecute(GameAdvertList result) {
			// A null result shows an error toast, while a result with no image list is only
			// logged.
			if (result != null) {
				if (result.getListmodel() != null) {
					setBanner(result.getListmodel());
				} else {
					Log.i(TAG, "没有图片");
				}
			} else {
				Toast.ToastMessage(
						UserGameActivity.this,
						UserGameActivity.this.getResources().getString(
								R.string.str_error));
			}
			super.onPostExecute(result);
		}

	}
}
