/*
 * Base activity that fills the shared title bar of a layout, pairs a loading flag with a progress
 * dialog, and shows toasts only while the activity is not finishing. The title-bar helpers look
 * views up by id, so they must run after setContentView, and they do nothing in layouts without
 * those ids. onDestroy closes any dialog that is still open.
 */
package com.hs.cloudscancode;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.minonor.common.utils.DialogUtils;

/**
 * Activity基类：标题栏、返回键、加载框、提示
 */
public class BaseActivity extends AppCompatActivity {
    protected boolean isLoading = false;
    private ProgressDialog mProgressDialog;

    /**
     * 显示标题栏的返回键
     */
    public void showBackBtn() {
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Overload for String arguments that fills tv_title and the window title. A non-String
     * CharSequence argument goes straight to Activity.setTitle and skips tv_title.
     */
    public void setTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        super.setTitle(title);
    }

    public void showProgressView() {
        isLoading = true;
        // A new dialog is requested only when none is showing, so repeated calls while loading do
        // not stack dialogs.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = DialogUtils.getProgressDialog(this);
        }
    }

    public void dismissProgressView() {
        // Clears the flag even if no dialog was ever shown.
        isLoading = false;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void toastIfActive(int resId) {
        toastIfActive(getString(resId));
    }

    public void toastIfActive(String msg) {
        if (!isFinishing()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        dismissProgressView();
        super.onDestroy();
    }
}
