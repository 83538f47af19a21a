package com.daldaro.livefeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.livefeature.modules.mobilelive.ReleaseLandscapeLiveActivity;
import com.daldaro.livefeature.modules.mobilelive.ReleasePortraitLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Mobile live release (portrait and landscape), opened the way the program opens it: the push starts after the
 * countdown, a chat message shows in the comment list, and ending the live reports it and opens the end page.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLiveReleaseJobsTest extends LiveTestSupport {




    private <T extends Activity> T startAndChat(Class<T> screen, int chatButtonId, int inputId, int listId, int overlayId) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, launchMobileLive(screen, "Dr. Li")).setup();
        T activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown runs out with the push up: the overlay goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.GONE, activity.findViewById(overlayId).getVisibility());

        // The chat button opens the input; sending clears it.
        activity.findViewById(chatButtonId).performClick();
        EditText input = activity.findViewById(inputId);
        input.setText("welcome");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView comments = activity.findViewById(listId);
        assertEquals(1, comments.getAdapter().getItemCount());
        comments.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 480, 800);
        TextView line = comments.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.daldaro.livefeature.R.id.iv_item_release_live_comment_content);
        assertTrue(line.getText().toString(), line.getText().toString().contains("welcome"));
        assertEquals("", input.getText().toString());
        return activity;
    }

    private void end(Activity activity, String endPage) throws InterruptedException {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second button ends the live.
        dialog.findViewById(com.daldaro.livefeature.R.id.tv_cenler).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The end is reported to the server; its answer opens the end page.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(navigator.calls.contains("onLiveEvent 141"));
        assertTrue(navigator.calls.toString(), navigator.calls.contains(endPage + " 141"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void portraitStartChatEnd() throws Exception {
        ReleasePortraitLiveActivity activity = startAndChat(ReleasePortraitLiveActivity.class,
                com.daldaro.livefeature.R.id.iv_release_portrait_live_comment, com.daldaro.livefeature.R.id.et_comment, com.daldaro.livefeature.R.id.rv_release_portrait_live_comment,
                com.daldaro.livefeature.R.id.cef_release_portrait_live_count_down);
        end(activity, "openWatchLandscape");
    }

    @Test
    public void landscapeStartChatEnd() throws Exception {
        ReleaseLandscapeLiveActivity activity = startAndChat(ReleaseLandscapeLiveActivity.class,
                com.daldaro.livefeature.R.id.iv_release_portrait_live_horizontal_comment,
                com.daldaro.livefeature.R.id.et_release_portrait_live_horizontal_chat,
                com.daldaro.livefeature.R.id.rv_release_portrait_live_horizontal_comment,
                com.daldaro.livefeature.R.id.cef_release_portrait_live_horizontal_count_down);
        end(activity, "openReleasePortrait");
    }
}
