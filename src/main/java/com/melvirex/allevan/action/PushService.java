/*
 * Static helpers that read push message bodies as JSON for Notifier. getMessage builds a sentence
 * counting friends and messages from send_num and msg_num. getMessageFor copies ten fields into a
 * map and stores the JSON key id under webPushId. Both return null for null input or when parsing
 * fails.
 */
package com.melvirex.allevan.action;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService {

	private static String TAG = "PushService";
	

	public static String getMessage(String msg) {
		String message = null;
		JSONObject jsonObj = null;
		if (msg != null) {
			try {
				// 转换成 json 对象
				jsonObj = new JSONObject(msg);
				// For {"send_num":2,"msg_num":5} this gives 有2位好友给您发送了5条消息, because getString
				// turns the numbers into text.
				message = "有" + jsonObj.getString("send_num") + "位好友给您发送了"
						+ jsonObj.getString("msg_num") + "条消息";

			} catch (JSONException e) {
				e.printStackTrace();
				return message;
			}
		}
		return message;
	}
	

	public static Map<String, String> getMessageFor(String msg) {

		JSONObject jsonObj = null;
		Map<String, String> map = null;
		if (msg != null) {
			try {
				// A missing key or bad JSON throws JSONException, and the partly filled map is
				// then dropped. Callers therefore get either all ten entries or null.
				map = new HashMap<String, String>();
				// 转换成 json 对象
				jsonObj = new JSONObject(msg);
				map.put("title", jsonObj.getString("title"));
				map.put("receiveid", jsonObj.getString("receiveid"));
				map.put("content", jsonObj.getString("content"));
				map.put("pushid", jsonObj.getString("pushid"));
				map.put("type", jsonObj.getString("type"));
				map.put("time", jsonObj.getString("time"));
				map.put("pushtype", jsonObj.getString("pushtype"));
				map.put("companyid", jsonObj.getString("companyid"));
				map.put("webPushId", jsonObj.getString("id"));
				map.put("pic", jsonObj.getString("pic"));
				

				System.out.println(jsonObj.getString("title"));
				System.out.println(jsonObj.getString("receiveid"));
				System.out.println(jsonObj.getString("content"));
				System.out.println(jsonObj.getString("pushid"));
				System.out.println(jsonObj.getString("type"));
				System.out.println(jsonObj.getString("time"));
				System.out.println(jsonObj.getString("pushtype"));
				System.out.println(jsonObj.getString("companyid"));
				System.out.println(jsonObj.getString("id"));
				System.out.println(jsonObj.getString("pic"));

			} catch (JSONException e) {
				map = null;
				e.printStackTrace();
				return map;
			}
		}
		return map;
	}
}
