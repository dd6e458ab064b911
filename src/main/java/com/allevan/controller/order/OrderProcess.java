/*
 * Runs the next step of an order after a status action. DoProcess starts a background task that
 * sends the order and status details to the order service, then reads the first returned row on
 * the UI thread. Exec type 1 rebinds whichever of three order screens is the context. Type 2
 * either starts online payment or opens a usercenter activity named in the row's data. The stored
 * context is both cast to those screens and used to start activities, so it should be an Activity.
 */
package com.allevan.controller.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.allevan.activity.usercenter.AllOrderActivity;
import com.allevan.activity.usercenter.OrderSearchActivity;
import com.allevan.activity.usercenter.UserOrderDetailActivity;
import com.allevan.alipay.PayOnline;
import com.allevan.entity.user.OrderProcessInfo;
import com.allevan.entity.user.Orderstatusinfo;
import com.allevan.entity.user.ProcessResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.Toast;

/**
 * 订单的后续处理流程
 * 
 * 
 */
public class OrderProcess {
	int activityID = 6;
	private OrderProcessInfo processInfo;//订单关键信息的实体类
	private Orderstatusinfo statusInfo;//跟后台确认订单信息的实体类
	Context context;
	private OrderProcess() {
		
	}

	public OrderProcess(Context con ,Orderstatusinfo stausinfo, OrderProcessInfo orderInfo) {
		this.statusInfo = stausinfo;
		this.processInfo = orderInfo;
		this.context = con;
	}

	/**
	 * 订单后续执行流程
	 */
	public void DoProcess() {
		// Each call starts a new task, and AsyncTask requires execute to be called from the UI
		// thread.
		new ProcessTack().execute();

	}

	/**
	 * 后续流程的异步任务
	 * 
	 * 
	 */
	class ProcessTack extends AsyncTask<Void, Integer, ProcessResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Runs off the UI thread; the literal arguments are passed through unchanged alongside the
		 * order and status fields.
		 */
		@Override
		protected ProcessResult doInBackground(Void... params) {
			//调用后台接口，返回下一步要操作的类及其数据
			return ETFactory.Instance().CreateOrder()
					.Process("2", processInfo.getUserID(), processInfo.getOrderID(),
							statusInfo.getStatusid(), statusInfo.getJumpto(),
							statusInfo.getOperatecode(), "u", "0");
		}

		@Override
		protected void onPostExecute(ProcessResult result) {
			super.onPostExecute(result);
			// Stops when there is no result, no rows, or the first row has no data; only the first
			// row is used.
			if (result == null || result.getClass() == null || result.getList().size() == 0 || result.getList().get(0).getData() == null) {
				return;
			}
			String type ;
			String classname;
			type = result.getList().get(0).getExectype();
			// The data is comma-separated and its first field is the class name, e.g.
			// "ProductAppraiseActivity,..." gives that classname. The appraise branch also reads
			// index 6, so that row needs at least seven fields.
			String[] data = result.getList().get(0).getData().split(",");
			classname = data[0];
			System.out.println(type+"===========");
			System.out.println(classname+"===========");
			//如果返回的是1,客户端不需要执行操作
			//刷新界面即重新调用绑定
			if (type.equals("1")) {
				// The exact runtime class of the context is compared, so a subclass of these
				// screens falls through and nothing is refreshed.
				if (AllOrderActivity.class.equals(context.getClass())) {
					((AllOrderActivity) context).InitControlsAndBind();
				}else if(OrderSearchActivity.class.equals(context.getClass())){
					((OrderSearchActivity) context).InitControlsAndBind();
				}else if(UserOrderDetailActivity.class.equals(context.getClass())){
					((UserOrderDetailActivity) context).reloadView();
				}
				
			} else if (type.equals("2")) {//---------------------如果后台返回的是2,客户端执行activity,把订单的一些必须信息传过去
				try {
					
					if(classname.equals("ZFBActivity")){
						// A price of zero or below shows an error toast instead of starting
						// payment.
						if(processInfo.getOrderPrice()<=0){
							Toast.ToastMessage(context, "订单金额有误");
						}else{
							PayOnline pay = new PayOnline(context, processInfo);
							pay.Pay();
						}
					}else{
						//反射出新的activity
						Intent intent = new Intent(context, Class.forName("com.allevan.activity.usercenter."+classname));
						// The class is resolved under com.allevan.activity.usercenter. Names that
						// do not fit one of the branches below build an intent that is never
						// started.
						if(classname.equals("OrderTakeActivity")){//下单
							// The target activity reads the order id under this key, so both sides
							// must use the same name.
							intent.putExtra("ETorderidkey2014", processInfo.getOrderID());
							context.startActivity(intent);
						}else if(classname.equals("ProductAppraiseActivity")){//评论
							// This screen is opened for a result with request code 0, which needs
							// the context to be an Activity; the status passed is data field 6.
							intent.putExtra("ETorderidkey2014", processInfo.getOrderID());
							intent.putExtra("ETorderstatuskey2014", data[6]);
							intent.putExtra("trancetype", processInfo.getTranceType());
							((Activity)context).startActivityForResult(intent, 0);
						}else if(classname.equals("PackageDetailInfoActivity")){
							intent.putExtra("oid", processInfo.getOrderID());
							context.startActivity(intent);
						}
					}
				} catch (ClassNotFoundException e) {
					// A class name missing from that package only prints the trace, so the user
					// sees nothing happen.
					e.printStackTrace();
				}
			} else if (type.equals("3")) {
				
			}else if(type.equals("4")){
				
			}else if(type.equals("5")){
				
			}else if(type.equals("6")){
				
			}
		}
	}
}
