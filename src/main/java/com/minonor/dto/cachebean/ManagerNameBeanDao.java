/*
 * Maps ManagerNameBean objects to the MANAGER_NAME_BEAN table, which has six NOT NULL columns and
 * no primary key. Writes go through bindValues, which fills statement parameters 1 to 6 in column
 * order, and reads go through readEntity, which takes the same six columns from a cursor starting
 * at an offset. Both depend on the column order declared in Properties and createTable, so the
 * three must change together. Because the key type is Void, the key methods return null or false
 * and no entity carries a key.
 */
package com.minonor.dto.cachebean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ManagerNameBeanDao extends AbstractDao<ManagerNameBean, Void> {

    public static final String TABLENAME = "MANAGER_NAME_BEAN";

    /**
     * Ordinals 0 to 5 equal the cursor offsets used in readEntity and, plus one, the bind indexes
     * used in bindValues; none is flagged as primary key, so ID is an ordinary column here.
     */
    public static class Properties {
        public final static Property UserName = new Property(0, String.class, "userName", false, "USER_NAME");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property LeaderId = new Property(2, int.class, "leaderId", false, "LEADER_ID");
        public final static Property LeaderName = new Property(3, String.class, "leaderName", false, "LEADER_NAME");
        public final static Property LeaderPhone = new Property(4, String.class, "leaderPhone", false, "LEADER_PHONE");
        public final static Property StoreName = new Property(5, String.class, "storeName", false, "STORE_NAME");
    }


    public ManagerNameBeanDao(DaoConfig config) {
        super(config);
    }

    public ManagerNameBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "MANAGER_NAME_BEAN" (...), so calling it on an existing table does nothing; with false
        // it fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MANAGER_NAME_BEAN\" (" + //
                "\"USER_NAME\" TEXT NOT NULL ," + // 0: userName
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"LEADER_ID\" INTEGER NOT NULL ," + // 2: leaderId
                "\"LEADER_NAME\" TEXT NOT NULL ," + // 3: leaderName
                "\"LEADER_PHONE\" TEXT NOT NULL ," + // 4: leaderPhone
                "\"STORE_NAME\" TEXT NOT NULL );"); // 5: storeName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MANAGER_NAME_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based, so ordinal 0 (userName) goes to index 1 and storeName to index 6;
     * clearBindings first drops values left from a previous entity on a reused statement. A null
     * from any String getter makes bindString throw, in line with the NOT NULL columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ManagerNameBean entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getUserName());
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getLeaderId());
        stmt.bindString(4, entity.getLeaderName());
        stmt.bindString(5, entity.getLeaderPhone());
        stmt.bindString(6, entity.getStoreName());
    }

    /**
     * Same bindings for the raw Android statement type; both variants must list columns in the
     * same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ManagerNameBean entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getUserName());
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getLeaderId());
        stmt.bindString(4, entity.getLeaderName());
        stmt.bindString(5, entity.getLeaderPhone());
        stmt.bindString(6, entity.getStoreName());
    }

    /**
     * The table has no key column, so nothing is read from the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public ManagerNameBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: with offset 0, userName comes
        // from column 0 and storeName from column 5, and getInt narrows the INTEGER columns to
        // int.
        ManagerNameBean entity = new ManagerNameBean( //
                cursor.getString(offset + 0), // userName
                cursor.getInt(offset + 1), // id
                cursor.getInt(offset + 2), // leaderId
                cursor.getString(offset + 3), // leaderName
                cursor.getString(offset + 4), // leaderPhone
                cursor.getString(offset + 5) // storeName
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ManagerNameBean entity, int offset) {
        // Overwrites every field of an existing instance from the same column positions, instead
        // of constructing a new object as the other readEntity does.
        entity.setUserName(cursor.getString(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setLeaderId(cursor.getInt(offset + 2));
        entity.setLeaderName(cursor.getString(offset + 3));
        entity.setLeaderPhone(cursor.getString(offset + 4));
        entity.setStoreName(cursor.getString(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(ManagerNameBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(ManagerNameBean entity) {
        // Null for every entity, so the base class has no key under which to cache or look up
        // these objects.
        return null;
    }

    /**
     * Returning false tells the base class that no entity of this type carries a key.
     */
    @Override
    public boolean hasKey(ManagerNameBean entity) {
        // Unsupported or missing PK type
        return false;
    }

    /**
     * Reports that entities of this type may be passed to update calls on this DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
