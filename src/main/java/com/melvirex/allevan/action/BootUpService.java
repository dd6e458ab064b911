/*
 * When created, this service looks up the stored push configuration; if one exists it gives
 * NotificationReceiver the application object, sets up the push client with the app icon and
 * starts the push service, otherwise it only prints a message.
 */
package com.melvirex.allevan.action;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.allevan.utils.MyApplication;
import com.zq.push.model.PushServiceInfo;
import com.zq.push.service.ZQPush;
import com.zq.push.utils.ZQPushConfig;
import com.zenleren.activity.R;

public class BootUpService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PushServiceInfo info = ZQPushConfig.getPushInfo(this);
		if(info!=null){
			System.out.println("开机启动时开启推送");
			NotificationReceiver.application = (MyApplication)this.getApplication();
			ZQPush.initZQPush(this, info, R.drawable.icon);
			ZQPush.startPushService(this, true);
		}else{
			System.out.println("开机启动时找不到相关推送配置信息");
		}
	}

}
