/*
 * Shows one game's details: name, text, version and logo come from the intent extras sent by the
 * game list screen, and GameDetailTask loads the screenshots for the banner. A single button acts
 * as open, download or cancel, depending on its label. Downloads go through the application's
 * managers map keyed by game URL, which this screen shares with UserGameActivity. onResume resets
 * the label from the installed check each time the screen returns.
 */
package com.allevan.activity.usercenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareTo;

import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.controls.viewflow.CircleFlowIndicator;
import com.allevan.controls.viewflow.GameInfoImageAdapter;
import com.allevan.controls.viewflow.ViewFlow;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.GameInfo;
import com.allevan.entity.user.GameInfoImage;
import com.allevan.entity.user.GameInfoLsitModel;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.CommonUtil;
import com.allevan.utils.ImageUtils;
import com.allevan.utils.MyApplication;
import com.allevan.utils.ScreenUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UpdateManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenleren.activity.R;

import java.util.HashMap;
import java.util.List;

public class UserGameDetailActivity extends RightMenuBaseActivity implements
		View.OnClickListener {
	MyApplication application;
	Button btn_controls;
	NetImageView img_title;
	TextView tv_remark;

	TextView tv_name;

	TextView tv_ver;
	ImageButton btn_share;
	Button layout_btn_back;
	public ViewFlow viewFlow;
	String url;
	private UpdateManager updateManager;
	private HashMap<String, UpdateManager> managers;// 正在下载的游戏
	private GameInfoLsitModel gameInfoLsitModel;
	MyProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_game_detail_layout);
		ImageLoader.getInstance().clearMemoryCache();
		InitView();
		InitControlsAndBind();
		String id = getIntent().getStringExtra("id");
		url = getIntent().getStringExtra("url");
		// The id comes from the list screen's extra and is sent with a second argument of "1".
		new GameDetailTask().execute(id, "1");
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		application.setUserGameDetailActivity(this);
		managers = application.getManagers();
		layout_btn_back = (Button) findViewById(R.id.layout_btn_back);
		btn_share = (ImageButton) findViewById(R.id.btn_share);
		btn_controls = (Button) findViewById(R.id.btn_controls);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		tv_ver = (TextView) findViewById(R.id.tv_ver);
		img_title = (NetImageView) findViewById(R.id.img_title);
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		dialog.setBack2Close(true);
		tv_name.setText(getIntent().getStringExtra("name"));
		tv_remark.setText(getIntent().getStringExtra("content"));
		tv_ver.setText(getIntent().getStringExtra("version"));
		img_title.setImageUrl(getIntent().getStringExtra("logo"));
		layout_btn_back.setOnClickListener(this);
		btn_controls.setOnClickListener(this);
		btn_share.setOnClickListener(this);

		updateManager = managers.get(url);
		if (updateManager == null) {
			updateManager = new UpdateManager(getApplicationContext(),
					getApplication());
		}
		managers.put(url, updateManager);
	}

	/**
	 * Ignores progress for any URL other than the one this screen shows.
	 */
	public void setProgress(String key, String progress) {
		if (url.equals(key)) {
			btn_controls.setText(progress);
		}
	}

	private void setBanner(List<GameInfoImage> data) {
		GameInfoImageAdapter imageAdapter = new GameInfoImageAdapter(
				UserGameDetailActivity.this);
		imageAdapter.AddMoreData(data);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int px = ScreenUtils.dip2px(this, 20f);
		// The height is two thirds of the screen width minus 20 dp, e.g. width 720 with 20 dp = 40
		// px gives (720 - 40) * 2 / 3 = 453 px after integer division.
		layoutParams.height = (EtuiConfig.ScreenWidth - px) * 2 / 3;
		viewFlow.setLayoutParams(layoutParams);
		viewFlow.setAdapter(imageAdapter);
		viewFlow.setmSideBuffer(data.size());
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		indic.setVisibility(View.VISIBLE);
		// Unlike the list banner, no auto-flow timer is started, so screenshots change only by
		// swiping.
		if (data.size() > 1) {
			viewFlow.setFlowIndicator(indic);
			viewFlow.setSelection(0);
		} else {
			indic.setVisibility(View.GONE);
		}
	}

	private void DoBack() {
		finishActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.btn_share:
			String productImg = getIntent().getStringExtra("logo");
			// The logo extra serves both as the local image lookup key and as a path appended to
			// the application's root URL; the share URL extra fills both of the last two
			// arguments.
			ShareTo.showOnekeyshare(this, null, false, getIntent()
					.getStringExtra("name"), ImageUtils.getLocalImagePath(
					this, productImg), application.getRootUrl() + productImg, getIntent()
					.getStringExtra("shareurl"), getIntent().getStringExtra(
					"shareurl"));
			break;
		case R.id.btn_controls:
			// Branches on the current label: "打开" launches the app by its sign extra, "下载" starts
			// a download, and any label containing "%" cancels it.
			if (btn_controls.getText().equals("打开")) {
				CommonUtil.startAppByPackageName(getApplicationContext(),
						getIntent().getStringExtra("sign"));
			} else {
				// 下载
				if (btn_controls.getText().equals("下载")) {
					Toast.makeText(getApplicationContext(), "游戏开始下载",
							Toast.LENGTH_SHORT).show();
					updateManager = managers.get(url);
					// An existing manager for this URL means no new download is started, yet the
					// label is still set to "0%".
					if (updateManager == null) {
						updateManager = new UpdateManager(
								getApplicationContext(), getApplication());
						managers.put(url, updateManager);
						updateManager.downloadGame("game", url, getIntent()
								.getStringExtra("name"));
					}
					btn_controls.setText("0%");
				} else if (btn_controls.getText().toString().indexOf("%") != -1) {
					updateManager = managers.get(url);
					if (updateManager != null) {
						// Only the shared managers entry is removed here; the progress text the
						// list screen stored is not cleared.
						updateManager.cancelUpdate = true;
						managers.remove(url);
						btn_controls.setText("下载");
					}
				}
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// Re-checks installation on every resume, so a game installed while away shows "打开" on
		// return.
		if (AppUtil.checkAPP(getApplicationContext(),
				getIntent().getStringExtra("sign"))) {
			btn_controls.setText("打开");
		} else {
			btn_controls.setText("下载");
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Clears the application's reference to this screen before it is destroyed.
		application.setUserGameDetailActivity(null);
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	/** 游戏详情 */
	class GameDetailTask extends AsyncTask<String, Integer, GameInfo> {

		@Override
		protected GameInfo doInBackground(String... params) {
			return ETFactory.Instance().CreateGame()
					.GetGame(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(GameInfo result) {
			dialog.cancel();
			dialog.setBack2Close(false);
			if (result != null) {
				// Uses only the first model in the returned list as this game's detail.
				gameInfoLsitModel = result.getListmodel().get(0);
				setBanner(gameInfoLsitModel.getGameimg());
			} else {
				System.out.println("暂时没有数据");
				Toast.ToastMessage(
						UserGameDetailActivity.this,
						UserGameDetailActivity.this.getResources().getString(
								R.string.str_error));
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// The task is registered with the dialog before the dialog is shown.
			dialog.setAsyncTask(this, true);
			dialog.show();
			super.onPreExecute();
		}

	}

}
