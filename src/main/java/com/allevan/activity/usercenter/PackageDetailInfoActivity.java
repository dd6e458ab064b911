/*
 * Shows a parcel's tracking history by scraping a public courier-tracking page and listing its
 * entries newest-highlighted first. onCreate reads intent extras and picks a path: with an order
 * id, NewTask first asks ETFactory for the carrier code, tracking number and company name; with a
 * carrier id already supplied, it fills the header itself and skips that lookup. NewTask downloads
 * the page through getData in the background, then onPostExecute parses its paragraphs with Jsoup,
 * splits each into a time and a text, and binds them to MyAdaper. companyId, order_num,
 * companyName and needsOrderLookup are written on the background thread and read afterwards in
 * onPostExecute.
 */
package com.allevan.activity.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.user.LogisticsResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

public class PackageDetailInfoActivity extends RightMenuBaseActivity implements
		View.OnClickListener {

	TextView layout_tv_notdata, companyNameTxt;

	private String oid, companyId, companyName, order_num;

	/**
	 * Filled only by changeData: index 0 under "aboutResult", index 1 under "title", and every
	 * later entry keyed by its first 19 characters.
	 */
	private HashMap<String, String> detailMap = new HashMap<String, String>();

	/**
	 * Passed as the task argument; doInBackground does not read its parameter.
	 */
	private HashMap<String, String> infoMap = new HashMap<String, String>();

	private ListView resultListView;

	private MyAdaper myAdaper;

	MyProgressDialog dialog;

	RelativeLayout my_empty_layout;

	/**
	 * True means the carrier code and tracking number must still be fetched from the order id
	 * before the page can be queried; it is cleared in onCreate when the intent already carries
	 * them, or in the background after a successful lookup.
	 */
	Boolean needsOrderLookup = true ;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.usercenter_packagedetailactivity);
        InitView();
        TextView titleTxt = (TextView) findViewById(R.id.layout_tv_title);
        titleTxt.setText("物流详情");
		
        companyNameTxt=(TextView) findViewById(R.id.layout_info);
		companyNameTxt.setText("物流公司          \n运单号码          ");
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("暂无物流信息");

		my_empty_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);

		dialog=new MyProgressDialog(this, getResources().getString(R.string.str_loading));

		resultListView = (ListView) findViewById(R.id.resultlistview);
		resultListView.setOnItemClickListener(new MyItemOnclickListener());
		ImageButton backBtn = (ImageButton) this
				.findViewById(R.id.layout_btn_back);
		backBtn.setOnClickListener(this);
		oid=getIntent().getStringExtra("oid");
		companyId = getIntent().getStringExtra("ETcompanyidkey2014");

		// The order id takes priority over a supplied carrier id; if neither is present, no task
		// runs and the progress dialog is never shown.
		if (StringUtils.isNotEmpty(oid)) {
			// 先按订单号查询物流公司和运单号
			new NewTask().execute(infoMap);

		
		} else if (StringUtils.isNotEmpty(companyId)) {
			// 已有物流公司和运单号，直接查询
			companyName = getIntent().getStringExtra("etcompanynamekey2014");
			order_num = getIntent().getStringExtra("etlogisticsidkey2014");
			String companyStr = "<font color=\"#787878\">物流公司  </font>"
					+ "<font color=\"#000000\">" + companyName + "</font><br/>"
					+ "<font color=\"#787878\">运单号码  </font>"
					+ "<font color=\"#000000\">" + order_num + "</font>";
			companyNameTxt.setText(Html.fromHtml(companyStr));
			needsOrderLookup = false ;
			new NewTask().execute(infoMap);

			
		} else {
			Toast.makeText(this, "查询不到运单号", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Splits entries from index 2 on at a fixed width: a 25-character entry gives key chars 0–18
	 * and value from index 20, dropping char 19, the separator.
	 */
	public void changeData(ArrayList<String> resultList) {
		int dataLength = resultList.size();
		for (int i = 0; i < dataLength; i++) {
			if (i == 0) {
				detailMap.put("aboutResult", resultList.get(i));
			} else if (i == 1) {
				detailMap.put("title", resultList.get(i));
			} else {
				String key = resultList.get(i).substring(0, 19);
				String value = resultList.get(i).substring(20);
				detailMap.put(key, value);
			}
		}
	}

	/**
	 * Concatenates the response lines with no separators between them; any malformed URL or I/O
	 * failure is printed and yields "", which doInBackground turns into "-1".
	 */
	public String getData(String strurl) {

		URL url;
		String output = "";
		InputStream is = null;
		try {
			url = new URL(strurl);
			is = url.openStream();
			BufferedReader buffer = new BufferedReader(new InputStreamReader(
					is, "UTF-8"));
			while (true) {
				String line = buffer.readLine();
				if (line == null) {
					return output;
				} else {
					output = output + line;
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return "";
	}

	/**
	 * A null value comes back as null, and String.format then writes it as "null"; UTF-8 is always
	 * supported, so the checked exception is only rewrapped.
	 */
	private static String encodeQueryValue(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		}
	}

	class Holder {
		TextView timeText;
		TextView infoText;
		TextView lastLine;
		ImageView imageView;
		ImageView imageView1;
		LinearLayout layout;
	}

	/**
	 * Holds the caller's lists directly; getCount uses infoList's size, so timeList must be at
	 * least as long.
	 */
	public class MyAdaper extends BaseAdapter {
		Context mContext;
		LayoutInflater layoutInflater = null;
		List<String> timeList = null;
		List<String> infoList = null;
		Holder holder = null;

		public MyAdaper(List<String> infoList, List<String> timeList,
				Context context) {
			mContext = context;
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.timeList = new ArrayList<String>();
			this.infoList = new ArrayList<String>();
			this.timeList = timeList;
			this.infoList = infoList;
			strArr = new String[2];

		}

		@Override
		public int getCount() {

			return infoList.size();
		}

		/**
		 * One array is shared by every getItem call and overwritten each time, so a caller must
		 * read both slots before calling again.
		 */
		String[] strArr = null;

		@Override
		public Object getItem(int position) {
			strArr[0] = timeList.get(position);
			strArr[1] = infoList.get(position);

			return strArr;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {

				convertView = layoutInflater.inflate(
						R.layout.usercenter_resultlistview_item, null);
				holder = new Holder();
				holder.timeText = (TextView) convertView
						.findViewById(R.id.timetxt);
				holder.infoText = (TextView) convertView
						.findViewById(R.id.infotxt);
				holder.lastLine = (TextView) convertView
						.findViewById(R.id.lastLine);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageView0);
				holder.imageView1 = (ImageView) convertView
						.findViewById(R.id.imageView1);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout_load);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			// Recycled rows keep the previous row's state, so every property is reset before the
			// position-specific branch.
			holder.imageView
			.setVisibility(View.GONE);
	holder.imageView1
			.setVisibility(View.VISIBLE);
	holder.lastLine.setVisibility(View.GONE);

	
	holder.timeText.setTextColor(Color.parseColor("#ffffff"));
	holder.infoText.setTextColor(Color.parseColor("#ffffff"));
			String str[] = (String[]) getItem(position);
			// Only the first row gets the blue background, the first icon and the extra line; all
			// others get gray with the second icon.
			if (position == 0) {
			
					holder.layout
							.setBackgroundResource(R.drawable.wuliu_circle_bg_blue);
					holder.imageView
							.setVisibility(View.VISIBLE);
					holder.imageView1
							.setVisibility(View.GONE);
					holder.lastLine.setVisibility(View.VISIBLE);
				
				
			} else {
				holder.imageView
						.setVisibility(View.GONE);
				holder.imageView1
						.setVisibility(View.VISIBLE);
				holder.lastLine.setVisibility(View.GONE);
					holder.layout
							.setBackgroundResource(R.drawable.wuliu_circle_bg_gray);

			}
			holder.timeText.setText(str[0]);
			holder.infoText.setText(str[1]);
			return convertView;
		}
	}

	/**
	 * Clears the clicked row's background to transparent.
	 */
	class MyItemOnclickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			view.setBackgroundColor(android.graphics.Color.TRANSPARENT);

		}
	}

	/**
	 * Returns the raw page HTML, or "-1" when the order lookup fails or the download returns
	 * nothing; onPostExecute treats "-1" as no data.
	 */
	class NewTask extends AsyncTask<HashMap<String, String>, Integer, String> {

		@Override
		protected String doInBackground(HashMap<String, String>... param) {
			String resultData = "-1";
			if(needsOrderLookup ){
				LogisticsResult lresult = ETFactory.Instance().CreateUser()
						.GetOrderLogistics(oid);
				// Any ret other than "0" ends the task with "-1", leaving needsOrderLookup true
				// and the empty layout shown.
				if (!lresult.getRet().equals("0")) {
					return resultData;
				}
			
				 companyId = lresult.getExpress();
				order_num = lresult.getNumbers();
				companyName = lresult.getText();
				 needsOrderLookup = false ;
			}
			
			if(!needsOrderLookup){
				// Math.random() is in [0,1), so 0–999 after scaling and casting, then shifted to
				// 1000–1999, always four digits.
				int rand = (int) (Math.random() * 1000) + 1000;
				String strurl;
				strurl = String
						.format("http://wap.kuaidi100.com/q.jsp?rand=%s&id=%s&postid=%s&fromWeb=null",
								rand, encodeQueryValue(companyId),
								encodeQueryValue(order_num));
				System.out.println(strurl);
				resultData = getData(strurl);
				System.out.println("物流查询信息：" + resultData);
				if (resultData.equals("")) {
					resultData = "-1";
				}
			}

			return resultData;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog opened in onPreExecute is closed before any branch, including the error
			// and empty cases.
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(
						PackageDetailInfoActivity.this,
						getResources().getString(R.string.str_error));
			} else {
				if (!result.equals("-1")) {
					String companyStr = "<font color=\"#787878\">物流公司  </font>"
							+ "<font color=\"#000000\">"
							+ companyName
							+ "</font><br/>"
							+ "<font color=\"#787878\">运单号码  </font>"
							+ "<font color=\"#000000\">" + order_num + "</font>";
					// Rewritten here because on the order-id path the company name and number only
					// become known in the background.
					companyNameTxt.setText(Html.fromHtml(companyStr));
					// 解析html
					org.jsoup.nodes.Document doc = Jsoup.parse(result);
					Elements element = doc.body().getElementsByTag("p");
					Object obj[] = element.toArray();
					// Removes every tag plus the &gt; and &middot; entities, leaving plain text
					// from each paragraph.
					Pattern pattern = Pattern.compile(
							"<.+?>|\\&gt;|\\&middot;", Pattern.DOTALL);
					Matcher matcher;
					String str, lastStr;
					ArrayList<String> timeList = new ArrayList<String>();
					ArrayList<String> infoList = new ArrayList<String>();
					// Skips the first three and last two paragraphs: with 10 paragraphs only
					// indices 3 to 7 are read, and with fewer than 6 none are.
					for (int i = 3; i < obj.length - 2; i++) {
						str = obj[i].toString();
						matcher = pattern.matcher(str);
						lastStr = matcher.replaceAll("");
						if (!TextUtils.isEmpty(lastStr)) {
							// A paragraph with this prefix means the page reports no tracking
							// data, so the empty layout is shown and any entries collected so far
							// are discarded.
							if (lastStr.startsWith("建议操作")) {
								my_empty_layout.setVisibility(View.VISIBLE);
								return;
							}
							// Same 19-character time and index-20 text split as in changeData;
							// entries shorter than 20 characters are skipped.
							if (lastStr.length() < 20) {
								continue;
							}
							timeList.add(new String(lastStr.substring(0, 19)));
							infoList.add(new String(lastStr.substring(20)));
						}
					}
					Log.e("----------时间---------最后结果", timeList.toString());
					Log.e("----------物流的详细信息---------最后结果",
							infoList.toString());
					if (!timeList.isEmpty() && !infoList.isEmpty()) {
						// Reversing both lists in step keeps times paired with texts and puts the
						// last parsed paragraph at position 0, the row drawn in blue.
						Collections.reverse(timeList);
						Collections.reverse(infoList);
						myAdaper = new MyAdaper(infoList, timeList,
								PackageDetailInfoActivity.this);
						resultListView.setAdapter(myAdaper);
					} else {
						my_empty_layout.setVisibility(View.VISIBLE);
					}
				} else {
					my_empty_layout.setVisibility(View.VISIBLE);
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

}
