/*
 * Builds a vertical list of a company's menu rows from a serialized List<MenuInfo> passed in the
 * intent. Each row keeps its type, truetype and title as view tags, and onClick sends the user to
 * the matching screen with companyID. When the intent's company id is missing or not positive, the
 * application's company id is used instead. Back switches the host CompanyActivity to its "index"
 * tab instead of finishing this activity. A pay-success result is passed on to the caller, and
 * then the activity closes.
 */
package com.allevan.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.unitmember.MemberListActivity;
import com.allevan.activity.unitmember.UnitListActivity;
import com.allevan.activity.usercenter.SeatAddActivity;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.MenuInfo;
import com.allevan.enums.CompanyMenuEnum;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.List;

/**
 * 商家菜单
 */
public class CompanyMenuActivity
    extends Activity
    implements View.OnClickListener {
    MyApplication application;
    LinearLayout layout_content;
    Button btnBack;
    MyProgressDialog dialog;
    CompanyActivity companyActivity;
    /**
     * The intent value, or the application's company id when that value is missing, not numeric or
     * not positive.
     */
    String companyID;

    /**
     * Null when the extra is missing or not a List; the activity then shows a dialog and finishes
     * before any views are bound.
     */
    List<MenuInfo> menus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_menu_layout);
        InitControlsAndBind();
    }

    private void InitControlsAndBind() {
        
        
        application = (MyApplication) this.getApplication();
        companyActivity = application.getCompanyActivity();
        companyID = this.getIntent().getStringExtra(
            "ETproductcompany2014");
        if(StringUtils.SafeInt(companyID, 0)<=0)
        {
        	companyID=String.valueOf(application.getCompanyID());
        }
        // A value that is not a List throws ClassCastException on the cast, which is caught here
        // and treated as missing.
        try {
            menus = (List<MenuInfo>) this.getIntent().getSerializableExtra(
                "menus");
        } catch (Exception ex) {
            menus = null;
        }
        if (menus == null) {
            UIHelper.ShowDialogAndFinish(this, "抱歉，不存在该商家菜单！");
            return;
        }
        dialog = new MyProgressDialog(this, getResources().getString(
            R.string.str_loading));

        btnBack = (Button) findViewById(R.id.layout_btn_back);
        layout_content = (LinearLayout) findViewById(R.id.layout_content);

        btnBack.setOnClickListener(this);

        // The dialog is cancelled at the start of setMenus, since the rows are built synchronously
        // on the UI thread.
        dialog.show();
        setMenus();
    }

    private void setMenus() {
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout layout = null;
        TextView nameView;

        dialog.cancel();

        // Both values are parsed with Integer.parseInt, so a non-numeric type or truetype throws
        // NumberFormatException.
        int type = 1, trueType = 1;
        for (MenuInfo info : menus) {
            // Each row is inflated without a parent and added in list order.
            layout = (RelativeLayout) inflater.inflate(
                R.layout.company_menu_item, null, false);
            nameView = (TextView) layout.findViewById(R.id.item_tv_name);
            type = Integer.parseInt(info.getType());
            trueType = Integer.parseInt(info.getTruetype());
            // these menu types are not listed here
            if (type == CompanyMenuEnum.Index.GetMenuValue()
                || type == CompanyMenuEnum.Aboutus.GetMenuValue()
                || type == CompanyMenuEnum.Message.GetMenuValue()) {

                continue;
            }
            nameView.setText(info.getTitle());
            // Tags are stored as boxed ints; onClick reads them back through toString and
            // parseInt.
            layout.setTag(R.id.ET_TYPE_ID, type);
            layout.setTag(R.id.ET_TRUETYPE_ID, trueType);
            layout.setTag(R.id.ET_COMPANY_TITLE, info.getTitle());
            layout_content.addView(layout);

            layout.setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
   	 	// Only ET_PAY_SUCCESS is handled: it is passed up as this activity's result before
   	 	// finishing, and other results are ignored.
   	 	if(resultCode==EtuiConfig.ET_PAY_SUCCESS)
        {
        	setResult(EtuiConfig.ET_PAY_SUCCESS);
        	this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_btn_back:
            this.DoBack();
            break;
        default:
            // Views without a type tag, which means anything other than a menu row, are ignored.
            if (v.getTag(R.id.ET_TYPE_ID) == null) {
                return;
            }
            int type = Integer.parseInt(v.getTag(R.id.ET_TYPE_ID).toString());

            // About-us and Message rows are never listed (setMenus skips them), and an unlisted
            // type falls through without action.
            if (type == CompanyMenuEnum.Type.GetMenuValue()) {
                IntentUtil.ShowCompanyType(CompanyMenuActivity.this, companyID);
            } else if (type == CompanyMenuEnum.Products.GetMenuValue()) {
                IntentUtil.ShowCompanyProductList(CompanyMenuActivity.this,
                    companyID, v.getTag(R.id.ET_COMPANY_TITLE).toString());
            } else if (type == CompanyMenuEnum.Prferents.GetMenuValue()) {
            	
                IntentUtil.ShowCompanyYouHui(CompanyMenuActivity.this,
                    companyID, v.getTag(R.id.ET_COMPANY_TITLE).toString());
            } else if (type == CompanyMenuEnum.Aboutus.GetMenuValue()) {

            } else if (type == CompanyMenuEnum.Job.GetMenuValue()) {
                IntentUtil.ShowCompanyJob(CompanyMenuActivity.this, companyID,
                    v.getTag(R.id.ET_COMPANY_TITLE).toString());
            } else if (type == CompanyMenuEnum.News.GetMenuValue()) {
                IntentUtil.ShowCompanyNews(CompanyMenuActivity.this, companyID);

            } else if (type == CompanyMenuEnum.Message.GetMenuValue()) {

            } else if (type == CompanyMenuEnum.Food.GetMenuValue()) {
                IntentUtil.ToCompany(CompanyMenuActivity.this, SeatAddActivity.class, companyID);
            } else if (type == CompanyMenuEnum.Prize.GetMenuValue()
                || type == CompanyMenuEnum.Activity.GetMenuValue()) {
                // Prize and Activity rows both branch on truetype: 9 opens the activity list with
                // the row title, 10 opens the draw screen with an empty title, and any other value
                // does nothing.
                int trueType = Integer
                    .parseInt(v.getTag(R.id.ET_TRUETYPE_ID).toString());
                if (trueType == 9) {
                    IntentUtil.ShowCompanyActivityList(CompanyMenuActivity.this,
                        companyID, v.getTag(R.id.ET_COMPANY_TITLE).toString());
                } else if (trueType == 10) {
                    IntentUtil.ShowCompanyDraw(CompanyMenuActivity.this,
                        companyID, "");
                }
            }

            else if (type == CompanyMenuEnum.Member.GetMenuValue()) {
                // Member and Unit screens receive the company id, a "CompanyMenuActivity"
                // class-name marker and the row title as extras.
                Intent intent = new Intent(this, MemberListActivity.class);
                intent.putExtra("companyID", companyID);
                intent.putExtra("className", "CompanyMenuActivity");
                intent.putExtra("title", v.getTag(R.id.ET_COMPANY_TITLE).toString());
                startActivity(intent);
            } else if (type == CompanyMenuEnum.Unit.GetMenuValue()) {
                Intent intent = new Intent(this, UnitListActivity.class);
                intent.putExtra("companyID", companyID);
                intent.putExtra("className", "CompanyMenuActivity");
                intent.putExtra("title", v.getTag(R.id.ET_COMPANY_TITLE).toString());
                startActivity(intent);
            }
        }
    }

    private void DoBack() {
        // Back switches the host's tab to "index" rather than finishing this activity.
        companyActivity.SetTabName("index");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.DoBack();
            return true;
        }
        // Only back is consumed here; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Each resume makes the host's "more" button visible again.
        companyActivity.layout_btn_more.setVisibility(View.VISIBLE);
        
    }
    
    

}
