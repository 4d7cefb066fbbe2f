/*
 * Maps WareHouseBean objects to rows of the WARE_HOUSE_BEAN table through greenDAO. createTable
 * and dropTable manage the schema, bindValues writes an entity's six fields into statement
 * parameters 1 to 6, and both readEntity methods read cursor columns offset+0 to offset+5. All
 * three must keep the same column order. The key type is Void, and getKey, readKey and hasKey
 * report no key, so a row has no identity: entities cannot be loaded, updated or deleted by key.
 * Because no column is unique, an INSERT OR REPLACE never finds a conflict and simply adds a row.
 */
package com.minonor.dto.cachebean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WareHouseBeanDao extends AbstractDao<WareHouseBean, Void> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "WARE_HOUSE_BEAN";

    /**
     * Properties of entity WareHouseBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the column's position in
         * createTable and its cursor offset in readEntity; the false argument marks the column as
         * not a primary key.
         */
        public final static Property UserName = new Property(0, String.class, "userName", false, "USER_NAME");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property LeaderId = new Property(2, int.class, "leaderId", false, "LEADER_ID");
        public final static Property LeaderName = new Property(3, String.class, "leaderName", false, "LEADER_NAME");
        public final static Property LeaderPhone = new Property(4, String.class, "leaderPhone", false, "LEADER_PHONE");
        public final static Property StoreName = new Property(5, String.class, "storeName", false, "STORE_NAME");
    }


    public WareHouseBeanDao(DaoConfig config) {
        super(config);
    }

    public WareHouseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on a database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is NOT NULL, so all four String getters must return non-null values when an
        // entity is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"WARE_HOUSE_BEAN\" (" + //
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
        // When ifExists is false, dropping a table that is absent raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WARE_HOUSE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WareHouseBean entity) {
        // Clears values left from a previous entity, because the same statement may be bound
        // again.
        stmt.clearBindings();
        // Statement parameters are 1-based, so parameter 1 is ordinal 0 (USER_NAME) and parameter
        // 6 is ordinal 5 (STORE_NAME).
        stmt.bindString(1, entity.getUserName());
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getLeaderId());
        stmt.bindString(4, entity.getLeaderName());
        stmt.bindString(5, entity.getLeaderPhone());
        stmt.bindString(6, entity.getStoreName());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WareHouseBean entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getUserName());
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getLeaderId());
        stmt.bindString(4, entity.getLeaderName());
        stmt.bindString(5, entity.getLeaderPhone());
        stmt.bindString(6, entity.getStoreName());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the result is null for every row.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public WareHouseBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; with offset 0, USER_NAME is
        // read from index 0 and STORE_NAME from index 5.
        WareHouseBean entity = new WareHouseBean( //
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
    public void readEntity(Cursor cursor, WareHouseBean entity, int offset) {
        // Refills an existing entity in place, using the same column order as the
        // constructor-based readEntity.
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
    protected final Void updateKeyAfterInsert(WareHouseBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(WareHouseBean entity) {
        // A null key means the DAO cannot track or look up this entity by identity.
        return null;
    }

    @Override
    public boolean hasKey(WareHouseBean entity) {
        // Always false, because the entity has no key property.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that entities of this type can be updated.
        return true;
    }

}
