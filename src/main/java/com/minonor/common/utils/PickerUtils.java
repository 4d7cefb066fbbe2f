/*
 * Builds preconfigured date and option pickers from the picker library. The Return and option
 * variants hand back an unshown picker for the caller to customise. getDataPicker also wires the
 * result into a TextView and shows it.
 */
package com.minonor.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.util.ConvertUtils;

/**
 * 描述：日期及滚动选择器
 */
public class PickerUtils {

    /**
     * 选择日期, 结果以 yyyy-MM-dd 写入tv
     */
    public static void getDataPicker(final TextView tv, Activity activity) {
        DatePicker picker = getDataPickerReturn(activity);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The parts are joined as the picker supplies them, so any zero padding comes from
                // the library.
                tv.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * 日期选择器(默认选中今天, 未显示)
     */
    public static DatePicker getDataPickerReturn(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        DatePicker picker = new DatePicker(activity);
        // Unlike the option picker, a date picker closes on an outside touch.
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(activity, 10));
        picker.setRangeEnd(2100, 12, 31);
        picker.setRangeStart(2016, 1, 1);
        // Calendar months start at 0 while the picker counts from 1, hence the +1.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    /**
     * 滚动选择器(未显示)
     */
    public static OptionPicker onOptionPicker(List<String> list, Activity activity) {
        // The list is copied into an array, so later changes to the list do not reach the picker.
        OptionPicker picker = new OptionPicker(activity, list.toArray(new String[list.size()]));
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0);
        picker.setShadowColor(Color.RED, 1);
        // The first option is preselected. With cycling disabled, scrolling stops at both ends
        // instead of wrapping.
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(18);
        picker.setDividerColor(Color.RED);
        picker.setPressedTextColor(Color.RED);
        return picker;
    }
}
