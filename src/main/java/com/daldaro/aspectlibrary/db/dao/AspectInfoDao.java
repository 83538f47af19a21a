/*
 * Maps AspectInfo objects to rows of the SQLite table aspect_info through greenDAO's AbstractDao,
 * with a Long primary key. The Properties list, the CREATE TABLE statement, both bindValues
 * overloads and both readEntity methods describe the same 37 columns in the same order. Column n
 * of a query result, bind parameter n + 1 and constructor argument n + 1 therefore all refer to
 * one field. createTable must run before any read or write. The greenDAO base class then calls
 * bindValues when writing, updateKeyAfterInsert after an insert, and readKey or readEntity when
 * turning cursor rows back into objects, so a new column has to be added to every one of these
 * places together.
 */
package com.daldaro.aspectlibrary.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldaro.aspectlibrary.db.DaoSession;
import com.daldaro.aspectlibrary.db.entity.AspectInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "aspect_info".
 */
public class AspectInfoDao extends AbstractDao<AspectInfo, Long> {

    /**
     * Table name as greenDAO reports it; createTable and dropTable spell the same name as separate
     * literals, so a rename has to change all three.
     */
    public static final String TABLENAME = "aspect_info";

    /**
     * Properties of entity AspectInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key: the true flag marks it as primary key, and it maps to the column
         * _id, which createTable declares INTEGER PRIMARY KEY AUTOINCREMENT. Each ordinal equals
         * the cursor column index read in readEntity relative to offset, and is one less than the
         * bind index used in bindValues; for example CustomerId has ordinal 1, is read at offset +
         * 1 and bound at index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerId = new Property(1, String.class, "customerId", false, "customer_id");
        public final static Property OpUsr = new Property(2, String.class, "opUsr", false, "op_usr");
        public final static Property OsVersion = new Property(3, String.class, "osVersion", false, "os_version");
        public final static Property TVersion = new Property(4, String.class, "tVersion", false, "t_version");
        public final static Property VisitSiteId = new Property(5, String.class, "visitSiteId", false, "visit_site_id");
        public final static Property OpIp = new Property(6, String.class, "opIp", false, "op_ip");
        public final static Property OpSource = new Property(7, String.class, "opSource", false, "op_source");
        public final static Property OpAdvice = new Property(8, String.class, "opAdvice", false, "op_advice");
        public final static Property NetVersion = new Property(9, String.class, "netVersion", false, "net_version");
        public final static Property Telecom = new Property(10, String.class, "telecom", false, "telecom");
        public final static Property ProVersion = new Property(11, String.class, "proVersion", false, "pro_version");
        public final static Property DeviceToken = new Property(12, String.class, "deviceToken", false, "device_token");
        public final static Property SessionId = new Property(13, String.class, "sessionId", false, "session_id");
        public final static Property CurrentDate = new Property(14, String.class, "currentDate", false, "current_date");
        public final static Property Token = new Property(15, String.class, "token", false, "token");
        /**
         * Latitude and longitude are kept as strings like every other non-key field, so
         * comparisons on these columns in a query compare text, not numbers.
         */
        public final static Property Latitude = new Property(16, String.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(17, String.class, "longitude", false, "longitude");
        public final static Property TimeZone = new Property(18, String.class, "timeZone", false, "time_zone");
        public final static Property OpenTime = new Property(19, String.class, "openTime", false, "open_time");
        public final static Property RefId = new Property(20, String.class, "refId", false, "ref_id");
        public final static Property RefType = new Property(21, String.class, "refType", false, "ref_type");
        public final static Property ScenarioPush = new Property(22, String.class, "scenarioPush", false, "scenario_push");
        public final static Property ItemIndex = new Property(23, String.class, "itemIndex", false, "item_index");
        public final static Property Keyword = new Property(24, String.class, "keyword", false, "keyword");
        public final static Property Param = new Property(25, String.class, "param", false, "param");
        public final static Property BrowseType = new Property(26, String.class, "browseType", false, "browse_type");
        public final static Property TriggerName = new Property(27, String.class, "triggerName", false, "trigger_name");
        public final static Property TriggerType = new Property(28, String.class, "triggerType", false, "trigger_type");
        public final static Property ActionId = new Property(29, String.class, "actionId", false, "action_id");
        public final static Property OpDesc = new Property(30, String.class, "opDesc", false, "op_desc");
        public final static Property SrcLocation = new Property(31, String.class, "srcLocation", false, "src_location");
        public final static Property ToLocation = new Property(32, String.class, "toLocation", false, "to_location");
        public final static Property PushMessageId = new Property(33, String.class, "pushMessageId", false, "push_message_id");
        public final static Property BrowseTypeUrl = new Property(34, String.class, "browseTypeUrl", false, "browse_type_url");
        public final static Property BrowseTypeSource = new Property(35, String.class, "browseTypeSource", false, "browse_type_source");
        /**
         * Last ordinal, 36, giving 37 columns in all; bindValues ends at bind index 37 and
         * readEntity ends at offset + 36.
         */
        public final static Property BrowseTypeSourceUrl = new Property(36, String.class, "browseTypeSourceUrl", false, "browse_type_source_url");
    }


