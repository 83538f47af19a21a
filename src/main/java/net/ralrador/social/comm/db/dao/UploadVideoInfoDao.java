/*
 * Persists UploadVideoInfo objects in the upload_video_info table through greenDAO's AbstractDao,
 * keyed by an integer _id that SQLite assigns. createTable and dropTable manage the schema. The
 * two bindValues overloads copy all sixteen fields into statement parameters 1 to 16, and readKey
 * and both readEntity methods read them back from cursor columns offset to offset + 15. After an
 * insert, updateKeyAfterInsert stores the new row id on the entity, so later update, delete and
 * save calls find the same row. The Properties ordinals, the createTable column order, the bind
 * indices and the cursor offsets must all follow one sixteen-column order.
 */
package net.ralrador.social.comm.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.ralrador.social.comm.db.entity.UploadVideoInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "upload_video_info".
 */
public class UploadVideoInfoDao extends AbstractDao<UploadVideoInfo, Long> {

    public static final String TABLENAME = "upload_video_info";

    /**
     * Properties of entity UploadVideoInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key (flag true) and maps to the column _id, so query conditions have
         * to use this Property rather than the text "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "video_id");
        public final static Property VideoName = new Property(2, String.class, "videoName", false, "video_name");
        public final static Property VideoPath = new Property(3, String.class, "videoPath", false, "video_path");
        public final static Property VideoSize = new Property(4, Long.class, "videoSize", false, "video_size");
        public final static Property CustomerId = new Property(5, String.class, "customerId", false, "customer_id");
        public final static Property UploadStatus = new Property(6, Integer.class, "uploadStatus", false, "upload_status");
        public final static Property Token = new Property(7, String.class, "token", false, "token");
        /**
         * The Property named Key maps to a column literally called key; it is an ordinary text
         * field, not the primary key.
         */
        public final static Property Key = new Property(8, String.class, "key", false, "key");
        public final static Property RefType = new Property(9, String.class, "refType", false, "ref_type");
        public final static Property ReviewId = new Property(10, String.class, "reviewId", false, "review_id");
        public final static Property VideoNetId = new Property(11, String.class, "videoNetId", false, "video_net_id");
        public final static Property ResourceType = new Property(12, String.class, "resourceType", false, "resource_type");
        public final static Property ReplyId = new Property(13, String.class, "replyId", false, "reply_id");
        public final static Property ParentId = new Property(14, String.class, "parentId", false, "parent_id");
        /**
         * Ordinals run from 0 to 15 without gaps and equal the cursor offsets used in readEntity;
         * TplPath at 15 is read from offset + 15.
         */
        public final static Property TplPath = new Property(15, String.class, "tplPath", false, "tpl_path");
    }


    public UploadVideoInfoDao(DaoConfig config) {
        super(config);
    }

    public UploadVideoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated create on an existing database into a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases SQLite's rowid, and inserting
        // NULL there makes SQLite pick a new id that is not reused after deletes; every other
        // column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"upload_video_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"video_id\" TEXT," + // 1: videoId
                "\"video_name\" TEXT," + // 2: videoName
                "\"video_path\" TEXT," + // 3: videoPath
                "\"video_size\" INTEGER," + // 4: videoSize
                "\"customer_id\" TEXT," + // 5: customerId
                "\"upload_status\" INTEGER," + // 6: uploadStatus
                "\"token\" TEXT," + // 7: token
                "\"key\" TEXT," + // 8: key
                "\"ref_type\" TEXT," + // 9: refType
                "\"review_id\" TEXT," + // 10: reviewId
                "\"video_net_id\" TEXT," + // 11: videoNetId
                "\"resource_type\" TEXT," + // 12: resourceType
                "\"reply_id\" TEXT," + // 13: replyId
                "\"parent_id\" TEXT," + // 14: parentId
                "\"tpl_path\" TEXT);"); // 15: tplPath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"upload_video_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadVideoInfo entity) {
        // Clearing resets all sixteen parameters to NULL, so each null field skipped below is
        // stored as NULL rather than as the value bound for the previous entity on this reused
        // statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, which lets SQLite assign the key; a set id is written
        // as given.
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

        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(4, videoPath);
        }

        // videoSize is bound as a 64-bit value, so sizes above the int range are kept whole.
        Long videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindLong(5, videoSize);
        }

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(6, customerId);
        }

        // uploadStatus is unboxed from Integer and widened to long for binding, and is read back
        // with getInt.
        Integer uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindLong(7, uploadStatus);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(9, key);
        }

        String refType = entity.getRefType();
        if (refType != null) {
            stmt.bindString(10, refType);
        }

        String reviewId = entity.getReviewId();
        if (reviewId != null) {
            stmt.bindString(11, reviewId);
        }

        String videoNetId = entity.getVideoNetId();
        if (videoNetId != null) {
            stmt.bindString(12, videoNetId);
        }

        String resourceType = entity.getResourceType();
        if (resourceType != null) {
            stmt.bindString(13, resourceType);
        }

        String replyId = entity.getReplyId();
        if (replyId != null) {
            stmt.bindString(14, replyId);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(15, parentId);
        }

        // Parameter 16 is the last one; each index is one more than the matching Property ordinal
        // because SQLite parameters count from 1.
        String tplPath = entity.getTplPath();
        if (tplPath != null) {
            stmt.bindString(16, tplPath);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadVideoInfo entity) {
        // This overload binds through greenDAO's DatabaseStatement wrapper with the same indices,
        // so both overloads must change together when a column is added or moved.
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

        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(4, videoPath);
        }

        Long videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindLong(5, videoSize);
        }

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(6, customerId);
        }

        Integer uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindLong(7, uploadStatus);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(9, key);
        }

        String refType = entity.getRefType();
        if (refType != null) {
            stmt.bindString(10, refType);
        }

        String reviewId = entity.getReviewId();
        if (reviewId != null) {
            stmt.bindString(11, reviewId);
        }

        String videoNetId = entity.getVideoNetId();
        if (videoNetId != null) {
            stmt.bindString(12, videoNetId);
        }

        String resourceType = entity.getResourceType();
        if (resourceType != null) {
            stmt.bindString(13, resourceType);
        }

        String replyId = entity.getReplyId();
        if (replyId != null) {
            stmt.bindString(14, replyId);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(15, parentId);
        }

        String tplPath = entity.getTplPath();
        if (tplPath != null) {
            stmt.bindString(16, tplPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the entity's offset, so offset 0 reads column 0; a NULL
        // there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public UploadVideoInfo readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first because getLong, getInt and their kind return
        // primitives and cannot give null; arguments follow the sixteen-argument constructor
        // order, which matches the column order.
        UploadVideoInfo entity = new UploadVideoInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoPath
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // videoSize
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // customerId
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // uploadStatus
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // token
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // key
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // refType
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // reviewId
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // videoNetId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // resourceType
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // replyId
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // parentId
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // tplPath
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UploadVideoInfo entity, int offset) {
        // Fills an existing instance instead of allocating one, using the same offsets as the
        // other readEntity; every field is overwritten, set to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCustomerId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUploadStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRefType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReviewId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVideoNetId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setResourceType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReplyId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setParentId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTplPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(UploadVideoInfo entity, long rowId) {
        // rowId is the value SQLite returned for the insert, which for this INTEGER PRIMARY KEY is
        // the _id itself. Inserting with a null id into a table whose largest _id ever used is 7
        // gives 8, which is stored on the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(UploadVideoInfo entity) {
        // A null entity gives a null key instead of an exception.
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
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }

    @Override
    public boolean hasKey(UploadVideoInfo loginInfo) {
        // An entity counts as stored once its id is set, as it is right after insert, so save then
        // updates the row instead of inserting a new one.
        if (loginInfo.getId() != null)
            return true;
        else
            return false;
    }
}
