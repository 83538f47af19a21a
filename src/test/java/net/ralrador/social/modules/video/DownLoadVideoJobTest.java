package net.ralrador.social.modules.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.db.service.VideoInfoService;
import net.ralrador.social.comm.utils.config.FilePaths;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.ModHomeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The downloads screen lists the user's downloaded videos and deletes the ones selected in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadVideoJobTest extends ModHomeTestSupport {

    private VideoInfoService videos;
    private String userId;

    @Before
    public void storage() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Below 1 MB of free space the screen pauses every download and warns.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10000, 10000, 10000);
        // the downloads are kept per user, and only an authenticated user may open them
        authenticatedUser("13900000001");
        videos = DbManager.getVideoInfoService();
        userId = AuthorityUserControl.getInstance().getUserId();
    }

    @Test
    public void listsTheDownloadedVideoAndDeletesTheSelectedOne() throws IOException, InterruptedException {
        File file = new File(FilePaths.getVideoDir(), "v1.mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        VideoInfo video = new VideoInfo();
        video.setVideoId("v1");
        video.setVideoName("Downloaded video");
        video.setVideoSaveUrl(file.getPath());
        video.setCustomerId(userId);
        video.setIsValid(1);
        video.setPlayTime("00:12:30");
        video.setCreateTime("2024-03-02 09:00:00");
        video.setDownStatus(6);
        video.setIsWatch(0);
        videos.addVideo(video);

        // the mine tab's "downloads" entry opens the screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, R.id.ll_mine);
        waitUntil(() -> new AbstractUserControl().getLevel() == Level.AUTHENTICATION);
        main.findViewById(R.id.rl_personal_download).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DownLoadVideoActivity.class.getName(), started.getComponent().getClassName());
        DownLoadVideoActivity activity = Robolectric.buildActivity(DownLoadVideoActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.downedFragment.downedAdapter.getData().size());

        activity.onForward(null);
        activity.findViewById(R.id.ll_select_all).performClick();
        // ButterKnife takes a second tap only once the first one's re-enable has run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(videos.searchVideoInfoByStatus(6, userId).isEmpty());
        assertEquals(0, activity.downedFragment.downedAdapter.getData().size());
    }
}
