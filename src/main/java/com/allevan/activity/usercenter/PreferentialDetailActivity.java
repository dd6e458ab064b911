/*
 * Shows one preferential card of the signed-in user. onCreate binds the views, InitVariable reads
 * the card id from the intent and the saved login, and then either the login screen opens or
 * NewsTask starts. NewsTask fetches the detail off the UI thread and fills the card from the first
 * entry of the result. The usetype field picks the label, the size of the large amount text and a
 * colour theme, which changeColors and setYanzhengmaView apply by index into the resource tables
 * below. Two status fields then decide which notice, if any, becomes visible.
 */
package com.allevan.activity.usercenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class PreferentialDetailActivity extends RightMenuBaseActivity implements View.OnClickListener
{

		/**
		 * The layout has to be set before InitControlsAndBind, because that method looks up every
		 * view by id in it and also starts the load.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.usercenter_preferen_body_layout);
			System.gc();
			InitView();
			InitControlsAndBind();	
		}

		@Override
		protected void onDestroy() {
			System.gc();
			super.onDestroy();
		}
		/**
		 * These are five-entry resource tables for the card themes. Each usetype branch picks one
		 * index per table, and the indices differ across tables. For example, usetype 2 takes
		 * colort[4] and ycolor[4] together with bgImgt[2], pyImgt[2] and lineImg[2].
		 */
		int []ycolor={R.drawable.yanzhenma_preferential_blue,R.drawable.yanzhenma_preferential_orange,R.drawable.yanzhenma_preferential_green,R.drawable.yanzhenma_preferential_pink,R.drawable.yanzhenma_preferential_purple};
		int []colort={R.color.preferential_blue,R.color.preferential_orange,R.color.preferential_green,R.color.preferential_pink,R.color.preferential_purple};
		int []bgImgt ={R.drawable.icon_card1_top_00beff2x,R.drawable.icon_card1_top_7dcb5d2x,R.drawable.icon_card1_top_cc6dff2x,R.drawable.icon_card1_top_fa64692x,R.drawable.icon_card1_top_ff85602x};
		int []pyImgt ={R.drawable.icon_card1_00beff,R.drawable.icon_card1_7dcb5d,R.drawable.icon_card1_cc6dff,R.drawable.icon_card1_fa6469,R.drawable.icon_card1_ff8560};
		int []lineImg={R.drawable.icon_card1_xvxian_00beff2x,R.drawable.icon_card1_xvxian_7ccc5c2x,R.drawable.icon_card1_xvxian_ccbeff2x,R.drawable.icon_card1_xvxian_fa64682x,R.drawable.icon_card1_xvxian_fe865f2x};
		
		
		/**
		 * Card id from the intent extra "id", or 0 when the extra is absent. It is passed to the
		 * fetch and, in onClick, to the confirm screens.
		 */
		int id;
	    boolean isScanResult;
	    //读取当前用户资料
	    User user;
	    
	    //标题栏
	    TextView tv_title,layout_tv_title;
	    //返回
	    ImageButton layout_btn_back;
	    //商家
	    TextView  layout_tv_name;
	    //使用程度，
	    String frequency;
	    TextView tv_diyong,layout_tv_big_num,tv_shiyongchishu,layout_tv_shiyongchishu,tv_shuliang,layout_tv_shuliang,tv_lingqu,layout_tv_lingqu,layout_tv_youxiaoqi,tv_youxiaoqi;
	    //有效期
	    String startTime,endTime;
	    //下架提示
	    TextView tv_status2,tv_bottom_status;
	    //查看 x 詳情
	    Button  layout_btn_detail;
	    //内容
	    RelativeLayout layout_content,youhui_detail_price_layout;
	    //泡泡圖片
	    ImageView img_banYuan,line,line2;
	    MyProgressDialog dialog;
	    //提示布局
	    LinearLayout relation_status,layout_yanzhengma;
	    RelativeLayout relation_status_center;
		TextView tv_yanzhengma,tv_tip_top,tv_tip_bottom;
		
		//1表示抵扣，2表示任意次数，3表示余额,4:金额
	    String type;
	    
		/**
		 * preferenId is filled from the first loaded card and is parsed as an int by the detail
		 * button.
		 */
		String preferenName,preferenId;
		
		/**
		 * Reads the card id and scan flag from the launching intent and the saved login. A null
		 * user makes InitControlsAndBind open login instead of loading.
		 */
		private void InitVariable()
		{
			id=getIntent().getIntExtra("id", 0);
			isScanResult=getIntent().getBooleanExtra("ETisScanlog2014", false);
			user=ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,this);
		}
		
		MyApplication application;
		/**
		 * Runs once from onCreate. It finds every view and wires the back and detail buttons.
		 * InitVariable must run before the branch at the end, because that branch tests user and
		 * passes id.
		 */
		private void InitControlsAndBind() {
			application=(MyApplication)(this.getApplication());			
			TextView tv_control=(TextView)findViewById(R.id.layout_tv_title);
			tv_control.setText("易惠卡详情");
			
			ImageButton btnBack=(ImageButton)findViewById(R.id.layout_btn_back);
			
			// The dialog is created here so that NewsTask can show it in onPreExecute and cancel
			// it in onPostExecute.
			dialog=new MyProgressDialog(PreferentialDetailActivity.this, this.getResources().getString(R.string.str_loading));
			
			// This id comes from the com.zenleren.woshare R class rather than the activity's own R
			// class.
			tv_title=(TextView)findViewById(com.zenleren.woshare.R.id.tv_title);	
			layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);	
			layout_tv_name=(TextView)findViewById(R.id.layout_tv_name);
			tv_diyong=(TextView)findViewById(R.id.tv_diyong);
			layout_tv_big_num=(TextView)findViewById(R.id.layout_tv_big_num);
			tv_shiyongchishu=(TextView)findViewById(R.id.tv_shiyongchishu);
			layout_tv_shiyongchishu=(TextView)findViewById(R.id.layout_tv_shiyongchishu);
			tv_shuliang=(TextView)findViewById(R.id.tv_shuliang);
			layout_tv_shuliang=(TextView)findViewById(R.id.layout_tv_shuliang);
			tv_lingqu=(TextView)findViewById(R.id.tv_lingqu);
			layout_tv_lingqu=(TextView)findViewById(R.id.layout_tv_lingqu);
			layout_tv_youxiaoqi=(TextView)findViewById(R.id.layout_tv_youxiaoqi);
			tv_youxiaoqi=(TextView)findViewById(R.id.tv_youxiaoqi);
			tv_status2=(TextView)findViewById(R.id.tv_status2);
			tv_bottom_status=(TextView)findViewById(R.id.tv_bottom_status);
			layout_btn_detail=(Button)findViewById(R.id.layout_btn_detail);
			relation_status=(LinearLayout)findViewById(R.id.relation_status); 
			relation_status_center=(RelativeLayout)findViewById(R.id.relation_status_center);
			layout_btn_back=(ImageButton)findViewById(R.id.layout_btn_back);
			img_banYuan=(ImageView)findViewById(R.id.img_banYuan);
			line=(ImageView)findViewById(R.id.line);
			
			layout_content=(RelativeLayout)findViewById(R.id.layout_content);
			
			youhui_detail_price_layout=(RelativeLayout)findViewById(R.id.youhui_detail_price_layout);
			line2=(ImageView)findViewById(R.id.line2);
			layout_yanzhengma=(LinearLayout)findViewById(R.id.layout_yanzhengma);
			tv_yanzhengma=(TextView)findViewById(R.id.tv_yanzhengma);
			tv_tip_top=(TextView)findViewById(R.id.tv_tip_top);
			tv_tip_bottom=(TextView)findViewById(R.id.tv_tip_bottom);
			
			layout_btn_detail.setOnClickListener(this);
			layout_btn_back.setOnClickListener(this);
			InitVariable();
			 
			// With no saved user, the login screen opens and the card body stays hidden. Otherwise
			// the card with the intent's id is loaded.
			if(user==null)
			{
				IntentUtil.ShowLogin(this);
			}
			else
			{
				new NewsTask().execute(id);
			}
		}
		
		/**
		 * Loads the card detail on a background thread and fills the views on the UI thread.
		 * onPostExecute cancels the dialog before anything else, whatever the result.
		 */
		class NewsTask extends AsyncTask<Integer, Integer, CompanyPreferentInfo2>
		{
			@Override
			protected CompanyPreferentInfo2 doInBackground(Integer... params) {
				// params[0] is the card id given to execute. A null return counts as a failure in
				// onPostExecute.
				return ETFactory.Instance().CreateProduct().GetUserPreferentialDetail(params[0]);
			}

			@Override
			protected void onPostExecute(CompanyPreferentInfo2 result) {
				super.onPostExecute(result);
				dialog.cancel();
				// A null result shows the error toast. A result with no cards leaves the screen
				// unchanged and shows no message.
				if(result==null)
				{
					Toast.ToastMessage(PreferentialDetailActivity.this,PreferentialDetailActivity.this.getResources().getString(R.string.str_error));
				}
				else
				{
					if(result.getPreferential()==null||result.getPreferential().size()==0)
					{
						
					}
					else
					{
						// The card body becomes visible only when at least one card came back.
						layout_content.setVisibility(View.VISIBLE);
						// Only the first card of the list is displayed, and its id is kept for the
						// detail button.
						CompanyPreferentDetail2 companyPreferent=result.getPreferential().get(0);
						preferenId=companyPreferent.getId();
						tv_title.setText(companyPreferent.getTitle());
						layout_tv_name.setText(companyPreferent.getFirmname());//商家名称
						layout_tv_lingqu.setText(companyPreferent.getCreatetime());//領取時間
					  	layout_tv_youxiaoqi.setText(companyPreferent.getUserstarttime()+" 至 "+companyPreferent.getUserendtime());//有效期
					  	// The four usetype checks are separate ifs, so a value outside 1 to 4
					  	// leaves the label, amount and colours as the layout defines them. Type 3
					  	// shows the remaining money with flag "e", which enlarges everything after
					  	// the leading currency sign.
					  	if(companyPreferent.getUsetype().equals("3"))
					  	{
					  		tv_diyong.setText("余额");
					  		layout_tv_big_num.setText(changeText("￥"+StringUtils.subZeroString(companyPreferent.getLeavemoney()),"e"));//排除小数点.00
					  		tv_shiyongchishu.setVisibility(View.GONE);
					  		layout_tv_shiyongchishu.setVisibility(View.GONE);
					  		changeColors(colort[0],bgImgt[0],pyImgt[0],lineImg[0]);
					  	}
					  	if(companyPreferent.getUsetype().equals("1"))
					  	{
					  		String str="";
					    	// A rebate such as 8.00 is shown as 8折, while 8.50 keeps its decimals.
					    	// Flag "s" enlarges everything except the trailing 折.
					    	if(companyPreferent.getRebate().endsWith(".00"))
					    	{
					    		str=companyPreferent.getRebate().replace(".00","");
					    	}
					    	else
					    	{
					    		str=companyPreferent.getRebate(); 
					    	}
					    	tv_diyong.setText("抵扣");
					    	layout_tv_big_num.setText(changeText(str+"折","s"));
					  		// Frequency -1 hides the remaining-count row and uses theme index 2.
					  		// Any other frequency shows the remaining count, for example 3次, and
					  		// uses index 3.
					  		if(companyPreferent.getFrequency().equals("-1"))
					  		{
					  			tv_shiyongchishu.setVisibility(View.GONE);
					  			layout_tv_shiyongchishu.setVisibility(View.GONE);
					  			changeColors(colort[2],bgImgt[1],pyImgt[1],lineImg[1]);
					  			setYanzhengmaView(companyPreferent.getFrequency(), companyPreferent.getCaptcha(),colort[2],ycolor[2]);
					  		}
					  		else
					  		{
					  			layout_tv_shiyongchishu.setText(companyPreferent.getLeavefrequency()+"次");
					  			changeColors(colort[3],bgImgt[3],pyImgt[3],lineImg[3]);
					  			setYanzhengmaView(companyPreferent.getFrequency(), companyPreferent.getCaptcha(),colort[3],ycolor[3]);
					  		}
					  	}
					  	// Here the remaining count itself becomes the large number, so the
					  	// separate count row is hidden.
					  	if(companyPreferent.getUsetype().equals("2"))
					  	{
					  		tv_diyong.setText("剩余使用次数");
					  		layout_tv_big_num.setText(changeText(companyPreferent.getLeavefrequency()+"次","s"));
				  			layout_tv_shiyongchishu.setVisibility(View.GONE);
				  			tv_shiyongchishu.setVisibility(View.GONE);
				  			changeColors(colort[4],bgImgt[2],pyImgt[2],lineImg[2]);
				  			setYanzhengmaView(companyPreferent.getFrequency(), companyPreferent.getCaptcha(),colort[4],ycolor[4]);
					  	}
					  	// Type 4 shows the money amount. The count row stays visible only when
					  	// frequency is not -1.
					  	if(companyPreferent.getUsetype().equals("4"))
					  	{
					  		tv_diyong.setText("抵用金额");
					  		layout_tv_big_num.setText(changeText("￥"+StringUtils.subZeroString(companyPreferent.getMoney()),"e"));
					  		if(companyPreferent.getFrequency().equals("-1"))
					  		{
					  			tv_shiyongchishu.setVisibility(View.GONE);
					  			layout_tv_shiyongchishu.setVisibility(View.GONE);
					  		}
					  		else
					  		{
					  			layout_tv_shiyongchishu.setText(companyPreferent.getLeavefrequency()+"次");
					  		}
					  		changeColors(colort[1],bgImgt[4],pyImgt[4],lineImg[4]);
					  		setYanzhengmaView(companyPreferent.getFrequency(), companyPreferent.getCaptcha(),colort[1],ycolor[1]);
					  	}
					  	//易惠卡下架或已用完--提示
					  	if(companyPreferent.getPrestatus().equals("2"))
					  	{
					  		// Prestatus "2" shows the centred notice and skips the isdown check.
					  		// Otherwise an isdown value of exactly "True" shows the bottom notice
					  		// with the reason returned for the card.
					  		relation_status_center.setVisibility(View.VISIBLE);
					  	}
					  	else
					  	{
							///易惠卡是否下架,true:下架
						  	if(companyPreferent.getIsdown().equals("True"))
						  	{
						  		relation_status.setVisibility(View.VISIBLE);
						  		tv_status2.setText("易惠卡已下架");
						  		tv_bottom_status.setText(companyPreferent.getDownreason());
						  	}
					  	}
					}
				} 
			}

			@Override
			protected void onPreExecute() {
				dialog.show();
				super.onPreExecute();
			}
			
		}

		/**
		 * The detail button parses preferenId, so it expects a card to have loaded. In the
		 * btn_confirm branch, type 1 opens ShowWaitConfirm, and types 2 and 3 open
		 * ShowWaitConfirmNumber, each with the card id as a string.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) 
			{
			case R.id.layout_btn_back:
				DoBack();
				break;
			case R.id.layout_btn_detail:
				IntentUtil.ShowPreferentDetail(PreferentialDetailActivity.this,Integer.parseInt(preferenId));
				break;
			case R.id.btn_confirm:
				switch (Integer.parseInt(type)) 
				{
				case 1:
					IntentUtil.ShowWaitConfirm(this, StringUtils.SafeInt(type, 0), String.valueOf(id)); 
					break;
				case 2:
					IntentUtil.ShowWaitConfirmNumber(this, StringUtils.SafeInt(type, 0), String.valueOf(id));
					break;
				case 3:
					IntentUtil.ShowWaitConfirmNumber(this, StringUtils.SafeInt(type, 0), String.valueOf(id));
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	
		private void DoBack() {
			finishActivity();
		}
		//改变文字大小
		@SuppressWarnings({ "unused", "deprecation" })
		public Spannable changeText(String str,String flag)
		{
		    // Enlarges part of str to 80 px. With flag "s" it enlarges all but the last character,
		    // so in "8折" only "8" grows. With any other flag it enlarges all but the first
		    // character, so in "￥50" the "50" grows. The single-int AbsoluteSizeSpan constructor
		    // takes the size in pixels.
		    Spannable WordtoSpan = new SpannableString(str);        
		    if(flag.equals("s"))
		    {
				 WordtoSpan.setSpan(new AbsoluteSizeSpan(80), 0, str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		    }
		    else
		    {
		    	 WordtoSpan.setSpan(new AbsoluteSizeSpan(80), 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		    }
		    return WordtoSpan;      
		}
		
		//改变背景
		public void changeColors(int color,int bg,int yuan,int line)
		{
			// Applies one theme. bg becomes the price block's background, yuan the round image's
			// background, and line the background of both divider images. color becomes the text
			// colour of every label and value. color must be a color resource; the other three
			// must be drawables.
			youhui_detail_price_layout.setBackgroundDrawable(this.getResources().getDrawable(bg));
			img_banYuan.setBackgroundDrawable(this.getResources().getDrawable(yuan));
			
			this.line.setBackgroundDrawable(this.getResources().getDrawable(line));
			this.line2.setBackgroundDrawable(this.getResources().getDrawable(line));
			
			tv_diyong.setTextColor(this.getResources().getColor(color));
			layout_tv_big_num.setTextColor(this.getResources().getColor(color));
			tv_shiyongchishu.setTextColor(this.getResources().getColor(color));
			layout_tv_shiyongchishu.setTextColor(this.getResources().getColor(color));
			tv_shuliang.setTextColor(PreferentialDetailActivity.this.getResources().getColor(color));
			layout_tv_shuliang.setTextColor(this.getResources().getColor(color));
			tv_lingqu.setTextColor(this.getResources().getColor(color));
			layout_tv_lingqu.setTextColor(this.getResources().getColor(color));
			tv_youxiaoqi.setTextColor(this.getResources().getColor(color));
			layout_tv_youxiaoqi.setTextColor(this.getResources().getColor(color));
			
		}
		/**
		 * The code row, its divider and tinted tips become visible only for frequency "-1" or "1",
		 * with ycolor as the code's background. For any other frequency the row keeps the
		 * visibility set in the layout.
		 */
		private void setYanzhengmaView(String frequency,String yanzhengma,int color,int ycolor)
		{
			if(frequency.equals("-1")||frequency.equals("1"))
			 {
				 line2.setVisibility(View.VISIBLE);
				 layout_yanzhengma.setVisibility(View.VISIBLE);
				 
				 tv_tip_top.setTextColor(this.getResources().getColor(color));
				 tv_tip_bottom.setTextColor(this.getResources().getColor(color));
				 
				 tv_yanzhengma.setTextColor(this.getResources().getColor(color));
				 tv_yanzhengma.setBackgroundDrawable(this.getResources().getDrawable(ycolor));
				 tv_yanzhengma.setText(yanzhengma);
			 }
		}

	}
