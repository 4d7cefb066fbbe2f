/*
 * Maps RideDateBean objects to the RIDE_DATE_BEAN table, whose _id column is the INTEGER PRIMARY
 * KEY and also the entity's Long key. bindValues writes id, userName and rideDate to parameters 1
 * to 3, and readEntity reads them back from cursor positions offset to offset plus 2. After an
 * insert, the base class passes the new row id to updateKeyAfterInsert, which stores it on the
 * entity; getKey then returns that id.
 */
package com.minonor.dto.cachebean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RideDateBeanDao extends AbstractDao<RideDateBean, Long> {

    public static final String TABLENAME = "RIDE_DATE_BEAN";

    public static class Properties {
        /**
         * The only property flagged as primary key; its ordinal 0 is why readKey reads the key
         * from offset + 0.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property RideDate = new Property(2, String.class, "rideDate", false, "RIDE_DATE");
    }


    public RideDateBeanDao(DaoConfig config) {
        super(config);
    }

    public RideDateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RIDE_DATE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_NAME\" TEXT NOT NULL ," + // 1: userName
                "\"RIDE_DATE\" TEXT NOT NULL );"); // 2: rideDate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RIDE_DATE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RideDateBean entity) {
        stmt.clearBindings();
        // id is a primitive long, so it is always bound, 0 for an entity never given one; an
        // insert then stores that value as _id, and two such entities both bound as 0 would
        // collide on the primary key.
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getUserName());
        stmt.bindString(3, entity.getRideDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RideDateBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getUserName());
        stmt.bindString(3, entity.getRideDate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row, the same position
        // readEntity reads id from.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public RideDateBean readEntity(Cursor cursor, int offset) {
        RideDateBean entity = new RideDateBean( //
                cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // userName
                cursor.getString(offset + 2) // rideDate
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RideDateBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserName(cursor.getString(offset + 1));
        entity.setRideDate(cursor.getString(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(RideDateBean entity, long rowId) {
        // rowId is the value SQLite returned for the insert; in a table with an INTEGER PRIMARY
        // KEY it equals _id, so writing it back keeps the object matched to its row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(RideDateBean entity) {
        // A null entity yields a null key rather than a NullPointerException; otherwise the
        // primitive id is boxed, so an entity never saved reports 0, not null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(RideDateBean entity) {
        // Any call throws UnsupportedOperationException, so code that asks this DAO whether an
        // entity has a key cannot be used with this type.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }


}
