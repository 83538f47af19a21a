/*
 * Sets up a greenDAO database at schema version 3 with three tables: AspectInfo, CustomerRolePriv
 * and TbManagerSync. The constructor registers each DAO class, so newSession can pass their
 * configs on to a DaoSession. OpenHelper creates every table on first open and then inserts a
 * default row through DbManager. DevOpenHelper handles any version change by dropping all tables
 * and running onCreate again, so stored rows are lost and only the default row comes back.
 */
package com.daldaro.aspectlibrary.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.daldaro.aspectlibrary.db.dao.AspectInfoDao;
import com.daldaro.aspectlibrary.db.dao.CustomerRolePrivDao;
import com.daldaro.aspectlibrary.db.dao.TbManagerSyncDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to both open helpers and to the master. A stored database with a different version
     * goes through onUpgrade when it is opened.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * With ifNotExists true, a table that already exists is left alone. onCreate passes false,
     * since the file is new at that point.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AspectInfoDao.createTable(db, ifNotExists);
        CustomerRolePrivDao.createTable(db, ifNotExists);
        TbManagerSyncDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AspectInfoDao.dropTable(db, ifExists);
        CustomerRolePrivDao.dropTable(db, ifExists);
        TbManagerSyncDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Each registered class gets an entry in daoConfigMap, which DaoSession later looks up by that
     * class.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AspectInfoDao.class);
        registerDaoClass(CustomerRolePrivDao.class);
        registerDaoClass(TbManagerSyncDao.class);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    @Override
    public DaoSession newSession() {
        // Session scope keeps entities loaded through the new session in its identity cache and
        // reuses them for the same key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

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
            createAllTables(db, false);
            // Runs as part of creation, so a new database always starts with one tb_manager_sync
            // row for customer_role_priv.
            DbManager.initDefaultData(db);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true and then calling onCreate also inserts the default sync
            // row again.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
