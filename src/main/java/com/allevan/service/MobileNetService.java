/*
 * Calls SOAP 1.1 web service methods through ksoap2 and returns each response as a string. One
 * shared instance builds a request from a method name, a namespace and an optional map of named
 * parameters. It adds a header holding a fresh per-request identifier and the platform version,
 * then posts the request to the given URL. init sets the static version code and timeout that
 * later calls read. The two-argument overloads feed the map-taking one, and failures are logged
 * and give back an empty string instead of being thrown.
 */
package com.allevan.service;

import android.content.Context;
import android.util.Log;

import com.allevan.utils.BTS;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.xmlpull.v1.XmlPullParserException;

public class MobileNetService {
	/**
	 * Created eagerly; with the constructor private, getInstance hands out this one object.
	 */
	private static MobileNetService INSTANCE = new MobileNetService();
    /**
     * Milliseconds handed to HttpTransportSE; 60000 is 60 seconds until init replaces it.
     */
    private static int timeout = 60000;
    private static int mVersionCode = 1;
    /**
     * Formats the send time into the header text down to milliseconds.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	
	private MobileNetService(){}

	public static MobileNetService getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Both values are static and read at call time, so they affect every later request, not only
	 * new instances.
	 */
	public static void init(int versionCode,int timeOut){
		mVersionCode = versionCode;
		timeout = timeOut;
	}

	/**
	 * 调用WebService返回String数据
	 * 
	 * @param method
	 *            方法名
	 * @param _nameSpace
	 *            命名空间，参考地址是http://tempuri.org(后面会加上WS的方法名称)
	 * @param _url
	 */
	public String GetWebService(String method, String _nameSpace,
			String _url) {
		// Passing null makes the full overload skip the property loop, so the request body carries
		// no parameters.
		return GetWebService(method, _nameSpace, _url, null);
	}
	
	/**
	 * 调用WebService返回String数据
	 * 
	 * @param method
	 *            方法名
	 * @param _nameSpace
	 *            命名空间，参考地址是http://tempuri.org(后面会加上WS的方法名称)
	 * @param _url
	 * @param maps
	 */
	public String GetWebService(String method, String _nameSpace,
			String _url,Map<String,Object> maps) {
		Log.d("GetWebService-method", method);
		Log.d("GetWebService-_nameSpace", _nameSpace);
		Log.d("GetWebService-_url", _url);
		
		// Stays empty whenever any exception is caught below, so callers cannot tell an empty
		// reply from a failed one.
		String result = "";
		// Plain concatenation, so the namespace must end with its separator: a namespace ending in
		// "/" plus "GetList" gives ".../GetList".
		String soapAction = _nameSpace + method;
		SoapObject rpc = new SoapObject(_nameSpace, method);
		Log.d("GetWebService-soapAction", soapAction);
		
		// Each map entry becomes one named property of the request, added in the map's iteration
		// order.
		if(maps!=null&&maps.size()>0){
			Iterator<String> keys = maps.keySet().iterator();
			while(keys.hasNext()){
				String keyString = keys.next();
				System.out.println("Property="+keyString+":"+maps.get(keyString));
				rpc.addProperty(keyString, maps.get(keyString));
			}
		}
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapHeader(envelope,_nameSpace);
		// Switches ksoap2 to the encoding style expected by .NET services.
		envelope.dotNet = true;
		envelope.bodyOut = rpc;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(_url,timeout);
		ht.debug = true;
		ServiceConnection conn = null;
		try {
			// The connection is fetched and opened here so the finally block has a handle to
			// close.
			conn = ht.getServiceConnection();
			conn.connect();
			ht.call(soapAction, envelope);
			//接受返回参数
			result = envelope.getResponse().toString();
		} catch (SocketTimeoutException e) {
			System.out.println("sorry! the " + method + " method's request is timeout!!!");
		} catch (HttpResponseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// conn is still null when getServiceConnection itself threw, so there is nothing to
			// close.
			if(conn!=null){
				try {
					conn.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * 调用WebService返回String数据
	 * 
	 * @param method
	 *            方法名
	 * @param _nameSpace
	 *            命名空间，参考地址是http://tempuri.org(后面会加上WS的方法名称)
	 * @param _url
	 */
	public String GetWebService(Context context,String method, String _nameSpace,
			String _url,Map<String,Object> maps) {
		// The context is not used; the call is forwarded unchanged.
		return GetWebService(method,_nameSpace,_url, maps);
	}
	
	/**
	 * Builds a SoapHeader element in the given namespace with ValidInfo and Platform children, and
	 * installs it as the envelope's outgoing header, replacing any earlier one.
	 */
	private void SoapHeader(SoapSerializationEnvelope envelope,String _nameSpace){
		org.kxml2.kdom.Element[] header = new org.kxml2.kdom.Element[1];
		header[0] = new org.kxml2.kdom.Element().createElement(_nameSpace,"SoapHeader");
		org.kxml2.kdom.Element validInfo = new org.kxml2.kdom.Element().createElement(_nameSpace,"ValidInfo");
		org.kxml2.kdom.Element platform = new org.kxml2.kdom.Element().createElement(_nameSpace,"Platform");
		
		//请求唯一ID,精确到毫秒
		try {
			// A new random UUID per call, joined with a fixed prefix and the timestamp by
			// semicolons, is passed through BTS.encodeBTS before becoming ValidInfo's text.
			String requestId = UUID.randomUUID().toString();
			validInfo.addChild(org.kxml2.kdom.Node.TEXT, BTS.encodeBTS("etui;"+requestId+";"+ sdf.format(new Date())));
			// With version code 12 the text is "Android|12".
			platform.addChild(org.kxml2.kdom.Node.TEXT, "Android|"+mVersionCode);
			Log.i(MobileNetService.class.getSimpleName(), "当前版本号:"+mVersionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// These appends run even if the try block failed, so the header is still sent, possibly
		// with empty children.
		header[0].addChild(org.kxml2.kdom.Node.ELEMENT, validInfo);
		
		header[0].addChild(org.kxml2.kdom.Node.ELEMENT, platform);
		
		envelope.headerOut = header;
	}
}
