// Stand-in for the ShareSDK one-key share panel: a plain dialog listing the platforms and the app's own entries; picking
// a platform (or a platform set beforehand) shares the content through it (see Platform) and toasts the result.
package cn.sharesdk.onekeyshare;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
	private final Context context;
	private final HashMap<String, Object> data = new HashMap<String, Object>();
	private final LinearLayout panel;
	private String platform, notifyTitle;
	private ShareContentCustomizeCallback customizeCallback;
	private Dialog dialog;

	public OnekeyShare(Context context) {
		this.context = context;
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		for (final String name : ShareSDK.getPlatformNames())
			addEntry(null, name, new View.OnClickListener() {
				public void onClick(View v) {
					finish();
					share(name);
				}
			});
	}

	/**
	 * The icon argument is ignored in this stub and the title only becomes the panel dialog's
	 * title, unlike ShareSDK's OnekeyShare, where the icon and title are used for the notification
	 * shown while sharing.
	 */
	public void setNotification(int icon, String title) {
		notifyTitle = title;
	}

	public void setTitle(String title) {
		data.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		data.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		data.put("text", text);
	}

	public void setImagePath(String imagePath) {
		data.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		data.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		data.put("url", url);
	}

	public void setComment(String comment) {
		data.put("comment", comment);
	}

	public void setSite(String site) {
		data.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		data.put("siteUrl", siteUrl);
	}

	/** Silent sharing skips the edit page; this panel has none, so it changes nothing here. */
	public void setSilent(boolean silent) {
	}

	public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener ocListener) {
		addEntry(logo, label, ocListener);
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void show(Context context) {
		if (platform != null) {
			share(platform);
			return;
		}
		dialog = new Dialog(context);
		dialog.setTitle(notifyTitle);
		dialog.setContentView(panel);
		dialog.show();
	}

	public void finish() {
		if (dialog != null)
			dialog.dismiss();
	}

	private void addEntry(Bitmap logo, String label, View.OnClickListener l) {
		TextView tv = new TextView(context);
		tv.setText(label);
		tv.setPadding(30, 20, 30, 20);
		if (logo != null)
			tv.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(context.getResources(), logo), null, null, null);
		tv.setOnClickListener(l);
		panel.addView(tv);
	}

	private void share(String name) {
		Platform p = ShareSDK.getPlatform(context, name);
		Platform.ShareParams sp = new Platform.ShareParams(new HashMap<String, Object>(data));
		if (customizeCallback != null)
			customizeCallback.onShare(p, sp);
		p.setPlatformActionListener(new PlatformActionListener() {
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
			}

			public void onError(Platform platform, int action, Throwable t) {
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
			}

			public void onCancel(Platform platform, int action) {
				Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
			}
		});
		p.share(sp);
	}
}
