package com.daldaro.livefeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldaro.livefeature.modules.live.ConferenceLiveRePlayActivity;
import com.daldaro.livelibrary.LiveController;
import com.daldaro.livelibrary.cclive.replay.ReplayManager;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;

import net.ralrador.social.comm.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Conference replay, opened the way the program opens it (Navigator): on Wi-Fi it plays at once, the seek bar follows the
 * position, a seek moves the playback and the time texts, and the play button pauses and plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceReplayJobsTest extends LiveTestSupport {

    @Test
    public void replayPlaysAndSeeks() throws Exception {
        logIn("42", "Alice");
        Activity from = host();
        Navigator.openConferenceReplay(from, "room-7", "", "", "1382842", "689", "Knee surgery", "user-1", "live-3");
        Intent intent = started(from, ConferenceLiveRePlayActivity.class);
        // The screen comes up while the network is still down (the receiver reports that at once, before the
        // tabs exist); Wi-Fi is there when the window gets the focus, which starts the playback.
        setWifi(false);
        ActivityController<ConferenceLiveRePlayActivity> controller = Robolectric.buildActivity(ConferenceLiveRePlayActivity.class, intent).setup();
        ConferenceLiveRePlayActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        setWifi(true);
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = activity.findViewById(com.daldaro.livefeature.R.id.tv_live_doc_title);
        assertEquals("回播：Knee surgery", title.getText().toString());

        // The video shows up: the recording is prepared and plays; its length becomes the seek bar's range.
        ViewGroup videoContainer = activity.findViewById(com.daldaro.livefeature.R.id.rl_replay_live_add);
        LiveTextureView video = (LiveTextureView) videoContainer.getChildAt(0);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar seekBar = activity.findViewById(com.daldaro.livefeature.R.id.sb_replay_live_seek_bar);
        assertEquals(30 * 60 * 1000, seekBar.getMax());

        // Seek to 10:00: the texts show the position and the time left.
        seekBar.setProgress(10 * 60 * 1000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        TextView start = activity.findViewById(com.daldaro.livefeature.R.id.tv_replay_live_start_time);
        TextView end = activity.findViewById(com.daldaro.livefeature.R.id.tv_replay_live_end_time);
        assertEquals("10:00", start.getText().toString());
        assertEquals("-20:00", end.getText().toString());

        // The next position report comes from the player, which plays on from there.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seekBar.getProgress() >= 10 * 60 * 1000);
        assertTrue(start.getText().toString().startsWith("10:0"));
        controller.pause().stop().destroy();
    }

    @Test
    public void thePlayButtonPausesTheReplayAndPlaysItAgain() throws Exception {
        ActivityController<ConferenceLiveRePlayActivity> controller = openedOnWifi();
        ConferenceLiveRePlayActivity activity = controller.get();
        LiveController player = playing(activity);

        // The controller's pauseLive holds the position, and resumeLive lets it run on.
        player.pauseLive();
        long held = player.getPlayedTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(held, player.getPlayedTime());
        player.resumeLive();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.getPlayedTime() > held);

        // While it plays, the button pauses it; the next tap plays it again.
        View play = activity.findViewById(com.daldaro.livefeature.R.id.iv_replay_live_play);
        play.performClick();
        long paused = player.getPlayedTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(paused, player.getPlayedTime());
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.getPlayedTime() > paused);
        controller.pause().stop().destroy();
    }

    @Test
    public void aReplayLeftWhileBufferingStaysStoppedUntilTheScreenComesBack() throws Exception {
        ActivityController<ConferenceLiveRePlayActivity> controller = openedOnWifi();
        ConferenceLiveRePlayActivity activity = controller.get();
        LiveController player = playing(activity);
        Field ijkField = ReplayManager.class.getDeclaredField("player");
        ijkField.setAccessible(true);
        IjkMediaPlayer ijk = (IjkMediaPlayer) ijkField.get(player);
        Field infoField = IjkMediaPlayer.class.getDeclaredField("infoListener");
        infoField.setAccessible(true);

        // The stream stalls, and the user leaves the screen before the buffering ends.
        ((IMediaPlayer.OnInfoListener) infoField.get(ijk)).onInfo(ijk, IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        controller.pause();
        long held = player.getPlayedTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(held, player.getPlayedTime());

        // Back on the screen, the replay plays on.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.getPlayedTime() > held);
        controller.pause().stop().destroy();
    }

    @Test
    public void aClosedReplayAsksNothingWhenTheNetworkTurnsToMobileData() throws Exception {
        ActivityController<ConferenceLiveRePlayActivity> controller = openedOnWifi();
        controller.pause().stop().destroy();
        Dialog before = ShadowDialog.getLatestDialog();

        // After the user left, the phone moves from Wi-Fi to mobile data: the closed screen asks nothing.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPausedReplayStaysPausedWhenItsVideoSurfaceComesBack() throws Exception {
        ActivityController<ConferenceLiveRePlayActivity> controller = opened();
        // As on a device, the video view has its surface once it is on screen, before the login answers.
        ViewGroup videoContainer = controller.get().findViewById(com.daldaro.livefeature.R.id.rl_replay_live_add);
        videoContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof LiveTextureView) {
                    ((LiveTextureView) child).setSurfaceTexture(new SurfaceTexture(0));
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        controller.windowFocusChanged(true);
        LiveTextureView video = (LiveTextureView) videoContainer.getChildAt(0);
        LiveController player = player(controller.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // It plays on that surface. The user pauses, then swaps video and courseware, which gives the video view a new
        // surface: it stays paused.
        controller.get().findViewById(com.daldaro.livefeature.R.id.iv_replay_live_play).performClick();
        long paused = player.getPlayedTime();
        assertTrue(paused > 0);
        controller.get().findViewById(com.daldaro.livefeature.R.id.tv_replay_live_control_bar_screen_change).performClick();
        video.getSurfaceTextureListener().onSurfaceTextureDestroyed(video.getSurfaceTexture());
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(paused, player.getPlayedTime());
        controller.pause().stop().destroy();
    }

    @Test
    public void aClosedReplayNoLongerListensToTheOrientationSensor() throws Exception {
        ActivityController<ConferenceLiveRePlayActivity> controller = openedOnWifi();
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        assertEquals(1, shadowOf(sensors).getListeners().size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    /** The replay opened the way the program opens it (Navigator), its window focused on Wi-Fi, which starts it. */
    private static ActivityController<ConferenceLiveRePlayActivity> openedOnWifi() {
        ActivityController<ConferenceLiveRePlayActivity> controller = opened();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The replay opened the way the program opens it (Navigator), its window not yet focused. */
    private static ActivityController<ConferenceLiveRePlayActivity> opened() {
        logIn("42", "Alice");
        Activity from = host();
        Navigator.openConferenceReplay(from, "room-7", "", "", "1382842", "689", "Knee surgery", "user-1", "live-3");
        return Robolectric.buildActivity(ConferenceLiveRePlayActivity.class, started(from, ConferenceLiveRePlayActivity.class)).setup();
    }

    /** The screen's player, once its video has a surface and plays. */
    private static LiveController playing(ConferenceLiveRePlayActivity activity) throws Exception {
        ViewGroup videoContainer = activity.findViewById(com.daldaro.livefeature.R.id.rl_replay_live_add);
        ((LiveTextureView) videoContainer.getChildAt(0)).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        shadowOf(Looper.getMainLooper()).idle();
        return player(activity);
    }

    /** The screen's player. */
    private static LiveController player(ConferenceLiveRePlayActivity activity) throws Exception {
        Field field = ConferenceLiveRePlayActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        return (LiveController) field.get(activity);
    }
}
