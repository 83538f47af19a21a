/*
 * Maps VideoInfo objects to rows of the video_info SQLite table and back on top of greenDAO's
 * AbstractDao, keyed by a Long held in the _id column. The static createTable and dropTable build
 * and remove the schema. The base class then calls bindValues to push an entity's fields into
 * insert or update statements, readEntity to build or refill an entity from a cursor row, and
 * updateKeyAfterInsert to store the row id SQLite produced. All of these rely on one shared column
 * order: ordinal N in Properties is column N in createTable, bind parameter N+1, and cursor column
 * offset+N.
 */
package net.ralrador.social.comm.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.ralrador.social.comm.db.entity.VideoInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "video_info".
 */
public class VideoInfoDao extends AbstractDao<VideoInfo, Long> {

    /**
     * Must match the quoted table name written into createTable and dropTable; those statements do
     * not read this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "video_info";

    /**
     * Properties of entity VideoInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the column ordinal, Java type, field name, primary-key flag and
         * column name. Only Id is flagged as the key, and the ordinals 0 to 18 must stay in step
         * with the bind and cursor indexes below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "video_id");
        public final static Property VideoName = new Property(2, String.class, "videoName", false, "video_name");
        public final static Property VideoURL = new Property(3, String.class, "videoURL", false, "video_url");
        public final static Property VideoPhoto = new Property(4, String.class, "videoPhoto", false, "video_photo");
        public final static Property VideoAuther = new Property(5, String.class, "videoAuther", false, "video_auther");
        public final static Property VideoAbstract = new Property(6, String.class, "videoAbstract", false, "video_abstract");
        public final static Property PlayTime = new Property(7, String.class, "playTime", false, "play_time");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "create_time");
        /**
         * The four Integer properties from here through IsWatch are stored in INTEGER columns;
         * every other property besides Id is a String in a TEXT column.
         */
        public final static Property IsValid = new Property(9, Integer.class, "isValid", false, "is_valid");
        public final static Property PostSize = new Property(10, Integer.class, "postSize", false, "post_size");
        public final static Property DownStatus = new Property(11, Integer.class, "downStatus", false, "down_status");
        public final static Property IsWatch = new Property(12, Integer.class, "isWatch", false, "is_watch");
        public final static Property VideoFileId = new Property(13, String.class, "videoFileId", false, "video_file_id");
        public final static Property VideoSaveUrl = new Property(14, String.class, "videoSaveUrl", false, "video_save_url");
        public final static Property CustomerId = new Property(15, String.class, "customerId", false, "customer_id");
        public final static Property ResourceType = new Property(16, String.class, "resourceType", false, "resource_type");
        public final static Property ResourceClassify = new Property(17, String.class, "resourceClassify", false, "resource_classify");
        public final static Property ResourceConfig = new Property(18, String.class, "resourceConfig", false, "resource_config");
    }


    /**
     * Both constructors only hand their arguments to AbstractDao; the second one also links this
     * DAO to a DaoSession.
     */
    public VideoInfoDao(DaoConfig config) {
        super(config);
    }
    
    public VideoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has video_info does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a new,
        // never-reused row id from SQLite. Every other column accepts NULL because none is
        // declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"video_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"video_id\" TEXT ," + // 1: videoId
                "\"video_name\" TEXT ," + // 2: videoName
                "\"video_url\" TEXT ," + // 3: videoURL
                "\"video_photo\" TEXT ," + // 4: videoPhoto
                "\"video_auther\" TEXT ," + // 5: videoAuther
                "\"video_abstract\" TEXT ," + // 6: videoAbstract
                "\"play_time\" TEXT ," + // 7: playTime
                "\"create_time\" TEXT ," + // 8: createTime
                "\"is_valid\" INTEGER ," + // 9: isValid
                "\"post_size\" INTEGER ," + // 10: postSize
                "\"down_status\" INTEGER ," + // 11: downStatus
                "\"is_watch\" INTEGER ," + // 12: isWatch
                "\"video_file_id\" TEXT ," + // 13: videoFileId
                "\"video_save_url\" TEXT ," + // 14: videoSaveUrl
                "\"customer_id\" TEXT ," + // 15: customerId
                "\"resource_type\" TEXT ," + // 16: resourceType
                "\"resource_classify\" TEXT ," + // 17: resourceClassify
                "\"resource_config\" TEXT);"); // 18: resourceConfig
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a missing table is a no-op rather than an SQL
        // error; the table's rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"video_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoInfo entity) {
        // Statements can be reused across entities, so old bindings are cleared first. A null
        // field then skips its bind and its parameter is NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, that is NULL, which lets AUTOINCREMENT choose the
        // key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(3, videoName);
        }
 
        String videoURL = entity.getVideoURL();
        if (videoURL != null) {
            stmt.bindString(4, videoURL);
        }
 
        String videoPhoto = entity.getVideoPhoto();
        if (videoPhoto != null) {
            stmt.bindString(5, videoPhoto);
        }
 
        String videoAuther = entity.getVideoAuther();
        if (videoAuther != null) {
            stmt.bindString(6, videoAuther);
        }
 
        String videoAbstract = entity.getVideoAbstract();
        if (videoAbstract != null) {
            stmt.bindString(7, videoAbstract);
        }
 
        String playTime = entity.getPlayTime();
        if (playTime != null) {
            stmt.bindString(8, playTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
 
        Integer isValid = entity.getIsValid();
        if (isValid != null) {
            // Integer values are widened to long for bindLong; readEntity reads them back with
            // getInt.
            stmt.bindLong(10, isValid);
        }
 
        Integer postSize = entity.getPostSize();
        if (postSize != null) {
            stmt.bindLong(11, postSize);
        }
 
        Integer downStatus = entity.getDownStatus();
        if (downStatus != null) {
            stmt.bindLong(12, downStatus);
        }
 
        Integer isWatch = entity.getIsWatch();
        if (isWatch != null) {
            stmt.bindLong(13, isWatch);
        }
 
        String videoFileId = entity.getVideoFileId();
        if (videoFileId != null) {
            stmt.bindString(14, videoFileId);
        }
 
        String videoSaveUrl = entity.getVideoSaveUrl();
        if (videoSaveUrl != null) {
            stmt.bindString(15, videoSaveUrl);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(16, customerId);
        }
 
        String resourceType = entity.getResourceType();
        if (resourceType != null) {
            stmt.bindString(17, resourceType);
        }
 
        String resourceClassify = entity.getResourceClassify();
        if (resourceClassify != null) {
            stmt.bindString(18, resourceClassify);
        }
 
        String resourceConfig = entity.getResourceConfig();
        if (resourceConfig != null) {
            stmt.bindString(19, resourceConfig);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(3, videoName);
        }
 
        String videoURL = entity.getVideoURL();
        if (videoURL != null) {
            stmt.bindString(4, videoURL);
        }
 
        String videoPhoto = entity.getVideoPhoto();
        if (videoPhoto != null) {
            stmt.bindString(5, videoPhoto);
        }
 
        String videoAuther = entity.getVideoAuther();
        if (videoAuther != null) {
            stmt.bindString(6, videoAuther);
        }
 
        String videoAbstract = entity.getVideoAbstract();
        if (videoAbstract != null) {
            stmt.bindString(7, videoAbstract);
        }
 
        String playTime = entity.getPlayTime();
        if (playTime != null) {
            stmt.bindString(8, playTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
 
        Integer isValid = entity.getIsValid();
        if (isValid != null) {
            stmt.bindLong(10, isValid);
        }
 
        Integer postSize = entity.getPostSize();
        if (postSize != null) {
            stmt.bindLong(11, postSize);
        }
 
        Integer downStatus = entity.getDownStatus();
        if (downStatus != null) {
            stmt.bindLong(12, downStatus);
        }
 
        Integer isWatch = entity.getIsWatch();
        if (isWatch != null) {
            stmt.bindLong(13, isWatch);
        }
 
        String videoFileId = entity.getVideoFileId();
        if (videoFileId != null) {
            stmt.bindString(14, videoFileId);
        }
 
        String videoSaveUrl = entity.getVideoSaveUrl();
        if (videoSaveUrl != null) {
            stmt.bindString(15, videoSaveUrl);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(16, customerId);
        }
 
        String resourceType = entity.getResourceType();
        if (resourceType != null) {
            stmt.bindString(17, resourceType);
        }
 
        String resourceClassify = entity.getResourceClassify();
        if (resourceClassify != null) {
            stmt.bindString(18, resourceClassify);
        }
 
        String resourceConfig = entity.getResourceConfig();
        if (resourceConfig != null) {
            stmt.bindString(19, resourceConfig);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public VideoInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 19 consecutive cursor columns starting at offset, in Properties
        // order, and maps SQL NULL to Java null for every field. With offset 5, as when other
        // columns come first in a query, id is read from column 5 and resourceConfig from column
        // 23. The argument order must match the VideoInfo all-fields constructor.
        VideoInfo entity = new VideoInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoURL
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoPhoto
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videoAuther
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // videoAbstract
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // playTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // isValid
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // postSize
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // downStatus
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // isWatch
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // videoFileId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // videoSaveUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // customerId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // resourceType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // resourceClassify
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // resourceConfig
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoInfo entity, int offset) {
        // Refills an existing instance using the same column layout as the method above. It
        // overwrites every field, id included, so a field that is NULL in the row becomes null
        // rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoURL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoAuther(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoAbstract(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPlayTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsValid(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPostSize(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDownStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIsWatch(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setVideoFileId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVideoSaveUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCustomerId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setResourceType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setResourceClassify(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setResourceConfig(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoInfo entity, long rowId) {
        // Receives the row id SQLite produced for the insert. Writing it into the entity makes
        // hasKey true afterwards, so later updates and deletes can locate the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoInfo entity) {
        // Accepts a null entity and returns null for it. Otherwise the key stays null until the
        // entity is inserted or given an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoInfo entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity exposes setters, so it is reported as updateable; updateKeyAfterInsert and
        // the three-argument readEntity both change an existing instance in place.
        return true;
    }
    
}
