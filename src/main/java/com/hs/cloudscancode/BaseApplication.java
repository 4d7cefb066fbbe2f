/*
 * Application entry point that stores itself in a static for global access and registers the
 * activity tracker. It then initialises the HTTP, key-value storage, utility, image-loading and
 * push libraries, and creates the single request queue that the API classes add their requests to.
 * getInst and getRequestQueue return null until onCreate has run.
 */
package com.hs.cloudscancode;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.hs.nohttp.rest.RequestQueue;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.hawk.Hawk;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：初始化网络、缓存、图片加载与推送
 */
public class BaseApplication extends Application {
    private static BaseApplication mInst;
    private RequestQueue mRequestQueue;
    private DisplayImageOptions mDisplayImageOptions;

    public static BaseApplication getInst() {
        return mInst;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInst = this;
        registerActivityLifecycleCallbacks(ActivityManagerUtils.getInstance());
        OkGo.getInstance().init(this);
        Hawk.init(this).build();
        Utils.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        JPushInterface.init(this);
        mRequestQueue = new RequestQueue();
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public DisplayImageOptions getDisplayImageOptions() {
        // Built once on the first call and then shared; images are cached both in memory and on
        // disk.
        if (mDisplayImageOptions == null) {
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return mDisplayImageOptions;
    }
}
