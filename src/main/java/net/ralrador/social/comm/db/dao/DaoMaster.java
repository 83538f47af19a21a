/*
 * Ties the nine table DAOs to one database at schema version 12. The static helpers create or drop
 * every table, and the constructor registers each DAO class so its DaoConfig is in daoConfigMap;
 * newSession turns those configs into a DaoSession. OpenHelper builds fresh databases with all
 * tables plus default data, and moves older ones forward one version at a time through DbManager.
 * A new entity has to be added to createAllTables, dropAllTables, this constructor and DaoSession
 * together.
 */
package net.ralrador.social.comm.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import net.ralrador.social.comm.db.DbManager;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 12): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * DbManager holds the upgrade steps up to executeV12.
     */
    public static final int SCHEMA_VERSION = 12;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS to each statement, so the call can be repeated on a
        // database that already has some of the tables.
        CommonRegionDao.createTable(db, ifNotExists);
        CustomerRolePrivDao.createTable(db, ifNotExists);
        LogVideoDownInfoDao.createTable(db, ifNotExists);
        MobileLiveInfoDao.createTable(db, ifNotExists);
        PdfCountPrivDao.createTable(db, ifNotExists);
        TbManagerSyncDao.createTable(db, ifNotExists);
        UploadVideoInfoDao.createTable(db, ifNotExists);
        VideoInfoDao.createTable(db, ifNotExists);
        VideoPlayRecordInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, each DROP fails if its table is missing.
        CommonRegionDao.dropTable(db, ifExists);
        CustomerRolePrivDao.dropTable(db, ifExists);
        LogVideoDownInfoDao.dropTable(db, ifExists);
        MobileLiveInfoDao.dropTable(db, ifExists);
        PdfCountPrivDao.dropTable(db, ifExists);
        TbManagerSyncDao.dropTable(db, ifExists);
        UploadVideoInfoDao.dropTable(db, ifExists);
        VideoInfoDao.dropTable(db, ifExists);
        VideoPlayRecordInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps Android's SQLiteDatabase in greenDAO's Database interface, which the rest of the
        // class works with.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig holding its table name and columns, stored in
        // daoConfigMap for sessions to copy.
        registerDaoClass(CommonRegionDao.class);
        registerDaoClass(CustomerRolePrivDao.class);
        registerDaoClass(LogVideoDownInfoDao.class);
        registerDaoClass(MobileLiveInfoDao.class);
        registerDaoClass(PdfCountPrivDao.class);
        registerDaoClass(TbManagerSyncDao.class);
        registerDaoClass(UploadVideoInfoDao.class);
        registerDaoClass(VideoInfoDao.class);
        registerDaoClass(VideoPlayRecordInfoDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps loaded entities by key, so loading the same row twice in one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} and runs the
     * upgrade steps of DbManager from the old version up to the new one.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // On a new file no table exists yet, so creation runs without IF NOT EXISTS. Default
            // data goes in only after all tables are there.
            createAllTables(db, false);
            DbManager.initDefaultData(db);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
            // Each version after the old one, up to the new one, runs its own step in ascending
            // order. For example, 9 to 12 runs executeV10, executeV11 and then executeV12.
            // Versions up to 6 have no step and pass through the default branch.
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                switch (version) {
                    case 7:
                        DbManager.executeV7(db);
                        break;
                    case 8:
                        DbManager.executeV8(db);
                        break;
                    case 9:
                        DbManager.executeV9(db);
                        break;
                    case 10:
                        DbManager.executeV10(db);
                        break;
                    case 11:
                        DbManager.executeV11(db);
                        break;
                    case 12:
                        DbManager.executeV12(db);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
