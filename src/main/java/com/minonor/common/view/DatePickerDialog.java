/*
 * Wraps the platform DatePicker in an AlertDialog. The dialog is built once in the constructor and
 * can be adjusted with the setters before show(). The confirm button formats the chosen date into
 * three labelled strings for the callback. The cancel button calls onCancel.
 */
package com.minonor.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * 描述：日期选择对话框, 确定时回传 "2018年","05月","03日"
 */
public class DatePickerDialog {

    private final AlertDialog mDialog;
    private final DatePicker mDatePicker;

    public DatePickerDialog(Context context, final PositiveBtnClick positiveBtnClick) {
        mDatePicker = new DatePicker(context);
        mDialog = new AlertDialog.Builder(context)
                .setView(mDatePicker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months are 0-based, so 4 becomes "05月". %02d pads month and
                        // day to two digits, and the year is unpadded.
                        positiveBtnClick.onPositiveBtnClick(mDatePicker.getYear() + "年",
                                String.format(Locale.CHINA, "%02d月", mDatePicker.getMonth() + 1),
                                String.format(Locale.CHINA, "%02d日", mDatePicker.getDayOfMonth()));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the cancel button calls onCancel. Closing the dialog with back or
                        // an outside touch calls neither method.
                        positiveBtnClick.onCancel();
                    }
                })
                .create();
    }

    /**
     * 设置选中日期, month 从1开始
     */
    public void setSelectedDate(int year, int month, int day) {
        // Takes a 1-based month and converts it to the picker's 0-based month.
        mDatePicker.updateDate(year, month - 1, day);
    }

    /**
     * 只能选择该时间之后的日期
     */
    public void setAfterSelectedDate(long millis) {
        // Takes epoch milliseconds. Earlier dates cannot be selected.
        mDatePicker.setMinDate(millis);
    }

    public void show() {
        mDialog.show();
    }

    public interface PositiveBtnClick {
        void onPositiveBtnClick(String yearStr, String monthStr, String dayStr);

        void onCancel();
    }
}
