/*
 * Adjusts the outgoing share per platform just before sending: SinaWeibo and TencentWeibo get the
 * link appended to their text, and WechatMoments uses the text as its title.
 */
package cn.sharesdk.onekeyshare;

import android.util.Log;

import cn.sharesdk.framework.Platform;

/** 分享内容自定义回调，可自定义每个平台的分享内容*/
public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		Log.i("shareCore：",platform.getName());
		if ( platform.getName().equals("SinaWeibo") || platform.getName().equals("TencentWeibo")) {
			paramsToShare.setText(paramsToShare.getText()+"，"+paramsToShare.getUrl());

		}
		
		if(platform.getName().equals("WechatMoments"))//微信朋友圈
		{
			paramsToShare.setTitle(paramsToShare.getText());
		}
		// This runs for every platform, so no share ever carries an image URL.
		paramsToShare.setImageUrl(null);
	}

}
