/*
 * Builds a progress dialog and shows it at once. Callers keep the returned dialog to dismiss it
 * later. Only outside touches are disabled, not the back key.
 */
package com.minonor.common.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 描述：对话框工具
 */
public class DialogUtils {

    /**
     * 显示一个加载中的进度框(已调用show)
     */
    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
