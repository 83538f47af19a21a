/*
 * Keeps one static DaoMaster and one static DaoSession, created lazily from AspectLibApp's context
 * and database name, or created eagerly by init.
 */
package com.daldaro.aspectlibrary.db;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.db.util.DaoOpenHelper;
import com.daldaro.commlibrary.DateUtil;

import org.greenrobot.greendao.database.Database;

public class DbCore {
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    public static DaoMaster getDaoMaster() {
        // The first call opens the database through DaoOpenHelper; later calls reuse the stored
        // master.
        if (daoMaster == null) {
            DaoOpenHelper helper = new DaoOpenHelper(AspectLibApp.getContext(), AspectLibApp.getDatabaseName());
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * Replaces both the master and the session with new ones opened through DevOpenHelper. Callers
     * that fetched a session earlier still hold the old one.
     */
    public static void init() {
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(AspectLibApp.getContext(), AspectLibApp.getDatabaseName(), null);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    /**
     * Inserts one tb_manager_sync row for customer_role_priv, with sync_status and is_update at 0
     * and the current time as update_time.
     */
    public static void initDefaultData(Database db) {
        String sql = "insert into tb_manager_sync(table_name,sync_status,is_update,update_time) values('customer_role_priv',0,0,'" + DateUtil.getCurrentTime() + "');";
        db.execSQL(sql);
    }
}
