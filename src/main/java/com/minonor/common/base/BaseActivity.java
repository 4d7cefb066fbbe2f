/*
 * Fixes the start-up order of every screen: set the layout, find views, attach listeners, then
 * load data. Subclasses pass this activity as the click listener, and every click is forwarded to
 * click(). It also offers a shared loading dialog and a short toast for errors.
 */
package com.minonor.common.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.cloudscancode.R;
import com.minonor.common.utils.DialogUtils;

/**
 * 描述：基类Activity, 依次加载布局、初始化控件、监听和数据
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected boolean isRefresh;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come after setContentView so that view lookups work, and loadData comes
        // last so that listeners exist before results arrive.
        setContentView(loadViewLayout());
        initView();
        initListener();
        loadData();
    }

    protected abstract int loadViewLayout();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void loadData();

    protected abstract void click(View v);

    @Override
    public void onClick(View v) {
        click(v);
    }

    /**
     * 标题写入布局中的 tv_title(无则为窗口标题)
     */
    public void setTitle(String title) {
        // Looks in the current content view, so this only finds tv_title after onCreate has set
        // the layout.
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    protected void showLoading() {
        // A new dialog is created only when none is showing, so repeated calls leave a single
        // dialog on screen. DialogUtils already shows it.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = DialogUtils.getProgressDialog(this);
        }
    }

    protected void hideLoading() {
        // Safe to call when nothing is showing: it then does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void showErrorTip(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
