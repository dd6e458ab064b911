/*
 * Shows one car's details on a read-only screen, filling nine text views either straight from a
 * CarDetailInfo passed in the intent or, when none is passed and a "from" extra is present, from a
 * background lookup by company id and car id. onCreate sets the layout and then
 * InitControlsAndBind reads the extras, creates the progress dialog and picks the data source.
 * PageTask shows that dialog while it fetches and fills the same views afterwards. Tapping the
 * mobile number opens the dialer, and onDestroy cancels any running fetch.
 */
package com.allevan.activity.usercenter.car;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.company.GetCarInfoModelResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.car.CarDetailInfo;
import com.allevan.entity.user.car.CarInfo;
import com.allevan.entity.user.car.CarInfoResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.ShowCarTypeUtils;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class CarInfoActivity extends RightMenuBaseActivity implements
        View.OnClickListener {

    TextView layout_tv_carmodel;
    TextView layout_tv_carno;
    TextView layout_tv_buytime;
    TextView layout_tv_use;
    TextView layout_tv_enginecode;
    TextView layout_tv_carmark;
    TextView layout_tv_attentioncode;
    TextView layout_tv_name;
    TextView layout_tv_mobile;
    User user;
    /**
     * Car id from the intent extras, sent with comId to GetCarInfoModel by PageTask;
     * getStringExtra leaves it null when the caller omits the extra.
     */
    String CarId;
    PageTask pt;
    MyProgressDialog dialog;
    /**
     * Only tested for emptiness: a non-empty value with no passed detail is what starts PageTask.
     */
    String from = "";
    /**
     * Set when the caller already holds the details; onClick also reads its owner field to decide
     * whether the number may be dialled.
     */
    CarDetailInfo carDetailInfo;
    /**
     * Company id from the intent extras, paired with CarId in the PageTask request.
     */
    String comId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before InitControlsAndBind, which looks up every view by id in
        // it.
        setContentView(R.layout.usercenter_car_info);
        InitView();
        InitControlsAndBind();
    }

    /*******
     * 初始化控件事件
     *******/
    private void InitControlsAndBind() {
        // Created before the data source is chosen, because PageTask.onPreExecute shows it as soon
        // as the task is executed.
        dialog = new MyProgressDialog(this, getResources().getString(
                R.string.str_loading));
        findViewById(R.id.layout_btn_back).setOnClickListener(this);
        findViewById(R.id.layout_btn_more).setOnClickListener(this);
        layout_tv_carmodel = (TextView) findViewById(R.id.layout_tv_carmodel);
        layout_tv_carno = (TextView) findViewById(R.id.layout_tv_carno);
        layout_tv_buytime = (TextView) findViewById(R.id.layout_tv_buytime);
        layout_tv_use = (TextView) findViewById(R.id.layout_tv_use);
        layout_tv_enginecode = (TextView) findViewById(R.id.layout_tv_enginecode);
        layout_tv_carmark = (TextView) findViewById(R.id.layout_tv_carmark);
        layout_tv_attentioncode = (TextView) findViewById(R.id.layout_tv_attentioncode);
        layout_tv_name = (TextView) findViewById(R.id.layout_tv_name);
        layout_tv_mobile = (TextView) findViewById(R.id.layout_tv_mobile);
        layout_tv_mobile.setOnClickListener(this);
        ((TextView) findViewById(R.id.layout_tv_title)).setText("车辆信息");
        // The logged-in user is read for DoTask, which requests that user's car list.
        user = ConfigHelper.GetUserBySharePreference(
                "ETlogin2014",
                0,
                CarInfoActivity.this);
        CarId = getIntent().getStringExtra("etcaridkey2014");
        from = getIntent().getStringExtra("from");
        comId = getIntent().getStringExtra("ETcompanyidkey2014");
        carDetailInfo = (CarDetailInfo) getIntent().getSerializableExtra(
                "etcardetailkey");
        // A passed detail wins and needs no network call; PageTask runs only when there is no
        // detail and from is non-empty, and with neither the views keep their layout text.
        if (carDetailInfo != null) {
            ShowCarTypeUtils.showCarType(layout_tv_carmodel,
                    carDetailInfo.getModel());
            layout_tv_name.setText(carDetailInfo.getUsername());
            layout_tv_mobile.setText(carDetailInfo.getMobile());
            layout_tv_carno.setText(carDetailInfo.getCarcode());
            layout_tv_buytime.setText(carDetailInfo.getBuydate());
            // Usetype "1" shows 营运 and any other value shows 非营运.
            layout_tv_use.setText(carDetailInfo.getUsetype().equals("1") ? "营运"
                    : "非营运");
            layout_tv_enginecode.setText(carDetailInfo.getEnginecode());
            layout_tv_carmark.setText(carDetailInfo.getCarsign());
            layout_tv_attentioncode.setText(carDetailInfo.getAttentioncode());
        } else if (StringUtils.isNotEmpty(from)) {
            pt = new PageTask();
            pt.execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_btn_back:
                finishActivity();
                break;
            case R.id.layout_tv_mobile:
                // Dials only when a number is shown and either no detail was passed or the passed
                // detail's owner field is not 车主.
                if (StringUtils.isNotEmpty(layout_tv_mobile.getText()
                        .toString())
                        && (carDetailInfo == null
                        || !"车主".equals(carDetailInfo.getCarOwner()))) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                    // rather than placing the call.
                    intent.setData(Uri.parse("tel:"
                            + layout_tv_mobile.getText().toString()));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    class PageTask extends
            AsyncTask<Void, Integer, GetCarInfoModelResult> {
        @Override
        protected GetCarInfoModelResult doInBackground(Void... params) {
            // Runs off the main thread; comId and CarId are read from the activity fields set
            // before execute.
            return ETFactory.Instance().CreateCompanyCar()
                    .GetCarInfoModel(comId, CarId);
        }

        @Override
        protected void onPreExecute() {
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(GetCarInfoModelResult result) {
            super.onPostExecute(result);
            // The dialog is cancelled before the result is checked, so it closes on failure as
            // well as success.
            dialog.cancel();
            // A null result shows the generic error text, a ret of "-1" shows the server's own
            // message, and any other ret fills the views from getInfo().
            if (result == null) {
                Toast.ToastMessage(
                        CarInfoActivity.this,
                        getResources().getString(
                                R.string.str_error));
            } else {
                if (result.getRet().equals("-1")) {
                    Toast.makeText(CarInfoActivity.this, result.getMsg(),
                            Toast.LENGTH_SHORT).show();
                } else {
                    layout_tv_name.setText(result.getInfo().getUsername());
                    layout_tv_mobile.setText(result.getInfo().getMobile());
                    layout_tv_carno.setText(result.getInfo().getCarcode());
                    layout_tv_buytime.setText(result.getInfo().getBuydate());
                    // A usetype of "1" shows 营运 and any other value shows 非营运, as for a passed
                    // detail.
                    layout_tv_use.setText("1".equals(result.getInfo().getUsetype()) ? "营运"
                            : "非营运");
                    layout_tv_enginecode.setText(result.getInfo()
                            .getEnginecode());
                    layout_tv_carmark.setText(result.getInfo().getCarsign());
                    layout_tv_attentioncode.setText(result.getInfo()
                            .getAttentioncode());
                    // The car model comes from getCarmodel here, while a passed detail supplies it
                    // through getModel.
                    ShowCarTypeUtils.showCarType(layout_tv_carmodel, result
                            .getInfo().getCarmodel());
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the views are not
        // touched after the activity is gone; the dialog is dismissed here instead.
        if (pt != null)
            pt.cancel(true);
        if (dialog != null)
            dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Loads by the logged-in user rather than by company and car id, and shows no progress dialog
     * while it runs.
     */
    class DoTask extends AsyncTask<Void, Integer, CarInfo> {

        @Override
        protected CarInfo doInBackground(Void... params) {
            // Fetches the user's whole car list and keeps only the first entry; a null result or
            // an empty list returns null, which onPostExecute reports with the generic error text.
            CarInfoResult obj = ETFactory.Instance().CreateCarControl()
                    .GetCarInfoList(user.getUserID());
            return obj == null || obj.getList().size() == 0 ? null : obj.getList()
                    .get(0);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(CarInfo result) {
            super.onPostExecute(result);
            if (result == null) {
                Toast.ToastMessage(
                        CarInfoActivity.this,
                        getResources().getString(
                                R.string.str_error));
            } else {
                layout_tv_name.setText(result.getUsername());
                layout_tv_mobile.setText(result.getMobile());
                layout_tv_carno.setText(result.getCarcode());
                layout_tv_buytime.setText(result.getBuydate());
                // Usetype is shown as returned here, not mapped to 营运 or 非营运 as in the other two
                // paths.
                layout_tv_use.setText(result.getUsetype());
                layout_tv_enginecode.setText(result.getEnginecode());
                layout_tv_carmark.setText(result.getCarsign());
                layout_tv_attentioncode.setText(result.getAttentioncode());
                ShowCarTypeUtils.showCarType(layout_tv_carmodel,
                        result.getMobile());
            }

        }
    }

}
