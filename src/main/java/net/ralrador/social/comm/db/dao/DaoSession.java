/*
 * Gives one session its own copy of every DAO's configuration and builds the DAOs on top of those
 * copies. The constructor clones each DaoConfig from the master's map, sets the requested identity
 * scope on the clone, creates the DAO with it and registers the DAO under its entity class. clear
 * empties all nine caches at once. Sessions made from the same master therefore share the database
 * but not their entity caches.
 */
package net.ralrador.social.comm.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import net.ralrador.social.comm.db.entity.CommonRegion;
import com.daldaro.aspectlibrary.db.entity.CustomerRolePriv;
import net.ralrador.social.comm.db.entity.LogVideoDownInfo;
import net.ralrador.social.comm.db.entity.MobileLiveInfo;
import net.ralrador.social.comm.db.entity.PdfCountPriv;
import net.ralrador.social.comm.db.entity.TbManagerSync;
import net.ralrador.social.comm.db.entity.UploadVideoInfo;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.db.entity.VideoPlayRecordInfo;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned clones; their identity scopes are the caches that clear() empties.
     */
    private final DaoConfig commonRegionDaoConfig;
    private final DaoConfig customerRolePrivDaoConfig;
    private final DaoConfig logVideoDownInfoDaoConfig;
    private final DaoConfig mobileLiveInfoDaoConfig;
    private final DaoConfig pdfCountPrivDaoConfig;
    private final DaoConfig tbManagerSyncDaoConfig;
    private final DaoConfig uploadVideoInfoDaoConfig;
    private final DaoConfig videoInfoDaoConfig;
    private final DaoConfig videoPlayRecordInfoDaoConfig;

    /**
     * Built once in the constructor; each getter returns the same instance for the session's whole
     * life.
     */
    private final CommonRegionDao commonRegionDao;
    private final CustomerRolePrivDao customerRolePrivDao;
    private final LogVideoDownInfoDao logVideoDownInfoDao;
    private final MobileLiveInfoDao mobileLiveInfoDao;
    private final PdfCountPrivDao pdfCountPrivDao;
    private final TbManagerSyncDao tbManagerSyncDao;
    private final UploadVideoInfoDao uploadVideoInfoDao;
    private final VideoInfoDao videoInfoDao;
    private final VideoPlayRecordInfoDao videoPlayRecordInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the master's shared config. The map
        // must hold an entry for each DAO class; otherwise get returns null and clone throws
        // NullPointerException.
        commonRegionDaoConfig = daoConfigMap.get(CommonRegionDao.class).clone();
        // With IdentityScopeType.None no cache is created. With Session, entities are held by key
        // until clear() is called.
        commonRegionDaoConfig.initIdentityScope(type);

        customerRolePrivDaoConfig = daoConfigMap.get(CustomerRolePrivDao.class).clone();
        customerRolePrivDaoConfig.initIdentityScope(type);

        logVideoDownInfoDaoConfig = daoConfigMap.get(LogVideoDownInfoDao.class).clone();
        logVideoDownInfoDaoConfig.initIdentityScope(type);

        mobileLiveInfoDaoConfig = daoConfigMap.get(MobileLiveInfoDao.class).clone();
        mobileLiveInfoDaoConfig.initIdentityScope(type);

        pdfCountPrivDaoConfig = daoConfigMap.get(PdfCountPrivDao.class).clone();
        pdfCountPrivDaoConfig.initIdentityScope(type);

        tbManagerSyncDaoConfig = daoConfigMap.get(TbManagerSyncDao.class).clone();
        tbManagerSyncDaoConfig.initIdentityScope(type);

        uploadVideoInfoDaoConfig = daoConfigMap.get(UploadVideoInfoDao.class).clone();
        uploadVideoInfoDaoConfig.initIdentityScope(type);

        videoInfoDaoConfig = daoConfigMap.get(VideoInfoDao.class).clone();
        videoInfoDaoConfig.initIdentityScope(type);

        videoPlayRecordInfoDaoConfig = daoConfigMap.get(VideoPlayRecordInfoDao.class).clone();
        videoPlayRecordInfoDaoConfig.initIdentityScope(type);

        // The configs must be ready first, since each DAO reads its table layout and identity
        // scope from the config it is handed.
        commonRegionDao = new CommonRegionDao(commonRegionDaoConfig, this);
        customerRolePrivDao = new CustomerRolePrivDao(customerRolePrivDaoConfig, this);
        logVideoDownInfoDao = new LogVideoDownInfoDao(logVideoDownInfoDaoConfig, this);
        mobileLiveInfoDao = new MobileLiveInfoDao(mobileLiveInfoDaoConfig, this);
        pdfCountPrivDao = new PdfCountPrivDao(pdfCountPrivDaoConfig, this);
        tbManagerSyncDao = new TbManagerSyncDao(tbManagerSyncDaoConfig, this);
        uploadVideoInfoDao = new UploadVideoInfoDao(uploadVideoInfoDaoConfig, this);
        videoInfoDao = new VideoInfoDao(videoInfoDaoConfig, this);
        videoPlayRecordInfoDao = new VideoPlayRecordInfoDao(videoPlayRecordInfoDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic calls that take an entity or
        // a Class, such as insert or load, find the right DAO. CustomerRolePriv is the one entity
        // taken from a different package.
        registerDao(CommonRegion.class, commonRegionDao);
        registerDao(CustomerRolePriv.class, customerRolePrivDao);
        registerDao(LogVideoDownInfo.class, logVideoDownInfoDao);
        registerDao(MobileLiveInfo.class, mobileLiveInfoDao);
        registerDao(PdfCountPriv.class, pdfCountPrivDao);
        registerDao(TbManagerSync.class, tbManagerSyncDao);
        registerDao(UploadVideoInfo.class, uploadVideoInfoDao);
        registerDao(VideoInfo.class, videoInfoDao);
        registerDao(VideoPlayRecordInfo.class, videoPlayRecordInfoDao);
    }
    
    public void clear() {
        // Dropping the caches makes later loads read rows from the database again. Objects that
        // callers already hold are untouched, but the session no longer returns them.
        commonRegionDaoConfig.clearIdentityScope();
        customerRolePrivDaoConfig.clearIdentityScope();
        logVideoDownInfoDaoConfig.clearIdentityScope();
        mobileLiveInfoDaoConfig.clearIdentityScope();
        pdfCountPrivDaoConfig.clearIdentityScope();
        tbManagerSyncDaoConfig.clearIdentityScope();
        uploadVideoInfoDaoConfig.clearIdentityScope();
        videoInfoDaoConfig.clearIdentityScope();
        videoPlayRecordInfoDaoConfig.clearIdentityScope();
    }

    public CommonRegionDao getCommonRegionDao() {
        return commonRegionDao;
    }

    public CustomerRolePrivDao getCustomerRolePrivDao() {
        return customerRolePrivDao;
    }

    public LogVideoDownInfoDao getLogVideoDownInfoDao() {
        return logVideoDownInfoDao;
    }

    public MobileLiveInfoDao getMobileLiveInfoDao() {
        return mobileLiveInfoDao;
    }

    public PdfCountPrivDao getPdfCountPrivDao() {
        return pdfCountPrivDao;
    }

    public TbManagerSyncDao getTbManagerSyncDao() {
        return tbManagerSyncDao;
    }

    public UploadVideoInfoDao getUploadVideoInfoDao() {
        return uploadVideoInfoDao;
    }

    public VideoInfoDao getVideoInfoDao() {
        return videoInfoDao;
    }

    public VideoPlayRecordInfoDao getVideoPlayRecordInfoDao() {
        return videoPlayRecordInfoDao;
    }

}
