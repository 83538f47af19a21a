/*
 * Maps TbManagerSync entities to the tb_manager_sync table for greenDAO. Properties defines five
 * columns in order (id, table_name, sync_status, is_update, update_time), and the schema, bind and
 * read code all follow that order. bindValues copies entity fields into a reused statement, and
 * readEntity copies a cursor row into an entity. Null fields map to SQL NULL in both directions.
 */
package com.daldaro.aspectlibrary.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldaro.aspectlibrary.db.DaoSession;
import com.daldaro.aspectlibrary.db.entity.TbManagerSync;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tb_manager_sync".
 */
public class TbManagerSyncDao extends AbstractDao<TbManagerSync, Long> {

    /**
     * Also passed by TbManagerSyncAction.udpate to the raw SQLite update.
     */
    public static final String TABLENAME = "tb_manager_sync";

    /**
     * Properties of entity TbManagerSync.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TableName is the column TbManagerSyncAction matches in both findByName and udpate.
         */
        public final static Property TableName = new Property(1, String.class, "tableName", false, "table_name");
        public final static Property SyncStatus = new Property(2, Integer.class, "syncStatus", false, "sync_status");
        public final static Property IsUpdate = new Property(3, Integer.class, "isUpdate", false, "is_update");
        public final static Property UpdateTime = new Property(4, String.class, "updateTime", false, "update_time");
    }


    public TbManagerSyncDao(DaoConfig config) {
        super(config);
    }

    public TbManagerSyncDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // table_name is UNIQUE, so inserting a second row with an existing name fails with a
        // constraint error, while several NULL names are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_manager_sync\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"table_name\" TEXT UNIQUE ," + // 1: tableName
                "\"sync_status\" INTEGER," + // 2: syncStatus
                "\"is_update\" INTEGER," + // 3: isUpdate
                "\"update_time\" TEXT);"); // 4: updateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns a drop of a missing table into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_manager_sync\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TbManagerSync entity) {
        // Clearing is needed because the statement is reused; a null field skipped below must bind
        // as NULL, not as the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based: the ordinal-0 id binds at 1 and update_time, ordinal 4, at
            // 5. A null id lets AUTOINCREMENT choose one.
            stmt.bindLong(1, id);
        }

        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(2, tableName);
        }

        Integer syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(3, syncStatus);
        }

        Integer isUpdate = entity.getIsUpdate();
        if (isUpdate != null) {
            stmt.bindLong(4, isUpdate);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }
    }

    /**
     * Duplicate of the binding above for greenDAO's Database statement type; both must change
     * together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TbManagerSync entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(2, tableName);
        }

        Integer syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(3, syncStatus);
        }

        Integer isUpdate = entity.getIsUpdate();
        if (isUpdate != null) {
            stmt.bindLong(4, isUpdate);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }
    }

    @Override
    public Long getKey(TbManagerSync entity) {
        // Null input returns null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TbManagerSync entity) {
        // Reports whether the entity already carries a row id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True makes greenDAO store the inserted row id back into the entity.
        return true;
    }

    @Override
    public TbManagerSync readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+4 in ordinal order. For example, with offset 2,
        // update_time is read from cursor column 6.
        TbManagerSync entity = new TbManagerSync( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tableName
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // syncStatus
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // isUpdate
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TbManagerSync entity, int offset) {
        // Overwrites every field of the given instance, nulls included, from the same offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTableName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIsUpdate(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUpdateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key only: column offset+0, or null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(TbManagerSync entity, long rowId) {
        // Stores the new SQLite row id in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
}
