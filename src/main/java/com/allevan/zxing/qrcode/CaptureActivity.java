/*
 * Scans QR codes from the camera preview or from a picture. Once the preview surface exists, the
 * camera opens and sends one frame at a time to onPreviewFrame, which asks for another frame
 * whenever decoding fails. Both the frame path and the picture path decode through one shared
 * MultiFormatReader and pass the first text found to handleDecode. handleDecode runs once per
 * activity, releases the camera and routes the text to a result screen. Pausing the activity or
 * destroying the surface also releases the camera, and it reopens only when a surface is created
 * again.
 */
package com.allevan.zxing.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.activity.ResultActivity;
import com.allevan.activity.ResultByUserActivity;
import com.allevan.activity.ScanLogActivity;
import com.allevan.entity.user.User;
import com.allevan.enums.UserTypeEnum;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.allevan.utils.UrlMatch;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * QR scanner: shows the camera preview and decodes its frames (or a picture handed in) with zxing.
 * A member code (the MECARD that 我的二维码 shows, naming the member's user id as UID) scanned by a
 * company account opens {@link ResultByUserActivity} with that member's cards. The app's own links
 * are routed by {@link UrlMatch} (with the scan flag set, so the screens they open log the scan); a
 * MECARD or any other text goes to {@link ResultActivity}.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback,
		View.OnClickListener {
	/**
	 * Group 1 is the run of digits after ";UID:" that ends in a semicolon, and the text must begin
	 * with "MECARD:". For example, "MECARD:N:Li;UID:42;" yields "42".
	 */
	private static final Pattern MEMBER = Pattern.compile("^MECARD:.*;UID:(\\d+);");
	/**
	 * Preview frames and decoded pictures share this reader, so each decode resets it afterwards.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private Camera camera;
	private Button btnBack;
	/**
	 * The first decoded text sets this flag, so later frames or pictures cannot open a second
	 * screen. Nothing clears it, so each activity instance handles at most one result.
	 */
	private boolean handled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).addActivity(this);
		FrameLayout root = new FrameLayout(this);
		SurfaceView preview = new SurfaceView(this);
		// The camera is opened from surfaceCreated, so nothing is previewed until this surface
		// exists.
		preview.getHolder().addCallback(this);
		root.addView(preview);
		LinearLayout bar = new LinearLayout(this);
		bar.setBackgroundColor(0x80000000);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		btnBack = new Button(this);
		btnBack.setText("返回");
		btnBack.setOnClickListener(this);
		bar.addView(btnBack);
		TextView title = new TextView(this);
		title.setText("扫一扫");
		title.setTextColor(0xFFFFFFFF);
		title.setGravity(Gravity.CENTER);
		// A zero width with weight 1 gives the title all the space left between the two buttons.
		bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		Button history = new Button(this);
		history.setText("扫码记录");
		history.setOnClickListener(this);
		bar.addView(history);
		root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		setContentView(root);
	}

	/**
	 * Only the two bar buttons use this listener. Back finishes the activity, and the other button
	 * opens the scan log.
	 */
	public void onClick(View v) {
		if (v == btnBack)
			finish();
		else
			startActivity(new Intent(this, ScanLogActivity.class));
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open returns null when the device has no back-facing camera. The next call
			// then throws, and the catch below handles that case.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			// This rotates only what is displayed, for portrait use. The frame bytes given to
			// onPreviewFrame keep the sensor's orientation.
			camera.setDisplayOrientation(90);
			camera.startPreview();
			// A one-shot callback delivers a single frame and then clears itself, so frames are
			// decoded strictly one after another.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			// Releasing here frees a camera that opened but failed later, and it nulls the field.
			releaseCamera();
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	@Override
	protected void onPause() {
		// Releasing on pause frees the camera for other apps and stops the frame loop, because
		// onPreviewFrame sees a null field.
		releaseCamera();
		super.onPause();
	}

	private void releaseCamera() {
		if (camera != null) {
			// The callback is cleared before stopping. Nulling the field afterwards is the signal
			// onPreviewFrame checks before asking for another frame.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** A preview frame (NV21): decoded, else the next frame is asked for. */
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The parameter shadows the field; the frame's size is read from the camera that delivered
		// it. The crop covers the whole frame, unflipped.
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width,
				size.height, false));
		if (text != null)
			handleDecode(text);
		else if (this.camera != null)
			camera.setOneShotPreviewCallback(this);
	}

	/** Decodes a picture; true if it held a code, which is then handled. */
	public boolean decode(Bitmap bitmap) {
		// getPixels fills the array with ARGB ints, which RGBLuminanceSource reduces to luminance.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		String text = decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
		if (text != null)
			handleDecode(text);
		return text != null;
	}

	private String decode(LuminanceSource source) {
		try {
			return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			// A ReaderException (no code found, or a checksum or format failure) becomes null,
			// which both callers treat as "no code here".
			return null;
		} finally {
			// This runs after success and after failure alike, so no state from one decode carries
			// into the next.
			reader.reset();
		}
	}

	private void handleDecode(String text) {
		if (handled)
			return;
		handled = true;
		// Releasing here stops the preview at the first result, before the next screen opens.
		releaseCamera();
		MyApplication application = (MyApplication) getApplication();
		// A null user means no stored login, and then the member branch is skipped.
		User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		Matcher member = MEMBER.matcher(text);
		// For example, a company account scanning "MECARD:N:Li;UID:42;" opens ResultByUserActivity
		// with uid "42". Any other user type falls through to the general routing.
		if (user != null && user.getUserType() == UserTypeEnum.Company && member.find()) {
			Intent intent = new Intent(this, ResultByUserActivity.class);
			intent.putExtra("uid", member.group(1));
			intent.putExtra("result", text);
			startActivity(intent);
			finish();
			return;
		}
		// The flag is set before UrlMatch runs so that any screen it opens sees the scan. It is
		// cleared when UrlMatch does not take the text.
		application.setScan(true);
		if (!UrlMatch.AnalyticalUrl(this, text)) {
			application.setScan(false);
			Intent intent = new Intent(this, ResultActivity.class);
			intent.putExtra("ETisScan2014", true);
			// Any MECARD not handled above, such as a member code scanned by a non-company user,
			// goes as "card". All other text goes as "other".
			intent.putExtra("type", text.startsWith("MECARD:") ? "card" : "other");
			intent.putExtra("result", text);
			startActivity(intent);
		}
		// Both routes end the scanner, whether UrlMatch opened a screen or ResultActivity was
		// started.
		finish();
	}
}
