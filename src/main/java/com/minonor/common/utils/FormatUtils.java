/*
 * Converts between amounts stored as integer fen and yuan strings with two decimals, using
 * BigDecimal to avoid floating-point rounding.
 */
package com.minonor.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 描述：金额格式化(服务器金额单位为分)
 */
public class FormatUtils {

    /**
     * 分转元, 保留两位小数
     */
    public static String getPriceFormat(int price) {
        // The int is the unscaled value at scale 2. For example, 1234 gives "12.34", 5 gives
        // "0.05" and -5 gives "-0.05".
        return BigDecimal.valueOf(price, 2).toPlainString();
    }

    /**
     * 元转分(空串为0)
     */
    public static int getPriceFormatRide(String price) {
        if (TextUtils.isEmpty(price)) {
            return 0;
        }
        // For example, "12.345" becomes 1234.5 and rounds half up to 1235. Text that is not a
        // number throws NumberFormatException.
        return new BigDecimal(price).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }
}
