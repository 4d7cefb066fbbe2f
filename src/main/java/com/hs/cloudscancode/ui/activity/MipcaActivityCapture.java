package com.hs.cloudscancode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.R;

/**
 * 扫码（摄像头扫描器的替身：摄像头是设备，这里没有）：条码由输入框录入
 * style "2" 开店扫车体码，返回 resultCode 4 + "result"；
 * style "1" 收款扫付款码，返回 RESULT_OK + "result"、"amount"(12位分)；返回键为 RESULT_CANCELED
 */
public class MipcaActivityCapture extends BaseActivity implements View.OnClickListener {

    private EditText mEtCode;
    private String mStyle;
    private String mMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        showBackBtn();
        setTitle("扫一扫");
        mStyle = getIntent().getStringExtra("style");
        mMoney = getIntent().getStringExtra("money");
        if ("1".equals(mStyle)) {
            //关闭窗口时收款页读取 extras
            setResult(RESULT_CANCELED, new Intent().putExtra("amount", "000000000000"));
        }
        mEtCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.bt_code_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入条码");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", code);
        if ("1".equals(mStyle)) {
            long cents = Math.round(100 * Double.parseDouble(mMoney));
            intent.putExtra("amount", String.format("%012d", cents));
            setResult(RESULT_OK, intent);
        } else {
            setResult(4, intent);
        }
        finish();
    }
}
