/*
 * Collects a news title and body, checks them against character-whitelist patterns, and submits
 * them in the background as a text news item for the logged-in user. onCreate wires the views, and
 * the OK button runs DoBind, which validates and then starts NewsTask. The push checkbox keeps
 * ispush at "0" or "1", and both the request and the success screen receive it. guid and faceimage
 * come from the launching intent and are sent with the request. The abandon button asks for
 * confirmation, closes the image-add screen and this one, then refreshes the news manager screen
 * if it is the last tracked activity. Two TextWatcher fields hold logic that reverts
 * multi-character insertions which fail the patterns.
 */
package com.allevan.activity.company.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allevan.controls.MyProgressDialog;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.company.GetCompanyNewsAddResult;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加文本资讯
 */
public class NewsTextAddActivity extends RightMenuBaseActivity {

    private User user;
    private String guid;
    private String faceimage;//封面图
    private CheckBox switchbutton;
    private GetCompanyNewsAddResult data;
    /**
     * Push flag sent as a string: "1" while the switch is checked, "0" otherwise, and reset to "0"
     * in InitControlsAndBind.
     */
    private String ispush;
    private EditText layout_et_title, layout_et_content;//标题和内容
    private MyProgressDialog dialog;
    private final String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9fff]|[,|，|。|！|!|?|？|;|；|\\s]){3,}$";
    /**
     * Same character set as reg, but only one character is required, so content of any non-empty
     * length can match.
     */
    private final String regcontent = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9fff]|[,|，|。|！|!|?|？|;|；|\\s]){1,}$";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.news_text_add_layout);
        InitControlsAndBind();
    }

    private void InitControlsAndBind() {
        user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
        guid = null;
        faceimage = null;
        guid = getIntent().getStringExtra("ETcompanyidkey2014");
        faceimage = getIntent().getStringExtra("etproducttypeid2014");
        // The company id and cover image travel together: if either extra is missing, both are
        // cleared, so the request never carries just one of them.
        if (guid == null || faceimage == null) {
            guid = null;
            faceimage = null;
        }
        ispush = "0";
        // Registers this activity with the application, whose tracked list DoBack later consults
        // through getLastActivity.
        myApplication = (MyApplication) getApplication();
        myApplication.addActivity(this);
        switchbutton = (CheckBox) findViewById(R.id.switchbutton);
        layout_et_title = (EditText) findViewById(R.id.layout_et_title);
        layout_et_content = (EditText) findViewById(R.id.layout_et_content);


        TextView layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
        layout_tv_title.setText("添加资讯");
        Button layout_btn_ok = (Button) findViewById(R.id.layout_btn_ok);
        layout_btn_ok.setText("确定");
        layout_btn_ok.setOnClickListener(clickListener);
        switchbutton.setOnCheckedChangeListener(onCheckedChangeListener);
        // The plain back button is hidden, so leaving goes through the fanqi button and its
        // confirmation dialog.
        findViewById(R.id.layout_btn_back).setVisibility(View.GONE);
        findViewById(R.id.layout_btn_fanqi).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_btn_fanqi).setOnClickListener(clickListener);
        // A single progress dialog is shared by NewsTask: it is shown in onPreExecute and
        // cancelled in onPostExecute.
        dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_btn_ok:
                    DoBind();
                    break;
                case R.id.layout_btn_fanqi:
                    // Confirmation before abandoning. The button labelled 取消 is set as the
                    // positive one and only dismisses; the one labelled 确定 is the negative one and
                    // performs the abandon.
                    final MyAlertDialog dialog = new MyAlertDialog(NewsTextAddActivity.this);
                    dialog.setCancelable(true);//是否允许返回键关闭
                    dialog.setCanceledOnTouchOutside(true);//点击窗口外是否关闭弹出窗口
                    dialog.setMessage("您确定要放弃？");
                    dialog.setPositiveButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Closes the image-add screen as well, so abandoning leaves neither
                            // add screen open.
                            myApplication.finishActivity(NewsImageAddActivity.class);
                            DoBack();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Finishes this screen, then, if the application's last tracked activity is a
     * NewsManagerActivity, casts it and asks it to refresh its fragment.
     */
    public void DoBack() {
        finishActivity();
        if (myApplication.getLastActivity().getClass().equals(NewsManagerActivity.class)) {
            NewsManagerActivity newsmanageractivity = (NewsManagerActivity) myApplication.getLastActivity();
            newsmanageractivity.DoReFreshFragment();
        }
    }

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            if (checked) {
                ispush = "1";
            } else {
                ispush = "0";
            }
        }
    };

    /**
     * Validates in order and stops at the first failure with a toast: empty title, title shorter
     * than 3, title not matching reg, then non-empty content not matching regcontent. Empty
     * content is allowed and skips its check. Example: title "News 1" with empty content passes
     * and starts NewsTask.
     */
    private void DoBind() {
        String content = layout_et_content.getText().toString().trim();
        String title = layout_et_title.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请填写标题", Toast.LENGTH_LONG).show();
        } else {
            if (title.length() < 3) {
                Toast.makeText(this, "标题内容为3-50个字符", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // title is already trimmed, so the extra trim has no effect; matches() requires
                // the whole title to fit the pattern, not just a part of it.
                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(title.trim());
                if (!matcher.matches()) {
                    Toast.makeText(this, "标题仅支持中英文与数字", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (content.length() >= 1) {
                Pattern patterncontent = Pattern.compile(regcontent);
                Matcher matchercontent = patterncontent.matcher(content.trim());
                if (!matchercontent.matches()) {
                    Toast.makeText(this, "内容仅支持中英文与数字", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Title and content are passed as varargs, and doInBackground reads them back as
            // strings[0] and strings[1].
            new NewsTask().execute(title, content);
        }
    }

    /**
     * Runs the add request off the UI thread; onPreExecute and onPostExecute run on the UI thread
     * and bracket it with the shared progress dialog.
     */
    class NewsTask extends AsyncTask<String, Integer, GetCompanyNewsAddResult> {

        @Override
        protected GetCompanyNewsAddResult doInBackground(String... strings) {

            // Apart from title, content, ispush, guid and faceimage, the remaining arguments are
            // fixed literals and one null.
            return ETFactory.Instance().CreateCompany().GetCompanyNewsAddText("0", user.getUserID(), strings[0], strings[1], ispush, guid, "0", faceimage, null, "0");
        }

        @Override
        protected void onPostExecute(GetCompanyNewsAddResult result) {
            super.onPostExecute(result);
            dialog.cancel();
            data = result;
            // A null result shows only an error toast. Otherwise the success screen opens with
            // ispush plus "1" or "0" taken from getState, so the same screen reports both
            // outcomes.
            if (data == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.str_error), Toast.LENGTH_SHORT).show();
            } else {
                if (data.getState()) {
                    IntentUtil.ShowCompanyNewsSuccess(NewsTextAddActivity.this, ispush, "1");
                } else {
                    IntentUtil.ShowCompanyNewsSuccess(NewsTextAddActivity.this, ispush, "0");
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    /**
     * Reverts a paste or other insertion of three or more characters when the inserted text fails
     * reg; insertions of one or two characters are never checked.
     */
    TextWatcher titleWatcher = new TextWatcher() {

        // Text and cursor captured before each change, used to restore the field and to locate the
        // inserted span.
        private String savedText;
        private boolean resetText;
        private int cursorPos;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText) {
                if (count >= 3) {
                    // The inserted span starts at the cursor position recorded before the change
                    // and runs for count characters. Example: with the cursor at 2 in "ab",
                    // pasting "x#y" gives count 3 and span "x#y", which fails on '#', so the field
                    // returns to "ab".
                    CharSequence input = s.subSequence(cursorPos, cursorPos + count);
                    Pattern pattern = Pattern.compile(reg);
                    Matcher matcher = pattern.matcher(input.toString());
                    if (!matcher.matches()) {
                        resetText = true;
                        layout_et_title.setText(savedText);
                        layout_et_title.invalidate();
                        Toast.makeText(NewsTextAddActivity.this, "不支持表情输入", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // setText(savedText) fires this watcher again. The flag makes that call, and its
                // beforeTextChanged, skip checking and snapshotting, then clears itself.
                resetText = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!resetText) {
                cursorPos = layout_et_title.getSelectionEnd();
                savedText = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

    };

    /**
     * Same scheme as titleWatcher, applied to the content field and checked against regcontent.
     */
    TextWatcher ContentWatcher = new TextWatcher() {

        private String savedText;
        private boolean resetText;
        private int cursorPos;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText) {
                if (count >= 3) {
                    CharSequence input = s.subSequence(cursorPos, cursorPos + count);
                    Pattern pattern = Pattern.compile(regcontent);
                    Matcher matcher = pattern.matcher(input.toString());
                    if (!matcher.matches()) {
                        resetText = true;
                        layout_et_content.setText(savedText);
                        layout_et_content.invalidate();
                        Toast.makeText(NewsTextAddActivity.this, "不支持表情输入", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                resetText = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!resetText) {
                cursorPos = layout_et_content.getSelectionEnd();
                savedText = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
