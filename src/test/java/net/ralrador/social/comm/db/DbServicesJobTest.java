/*
 * Checks that the upload and PDF-page services read back what they store, against the app database
 * reached through DbManager and DbCore. The upload part inserts three records for two customers,
 * queries them by customer, status and net id, then deletes one by net id. The page part adds
 * three page records, two of them for the same pdf, resource and customer, and expects the later
 * page to replace the earlier one.
 */
package net.ralrador.social.comm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.db.entity.PdfCountPriv;
import net.ralrador.social.comm.db.entity.UploadVideoInfo;
import net.ralrador.social.comm.db.service.PdfCountPrivService;
import net.ralrador.social.comm.db.service.UploadVideoInfoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The greenDAO tables and their services store and read: upload records by customer and status,
 * and the last page read of a PDF, kept once per pdf, resource and customer. The services come
 * from DbManager, which opens the app's database through DbCore as the program does.
 */
@RunWith(RobolectricTestRunner.class)
public class DbServicesJobTest {

    @Before
    public void setApplication() {
        // Points the shared context holder at Robolectric's application before each test, ahead of
        // every DbManager call the test makes.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
    }

    /**
     * The id is passed as null, and the key drives the other text fields, so key "k1" gives
     * "v-k1", "name k1" and "/videos/k1.mp4".
     */
    private static UploadVideoInfo upload(String key, String customerId, String videoNetId, int status) {
        return new UploadVideoInfo(null, "v-" + key, "name " + key, "/videos/" + key + ".mp4", 2048L, customerId,
                status, "token", key, "1", "review", videoNetId, "1", null, null, null);
    }

    @Test
    public void uploadRecordsAndPdfPagesAreStoredAndRead() {
        UploadVideoInfoService uploads = DbManager.getUploadVideoInfoService();
        // Customer c1 gets a record at status 100 and one at 300, and c2's record at 100 shows
        // that each query filters by customer.
        uploads.inseartUploadVideoInfo(upload("k1", "c1", "net1", 100));
        uploads.inseartUploadVideoInfo(upload("k2", "c1", "net2", 300));
        uploads.inseartUploadVideoInfo(upload("k3", "c2", "net3", 100));

        // Three rows exist, but only the two of c1 are counted.
        assertEquals(2, uploads.selectVideoInfoCount("c1"));
        assertEquals("k1", uploads.selectUploadingVideoInfo("c1").get(0).getKey());
        assertEquals(1, uploads.selectNotUploadVideoInfo("c1").size());
        assertEquals("k2", uploads.selectUploadVideoInfoById("c1", "net2").getKey());
        // The delete goes by net id, and "net1" is k1's record, so c1's count falls from 2 to 1.
        uploads.deleteVideoInfoByVideoId("net1");
        assertEquals(1, uploads.selectVideoInfoCount("c1"));

        PdfCountPrivService pages = DbManager.getPdfCountPrivService();
        pages.addOne(new PdfCountPriv(null, "pdf1", "res1", "c1", 3));
        // This record has the same pdf, resource and customer as the one above, so the test
        // expects page 7 to replace page 3 and not to add a row.
        pages.addOne(new PdfCountPriv(null, "pdf1", "res1", "c1", 7));
        pages.addOne(new PdfCountPriv(null, "pdf1", "res1", "c2", 2));
        assertEquals(7, pages.searchPagerNumber("pdf1", "res1", "c1").getPagerNumber());
        assertEquals(2, pages.searchPagerNumber("pdf1", "res1", "c2").getPagerNumber());
        // Two rows, one for c1 and one for c2, rather than three.
        assertEquals(2, DbCore.getDaoSession().getPdfCountPrivDao().count());
        // A pdf with no stored page reads back as null, not as an empty record.
        assertNull(pages.searchPagerNumber("pdf2", "res1", "c1"));
    }
}
