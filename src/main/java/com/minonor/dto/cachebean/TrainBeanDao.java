/*
 * Maps TrainBean objects to the single-column TRAIN_BEAN table, whose only column TRAIN_NAME is
 * NOT NULL text with no primary key. bindValues puts the name in parameter 1 and readEntity reads
 * it from the cursor at offset. With Void as key type, readKey and getKey give null and hasKey
 * gives false, so no entity carries a key.
 */
package com.minonor.dto.cachebean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TrainBeanDao extends AbstractDao<TrainBean, Void> {

    public static final String TABLENAME = "TRAIN_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 is both the cursor offset read in readEntity and, plus one, the bind index
         * used in bindValues.
         */
        public final static Property TrainName = new Property(0, String.class, "trainName", false, "TRAIN_NAME");
    }


    public TrainBeanDao(DaoConfig config) {
        super(config);
    }

    public TrainBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With no primary key or unique constraint, inserting the same name twice stores two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"TRAIN_BEAN\" (" + //
                "\"TRAIN_NAME\" TEXT NOT NULL );"); // 0: trainName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAIN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrainBean entity) {
        stmt.clearBindings();
        // A null trainName makes bindString throw before the statement runs, in line with the NOT
        // NULL column.
        stmt.bindString(1, entity.getTrainName());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrainBean entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getTrainName());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public TrainBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's single column sits in the cursor row; with offset 0 the
        // name is column 0.
        TrainBean entity = new TrainBean( //
                cursor.getString(offset + 0) // trainName
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TrainBean entity, int offset) {
        entity.setTrainName(cursor.getString(offset + 0));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(TrainBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(TrainBean entity) {
        // Null for every entity, so the base class has no key under which to cache or find it.
        return null;
    }

    @Override
    public boolean hasKey(TrainBean entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
