package com.daldaro.livefeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.daldaro.livefeature.modules.mobilelive.WatchLandscapeLiveActivity;
import com.daldaro.livefeature.modules.mobilelive.WatchPortraitLiveActivity;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;

import net.ralrador.social.comm.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * Mobile live watch (portrait and landscape), opened the way the program opens a live of another user (Navigator,
 * as the booked lives and the search do): the room plays and greets the viewer, a chat message shows in the comment
 * list.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLiveWatchJobsTest extends LiveTestSupport {

    private static List<String> lines(RecyclerView comments) {
        return texts(comments, com.daldaro.livefeature.R.id.iv_item_release_live_comment_content);
    }

    @Test
    public void portraitWatchAndChat() {
        Activity from = host();
        Navigator.openLiveRoomReplayWithUser(from, "141", "127.0.0.1", "141", "", "anchor-1");
        ActivityController<WatchPortraitLiveActivity> controller = Robolectric.buildActivity(WatchPortraitLiveActivity.class,
                started(from, WatchPortraitLiveActivity.class)).setup();
        WatchPortraitLiveActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The video shows up: the room plays and the viewer's greeting goes to the room.
        LiveTextureView video = activity.findViewById(com.daldaro.livefeature.R.id.lvv_watch_live_video);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView comments = activity.findViewById(com.daldaro.livefeature.R.id.rv_release_portrait_live_comment);
        List<String> shown = lines(comments);
        assertEquals(shown.toString(), 1, shown.size());
        assertTrue(shown.get(0), shown.get(0).contains("欢迎游客来到直播间"));

        // Chat: the comment button opens the input, sending shows the message.
        activity.findViewById(com.daldaro.livefeature.R.id.iv_release_portrait_live_comment).performClick();
        EditText input = activity.findViewById(com.daldaro.livefeature.R.id.et_comment);
        input.setText("great case");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        shown = lines(comments);
        assertEquals(shown.toString(), 2, shown.size());
        assertTrue(shown.get(1), shown.get(1).contains("great case"));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void landscapeWatchAndChat() {
        Activity from = host();
        Navigator.openLiveRoomPlayerWithUser(from, "141", "127.0.0.1", "141", "", "anchor-1");
        ActivityController<WatchLandscapeLiveActivity> controller = Robolectric.buildActivity(WatchLandscapeLiveActivity.class,
                started(from, WatchLandscapeLiveActivity.class)).setup();
        WatchLandscapeLiveActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The video shows up in the main screen: the room plays and the greeting reaches the chat page.
        ViewGroup mainScreen = activity.findViewById(com.daldaro.livefeature.R.id.rl_main_screen);
        LiveTextureView video = (LiveTextureView) mainScreen.getChildAt(0);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View chatPage = activity.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView comments = chatPage.findViewById(com.daldaro.livefeature.R.id.rv_release_portrait_live_comment);
        List<String> shown = lines(comments);
        assertEquals(shown.toString(), 1, shown.size());
        assertTrue(shown.get(0), shown.get(0).contains("欢迎游客来到直播间"));

        // Chat from the chat page: the floating message button opens its input.
        ViewGroup rightButtons = activity.findViewById(com.daldaro.livefeature.R.id.ll_right_button);
        rightButtons.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = chatPage.findViewById(com.daldaro.livefeature.R.id.et_comment);
        input.setText("question about the implant");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        shown = lines(comments);
        assertEquals(shown.toString(), 2, shown.size());
        assertTrue(shown.get(1), shown.get(1).contains("question about the implant"));
        assertEquals("", input.getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeWatchOpenedInLandscapeShowsTheFullscreenWatermark() {
        Activity from = host();
        Navigator.openLiveRoomPlayerWithUser(from, "141", "127.0.0.1", "141", "", "anchor-1");
        WatchLandscapeLiveActivity activity = Robolectric.buildActivity(WatchLandscapeLiveActivity.class,
                started(from, WatchLandscapeLiveActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Opened while the device is already in landscape: the full-screen watermark shows, the portrait one does not.
        assertEquals(View.VISIBLE, activity.findViewById(com.daldaro.livefeature.R.id.iv_shuiyin_fullscreen).getVisibility());
        assertEquals(View.GONE, activity.findViewById(com.daldaro.livefeature.R.id.iv_shuiyin_normal).getVisibility());
    }
}
