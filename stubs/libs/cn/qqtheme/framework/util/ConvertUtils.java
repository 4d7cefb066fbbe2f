// Stand-in for AndroidPicker's ConvertUtils (cn.qqtheme.framework.util), written from its callers.
package cn.qqtheme.framework.util;

import android.content.Context;

public final class ConvertUtils {
    private ConvertUtils() {
    }

    /** dp to px. */
    public static int toPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
