/*
 * Opens the app's greenDAO database by name and, when the schema version changes, runs the
 * inherited upgrade step first and then gives MigrationHelper the database together with nine DAO
 * classes.
 */
package net.ralrador.social.comm.db.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import net.ralrador.social.comm.db.dao.CommonRegionDao;
import net.ralrador.social.comm.db.dao.CustomerRolePrivDao;
import net.ralrador.social.comm.db.dao.DaoMaster;
import net.ralrador.social.comm.db.dao.LogVideoDownInfoDao;
import net.ralrador.social.comm.db.dao.MobileLiveInfoDao;
import net.ralrador.social.comm.db.dao.PdfCountPrivDao;
import net.ralrador.social.comm.db.dao.TbManagerSyncDao;
import net.ralrador.social.comm.db.dao.UploadVideoInfoDao;
import net.ralrador.social.comm.db.dao.VideoInfoDao;
import net.ralrador.social.comm.db.dao.VideoPlayRecordInfoDao;

public class DaoOpenHelper extends DaoMaster.OpenHelper {
    public DaoOpenHelper(Context context, String name) {
        // Null selects SQLite's default cursor factory.
        super(context, name, null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Only the DAO classes listed here are passed to the migration, so a newly added table
        // must be added to this list too.
        MigrationHelper.migrate(db,
                CommonRegionDao.class,
                CustomerRolePrivDao.class,
                LogVideoDownInfoDao.class,
                MobileLiveInfoDao.class,
                TbManagerSyncDao.class,
                UploadVideoInfoDao.class,
                VideoInfoDao.class,
                VideoPlayRecordInfoDao.class,
                PdfCountPrivDao.class);
    }
}
