/*
 * Lets the user build a car plate from three parts: a leading province abbreviation picked from
 * one grid, typed middle characters, and an optional trailing character picked from a second grid.
 * On "完成" the plate is checked with the server, and the parts go back to the caller as an activity
 * result. Setup starts two AsyncTasks. DoTask fills the province grid from JSON cached in shared
 * preferences, downloading again when the server's version differs. AreaLastTask fills the
 * trailing grid. The fields areaId, lastAreaId and lastAreaName and the tag of tv_area hold the
 * current choices; grid clicks and task results write them, and CheckTask reads them.
 */
package com.allevan.activity.company.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.allevan.adapter.company.CarAscriptionAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.CarVersionResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.entity.user.car.AreaShort;
import com.allevan.entity.user.car.AreaShortResult;
import com.allevan.entity.user.car.CarConfigInfo;
import com.allevan.enums.CarConfigEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.KeyboardUtils;
import com.allevan.utils.MyApplication;
import com.allevan.utils.PatternUtil;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.List;

/**
 * 填写车牌号码
 * 
 */
public class CarAddNumActivity extends Activity implements View.OnClickListener {
	private MyApplication application;
	private MyProgressDialog dialog;
	private TextView layout_tv_title, tv_area;
	private ImageButton layout_btn_back;
	private Button layout_btn_more;
	private GridView gridview_first_word, gridview_end_word;
	private DoTask firstWordTask;
	private ImageView btn_clear;
	private EditText et_area;
	private CarAscriptionAdapter adapter_first_word, adapter_end_word;
	private User user; // 用户信息实体
	private RelativeLayout layout_first_word, layout_progressBar;
	/**
	 * A positive lastAreaId means a trailing character is chosen and lastAreaName holds its text;
	 * ids "0" and "-1" mean none. The "0" default is replaced at setup by the intent extra.
	 */
	private String areaId, lastAreaId = "0", lastAreaName = ""; // 车牌号上一位的id值
	/**
	 * Each array is {columns, spacing in px} from setGridStyle. Index 0 finds the placeholder
	 * column of the trailing grid, and index 1 sizes the province grid's height.
	 */
	private int[] gridCoulmnsAndSpacingFirst, gridCoulmnsAndSpacingEnd;
	/**
	 * EXTRA_PROVINCE is the launch extra key. The other three are keys of the result bundle, whose
	 * "Province" literal matches EXTRA_PROVINCE.
	 */
	public static final String EXTRA_PROVINCE = "Province";
	public static final String EXTRA_ID = "AreaId";
	public static final String LAST_EXTRA_ID = "LastAreaId";
	public static final String LAST_EXTRA_NAME = "LastAreaName";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_add_num_layout);
		InitControlsAndBind();
	}

	/**
	 * 初始化 控件 绑定事件
	 */
	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		application.addActivity(this);
		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", Context.MODE_PRIVATE, this);
		// actionLaunch sets only firstId, so when started that way oldCarCode and lastAreaId are
		// null; a null lastAreaId makes AreaLastTask preselect "无".
		String oldCarCode = getIntent().getStringExtra("carCode");
		areaId = getIntent().getStringExtra("firstId");
		lastAreaId = getIntent().getStringExtra("lastId");
		Log.i("", "carCode=" + oldCarCode);
		Log.i("", "firstId=" + areaId);
		Log.i("", "lastId=" + lastAreaId);
		dialog = new MyProgressDialog(this, null);
		layout_progressBar = (RelativeLayout) findViewById(R.id.layout_progressBar);
		layout_first_word = (RelativeLayout) findViewById(R.id.layout_first_word);
		gridview_first_word = (GridView) findViewById(R.id.gridview_first_word);
		adapter_first_word = new CarAscriptionAdapter(this, 1);
		// Both grids are styled before the tasks start, because the tasks' onPostExecute reads the
		// returned arrays.
		gridCoulmnsAndSpacingFirst = setGridStyle(gridview_first_word,
				adapter_first_word);
		gridview_end_word = (GridView) findViewById(R.id.gridview_end_word);
		adapter_end_word = new CarAscriptionAdapter(this, 2);
		gridCoulmnsAndSpacingEnd = setGridStyle(gridview_end_word,
				adapter_end_word);

		btn_clear = (ImageView) findViewById(R.id.btn_clear);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_area = (TextView) findViewById(R.id.tv_area);

		et_area = (EditText) findViewById(R.id.et_area);
		layout_btn_more = (Button) findViewById(R.id.layout_btn_more);
		layout_btn_more.setText("完成");
		btn_clear.setOnClickListener(this);
		layout_btn_more.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		layout_first_word.setOnClickListener(this);
		gridview_first_word.setOnItemClickListener(itemClickListener);
		gridview_end_word.setOnItemClickListener(itemClickListener);
		// 设值
		layout_tv_title.setText("填写车牌号码");
		// The tag, not the shown text, is the prefix used when building and returning the plate;
		// "粤" stays the prefix if "完成" is pressed before any province is picked.
		tv_area.setTag("粤");

		if (!TextUtils.isEmpty(oldCarCode)) {
			et_area.setText(oldCarCode);
		}
		getPoint(et_area);
		// The two tasks fill their grids independently; only DoTask shows the progress dialog.
		new AreaLastTask().execute();
		firstWordTask = new DoTask();
		firstWordTask.execute();
	}

	/**
	 * @Description: 设置GridView的分布样式
	 * @return 返回一个存有2个数组 [0] = Coulmns ,[1] = Spacing 的int[]数组
	 */
	private int[] setGridStyle(GridView gridView, CarAscriptionAdapter adapter) {
		int Coulmns = 6;
		int Spacing = getResources().getDimensionPixelSize(
				R.dimen.index_text_height);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Six square cells share the width left after seven gaps, e.g. width 1080 px and spacing
		// 10 px give (1080 - 70) / 6 = 168 px per cell.
		int itemWidthAndHeight = (dm.widthPixels - Spacing * (Coulmns + 1))
				/ Coulmns;
		adapter.setItemWidthAndHeight(itemWidthAndHeight);
		adapter.setNumCloums(Coulmns);// 设置GridView列数
		gridView.setNumColumns(Coulmns);
		gridView.setVerticalSpacing(Spacing);
		gridView.setHorizontalSpacing(Spacing);
		gridView.setPadding(Spacing, Spacing, Spacing, Spacing);
		return new int[] { Coulmns, Spacing };
	}

	/**
	 * Row count is the ceiling of items over columns; e.g. 32 items in 6 columns give 6 rows, so
	 * height = 6 * 168 + 7 * 10 = 1078 px, capped at 40% of EtuiConfig.ScreenHeight so a long list
	 * scrolls inside the grid.
	 */
	private void setGridViewHeight(GridView gridView,
			CarAscriptionAdapter adapter, int spacing) {
		int lineCount;
		if ((adapter.getCount() % adapter.getNumCloums()) == 0)
			lineCount = adapter.getCount() / adapter.getNumCloums();
		else
			lineCount = adapter.getCount() / adapter.getNumCloums() + 1;
		int lineHeight = adapter.getItemWidthAndHeight();
		int spacingHeight = (lineCount + 1) * spacing;
		int viewHeight = lineCount * lineHeight + spacingHeight;
		System.out.println("setGH lineCount = " + lineCount);
		System.out.println("setGH lineHeight = " + lineHeight);
		System.out.println("setGH spacingHeight = " + spacingHeight);
		System.out.println("setGH viewHeight = " + viewHeight);
		System.out
				.println("setGH EtuiConfig.ScreenHeight * 0.4 = "
						+ (EtuiConfig.ScreenHeight * 0.4));
		if (viewHeight > (EtuiConfig.ScreenHeight * 0.4)) {
			gridView.getLayoutParams().height = (int) (EtuiConfig.ScreenHeight * 0.4);
		} else {
			gridView.getLayoutParams().height = viewHeight;
		}
	}

	/**
	 * 让焦点聚焦到此控件上
	 * 
	 * @param editText
	 */
	public void getPoint(final EditText editText) {
		// The Handler binds to the calling thread's looper (the UI thread here), so focus is
		// requested there 900 ms after setup instead of immediately.
		Handler focusHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);
				editText.requestFocus();
				editText.requestFocusFromTouch();
			}
		};
		focusHandler.sendEmptyMessageDelayed(1, 900);
	}

	/**
	 * 按钮监听事件集中处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:// 返回
			application.finishActivity(this);
			break;
		case R.id.tv_area: // 打开省份
			// The keyboard is hidden before showing the province overlay so it does not cover the
			// grid.
			KeyboardUtils.hidentKeyboard(CarAddNumActivity.this, et_area);
			layout_first_word.setVisibility(RelativeLayout.VISIBLE);
			break;
		case R.id.btn_clear: // 清除车牌号
			et_area.setText("");
			break;
		case R.id.layout_first_word: // 取消车牌号省份选择
			layout_first_word.setVisibility(RelativeLayout.GONE);
			break;
		case R.id.layout_btn_more: // 完成
			// The check covers only prefix plus typed text; the trailing character is added later
			// in CheckTask. Only text that passes PatternUtil.CheckNormalWord reaches the server.
			String carNumber = tv_area.getTag().toString()
					+ et_area.getText().toString();
			if (!PatternUtil.CheckNormalWord(carNumber)) {
				Toast.makeText(CarAddNumActivity.this, "请输入正确的车牌号码",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				new CheckTask().execute();
			}
			break;
		}
	}

	/**
	 * context must be an Activity because of the cast; request code 1 comes back to that
	 * activity's onActivityResult.
	 */
	public static void actionLaunch(Context context, String parent, String id) {
		Intent i = new Intent(context, CarAddNumActivity.class);
		i.setAction("com.allevan.activity.company.car.CarAddNumActivity");
		i.putExtra(EXTRA_PROVINCE, parent);
		i.putExtra("firstId", id);
		((Activity) context).startActivityForResult(i, 1);
	}

	/**
	 * 网格选项点击监听事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (parent.getId()) {
			case R.id.gridview_end_word:
				// Column 0 holds the "尾字" label and the empty placeholders inserted by
				// AreaLastTask, so with 6 columns taps at positions 0, 6, 12 … are ignored.
				if (position % gridCoulmnsAndSpacingEnd[0] == 0)
					return;
				// 保存车牌号码 尾位 名称缓存key
				AreaShort as1 = (AreaShort) view.getTag(R.id.ET_OBJ);
				lastAreaId = as1.getId();
				// Picking "无" (id "0") clears lastAreaName, so CheckTask appends nothing.
				if (StringUtils.SafeInt(as1.getId(), 0) > 0)
					lastAreaName = as1.getArea();
				else {
					lastAreaName = "";
				}
				adapter_end_word.setSelectPosition(position);
				adapter_end_word.notifyDataSetChanged();
				break;
			case R.id.gridview_first_word:
				adapter_first_word.setSelectPosition(position);
				adapter_first_word.notifyDataSetChanged();

				AreaShort as = (AreaShort) adapter_first_word.getItem(position);
				String areaName = as.getArea();
				tv_area.setText(areaName);
				// "无" is displayed but the tag becomes empty, so no prefix enters the checked
				// plate or the returned "Province".
				if (areaName.equals("无")) {
					tv_area.setTag("");
				} else {
					tv_area.setTag(areaName);
				}
				areaId = as.getId();
				break;
			}
		}
	};

	class AreaLastTask extends AsyncTask<Void, Integer, AreaShortResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected AreaShortResult doInBackground(Void... params) {
			// The trailing list is fetched on every open, with no version cache unlike DoTask.
			return ETFactory.Instance().CreateCarControl().GetCarArea_Last();
		}

		@Override
		protected void onPostExecute(AreaShortResult result) {
			super.onPostExecute(result);
			// ret must parse to exactly 0; otherwise the trailing grid stays without an adapter.
			if (result == null
					|| (StringUtils.SafeInt(result.getRet(), -1) != 0))
				return;
			List<AreaShort> list = result.getList();
			// Index 0 becomes the "尾字" row label (id "-1") and index 1 the "无" choice (id "0").
			AreaShort shortItem = new AreaShort();
			shortItem.setArea("尾字");
			shortItem.setId("-1");
			list.add(0, shortItem);
			AreaShort noItem = new AreaShort();
			noItem.setArea("无");
			noItem.setId("0");
			list.add(1, noItem);
			// 每行首位插入一个空占位项
			for (int i = 0; i < list.size(); i++) {
				if (i == 0)
					continue;
				if (i % gridCoulmnsAndSpacingEnd[0] == 0) {
					AreaShort emptyItem = new AreaShort();
					emptyItem.setArea("");
					emptyItem.setId("-1");
					list.add(i, emptyItem);
				}
			}
			// When a lastId was passed, its position is preselected and lastAreaName restored;
			// with no match nothing is selected.
			if (!TextUtils.isEmpty(lastAreaId)) {
				for (int i = 0; i < list.size(); i++) {
					AreaShort as = list.get(i);
					if (as.getId().equals(lastAreaId)) {
						lastAreaName = as.getArea();
						adapter_end_word.setSelectPosition(i);
						break;
					}
				}
			} else {
				adapter_end_word.setSelectPosition(1);
			}
			adapter_end_word.AddMoreData(list);
			gridview_end_word.setAdapter(adapter_end_word);
		}
	}

	class DoTask extends AsyncTask<Void, Integer, AreaShortResult> {
		@Override
		protected void onPreExecute() {
			dialog.setBack2Close(true);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected AreaShortResult doInBackground(Void... params) {
			// The cached config is re-downloaded only when a server version was obtained and it
			// differs from the cached one or none is cached. The download is saved to preferences
			// only if it parses with ret other than "-1"; otherwise, or with no server version,
			// the JSON now in caf is parsed and returned.
			CarConfigInfo caf = ConfigHelper.GetCarServices(
					"etcarareakey2014", 0, CarAddNumActivity.this);
			CarVersionResult cversion = ETFactory.Instance().CreateCarControl()
					.GetVersion(CarConfigEnum.AreaShort);
			if (caf == null) {
				caf = new CarConfigInfo();
			}
			if (cversion != null) {
				if ((caf.getVersion() == null)
						|| (!caf.getVersion().equals(StringUtils
								.SafeString(cversion.getVersion())))) {
					String json = ETFactory.Instance().CreateCarControl()
							.GetCarArea();
					caf.setVersion(cversion.getVersion());
					caf.setJson(json);

					AreaShortResult asr = JSON.parseObject(caf.getJson(),
							AreaShortResult.class);
					if (asr != null && !asr.getRet().equals("-1")) {
						ConfigHelper
								.SetSharePReferencesValue(
										"etcarareakey2014",
										ConfigHelper.SetServiceJson(
												caf.getVersion(), caf.getJson()),
										Context.MODE_PRIVATE,
										CarAddNumActivity.this);
						return asr;
					}
				}
			}
			return JSON.parseObject(caf.getJson(), AreaShortResult.class);
		}

		@Override
		protected void onPostExecute(AreaShortResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			layout_progressBar.setVisibility(View.GONE);
			// The list is cleared first so repeated loads do not duplicate cells, and "无" (id "0")
			// is appended as the last cell.
			if (result != null && !result.getRet().equals("-1")) {
				if (adapter_first_word != null
						&& adapter_first_word.getCount() > 0) {
					adapter_first_word.ClearData();
				}

				List<AreaShort> areaShorts = result.getList();
				AreaShort lastAreaShort = new AreaShort();
				lastAreaShort.setArea("无");
				lastAreaShort.setId("0");
				areaShorts.add(lastAreaShort);// 添加一个车牌号省份无的选项

				adapter_first_word.AddMoreData(areaShorts);
				gridview_first_word.setAdapter(adapter_first_word);
				for (int i = 0; i < areaShorts.size(); i++) {
					AreaShort as = areaShorts.get(i);
					// With no areaId, "粤" is selected and its id adopted, matching the default
					// tag. Otherwise the matching id restores text and tag, with id "0" giving an
					// empty tag.
					if (TextUtils.isEmpty(areaId)) {
						if (as.getArea().equals("粤")) {
							areaId = as.getId();
							adapter_first_word.setSelectPosition(i);
							break;
						}
					} else {
						if (as.getId().equals(areaId)) {
							if (!areaId.equals("0")) {
								tv_area.setTag(as.getArea());
							} else {
								tv_area.setTag("");
							}
							tv_area.setText(as.getArea());
							adapter_first_word.setSelectPosition(i);
							break;
						}
					}

				}
				setGridViewHeight(gridview_first_word, adapter_first_word,
						gridCoulmnsAndSpacingFirst[1]);
			} else {
				// On failure the picker overlay is hidden, and the tag set at setup stays the
				// prefix.
				Toast.ToastMessage(CarAddNumActivity.this, "获取地区简称配置失败");
				layout_first_word.setVisibility(RelativeLayout.GONE);
			}
		}
	}

	/**
	 * 验证车牌号是否已经存在
	 * 
	 */
	class CheckTask extends AsyncTask<Void, Integer, UserResult> {
		@Override
		protected UserResult doInBackground(Void... params) {
			// The province goes as areaId rather than text, and the code is the typed text plus
			// the trailing character only when lastAreaId is positive.
			return ETFactory.Instance().CreateCarControl()
					.CheckCarCode(areaId, StringUtils.SafeString(et_area
							.getText())
							+ (StringUtils.SafeInt(lastAreaId, 0) > 0 ? lastAreaName
									: ""));
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.ToastMessage(CarAddNumActivity.this, getResources()
						.getString(R.string.str_error));
			} else {
				// ret "-1" shows the server message and stays on the screen; any other ret returns
				// the choices and finishes.
				if (result.getRet().equals("-1")) {
					Toast.makeText(CarAddNumActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					// 发送对象传值----------------------
					Intent data = new Intent();
					Bundle bundle = new Bundle();
					// 把车牌号传递至上一个页面
					bundle.putString("number",
							StringUtils.SafeString(et_area.getText()));
					// 把省份名称传递至上一个页面
					bundle.putString("Province", StringUtils.SafeString(tv_area
							.getTag().toString()));
					// 把省份ID传递至上一个页面
					bundle.putString(EXTRA_ID, StringUtils.SafeString(areaId));
					// 把最后一位值传递至上一个页面
					bundle.putString(LAST_EXTRA_NAME, lastAreaName);
					// 把最后一位ID传递至上一个页面
					bundle.putString(LAST_EXTRA_ID, lastAreaId);
					data.putExtras(bundle);
					// -------------------------------------

					setResult(RESULT_OK, data);
					application.finishActivity(CarAddNumActivity.this);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open province overlay and only otherwise finishes; the key is
			// consumed either way.
			if (layout_first_word.getVisibility() == View.VISIBLE) {
				layout_first_word.setVisibility(View.GONE);
			} else {
				application.finishActivity(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
