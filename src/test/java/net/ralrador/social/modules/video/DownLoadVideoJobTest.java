package net.ralrador.social.modules.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.downloader.DownloadBroadcastHandler;
import com.daldaro.downloader.DownloadStatus;
import com.daldaro.downloader.DownloaderUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadBroadcastHandler;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.db.service.VideoInfoService;
import net.ralrador.social.comm.utils.config.FilePaths;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.MainScreenTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The downloads screen lists the user's downloaded videos and deletes the ones selected in edit mode; its downloading
 * tab starts, pauses and resumes a video from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadVideoJobTest extends MainScreenTestSupport {

    private VideoInfoService videos;
    private String userId;

    @Before
    public void storage() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Below 1 MB of free space the screen pauses every download and warns.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10000, 10000, 10000);
        // the downloads are kept per user, and only an authenticated user may open them
        authenticatedUser(String.format("139%08d", System.nanoTime() % 100000000L));
        videos = DbManager.getVideoInfoService();
        userId = AuthorityUserControl.getInstance().getUserId();
    }

    @Test
    public void downloadingTabStartsPausesAndResumesAVideo() throws Exception {
        // What Android does for the app: the downloader's service answers its bind.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
        // The service runs in a process of its own: the app's process keeps the app as the downloader's context.
        FileDownloadHelper.holdContext(app);
        // The app's own screen is in front, as Android lists it.
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(app, DownLoadVideoActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));
        // A video on the backend, large enough to be paused on its way.
        byte[] content = new byte[32 << 20];
        Request upload = new Request.Builder().url(backend.getBaseUrl() + "upload/create")
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), content)).build();
        Matcher url = Pattern.compile("\"attUrl\":\"([^\"]+)\"").matcher(new OkHttpClient().newCall(upload).execute().body().string());
        assertTrue(url.find());
        // The video terminal's download button left this record: not downloaded yet, into the download folder.
        VideoInfo video = new VideoInfo();
        video.setVideoId("131");
        video.setVideoName("Distal radius plating, step by step");
        video.setVideoURL(url.group(1));
        video.setPlayTime("00:12:30");
        String path = FilePaths.getDownloadDir() + File.separator + "131.mp4";
        video.setVideoSaveUrl(path);
        video.setCustomerId(userId);
        video.setIsValid(1);
        video.setDownStatus(-1);
        video.setIsWatch(0);
        video.setCreateTime("2024-03-02 09:00:00");
        videos.addVideo(video);

        try {
            DownLoadVideoActivity activity = Robolectric.buildActivity(DownLoadVideoActivity.class).setup().get();
            activity.findViewById(R.id.tv_downloading).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(R.id.lv_video_list);
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1200);
            View row = list.getChildAt(0).findViewById(R.id.rl_root);
            TextView status = list.getChildAt(0).findViewById(R.id.tv_download_status);

            // A tap starts the download; a second one, while it runs, pauses it.
            int id = DownloaderUtil.id(path);
            row.performClick();
            for (int i = 0; i < 5000 && DownloaderUtil.getStatus(id, path) != DownloadStatus.PROGRESS; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(2);
            }
            row.performClick();
            // (the downloader hands its events to the main thread a few milliseconds apart)
            waitUntilShown(() -> status.getText().toString().equals(activity.getString(R.string.status_pausing)));
            assertEquals(DownloadStatus.PAUSED, DownloaderUtil.getStatus(id, path));
            assertFalse(new File(path).exists());

            // A third tap resumes it: done, it leaves the downloading tab for the downloaded one.
            row.performClick();
            waitUntilShown(() -> activity.downingFragment.adapter.getItems() == null);
            assertEquals(1, videos.searchVideoInfoByStatus(6, userId).size());
            assertEquals(1, activity.downedFragment.downedAdapter.getData().size());
            assertEquals(content.length, new File(path).length());
            // The downloader's completion broadcast reached the app's receiver (as the manifest registers it).
            waitUntil(() -> {
                for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                    if (DownloadBroadcastHandler.ACTION_COMPLETED.equals(sent.getAction())
                            && path.equals(DownloadBroadcastHandler.parseIntent(sent).getPath())) {
                        return true;
                    }
                }
                return false;
            });
        } finally {
            FileDownloader.getImpl().unBindService();
        }
    }

    @Test
    public void aVideoDownloadedInTheBackgroundIsAnnouncedAndItsTapOpensTheDownloads() throws Exception {
        String path = FilePaths.getVideoDir() + File.separator + "132.mp4";
        VideoInfo video = new VideoInfo();
        video.setVideoId("132");
        video.setVideoSaveUrl(path);
        video.setCustomerId(userId);
        video.setIsValid(1);
        video.setDownStatus(4);
        videos.addVideo(video);
        // Another app is in front.
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));

        // The downloader's service tells the app a task completed, as it broadcasts it.
        FileDownloadModel done = new FileDownloadModel();
        done.setId(DownloaderUtil.id(path));
        done.setPath(path, false);
        done.setStatus(FileDownloadStatus.completed);
        FileDownloadBroadcastHandler.sendCompletedBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, videos.searchVideoInfoByStatus(6, userId).size());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(DownloaderUtil.id(path));
        assertEquals(app.getString(R.string.video_downloaded_click_look), shadowOf(shown).getContentText().toString());
        // Its tap opens the downloads above the main screen.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> opened = new HashSet<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList(MainActivity.class.getName(), DownLoadVideoActivity.class.getName())), opened);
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
