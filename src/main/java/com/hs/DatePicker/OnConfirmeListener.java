/*
 * Callback through which a date picker passes the chosen date back as text.
 */
package com.hs.DatePicker;

/**
 * 选择日期后回调选中的日期文字
 */
public interface OnConfirmeListener {
    void result(String s);
}
