/*
 * Shows the logged-in user's profile and lets the user edit it. onCreate sets the layout, wires
 * every row to onClick, and starts LoadTask, which fills the views and the str*, isBind* and
 * third-party holder fields from the server. Nickname, sex, birthday, licence date and avatar
 * edits change those fields and then run UpdateTask, which resubmits all editable fields in one
 * call. Phone, email, Weibo, QQ and real-name binding happen in other activities whose results
 * come back through onActivityResult, keyed on the result code. isPress tracks an open nickname
 * editor, and isBack makes a finished save close the screen.
 */
package com.allevan.activity.usercenter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.CommonDialog;
import com.allevan.dialog.DialogEntity;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.user.BindResult;
import com.allevan.entity.user.PersonResult;
import com.allevan.entity.user.ThredObjInfo;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.FileUtils;
import com.allevan.utils.ImageUtils;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.SpecialSignUtils;
import com.allevan.utils.StringUtils;
import com.allevan.utils.SuperRedDotUtils;
import com.allevan.utils.ThrBindTool;
import com.allevan.utils.Toast;
import com.allevan.widget.time.JudgeDate;
import com.allevan.widget.time.ScreenInfo;
import com.allevan.widget.time.WheelMain;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenleren.activity.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.kobjects.base64.Base64;

/**
 * 个人资料.
 */
