/*
 * Drives TrackedPage with the library set up for a site id and checks the AspectInfo rows written
 * to the local database. It then runs the upload job that BrowseRecordTrackManager.createLogTrack
 * starts. Uploads are seen through AspectTestSupport.RECEIVED and the reply code it answers with,
 * status. A good reply empties the table, while a 500 reply leaves the rows for the next run.
 */
package com.daldaro.aspectlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldaro.aspectlibrary.db.DbCore;
import com.daldaro.aspectlibrary.db.entity.AspectInfo;
import com.daldaro.aspectlibrary.sync.aspect.BrowseRecordTrackManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Tracking through the woven calls: the aspect hands the join point to the acquirer of the
 * current site, which stores the record; stored records are posted and deleted once accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingJobsTest {

    @Before
    public void setUp() throws Exception {
        AspectTestSupport.initLibrary(9);
    }

    /**
     * Loads every row on each call, so each assertion sees the table as it is at that moment.
     */
    private List<AspectInfo> stored() {
        return DbCore.getDaoSession().getAspectInfoDao().loadAll();
    }

    @Test
    public void clickOnTrackedMethodStoresRecordAndRunsIt() throws Throwable {
        TrackedPage page = new TrackedPage(RuntimeEnvironment.getApplication());

        // open(3) should store trigger type 1, item index 3 and the site id from setUp, 9, all as
        // strings.
        page.open(3);

        assertEquals(1, page.opened);
        List<AspectInfo> records = stored();
        assertEquals(1, records.size());
        AspectInfo record = records.get(0);
        assertEquals("1203", record.getActionId());
        assertEquals("7001", record.getRefId());
        assertEquals("3", record.getItemIndex());
        assertEquals("1", record.getTriggerType());
        assertEquals("9", record.getVisitSiteId());
    }

    @Test
    public void browseOfTrackedScreenRecordsStartAndEnd() throws Throwable {
        // Site 6 replaces setUp's 9 for this test.
        AspectTestSupport.initLibrary(6);
        TrackedPage page = new TrackedPage(RuntimeEnvironment.getApplication());

        page.onStart();
        page.onStop();

        List<AspectInfo> records = stored();
        assertEquals(2, records.size());
        // Start is stored as trigger type 2 and stop as 3, in call order; the end record names the
        // screen class as its destination, and open times must not run backwards.
        assertEquals("2", records.get(0).getTriggerType());
        assertEquals("3", records.get(1).getTriggerType());
        assertEquals("com.daldaro.aspectlibrary.TrackedPage", records.get(1).getToLocation());
        assertTrue(records.get(0).getOpenTime().compareTo(records.get(1).getOpenTime()) <= 0);
    }

    @Test
    public void storedRecordsArePostedAndRemovedOnceAccepted() throws Throwable {
        TrackedPage page = new TrackedPage(RuntimeEnvironment.getApplication());
        page.open(1);
        page.open(2);

        // Both clicks go out in one post: RECEIVED must hold a single body with a dataList.
        BrowseRecordTrackManager.createLogTrack();
        AspectTestSupport.await(() -> stored().isEmpty());

        assertTrue(stored().isEmpty());
        assertEquals(1, AspectTestSupport.RECEIVED.size());
        String body = AspectTestSupport.RECEIVED.get(0);
        assertTrue(body, body.contains("\"dataList\""));
        assertTrue(body, body.contains("\"actionId\":\"1203\""));
        // on the med site the customer id travels as sessionCustomerId, the index as locationId
        assertTrue(body, body.contains("\"sessionCustomerId\""));
        // locationId 2 comes from open(2), so the body carries the second record as well as the
        // first.
        assertTrue(body, body.contains("\"locationId\":\"2\""));
    }

    @Test
    public void refusedPostKeepsRecordsAndLaterUploadStillRuns() throws Throwable {
        TrackedPage page = new TrackedPage(RuntimeEnvironment.getApplication());
        page.open(1);
        // With a 500 reply the rows must stay; settle lets the job finish so the count is taken
        // after it gave up.
        AspectTestSupport.status = 500;

        BrowseRecordTrackManager.createLogTrack();
        AspectTestSupport.await(() -> AspectTestSupport.RECEIVED.size() == 1);
        AspectTestSupport.settle();
        assertEquals(1, stored().size());

        AspectTestSupport.status = 200;
        // The next run posts the same row again, so RECEIVED reaches 2 and the table empties.
        BrowseRecordTrackManager.createLogTrack();
        AspectTestSupport.await(() -> stored().isEmpty());
        assertEquals(2, AspectTestSupport.RECEIVED.size());
        assertTrue(stored().isEmpty());
    }
}
