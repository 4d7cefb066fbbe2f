/*
 * Shows a dialog-style screen naming the employee a scan target is bound to, with that employee's
 * name and phone taken from the passed OpenShopResp. The caller supplies isType, OpenShopResp,
 * locomotiveCode, partnerName and carriage as extras. The user can dial the bound phone, close the
 * screen, or start an appeal, which forwards the same five extras unchanged to
 * AppealDialogActivity.
 */
package com.hs.cloudscancode.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.minonor.dto.response.OpenShopResp;

public class AlreadyBindDialogActivity extends Activity implements View.OnClickListener {

    private int mIsType;
    private OpenShopResp mOpenShopResp;
    private TextView mTvBindStyp;
    private TextView mTvBindName;
    private TextView mTvBindPhone;
    private ImageView mIvBindCall;
    private Button mBtBindCancel;
    private TextView mTvBindAppeal;
    private String mLocomotiveCode;
    private String mPartnerName;
    private int mCarriage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_train_bind);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        mIsType = intent.getIntExtra("isType", 0);
        mOpenShopResp = (OpenShopResp) intent.getSerializableExtra("OpenShopResp");
        mLocomotiveCode = intent.getStringExtra("locomotiveCode");
        mPartnerName = intent.getStringExtra("partnerName");
        // carriage falls back to 3 when absent; here it is only passed on to the appeal screen.
        mCarriage = intent.getIntExtra("carriage", 3);
        mTvBindStyp = (TextView) findViewById(R.id.tv_bind_styp);
        mTvBindName = (TextView) findViewById(R.id.tv_bind_name);
        mTvBindPhone = (TextView) findViewById(R.id.tv_bind_phone);
        mIvBindCall = (ImageView) findViewById(R.id.iv_bind_call);
        mBtBindCancel = (Button) findViewById(R.id.bt_bind_cancel);
        mTvBindAppeal = (TextView) findViewById(R.id.tv_bind_appeal);

        // Only 1 and 2 change the type label; any other value, including the default 0, keeps the
        // layout's text.
        if (mIsType == 1) {
            mTvBindStyp.setText("车体");
        } else if (mIsType == 2) {
            mTvBindStyp.setText("车次");
        }

        // Each field is set only when non-empty, so a missing response or a blank value leaves the
        // layout's text in place.
        if (mOpenShopResp != null) {
            if (!TextUtils.isEmpty(mOpenShopResp.getBindEmpName())) {
                mTvBindName.setText(mOpenShopResp.getBindEmpName());
            }
            if (!TextUtils.isEmpty(mOpenShopResp.getBindEmpPhone())) {
                mTvBindPhone.setText(mOpenShopResp.getBindEmpPhone());
            }
        }
        mBtBindCancel.setOnClickListener(this);
        mIvBindCall.setOnClickListener(this);
        mTvBindAppeal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bind_call:
                // Dialling is skipped when there is no phone number to call.
                if (mOpenShopResp != null && !TextUtils.isEmpty(mOpenShopResp.getBindEmpPhone())) {
                    call(mOpenShopResp.getBindEmpPhone());
                }
                break;
            case R.id.bt_bind_cancel:
                finish();
                break;
            case R.id.tv_bind_appeal:
                // The extras read in init are re-sent under the same keys, which
                // AppealDialogActivity reads back in initParm.
                Intent intent = new Intent(AlreadyBindDialogActivity.this, AppealDialogActivity.class);
                intent.putExtra("isType", mIsType);
                intent.putExtra("OpenShopResp", mOpenShopResp);
                intent.putExtra("locomotiveCode", mLocomotiveCode);
                intent.putExtra("partnerName", mPartnerName);
                intent.putExtra("carriage", mCarriage);
                startActivity(intent);
                // Finishing here removes this screen, so leaving the appeal returns to the screen
                // below rather than back to this one.
                finish();
                break;
        }
    }

    private void call(String string) {
        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only with the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + string));
        startActivity(intent);
    }
}
