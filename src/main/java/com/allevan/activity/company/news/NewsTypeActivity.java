/*
 * Shows the logged-in company's news categories as a two-level list and opens the category listing
 * for whichever entry is tapped. onCreate reads the stored user, and only when its ID parses to a
 * positive number are the views bound and TypeTask started. TypeTask fetches the types in the
 * background, then inflates one row per top-level type followed by a container of its child rows,
 * tagging each row with its type id and parent id. The activity itself is the click listener for
 * the back button and for the rows. onDestroy cancels the task and the progress dialog.
 */
package com.allevan.activity.company.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.company.GetCompanyNewsTypeList;
import com.allevan.entity.company.GetCompanyNewsTypeResult;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class NewsTypeActivity extends RightMenuBaseActivity implements View.OnClickListener{
    private User user;
    String companyID;
    LinearLayout layoutContent;
    int childViewPos=0;
    MyProgressDialog dialog;
    TypeTask tt;
    MyApplication application;
    TextView layout_tv_notdata;
    //数据为空时显示的布局
    RelativeLayout empty_data_layout,childLayoutPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.news_type_activity);
        application = ((MyApplication) getApplication());
        InitControlsAndBind();
        InitView();
    }

    private void InitControlsAndBind(){
        user= ConfigHelper.GetUserBySharePreference("ETlogin2014",0,this);
        companyID=user.getUserID();
        // Non-numeric or non-positive IDs give 0 from SafeInt, which leaves the views unbound, tt
        // and dialog null, and no request made.
        if (StringUtils.SafeInt(companyID,0)>0){
            layoutContent = (LinearLayout) findViewById(R.id.layout_content);
            ((TextView) findViewById(R.id.layout_tv_title)).setText("资讯分类");
            findViewById(R.id.layout_btn_back).setOnClickListener(this);
            empty_data_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);
            layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
            layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
            dialog=new MyProgressDialog(this,getResources().getString(R.string.str_loading));
            tt=new TypeTask();
            tt.execute();
        }
    }

    private void DoBack(){
        super.finishActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_btn_back:
                DoBack();
                break;
            default:
                // Rows carry their ids as tags set in TypeTask; missing or non-numeric tags fall
                // back to 0.
                int typeid=StringUtils.SafeInt(view.getTag(R.id.ET_TYPE_ID),0);
                int pid=StringUtils.SafeInt(view.getTag(R.id.ET_TYPE_PARENTID),0);
                    // Top-level rows (parent 0) and child rows take the same path: both open the
                    // category listing with their own type id and the row's title text.
                    if(pid==0){
                        RelativeLayout layout = (RelativeLayout) view;
                        TextView tvTitle = (TextView) layout.findViewById(R.id.item_tv_title);
                        IntentUtil.ShowCompanyNewsType(this,user.getUserID(),typeid,tvTitle.getText().toString());
                    }else{
                        RelativeLayout layout = (RelativeLayout) view;
                        TextView tvTitle = (TextView) layout.findViewById(R.id.item_tv_title);
                        IntentUtil.ShowCompanyNewsType(this,user.getUserID(),typeid,tvTitle.getText().toString());
                    }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // dialog is created in the same branch as tt, so checking tt alone covers both;
        // cancel(true) also requests interruption of a running doInBackground.
        if (tt!=null){
            tt.cancel(true);
            dialog.cancel();
        }
        System.gc();
        super.onDestroy();
    }

    class TypeTask extends AsyncTask<Void, Integer, GetCompanyNewsTypeResult> {
        @Override
        protected GetCompanyNewsTypeResult doInBackground(Void... voids) {
            return ETFactory.Instance().CreateCompany().GetCompanyNewsType(user.getUserID());
        }

        @Override
        protected void onPostExecute(GetCompanyNewsTypeResult result) {
            super.onPostExecute(result);
            dialog.cancel();
            if (result==null){
                Toast.ToastMessage(NewsTypeActivity.this,getResources().getString(R.string.str_error));
            }else{
                // A null or empty list shows the empty-data layout and adds no rows.
                if (result.getList()==null||result.getList().size()==0){
                    empty_data_layout.setVisibility(View.VISIBLE);
                }else{
                    empty_data_layout.setVisibility(View.GONE);
                    int idx=0;
                    for (GetCompanyNewsTypeList obj:result.getList()){
                        idx++;
                        RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(NewsTypeActivity.this).inflate(R.layout.company_news_type_item, null, false);
                        TextView tvTitle = (TextView) itemLayout.findViewById(R.id.item_tv_title);
                        tvTitle.setText(obj.getName());
                        // Ids from the server must be numeric strings, since parseInt throws on
                        // anything else. Each type's child list must also be non-null, because its
                        // size is read below.
                        itemLayout.setTag(R.id.ET_TYPE_ID, Integer.parseInt(obj.getId()));
                        itemLayout.setTag(R.id.ET_TYPE_PARENTID, 0);
                        // Position tag: the running idx when the type has children, else -1. idx
                        // grows by one for each row and by one for each container. With two types
                        // where only the first has children, the first row gets 1, its container
                        // takes 2, and the second row gets -1 while idx reaches 3.
                        itemLayout.setTag(R.id.ET_TYPE_POSITION,obj.getList().size()>0?idx:-1);
                        layoutContent.addView(itemLayout);

                        // Children are grouped in a container added right after their parent row,
                        // so the list reads parent, children, next parent.
                        LinearLayout childLayout = (LinearLayout) LayoutInflater.from(NewsTypeActivity.this).inflate(R.layout.type_blank_layout, null, false);
                        for (GetCompanyNewsTypeList childType:obj.getList()){
                            RelativeLayout childItemLayout = (RelativeLayout) LayoutInflater.from(NewsTypeActivity.this).inflate(R.layout.type_item, null, false);
                            TextView childTitle = (TextView) childItemLayout.findViewById(R.id.item_tv_title);
                            childTitle.setText(childType.getName());
                            childItemLayout.setTag(R.id.ET_TYPE_ID,Integer.parseInt(childType.getId()));
                            // Child rows are tagged with their parent's id, which is how onClick
                            // tells them apart from top-level rows.
                            childItemLayout.setTag(R.id.ET_TYPE_PARENTID,Integer.parseInt(obj.getId()));
                            childLayout.addView(childItemLayout);
                            childItemLayout.setOnClickListener(NewsTypeActivity.this);
                        }
                        if (obj.getList().size()>=0){
                            idx++;
                            childLayout.setVisibility(View.VISIBLE);
                            layoutContent.addView(childLayout);
                        }
                        itemLayout.setOnClickListener(NewsTypeActivity.this);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            dialog.show();
            super.onPreExecute();
        }
    }
}
