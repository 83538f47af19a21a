/*
 * Drives the decoding of encoded downloads end to end under Robolectric. The first test seeds an
 * encoded file and a matching database row, then raises the download-complete broadcast on the
 * main screen. It follows the popup into the downloads list, binds a freshly created decode
 * service to that list and taps the first row, then checks that the viewer opens a decoded copy
 * holding the original bytes. The second test calls the service's decode entry directly and reads
 * the broadcasts it sends. Both tests encode the same way, XORing each byte with one constant, so
 * a correct decode must give back DOCUMENT exactly.
 */
package net.ralrador.social.comm.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.commlibrary.StringUtil;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.utils.config.FilePaths;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.video.DownLoadVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * A downloaded document, kept encoded: "download finished" on the screen at hand leads to the downloads, and opening
 * the document there has VideoDecodeService (bound by the list) decode it before the PDF viewer opens the decoded copy.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDecodeJobTest extends StartTestSupport {

    /**
     * The plaintext both tests expect back; the checks compare bytes one for one, so changing it
     * changes both the seeded file and the expected output.
     */
    private static final byte[] DOCUMENT = "%PDF-1.4 guideline".getBytes();

    @Test
    public void downloadedDocumentIsDecodedAndOpened() throws Exception {
        // The download paths sit on external storage, and space queries on the data directory
        // return the registered block counts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10000, 10000, 10000);
        // The same customer id is put on the record below, so the downloads list shown after login
        // holds this row.
        logIn("9303", Level.AUTHENTICATION);
        // the download, stored encoded as the downloader keeps documents
        File saved = new File(FilePaths.getPdfDir(), StringUtil.md5("Fracture guideline") + ".pdf");
        // The directory may not exist in a fresh test environment, and Files.write would fail
        // without it.
        saved.getParentFile().mkdirs();
        byte[] encoded = new byte[DOCUMENT.length];
        for (int i = 0; i < encoded.length; i++) {
            // XOR with one key byte undoes itself: '%' is 0x25, 0x25 ^ 0x76 = 0x53, and 0x53 ^
            // 0x76 = 0x25 again, which is what the final byte comparison depends on.
            encoded[i] = (byte) (DOCUMENT[i] ^ 118);
        }
        Files.write(saved.toPath(), encoded);
        VideoInfo document = new VideoInfo();
        document.setVideoId("d1");
        document.setVideoName("Fracture guideline");
        document.setVideoSaveUrl(saved.getPath());
        document.setResourceType("108");
        document.setCustomerId("9303");
        document.setIsValid(1);
        document.setDownStatus(6);
        document.setIsWatch(0);
        DbManager.getVideoInfoService().addVideo(document);

        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen.sendBroadcast(new Intent("com.daldaro.social.video_download_complete").putExtra("resourceType", "video"));
        // The null check comes first because the popup field stays unset until the broadcast has
        // been handled on the screen.
        assertTrue(waitFor(() -> screen.uploadPopup != null && screen.uploadPopup.isShowing()));
        screen.uploadPopup.getContentView().findViewById(R.id.tv_submit).performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // only once.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownLoadVideoActivity.class.getName(), open.getComponent().getClassName());
        DownLoadVideoActivity downloads = (DownLoadVideoActivity) open(open);

        // Android binds the app's own service: here it is made and handed to the list as Android would
        VideoDecodeService decoder = Robolectric.buildService(VideoDecodeService.class).create().get();
        // Robolectric does not create a service on bind by itself; this makes any bind to that
        // component name receive the binder of the service created just above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(downloads, VideoDecodeService.class), decoder.onBind(null));
        RecyclerView list = downloads.findViewById(R.id.lv_video_list);
        // The list fills asynchronously, so the test waits for a row before tapping it.
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        list.getChildAt(0).performClick();

        Intent viewer = nextStarted(downloads);
        File decoded = new File(viewer.getData().getPath());
        // The decoded copy keeps the hashed base name but takes the .pmed extension, so it never
        // overwrites the encoded .pdf it came from.
        assertEquals(StringUtil.md5("Fracture guideline") + ".pmed", decoded.getName());
        assertArrayEquals(DOCUMENT, Files.readAllBytes(decoded.toPath()));
    }

    /** A downloaded video is decoded the same way; its progress goes out as the text the video screen shows. */
    @Test
    public void videoDecodeReportsItsProgressAsText() throws Exception {
        // The base name "v1" is the one passed to startMediaDecode below, which reads the input
        // from this directory.
        File saved = new File(FilePaths.getVideoDir(), "v1.mp4");
        saved.getParentFile().mkdirs();
        byte[] encoded = new byte[DOCUMENT.length];
        for (int i = 0; i < encoded.length; i++) {
            encoded[i] = (byte) (DOCUMENT[i] ^ 118);
        }
        Files.write(saved.toPath(), encoded);
        VideoDecodeService decoder = Robolectric.buildService(VideoDecodeService.class).create().get();
        String output = FilePaths.getDownloadDir() + "/.9303/";
        // The arguments are the output directory, the input directory with a trailing slash, and
        // the base name; the result lands at output + "v1.med".
        decoder.startMediaDecode(output, FilePaths.getVideoDir() + "/", "v1");

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The test waits for the finish broadcast first, so every progress broadcast has already
        // been sent when the last one is read.
        assertTrue(waitFor(() -> sent.stream().anyMatch(i -> i.getAction().endsWith("DECODEFINISH"))));
        // reduce((a, b) -> b) keeps the last matching intent; its percent is text formatted from a
        // decimal, so it reads "100.0" rather than "100".
        Intent progress = sent.stream().filter(i -> i.getAction().endsWith("DECODEPROGRESS")).reduce((a, b) -> b).get();
        assertEquals("100.0", progress.getStringExtra("percent"));
        assertArrayEquals(DOCUMENT, Files.readAllBytes(new File(output, "v1.med").toPath()));
    }
}
