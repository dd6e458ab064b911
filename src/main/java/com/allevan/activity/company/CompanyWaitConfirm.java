/*
 * Drives one merchant-side confirmation screen: a waiting layout first, then a result layout with
 * an icon, texts and one action button. onCreate reads the request from Intent extras, and init
 * picks one of three paths. A push opens UseSaleHead, which loads the sale record and then calls
 * result(). A captcha check calls result() at once. Otherwise the type extra decides: 0 runs
 * UsePreferential and then UseSaleHead, and 5 runs RequestTask. result() is the only place that
 * swaps the waiting layout for the result layout. DoBack turns the stored resultCode into this
 * activity's result.
 */
package com.allevan.activity.company;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.car.ServiceRegisterActivity;
import com.allevan.activity.company.preferential.CompPreCaptchaActivity;
import com.allevan.activity.company.preferential.CompPreferentialDetailActivity;
import com.allevan.activity.company.preferential.ScanLookForPreferentActivity;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.entity.user.SaleHead;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.PreferentStringStyle;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

/**
 * Implements the click listener itself, so the back button and the result button both go to
 * onClick and are told apart by view id.
 */
public class CompanyWaitConfirm extends RightMenuBaseActivity  implements
		View.OnClickListener
{
	// 控件 textview
	private ImageView iv_result;
	private Button btn_result;
	/**
	 * tv_result_title holds the card title, tv_result the short outcome, and tv_result_remark the
	 * styled detail line of counts and amounts.
	 */
	private TextView tv_remark, tv_title, tv_result, tv_result_remark, tv_result_title;

	private LinearLayout layout_result;
	private RelativeLayout layout_wait;

	// 消费结果编码
	private String resultCode = "0";
	/**
	 * Card details passed in by the caller under "ETPREFERENTSER"; may be null when the screen
	 * opens from a push.
	 */
	private CompanyPreferentDetail2 serData;
	/**
	 * type selects the flow, with 0, 4 and 5 handled here; usesPreferentID is read from the
	 * extras, or parsed from pushId on the push path.
	 */
	private int type, usesPreferentID;
	private int userID, count;
	private double money;
	private String pushId;
	private SaleHead saleHead;
	private MyApplication application;

	/**
	 * The three path flags are read once in onCreate and then steer init, result() and the result
	 * button.
	 */
	private boolean isFromPush, isSuccess, isFromYanzhenma; 
	String title;
	/**
	 * Kept at -1 until result() fills them on success of a type-0 request.
	 */
	int leaveFrequency = -1;
	double leaveMoney = -1;
	int useType = -1;

	private User companyUser;

	/**
	 * Points at the current instance from init until onDestroy sets it back to null.
	 */
	public static CompanyWaitConfirm wait;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_wait_confirm);
		System.gc();
		InitView();

		application = (MyApplication) getApplication();

		// Each numeric extra falls back to -1 when absent, so a missing count or money stays -1
		// rather than 0.
		serData = (CompanyPreferentDetail2) this.getIntent()
				.getSerializableExtra("ETPREFERENTSER");
		type = this.getIntent().getIntExtra("ETwaitconfirmtype2014", -1);
		usesPreferentID = this.getIntent().getIntExtra(
				"etusespreferentidkey2014", -1);

		userID = this.getIntent().getIntExtra("etuserkey2014", -1);

		count = this.getIntent().getIntExtra("etusescountkey2014", -1);
		money = this.getIntent().getDoubleExtra("etusesmoneykey2014", -1);
		isFromPush = this.getIntent().getBooleanExtra("from", false);
		isSuccess = this.getIntent().getBooleanExtra("isSuccess", false);
		isFromYanzhenma =  this.getIntent().getBooleanExtra("isFromYanzhenma", false);
		pushId = this.getIntent().getStringExtra("ETwaitconfirmid2014");

		// The logged-in company user comes from shared preferences; its user ID is the receive ID
		// of built results and is also sent with authorization requests.
		companyUser = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0, this);

		init();
	}

	/**
	 * Runs after every extra is read, because the branch it takes and the IDs it sends depend on
	 * those fields.
	 */
	private void init()
	{
		wait = this;
		tv_result_title = (TextView) findViewById(R.id.tv_result_title);
		tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);

		/**
		 * 操作结果图层相关控件
		 */
		tv_result = (TextView) findViewById(R.id.tv_result);
		tv_result_remark = (TextView) findViewById(R.id.tv_result_remark);
		layout_result = (LinearLayout) findViewById(R.id.layout_result);
		layout_wait = (RelativeLayout) findViewById(R.id.layout_wait);
		iv_result = (ImageView) findViewById(R.id.iv_result);
		btn_result = (Button) findViewById(R.id.btn_result);
		btn_result.setOnClickListener(this);

		
		System.err.println(isFromPush ? "操蛋" : "你妹");
		// 如果是通过推送消息过来的，主动查询易惠卡使用记录
		if (isFromPush)
		{

			// 从字符串转化成int 类型
			this.usesPreferentID = StringUtils.SafeInt(this.pushId, -1);
			// Sends the parsed ID back out as a string; when pushId does not parse, the request
			// carries "-1".
			new UseSaleHead()
					.execute(new String[] { StringUtils
							.SafeString(usesPreferentID) });
		}
		else if(isFromYanzhenma)
		{
			// A successful captcha shows the title line, and a failed one hides it before result()
			// fills the rest.
			if(isSuccess)
			{
				tv_result_title.setVisibility(View.VISIBLE);
			}
			else
			{
				tv_result_title.setVisibility(View.GONE);
			}
			// Builds the result locally with pushId as its ID, so the equality check in result()
			// matches and the outcome screen appears at once.
			com.allevan.chat.socket.Result confirmResult = new com.allevan.chat.socket.Result();
			confirmResult.setId(pushId);
			confirmResult.setReceiveid(companyUser.getUserID());
			confirmResult.setResult(isSuccess ? "1" : "0");
			confirmResult.setType("0");
			result(confirmResult);
		}
		else
		{
			// 等待客户确认易惠卡消费
			if (type == 0)
			{
				// isFromPush is always false in this else branch, so the waiting title is the one
				// shown.
				if(isFromPush)
					tv_title.setText("消费结果");
				else
					tv_title.setText("等待确认");
				
				tv_remark.setText("等待客户确认中……");
				// Starts the card-usage request; its result only loads the sale record, so the
				// screen keeps waiting until result() is called.
				new UsePreferential().execute();
			}

			// Type 4 only sets waiting texts and starts no task.
			if (type == 4)
			{
				if(isFromPush)
					tv_title.setText("消费结果");
				else
					tv_title.setText("等待确认");
				tv_remark.setText("等待客户确认中……");
			}

			// 等待车主授权服务
			if (type == 5)
			{
				tv_title.setText("等待授权");
				tv_remark.setText("等待车主授权中……");
				// Kept in rt so onDestroy can cancel it; the other tasks are not tracked.
				rt = new RequestTask();
				rt.execute();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.layout_btn_back:
			DoBack();
			break;

		/**
		 * 根据不同情况按钮有四个不同状态, 分别为查看易惠卡, 重新输入验证码, 返回, 和服务登记
		 */
		case R.id.btn_result:
			// The button's action is chosen by its current text, which result() sets; the four
			// texts differ, so at most one branch runs per click.
			if (btn_result.getText().equals("查看易惠卡"))
			{
				application.finishActivity(ScanLookForPreferentActivity.class);
				if(isFromYanzhenma)
				{
					Intent intent = new Intent(this, CompPreferentialDetailActivity.class);
					// The captcha path opens the card detail by the ID in serData.
					intent.putExtra("pid", StringUtils.SafeInt(serData.getId(), 0));
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(this, ScanLookForPreferentActivity.class);
					// Other paths reopen the scan view with the card and user IDs from the loaded
					// sale record, defaulting each to -1 if it does not parse.
					intent.putExtra("etusespreferentidkey2014",
							StringUtils.SafeInt(saleHead.getPreid(), -1));
					intent.putExtra("etuserkey2014",
							StringUtils.SafeInt(saleHead.getUserid(), -1));
					startActivity(intent);
				}
				// Finishing here skips DoBack, so no result code is set on this path.
				finishActivity();
			}
			if (btn_result.getText().equals("重新输入验证码"))
			{
				Intent intent = new Intent(this, CompPreCaptchaActivity.class);
				startActivity(intent);
				finishActivity();
			}
			if (btn_result.getText().equals("返回"))
			{
				DoBack();
			}
			// Set only after a successful type-5 authorization, and pushId is passed on as the
			// service car key.
			if (btn_result.getText().equals("服务登记"))
			{
				Intent i = new Intent(this, ServiceRegisterActivity.class);
				i.putExtra("etservicecarkey2014", pushId);
				startActivityForResult(i,
						EtuiConfig.ET_SERVICEREGISTER.intValue());
				DoBack();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Reports ET_SERVICEREGISTER to the caller only when the last result was "1"; otherwise the
	 * activity finishes with the default result.
	 */
	private void DoBack()
	{
		if (resultCode.equals("1"))
		{
			this.setResult(EtuiConfig.ET_SERVICEREGISTER.intValue());
		}
		finishActivity();
	}

	/**
	 * A result is applied only when its ID equals pushId, so results for other requests leave the
	 * screen as it is. On success, type 0 fills counts and amounts and type 5 reports
	 * authorization; on failure, both show failure texts.
	 */
	public void result(com.allevan.chat.socket.Result result)
	{
		tv_title.setText("消费结果");
		System.out.println("result.getId() = "+result.getId()+"; id = "+pushId);
		if (result.getId().equals(pushId))
		{
			layout_wait.setVisibility(View.GONE);
			layout_result.setVisibility(View.VISIBLE);
			// Stored before branching so that a later DoBack can tell success ("1") from anything
			// else.
			resultCode = result.getResult();
			if (result.getResult().equals("1"))
			{
				iv_result.setImageResource(R.drawable.icon_chenggong);
				if (type == 0)
				{
					if(isFromPush) //如果是推送过来的消息
					{
						// Push results take every figure from the server sale record, which
						// already holds the remaining counts and balance.
						count = StringUtils.SafeInt(saleHead.getFrequency(), 0);
						money = StringUtils.SafeDouble(saleHead.getMoney(), 0);
						leaveFrequency = StringUtils.SafeInt(saleHead.getLeavefrequency(), 0);
						leaveMoney = StringUtils.SafeDouble(saleHead.getLeavemoney(), 0);
						useType =StringUtils.SafeInt(saleHead.getUsetype(), -1);
						title = saleHead.getTitle();
					}
					else //如果是当前进行的操作
					{
						if(isFromYanzhenma)
						{
							count = 1;
							money = StringUtils.SafeDouble(serData.getMoney(), 0);
							leaveFrequency = StringUtils.SafeInt(serData.getLeavefrequency(), 0);
						}
						else
						{
							// For a direct request the remainders are computed locally, e.g.
							// leavefrequency "5" and count 2 give 3, and leavemoney "100" and
							// money 30 give 70.0.
							leaveFrequency = StringUtils.SafeInt(
									serData.getLeavefrequency(), 0)
									- count;
							leaveMoney = StringUtils.SafeDouble(
									serData.getLeavemoney(), 0)
									- money;
						}
						useType = StringUtils.SafeInt(serData.getUsetype(), -1);
						title = serData.getTitle();
					}
					
					btn_result.setText("查看易惠卡");
					btn_result.setTextColor(getResources().getColor(
							R.color.white));
					btn_result
							.setBackgroundResource(R.drawable.button_blue_style);
					tv_result_remark.setVisibility(View.VISIBLE);
					tv_result.setText("消费成功");
					tv_result_title.setText("成功使用了易惠卡：\n" + title);
					// True only when the record's frequency parses to a number above 0; a value
					// that does not parse becomes -1 and counts as having no uses.
					boolean isHasCount;

					if(isFromPush)
					{
						if (StringUtils.SafeInt(saleHead.getFrequency(), -1) > 0)
							isHasCount = true;
						else
							isHasCount = false;
					}
					else
					{
						if (StringUtils.SafeInt(serData.getFrequency(), -1) > 0)
							isHasCount = true;
						else
							isHasCount = false;
					}

					// useType picks the wording: 1 shows uses and discount, 2 shows uses only, 3
					// shows uses and amount or the balance, and 4 shows uses and amount.
					switch (useType)
					{

					case 1:
					{
						if (isHasCount)
						{
							String rebate;
							// The discount comes from the sale record when loaded, else from
							// serData, else "0".
							if (saleHead == null)
							{
								if (serData != null)
								{
									rebate = serData.getRebate();
								}

								else
								{
									rebate = "0";
								}
							}

							else
							{
								rebate = saleHead.getRebate();
							}
							// The captcha path leaves out the remaining count, since
							// leaveFrequency there is only the stored value and nothing is
							// subtracted from it.
							if(isFromYanzhenma)
							{
								tv_result_remark
								.setText(PreferentStringStyle
										.changeTextByConfim(
												this,
												"本次消费扣除使用次数 "
														+ count
														+ " 次，"
														+ "享受折扣 "
														+ rebate
														+ " 折", R.color.preferential_orange));
							}
							else
							{
							tv_result_remark
									.setText(PreferentStringStyle
											.changeTextByConfim(
													this,
													"卡中剩余次数 "
															+ leaveFrequency
															+ " 次"
															+ "\n本次消费扣除使用次数 "
															+ count
															+ " 次，"
															+ "享受折扣 "
															+ rebate
															+ " 折", R.color.preferential_orange));
							}
						}
						else
						{
							// A type-1 card without a positive frequency shows no detail line at
							// all.
							tv_result_remark.setVisibility(View.GONE);
						}
						break;

					}
					case 2:
					{
						if(isFromYanzhenma)
						{
							tv_result_remark
							.setText(PreferentStringStyle
									.changeTextByConfim(
											this,
											"本次消费扣除使用次数 "
													+ count
													+ " 次", R.color.preferential_orange));
						}
						else
						{
						tv_result_remark
								.setText(PreferentStringStyle
										.changeTextByConfim(
												this,
												"卡中剩余次数 "
														+ leaveFrequency
														+ " 次"
														+ "\n本次消费扣除使用次数 "
														+ count
														+ " 次", R.color.preferential_orange));
						}
						break;
					}
					case 3:
					{
						if (isHasCount)
						{
							if(isFromYanzhenma)
							{
								// The deducted amount is the per-use money times count, e.g. money
								// "20" and count 2 give 40.0.
								tv_result_remark.setText(PreferentStringStyle
											.changeTextByConfim(this,
													"本次消费扣除使用次数 "
															+ count
															+ " 次，抵扣金额 "
															+ StringUtils.SafeDouble(
																	saleHead == null?(serData == null?"0":serData.getMoney()):saleHead.getMoney(),
																	0) * count
															+ " 元",R.color.preferential_orange));
							}
							else
							{
							tv_result_remark
									.setText(PreferentStringStyle
											.changeTextByConfim(
													this,
													"卡中剩余次数 "
															+ leaveFrequency
															+ " 次"
															+ "\n本次消费扣除使用次数 "
															+ count
															+ " 次，抵扣金额 "
															+ StringUtils.SafeDouble(
																	saleHead.getMoney(),
																	0) * count
															+ " 元",R.color.preferential_orange));
							}
						}
						else
						{
							// For cards without a use count, the money taken from the balance is
							// shown instead.
							if(isFromYanzhenma)
							{
								tv_result_remark
								.setText(PreferentStringStyle
										.changeTextByConfim(
												this,
												"本次消费扣除卡中余额 "
														+ money
														+ " 元", R.color.preferential_orange));
							}
							else
							{
							// The remaining balance is formatted with Number2Decimal, while the
							// deducted money is printed as a raw double.
							tv_result_remark
									.setText(PreferentStringStyle
											.changeTextByConfim(
													this,
													"卡中余额 "
															+ StringUtils.Number2Decimal(leaveMoney)
															+ " 元"
															+ "\n本次消费扣除卡中余额 "
															+ money
															+ " 元",R.color.preferential_orange));
							}
						}
						break;
					}
					case 4:
					{
						if(isFromYanzhenma)
						{
							tv_result_remark
							.setText(PreferentStringStyle
									.changeTextByConfim(
											this,
											"本次消费扣除使用次数 "
													+ count
													+ " 次，抵扣金额 "
													+ StringUtils.SafeDouble(
															saleHead == null?(serData == null?"0":serData.getMoney()):saleHead.getMoney(),
															0) * count
													+ " 元", R.color.preferential_orange));
						}
						else
						{
						tv_result_remark
								.setText(PreferentStringStyle
										.changeTextByConfim(
												this,
												"卡中剩余次数 "
														+ leaveFrequency
														+ " 次"
														+ "\n本次消费扣除使用次数 "
														+ count
														+ " 次，抵扣金额 "
														+ StringUtils.SafeDouble(
																saleHead == null?(serData == null?"0":serData.getMoney()):saleHead.getMoney(),
																0) * count
														+ " 元",R.color.preferential_orange));
						}
						break;
					}
					// Any other useType leaves the detail line with whatever text it already had.
					default:
					{
						break;
					}
					}

				}

				// This check runs apart from the type-0 block, so the two cannot both apply for a
				// given type.
				if (type == 5)
				{
					tv_result_remark.setVisibility(View.GONE);
					tv_result_title.setVisibility(View.GONE);
					tv_title.setText("授权结果");
					tv_result.setText("授权成功！");
					btn_result.setText("服务登记");
				}
			}
			else
			{
				iv_result.setImageResource(R.drawable.icon_shibai);
				// On failure, the card title comes from whichever source this path uses, and the
				// title line is hidden when that source is null.
				if (type == 0)
				{
					if(isFromPush)
					{
						if (saleHead != null)
						{
							tv_result_title.setVisibility(View.VISIBLE);
							title = saleHead.getTitle();
							tv_result_title.setText(title);
						}
						else
						{
							tv_result_title.setVisibility(View.GONE);
						}
					}
					else
					{
						
						if (serData != null)
						{
							tv_result_title.setVisibility(View.VISIBLE);
							title = serData.getTitle();
							tv_result_title.setText(title);
						}
						else
						{
							tv_result_title.setVisibility(View.GONE);
						}
					}
					
					tv_result.setText("消费失败");
					tv_result_remark
							.setText(isFromYanzhenma?"无法完成易惠卡的使用，输入的验证码无效。":"客户取消了本次消费或输入了错误的消费密码。");
					// After a failed captcha the button offers a new entry; otherwise it goes back
					// to the card.
					btn_result.setText(isFromYanzhenma?"重新输入验证码":"查看易惠卡");
					btn_result.setTextColor(getResources().getColor(
							R.color.white));
					btn_result
							.setBackgroundResource(R.drawable.button_blue_style);
				}

				if (type == 5)
				{
					tv_result_title.setVisibility(View.GONE);
					tv_title.setText("授权结果");
					tv_result.setText("授权失败！");
					tv_result_remark
							.setText("客户取消了本次授权或输入了错误的车辆关注密码，请与客户确认本次授权。");
				}
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		// Cleared first so the static field does not keep a finished activity reachable.
		wait = null;
		if (rt != null)
		{
			rt.cancel(true);
		}
		System.gc();
		super.onDestroy();
	}

	// 重写父类的返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Check if the key event was the Back button
		boolean handled = false;

		// The back key goes through DoBack, so the result code is set the same way as the
		// on-screen back button.
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			DoBack();
			handled = true;
		}
		else
		{
			// If it wasn't the Back key, bubble up to the default system behavior
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}


	/**
	 * 异步加载 UsePreferential.
	 */
	class UsePreferential extends AsyncTask<Void, Integer, UserResult>
	{

		/**
		 * Sends the card ID, the firm ID from serData, the user ID, the count and the money (as a
		 * string) to the user service.
		 */
		@Override
		protected UserResult doInBackground(Void... params)
		{
			return ETFactory
					.Instance()
					.CreateUser()
					.UsePreferential(
							usesPreferentID,
							StringUtils.SafeInt(serData.getFirmid(), -1),
							userID,
							count,
							StringUtils.SafeString(money));
		}

		@Override
		protected void onPostExecute(UserResult result)
		{
			super.onPostExecute(result);
			if (result == null)
			{
				UIHelper.DataNullAndCheckNetDialog(CompanyWaitConfirm.this);
			}
			else
			{
				// The returned ductid becomes pushId, the ID that later results must match.
				CompanyWaitConfirm.this.pushId = result.getDuctid();
				// The sale record is fetched even when ret is not "0", and the message toast is
				// shown alongside.
				new UseSaleHead().execute(CompanyWaitConfirm.this.pushId);
				if (!result.getRet().equals("0"))
				{
					Toast.makeText(CompanyWaitConfirm.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}

			}

		}
	}

	/**
	 * 异步加载 UseSaleHead.
	 */
	class UseSaleHead extends AsyncTask<String, Integer, SaleHead>
	{

		@Override
		protected SaleHead doInBackground(String... params)
		{
			// Takes only the first parameter as the sale ID.
			return ETFactory.Instance().CreateUser().UseSaleHead(params[0]);
		}

		@Override
		protected void onPostExecute(SaleHead result)
		{
			if (result == null)
			{
				Toast.ToastMessage(
						CompanyWaitConfirm.this,
						CompanyWaitConfirm.this.getResources().getString(
								R.string.str_error));
			}
			else
			{
				// Stored for result() and onClick; off the push path nothing else happens here, so
				// the screen keeps waiting.
				CompanyWaitConfirm.this.saleHead = result;
				// On the push path the outcome comes from the isSuccess extra, turned into "1" or
				// "0".
				if (isFromPush)
				{
					com.allevan.chat.socket.Result confirmResult = new com.allevan.chat.socket.Result();
					confirmResult.setId(pushId);
					confirmResult.setReceiveid(companyUser.getUserID());
					confirmResult.setType("0");
					confirmResult.setResult(isSuccess ? "1" : "0");
					result(confirmResult);
				}
				else
					super.onPostExecute(result);
				

			}

		}
	}
	
	/**
	 * Set only on the type-5 path and cancelled in onDestroy.
	 */
	private RequestTask rt;
	/**
	 * 异步加载 RequestAuthorize.
	 */
	class RequestTask extends AsyncTask<Void, Integer, UserResult>
	{
		@Override
		protected UserResult doInBackground(Void... params)
		{
			// Asks the company-car service to request authorization for pushId on behalf of the
			// logged-in company user.
			return ETFactory
					.Instance()
					.CreateCompanyCar()
					.RequestAuthorize(companyUser.getUserID(),pushId);
		}

		@Override
		protected void onPostExecute(UserResult result)
		{
			super.onPostExecute(result);
			// Either way this task does not change the layouts; a null result opens the
			// network-check dialog, and a non-"0" ret shows the server message.
			if (result == null)
			{
				UIHelper.DataNullAndCheckNetDialog(CompanyWaitConfirm.this);
			}
			else if (!result.getRet().equals("0"))
			{
				Toast.makeText(CompanyWaitConfirm.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			}

		}
	}
}
