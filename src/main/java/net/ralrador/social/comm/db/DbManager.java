/*
 * Runs schema upgrade steps on a greenDAO Database, seeds rows in tb_manager_sync, and hands out
 * service objects built over DAOs. Each executeVn method applies one schema change to the database
 * it is given: it creates a table, adds nullable text columns, or inserts a tb_manager_sync row
 * stamped with the current date-time. The service getters share static fields. The first call to a
 * getter builds its service around a DAO taken from DbCore's session, and later calls return that
 * same object. DbCore's session therefore has to be available when a getter is first called. The
 * getters use no locking.
 */
package net.ralrador.social.comm.db;

import net.ralrador.social.comm.db.dao.CommonRegionDao;
import net.ralrador.social.comm.db.dao.CustomerRolePrivDao;
import net.ralrador.social.comm.db.dao.LogVideoDownInfoDao;
import net.ralrador.social.comm.db.dao.MobileLiveInfoDao;
import net.ralrador.social.comm.db.dao.PdfCountPrivDao;
import net.ralrador.social.comm.db.dao.TbManagerSyncDao;
import net.ralrador.social.comm.db.dao.UploadVideoInfoDao;
import net.ralrador.social.comm.db.dao.VideoInfoDao;
import net.ralrador.social.comm.db.dao.VideoPlayRecordInfoDao;
import net.ralrador.social.comm.db.service.CommonRegionService;
import net.ralrador.social.comm.db.service.CustomerRolePrivService;
import net.ralrador.social.comm.db.service.LiveEndRecordService;
import net.ralrador.social.comm.db.service.LogVideoDownInfoService;
import net.ralrador.social.comm.db.service.PdfCountPrivService;
import net.ralrador.social.comm.db.service.TbManagerSyncService;
import net.ralrador.social.comm.db.service.UploadVideoInfoService;
import net.ralrador.social.comm.db.service.VideoInfoService;
import net.ralrador.social.comm.utils.DateUtils;

import org.greenrobot.greendao.database.Database;

public class DbManager {

    private static CommonRegionService commonRegionService;

    private static TbManagerSyncService tbManagerSyncService;

    private static VideoInfoService videoInfoService;

    private static LogVideoDownInfoService logVideoDownInfoService;

    private static LiveEndRecordService liveEndRecordService;

    private static CustomerRolePrivService customerRolePrivService;

    private static PdfCountPrivService pdfCountPrivService;

    private static UploadVideoInfoService uploadVideoInfoService;

    public static void executeV10(Database db) {
        MobileLiveInfoDao.createTable(db,true);
    }

    public static void executeV11(Database db) {
        VideoPlayRecordInfoDao.createTable(db,true);
    }

    /**
     * Each ALTER TABLE adds one nullable text column. SQLite's ADD COLUMN fails if the column
     * already exists, so this step can only run once on a given database.
     */
    public static void executeV12(Database db) {
        db.execSQL("ALTER TABLE video_info ADD COLUMN resource_type text default null");
        db.execSQL("ALTER TABLE video_info ADD COLUMN resource_classify text default null");
        db.execSQL("ALTER TABLE video_info ADD COLUMN resource_config text default null");
    }

    public static void executeV7(Database db) {
        CustomerRolePrivDao.createTable(db,true);
        // The column has to exist before the insert below, because that insert names update_time.
        db.execSQL("ALTER TABLE tb_manager_sync ADD COLUMN update_time text(30) default null");
        // The current date-time is pasted into the SQL text as a quoted literal rather than bound
        // as a parameter. The new row starts with sync_status 0 and is_update 0.
        db.execSQL("insert into tb_manager_sync(table_name,sync_status,is_update,update_time) values('customer_role_priv',0,0,'"+ DateUtils.getCurrentDateTime()+"');");

    }

    public static void executeV8(Database db) {
        PdfCountPrivDao.createTable(db,true);
        // Registers the new pdf_count_priv table in tb_manager_sync, with both flags at 0 and a
        // timestamp, in the same way that executeV7 registers customer_role_priv.
        db.execSQL("insert into tb_manager_sync(table_name,sync_status,is_update,update_time) values('pdf_count_priv',0,0,'"+DateUtils.getCurrentDateTime()+"');");
    }

