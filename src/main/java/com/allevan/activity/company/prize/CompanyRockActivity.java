/*
 * Runs a shake-to-draw prize screen for one draw id taken from the intent. A shake passes through
 * the canRequest gate, then a login or follow check (IsFavTask, SetFavoriteTask and dialogs posted
 * through the handler), then the right/left swing animation. The swing ends in UpdateTask, which
 * asks the server for a prize. On success the image fades out in jianyin and
 * CompanyRockResultActivity opens. The canRequest, isflag and isCollet flags are switched among
 * these callbacks to stop repeat requests. onActivityResult restarts listening when a child screen
 * returns.
 */
package com.allevan.activity.company.prize;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.activity.company.prize.ShakeListener.OnShakeListener;
import com.allevan.activity.usercenter.LoginWoShareActivity;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.encode.EncodeUtils;
import com.allevan.entity.company.AwardRecord;
import com.allevan.entity.company.PrizeObj;
import com.allevan.entity.company.WinnerObj;
import com.allevan.entity.user.FavResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.FinalUtils;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyRockActivity extends RightMenuBaseActivity implements OnClickListener
{
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	MediaPlayer mediaPlayer;
	Vibrator mVibrator;
	// 摇一摇
	ShakeListener mShakeListener = null;
	/**
	 * Gates every shake. Cleared by startAnim, UpdateTask.onPreExecute, a "-2" reply and the
	 * winner redirect. Set again in UpdateTask.onPostExecute and onActivityResult.
	 */
	boolean canRequest = true;
	private ImageView img_center_fg, img_center_fg_x;
	String devToken;
	/**
	 * Static, so its value is shared by every instance and kept across screens. It stops a second
	 * login prompt while one is open, and either dialog button sets it back to true.
	 */
	public static boolean isflag = true;
	/**
	 * Never reset within an instance. The first draw swings twice before UpdateTask runs; later
	 * draws on the same screen run it after one swing.
	 */
	public int playCount = 0;
	User user;
	String rockId;
	String issWinnerFlag;
	/**
	 * Static guard so only one follow check or follow dialog is active at a time. IsFavTask
	 * success, SetFavoriteTask completion or the dialog's cancel button set it back to true.
	 */
	public static boolean isCollet = true;
	MyApplication application;
	MyProgressDialog dialog;
	
	/**
	 * Message 0 is the only case, sent by IsFavTask when the company is not followed or the check
	 * failed.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// 关注商家
				case 0:
				{
					ShowColletCompDialog();
					break;
				}
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		dialog = new MyProgressDialog(this, "正在抽奖...");
		setContentView(R.layout.company_prize_rock);
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		InitView();
		application = (MyApplication)getApplication();
		// 获取系统震动服务
		mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE); // 震动
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_back.setOnClickListener(this);
		// The draw id is used as the key for the local record and for the Prize and result
		// requests.
		rockId = getIntent().getStringExtra("ETdrawcompany2014");
		layout_tv_title.setText("摇一摇");
		img_center_fg = (ImageView) findViewById(R.id.img_center_fg);
		img_center_fg_x = (ImageView) findViewById(R.id.img_center_fg_x);
		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Device token is the MD5 hex of the client constant followed by the device id, sent with
		// every Prize call.
		devToken = EncodeUtils.EncodeMD5Hex(FinalUtils.CLIENT + phoneMgr.getDeviceId());
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new OnShakeListener()
		{
			public void onShake()
			{
				// Guests may draw once per draw id, recorded locally. Logged-in users must first
				// pass the follow check, which then starts the animation itself.
				if (canRequest)
				{
					List<AwardRecord> list = GetRockList();
					if (!application.isLogin())
					{
						// The draw id is already recorded on this device, so the guest is asked to
						// log in instead of drawing again.
						if (CheckExistsId(list))
						{
							if(isflag)
							{
							    ShowLogin();
								isflag = false;
							}
						}
						else
						{
							startAnim();
						}
					}
					else
					{
						if(isCollet)
						{
							// 验证是否关注商家
							new IsFavTask().execute();
							isCollet = false;
						}
					}
				}
			}
		});
		// When the caller says the user already won, shaking is disabled and the given WinnerObj
		// goes straight to the result screen.
		String isWinnerflag = StringUtils.SafeString(getIntent().getStringExtra("isWinnerflag"));
		if (isWinnerflag.equals("yes"))
		{
			canRequest = false;
			Intent intent = new Intent(CompanyRockActivity.this, CompanyRockResultActivity.class);
			WinnerObj winnerObj = (WinnerObj) getIntent().getSerializableExtra("WinnerObj");
			intent.putExtra("WinnerObj", winnerObj);
			startActivityForResult(intent, 0);
		}
		// Created last; it is only used when a swing starts, which happens after onCreate.
		mediaPlayer = MediaPlayer.create(CompanyRockActivity.this,R.raw.choujiang);
	}
	
	private void ShowLogin()
	{
		final MyAlertDialog dialog = new MyAlertDialog(CompanyRockActivity.this);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("请先登录");
		// The positive slot carries the cancel label; it only closes and lets a later shake prompt
		// again.
		dialog.setPositiveButton("取消", new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				isflag = true;
			}
		});
		dialog.setNegativeButton("确定", new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(CompanyRockActivity.this, LoginWoShareActivity.class);
				intent.putExtra("ETloginflag2014", 5);
				// The login outcome comes back through onActivityResult, which re-runs the follow
				// check on ET_LOGIN_SUCCESS.
				startActivityForResult(intent, EtuiConfig.ET_LOGIN_REQUEST_CODE);
				dialog.dismiss();
				isflag = true;
			}
		});
	}
	
	private void ShowColletCompDialog()
	{
		final MyAlertDialog dialog = new MyAlertDialog(CompanyRockActivity.this);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("请先关注该商家");
		dialog.setPositiveButton("取消", new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				isCollet = true;
			}
		});
		dialog.setNegativeButton("关注", new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//执行关注商家
				new SetFavoriteTask().execute();
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 摇签是否存在
	 * 
	 * @param list
	 *            已记录的摇签
	 */
	private boolean CheckExistsId(List<AwardRecord> list)
	{
		final String aid = rockId;
		boolean exists = false;
		if (list != null)
		{
			// A null stored list counts as no record. Any matching aid returns true at the first
			// hit.
			for (AwardRecord obj : list)
			{
				if (obj.getAid().equals(aid))
				{
					exists = true;
					break;
				}
			}
		}
		return exists;
	}
	
	/**
	 * 获取摇签数组
	 */
	private List<AwardRecord> GetRockList()
	{
		// Reads the JSON list stored under the draw key. Callers treat a null result as no
		// records.
		String rock_list = ConfigHelper.GetValueBySharePreference("ETdrawcompany2014", 0, this);
		Gson gson = new Gson();
		List<AwardRecord> result = null;
		result = gson.fromJson(rock_list, new TypeToken<List<AwardRecord>>()
		{
		}.getType());
		return result;
	}
	
	/**
	 * 记录摇签
	 */
	private void WriteRock()
	{
		// Appends the current draw id without checking for duplicates and writes the whole list
		// back as JSON.
		List<AwardRecord> list = GetRockList();
		if (list == null)
		{
			list = new ArrayList<AwardRecord>();
		}
		AwardRecord obj = new AwardRecord();
		obj.setAid(rockId);
		list.add(obj);
		Gson gson = new Gson();
		ConfigHelper.SetSharePReferencesValue("ETdrawcompany2014", gson.toJson(list), 0, this);
	}
	
	// 开始晃动图片
	public void startAnim()
	{
		// Clears canRequest before the first swing so shakes during the animation are ignored.
		canRequest = false;
		right();
	}

	public void startVibrato(){
	    // Pattern: wait 500 ms, vibrate 200 ms, pause 500 ms, vibrate 200 ms. A repeat index of -1
	    // plays it once.
	    mVibrator.vibrate(new long[]{
	        500,
	        200,
	        500,
	        200
	     }, -1);
	}
	
	public void shake_activity_back(View view)
	{
		finishActivity();
	}
	
	public void linshi(View v)
	{
		startAnim();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mShakeListener != null)
		{
			mShakeListener.stop();
		}
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Result code 2 from a child screen closes this screen too. The code below still runs
		// before the finish takes effect.
		if (resultCode == 2)
		{
			finishActivity();
		}
                   // Listening stops in UpdateTask and stays stopped after a winning draw, so it
                   // resumes here whenever a child screen returns.
                   if(mShakeListener != null)
                   {
                            mShakeListener.start();
                            canRequest = true;
	          }
			//如果登陆成功
			if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS)
			{
				user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
				//验证是否关注商家
				new IsFavTask().execute();
				isCollet = false;
			}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.layout_btn_back:
			{
				finishActivity();
				break;
			}
			default:
				break;
		}
	}
	
	public void right()
	{
		AnimationSet animationSet = new AnimationSet(true);
		// Rotates the front image 0 to 45 degrees about its centre in 200 ms and keeps the end
		// pose. Its start triggers vibration and sound, and its end chains into left.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 45,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(200);
		rotateAnimation.setRepeatCount(0);
		rotateAnimation.setFillEnabled(true);
		rotateAnimation.setFillAfter(true);
		animationSet.addAnimation(rotateAnimation);
		img_center_fg.startAnimation(animationSet);

		animationSet.setAnimationListener(new AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				startVibrato();
				// Shows the front image and hides the other one, so only the image being rotated
				// is visible.
				img_center_fg.setVisibility(View.VISIBLE);
				img_center_fg_x.setVisibility(View.GONE);
				mediaPlayer.start();

			}
			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				left();
			}
		});
	}
	
	public void left()
	{
		AnimationSet animationSet = new AnimationSet(true);
		// Mirror of right: the second image swings 0 to -45 degrees while the front one is hidden.
		RotateAnimation rotateAnimation = new RotateAnimation(0, -45,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(200);
		rotateAnimation.setRepeatCount(0);
		rotateAnimation.setFillEnabled(true);
		rotateAnimation.setFillAfter(true);
		animationSet.addAnimation(rotateAnimation);
		img_center_fg_x.startAnimation(animationSet);
		
		animationSet.setAnimationListener(new AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				img_center_fg.setVisibility(View.GONE);
				img_center_fg_x.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				playCount++;
				// Trace: the first left end makes playCount 1, so right runs again. The second
				// makes it 2, so the draw request starts.
				if (playCount < 2)
				{
					right();
				}
				else
				{
					// Restores the resting images before the server call.
					img_center_fg.setVisibility(View.VISIBLE);
					img_center_fg_x.setVisibility(View.GONE);
					new UpdateTask().execute();
				}
			}
		});
	}
	
	public void jianyin(final PrizeObj result)
	{
		AnimationSet animationSet = new AnimationSet(true);
		// Fades the front image from full to zero opacity in 400 ms. When it ends, the image is
		// hidden and the result screen opens with the prize and draw id.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(400);
		animationSet.addAnimation(alphaAnimation);
		img_center_fg.startAnimation(animationSet);
		
		animationSet.setAnimationListener(new AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				img_center_fg.setVisibility(View.GONE);
				Intent intent = new Intent(CompanyRockActivity.this, CompanyRockResultActivity.class);
				intent.putExtra("result", result);
				intent.putExtra("drawid", rockId);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
			}
		});
		
	}
	
	/**
	 * 请求摇一摇
	 * 
	 */
	 class UpdateTask extends AsyncTask<Void, Integer, PrizeObj>
	{
		
		@Override
		protected PrizeObj doInBackground(Void... params)
		{
			PrizeObj result;
			// Stops listening while the request is in flight. onPostExecute or onActivityResult
			// starts it again.
			synchronized (mShakeListener)
			{
				if(mShakeListener!=null)
				{
					mShakeListener.stop();
				}
			}
			if (application.isLogin())
			{
				// Logged-in draws reload the stored user and send its id.
				CompanyRockActivity.this.user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, CompanyRockActivity.this);
				result = ETFactory.Instance().createCompanyEvent().Prize(rockId, devToken,user.getUserID());
			}
			else
			{
				// Guests record the draw id before the request, so CheckExistsId blocks their next
				// shake whether or not they win.
				WriteRock();
				result = ETFactory.Instance().createCompanyEvent().Prize(rockId, devToken, "");
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(PrizeObj result)
		{
			super.onPostExecute(result);
			dialog.cancel();
			canRequest = true;
			// Restarts listening unless ret is "0"; a win leaves it stopped until the result
			// screen returns.
			if (result == null || !result.getRet().equals("0"))
			{
				mShakeListener.start();
			}
			if (result == null)
			{
				Toast.ToastMessage(CompanyRockActivity.this, getResources().getString(R.string.str_error));
			}
			else
			{
				if (result.getRet().equals("0"))
				{
					jianyin(result);
				}
				else
				{
					// "-2" disables further shakes and shows the server message; confirming closes
					// the screen.
					if (result.getRet().equals("-2"))
					{
						canRequest = false;
						final MyAlertDialog dialog = new MyAlertDialog(CompanyRockActivity.this);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setMessage(result.getMsg());
						dialog.setPositiveButton("确定", new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								dialog.dismiss();
								finishActivity();
							}
						});
					}
					else
					{
						// Any other ret only shows the server message and lets the user shake
						// again.
						Toast.ToastMessage(CompanyRockActivity.this, result.getMsg());
					}
				}
			}
		}
		
		@Override
		protected void onPreExecute()
		{
			// The progress dialog covers the request; onPostExecute cancels it in every case.
			dialog.show();
			super.onPreExecute();
			canRequest = false;
		}
	}

	 class SetFavoriteTask extends AsyncTask<Void, Integer, UserResult>
	{
		@Override
		protected UserResult doInBackground(Void... params)
		{
			// Without a stored user id, no request is made and null is returned, so the animation
			// does not start.
			user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, CompanyRockActivity.this);
			if (user != null && user.getUserID() != null)
			{
				// Sends the user id, the literal type "2" and the company id as text.
				return ETFactory.Instance().CreateUser().SetFavorite(user.getUserID(), "2", application.getCompanyID()+"");
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(UserResult result)
		{
			super.onPostExecute(result);
			if (result != null)
			{
				// Only ret 0 starts the swing; isCollet is re-armed for every result.
				int ret = Integer.parseInt(result.getRet());
				if (ret == 0)
				{
					startAnim();
				}
			}
			isCollet = true;
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
	}
	
	/**
	 * 判断是否已经关注当前商家
	 */
	class IsFavTask extends AsyncTask<Void, Integer, FavResult>
	{
		@Override
		protected FavResult doInBackground(Void... params)
		{
			FavResult favResult = null;
			// The user is reloaded from storage. A missing user or id gives a null result, which
			// is handled like "not followed".
			user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, CompanyRockActivity.this);
			if (user != null && user.getUserID() != null)
			{
				favResult = ETFactory.Instance().CreateCompany()
						.IsFavCompany(user.getUserID(), application.getCompanyID());
			}
			return favResult;
		}
		
		@Override
		protected void onPostExecute(FavResult result)
		{
			if (result != null)
			{
				String isfav = result.getIsfocus();
				// An isfocus of "1" means already followed: the swing starts at once and the guard
				// is re-armed.
				if (isfav.equals("1"))
				{
					startAnim();
					isCollet = true;
				}
				else
				{
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}
			else
			{
				// A failed check also shows the follow prompt rather than an error.
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}
	
	@Override
	public void onResume()
	{
		// Resets the resting images each time the screen returns to the front, such as after the
		// result screen hid the front image.
		img_center_fg.setVisibility(View.VISIBLE);
		img_center_fg_x.setVisibility(View.INVISIBLE);
		super.onResume();
	}
}
