/*
 * Maps rows of the tb_manager_sync table to TbManagerSync objects through greenDAO's AbstractDao.
 * The key is the text column table_name, not a SQLite row id. createTable and dropTable manage the
 * schema, the two bindValues overloads write an entity into a statement, and readKey and both
 * readEntity methods rebuild objects from a cursor. The Properties ordinals, the column order in
 * createTable, the 1-based bind indices and the cursor offsets must all list table_name,
 * sync_status, is_update and update_time in the same order.
 */
package net.ralrador.social.comm.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.ralrador.social.comm.db.entity.TbManagerSync;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 数据管理表数据同步实体映射(TbManagerSync).*/
public class TbManagerSyncDao extends AbstractDao<TbManagerSync, String> {

    public static final String TABLENAME = "tb_manager_sync";

    /**
     * Properties of entity TbManagerSync.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks table_name as the primary key; the last string is the
         * column name that QueryBuilder conditions use.
         */
        public final static Property TableName = new Property(0, String.class, "tableName", true, "table_name");
        public final static Property SyncStatus = new Property(1, Integer.class, "syncStatus", false, "sync_status");
        public final static Property IsUpdate = new Property(2, Integer.class, "isUpdate", false, "is_update");
        public final static Property UpdateTime = new Property(3, String.class, "updateTime", false, "update_time");
    }


    public TbManagerSyncDao(DaoConfig config) {
        super(config);
    }
    
    public TbManagerSyncDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // table_name is declared NOT NULL as well as PRIMARY KEY, so an entity needs a table name
        // before it can be inserted, and two rows cannot share one.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_manager_sync\" (" +
                "\"table_name\" TEXT PRIMARY KEY NOT NULL ," + // 0: tableName
                "\"sync_status\" INTEGER," + // 1: syncStatus
                "\"is_update\" INTEGER," + // 2: isUpdate
                "\"update_time\" TEXT);"); // 3: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_manager_sync\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TbManagerSync entity) {
        // Statements are reused across entities, so clearing first resets every parameter to NULL;
        // a field skipped below because it is null is then stored as NULL rather than keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(1, tableName);
        }
 
        Integer syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            // The Integer is unboxed and widened to long for SQLite's INTEGER binding.
            stmt.bindLong(2, syncStatus);
        }
 
        Integer isUpdate = entity.getIsUpdate();
        if (isUpdate != null) {
            stmt.bindLong(3, isUpdate);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(4, updateTime);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TbManagerSync entity) {
        // Same binding as the SQLiteStatement overload but through greenDAO's DatabaseStatement
        // wrapper, so a column change has to be made in both.
        stmt.clearBindings();
 
        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(1, tableName);
        }
 
        Integer syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(2, syncStatus);
        }
 
        Integer isUpdate = entity.getIsUpdate();
        if (isUpdate != null) {
            stmt.bindLong(3, isUpdate);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(4, updateTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor; with offset 2 the key
        // comes from column 2 and update_time from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TbManagerSync readEntity(Cursor cursor, int offset) {
        TbManagerSync entity = new TbManagerSync(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tableName
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // syncStatus
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // isUpdate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TbManagerSync entity, int offset) {
        entity.setTableName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSyncStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setIsUpdate(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TbManagerSync entity, long rowId) {
        // The key is the entity's own table name, so the rowId that SQLite returns is ignored and
        // nothing is written back.
        return entity.getTableName();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TbManagerSync entity) {
        if(entity != null) {
            return entity.getTableName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }
    
    @Override
    public boolean hasKey(TbManagerSync loginInfo)
    {
        // A non-null table name counts as an existing key; greenDAO's save uses this to choose
        // between update and insert.
        if(loginInfo.getTableName()!=null)
            return true;
        else
            return false;
    }
}
