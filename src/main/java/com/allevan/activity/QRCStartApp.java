/*
 * Reads a value carried by a VIEW intent's URI and later routes the app to the matching page.
 * getWebVlaue takes the "value" query parameter and stores it on the application. Given a
 * non-empty value, startPage closes the other activities, hands the value to UrlMatch and then
 * clears the stored value.
 */
package com.allevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.UrlMatch;

/**
 * 二维码启动APP
 * 解析URLCHEME,获取二维码值
 *  **/
public class QRCStartApp {
	private static final String TAG = "QRCStartApp";
	
	/**获取网站传输的二维码值*/
	public static String getWebVlaue(Activity activity)
	{
		String qrc_value = null;
		Intent i_getvalue=activity.getIntent();  
		String action = i_getvalue.getAction(); 
		MyApplication application=(MyApplication)activity.getApplication();
		if (Intent.ACTION_VIEW.equals(action))
		{
			{
				Uri uri=i_getvalue.getData();  
				if(uri!=null)
				{     
					qrc_value = uri.getQueryParameter("value");
					
				}
				// Runs for every VIEW intent. One without data or without a value parameter stores
				// null, replacing any earlier value.
				application.setQrcStartAppValue(qrc_value);
			}	

		}
		System.out.println("QRCStartApp QRCSA 在 "+activity.getClass().getSimpleName()+"获取");
		System.out.println("QRCStartApp QRCSA qrc_value = "+qrc_value);
		return qrc_value;
		
	}
	
	/**QRCSA 跳转页面 QRC Start APP*/
	public static void startPage(Context context,String qrc_value)
	{
		// The context must be an Activity; any other Context fails this cast.
		MyApplication application=(MyApplication)((Activity)context).getApplication();
		if(!StringUtils.isEmpty(qrc_value))
		{
			application.finishOtherActivity();
			System.out.println("QRCStartApp QRCSA 在 "+context.getClass().getSimpleName()+"中执行跳转");
			UrlMatch.startPage(context, qrc_value);
			// Cleared after routing, so the application no longer holds the value.
			application.setQrcStartAppValue(null);
		}
		
	}
	
	
	
  
}
