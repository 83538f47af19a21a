/*
 * Lazily opens the database once and caches the DaoMaster and DaoSession in static fields, so
 * every caller shares one session and its entity cache.
 */
package net.ralrador.social.comm.db;

import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.db.dao.DaoMaster;
import net.ralrador.social.comm.db.dao.DaoSession;
import net.ralrador.social.comm.db.util.DaoOpenHelper;

/**
 * Opens the app's database "ralrador.db" on first use and keeps one DAO session for the process.
 */
public class DbCore {

    public static final String DB_NAME = "ralrador.db";

    private static DaoMaster daoMaster;

    private static DaoSession daoSession;

    public static DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            // Needs AppContextHolder.appContext to be set before the first call; getDaoSession
            // also reaches here on first use.
            DaoOpenHelper helper = new DaoOpenHelper(AppContextHolder.appContext, DB_NAME);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }
}
