// Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api), written from its callers.
// No push service can be had here: the calls run and do nothing, setAlias reports success (0).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        // The callback runs at once on the caller's thread, unlike JPush, which answers later.
        if (callback != null) callback.gotResult(0, alias, null);
    }
}
