/*
 * Builds a SOAP 1.1 request from a method name and a property map, runs it on a shared pool of
 * worker threads, and hands the response text back through a Handler created on the calling
 * thread. The caller's WebServiceCallBack receives the result string once the worker finishes,
 * whether the call succeeded or not.
 */
package com.allevan.utils;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceUtils {
	// 创建ExecutorService对象来管理多个线程
	private static final ExecutorService executorService = Executors
			.newFixedThreadPool(3);

	/*
	 * 1.异步线程池方式访问WebService 2.自定义回调函数，直接将结果反馈给主线程
	 * _url：webService的地址
	 * method：WebService的方法名称
	 * maps：WebService方法的属性名和属性值
	 * webServiceCallBack：WebService请求回调函数对象CallBack
	 */
	public static void callWebService(final String _url, final String method,
			Map<String, Object> maps,
			final WebServiceCallBack webServiceCallBack) {
		// 空间名
		final String nameSpace = "http://allevan.com/";

		// 创建SoapObject对象
		SoapObject soapObject = new SoapObject(nameSpace, method);

		// A null map sends the request with no properties; otherwise each entry becomes one SOAP
		// property under its key.
		if (maps != null) {
			Iterator<String> iterator = maps.keySet().iterator();
			// 遍历属性名并添加属性
			while (iterator.hasNext()) {
				String keyString = iterator.next();
				System.out.println("Property=" + keyString + ":"
						+ maps.get(keyString));
				soapObject.addProperty(keyString, maps.get(keyString));
			}
		}
		// 创建SoapSerializationEnvelope 对象，同时指定Soap版本
		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);

		envelope.dotNet = true;
		// 设置请求参数
		envelope.bodyOut = soapObject;
		envelope.setOutputSoapObject(soapObject);
		// The no-argument Handler binds to the Looper of the thread calling callWebService, so the
		// callback runs on that thread, which therefore needs a Looper, as the main thread has.
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				webServiceCallBack.callBack(msg.obj.toString());
			}
		};
		// With a fixed pool of three threads, at most three calls run at once and later ones wait
		// in the queue.
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				// The SOAP action is the namespace followed by the method name, so method GetUser
				// gives the namespace with GetUser appended.
				String soap_action = nameSpace + method;// 动作
				// Milliseconds, so 15000 gives a 15 second limit.
				int timeOuts = 15000;// 超时时间
				HttpTransportSE transport = new HttpTransportSE(_url, timeOuts);
				transport.debug = true;
				ServiceConnection serviceConnection = null;
				String value = "";
				try {
					serviceConnection = transport.getServiceConnection();

					serviceConnection.connect();
					transport.call(soap_action, envelope);
					value = envelope.getResponse().toString();
				} catch (SocketTimeoutException e) {
					System.out.println("sorry! the " + method
							+ " method's request is timeout!!!");
				} catch (HttpResponseException e1) {
					e1.printStackTrace();

				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (XmlPullParserException e2) {
					e2.printStackTrace();
				} finally {

					if (serviceConnection != null) {
						try {
							serviceConnection.disconnect();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Sent from finally, so the callback fires after every attempt; after any
					// caught exception value is still the empty string.
					mHandler.sendMessage(mHandler.obtainMessage(0, value));
				}
			}
		});
	}

	/**
	 * WebService方法回调接口
	 * 
	 */
	public interface WebServiceCallBack {
		public void callBack(String result);
	}
}
