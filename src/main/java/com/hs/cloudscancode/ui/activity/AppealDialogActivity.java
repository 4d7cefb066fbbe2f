/*
 * Lets the user confirm an appeal against an existing binding. It shows the bound employee, the
 * user's own employee details, the bound target and today's date, then posts the complaint to the
 * server. Extras with the same keys that AlreadyBindDialogActivity sends drive both the display
 * and the request. On confirm a progress dialog opens, and appeal sends locomotiveCode,
 * partnerName, carriage and the cached login token. Every outcome closes the dialog and finishes
 * the activity; only success also broadcasts a refresh event.
 */
package com.hs.cloudscancode.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.eventbusbean.OpenShopInform;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.OpenShopResp;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AppealDialogActivity extends Activity implements View.OnClickListener {

    private int mIsType;
    private OpenShopResp mOpenShopResp;
    private TextView mTvAppealType;
    private TextView mTvAppealTypeContent;
    private TextView mTvAppealTime;
    private TextView mTvAppealName;
    private TextView mTvAppealPhone;
    private TextView mTvAppealBindName;
    private TextView mTvAppealBindPhone;
    private Button mBtAppealCancel;
    private Button mBtAppealConfrim;
    private String mLocomotiveCode;
    private String mPartnerName;
    private int mCarriage;
    /**
     * Created in onCreate before init, so onClick can show it; each response callback dismisses
     * it.
     */
    private ProgressDialog mDialog;
    /**
     * Stays null when no user is cached, and is then sent as is.
     */
    private String mToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_appeal);
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载中");
        init();
    }

    private void init() {
        initParm();

    }

    private void initParm() {
        Intent intent = getIntent();
        mIsType = intent.getIntExtra("isType", 0);
        mOpenShopResp = (OpenShopResp) intent.getSerializableExtra("OpenShopResp");
        mLocomotiveCode = intent.getStringExtra("locomotiveCode");
        mPartnerName = intent.getStringExtra("partnerName");
        // The default of 3 matches the fallback used by AlreadyBindDialogActivity.
        mCarriage = intent.getIntExtra("carriage", 3);

        mTvAppealType = (TextView) findViewById(R.id.tv_appeal_type);
        mTvAppealTypeContent = (TextView) findViewById(R.id.tv_appeal_type_content);
        mTvAppealTime = (TextView) findViewById(R.id.tv_appeal_time);
        mTvAppealName = (TextView) findViewById(R.id.tv_appeal_name);
        mTvAppealPhone = (TextView) findViewById(R.id.tv_appeal_phone);
        mTvAppealBindName = (TextView) findViewById(R.id.tv_appeal_bind_name);
        mTvAppealBindPhone = (TextView) findViewById(R.id.tv_appeal_bind_phone);
        mBtAppealCancel = (Button) findViewById(R.id.bt_appeal_cancel);
        mBtAppealConfrim = (Button) findViewById(R.id.bt_appeal_confrim);

        mBtAppealCancel.setOnClickListener(this);
        mBtAppealConfrim.setOnClickListener(this);

        if (mOpenShopResp != null) {
            // All four values must be non-empty; if any one is blank, none of the four views is
            // filled.
            if (!TextUtils.isEmpty(mOpenShopResp.getBindEmpName()) && !TextUtils.isEmpty(mOpenShopResp.getBindEmpPhone())
                    && !TextUtils.isEmpty(mOpenShopResp.getSelfEmpName()) && !TextUtils.isEmpty(mOpenShopResp.getSelfEmpPhone())) {
                mTvAppealBindName.setText(mOpenShopResp.getBindEmpName());
                mTvAppealBindPhone.setText(mOpenShopResp.getBindEmpPhone());
                mTvAppealName.setText(mOpenShopResp.getSelfEmpName());
                mTvAppealPhone.setText(mOpenShopResp.getSelfEmpPhone());
            }
        }

        // Type 1 shows locomotiveCode and type 2 shows partnerName; other values leave both views
        // at their layout text.
        if (mIsType == 1) {
            mTvAppealType.setText("车体：");
            if (!TextUtils.isEmpty(mLocomotiveCode)) {
                mTvAppealTypeContent.setText(mLocomotiveCode);
            }
        } else if (mIsType == 2) {
            mTvAppealType.setText("车次：");
            if (!TextUtils.isEmpty(mPartnerName)) {
                mTvAppealTypeContent.setText(mPartnerName);
            }
        }
        Date dNow = new Date();   //创建一个当前时间的date对象
        // Formats the device's current local date as a four-digit year, month and day joined by
        // hyphens.
        SimpleDateFormat ft =
                new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = ft.format(dNow);
        mTvAppealTime.setText(dateStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_appeal_cancel:
                finish();
                break;
            case R.id.bt_appeal_confrim:
                // Shown before the request starts; the callbacks below dismiss it.
                mDialog.show();
                appeal();
                break;
        }
    }

    private void appeal() {
        LoginResp loginResp = GlobalCache.getInst().getUser();
        if (loginResp != null) {
            mToken = loginResp.getToken();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("locomotiveCode", mLocomotiveCode);
        httpParams.put("partnerName", mPartnerName);
        httpParams.put("carriage", mCarriage);
        httpParams.put("token", mToken);
        Action mAction = new Action();
        // Tells Action to parse the reply as a plain ServerModel.
        Type type = new TypeToken<ServerModel>() {
        }.getType();
        String url = "http://server.example:9999/emp/complain";
        mAction.post(this, url, type, httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                ToastUtils.showShort("申诉成功");
                mDialog.dismiss();
                // Setting isRefresh to true tells EventBus subscribers of OpenShopInform to
                // reload; the event is posted only on success.
                OpenShopInform openShopInform = new OpenShopInform();
                openShopInform.isRefresh = true;
                EventBus.getDefault().post(openShopInform);
                AppealDialogActivity.this.finish();
            }

            @Override
            public void onError(ServerModel serverModel) {
                mDialog.dismiss();
                // Shows the server's error text; on both failure paths the screen closes, so the
                // user must reopen it to retry.
                ToastUtils.showShort(serverModel.getErrormsg());
                AppealDialogActivity.this.finish();
            }

            @Override
            public void onFail() {
                mDialog.dismiss();
                ToastUtils.showShort("服务器异常，请稍后重试！");
                AppealDialogActivity.this.finish();
            }
        });
    }
}
