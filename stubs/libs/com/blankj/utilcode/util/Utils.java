// Stand-in for AndroidUtilCode's Utils (com.blankj.utilcode.util), written from its callers:
// holds the application for the other utils (BaseApplication calls Utils.init(this)).
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        if (sApp == null) throw new NullPointerException("u should init first");
        return sApp;
    }
}
