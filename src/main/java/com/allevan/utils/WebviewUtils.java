package com.allevan.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class WebviewUtils {

	/**
	 * Wraps an html fragment as a page whose pictures load from rootUrl: a relative src such as
	 * "/publicimg/a.jpg" becomes rootUrl + "publicimg/a.jpg", and pictures fit the screen width.
	 */
	public static String ReplaceHtml(String rootUrl, String data) {
		Document doc = Jsoup.parseBodyFragment(data.replace("&#34;", "\""));
		for (Element img : doc.select("img[src]")) {
			String src = img.attr("src");
			if (!src.startsWith("http://") && !src.startsWith("https://") && !src.startsWith("data:") && !src.startsWith("//")) {
				img.attr("src", rootUrl + (rootUrl.endsWith("/") && src.startsWith("/") ? src.substring(1) : src));
			}
			img.attr("style", "max-width:100%;height:auto;");
		}
		return "<html><body>" + doc.body().html() + "</body></html>";
	}
}
