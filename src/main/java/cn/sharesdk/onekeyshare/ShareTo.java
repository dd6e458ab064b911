/*
 * Builds and shows the one-key share panel for a piece of content. It fills OnekeyShare with text,
 * images and links, and adds a QR-code entry that opens Share2CodeActivity with the given code. It
 * also installs ShareContentCustomizeDemo to adjust each platform's parameters before sending.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.allevan.activity.usercenter.Share2CodeActivity;
import com.zenleren.activity.R;

public class ShareTo {


	private static final String TAG = "ShareTo";

	/**
	 * A null platform leaves the choice of target to the user in the panel; silent is passed
	 * straight to setSilent.
	 */
	public static void showOnekeyshare(final Context context, String platform, final boolean silent,String content,String imgPath,String imgUrl,String url,final String code) {

		Log.i(TAG, "imgPath = "+imgPath);
		final OnekeyShare oks = new OnekeyShare(context);
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.icon, context.getString(R.string.app_name));
		// title标题
		oks.setTitle(context.getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(url);
		// text是分享文本
		oks.setText(content);
		// imagePath是图片的本地路径
		oks.setImagePath(imgPath);
		// imageUrl是图片的网络路径
		oks.setImageUrl(imgUrl);
		oks.setUrl(url);
		// comment是我对这条分享的评论
		oks.setComment(null);
		// site是分享此内容的网站名称
		oks.setSite(context.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.shareapp.example");

		oks.setSilent(silent);
		Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_code);

		// 自定义的二维码分享入口
		oks.setCustomerLogo(logo,"二维码",
				new View.OnClickListener() {
					public void onClick(View v) {

						// The share panel is closed first so the QR-code screen opens in its
						// place; the code travels in the "share" extra.
						oks.finish();
						Intent intent = new Intent(context, Share2CodeActivity.class);
						intent.putExtra("share", code);
						context.startActivity(intent);

					}
				});


		if(platform!=null){
			oks.setPlatform(platform);
		}

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

		oks.show(context);


	}
}
