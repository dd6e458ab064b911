package com.allevan.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.allevan.core.EtuiConfig;

public class FinalUtils {
	/** Client name put before the device id in device tokens. */
	public static final String CLIENT = "android";
	public static final int TIME_TOAST = Toast.LENGTH_SHORT;
	/** Pages of these addresses open in the subjoined view itself, others in the main one. */
	public static final String ADDRESS_YOUHUI = EtuiConfig.ET_MOBILE_URL + "co";
	public static final String ADDRESS_SOUSUO = EtuiConfig.ET_MOBILE_URL + "search";
	public static WebView WEBVIEW_MAIN;
	public static WebView WEBVIEW_SUBJOIN;
	public static WebSettings WEB_SETTINGS;
	/** Set while a load is a pull-to-refresh, which shows no progress dialog. */
	public static boolean ISREFRESH = false;
}