public class UserInfoActivity extends RightMenuBaseActivity implements
		View.OnClickListener {

	/**
	 * Request code for the camera capture; its result starts the crop step and compresses the
	 * captured file.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	/**
	 * Target name handed to ImageUtils.compressImage for both the camera and the gallery path.
	 */
	private static final String IMAGE_HEAD_NAME = "headImg.jpg";
	/**
	 * Request code for the gallery pick; its result starts the crop step on the picked URI.
	 */
	private static final int IMAGE_REQUEST_CODE = 3;
	/**
	 * The request code passed to ImageUtils.startPhotoZoom. The crop result comes back under this
	 * code and is handled by getImageToView.
	 */
	private static final int RESULT_REQUEST_CODE = 2;

	/** 编辑昵称. */
	EditText etnicename;
	/** 标题. */
	TextView layout_tv_title;
	/** 左侧按钮. */
	ImageButton btnBack;
	/** 头像图片 . */
	CircleImageView heardimg;
	/** 账号,昵称,昵称desc字段,手机,邮箱,微博,QQ,真实姓名,性别,生日,驾龄,提示绑定手机或绑定邮箱. */
	TextView account, nicename, shownickname, mobile, email, blog, qq, name,
			sex, birth, drivercard, tv_bind_phone_mail;
	/** desc字段之外的所有行. */
	RelativeLayout R_nicename, R_mobile, R_email, R_blog, R_qq, R_address,
			R_birthLayout, R_driver, R_sex, R_name;
	/** 动态时间选择器. */
	WheelMain wheelMain;

	Intent intent;
	/**
	 * Loading dialog shared by LoadTask, UpdateTask and BindCardNameTask; myProgressDialog below
	 * serves only ThrBindUnBlundTask and ThrBindTool.
	 */
	MyProgressDialog dialog;
	MyProgressDialog myProgressDialog;
	FileUtils fileUtils;

	/** 当前用户对象. */
	User user;
	/**
	 * Third-party account holders. LoadTask fills their openid and name, a REQUEST_OK_CODE result
	 * replaces one of them, and ThrBindUnBlundTask reads the name back on success.
	 */
	ThredObjInfo qqthrInfo, sinathrInfo;
	/** 真实姓名, 昵称, 手机号码, 电子邮箱, 微博账号, QQ账号, 生日, 性别, 身份证号, 驾照日期. */
	String strName, strNiceName, strMobile, strEmail, strBlog, strQQ,
			strBirth, strSex, strCard, driverCard;
	/** 第三方昵称,头像 . */
	String nickName, headImg;
	/** 第三方账号编号. */
	String number;
	/** 第三方账户类型标识: 2微博,3QQ. */
	int numType;
	/** 各种标识. */
	boolean isPress = false, isBack = false, isBindNameCard = false,
			isBindWeiBo = false, isBindQQ = false;
	/**
	 * Used both to format nowTime and to parse it back in showTime, so both sides use the same
	 * yyyy-MM-dd pattern.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Captured once when the activity is built, so the date picker always opens on the creation
	 * date, not on the stored birthday or licence date.
	 */
	String nowTime = dateFormat.format(new Date());
	/**
	 * PhotoName must be declared above tempFile. Field initializers run in textual order, so
	 * getPhotoFileName(), called from tempFile's initializer, sets PhotoName after its "" default.
	 * If this line were moved below tempFile, the "" would overwrite the path that getPhotoBase64
	 * reads.
	 */
	private String PhotoName = "";
	/** 拍照保存的临时文件，初始化时同时设置PhotoName. */
	File tempFile = new File(Environment.getExternalStorageDirectory()
			+ "/Android/data/com.zenleren.activity", getPhotoFileName() + ".jpg");
	/** The third bind tool. */
	ThrBindTool thrBindTool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_userinfo_layout);
		// setContentView must run first, because the view lookups in InitView and
		// InitControlsAndBind need the inflated layout.
		InitView();
		InitControlsAndBind();
		// Built after InitControlsAndBind because that method creates myProgressDialog;
		// constructed earlier, the tool would receive null.
		thrBindTool = new ThrBindTool(this, myProgressDialog, "UserInfoActivity");
	}

	@Override
	protected void onDestroy() {
		// Asks for a garbage collection before normal teardown; the avatar flows also call
		// System.gc to release bitmap memory.
		System.gc();
		super.onDestroy();
	}

	private void InitControlsAndBind() {
		qqthrInfo = new ThredObjInfo();
		sinathrInfo = new ThredObjInfo();
		// Loads the stored login user; LoadTask and every later server call read its token and
		// user id, so this must come before the task starts.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		account = (TextView) findViewById(R.id.tv_account);
		nicename = (TextView) findViewById(R.id.tv_nickname);
		mobile = (TextView) findViewById(R.id.tv_mobile);
		email = (TextView) findViewById(R.id.tv_email);
		blog = (TextView) findViewById(R.id.tv_blog);
		qq = (TextView) findViewById(R.id.tv_QQ);
		name = (TextView) findViewById(R.id.tv_name);
		sex = (TextView) findViewById(R.id.tv_sex);
		birth = (TextView) findViewById(R.id.tv_birth);
		heardimg = (CircleImageView) findViewById(R.id.img);
		shownickname = (TextView) findViewById(R.id.tv_show_nickname);
		drivercard = (TextView) findViewById(R.id.tv_driver_card);
		tv_bind_phone_mail = (TextView) findViewById(R.id.tv_bind_phone_mail);

		R_nicename = (RelativeLayout) findViewById(R.id.relative_nickname);
		R_mobile = (RelativeLayout) findViewById(R.id.relative_mobile);
		R_email = (RelativeLayout) findViewById(R.id.relative_email);
		R_blog = (RelativeLayout) findViewById(R.id.relative_blog);
		R_qq = (RelativeLayout) findViewById(R.id.relative_QQ);
		R_address = (RelativeLayout) findViewById(R.id.relative_address);
		R_sex = (RelativeLayout) findViewById(R.id.relative_sex);
		R_birthLayout = (RelativeLayout) findViewById(R.id.relative_birth);
		R_name = (RelativeLayout) findViewById(R.id.relative_name);
		R_driver = (RelativeLayout) findViewById(R.id.relative_drivers);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("个人资料");
		etnicename = (EditText) findViewById(R.id.et_nickname);
		btnBack = (ImageButton) findViewById(R.id.layout_btn_back);

		// The sex row gets a null object tag and a default id tag of "-1", the same value SafeInt
		// falls back to in onClick.
		R_sex.setTag(R.id.ET_OBJ, null);
		R_sex.setTag(R.id.ET_DEFAULT_ID, "-1");
		myProgressDialog = new MyProgressDialog(this, "正在发送请求...");
		dialog = new MyProgressDialog(this,
				getResources().getString(R.string.str_loading));
		// Back-to-close is enabled only for the first load; LoadTask.onPostExecute turns it off
		// again.
		dialog.setBack2Close(true);
		btnBack.setOnClickListener(this);
		R_nicename.setOnClickListener(this);
		R_mobile.setOnClickListener(this);
		R_email.setOnClickListener(this);
		R_blog.setOnClickListener(this);
		R_qq.setOnClickListener(this);
		R_address.setOnClickListener(this);
		R_sex.setOnClickListener(this);
		R_birthLayout.setOnClickListener(this);
		heardimg.setOnClickListener(this);
		R_name.setOnClickListener(this);
		R_driver.setOnClickListener(this);

		// Runs while the rest of this method continues, so the views and listeners are set up
		// before its onPostExecute runs on the UI thread.
		new LoadTask().execute(user);
		etnicename.setOnClickListener(this);
		etnicename.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter commits the nickname edit the same way a second tap on the row does.
				// Returning false lets the key event continue to the EditText.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					isPress = false;
					getInputStr();
				}
				return false;
			}
		});
		// Writes the stored login record back from the current user fields, with the literal 0 and
		// "y" in the two positions that do not come from user.
		String value = ConfigHelper.SetUserJson(user.getToken(),
				user.getUserCode(), user.getUserNickName(),
				user.getUserTrueName(), user.getUserName(), user.getUserPwd(),
				0, user.getUserID(), user.getFlag(), user.getUserType(),
				user.getCarID(), user.getPorwer(), user.getPhone(),
				"y", user.getChckCar(), user.getIgpd());
		ConfigHelper.SetSharePReferencesValue("ETlogin2014", value, 0, this);

		// Records that the profile screen was entered, using the IS_ENTER_USERINFO key.
		SuperRedDotUtils.WriteRedDot(this, null, SuperRedDotUtils.IS_ENTER_USERINFO);
	}

	/***
	 * 功 能: 返回. 参 数: 无.
	 */
	private void DoBack() {
		finishActivity();
	}

	@Override
	public void onClick(View v) {
		// Every branch first commits a pending nickname edit when isPress is set. Leaving the
		// editor through any other row therefore saves the nickname before that row's own action
		// runs.
		switch (v.getId()) {
		case R.id.layout_btn_back:
			// With an edit pending, isBack makes UpdateTask finish the activity after the save.
			// With no edit pending, the activity closes at once.
			isBack = true;
			if (isPress == true) {
				getInputStr();
				isPress = false;
			} else {
				DoBack();
			}
			break;
		case R.id.relative_mobile:
			if (isPress == true) {
				getInputStr();
				isPress = false;
			}
			goNetActivity(0);
			break;
		case R.id.img:
			if (isPress == true) {
				getInputStr();
				isPress = false;
			}
			showDialog();
			break;
		case R.id.relative_name:
			if (isPress == true) {
				getInputStr();
				isPress = false;
			}
			// Once LoadTask or BindCardNameTask has set isBindNameCard, the real-name row only
			// shows a toast and never reopens the entry screen.
			if (isBindNameCard == true) {
				Toast.makeText(this, "真实姓名和身份证号码一经绑定无法修改", Toast.LENGTH_SHORT).show();
			} else {
				Intent intentBindNC = new Intent(this,
						NameCardDialogActivity.class);
				intentBindNC.putExtra("name", user.getUserTrueName());
				// The request code is shared by several launches; onActivityResult tells the
				// replies apart by result code, not by this request code.
				startActivityForResult(intentBindNC, EtuiConfig.ET_REQUEST_CODE.intValue());
			}
			break;
		case R.id.relative_nickname:
			if (isPress == true) {
				getInputStr();
				isPress = false;
			} else {
				// The first tap opens the editor and sets isPress; the next tap on this row
				// commits it through getInputStr.
				showEditView(v);
				isPress = true;
			}
			break;
		case R.id.relative_email:
			if (isPress == true) {
				getInputStr();
				isPress = false;
			}
			goNetActivity(1);
			break;
		case R.id.relative_blog:
			if (isPress == true) {
				getInputStr();
				isPress = false;
			}
			if (isBindWeiBo == false) {
				// numType must be set before launching, because the REQUEST_OK_CODE branch of
				// onActivityResult and ThrBindUnBlundTask use it to pick between Weibo (2) and QQ
				// (3).
				numType = 2;
				Intent intent = new Intent(this, LoginWoShareActivity.class);
				intent.putExtra("ETOPENflag2014", 4);
				startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE.intValue());
			} else {
				// An already bound Weibo account opens the bind screen with the current nickname
				// instead of the login flow.
				goNetActivity(2);
			}
			break;
		case R.id.relative_QQ:
			if (isPress == true) {
				getInputStr();
				isPress = false;
			}
			if (isBindQQ == false) {
				numType = 3;
				Intent intent = new Intent(this, LoginWoShareActivity.class);
				intent.putExtra("ETOPENflag2014", 3);
				startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE.intValue());
			} else {
				goNetActivity(3);
			}
			break;
		case R.id.relative_address:
			if (isPress == true) {
				getInputStr();
				isPress = false;
			}
			IntentUtil.ShowActivity(this, AddressActivity.class);
			break;
		case R.id.relative_drivers:
			if (isPress == true) {
				getInputStr();
				isPress = false;
			}
			showTime(drivercard);
			break;
		case R.id.relative_sex:
			if (isPress == true) {
				getInputStr();
				isPress = false;
			}
			// strSex is converted with -1 as the SafeInt fallback and passed to CommonDialog
			// together with the option list. The chosen entry comes back through
			// UpdateCustomerView.
			int defaultid = StringUtils.SafeInt(strSex, -1);
			Log.i("sex", defaultid + "");
			CommonDialog sexDialog = new CommonDialog(this, R.style.psDialog, 3, defaultid);
			sexDialog.AddData(GetSexList());
			sexDialog.show();
			break;
		case R.id.relative_birth:
			if (isPress == true) {
				getInputStr();
				isPress = false;
			}
			showTime(birth);
			break;
		default:
			break;
		}
	}

	/**
	 * Ids "0" and "1" match the server sex codes that LoadTask reads. When strSex is "2" (not
	 * filled), neither entry is checked.
	 */
	private List<DialogEntity> GetSexList() {
		List<DialogEntity> dialogEntities = new ArrayList<DialogEntity>();
		DialogEntity male = new DialogEntity();
		male.setId("0");
		male.setValue("男");
		if ("0".equals(strSex)) {
			male.setChecked(true);
		}
		dialogEntities.add(male);
		DialogEntity female = new DialogEntity();
		female.setId("1");
		female.setValue("女");
		if ("1".equals(strSex)) {
			female.setChecked(true);
		}
		dialogEntities.add(female);
		return dialogEntities;
	}

	/**
	 * Public entry point that takes a chosen sex entry. It shows the label, stores the entry's id
	 * as strSex, and resaves the whole profile through UpdateTask.
	 */
	public void UpdateCustomerView(DialogEntity data) {
		sex.setText(data.getValue());
		sex.setTextColor(getResources().getColor(R.color.cor6));
		strSex = data.getId();
		new UpdateTask().execute();
	}

	/***
	 * 功 能: 设置修改头像时的提示. 参 数: 无.
	 */
	private void showDialog() {
		// Clears the image loader's memory cache before a new avatar is loaded.
		ImageLoader.getInstance().clearMemoryCache();
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// The format string has no specifiers, so the text passes through unchanged.
		dialog.setMessage(String.format("头像设置", null));
		dialog.setPositiveButton("拍照", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoader.getInstance().clearMemoryCache();
				System.gc();
				dialog.dismiss();
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes its full-size photo into tempFile; the CAMERA_REQUEST_CODE
				// branch then reads it from there.
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(tempFile));

				startActivityForResult(intentFromCapture,
						CAMERA_REQUEST_CODE);
			}
		});
		dialog.setNegativeButton("相册", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoader.getInstance().clearMemoryCache();
				System.gc();
				dialog.dismiss();
				// Picks from external media images. The chosen URI comes back as data.getData()
				// under IMAGE_REQUEST_CODE.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, IMAGE_REQUEST_CODE);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String path;
		Cursor cursor;
		// The first stage handles the avatar image flows by request code and is skipped on cancel.
		// The later resultCode chain handles replies from the binding screens and runs regardless.
		if (resultCode != RESULT_CANCELED) {
			ContentResolver resolver = getContentResolver();
			switch (requestCode) {
			case CAMERA_REQUEST_CODE:
				// Starts cropping of the captured file; the cropped bitmap comes back later under
				// RESULT_REQUEST_CODE.
				ImageUtils.startPhotoZoom(this, Uri.fromFile(tempFile), RESULT_REQUEST_CODE);
				// PhotoName and tempFile share the same timestamp file name. PhotoName uses a
				// fixed /mnt/sdcard prefix, while tempFile uses getExternalStorageDirectory.
				ImageUtils.compressImage(
						ImageUtils.getZoomImage(PhotoName),
						IMAGE_HEAD_NAME);
				break;
			case RESULT_REQUEST_CODE:
				// The crop screen may return without data, in which case the avatar is left
				// unchanged.
				if (data != null) {
					getImageToView(data);
				}
				break;
			case IMAGE_REQUEST_CODE:
				// The crop is started before the path lookup, so it still runs when the lookup
				// below throws; such an exception is only printed.
				ImageUtils.startPhotoZoom(this, data.getData(), RESULT_REQUEST_CODE);
				try {
					Uri originalUri = data.getData();
					MediaStore.Images.Media.getBitmap(resolver, originalUri); // 先得到bitmap图片
					String[] proj = { MediaStore.Images.Media.DATA };
					// Resolves the picked content URI to a file path through the MediaStore DATA
					// column, taken from the first row.
					cursor = managedQuery(originalUri, proj, null, null, null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					path = cursor.getString(column_index);
					Log.i("UserInfoActivity", path);
					ImageUtils.compressImage(
							ImageUtils.getZoomImage(path),
							IMAGE_HEAD_NAME);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
		}
		// The name-card screen returns "info" as "name:card". For example, "A:B" sets strName to
		// "A" and strCard to "B", and a value with no colon updates only strName.
		if (resultCode == EtuiConfig.ET_INPUTCARDANDNAME.intValue() && data != null) {
			if (StringUtils.isNotEmpty(data.getStringExtra("info"))) {
				String msg[] = data.getStringExtra("info").split(":");
				if (msg.length >= 1) {
					strName = msg[0];
				}
				if (msg.length >= 2) {
					strCard = msg[1];
				}
			}

			// Confirmation is offered only while not yet bound and only when both parts are
			// non-empty. Here the positive button cancels and the negative button confirms.
			if (isBindNameCard == false
					&& StringUtils.isNotEmpty(strName)
					&& StringUtils.isNotEmpty(strCard)) {
				final MyAlertDialog dialog = new MyAlertDialog(this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setMessage(String
						.format("%s",
								"姓名和身份证号码一经填写即视为认证，认证后的信息无法修改。"
										+ "\n" + "您的姓名： " + strName
										+ "\n" + "您的身份证号码：" + "\n"
										+ strCard));
				dialog.setPositiveButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new BindCardNameTask().execute();
						dialog.dismiss();
					}
				});
			}
		} else if (resultCode == EtuiConfig.ET_BINDMOBILE.intValue() && data != null) {
			// The extra key is read as "phine", exactly as the bind screen is expected to send it.
			strMobile = data.getStringExtra("phine");
			if (StringUtils.isNotEmpty(strMobile)) {
				mobile.setText(changeMobileStyle(strMobile));
				mobile.setTextColor(mobile.getResources().getColor(
						(R.color.cor6)));
				// A bound phone or email hides the prompt. LoadTask shows the prompt only when
				// both are empty.
				tv_bind_phone_mail.setVisibility(View.INVISIBLE);
			} else {
				mobile.setTextColor(mobile.getResources().getColor(
						(R.color.gray)));
				mobile.setText("未绑定");
			}
		} else if (resultCode == EtuiConfig.ET_BINDEMAIL.intValue() && data != null) {
			strEmail = data.getStringExtra("email");
			if (StringUtils.isNotEmpty(strEmail)) {
				email.setText(strEmail);
				email.setTextColor(email.getResources().getColor((R.color.cor6)));
				tv_bind_phone_mail.setVisibility(View.INVISIBLE);
			} else {
				email.setTextColor(mobile.getResources().getColor(
						(R.color.gray)));
				email.setText("未绑定");
			}
		} else if (resultCode == EtuiConfig.ET_BINDWEIBLOG.intValue() && data != null) {
			String nickname = data.getStringExtra("nickname");
			// An empty nickname from the bind screen means the account is now unbound, so the flag
			// is cleared and the placeholder is shown.
			if (StringUtils.isNotEmpty(nickname)) {
				isBindWeiBo = true;
				blog.setTextColor(getResources().getColor(R.color.cor6));
				blog.setText(nickname);
				strBlog = nickname;
			} else {
				isBindWeiBo = false;
				blog.setText("未绑定");
				blog.setTextColor(getResources()
						.getColor(R.color.gray_text));
			}
		} else if (resultCode == EtuiConfig.ET_BINDQQ.intValue() && data != null) {
			String nickname = data.getStringExtra("nickname");
			if (StringUtils.isNotEmpty(nickname)) {
				isBindQQ = true;
				qq.setText(nickname);
				qq.setTextColor(getResources().getColor(R.color.cor6));
				strQQ = nickname;
			} else {
				isBindQQ = false;
				qq.setTextColor(getResources()
						.getColor(R.color.gray_text));
				qq.setText("未绑定");
			}

		} else if (resultCode == EtuiConfig.REQUEST_OK_CODE.intValue() && data != null) {
			// numType was fixed when LoginWoShareActivity was launched. Any value other than 2 is
			// treated as QQ.
			if (numType == 2) {
				sinathrInfo = (ThredObjInfo) data.getSerializableExtra("etthrobjkey2014");
				number = sinathrInfo.getOpenid();
				nickName = sinathrInfo.getName();
				headImg = sinathrInfo.getHeadimg();
			} else {
				qqthrInfo = (ThredObjInfo) data.getSerializableExtra("etthrobjkey2014");
				number = qqthrInfo.getOpenid();
				nickName = qqthrInfo.getName();
				headImg = qqthrInfo.getHeadimg();
			}
			// Sends the openid, nickname and head image just copied out of the returned holder.
			new ThrBindUnBlundTask().execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds an unpadded timestamp and, as a side effect, sets PhotoName to the full path.
	 * Calendar.MONTH starts at 0 and HOUR is 12-hour, so 14:07:09 on the 5th of March gives
	 * "25279" after the year.
	 */
	private String getPhotoFileName() {
		Calendar ca = Calendar.getInstance();
		int year = ca.get(Calendar.YEAR);// 获取年份
		int month = ca.get(Calendar.MONTH);// 获取月份
		int day = ca.get(Calendar.DATE);// 获取日
		int minute = ca.get(Calendar.MINUTE);// 分
		int hour = ca.get(Calendar.HOUR);// 小时
		int second = ca.get(Calendar.SECOND);// 秒
		PhotoName = "/mnt/sdcard/Android/data/com.zenleren.activity/"
				+ String.valueOf(year) + String.valueOf(month)
				+ String.valueOf(day) + String.valueOf(hour)
				+ String.valueOf(minute) + String.valueOf(second) + ".jpg";
		String dateStr = String.valueOf(year) + String.valueOf(month)
				+ String.valueOf(day) + String.valueOf(hour)
				+ String.valueOf(minute) + String.valueOf(second);
		return dateStr;
	}

	/**
	 * 功 能: 日期选择对话框. 参 数: textView:TextView.
	 */
	public void showTime(final TextView textView) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard that the nickname editor may have opened.
		imm.hideSoftInputFromWindow(etnicename.getWindowToken(), 0);

		final View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null, false);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		// The calendar is seeded from nowTime only when it passes JudgeDate; otherwise it keeps
		// the current time from getInstance.
		if (JudgeDate.isDate(nowTime, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(nowTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);

		// 时间选择器
		wheelMain.initDateTimePicker(year, month, day);
		final MyAlertDialog myAlertDialog = new MyAlertDialog(this);
		myAlertDialog.setMessage("选择时间");
		myAlertDialog.setView(timepickerview);
		myAlertDialog.setPositiveButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myAlertDialog.dismiss();
			}
		});
		myAlertDialog.setNegativeButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myAlertDialog.dismiss();
				if (textView.getId() == R.id.tv_driver_card) {
					drivercard.setText(wheelMain.getTime());
					drivercard.setTextColor(getResources().getColor(R.color.cor6));
					driverCard = wheelMain.getTime();
				}
				if (textView.getId() == R.id.tv_birth) {
					birth.setText(wheelMain.getTime());
					birth.setTextColor(getResources().getColor(R.color.cor6));
					strBirth = wheelMain.getTime();
				}
				new UpdateTask().execute();
			}
		});
	}

	/**
	 * 功 能: 显示修改界面. 参 数: v:View.
	 */
	public void showEditView(View v) {
		if (v.getId() == R.id.relative_nickname) {
			etnicename.setText("");
			if (!"未填写".equals(nicename.getText().toString())) {
				etnicename.setText(nicename.getText().toString());
			}
			nicename.setVisibility(View.GONE);
			shownickname.setVisibility(View.GONE);
			etnicename.setVisibility(View.VISIBLE);
			etnicename.setFocusable(true);
			etnicename.setFocusableInTouchMode(true);
			etnicename.requestFocus();
			etnicename.requestFocusFromTouch();

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Toggles the keyboard so it appears for the focused editor.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 功 能: 根据i跳转.<br>
	 * 参 数: i:要跳转界面的标识. 则 0:绑定手机,1绑定邮箱,2绑定微博,3绑定qq
	 */
	public void goNetActivity(int i) {
		if (i == 0) {
			IntentUtil.ShowBindMobile(this, strMobile);
		} else if (i == 1) {
			IntentUtil.ShowBindEmail(this, strEmail);
		} else if (i == 2) {
			IntentUtil.ShowBindSina(this, strBlog);
		} else if (i == 3) {
			IntentUtil.ShowBindQQ(this, strQQ);
		}
	}

	/**
	 * 功 能: 获取修改昵称的信息. 参 数: 无.
	 */
	public void getInputStr() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etnicename.getWindowToken(), 0);
		shownickname.setVisibility(View.VISIBLE);
		nicename.setVisibility(View.VISIBLE);
		etnicename.setVisibility(View.GONE);

		if (etnicename.getText().toString().equals("")) {
			strNiceName = "";
			nicename.setText("");
			new UpdateTask().execute();
		} else if (etnicename.getText() != null
				&& !SpecialSignUtils.isNickName(etnicename.getText()
						.toString())) {
			Toast.ToastMessage(
					this,
					"昵称为2~20个字符，由英文字母、数字、中文字符、下划线任意组合");
			isBack = false;
		} else {
			strNiceName = etnicename.getText().toString();
			// The label is blanked until UpdateTask's onPostExecute refills it when the server
			// returns "0".
			nicename.setText("");
			new UpdateTask().execute();
		}
	}

	/**
	 * 功 能: 显示手机号码格式，用指定字符代替一部分. 参 数: mobile:手机号码.
	 */
	public String changeMobileStyle(String mobile) {
		String head, end;
		head = mobile.substring(0, 3);
		end = mobile.substring(mobile.length() - 3, mobile.length());
		return head + "******" + end;
	}

	/**
	 * 功 能: 处理图片. 参 数: 无,异 常: 无.
	 */
	public String getPhotoBase64() {
		try {
			String srcUrl = PhotoName;
			FileInputStream fis = new FileInputStream(srcUrl);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count = 0;
			// read returns -1 at end of stream, which ends the loop; a zero-length read simply
			// writes nothing.
			while ((count = fis.read(buffer)) >= 0) {
				baos.write(buffer, 0, count);
			}
			fis.close();
			return new String(Base64.encode(baos.toByteArray())); // 进行Base64编码
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 功 能: 将图片存放在缓存目录<br>
	 * 参 数: intent:(Be From startPhotoZoom)在单击裁剪按钮后调用此方法得到裁剪后的附加选项Bitmap,并显示到imageView控件上
	 * 
	 * @param data
	 *            the data
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			heardimg.setImageDrawable(drawable);
			try {
				FileOutputStream out = new FileOutputStream(tempFile);
				// PNG is lossless, so the quality value of 90 has no effect on the output.
				photo.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.close();
				new UpdateTask().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 第三方绑定或解绑.
	 */
	class ThrBindUnBlundTask extends AsyncTask<Void, Integer, BindResult> {
		@Override
		protected BindResult doInBackground(Void... params) {
			// The user id is stored as a string and must parse as an int here.
			return ETFactory
					.Instance()
					.CreateUser()
					.GSThirdBindUnBlund(user.getToken(),
							Integer.parseInt(user.getUserID()), numType,
							number, nickName, headImg);
		}

		@Override
		protected void onPostExecute(BindResult result) {
			super.onPostExecute(result);
			if (myProgressDialog.isShowing()) {
				myProgressDialog.cancel();
			}
			if (result == null) {
				Toast.ToastMessage(UserInfoActivity.this, getResources()
						.getString(R.string.str_error));
			} else { 
				Toast.makeText(UserInfoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				// Any ret other than "-1" counts as success. The row is then refreshed from the
				// holder that onActivityResult replaced.
				if (!result.getRet().equals("-1")) {
					if (numType == 2) {
						isBindWeiBo = true;
						blog.setTextColor(getResources().getColor(R.color.cor6));
						blog.setText(sinathrInfo.getName());
						strBlog = sinathrInfo.getName();
					} else {
						isBindQQ = true;
						qq.setText(qqthrInfo.getName());
						qq.setTextColor(getResources().getColor(R.color.cor6));
						strQQ = qqthrInfo.getName();
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!myProgressDialog.isShowing()) {
				myProgressDialog.show();
			}
		}
	}

	/**
	 * 绑定帐号和身份证信息.
	 */
	class BindCardNameTask extends AsyncTask<Void, Integer, UserResult> {
		@Override
		protected UserResult doInBackground(Void... params) {
			return ETFactory
					.Instance()
					.CreateUser()
					.GSSavePersonNameCard(user.getToken(), user.getUserID(),
							strName, strCard);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (result == null) {
				Toast.ToastMessage(UserInfoActivity.this, getResources()
						.getString(R.string.str_error));
			} else if (result.getRet().equals("-1")) {
				Toast.ToastMessage(UserInfoActivity.this, result.getMsg());
			} else {
				isBindNameCard = true;
				Toast.makeText(UserInfoActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
				name.setText("已绑定");
				name.setTextColor(getResources().getColor(R.color.cor6));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!dialog.isShowing()) {
				// Replaces the loading text before reuse, because the same dialog also serves
				// LoadTask and UpdateTask.
				dialog.setMsg("正在修改...");
				dialog.setAsyncTask(this, true);
				dialog.show();
			}
		}
	}

	/**
	 * 用户个人资料修改.
	 */
	class UpdateTask extends AsyncTask<Void, Integer, UserResult> {
		@Override
		protected UserResult doInBackground(Void... params) {
			// 性別
			if (strSex == null || strSex.equals("")) {
				strSex = "2";
			}
			// "0001-01-01" is the sentinel that LoadTask reads back as "not filled".
			if (StringUtils.isEmpty(driverCard)) {
				driverCard = "0001-01-01";
			}
			return ETFactory
					.Instance()
					.CreateUser()
					.GSSavePersonInfo(user.getToken(), user.getUserID(),
							strNiceName, Integer.parseInt(strSex), strBirth,
							getPhotoBase64(), driverCard);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (result == null) {
				Toast.ToastMessage(UserInfoActivity.this, getResources()
						.getString(R.string.str_error));
			} else {
				// Only ret "0" saves the nickname under "ETnike2014" and restores its label, using
				// the placeholder when the nickname is empty.
				if (result.getRet().equals("0")) {
					ConfigHelper.SetSharePReferencesValue("ETnike2014",
							strNiceName, 0, UserInfoActivity.this);
					if (StringUtils.isNotEmpty(strNiceName)) {
						nicename.setText(strNiceName);
						nicename.setTextColor(getResources().getColor(
								R.color.cor6));
					} else {
						nicename.setText("未填写");
						nicename.setTextColor(getResources().getColor(
								R.color.gray_text));
					}
				}
				// With isBack set, any non-null reply closes the screen, including a non-"0"
				// reply, and no message is shown.
				if (isBack) {
					DoBack();
				} else {
					Toast.makeText(UserInfoActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!dialog.isShowing()) {
				dialog.setMsg("正在修改...");
				dialog.setAsyncTask(this, true);
				dialog.show();
			}
		}
	}

	/**
	 * 获取信息.
	 */
	class LoadTask extends AsyncTask<User, Integer, PersonResult> {
		@Override
		protected PersonResult doInBackground(User... params) {
			return ETFactory.Instance().CreateUser()
					.GetPersonInfo(params[0].getUserID());
		}

		@Override
		protected void onPostExecute(PersonResult result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// After the first load, the shared dialog no longer closes on back.
			dialog.setBack2Close(false);
			if (result == null) {
				Toast.ToastMessage(UserInfoActivity.this, getResources()
						.getString(R.string.str_error));
			} else {
				if (StringUtils.isNotEmpty(result.getUsername())) {
					account.setText(result.getUsername());
				}
				if (StringUtils.isNotEmpty(result.getNickname())) {
					nicename.setText(result.getNickname());
					nicename.setTextColor(getResources().getColor(R.color.cor6));
					strNiceName = result.getNickname();
				} else {
					nicename.setTextColor(getResources().getColor(
							R.color.gray_text));
					nicename.setText("未填写");
				}

				if (StringUtils.isNotEmpty(result.getWeibonickname())) {
					strBlog = result.getWeibonickname();
					isBindWeiBo = true;
					blog.setText(strBlog);
					blog.setTextColor(getResources().getColor(R.color.cor6));
				} else {
					blog.setTextColor(getResources().getColor(
							R.color.gray_text));
					blog.setText("未绑定");
				}

				if (StringUtils.isNotEmpty(result.getQqnickname())) {
					strQQ = result.getQqnickname();
					isBindQQ = true;
					qq.setText(strQQ);
					qq.setTextColor(getResources().getColor(R.color.cor6));
				} else {
					qq.setTextColor(getResources()
							.getColor(R.color.gray_text));
					qq.setText("未绑定");
				}

				if (StringUtils.isNotEmpty(result.getMobile())) {
					strMobile = result.getMobile();
					// Only the masked number is displayed; strMobile keeps the full number for the
					// bind screen.
					mobile.setText(changeMobileStyle(strMobile));
					mobile.setTextColor(getResources().getColor(R.color.cor6));
				} else {
					mobile.setTextColor(getResources().getColor(
							R.color.gray_text));
					mobile.setText("未绑定");
				}
				if (StringUtils.isNotEmpty(result.getMail())) {
					email.setText(result.getMail());
					email.setTextColor(getResources().getColor(R.color.cor6));
					strEmail = result.getMail();
				} else {
					email.setTextColor(getResources().getColor(
							R.color.gray_text));
					email.setText("未绑定");
				}
				if ((!StringUtils.isNotEmpty(result.getMobile()))
						&& (!StringUtils.isNotEmpty(result.getMail()))) {
					tv_bind_phone_mail.setVisibility(View.VISIBLE);
				} else {
					tv_bind_phone_mail.setVisibility(View.INVISIBLE);
				}

				// The name row counts as bound only when both the card code and the true name are
				// present.
				if (StringUtils.isNotEmpty(result.getCardcode())
						&& StringUtils.isNotEmpty(result.getTruename())) {
					name.setText("已绑定");
					isBindNameCard = true;
					name.setTextColor(getResources().getColor(R.color.cor6));
					strCard = result.getCardcode();
					strName = result.getTruename();
				} else {
					name.setTextColor(getResources()
							.getColor(R.color.gray_text));
					name.setText("未绑定");
				}
				// The raw value is kept even when it is the sentinel, so a later UpdateTask sends
				// it back unchanged.
				driverCard = result.getDrivercarddate();
				if (StringUtils.isNotEmpty(driverCard)
						&& !"0001-01-01".equals(result.getDrivercarddate())) {
					drivercard.setText(driverCard);
					drivercard.setTextColor(getResources().getColor(
							R.color.cor6));
				} else {
					drivercard.setText("未填写");
					drivercard.setTextColor(getResources().getColor(
							R.color.gray_text));
				}

				// Only "0" and "1" set strSex. Any other non-empty code leaves both the label and
				// strSex untouched.
				if (StringUtils.isNotEmpty(result.getSex())) {
					if (result.getSex().equals("0")) {
						sex.setText("男");
						sex.setTextColor(getResources().getColor(R.color.cor6));
						strSex = result.getSex();
					}
					if (result.getSex().equals("1")) {
						sex.setText("女");
						sex.setTextColor(getResources().getColor(R.color.cor6));
						strSex = result.getSex();
					}
				} else {
					sex.setTextColor(getResources().getColor(R.color.gray_text));
					sex.setText("未填写");
					strSex = "2";
				}
				if (StringUtils.isNotEmpty(result.getHeadimg())) {
					heardimg.setImageUrl(result.getHeadimg());
				} else {
					heardimg.setImageResource(R.drawable.default_head_img);
				}

				// These fill the holders that ThrBindUnBlundTask reads after a later bind.
				if (StringUtils.isNotEmpty(result.getQqid())) {
					qqthrInfo.setOpenid(result.getQqid());
				}
				if (StringUtils.isNotEmpty(result.getQqnickname())) {
					qqthrInfo.setName(result.getQqnickname());
				}

				if (StringUtils.isNotEmpty(result.getWeiboid())) {
					sinathrInfo.setOpenid(result.getWeiboid());
				}

				if (StringUtils.isNotEmpty(result.getWeibonickname())) {
					sinathrInfo.setName(result.getWeibonickname());
				}

				// "0001-01-01" and empty both show as "未填写" and leave strBirth unchanged.
				if (StringUtils.isNotEmpty(result.getBrithday())
						&& !("0001-01-01".equals(result.getBrithday()))) {
					birth.setText(result.getBrithday());
					birth.setTextColor(getResources().getColor(R.color.cor6));
					strBirth = result.getBrithday();
				} else {
					birth.setTextColor(getResources()
							.getColor(R.color.gray_text));
					birth.setText("未填写");
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!dialog.isShowing()) {
				dialog.setAsyncTask(this, true);
				dialog.show();
			}
		}
	}
}
