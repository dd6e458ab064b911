/*
 * Shows a three-level tree of vender categories and returns the one the user picks to the calling
 * screen. onCreate sets the layout and starts LoadTask, which fetches a VenderType through
 * ETFactory off the main thread and then builds nested rows on the main thread, with all child
 * containers collapsed at first. Every row shares clickListener, where a plain tag of 1, 2 or 3
 * gives the row's depth and the ET_ITEM_ID keyed tag gives its id. Tapping a row with children
 * toggles them, and tapping any other row calls turnType.
 */
package com.allevan.activity.vender;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.BaseActivity;
import com.allevan.entity.vender.VenderType;
import com.allevan.factory.ETFactory;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class VenderTypeActivity extends BaseActivity {
	/**
	 * Receives one inflated block per top-level category and is filled only in
	 * LoadTask.onPostExecute, so it must be looked up before the task starts.
	 */
	private LinearLayout layout_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// 通过此方法加载控件
		this.setContentView(R.layout.vender_type_layout);
		this.initBackView();
		// 初始化控件和绑定事件
		this.initControlsAndBind();
		
	}
	
	
	private void initControlsAndBind()
	{
		layout_content = (LinearLayout)findViewById(R.id.layout_content);
		TextView layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("资讯分类");
		new LoadTask().execute();
	}
	
	class LoadTask extends AsyncTask<Void, Void, VenderType>
	{
		@Override
		protected VenderType doInBackground(Void... params) {
			// Runs on a worker thread; whatever the service returns, null included, is handed to
			// onPostExecute on the main thread.
			return ETFactory.Instance().CreateVenderService().getTypeList();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			dialog.show();
		}

		@Override
		protected void onPostExecute(VenderType result) {
			super.onPostExecute(result);
			
			// The dialog is cancelled before any result check, so it closes on null and empty
			// results too.
			dialog.cancel();
			
			// A null result shows the no-data toast, while a non-null result with a null or empty
			// list leaves the screen blank without a toast.
			if (result == null) {
				Toast.ToastMessage(getApplicationContext(), getString(R.string.str_notdata));	
			} else if(result.getList()== null ||result.getList().size() ==0){
				// nothing to show
			}else{
				LayoutInflater inflater = LayoutInflater.from(VenderTypeActivity.this);
				
				for (int i = 0; i < result.getList().size(); i++) {

					
					VenderType.VenderTypeInfo firstInfo = result.getList().get(i);
					LinearLayout view = (LinearLayout)inflater.inflate(R.layout.vender_type_item, null, false);
					RelativeLayout firstLayout =(RelativeLayout)view.findViewById(R.id.item_first);
					TextView item_tv_title = (TextView)firstLayout.findViewById(R.id.item_tv_title);	
					
					
					// The top-level block's item_child container starts hidden and collects that
					// entry's second-level rows.
					LinearLayout firstChildLayout = (LinearLayout)view.findViewById(R.id.item_child);
					firstChildLayout.setVisibility(View.GONE);
					item_tv_title.setText(firstInfo.getName());
					// These are two separate tag slots: the plain tag 1 marks depth for
					// clickListener, and the ET_ITEM_ID slot holds the id that turnType returns.
					firstLayout.setTag(1);
					firstLayout.setTag(R.id.ET_ITEM_ID, firstInfo.getId());
					firstLayout.setOnClickListener(clickListener);
					for (int k = 0; k < firstInfo.getChild().size(); k++) {

						VenderType.VenderTypeInfo secondInfo = firstInfo.getChild().get(k);
						LinearLayout itemLayout2 = (LinearLayout)inflater.inflate(R.layout.vender_type_item, null, false);
						
						// Second-level rows reuse vender_type_item but hide item_first and show
						// item_second, so clickListener's item_child lookup from the tapped row
						// still finds this row's own children.
						itemLayout2.findViewById(R.id.item_first).setVisibility(View.GONE);
						RelativeLayout secondLayout =(RelativeLayout)itemLayout2.findViewById(R.id.item_second);
						secondLayout.setVisibility(View.VISIBLE);
						TextView second_title = (TextView)secondLayout.findViewById(R.id.item_tv_title);	
						
						
						
						LinearLayout secondChildLayout = (LinearLayout)itemLayout2.findViewById(R.id.item_child);
						second_title.setText(secondInfo.getName());
						secondLayout.setTag(2);
						secondLayout.setTag(R.id.ET_ITEM_ID, secondInfo.getId());
						secondLayout.setOnClickListener(clickListener);
						for (int m = 0; m < secondInfo.getChild().size(); m++) {
							VenderType.VenderTypeInfo threeInfo = secondInfo.getChild().get(m);	
							// Third-level rows use vender_type_three and are tagged 3, so a tap on
							// one always goes straight to turnType.
							RelativeLayout threeLayout =(RelativeLayout)inflater.inflate(R.layout.vender_type_three, null, false);					
							TextView threeTitle = (TextView)threeLayout.findViewById(R.id.item_tv_title);
							threeTitle.setText(threeInfo.getName());	
							threeLayout.setTag(3);
							threeLayout.setTag(R.id.ET_ITEM_ID, threeInfo.getId());
							threeLayout.setOnClickListener(clickListener);
							secondChildLayout.addView(threeLayout);
						}
						secondChildLayout.setVisibility(View.GONE);
						
						firstChildLayout.addView(itemLayout2);		
				
						
					}
					layout_content.addView(view);
				}				
			}
		}
	}
	
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			v.getId();
			// Tag 3 marks a leaf; 1, 2 and any other value, including the 0 default given to
			// SafeInt, take the expand path.
			int tag = StringUtils.SafeInt(v.getTag(),0);
			Log.d("","tag="+tag);
			if(tag == 3){
				turnType(v);
			}else{
				
				// The parent is the tapped row's vender_type_item block. Its own item_child is the
				// first match found, because deeper item_child containers are nested inside it.
				LinearLayout childLayout =(LinearLayout) ((View)v.getParent()).findViewById(R.id.item_child);
				ImageView item_img =(ImageView)v.findViewById(R.id.item_img);
				Log.d("","tag-count="+childLayout.getChildCount());
				Log.d("","tag-visible="+childLayout.isShown());
				// isShown is true only when the container and all of its ancestors are visible, so
				// here it tells whether the children are currently expanded.
				boolean visible =childLayout.isShown();
				// A container with no children, such as a second-level row without third-level
				// entries, makes the row a direct choice instead of a toggle.
				if(childLayout.getChildCount() == 0){
					turnType(v);
				}else{
					// The icon follows the state before the toggle: top-level rows switch between
					// _bottom and top, and second-level rows switch between jiahao_3x and
					// jianhao_3x.
					if(tag==1){
						item_img.setImageResource(visible?R.drawable._bottom:R.drawable.top);
					}else{
						item_img.setImageResource(visible?R.drawable.jiahao_3x:R.drawable.jianhao_3x);
					}
					childLayout.setVisibility(visible?View.GONE:View.VISIBLE);
				}
				
			}
			
		}

	};
	
	private void turnType(View v){
		// The id comes from the ET_ITEM_ID tag, with -1 passed as SafeInt's default, and the title
		// comes from the tapped row's own item_tv_title. Both go back as the extras "type" and
		// "title" under result code 11.
		int id = StringUtils.SafeInt(v.getTag(R.id.ET_ITEM_ID),-1);
		TextView item_tv_title = (TextView)v.findViewById(R.id.item_tv_title);
		String title =item_tv_title.getText().toString();
		
		Intent intent = new Intent();
		intent.putExtra("type", id);
		intent.putExtra("title", title);
		this.setResult(11, intent);
		finishActivity();
	}
}
