/*
 * Keeps a chat socket connection alive in the background and relays what it receives to the app as
 * broadcasts. On creation it reads the stored user, shows unread notifications, builds a
 * SocketThread from the saved host and port, and starts a ReConnection thread that calls connect
 * every 15 seconds. The socket reports back through the handler: code -1 restarts the retry loop,
 * code 2 sends the login name and starts a NotifyServer that calls snotify every 60 seconds, and
 * the other codes become broadcasts read by SocketReceiver. Bound clients reach this instance
 * through ServiceBinder; send, setRead, setReadIds, request and result each return false while the
 * socket is null or not started.
 */
package com.allevan.chat.socket;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.allevan.activity.TabMain;
import com.allevan.chat.sqlite.MsgUtil;
import com.allevan.entity.user.User;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;

@SuppressLint("HandlerLeak") 
public class BackSocketService extends Service {
	MyApplication application;
	private boolean firstConnect = true;
	private boolean destroyed = false;
	private ReConnection rc;
	private NotifyServer ns;
	private SocketThread socket;
	private User user;
	private ServiceBinder mBinder= new ServiceBinder();
	/**
	 * 得到服务绑定
	 * @return ServiceBinder
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	public class ServiceBinder extends Binder{
		public BackSocketService getService(){
			return BackSocketService.this;
		}
	}
	@Override
	public void onCreate() {
		super.onCreate();
		application = (MyApplication) getApplication();
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,BackSocketService.this);
		MsgUtil.notifyNoRead(BackSocketService.this, user);
		firstConnect = true;
		// connecting creates the SocketThread only when a host and port are stored; if none are,
		// ReConnection keeps calling connect, which rereads them because ip stays empty.
		connecting();
		rc = new ReConnection();
		rc.start();
	}
	private String ip = "";
	private int port = 0;
	/**
	 * Splits the stored SocketURL on ':' and uses it only when there are exactly two parts:
	 * "somehost:5000" gives ip "somehost" and port 5000, while a value with no colon or extra
	 * colons leaves ip and port unchanged; a non-numeric port becomes 0, which connecting then
	 * skips.
	 */
	private void readIpAndPort(){
		String url = ConfigHelper.GetValueBySharePreference("SocketURL", 0, BackSocketService.this);
		if(StringUtils.isNotEmpty(url)){
			String[] urls = url.split(":");
			if(urls.length == 2){
				ip = urls[0];
				port = StringUtils.SafeInt(urls[1], 0);
			}
		}
	}
	@Override
	public void onDestroy() {
		// Set before the threads are stopped so that a -1 message handled afterwards does not
		// start a new ReConnection.
		destroyed = true;
		if(ns != null && ns.starting){
			ns.starting = false;
			ns.interrupt();
		}
		if(rc != null && rc.starting){
			rc.starting = false;
			rc.interrupt();
		}
		if(socket != null){
			socket.close();
			socket.interrupt();
		}
		application.setService(null);
		user = null;
		super.onDestroy();
	}
	/**
	 * 发送消息
	 * @param msg 要发送的消息
	 * @return boolean
	 */
	public boolean send(ChatMessage msg){
		boolean isSend = false;
		// Without a started socket the message is not sent and false is returned.
		if(socket != null && socket.isStart()){
			isSend = socket.send(msg);
		}
		return isSend;
	}
	/**
	 * 设置消息已读
	 * @param receiveid 接收者ID
	 * @param loginName 登录名
	 * @return boolean
	 */
	public boolean setRead(String receiveid,String loginName){
		if(socket != null && socket.isStart()){
			return socket.setRead(receiveid, loginName);
		}else{
			return false;
		}
	}
	public boolean setReadIds(String ids){
		if(socket != null && socket.isStart()){
			return socket.setReadIds(ids);
		}else{
			return false;
		}
	}
	/**
	 * 请求消息
	 * @param msgid 消息ID
	 * @param num 请求数量
	 * @param sendid 发送者ID
	 * @param receiveid 接收者ID
	 * @return boolean
	 */
	public boolean request(String msgid,int num,String sendid,String receiveid){
		// A num of zero or less is rejected before reaching the socket.
		if(socket != null && socket.isStart() &&num > 0){
			return socket.request(msgid, num, sendid, receiveid);
		}else{
			return false;
		}
	}
	public boolean result(String type,String id,String result,String receiveid){
		if(socket != null && socket.isStart()){
			return socket.result(type, id, result, receiveid);
		}else{
			return false;
		}
	}
	/**
	 * 链接是否建立
	 * @return boolean
	 */
	public boolean isConnected(){
		return socket != null && socket.isStart();
	}
	private void connecting(){
		if(StringUtils.isEmpty(ip)){
			readIpAndPort();
		}
		if (StringUtils.isNotEmpty(ip) && port != 0){
			socket = new SocketThread(ip, port, getApplicationContext());
			socket.setHandler(handler);
		}
	}
	public void connect(){
		// A new SocketThread is built when none exists or the current one is not connecting; if it
		// is connecting and already started, the retry thread is stopped. Since ReConnection
		// itself calls this, that ends its own loop after the current pass.
		if(socket == null || !socket.isConnecting()){
			connecting();
		}else if(socket != null && socket.isStart()){
			rc.starting = false;
			rc.interrupt();
		}
	}
	private void snotify(){
		if(socket != null && socket.isStart()){
			socket.snotify();
		}
	}
	class ReConnection extends Thread{
		public boolean starting = true;
		@Override
		public void run() {
			// Sleeps before each attempt, so the first retry comes 15 seconds after start; an
			// interrupt during the sleep is caught and the loop exits if starting was cleared.
			while(starting){
				try {
					Thread.sleep(1000 * 15);
					connect();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			super.run();
		}
		
	}
	class NotifyServer extends Thread{
		public boolean starting = true;
		@Override
		public void run() {
			while(starting){
				try {
					Thread.sleep(1000 * 60);
					// snotify does nothing unless the socket is started, so this loop only pings a
					// live connection.
					snotify();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			super.run();
		}
		
	}
	/**
	 * Built in a field initializer with no Looper argument, so it handles messages on the thread
	 * that created the service, keeping broadcasts and field changes on one thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case -1 :
			{
				// Stops the keep-alive and any running retry thread, then starts a fresh
				// ReConnection unless the service has been destroyed.
				if(ns != null){
					ns.starting = false;
					ns.interrupt();
				}
				if(rc != null && rc.starting){
					rc.starting = false;
					rc.interrupt();
				}
				if(!destroyed){
					rc = new ReConnection();
					rc.start();
				}
			}
			break;
			case 0:
			{
				ChatMessage cmsg = (ChatMessage) msg.obj;
				Intent intent = new Intent();
				intent.setAction(SocketReceiver.SOCK_ACTION);
				// setPackage limits delivery to this app's receivers; msg_type tells
				// SocketReceiver how to read the extras.
				intent.setPackage(getPackageName());
				intent.putExtra("msg_type", "msg");
				Bundle bundle=new Bundle();
				bundle.putSerializable("obj", cmsg);
				intent.putExtras(bundle);
				sendBroadcast(intent);
			}
			break;
			case 1 : 
			{
				Result result = (Result) msg.obj;
				Intent intent = new Intent();
				intent.setAction(SocketReceiver.SOCK_ACTION);
				intent.setPackage(getPackageName());
				Bundle bundle=new Bundle();
				bundle.putSerializable("obj", result);
				intent.putExtras(bundle);
				intent.putExtra("msg_type", "result");
				sendBroadcast(intent);
			}
			break;
			case 2:
			{
				// With a started socket and a stored user, the user's ID is sent as login name;
				// otherwise the main tab is asked to stop the message service. A NotifyServer is
				// started in both cases.
				if(socket != null && socket.isStart() && user != null){
					socket.setLoginName(user.getUserID());
				}else{
					TabMain tabMain = application.getTabMain();
					tabMain.stopMsgService();
				}
				firstConnect = false;
				ns = new NotifyServer();
				ns.start();
			}
			break;
			case 3 : 
			{
				Intent intent = new Intent();
				intent.setAction(SocketReceiver.SOCK_ACTION);
				intent.setPackage(getPackageName());
				intent.putExtra("msg_type", "list");
				// For codes 3, 4 and 5 msg.obj is sent as its string form, which SocketReceiver
				// parses as XML.
				intent.putExtra("msgs", msg.obj.toString());
				sendBroadcast(intent);
			}
			break;
			case 4:
			{
				Intent intent = new Intent();
				intent.setAction(SocketReceiver.SOCK_ACTION);
				intent.setPackage(getPackageName());
				intent.putExtra("msg_type", "msgs");
				intent.putExtra("msgs", msg.obj.toString());
				sendBroadcast(intent);
			}
			break;
			case 5:
				Intent intent=new Intent();
				intent.setAction(SocketReceiver.SOCK_ACTION);
				intent.setPackage(getPackageName());
				intent.putExtra("msg_type", "push");
				intent.putExtra("msgs", msg.obj.toString());
				sendBroadcast(intent);
				break;
			}
			
		}
	};
	
}
