package net.ralrador.social.comm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import net.ralrador.social.comm.db.dao.CommonRegionDao;
import net.ralrador.social.comm.db.dao.CustomerRolePrivDao;
import net.ralrador.social.comm.db.dao.DaoSession;
import net.ralrador.social.comm.db.dao.LogVideoDownInfoDao;
import net.ralrador.social.comm.db.dao.MobileLiveInfoDao;
import net.ralrador.social.comm.db.dao.PdfCountPrivDao;
import net.ralrador.social.comm.db.dao.TbManagerSyncDao;
import net.ralrador.social.comm.db.dao.UploadVideoInfoDao;
import net.ralrador.social.comm.db.dao.VideoInfoDao;
import net.ralrador.social.comm.db.dao.VideoPlayRecordInfoDao;
import net.ralrador.social.comm.db.entity.PdfCountPriv;
import net.ralrador.social.comm.db.entity.UploadVideoInfo;
import net.ralrador.social.comm.db.service.PdfCountPrivService;
import net.ralrador.social.comm.db.service.UploadVideoInfoService;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The greenDAO tables and their services store and read: upload records by customer and status,
 * and the last page read of a PDF, kept once per pdf, resource and customer.
 */
@RunWith(RobolectricTestRunner.class)
public class DbServicesJobTest {

    private DaoSession session;

    @Before
    public void openDatabase() throws Exception {
        // The tables and session as DaoMaster makes them (DaoMaster itself waits for DbManager's
        // services to come into the build).
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        Class<?>[] daos = {CommonRegionDao.class, CustomerRolePrivDao.class, LogVideoDownInfoDao.class,
                MobileLiveInfoDao.class, PdfCountPrivDao.class, TbManagerSyncDao.class, UploadVideoInfoDao.class,
                VideoInfoDao.class, VideoPlayRecordInfoDao.class};
        for (Class<?> dao : daos) {
            @SuppressWarnings("unchecked")
            Class<? extends AbstractDao<?, ?>> daoClass = (Class<? extends AbstractDao<?, ?>>) dao;
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
            configs.put(daoClass, new DaoConfig(db, daoClass));
        }
        session = new DaoSession(db, IdentityScopeType.Session, configs);
    }

    private static UploadVideoInfo upload(String key, String customerId, String videoNetId, int status) {
        return new UploadVideoInfo(null, "v-" + key, "name " + key, "/videos/" + key + ".mp4", 2048L, customerId,
                status, "token", key, "1", "review", videoNetId, "1", null, null, null);
    }

    @Test
    public void uploadRecordsAndPdfPagesAreStoredAndRead() {
        UploadVideoInfoService uploads = new UploadVideoInfoService(session.getUploadVideoInfoDao());
        uploads.inseartUploadVideoInfo(upload("k1", "c1", "net1", 100));
        uploads.inseartUploadVideoInfo(upload("k2", "c1", "net2", 300));
        uploads.inseartUploadVideoInfo(upload("k3", "c2", "net3", 100));

        assertEquals(2, uploads.selectVideoInfoCount("c1"));
        assertEquals("k1", uploads.selectUploadingVideoInfo("c1").get(0).getKey());
        assertEquals(1, uploads.selectNotUploadVideoInfo("c1").size());
        assertEquals("k2", uploads.selectUploadVideoInfoById("c1", "net2").getKey());
        uploads.deleteVideoInfoByVideoId("net1");
        assertEquals(1, uploads.selectVideoInfoCount("c1"));

        PdfCountPrivService pages = new PdfCountPrivService(session.getPdfCountPrivDao());
        pages.addOne(new PdfCountPriv(null, "pdf1", "res1", "c1", 3));
        pages.addOne(new PdfCountPriv(null, "pdf1", "res1", "c1", 7));
        pages.addOne(new PdfCountPriv(null, "pdf1", "res1", "c2", 2));
        assertEquals(7, pages.searchPagerNumber("pdf1", "res1", "c1").getPagerNumber());
        assertEquals(2, pages.searchPagerNumber("pdf1", "res1", "c2").getPagerNumber());
        assertEquals(2, session.getPdfCountPrivDao().count());
        assertNull(pages.searchPagerNumber("pdf2", "res1", "c1"));
    }
}
