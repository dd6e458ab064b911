/*
 * Fetches push data off the main thread and then starts the push client. The user is read from
 * stored preferences in the constructor. doInBackground fetches that user's push list only when a
 * user ID exists, and always fetches the push server URL. onPostExecute passes both results, the
 * user name or null, and NotificationReceiver's action to ZQPush.
 */
package com.melvirex.allevan.action;

import android.content.Context;
import android.os.AsyncTask;

import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.zq.push.model.PushInfoResult;
import com.zq.push.model.PushServiceResult;
import com.zq.push.service.ZQPush;
import com.zenleren.activity.R;

public class PushServiceTask
        extends
        AsyncTask<Void, Integer, PushServiceResult> {
    private User user;
    private Context context;
    private PushInfoResult pushInfoResult;

    public PushServiceTask(Context context) {
        this.context = context;
        user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, context);
    }

    @Override
    protected PushServiceResult doInBackground(Void... unused) {
        if(user!=null&&user.getUserID()!=null){
            // When no user ID is stored, pushInfoResult stays null and onPostExecute passes that
            // null on.
            pushInfoResult = ETFactory.Instance().CreatePush()
                    .GetList(Integer.parseInt(user.getUserID()));
        }
        return ETFactory.Instance().CreateCompany().GetPushURL();

    }

    @Override
    protected void onPostExecute(PushServiceResult result) { //初始化推送服务
        ZQPush.getPushAddressAndStartService(context, user==null?null:user.getUserName(), NotificationReceiver.NOTIFICATION_ACTION, "zhengquanyitui", R.drawable.icon,result,pushInfoResult);
        super.onPostExecute(result);
    }
}
