/*
 * Maps LogVideoDownInfo objects to rows of log_video_download, a table of eight columns keyed by
 * an autoincrement _id. Property ordinals fix the column order. createTable lists the columns in
 * that order, bindValues writes field n at statement position n+1, and the readers take field n
 * from cursor column offset+n. Reads and writes both turn SQL NULL into Java null and back, so any
 * column except the generated key may be absent. Changing a column means changing the Properties
 * entry, createTable, both bindValues overloads, both readEntity methods and the entity class
 * together.
 */
package net.ralrador.social.comm.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.ralrador.social.comm.db.entity.LogVideoDownInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "log_video_download".
 */
public class LogVideoDownInfoDao extends AbstractDao<LogVideoDownInfo, Long> {

    public static final String TABLENAME = "log_video_download";

    /**
     * Properties of entity LogVideoDownInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is stored in SQLite's conventional _id column and is the only property marked as
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "video_id");
        public final static Property CustomerId = new Property(2, String.class, "customerId", false, "customer_id");
        /**
         * Status and flag columns use Integer, not int, so a missing value stays null instead of
         * turning into 0.
         */
        public final static Property DownStatus = new Property(3, Integer.class, "downStatus", false, "down_status");
        public final static Property SyncStatus = new Property(4, Integer.class, "syncStatus", false, "sync_status");
        public final static Property IsValid = new Property(5, Integer.class, "isValid", false, "is_valid");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(7, String.class, "updateTime", false, "update_time");
    }


    public LogVideoDownInfoDao(DaoConfig config) {
        super(config);
    }
    
    public LogVideoDownInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the rowid, and AUTOINCREMENT stops SQLite from reusing the
        // ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"log_video_download\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"video_id\" TEXT ," + // 1: videoId
                "\"customer_id\" TEXT ," + // 2: customerId
                "\"down_status\" INTEGER ," + // 3: downStatus
                "\"sync_status\" INTEGER ," + // 4: syncStatus
                "\"is_valid\" INTEGER ," + // 5: isValid
                "\"create_time\" TEXT ," + // 6: createTime
                "\"update_time\" TEXT);"); // 7: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"log_video_download\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogVideoDownInfo entity) {
        // The statement is reused across entities, so old bindings must go first. A field skipped
        // below because it is null then binds as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite picks the next id, which
        // updateKeyAfterInsert copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(3, customerId);
        }
 
        Integer downStatus = entity.getDownStatus();
        if (downStatus != null) {
            // Integer fields are unboxed and widened to long, since SQLite binds integers as
            // 64-bit values.
            stmt.bindLong(4, downStatus);
        }
 
        Integer syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(5, syncStatus);
        }
 
        Integer isValid = entity.getIsValid();
        if (isValid != null) {
            stmt.bindLong(6, isValid);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(8, updateTime);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogVideoDownInfo entity) {
        // Same binding for greenDAO's Database wrapper. The two overloads must stay identical, or
        // rows written through one path would differ from the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(3, customerId);
        }
 
        Integer downStatus = entity.getDownStatus();
        if (downStatus != null) {
            stmt.bindLong(4, downStatus);
        }
 
        Integer syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(5, syncStatus);
        }
 
        Integer isValid = entity.getIsValid();
        if (isValid != null) {
            stmt.bindLong(6, isValid);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(8, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is read at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public LogVideoDownInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which matches the column
        // order; for example, with offset 0, downStatus comes from column 3.
        LogVideoDownInfo entity = new LogVideoDownInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customerId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // downStatus
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // syncStatus
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // isValid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LogVideoDownInfo entity, int offset) {
        // Refills an existing object field by field instead of making a new one, using the same
        // column positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSyncStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIsValid(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LogVideoDownInfo entity, long rowId) {
        // rowId is the id SQLite assigned on insert, and since _id is the rowid it is the same
        // value. Setting it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LogVideoDownInfo entity) {
        // A null entity has no key; hasKey below, by contrast, requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LogVideoDownInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
