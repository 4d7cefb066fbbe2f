// Stand-in for AndroidUtilCode's LogUtils (com.blankj.utilcode.util), written from its callers.
package com.blankj.utilcode.util;

import android.util.Log;

import java.util.Arrays;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(Object... contents) {
        // The tag here is always "LogUtils", unlike AndroidUtilCode, which tags by the calling
        // class.
        Log.e("LogUtils", contents.length == 1 ? String.valueOf(contents[0]) : Arrays.toString(contents));
    }
}
