/*
 * Receives the broadcasts sent by BackSocketService and turns each into database writes,
 * notifications and screen updates. Every broadcast rereads the stored user, head image and the
 * sound and vibrate settings (both default true), then dispatches on msg_type: "msg" carries one
 * ChatMessage, "list", "msgs" and "push" carry XML strings whose text values are Base64-encoded
 * UTF-8, and "result" carries a Result object. Parsed data is stored through MsgUtil and
 * PushSqlite, and open screens are reached through static fields or MyApplication getters and
 * refreshed directly. Around parsing only parser, SAX and I/O exceptions are caught; other
 * exceptions propagate out of onReceive.
 */
package com.allevan.chat.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.allevan.activity.company.CompanyCenterIndexActivity;
import com.allevan.activity.company.CompanyWaitConfirm;
import com.allevan.activity.usercenter.IndexActivity;
import com.allevan.chat.sqlite.MsgUtil;
import com.allevan.entity.user.User;
import com.allevan.utils.Base64;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.melvirex.allevan.action.PushForTypeActivity;
import com.melvirex.allevan.action.PushSqlite;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SocketReceiver extends BroadcastReceiver {
	public static final String SOCK_ACTION = "com.socket.receive";
	private MyApplication application;
	private User user;

	/**
	 * The application is kept so each branch can reach open screens through its getters.
	 */
	public SocketReceiver(MyApplication app){
		application = app;
	}
	private boolean sound, vibrate;

	// 禁止DOCTYPE，防止外部实体注入
	private static void disableDoctype(DocumentBuilderFactory factory){
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// If the parser lacks this feature, entity reference expansion is turned off instead.
			factory.setExpandEntityReferences(false);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(SOCK_ACTION)){
			// Reread on every broadcast, so a change of stored user is seen without recreating the
			// receiver.
			user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, context);
			String headimg = ConfigHelper.GetUserHeadBySharePreference("EThead2014", 0, context);
			 SharedPreferences sharedPreferences = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
	            sound = sharedPreferences.getBoolean("SETTINGS_SOUND_ENABLED",
	                    true);
	            vibrate = sharedPreferences.getBoolean("SETTINGS_VIBRATE_ENABLED",
	                    true);
	            Log.d("TAG", "声音："+sound+"--震动："+vibrate);
			String type = intent.getStringExtra("msg_type");
			if(type.equals("msg")){
				Bundle bundle=intent.getExtras(); 
				ChatMessage msg = (ChatMessage) bundle.get("obj");
				// Messages addressed to another receiver, or arriving when no user is stored, are
				// ignored.
				if(user != null && msg.receiveid.equals(user.getUserID())){
					if(application.getChat() != null){
						// Chat screen is showing this sender: the message is displayed at once and
						// the conversation is stored with 0 unread and flag false, with no
						// notification.
						if(application.getChat().isReceive(msg.sendid)){
							application.getChat().refresh(msg);
							MsgUtil.insertOrUpdate(msg.sendid, msg.receiveid, 0, msg.time, false, msg.pic, msg.name);
							MsgUtil.insert(msg);
						}else{
							MsgUtil.insert(msg);
							MsgUtil.insertOrUpdate(msg.sendid, msg.receiveid, 1, msg.time, true, msg.pic, msg.name);
							MsgUtil.saveMsg(msg);
							MsgUtil.notify(context, msg, headimg, sound, vibrate,application);
						}
					}else if(application.getUser_list() != null){
						MsgUtil.insertOrUpdate(msg.sendid, msg.receiveid, 1, msg.time, true, msg.pic, msg.name);
						MsgUtil.saveMsg(msg);
						MsgUtil.notify(context, msg, headimg, sound, vibrate,application);
						if(application.getUser_list().isStarting){
							application.getUser_list().refresh();
							MsgUtil.cancelNotify(0, context);
						}
					}else{
						MsgUtil.insertOrUpdate(msg.sendid, msg.receiveid, 1, msg.time, true, msg.pic, msg.name);
						MsgUtil.saveMsg(msg);
						MsgUtil.notify(context, msg, headimg, sound, vibrate,application);
					}
				}
			}else if(type.equals("list")){
				// Cleared before the user check, so a list broadcast with no stored user still
				// empties the stored data.
				MsgUtil.clear();
				if(user == null){
					return;
				}
				ChatMessage cm = null;
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
				disableDoctype(factory);
				DocumentBuilder builder;
				try {
					builder = factory.newDocumentBuilder();
					StringReader reader = new StringReader(intent.getStringExtra("msgs")); 
					InputSource source = new InputSource(reader); 
					Document doc = builder.parse(source);			
					Element root = doc.getDocumentElement();// 获取根元素
					NodeList nodes = root.getChildNodes();
					// Each root child is one conversation: msgNum, sendid and the optional pic and
					// name are looked up anywhere under the child, while msgid, content and time
					// come from its first message element; the receiver is always the current
					// user.
					for(int i = 0;i<nodes.getLength();i++)
					{
						// Children are cast to Element, so the XML must have no text nodes between
						// them.
						Element element = (Element) nodes.item(i);				       
						String unreadText = new String(Base64.decode(element.getElementsByTagName("msgNum").item(0).getFirstChild().getNodeValue()), "UTF8");
						int unreadCount = Integer.parseInt(unreadText);
						
						Element message = (Element) element.getElementsByTagName("message").item(0);
						cm = new ChatMessage();
						String msgid = new String(Base64.decode(message.getElementsByTagName("msgid").item(0).getFirstChild().getNodeValue()), "UTF8");
						String sendid = new String(Base64.decode(element.getElementsByTagName("sendid").item(0).getFirstChild().getNodeValue()), "UTF8");
						String receiveid = user.getUserID();
						String content = new String(Base64.decode(message.getElementsByTagName("content").item(0).getFirstChild().getNodeValue()), "UTF8");
						String time = new String(Base64.decode(message.getElementsByTagName("time").item(0).getFirstChild().getNodeValue()), "UTF8");
					      // pic and name are optional: a missing tag or bad Base64 leaves them
					      // empty.
					      String pic = "";
		                try{  
		                    pic = element.getElementsByTagName("pic").item(0).getFirstChild().getNodeValue();  
		                    pic = new String(Base64.decode(pic), "UTF8");
		                }  
		                catch(Exception e){  
		                	pic = "";
		                }
		                String name = "";
		                try{  
		                	name = new String(Base64.decode(element.getElementsByTagName("name").item(0).getFirstChild().getNodeValue()), "UTF8");  
		                }  
		                catch(Exception e){  
		                	name = "";  
		                }  
						cm.msgid = msgid;
						cm.sendid = sendid;
						cm.receiveid = receiveid;
						cm.content = content;
						cm.time = time;
						cm.pic = pic;
						cm.name = name;
						if(user != null && cm.receiveid.equals(user.getUserID())){
							// Stored with the server's unread count and flag false.
							MsgUtil.insertOrUpdate(sendid, receiveid, unreadCount, time, false, pic, name);
							MsgUtil.saveMsg(cm);
						}
					}
					// One notification covers the whole list, built from the last conversation
					// parsed.
					if(nodes.getLength() > 0){
						MsgUtil.notify(context, cm, headimg, sound, vibrate,application);
						if(application.getUser_list() != null && application.getUser_list().isStarting){
							application.getUser_list().refresh();
						}
					}
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else if(type.equals("msgs")){
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
				disableDoctype(factory);
				DocumentBuilder builder;
				try {
					builder = factory.newDocumentBuilder();
					StringReader reader = new StringReader(intent.getStringExtra("msgs")); 
					InputSource source = new InputSource(reader); 
					Document doc = builder.parse(source);			
					Element root = doc.getDocumentElement();// 获取根元素
					NodeList nodes = root.getElementsByTagName("message");
					List<ChatMessage> msgs = new ArrayList<ChatMessage>();
					// checkid is required; MsgUtil.getIndex maps it to a position, and message i
					// is inserted at index - i - 1, so with index 10 messages 0, 1 and 2 go to 9,
					// 8 and 7.
					String checkid = new String(Base64.decode(root.getElementsByTagName("checkid").item(0).getFirstChild().getNodeValue()), "UTF8");
					int index = MsgUtil.getIndex(checkid);
					for(int i = 0;i<nodes.getLength();i++)
					{
						
						Element element = (Element) nodes.item(i);
						ChatMessage cm = new ChatMessage();
						String msgid = new String(Base64.decode(element.getElementsByTagName("msgid").item(0).getFirstChild().getNodeValue()), "UTF8");
						String sendid = new String(Base64.decode(element.getElementsByTagName("sendid").item(0).getFirstChild().getNodeValue()), "UTF8");
						String receiveid = new String(Base64.decode(element.getElementsByTagName("receiveid").item(0).getFirstChild().getNodeValue()), "UTF8");
						String content = new String(Base64.decode(element.getElementsByTagName("content").item(0).getFirstChild().getNodeValue()), "UTF8");
						String time = new String(Base64.decode(element.getElementsByTagName("time").item(0).getFirstChild().getNodeValue()), "UTF8");
						cm.msgid = msgid;
						cm.sendid = sendid;
						cm.receiveid = receiveid;
						cm.content = content;
						cm.time = time;
						// Messages for another receiver are skipped but still advance i: with
						// index 10 and message 1 skipped, the others go to 9 and 7.
						if(user != null && cm.receiveid.equals(user.getUserID())){
							MsgUtil.insert(cm,index - i -1);
							// Adding at the front reverses document order, so msgs.get(0) is the
							// last message kept.
							msgs.add(0, cm);
						}
					}
					// The chat screen receives the batch only when it is showing the sender of
					// that message.
					if(!msgs.isEmpty() && application.getChat() != null && application.getChat().isReceive(msgs.get(0).sendid)){
						application.getChat().insert(msgs);
					}
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else if(type.equals("push")){
				System.err.println("socket run push hava a notification action");
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
				disableDoctype(factory);
				DocumentBuilder builder;
				try {
					builder = factory.newDocumentBuilder();
					StringReader reader = new StringReader(intent.getStringExtra("msgs")); 
					InputSource source = new InputSource(reader); 
					Document doc = builder.parse(source);			
					Element root = doc.getDocumentElement();// 获取根元素
					String title = "";
					String companyid = "";
					String receiveid = "";
					String content = "";
					String time = "";
					String pushid = "";
					String ptype = "";
					String pushtype = "";
					String id = "";
					String pic = "";
					// Every push field is optional: a missing tag or bad Base64 leaves it as the
					// empty string.
					try{  
						title = new String(Base64.decode(root.getElementsByTagName("title").item(0).getFirstChild().getNodeValue()), "UTF8");
					}catch(Exception e){}
					try{
						companyid = new String(Base64.decode(root.getElementsByTagName("companyid").item(0).getFirstChild().getNodeValue()), "UTF8");
					}catch(Exception e){}
					try{
						receiveid = new String(Base64.decode(root.getElementsByTagName("receiveid").item(0).getFirstChild().getNodeValue()), "UTF8");
					}catch(Exception e){}
					try{
						content = new String(Base64.decode(root.getElementsByTagName("content").item(0).getFirstChild().getNodeValue()), "UTF8");
					}catch(Exception e){}
					try{
						time = new String(Base64.decode(root.getElementsByTagName("time").item(0).getFirstChild().getNodeValue()), "UTF8");
					}catch(Exception e){}
					try{
						pushid = new String(Base64.decode(root.getElementsByTagName("pushid").item(0).getFirstChild().getNodeValue()), "UTF8");
					}catch(Exception e){}
					try{
						ptype = new String(Base64.decode(root.getElementsByTagName("type").item(0).getFirstChild().getNodeValue()), "UTF8");
					}catch(Exception e){}
					try{
						pushtype = new String(Base64.decode(root.getElementsByTagName("pushtype").item(0).getFirstChild().getNodeValue()), "UTF8");
					}catch(Exception e){}
					try{
						id = new String(Base64.decode(root.getElementsByTagName("id").item(0).getFirstChild().getNodeValue()), "UTF8");
					}catch(Exception e){}
					try{
						pic = new String(Base64.decode(root.getElementsByTagName("pic").item(0).getFirstChild().getNodeValue()),"UTF8");
					}catch(Exception e){}
					// Type "19" is never written to the push log; only content "1" triggers the
					// orderpay broadcast, and any other content is dropped.
					if(ptype.equals("19")){
						//支付
						if(content.equals("1")){
							Intent result_intent =new Intent("orderpay");
							result_intent.setPackage(context.getPackageName());
							context.sendBroadcast(result_intent);
						}
					}else{
						// Fixed column order of the push log row; values[8] is always "0" here.
						String[] values = new String[11];
						values[0] = title;
						values[1] = companyid;
						values[2] = receiveid;
						values[3] = content;
						values[4] = time;
						values[5] = pushid;
						values[6] = ptype; 
						values[7] = pushtype;
						values[8] = "0";
						values[9] = id; 
						values[10] = pic; 
						PushSqlite.insertPushLog(values);
						MsgUtil.notify(application, context, receiveid, sound, vibrate);
						// Only the first screen found in this order is updated: an active user
						// list, then the push list view, then the user index, then the company
						// index.
						if(application.getUser_list() != null && application.getUser_list().isStarting){
							application.getUser_list().refreshTZ();
						}else if(PushForTypeActivity.pt != null){
							PushForTypeActivity.pt.insertView(content, time, pushid, ptype, id, 0,companyid,receiveid,pushtype);
						}else if(IndexActivity.index !=null){
							IndexActivity.index.reload();
						}else if(CompanyCenterIndexActivity.index != null){
							CompanyCenterIndexActivity.index.reload();
						}
					}
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else if(type.equals("result")){
				Bundle bundle=intent.getExtras(); 
				// Passed on only while the confirm screen's static instance exists; otherwise the
				// result is dropped.
				Result r = (Result) bundle.getSerializable("obj");
				if(CompanyWaitConfirm.wait != null){
					CompanyWaitConfirm.wait.result(r);
				}
			}
		}
	}
}
