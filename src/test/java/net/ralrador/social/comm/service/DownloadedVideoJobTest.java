/*
 * Runs a video download from the app's start to playback. It sets up mounted storage and free
 * space, binds the downloader and decoder services to in-process instances, creates a doctor with
 * approved authentication on the test backend, and logs in. It then opens the named video from the
 * home list, starts its download on Wi-Fi and waits for the popup, and leaves the terminal.
 * Finally it opens the first entry of the mine tab's downloads list, whose decoded file must
 * equal, byte for byte, the video the backend serves. After each test the downloader is unbound,
 * so the next test does not start with its binding.
 */
package net.ralrador.social.comm.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.commlibrary.StringUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.utils.config.FilePaths;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A video downloaded from its terminal, from the app's start: the finished download is announced, and opening it from
 * the mine tab's downloads decodes it into the copy that plays.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedVideoJobTest extends StartTestSupport {

    /**
     * Used three ways: to find the home row to tap, to await the terminal title, and, through its
     * md5, as the decoded file's name.
     */
    private static final String NAME = "Percutaneous pedicle screws";

    @After
    public void unbindDownloader() {
        FileDownloader.getImpl().unBindService();
    }

    @Test
    public void downloadIsAnnouncedAndDecodedFromTheDownloads() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Reports 10000 blocks in all, 10000 free and 10000 available for the data directory, so a
        // free-space check finds room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10000, 10000, 10000);
        asAndroidRunsTheApp();
        // a doctor whose authentication the operator has approved
        String account = post("customer/unite/create", "{\"mobile\":\"13733000021\",\"passwd\":\"secret1\",\"isNew\":\"1\"}");
        // The regex pulls the responsePk out of the sign-up reply, quoted or not; a reply with
        // "responsePk":"42" gives 42. (?s) lets .* cross line breaks. That id ties the
        // authentication record, with state "1", to the new account.
        post("med/customer/auth/v2/create", "{\"customerId\":\"" + account.replaceFirst("(?s).*\"responsePk\":\"?(\\w+).*", "$1")
                + "\",\"fullName\":\"Dr. Chen\",\"state\":\"1\"}");
        Activity main = logInFromStart("13733000021", "secret1");

        RecyclerView home = main.findViewById(R.id.recycler_view);
        // Waits for more than two home items, then gives the list a fixed size so that its rows
        // exist as children before they are searched.
        assertTrue(waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 2));
        layOut(home);
        tapRowShowing(home, NAME);
        // The terminal is built from the intent the main screen started, so it gets the extras of
        // the tapped row.
        ActivityController<VideoTerminalActivity> terminal = Robolectric.buildActivity(VideoTerminalActivity.class, nextStarted(main)).setup();
        VideoTerminalActivity video = terminal.get();
        assertTrue(waitFor(() -> NAME.contentEquals(((TextView) video.findViewById(R.id.tv_video_terminal_title)).getText())));
        onWifi(video);   // on mobile data the terminal pauses a download it starts
        video.findViewById(R.id.iv_video_terminal_down).performClick();
        assertTrue(waitFor(() -> video.uploadPopup != null && video.uploadPopup.isShowing()));   // "video downloaded"
        video.onBackPressed();
        terminal.pause().stop().destroy();   // as Android ends the screen left

        main.findViewById(R.id.ll_mine).performClick();
        // The level reaches AUTHENTICATION only once the app has read the approved authentication
        // for this user.
        assertTrue(waitFor(() -> AuthorityUserControl.getInstance().getLevel() == Level.AUTHENTICATION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guard
        main.findViewById(R.id.rl_personal_download).performClick();
        Activity downloads = open(nextStarted(main));
        RecyclerView list = downloads.findViewById(R.id.lv_video_list);
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        list.getChildAt(0).performClick();
        open(nextStarted(downloads));

        // The decoded copy sits in a hidden folder named after the user id inside the download
        // directory, and is named after the md5 of the title plus ".med".
        File decoded = new File(FilePaths.getDownloadDir() + "/." + AuthorityUserControl.getInstance().getUserId(),
                StringUtil.md5(NAME) + ".med");
        byte[] served;
        // Swapping "services/" for "files/" in the base URL turns a base ending in /services/ into
        // /files/video-132.mp4.
        try (InputStream in = new URL(backend.getBaseUrl().replace("services/", "files/") + "video-132.mp4").openStream()) {
            served = in.readAllBytes();   // the video as the backend serves it
        }
        // Waits until the length matches, since the decoder may still be writing, and only then
        // compares the bytes.
        assertTrue(waitFor(() -> decoded.length() == served.length));
        assertArrayEquals(served, Files.readAllBytes(decoded.toPath()));
    }

    /** What Android does for the app: its services answer their binds, and its own screen is in front. */
    private static void asAndroidRunsTheApp() {
        // Robolectric does not bind services by itself, so each intent is mapped to the binder of
        // a service instance created here, and bindService then connects to that instance.
        Application app = RuntimeEnvironment.getApplication();
        Intent downloader = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(downloader, downloader.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, downloader).create().get().onBind(downloader));
        FileDownloadHelper.holdContext(app);   // the downloader's service runs in a process of its own
        Intent decoder = new Intent(app, VideoDecodeService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(decoder, decoder.getComponent(),
                Robolectric.buildService(VideoDecodeService.class, decoder).create().get().onBind(decoder));
        // Makes the running-task list show the video terminal as the top activity.
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(app, VideoTerminalActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));
    }

    private static void onWifi(Activity screen) {
        // A connected Wi-Fi network with subtype 0, marked available.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    private static void layOut(View list) {
        // Measures exactly 480 by 20000 pixels, tall enough that the rows searched next are laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
    }

    private static void tapRowShowing(RecyclerView list, String text) {
        // Looks only at the rows laid out as children, and taps the big picture of the first row
        // whose texts include the given text. If no row matches, the test fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                list.getChildAt(i).findViewById(R.id.ll_big_pic).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
