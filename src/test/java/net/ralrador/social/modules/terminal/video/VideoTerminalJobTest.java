/*
 * Opens video 131 from the home list and waits for the header title loaded from the backend. It
 * then taps the bar's second icon and polls the backend until the user's collections contain the
 * video.
 */
package net.ralrador.social.modules.terminal.video;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.modules.terminal.TerminalTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A video from the home list: its header filled from the backend, and collected from the bar. */
@RunWith(RobolectricTestRunner.class)
public class VideoTerminalJobTest extends TerminalTestSupport {

    @Test
    public void videoFromHomeListShowsTheVideoAndTakesCollection() throws Exception {
        logIn("9017");
        Intent started = openFromHomeList(VideoTerminalActivity.class, "videoId", "131");
        VideoTerminalActivity video = Robolectric.buildActivity(VideoTerminalActivity.class, started).setup().get();
        waitUntil(() -> "Distal radius plating, step by step".contentEquals(
                ((TextView) listHeader(video).findViewById(R.id.tv_video_terminal_title)).getText()));

        // The second action icon is the one that collects the video.
        actionIcons(video).getChildAt(1).performClick();
        waitUntil(() -> {
            try {
                // The collection is checked on the backend by its refId, not on screen.
                return list("customer/collection", "{\"sessionCustomerId\":\"9017\"}").contains("\"refId\":\"131\"");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }
}
