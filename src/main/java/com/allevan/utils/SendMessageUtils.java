/*
 * Sends one form-encoded HTTP POST of paired keys and values to uriAPI on a background thread and
 * only logs the outcome. Constructing an instance starts the thread at once, so the caller gets no
 * result, status or completion signal back; run builds the request, executes it, then shuts the
 * client's connection manager down.
 */
package com.allevan.utils;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class SendMessageUtils implements Runnable {
	String TAG = "PushService";
	String[] keys;
	String[] values;
	String uriAPI;

	/**
	 * The fields are assigned before start, so the new thread sees them; values needs at least as
	 * many entries as keys, or run throws while pairing them.
	 */
	public SendMessageUtils(String[] keys, String[] values, String uriAPI) {
		this.keys = keys;
		this.values = values;
		this.uriAPI = uriAPI;
		new Thread(this).start();
	}

	@Override
	public void run() {
		HttpPost httpRequest = new HttpPost(uriAPI);
		// 添加请求参数到请求对象
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < keys.length; i++) {
			params.add(new BasicNameValuePair(keys[i], values[i]));
		}
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Status 200 logs the body, any other status logs the status line, and protocol, encoding
		// or I/O failures are logged and swallowed; the finally block releases connections on
		// every path.
		try {
			// 设置请求参数
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// 发出HTTP request，取得HTTP response
			HttpResponse httpResponse = httpClient
					.execute(httpRequest);
			// 若状态码为200 ok
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 取出响应字符串
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				Log.i(TAG, "请求信息SUCCESS:" + strResult);
			} else {
				Log.i(TAG, "请求信息FALI:" + httpResponse.getStatusLine().toString());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.i(TAG, "请求信息FALI:ClientProtocolException");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.i(TAG, "请求信息FALI:UnsupportedEncodingException");
		} catch (IOException e) {
			e.printStackTrace();
			Log.i(TAG, "请求信息FALI:IOException");
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
