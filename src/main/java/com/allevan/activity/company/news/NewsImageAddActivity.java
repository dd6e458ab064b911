/*
 * Lets the user attach an optional picture to a news item before going on to the text screen. The
 * user picks a source, camera or gallery, and either result is passed to a crop step with a 2:1
 * aspect ratio and 300x150 output. The cropped bitmap is written to tempFile by saveImage, which
 * then shows a preview and sets saveImageSuccess. The bottom button then either opens
 * NewsTextAddActivity directly or, once an image is saved, runs NewsTask. NewsTask Base64-encodes
 * the file named by PhotoName, uploads it and opens the text screen with the returned guid and
 * filename.
 */
package com.allevan.activity.company.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.company.GetCompanyNewsImageResult;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.ImageUtils;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.PxUtil;
import com.allevan.utils.ScreenUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.kobjects.base64.Base64;

/**
 * 添加图片Activity
 */
public class NewsImageAddActivity extends RightMenuBaseActivity {

	/**
	 * The gallery and camera requests both lead to the crop request, whose result is handled under
	 * RESULT_REQUEST_CODE.
	 */
	private static final int IMAGE_REQUEST_CODE = 3;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private static final String IMAGE_HEAD_NAME = "headImg.jpg";
	private ImageView imageView;
	private String PhotoName = "";
	private TextView layout_tv_notdata;
	private Button layout_btn_add,layout_btn_ok;
	/**
	 * Decides whether the bottom button uploads (true) or skips straight to the text screen
	 * (false).
	 */
	private boolean saveImageSuccess;
	private MyProgressDialog dialog;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_image_add_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		dialog = new MyProgressDialog(NewsImageAddActivity.this,null);
		user=ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		myApplication=(MyApplication)getApplication();
		myApplication.addActivity(this);
		findViewById(R.id.layout_btn_add).setOnClickListener(
				clickListener);
		imageView=(ImageView)findViewById(R.id.layout_img);
		layout_btn_add=(Button)findViewById(R.id.layout_btn_add);
		layout_tv_notdata=(TextView)findViewById(R.id.layout_tv_notdata);
		TextView layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("添加资讯");
		layout_btn_ok=(Button)findViewById(R.id.layout_btn_ok);
		layout_btn_ok.setText("跳过");
		layout_btn_ok.setOnClickListener(clickListener);
		//返回
		findViewById(R.id.layout_btn_back).setOnClickListener(clickListener);
		//得到一块预留图片空间
		RelativeLayout layout_image_top=(RelativeLayout)findViewById(R.id.layout_image_top);
		ViewGroup.LayoutParams layoutParams=layout_image_top.getLayoutParams();
		// The image box height is (screen width − 24dp) / 2, which matches the 2:1 crop. For
		// example, a 1080 px screen with 24dp as 72 px gives 504 px.
		layoutParams.height=(ScreenUtils.getScreenWidth(NewsImageAddActivity.this)-PxUtil.dip2px(NewsImageAddActivity.this, 24))/2;
		layout_image_top.setLayoutParams(layoutParams);
	}
	
	View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_btn_back:
				finishActivity();
				break;
			case R.id.layout_btn_add:
				showDialog();
				break;
			case R.id.layout_btn_ok:
				// The upload runs only after a cropped image has been saved.
				if(!saveImageSuccess){
					IntentUtil.ShowActivity(NewsImageAddActivity.this, NewsTextAddActivity.class);
				}else{
					new NewsTask().execute();
				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled pickers, camera captures and crops are ignored, so no crop starts on an empty
		// result.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		int outputX = 300;
		int outputY = 150;
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			// The gallery returns the chosen image's URI in the result intent.
			ImageUtils.startPhotoZoom(this, data.getData(),RESULT_REQUEST_CODE,2,1,outputX, outputY);
			break;
		case CAMERA_REQUEST_CODE:
			// The camera was told to write into tempFile through EXTRA_OUTPUT, so the crop reads
			// that file instead of the result intent.
			ImageUtils.startPhotoZoom(this, Uri.fromFile(tempFile),RESULT_REQUEST_CODE,2,1,outputX, outputY);
			break;
		case RESULT_REQUEST_CODE:
			if (data != null) {
				new saveImage().execute(data);
			}
			break;
		}
	}
	/**
	 * Field initializers run in textual order, so PhotoName is first set to "" and then
	 * overwritten by getPhotoFileName while this field is built.
	 */
	File tempFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.zenleren.activity", getPhotoFileName() + ".jpg");
	
	/**
	 * Besides returning the base name, this method stores a full path in PhotoName as a side
	 * effect. The name joins year, Calendar.MONTH (counted from 0), day, 12-hour HOUR, minute and
	 * second with no zero padding.
	 */
	private String getPhotoFileName() {
		Calendar ca= Calendar.getInstance();
		int year = ca.get(Calendar.YEAR); //获取年份   
		int month=ca.get(Calendar.MONTH);//获取月份   
		int day=ca.get(Calendar.DATE);//获取日   
		int minute=ca.get(Calendar.MINUTE);//分   
		int hour=ca.get(Calendar.HOUR);//小时   
		int second=ca.get(Calendar.SECOND);//秒   
		PhotoName="/mnt/sdcard/Android/data/com.zenleren.activity/"+String.valueOf(year)+String.valueOf(month)+String.valueOf(day)+String.valueOf(hour)+String.valueOf(minute)+String.valueOf(second)+".jpg";
		return String.valueOf(year) + String.valueOf(month) +String.valueOf(day)+String.valueOf(hour)+String.valueOf(minute)+String.valueOf(second);
	}

	private void showDialog(){
		// This local dialog hides the progress-dialog field of the same name inside this method.
		final MyAlertDialog dialog=new MyAlertDialog(NewsImageAddActivity.this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMessage("请选择图片来源");
		dialog.setPositiveButton("相机", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.fromFile(tempFile));  
				startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
			}
		});
		dialog.setNegativeButton("相册", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);  
				intentFromGallery .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");                      
				startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
			}
		});
	}

	/** 
	 * 读取图片文件并转为Base64字符串
	 */
	public String getPhotoBase64(){
		// With no path this returns null, and NewsTask then uploads null as the image.
		if(TextUtils.isEmpty(PhotoName)){
			System.out.println("photoname is null!!!!!!!!");
			return null ; 
		}else{
			System.out.println("photoname is"+PhotoName);
		}
	    FileInputStream fis = null;
	    try {  
	        fis = new FileInputStream(PhotoName);  
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	        byte[] buffer = new byte[1024 * 8];
	        int count = 0;  
	        // read returns -1 at end of file; the whole file is buffered in memory before it is
	        // encoded.
	        while ((count = fis.read(buffer)) >= 0) {  
	            baos.write(buffer, 0, count);  
	        }  
	        return new String(Base64.encode(baos.toByteArray()));   
	    } catch (Exception e) {  
	        e.printStackTrace();  
	        return null;  
	    } finally {
	        if (fis != null) {
	            try {
	                fis.close();
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    }  
	}
	/** 
	 * 处理数据
	 */ 
	class NewsTask extends AsyncTask<Void, Integer, GetCompanyNewsImageResult>{

		/** 
		 * 重写doInBackground
		 */ 
		@Override
		protected GetCompanyNewsImageResult doInBackground(Void... params) {
			// Runs off the main thread, so both the file read and the Base64 encoding happen here.
			return 	ETFactory.Instance().CreateCompany().GetCompanyNewsImage(user.getUserID(),getPhotoBase64());
		}
		
		@Override
		protected void onPostExecute(final GetCompanyNewsImageResult result) {
			super.onPostExecute(result);
			if(result==null){
				Toast.ToastMessage(getApplicationContext(),getResources().getString(R.string.str_error));
			}else{
				// A ret of "-1" shows the server's message. Its positive button closes this screen
				// and its negative button only dismisses the dialog; any other ret counts as
				// success.
				if(result.getRet().equals("-1")){
					final MyAlertDialog dialog=new MyAlertDialog(NewsImageAddActivity.this);
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setMessage(result.getMsg());
					dialog.setPositiveButton("资讯管理", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							finishActivity();
						}
					});
					dialog.setNegativeButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}else{
					// Cleared so that a later tap on the button skips the upload unless a new
					// image is saved.
					saveImageSuccess=false;
					IntentUtil.ShowCompanyNewsAddText(NewsImageAddActivity.this,result.getGuid(), result.getFilename());
				}
			}
			
		}
	}
	
	class saveImage extends AsyncTask<Intent, Integer, Bitmap>{

		@Override
		protected Bitmap doInBackground(Intent... params) {
		 	Intent data=params[0];
    		Bitmap photo=null;
			Bundle extras = data.getExtras();
			if (extras != null) {
				// 取得裁剪后的图片并保存到文件
				photo = (Bitmap) extras.getParcelable("data");
				new BitmapDrawable(photo);
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(tempFile);
					photo.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
					photo=null;
					// A failed write returns null, which leaves saveImageSuccess false.
					return null;
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			return photo;
		}
		
		@Override
	    protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog cannot be cancelled while the bitmap is written.
			if(!dialog.isShowing()){
				dialog.setCancelable(false);
				dialog.show();
			}
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			dialog.cancel();
			// On success the add button is hidden, the preview is shown and the bottom button
			// changes from "跳过" to "下一步".
			if(result!=null){
				layout_btn_add.setVisibility(View.GONE);
				layout_tv_notdata.setVisibility(View.VISIBLE);
				layout_btn_ok.setText("下一步");
				imageView.setImageBitmap(result);
				saveImageSuccess=true;
			}else{
				saveImageSuccess=false;
			}
		}
	}
	
}
