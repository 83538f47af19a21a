/*
 * Persists VideoPlayRecordInfo objects in the video_play_record_info table through greenDAO,
 * following the same pattern as VideoInfoDao. createTable and dropTable manage the schema,
 * bindValues copies fields into statement parameters, readEntity copies cursor columns back, and
 * updateKeyAfterInsert stores the new _id. The seven columns keep one order throughout: ordinal N
 * in Properties is cursor column offset+N and bind parameter N+1. Every column apart from the key
 * is TEXT, including playTime and createTime, so the table enforces no date or number format.
 */
package net.ralrador.social.comm.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.ralrador.social.comm.db.entity.VideoPlayRecordInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "video_play_record_info".
 */
public class VideoPlayRecordInfoDao extends AbstractDao<VideoPlayRecordInfo, Long> {

    /**
     * Must equal the table name spelled out in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "video_play_record_info";

    /**
     * Properties of entity VideoPlayRecordInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id carries the primary-key flag; ordinals 0 to 6 fix the column positions used by
         * the binding and reading methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerId = new Property(1, String.class, "customerId", false, "customer_id");
        public final static Property VideoId = new Property(2, String.class, "videoId", false, "video_id");
        public final static Property SiteId = new Property(3, String.class, "siteId", false, "site_id");
        public final static Property TimeType = new Property(4, String.class, "timeType", false, "time_type");
        public final static Property PlayTime = new Property(5, String.class, "playTime", false, "play_time");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "create_time");
    }


    public VideoPlayRecordInfoDao(DaoConfig config) {
        super(config);
    }
    
    public VideoPlayRecordInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked for, which lets the call run on every database
        // open without failing on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out a new, never-reused _id whenever a row is inserted
        // with a NULL id.
        db.execSQL("CREATE TABLE " + constraint + "\"video_play_record_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"customer_id\" TEXT ," + // 1: customerId
                "\"video_id\" TEXT ," + // 2: videoId
                "\"site_id\" TEXT ," + // 3: siteId
                "\"time_type\" TEXT ," + // 4: timeType
                "\"play_time\" TEXT ," + // 5: playTime
                "\"create_time\" TEXT);"); // 6: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"video_play_record_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoPlayRecordInfo entity) {
        // Clearing first stops a reused statement from carrying the last entity's values into
        // parameters whose field is null here.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // The parameter index is the ordinal plus one: id is 1, customerId is 2, and so on up to
        // createTime at 7. A null id stays unbound so the key is assigned on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(3, videoId);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(4, siteId);
        }
 
        String timeType = entity.getTimeType();
        if (timeType != null) {
            stmt.bindString(5, timeType);
        }
 
        String playTime = entity.getPlayTime();
        if (playTime != null) {
            stmt.bindString(6, playTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoPlayRecordInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(3, videoId);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(4, siteId);
        }
 
        String timeType = entity.getTimeType();
        if (timeType != null) {
            stmt.bindString(5, timeType);
        }
 
        String playTime = entity.getPlayTime();
        if (playTime != null) {
            stmt.bindString(6, playTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns only the key, read from the first of this entity's columns at offset, or null
        // when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public VideoPlayRecordInfo readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+6 into a new record, turning SQL NULL into null.
        // With offset 0, the last value, createTime, comes from column 6.
        VideoPlayRecordInfo entity = new VideoPlayRecordInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // siteId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timeType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // playTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoPlayRecordInfo entity, int offset) {
        // Overwrites all seven fields of an existing record from the row, so a refresh leaves no
        // stale value behind.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSiteId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimeType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlayTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoPlayRecordInfo entity, long rowId) {
        // Stores the row id from the insert so that the entity now has a key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoPlayRecordInfo entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoPlayRecordInfo entity) {
        // Needs a non-null entity. Returns true once an id has been set, or assigned by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reported as updateable because updateKeyAfterInsert and readEntity(cursor, entity,
        // offset) change instances in place.
        return true;
    }
    
}
