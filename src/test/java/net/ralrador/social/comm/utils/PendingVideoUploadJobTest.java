package net.ralrador.social.comm.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.qiniu.android.storage.UploadManager;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.UploadVideoInfo;
import net.ralrador.social.comm.db.service.UploadVideoInfoService;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.terminal.reply.ReplyMediaJobTest;
import net.ralrador.social.modules.terminal.reply.UploadVideoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A reply's video whose upload failed: the failure shows on the screen at hand, its retry hands the pending record
 * (kept in the greenDAO table) to UploadVideoService, which stores the video's attachment on the backend, puts the
 * file to storage (Qiniu's stand-in, pointed at the backend replacement) and marks the record uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingVideoUploadJobTest extends StartTestSupport {

    private static final byte[] CLIP = {0, 0, 0, 24, 'f', 't', 'y', 'p'};

    /** The URL of the first file listed. */
    private static String stored(String files) {
        Matcher url = Pattern.compile("\"url\":\"([^\"]*)\"").matcher(files);
        return url.find() ? url.group(1) : "";
    }

    @Test
    public void failedVideoUploadIsRetriedFromTheScreen() throws Exception {
        System.setProperty(UploadManager.UPLOAD_URL_PROPERTY, backend.getBaseUrl() + "qiniu/storage/v2/upload");
        logIn("9302", Level.CUSTOMER);
        // the phone's video, as the media store lists it (the reply tests' gallery: row 7)
        File clip = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), CLIP);
        ReplyMediaJobTest.Gallery.video = clip;
        Robolectric.buildContentProvider(ReplyMediaJobTest.Gallery.class).create(MediaStore.AUTHORITY);
        // the record a failed upload of a reply's video leaves
        UploadVideoInfoService uploads = DbManager.getUploadVideoInfoService();
        uploads.inseartUploadVideoInfo(new UploadVideoInfo(null, "7", "clip.mp4", clip.getPath(), 8L, "9302", 200,
                "local-token", "clip-key", "8", "121", "v-1", "2", "55", null, null));

        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen.sendBroadcast(new Intent("com.daldaro.social.video_upload_complete").putExtra("videoUploadComplete", false));
        assertTrue(waitFor(() -> screen.uploadPopup != null && screen.uploadPopup.isShowing()));
        screen.uploadPopup.getContentView().findViewById(R.id.tv_submit).performClick();
        // on mobile data (Robolectric's network) the user confirms the upload first
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadVideoService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(UploadVideoService.class, started).create().startCommand(0, 1);
        assertTrue(waitFor(() -> uploads.selectNotUploadVideoInfo("9302").isEmpty()));
        assertEquals(Integer.valueOf(300), uploads.selectUploadVideoInfoById("9302", "v-1").getUploadStatus());
        // the screen tells of it, the reply's attachment is saved, and the file is in storage under its key
        assertTrue(waitFor(() -> screen.uploadPopup.isShowing() && ((TextView) screen.uploadPopup.getContentView()
                .findViewById(R.id.tv_msg)).getText().toString().equals(screen.getString(R.string.video_upload_success))));
        assertTrue(get("med/customer/review/attachment/getMapList?queryJson=%7B%22reviewId%22:%2255%22%7D")
                .contains("\"extName\":\"mp4\""));
        try (InputStream file = new URL(stored(get("qiniu/file/getMapList?queryJson=%7B%22key%22:%22clip-key%22%7D")))
                .openStream()) {
            assertArrayEquals(CLIP, file.readAllBytes());
        }
    }
}
