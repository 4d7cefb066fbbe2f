/*
 * Lets the user type a barcode and returns it to the caller. Confirm reads the trimmed text,
 * refuses an empty value with a toast, and otherwise finishes with result code 4 and the code in
 * the "result" extra. Leaving with back gives the caller no extra.
 */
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
 * style "2" 开店扫车体码，返回 resultCode 4 + "result"；返回键为 RESULT_CANCELED
 */
public class MipcaActivityCapture extends BaseActivity implements View.OnClickListener {

    private EditText mEtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        showBackBtn();
        setTitle("扫一扫");
        mEtCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.bt_code_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so input made only of spaces counts as empty.
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入条码");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", code);
        // Uses result code 4, not RESULT_OK, so callers must test for 4 to get the code.
        setResult(4, intent);
        finish();
    }
}
