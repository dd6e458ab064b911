package com.allevan.zxing.qrcode;

import android.content.Context;
import android.os.AsyncTask;

import com.allevan.dbcon.ScanLogDBHelper;
import com.zenleren.activity.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Processing scanning results for logging class
 */
public class InsertScanLog {

	/**
	 * Owned by this object; close() releases it, and GetHtmlAsyn closes it after writing its row.
	 */
	ScanLogDBHelper sl_db;

	public InsertScanLog(Context context) {
		super();
		sl_db = new ScanLogDBHelper(context);
	}

	public void close() {
		if (sl_db != null) {
			sl_db.close();
		}
	}

	/**
	 * Record self site-specific information
	 * @param id
	 * @param title
	 * @param url
	 * @param shareLogo
	 */
	public void insertUnitWeb(String id, String title, String url, String shareLogo) {
		// Every log row is a five-slot array: [0] the type resource id as a string, [1] an id or
		// title, [2] a title, name or content, [3] an image, [4] the URL or record id.
		String[] result = { String.valueOf(R.id.LINKSELF_UNIT_WEB), id, title, shareLogo, url };
		sl_db.insertScanLog(result);
	}

	/**
	 * Record individual users information
	 * @param id
	 * @param title
	 * @param url
	 * @param shareLogo
	 */
	public void insertMemberWeb(String id, String title, String url, String shareLogo) {
		String[] result = { String.valueOf(R.id.LINKSELF_MEMBER_WEB), id, title, shareLogo, url };
		sl_db.insertScanLog(result);
	}

	/** Record corporate information
	 * 
	 * @param companyID
	 * @param companyname
	 * @param companylogo
	 */
	public void insertUnitDetail(String companyID, String companyname, String companylogo) {
		// Detail records leave slot 1 null and put the id in slot 4, where web records keep the
		// URL.
		String[] result = { String.valueOf(R.id.LINKSELF_UNIT), null, companyname, companylogo, companyID };
		sl_db.insertScanLog(result);
	}

	/** Record individual user information
	 * 
	 * @param companyid
	 * @param name
	 * @param faceimage
	 */
	public void insertMemberDetail(String companyid, String name, String faceimage) {
		String[] result = { String.valueOf(R.id.LINKSELF_MEMBER), null, name, faceimage, companyid };
		sl_db.insertScanLog(result);
	}

	/**
	 * Enterprise information registration
	 * 
	 * @param companyid
	 * @param companyName
	 * @param companylogo
	 */
	public void insertCompany(String companyid, String companyName, String companylogo) {
		String[] result = { String.valueOf(R.id.LINKSELF_COM), null, companyName, companylogo, companyid };
		sl_db.insertScanLog(result);
	}

	/**
	 * Insert product information
	 * 
	 * @param id
	 * @param title
	 * @param faceimage
	 */
	public void insertProduct(String id, String title, String faceimage) {

		String[] result = { String.valueOf(R.id.LINKSELF_PRO), null, title, faceimage, id };

		sl_db.insertScanLog(result);

	}

	/**
	 * Insert prize activity information
	 * 
	 * @param id
	 * @param title
	 * @param faceimage
	 */
	public void insertDraw(String id, String title, String faceimage) {

		String[] result = { String.valueOf(R.id.LINKSELF_DRAW), null, title, faceimage, id, };

		sl_db.insertScanLog(result);
	}

	/**
	 * Insert preferential information
	 * 
	 * @param id
	 * @param title
	 * @param content
	 * @param faceimage
	 */
	public void insertPreferent(String id, String title, String content, String faceimage) {

		// Slot 1 holds the title and slot 2 the content, unlike the detail records where slot 2 is
		// the title.
		String[] result = { String.valueOf(R.id.LINKSELF_PRE), title, content, faceimage, id, };

		sl_db.insertScanLog(result);
	}

	/**
	 * Insert news information
	 * 
	 * @param id
	 * @param title
	 * @param content
	 */
	public void insertNews(String id, String title, String content) {
		// News has no image, so slot 3 is null.
		String[] result = { String.valueOf(R.id.LINKSELF_NEW), title, content, null, id, };
		sl_db.insertScanLog(result);
	}

	/**
	 * Insert links
	 * 
	 * @param title
	 * @param url
	 * @param shareLogo
	 */
	public void insertLink(String title, String url, String shareLogo) {

		String[] result = { String.valueOf(R.id.LINKSELF), null, title, shareLogo, url };

		sl_db.insertScanLog(result);
	}

	/**
	 * Process generic function links
	 * @param url
	 */
	public void insertOtherLink(String url) {

		// Fetching the title needs the network, so it runs off the main thread. This returns
		// before the row is written.
		GetHtmlAsyn getHtmAsyn = new GetHtmlAsyn();
		getHtmAsyn.execute(url);

	}

	/**
	 * Process Home code
	 * @param result
	 */
	public void insertHomeLink(String[] result) {

		// The caller must supply the complete five-slot array; nothing is added here.
		sl_db.insertScanLog(result);
	}

	/**
	 * Insert Text
	 * @param str
	 */
	public void insertText(String[] str) {

		sl_db.insertScanLog(str);
	}

	/**
	 * Access to the URL of the page title
	 * 
	 * @param fUrl
	 * @return the page title, or the given URL if none was found
	 */
	private String GetHTMLTitle(String fUrl) {

		Document doc = null;

		try {

			if (fUrl.indexOf("http://") != -1 || fUrl.indexOf("https://") != -1) {

				doc = Jsoup.connect(fUrl).get();

			} else {

				doc = Jsoup.connect("http://" + fUrl).get();

			}
		} catch (IOException e) {
			// On a network failure doc stays null, and the URL itself is returned below.
			e.printStackTrace();
		}

		if (doc != null) {

			Elements titleElements = doc.select("title");

			if (titleElements != null && titleElements.size() != 0) {

				String title = titleElements.first().text();

				// A blank title also falls back to the URL.
				if (title != null && !title.equals("")) {

					return title;

				}

			}

		}

		return fUrl;
	}

	class GetHtmlAsyn extends AsyncTask<String, Integer, String> {

		String path = "";

		@Override
		protected String doInBackground(String... params) {
			// The original URL is kept so onPostExecute can store it next to the fetched title.
			path = params[0];
			return GetHTMLTitle(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A blank result writes no row and leaves the helper open.
			if (result != null && !result.trim().equals("")) {
				System.out.println("网页标题" + result);

				String[] row = { String.valueOf(R.id.LINKTEXT), null, result, null, path };
				sl_db.insertScanLog(row);
				// The helper is closed here, so this instance logs nothing after the asynchronous
				// row.
				close();
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

	}

	/**
	 * Record sending official news
	 * 
	 * @param companyid
	 * @param companyName
	 * @param companylogo
	 */
	public void insertSysNews(String companyid, String companyName, String companylogo) {

		String[] result = { String.valueOf(R.id.LINKSELF_SYS_NEWS), null, companyName, companylogo, companyid };
		sl_db.insertScanLog(result);
	}
}
