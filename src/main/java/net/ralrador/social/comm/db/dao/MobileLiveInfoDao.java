/*
 * Stores MobileLiveInfo objects in mobile_live_info: an autoincrement _id plus a live id and start
 * and end times, all kept as text. Fields move by position: Property ordinal n is bound at
 * statement index n+1 and read from cursor column offset+n. A null field maps to SQL NULL in both
 * directions. Nothing here checks or parses the time strings; they are written and read exactly as
 * the entity holds them.
 */
package net.ralrador.social.comm.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.ralrador.social.comm.db.entity.MobileLiveInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "mobile_live_info".
 */
public class MobileLiveInfoDao extends AbstractDao<MobileLiveInfo, Long> {

    public static final String TABLENAME = "mobile_live_info";

    /**
     * Properties of entity MobileLiveInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LiveId = new Property(1, String.class, "liveId", false, "live_id");
        /**
         * Times are TEXT columns, so any ordering or comparison in SQL is by string, not by time
         * value.
         */
        public final static Property StartTime = new Property(2, String.class, "startTime", false, "start_time");
        public final static Property EndTime = new Property(3, String.class, "endTime", false, "end_time");
    }


    public MobileLiveInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MobileLiveInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint, so a row holding nothing but its key is accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"mobile_live_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"live_id\" TEXT ," + // 1: liveId
                "\"start_time\" TEXT ," + // 2: startTime
                "\"end_time\" TEXT);"); // 3: endTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mobile_live_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MobileLiveInfo entity) {
        // Clearing first keeps the previous entity's values out of columns whose field is now
        // null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id means SQLite generates one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String liveId = entity.getLiveId();
        if (liveId != null) {
            stmt.bindString(2, liveId);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MobileLiveInfo entity) {
        // Same steps for greenDAO's Database statement type; keep both overloads in step when
        // columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String liveId = entity.getLiveId();
        if (liveId != null) {
            stmt.bindString(2, liveId);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public MobileLiveInfo readEntity(Cursor cursor, int offset) {
        // With offset 0, column 2 feeds startTime and column 3 feeds endTime, matching the
        // constructor's order.
        MobileLiveInfo entity = new MobileLiveInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // liveId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // endTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MobileLiveInfo entity, int offset) {
        // Overwrites every field of the given object, setting null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLiveId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MobileLiveInfo entity, long rowId) {
        // Copies the new row id into the entity, so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MobileLiveInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MobileLiveInfo entity) {
        // Throws NullPointerException for a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
