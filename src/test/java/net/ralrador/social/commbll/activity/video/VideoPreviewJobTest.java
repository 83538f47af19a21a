/*
 * Builds its data through the backend's create endpoints, then walks from the article screen to
 * the video preview and checks that playback starts. The first post creates a comment on article
 * 121, and a regex pulls its key out of the response so a video attachment can be added to it.
 * ShadowMediaPlayer is given the file's length so Robolectric's player can prepare it. Once the
 * article list has three items, it is measured and laid out by hand and the comment row's video is
 * tapped. The preview is opened from the started intent, its surface callback is called directly,
 * and the test waits for the progress bar to hide.
 */
package net.ralrador.social.commbll.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.media.video.ui.VideoPlayerView;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A comment's video under an article: a tap on it opens the preview, which plays it once its picture is ready. */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewJobTest extends StartTestSupport {

    @Test
    public void commentsVideoIsPlayedInThePreview() throws Exception {
        // The viewer logs in as customer 9306, not as 9307, who is posted as the comment's author.
        logIn("9306", Level.CUSTOMER);
        String review = post("med/customer/review/v2/create", "{\"refId\":\"121\",\"reviewType\":\"2\","
                + "\"customerId\":\"9307\",\"reviewContent\":\"Our technique, on video\",\"isQiniuStatus\":\"2\"}");
        // The regex keeps the digits after responsePk, quoted or not, and (?s) lets .* span line
        // breaks; for a body holding "responsePk":"57" the result is 57. With no match,
        // replaceFirst returns the body unchanged.
        String reviewId = review.replaceFirst("(?s).*\"responsePk\":\"?(\\d+).*", "$1");
        // Swapping the services/ segment for files/ points the video at the same host as the
        // backend.
        String url = backend.getBaseUrl().replace("services/", "files/") + "technique.mp4";
        post("med/customer/review/attachment/v2/create", "{\"reviewId\":\"" + reviewId + "\",\"reviewAttType\":\"2\","
                + "\"reviewAttUrl\":\"" + url + "\",\"playTime\":\"00:01:30\",\"customerId\":\"9307\"}");
        // Robolectric's player only prepares data sources registered like this; 90000 ms matches
        // the 00:01:30 playTime, and 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(90000, 0));

        // A bare Activity is the context Navigator starts the article screen from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openArticalTerminal(home, "121", 2);
        ArticalTerminalActivity article = (ArticalTerminalActivity) open(shadowOf(home).getNextStartedActivity());
        RecyclerView list = article.findViewById(R.id.rv_list);
        // the header, the comment, and the list's footer; the list laid out tall enough to hold its rows
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        // Without a layout pass the RecyclerView attaches no rows, so there would be nothing to
        // click; exact specs fix the size whatever the default screen is.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        View video = list.getChildAt(1).findViewById(R.id.rl_terminal_comment_resource_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        video.performClick();

        Intent opened = shadowOf(article).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), opened.getComponent().getClassName());
        VideoPreviewActivity preview = (VideoPreviewActivity) open(opened);
        assertEquals("关闭", ((TextView) preview.findViewById(R.id.tv_close)).getText().toString());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.progressbar).getVisibility());
        // Android hands the picture's surface to the player once it is laid out
        VideoPlayerView picture = preview.findViewById(R.id.vpv_scalable_media_player);
        // Calling the listener method by hand starts the surface path; until it runs, the progress
        // bar stays visible.
        picture.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        assertTrue(waitFor(() -> preview.findViewById(R.id.progressbar).getVisibility() == View.GONE));
        assertTrue(picture.getPlayer().isPlaying());
    }
}
