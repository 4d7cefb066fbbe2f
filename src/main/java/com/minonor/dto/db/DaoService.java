/*
 * Opens the cloudscancode.db database once through DaoMaster.OpenHelper and hands out one
 * DaoSession from it. getInstance creates the object lazily under the class lock, so concurrent
 * first calls build only one.
 */
package com.minonor.dto.db;

import com.hs.cloudscancode.BaseApplication;
import com.minonor.dto.cachebean.DaoMaster;
import com.minonor.dto.cachebean.DaoSession;

/**
 * Lazy singleton holding the greenDAO session of the local cache database.
 */
public class DaoService {

    private static final String DB_NAME = "cloudscancode.db";

    private static DaoService sInstance;

    private DaoSession mDaoSession;

    private DaoService() {
        // Needs BaseApplication.getInst() to be ready, so the first getInstance call must come
        // after the application has started; getWritableDb opens the database on the calling
        // thread.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(BaseApplication.getInst(), DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DaoService getInstance() {
        if (sInstance == null) {
            sInstance = new DaoService();
        }
        return sInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