    public static void executeV9(Database db) {
        UploadVideoInfoDao.createTable(db,true);
    }




    /**
     *  新建表需要添加同步表信息
     */
    public static void initDefaultData(Database db) {
        // The comm_region row below omits update_time, so that column takes its default. The
        // customer_role_priv row is stamped with the current date-time.
        String customerRolePrivSql="insert into tb_manager_sync(table_name,sync_status,is_update,update_time) values('customer_role_priv',0,0,'"+DateUtils.getCurrentDateTime()+"');";
        db.execSQL("insert into tb_manager_sync(table_name,sync_status,is_update) values('comm_region',0,0);");
        db.execSQL(customerRolePrivSql);
    }
    /**
     * Looks up the DAO in DbCore's session on every call. Only the first getVideoInfoService call
     * actually uses it.
     */
    private static VideoInfoDao getVideoInfoDao() {
        return DbCore.getDaoSession().getVideoInfoDao();
    }

    /**
     * Builds the service the first time and keeps it in a static field. Later calls return the
     * cached object and do not look at the session again.
     */
    public static VideoInfoService getVideoInfoService() {
        if (videoInfoService == null) {
            videoInfoService = new VideoInfoService(getVideoInfoDao());
        }
        return videoInfoService;
    }
    private static UploadVideoInfoDao getUploadVideoInfoDao() {
        return DbCore.getDaoSession().getUploadVideoInfoDao();
    }

    public static UploadVideoInfoService getUploadVideoInfoService() {
        if (uploadVideoInfoService == null) {
            uploadVideoInfoService = new UploadVideoInfoService(getUploadVideoInfoDao());
        }
        return uploadVideoInfoService;
    }
    private static PdfCountPrivDao getPdfCountPrivDao() {
        return DbCore.getDaoSession().getPdfCountPrivDao();
    }

    public static PdfCountPrivService getPdfCountPrivService() {
        if (pdfCountPrivService == null) {
            pdfCountPrivService = new PdfCountPrivService(getPdfCountPrivDao());
        }
        return pdfCountPrivService;
    }
    private static CustomerRolePrivDao getCustomerRolePrivDao() {
        return DbCore.getDaoSession().getCustomerRolePrivDao();
    }

    public static CustomerRolePrivService getCustomerRolePrivService() {
        if (customerRolePrivService == null) {
            customerRolePrivService = new CustomerRolePrivService(getCustomerRolePrivDao());
        }
        return customerRolePrivService;
    }
    private static LogVideoDownInfoDao getLogVideoDownDao() {
        return DbCore.getDaoSession().getLogVideoDownInfoDao();
    }

    public static LogVideoDownInfoService getLogVideoDownInfoService() {
        if (logVideoDownInfoService == null) {
            logVideoDownInfoService = new LogVideoDownInfoService(getLogVideoDownDao());
        }
        return logVideoDownInfoService;
    }

    private static TbManagerSyncDao getTbManagerSyncDao() {
        return DbCore.getDaoSession().getTbManagerSyncDao();
    }

    public static TbManagerSyncService getTbManagerSyncService() {
        if (tbManagerSyncService == null) {
            tbManagerSyncService = new TbManagerSyncService(getTbManagerSyncDao());
        }
        return tbManagerSyncService;
    }
    private static CommonRegionDao getCommonRegionDao() {
        return DbCore.getDaoSession().getCommonRegionDao();
    }


    public static CommonRegionService getCommonRegionService() {
        if (commonRegionService == null) {
            commonRegionService = new CommonRegionService(getCommonRegionDao());
        }
        return commonRegionService;
    }

    private static MobileLiveInfoDao getMobileLiveInfoDao() {
        return DbCore.getDaoSession().getMobileLiveInfoDao();
    }

    /**
     * This service is built over the MobileLiveInfoDao and not over a DAO of its own name.
     */
    public static LiveEndRecordService getLiveEndRecordService() {
        if (liveEndRecordService == null) {
            liveEndRecordService = new LiveEndRecordService(getMobileLiveInfoDao());
        }
        return liveEndRecordService;
    }

}
