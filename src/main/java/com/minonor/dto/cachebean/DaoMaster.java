/*
 * greenDAO schema entry point for the cache database, covering five entity DAOs. The constructor
 * registers each DAO's config, newSession hands those configs to a DaoSession, and OpenHelper
 * creates or rebuilds the tables when the database file is opened. Any schema version change
 * discards all cached rows.
 */
package com.minonor.dto.cachebean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the cache schema: registers the five DAOs and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Tables are created one by one in a fixed order. With ifNotExists false, an existing
        // table makes creation fail.
        ManagerNameBeanDao.createTable(db, ifNotExists);
        RideDateBeanDao.createTable(db, ifNotExists);
        TrainBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
        WareHouseBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ManagerNameBeanDao.dropTable(db, ifExists);
        RideDateBeanDao.dropTable(db, ifExists);
        TrainBeanDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
        WareHouseBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ManagerNameBeanDao.class);
        registerDaoClass(RideDateBeanDao.class);
        registerDaoClass(TrainBeanDao.class);
        registerDaoClass(UserBeanDao.class);
        registerDaoClass(WareHouseBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope makes a session return the same object for the same key, for as long as
        // the session is used.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; an older schema is dropped and created again.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The schema version is passed to the helper, so a database file with a lower stored
            // version triggers onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is correct here because onCreate runs only for a new database with no tables.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping every table with ifExists true and then recreating them means an upgrade
            // never migrates data: every cached row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
