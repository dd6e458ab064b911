/*
 * Runs third-party account authorization through ShareSDK via TokenUtil and keeps the resulting
 * profile in fields: a type code, user id, nickname and avatar URL. BindOrLogin starts a QZone or
 * SinaWeibo authorization, or copies a profile loaded earlier. The listener closes the progress
 * dialog, parses the platform's exported data, adjusts the avatar URL and posts the result to
 * handler. The handler then writes the profile fields on its own thread.
 */
package com.allevan.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.allevan.controls.MyProgressDialog;
import com.allevan.tlogin.QQInfo;
import com.allevan.tlogin.SinaInfo;
import com.allevan.tlogin.TokenUtil;

import java.util.HashMap;

public class ThrBindTool {
	MyProgressDialog myProgressDialog;
	
	Activity activity;
	
	/**
	 * Ids 0 and 1 clear the stored QZone or SinaWeibo account before requesting a token, forcing a
	 * new authorization. Ids 4 and 5 request a token without clearing. Ids 2 and 3 only copy the
	 * last QQ or Sina nickname and icon and clear number. Other ids do nothing.
	 */
	public void BindOrLogin(int bindorOtherId) {
		switch (bindorOtherId) {
		case 0:
			TokenUtil.getQZone().removeAccount();
			TokenUtil.QQToken(listener);
			break;
		case 1:
			TokenUtil.getSinaWeibo().removeAccount();
			TokenUtil.SinaToken(listener);
			break;
		case 2:
			number = null;
			// numType 3 marks a QQ profile and 2 a Sina profile, the same codes handleMessage
			// sets.
			numType = 3;
			nickName = qqInfo.getNickname();
			headImg = qqInfo.getIcon();
			break;
		case 3:
			number = null;
			numType = 2;
			nickName = sinaInfo.getNickname();
			headImg = sinaInfo.getIcon();
			break;
		case 4:
			TokenUtil.QQToken(listener);
			break;
		case 5:
			TokenUtil.SinaToken(listener);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Hold the most recent parsed profiles. handleMessage replaces them after each completed
	 * login, and BindOrLogin cases 2 and 3 read from them.
	 */
	SinaInfo sinaInfo = new SinaInfo();

	QQInfo qqInfo = new QQInfo();
	String className;
	int numType;
	String number,nickName,headImg;
	
	public ThrBindTool(Activity activity,MyProgressDialog myProgressDialog,String className){
		this.activity = activity;
		this.myProgressDialog = myProgressDialog;
		this.className = className;
	}
	
	
	
	/**
	 * Each callback cancels the progress dialog if it is showing. Only onComplete forwards data,
	 * and it does so through handler rather than setting fields directly.
	 */
	public PlatformActionListener listener = new PlatformActionListener() {
		

		@Override
		public void onError(Platform paltform, int action, Throwable throwable) {
			if (myProgressDialog != null && myProgressDialog.isShowing()) {
				myProgressDialog.cancel();
			}
		}

		@Override
		public void onComplete(Platform platform, int action,HashMap<String, Object> maps) {
			if (myProgressDialog != null && myProgressDialog.isShowing()) {
				myProgressDialog.cancel();
			}
			String userName = platform.getName();
			Log.d("TAG", userName);
			if (userName.equals("SinaWeibo")) {
				String sinaJson = platform.getDb().exportData();
				SinaInfo sinaInfo = SinaInfo.parse(sinaJson);
				// Example: an icon URL containing "/50/" becomes one containing "/180/",
				// requesting the larger avatar size.
				sinaInfo.setIcon(sinaInfo.getIcon().replace("/50/", "/180/"));
				Message msg = new Message();
				msg.what = 0;
				msg.obj = sinaInfo;
				handler.sendMessage(msg);
			} else if (userName.equals("QZone")) {
				String qqJson = platform.getDb().exportData();
				QQInfo qqInfo = QQInfo.parse(qqJson);
				String image = qqInfo.getIcon();
				// Example: ".../abc/40" becomes ".../abc/100"; everything after the last slash is
				// replaced by "100".
				int lastSlash = image.lastIndexOf("/");
				String qqImage = image.substring(0, lastSlash);
				qqInfo.setIcon(qqImage + "/100");
				Message msg = new Message();
				msg.what = 1;
				msg.obj = qqInfo;
				handler.sendMessage(msg);
			}
		}

		@Override
		public void onCancel(Platform platform, int action) {
			if (myProgressDialog != null && myProgressDialog.isShowing()) {
				myProgressDialog.cancel();
			}
		}
	};
	
	/**
	 * Handler() binds to the Looper of the thread that constructs the tool, so messages are
	 * handled on that thread, typically the UI thread.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// what 0 carries a SinaInfo and what 1 a QQInfo, matching the codes sent from
			// onComplete.
			switch (msg.what) {
			case 0:
				sinaInfo = (SinaInfo) msg.obj;
				numType = 2;
				number = sinaInfo.getUserId();
				nickName = sinaInfo.getNickname();
				headImg = sinaInfo.getIcon();
				
				if (className.equals("BindBlogActivity")||className.equals("UserInfoActivity")||className.equals("LoginActivity")) {
				} 
				else if (className.equals("TabMain")) {
				}
				break;
			case 1:
				qqInfo = (QQInfo) msg.obj;
				numType = 3;
				number = qqInfo.getUserId();
				nickName = qqInfo.getNickname();
				headImg = qqInfo.getIcon();
				Log.i("cao", "qq!cao!cao!cao!"+className);
				if (className.equals("BindBlogActivity")||className.equals("UserInfoActivity")||className.equals("LoginActivity")) {
				} else if (className.equals("TabMain")) {
				}
				break;
			default:
				break;
			}
		}
	};
}
