/*
 * Keeps a process-wide list of live activities by acting as the application's lifecycle callbacks.
 * Each activity is added when it is created and removed when it is destroyed, so
 * finishActivityclass can close every open instance of one class. Activities created before the
 * callbacks were registered are never in the list.
 */
package com.hs.cloudscancode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity，可按类关闭
 */
public class ActivityManagerUtils implements Application.ActivityLifecycleCallbacks {
    /**
     * Created on first use; getInstance is synchronized so only one copy is ever built.
     */
    private static ActivityManagerUtils instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityManagerUtils getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtils();
        }
        return instance;
    }

    /**
     * 关闭指定类的Activity
     */
    public void finishActivityclass(Class<?> cls) {
        // Loops over a copy so that removals made through onActivityDestroyed cannot disturb the
        // iteration. The match is on the exact class, so subclasses stay open.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
