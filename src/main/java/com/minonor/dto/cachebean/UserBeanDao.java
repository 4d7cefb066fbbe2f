/*
 * Maps UserBean to the USER_BEAN table for greenDAO. createTable and dropTable manage the schema,
 * bindValues writes user and password into statement slots 1 and 2, and readEntity reads them back
 * from cursor columns offset and offset + 1. Properties numbers the columns 0 and 1, and every
 * binder and reader must keep that same order. The table has no key column, so every key method
 * returns null or false.
 */
package com.minonor.dto.cachebean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * USER_BEAN holds user and password and no primary key, hence the Void key type.
 */
public class UserBeanDao extends AbstractDao<UserBean, Void> {

    public static final String TABLENAME = "USER_BEAN";

    public static class Properties {
        /**
         * Ordinals 0 and 1 match the cursor offsets and the column order in createTable; false
         * marks neither column as the primary key.
         */
        public final static Property User = new Property(0, String.class, "user", false, "USER");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
    }


    public UserBeanDao(DaoConfig config) {
        super(config);
    }

    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"USER\" TEXT NOT NULL ," + // 0: user
                "\"PASSWORD\" TEXT NOT NULL );"); // 1: password
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // clearBindings runs first so that nothing bound for an earlier entity stays on a reused
        // statement; SQL parameters start at 1, so user is 1 and password is 2.
        stmt.clearBindings();
        stmt.bindString(1, entity.getUser());
        stmt.bindString(2, entity.getPassword());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // change both together.
        stmt.clearBindings();
        stmt.bindString(1, entity.getUser());
        stmt.bindString(2, entity.getPassword());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // The cursor holds the columns in query order: offset + 0 is USER and offset + 1 is
        // PASSWORD. For example, with offset 3 the values come from columns 3 and 4.
        UserBean entity = new UserBean( //
                cursor.getString(offset + 0), // user
                cursor.getString(offset + 1) // password
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        entity.setUser(cursor.getString(offset + 0));
        entity.setPassword(cursor.getString(offset + 1));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(UserBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(UserBean entity) {
        return null;
    }

    /**
     * Always false, because entities carry no key.
     */
    @Override
    public boolean hasKey(UserBean entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
