package com.daldaro.livefeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.livefeature.modules.mobilelive.ReleaseLandscapeLiveActivity;
import com.daldaro.livefeature.modules.mobilelive.ReleasePortraitLiveActivity;

import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.modules.mobilelive.LiveDetailActivity;
import net.ralrador.social.modules.mobilelive.LiveEndLandscapeActivity;
import net.ralrador.social.modules.mobilelive.LiveEndVerticalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Mobile live release (portrait and landscape), opened the way the program opens it (the anchor's button on the
 * detail page of a live the anchor created): the push starts after the countdown, a chat message shows in the comment
 * list, and ending the live reports it, keeps its end and opens the app's end page with the live's title.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLiveReleaseJobsTest extends LiveTestSupport {

    private String liveId;

    /** An anchor's live of the given mode, opened from its detail page. */
    private Intent openAsAnchor(String liveMode, Class<? extends Activity> screen) throws Exception {
        logIn("42", "Dr. Zhou");
        User anchor = AuthorityUserControl.getInstance().getCurrentUser();
        anchor.setLevel(Level.AUTHENTICATION_V2);
        AuthorityUserControl.getInstance().applyUser(anchor);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        liveId = createLive("42", "Hand surgery live", liveMode);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("liveId", liveId);
        final LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, open).setup().get();
        final TextView button = detail.findViewById(net.ralrador.social.R.id.btn_live_detail_appointment);
        waitUntil(() -> button.getText().toString().equals(detail.getString(net.ralrador.social.R.string.immediately_live)));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return started(detail, screen);
    }

    private <T extends Activity> T startAndChat(Intent launch, Class<T> screen, int chatButtonId, int inputId, int listId, int overlayId) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, launch).setup();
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
        String line = texts(comments, com.daldaro.livefeature.R.id.iv_item_release_live_comment_content).get(0);
        assertTrue(line, line.contains("welcome"));
        assertEquals("", input.getText().toString());
        return activity;
    }

    private void end(Activity activity, Class<? extends Activity> endPage) throws Exception {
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
        assertTrue(activity.isFinishing());
        // The app keeps when the live ended, and its end page shows the live from the server.
        assertNotNull(DbManager.getLiveEndRecordService().selectLiveInfoById(liveId));
        Activity page = Robolectric.buildActivity(endPage, started(activity, endPage)).setup().get();
        final TextView title = page.findViewById(net.ralrador.social.R.id.tv_live_end_introduce);
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("Hand surgery live", title.getText().toString());
    }

    @Test
    public void portraitStartChatEnd() throws Exception {
        ReleasePortraitLiveActivity activity = startAndChat(openAsAnchor("0", ReleasePortraitLiveActivity.class), ReleasePortraitLiveActivity.class,
                com.daldaro.livefeature.R.id.iv_release_portrait_live_comment, com.daldaro.livefeature.R.id.et_comment, com.daldaro.livefeature.R.id.rv_release_portrait_live_comment,
                com.daldaro.livefeature.R.id.cef_release_portrait_live_count_down);
        end(activity, LiveEndVerticalActivity.class);
    }

    @Test
    public void landscapeStartChatEnd() throws Exception {
        ReleaseLandscapeLiveActivity activity = startAndChat(openAsAnchor("1", ReleaseLandscapeLiveActivity.class), ReleaseLandscapeLiveActivity.class,
                com.daldaro.livefeature.R.id.iv_release_portrait_live_horizontal_comment,
                com.daldaro.livefeature.R.id.et_release_portrait_live_horizontal_chat,
                com.daldaro.livefeature.R.id.rv_release_portrait_live_horizontal_comment,
                com.daldaro.livefeature.R.id.cef_release_portrait_live_horizontal_count_down);
        end(activity, LiveEndLandscapeActivity.class);
    }
}
