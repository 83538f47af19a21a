/*
 * Checks how play records go from a loose map to database rows, and from rows to one upload
 * object. The first test stores two maps through the track manager, reads the rows back from the
 * DAO and converts them. The second converts an in-memory batch holding two videos and checks
 * which rows the converter leaves in the list it was given.
 */
package net.ralrador.social.comm.utils.sync;

import static org.junit.Assert.assertEquals;

import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.db.DbCore;
import net.ralrador.social.comm.db.entity.VideoPlayRecordInfo;
import net.ralrador.social.comm.utils.sync.converter.VideoPlayRecordConvertFactory;
import net.ralrador.social.comm.utils.sync.entity.VideoPlayRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video terminal's play records: each one is stored in the app's database as it comes (missing values as
 * empty text), and the stored rows are folded into one upload for the video, its plays in order.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayRecordJobTest {

    @Test
    public void playRecordsAreStoredAndFoldedIntoOneUpload() {
        // This static context is set before the first call that touches storage.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        Map<String, Object> first = new HashMap<>();
        first.put("customerId", "c1");
        // Numbers given as Integer are stored as text, as the "42" and "120" checks below show.
        first.put("videoId", 42);
        first.put("siteId", 9);
        first.put("timeType", "1");
        first.put("playTime", 120);
        first.put("createTime", "2024-05-01 10:00:00");
        VideoPlayRecordTrackManager.createVideoPlayRecord(first);
        Map<String, Object> second = new HashMap<>();
        second.put("videoId", "42");
        second.put("playTime", 35);
        // This map lacks the customer, site, time type and create time, and those columns are
        // stored as "" rather than null.
        VideoPlayRecordTrackManager.createVideoPlayRecord(second);

        // The checks below assume the first row is the first map stored.
        List<VideoPlayRecordInfo> rows = DbCore.getDaoSession().getVideoPlayRecordInfoDao().loadAll();
        assertEquals(2, rows.size());
        assertEquals("42", rows.get(0).getVideoId());
        assertEquals("120", rows.get(0).getPlayTime());
        assertEquals("", rows.get(1).getCustomerId());
        assertEquals("", rows.get(1).getCreateTime());

        // The header fields come from the first row, and each row adds its playTime and
        // createTime, in row order, to one JSON array held as text.
        VideoPlayRecord upload = new VideoPlayRecordConvertFactory().valueObjectConverter().convert(rows);
        assertEquals("c1", upload.getCustomerId());
        assertEquals("9", upload.getSiteId());
        assertEquals("1", upload.getTimeType());
        assertEquals("[{\"playTime\":\"120\",\"createTime\":\"2024-05-01 10:00:00\"},{\"playTime\":\"35\",\"createTime\":\"\"}]",
                upload.getVideoPlayRecordSelfListStr());
    }

    @Test
    public void aBatchWithAnotherVideosPlayUploadsOnlyTheFirstVideosPlaysAndKeepsTheOther() {
        // Rows 1 and 3 belong to video 42 and row 2 to video 43, so the first video's plays are
        // not contiguous.
        List<VideoPlayRecordInfo> batch = new ArrayList<>(Arrays.asList(
                new VideoPlayRecordInfo(1L, "c1", "42", "9", "2", "00:01:00", "2024-05-01 10:00:00"),
                new VideoPlayRecordInfo(2L, "c1", "43", "9", "2", "00:02:00", "2024-05-01 11:00:00"),
                new VideoPlayRecordInfo(3L, "c1", "42", "9", "2", "00:00:30", "2024-05-01 12:00:00")));

        // The first row's video decides which video this upload covers.
        VideoPlayRecord upload = new VideoPlayRecordConvertFactory().valueObjectConverter().convert(batch);
        assertEquals("42", upload.getVideoId());
        assertEquals("[{\"playTime\":\"00:01:00\",\"createTime\":\"2024-05-01 10:00:00\"},"
                + "{\"playTime\":\"00:00:30\",\"createTime\":\"2024-05-01 12:00:00\"}]",
                upload.getVideoPlayRecordSelfListStr());
        // The converter narrows the list it was given to the rows of that video, ids 1 and 3, so
        // deleting exactly the list's rows after posting leaves video 43's row stored.
        assertEquals("the rows deleted after the post are video 42's; video 43's stays stored",
                Arrays.asList(1L, 3L), Arrays.asList(batch.get(0).getId(), batch.get(1).getId()));
        assertEquals(2, batch.size());
    }
}
