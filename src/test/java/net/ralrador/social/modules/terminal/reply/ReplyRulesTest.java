/*
 * Opens the reply screen directly, with the extras an article passes for a new comment on doc 123,
 * and checks two rules. A reply of only whitespace leaves the publish button disabled, keeps the
 * screen open and stores nothing on the backend. The photo and video buttons open the same picker
 * popup, with the video tip hidden for photos and shown for videos.
 */
package net.ralrador.social.modules.terminal.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import net.ralrador.social.R;
import net.ralrador.social.modules.terminal.TerminalTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reply screen's rules: a reply without visible text is not posted; the photo and video buttons open their tabs. */
@RunWith(RobolectricTestRunner.class)
public class ReplyRulesTest extends TerminalTestSupport {

    /** The reply screen as the article opens it (a new comment on doc 123). */
    private static ReplyActivity openReply() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class);
        intent.putExtra("keyTurnReplyType", 0);
        intent.putExtra("keyTurnReplyIsRevert", 0);
        intent.putExtra("keyTurnReplyResourceId", "123");
        intent.putExtra("keyTurnReplyResourceName", "Rehabilitation after knee replacement");
        intent.putExtra("keyTurnReplyReviewType", "2");
        intent.putExtra("keyTurnReplycustomerName", "Dr. Zhao");
        return Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
    }

    @Test
    public void blankReplyIsNotPosted() throws Exception {
        logIn("9020");
        ReplyActivity reply = openReply();
        // The hint is a fixed prefix followed by the keyTurnReplycustomerName extra.
        assertEquals("回复给Dr. Zhao", reply.et_publish_input.getHint().toString());
        // Only spaces and a newline: nothing visible is left to post.
        reply.et_publish_input.setText("  \n  ");
        reply.btn_reply_label.performClick();
        // Idling the looper lets anything the tap queued run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(reply.btn_reply_label.isEnabled());
        assertFalse(reply.isFinishing());
        // Checked on the backend: no review with refId 123 was stored.
        assertFalse(list("customer/review", "{\"refId\":\"123\"}").contains("\"refId\":\"123\""));
    }

    @Test
    public void photoAndVideoButtonsOpenThePickerOnTheirTabs() throws Exception {
        logIn("9021");
        // The storage permission is granted first, so the picker opens without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReplyActivity reply = openReply();

        reply.findViewById(R.id.ll_social_photo).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        assertEquals(View.GONE, picker.getContentView().findViewById(R.id.ll_pop_video_tip).getVisibility());
        // Dismissed so that the video button has to show it again, which the wait below detects.
        picker.dismiss();

        reply.findViewById(R.id.ll_social_video).performClick();
        waitUntil(picker::isShowing);
        assertEquals(View.VISIBLE, picker.getContentView().findViewById(R.id.ll_pop_video_tip).getVisibility());
    }
}