    /**
     * Used without a DaoSession; the DaoConfig gives the base class its table and column setup.
     */
    public AspectInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Session-bound variant, passing the DaoSession on to the greenDAO base class.
     */
    public AspectInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so repeated
        // calls are harmless once the table exists; with false a second call fails because the
        // table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from handing out ids of deleted rows again. Every other
        // column is TEXT with no NOT NULL constraint, which matches bindValues leaving a parameter
        // unbound (NULL) whenever a getter returns null. Names are double-quoted so current_date
        // stays a column name rather than the CURRENT_DATE keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"aspect_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"customer_id\" TEXT," + // 1: customerId
                "\"op_usr\" TEXT," + // 2: opUsr
                "\"os_version\" TEXT," + // 3: osVersion
                "\"t_version\" TEXT," + // 4: tVersion
                "\"visit_site_id\" TEXT," + // 5: visitSiteId
                "\"op_ip\" TEXT," + // 6: opIp
                "\"op_source\" TEXT," + // 7: opSource
                "\"op_advice\" TEXT," + // 8: opAdvice
                "\"net_version\" TEXT," + // 9: netVersion
                "\"telecom\" TEXT," + // 10: telecom
                "\"pro_version\" TEXT," + // 11: proVersion
                "\"device_token\" TEXT," + // 12: deviceToken
                "\"session_id\" TEXT," + // 13: sessionId
                "\"current_date\" TEXT," + // 14: currentDate
                "\"token\" TEXT," + // 15: token
                "\"latitude\" TEXT," + // 16: latitude
                "\"longitude\" TEXT," + // 17: longitude
                "\"time_zone\" TEXT," + // 18: timeZone
                "\"open_time\" TEXT," + // 19: openTime
                "\"ref_id\" TEXT," + // 20: refId
                "\"ref_type\" TEXT," + // 21: refType
                "\"scenario_push\" TEXT," + // 22: scenarioPush
                "\"item_index\" TEXT," + // 23: itemIndex
                "\"keyword\" TEXT," + // 24: keyword
                "\"param\" TEXT," + // 25: param
                "\"browse_type\" TEXT," + // 26: browseType
                "\"trigger_name\" TEXT," + // 27: triggerName
                "\"trigger_type\" TEXT," + // 28: triggerType
                "\"action_id\" TEXT," + // 29: actionId
                "\"op_desc\" TEXT," + // 30: opDesc
                "\"src_location\" TEXT," + // 31: srcLocation
                "\"to_location\" TEXT," + // 32: toLocation
                "\"push_message_id\" TEXT," + // 33: pushMessageId
                "\"browse_type_url\" TEXT," + // 34: browseTypeUrl
                "\"browse_type_source\" TEXT," + // 35: browseTypeSource
                "\"browse_type_source_url\" TEXT);"); // 36: browseTypeSourceUrl
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail with an SQL error; with
        // true it does nothing. In both cases any stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"aspect_info\"";
        db.execSQL(sql);
    }

    /**
     * Fills a compiled INSERT or UPDATE statement through the Android SQLiteStatement API; the
     * other overload does the same for greenDAO's Database wrapper, and the two must bind
     * identical indexes. Bind indexes are 1-based, so the field with property ordinal n goes to
     * index n + 1.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AspectInfo entity) {
        // Clearing first matters because a statement can be reused for several entities: a
        // parameter skipped below for a null field would otherwise keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so on insert the _id parameter is NULL and SQLite assigns the
        // next rowid, which updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Like every String below, a null value is skipped and stays NULL in the row, while an
        // empty string is bound as an empty string, so absent and empty values stay
        // distinguishable.
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }

        String opUsr = entity.getOpUsr();
        if (opUsr != null) {
            stmt.bindString(3, opUsr);
        }

        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(4, osVersion);
        }

        String tVersion = entity.getTVersion();
        if (tVersion != null) {
            stmt.bindString(5, tVersion);
        }

        String visitSiteId = entity.getVisitSiteId();
        if (visitSiteId != null) {
            stmt.bindString(6, visitSiteId);
        }

        String opIp = entity.getOpIp();
        if (opIp != null) {
            stmt.bindString(7, opIp);
        }

        String opSource = entity.getOpSource();
        if (opSource != null) {
            stmt.bindString(8, opSource);
        }

        String opAdvice = entity.getOpAdvice();
        if (opAdvice != null) {
            stmt.bindString(9, opAdvice);
        }

        String netVersion = entity.getNetVersion();
        if (netVersion != null) {
            stmt.bindString(10, netVersion);
        }

        String telecom = entity.getTelecom();
        if (telecom != null) {
            stmt.bindString(11, telecom);
        }

        String proVersion = entity.getProVersion();
        if (proVersion != null) {
            stmt.bindString(12, proVersion);
        }

        String deviceToken = entity.getDeviceToken();
        if (deviceToken != null) {
            stmt.bindString(13, deviceToken);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(14, sessionId);
        }

        String currentDate = entity.getCurrentDate();
        if (currentDate != null) {
            stmt.bindString(15, currentDate);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(16, token);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(17, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(18, longitude);
        }

        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(19, timeZone);
        }

        String openTime = entity.getOpenTime();
        if (openTime != null) {
            stmt.bindString(20, openTime);
        }

        String refId = entity.getRefId();
        if (refId != null) {
            stmt.bindString(21, refId);
        }

        String refType = entity.getRefType();
        if (refType != null) {
            stmt.bindString(22, refType);
        }

        String scenarioPush = entity.getScenarioPush();
        if (scenarioPush != null) {
            stmt.bindString(23, scenarioPush);
        }

        String itemIndex = entity.getItemIndex();
        if (itemIndex != null) {
            stmt.bindString(24, itemIndex);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(25, keyword);
        }

        String param = entity.getParam();
        if (param != null) {
            stmt.bindString(26, param);
        }

        String browseType = entity.getBrowseType();
        if (browseType != null) {
            stmt.bindString(27, browseType);
        }

        String triggerName = entity.getTriggerName();
        if (triggerName != null) {
            stmt.bindString(28, triggerName);
        }

        String triggerType = entity.getTriggerType();
        if (triggerType != null) {
            stmt.bindString(29, triggerType);
        }

        String actionId = entity.getActionId();
        if (actionId != null) {
            stmt.bindString(30, actionId);
        }

        String opDesc = entity.getOpDesc();
        if (opDesc != null) {
            stmt.bindString(31, opDesc);
        }

        String srcLocation = entity.getSrcLocation();
        if (srcLocation != null) {
            stmt.bindString(32, srcLocation);
        }

        String toLocation = entity.getToLocation();
        if (toLocation != null) {
            stmt.bindString(33, toLocation);
        }

        String pushMessageId = entity.getPushMessageId();
        if (pushMessageId != null) {
            stmt.bindString(34, pushMessageId);
        }

        String browseTypeUrl = entity.getBrowseTypeUrl();
        if (browseTypeUrl != null) {
            stmt.bindString(35, browseTypeUrl);
        }

        String browseTypeSource = entity.getBrowseTypeSource();
        if (browseTypeSource != null) {
            stmt.bindString(36, browseTypeSource);
        }

        // Index 37 is the last parameter, matching the 37 columns created by createTable.
        String browseTypeSourceUrl = entity.getBrowseTypeSourceUrl();
        if (browseTypeSourceUrl != null) {
            stmt.bindString(37, browseTypeSourceUrl);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, written against greenDAO's DatabaseStatement
     * so it works with the Database wrapper the session uses; a change to one overload must be
     * copied to the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AspectInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }

        String opUsr = entity.getOpUsr();
        if (opUsr != null) {
            stmt.bindString(3, opUsr);
        }

        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(4, osVersion);
        }

        String tVersion = entity.getTVersion();
        if (tVersion != null) {
            stmt.bindString(5, tVersion);
        }

        String visitSiteId = entity.getVisitSiteId();
        if (visitSiteId != null) {
            stmt.bindString(6, visitSiteId);
        }

        String opIp = entity.getOpIp();
        if (opIp != null) {
            stmt.bindString(7, opIp);
        }

        String opSource = entity.getOpSource();
        if (opSource != null) {
            stmt.bindString(8, opSource);
        }

        String opAdvice = entity.getOpAdvice();
        if (opAdvice != null) {
            stmt.bindString(9, opAdvice);
        }

        String netVersion = entity.getNetVersion();
        if (netVersion != null) {
            stmt.bindString(10, netVersion);
        }

        String telecom = entity.getTelecom();
        if (telecom != null) {
            stmt.bindString(11, telecom);
        }

        String proVersion = entity.getProVersion();
        if (proVersion != null) {
            stmt.bindString(12, proVersion);
        }

        String deviceToken = entity.getDeviceToken();
        if (deviceToken != null) {
            stmt.bindString(13, deviceToken);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(14, sessionId);
        }

        String currentDate = entity.getCurrentDate();
        if (currentDate != null) {
            stmt.bindString(15, currentDate);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(16, token);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(17, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(18, longitude);
        }

        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(19, timeZone);
        }

        String openTime = entity.getOpenTime();
        if (openTime != null) {
            stmt.bindString(20, openTime);
        }

        String refId = entity.getRefId();
        if (refId != null) {
            stmt.bindString(21, refId);
        }

        String refType = entity.getRefType();
        if (refType != null) {
            stmt.bindString(22, refType);
        }

        String scenarioPush = entity.getScenarioPush();
        if (scenarioPush != null) {
            stmt.bindString(23, scenarioPush);
        }

        String itemIndex = entity.getItemIndex();
        if (itemIndex != null) {
            stmt.bindString(24, itemIndex);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(25, keyword);
        }

        String param = entity.getParam();
        if (param != null) {
            stmt.bindString(26, param);
        }

        String browseType = entity.getBrowseType();
        if (browseType != null) {
            stmt.bindString(27, browseType);
        }

        String triggerName = entity.getTriggerName();
        if (triggerName != null) {
            stmt.bindString(28, triggerName);
        }

        String triggerType = entity.getTriggerType();
        if (triggerType != null) {
            stmt.bindString(29, triggerType);
        }

        String actionId = entity.getActionId();
        if (actionId != null) {
            stmt.bindString(30, actionId);
        }

        String opDesc = entity.getOpDesc();
        if (opDesc != null) {
            stmt.bindString(31, opDesc);
        }

        String srcLocation = entity.getSrcLocation();
        if (srcLocation != null) {
            stmt.bindString(32, srcLocation);
        }

        String toLocation = entity.getToLocation();
        if (toLocation != null) {
            stmt.bindString(33, toLocation);
        }

        String pushMessageId = entity.getPushMessageId();
        if (pushMessageId != null) {
            stmt.bindString(34, pushMessageId);
        }

        String browseTypeUrl = entity.getBrowseTypeUrl();
        if (browseTypeUrl != null) {
            stmt.bindString(35, browseTypeUrl);
        }

        String browseTypeSource = entity.getBrowseTypeSource();
        if (browseTypeSource != null) {
            stmt.bindString(36, browseTypeSource);
        }

        // The final bind at index 37; a new column needs a bind at index 38 in both overloads, in
        // the same position the column takes in CREATE TABLE.
        String browseTypeSourceUrl = entity.getBrowseTypeSourceUrl();
        if (browseTypeSourceUrl != null) {
            stmt.bindString(37, browseTypeSourceUrl);
        }
    }

    /**
     * Reads only the key column, which sits at offset + 0 because _id is the first column; isNull
     * is checked first so a NULL _id yields null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the row at the cursor's current position. The offset is the index
     * of this entity's first column: 0 for a plain query on this table, or larger when these
     * columns follow others in a joined result. Column offset + k feeds the field with property
     * ordinal k; with offset 5, for example, customerId comes from column 6.
     */
    @Override
    public AspectInfo readEntity(Cursor cursor, int offset) {
        // Arguments must stay in the exact order of AspectInfo's 37-parameter constructor; since
        // all but the first are Strings, a swap still compiles but puts values into the wrong
        // fields.
        AspectInfo entity = new AspectInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // opUsr
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // osVersion
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tVersion
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // visitSiteId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // opIp
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // opSource
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // opAdvice
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // netVersion
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // telecom
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // proVersion
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // deviceToken
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sessionId
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // currentDate
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // token
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // latitude
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // longitude
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // timeZone
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // openTime
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // refId
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // refType
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // scenarioPush
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // itemIndex
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // keyword
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // param
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // browseType
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // triggerName
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // triggerType
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // actionId
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // opDesc
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // srcLocation
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // toLocation
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // pushMessageId
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // browseTypeUrl
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // browseTypeSource
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // browseTypeSourceUrl
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the row instead of allocating a new one,
     * using the same offset and column order as the other readEntity; each field is replaced, with
     * null where the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, AspectInfo entity, int offset) {
        // The id is replaced too, so reading a different row into an entity changes which row it
        // refers to.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOpUsr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOsVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVisitSiteId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOpIp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOpSource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOpAdvice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNetVersion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTelecom(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProVersion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeviceToken(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSessionId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCurrentDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setToken(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLatitude(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLongitude(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTimeZone(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOpenTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRefId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRefType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setScenarioPush(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setItemIndex(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setKeyword(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setParam(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBrowseType(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTriggerName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTriggerType(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setActionId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setOpDesc(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSrcLocation(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setToLocation(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setPushMessageId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setBrowseTypeUrl(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setBrowseTypeSource(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // Last column, offset + 36; this list must stay in step with the constructor-based
        // readEntity above.
        entity.setBrowseTypeSourceUrl(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
    }

    /**
     * After an insert the base class passes the new SQLite rowid; because _id is declared INTEGER
     * PRIMARY KEY it is that rowid, so writing it into the entity gives the in-memory object its
     * database key. The first row inserted into a freshly created table, for example, gets id 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(AspectInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns the primary key the base class uses to address the row; a null entity and an entity
     * whose id is null both yield null.
     */
    @Override
    public Long getKey(AspectInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity directly, so it expects a non-null argument; it
     * returns false whenever the id is null.
     */
    @Override
    public boolean hasKey(AspectInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Reports to the greenDAO base class that this entity is not read-only; updateKeyAfterInsert
     * and the in-place readEntity both write into existing instances.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
