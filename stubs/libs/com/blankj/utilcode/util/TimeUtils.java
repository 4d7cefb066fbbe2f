// Stand-in for AndroidUtilCode's TimeUtils (com.blankj.utilcode.util), written from its callers.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** Epoch millis as "yyyy-MM-dd HH:mm:ss". */
    public static String millis2String(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /** The text read with the given format as epoch millis, or -1 when it does not parse. */
    public static long string2Millis(String time, DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
