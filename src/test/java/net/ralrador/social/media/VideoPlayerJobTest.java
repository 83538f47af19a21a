/*
 * Exercises VideoPlayerControlView on its own, without the app's screens, against Robolectric's
 * ShadowMediaPlayer. Each test registers a data source with a known length, sets the view as an
 * activity's content, and plays a VideoPlayerBean built with a start position. It then idles the
 * main looper so the queued work runs. The first test records the player callbacks in order and
 * checks the position, seek bar range, time text and pause. The second sends a horizontal drag
 * across the picture and checks that the seek matches the drag's share of the width.
 */
package net.ralrador.social.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import net.ralrador.social.media.video.entity.VideoPlayerBean;
import net.ralrador.social.media.video.ui.VideoPlayerControlView;
import net.ralrador.social.media.video.ui.VideoPlayerView;
import net.ralrador.social.media.video.ui.wrapper.MediaPlayerWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The scalable video player plays a video through Android's MediaPlayer: prepares it, starts at
 * the asked position, shows its length, and pauses from its play button.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerJobTest {

    @Test
    public void controlViewPlaysFromPositionAndPausesFromItsButton() {
        String url = "videos/sample.mp4";
        // The shadow reports 125000 ms as the length; the 0 preparation delay lets a single idle
        // of the looper complete the preparation.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(125000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerControlView player = new VideoPlayerControlView(activity);
        activity.setContentView(player);
        // Each callback appends to this list, so both their order and their count can be checked
        // at once.
        final List<String> events = new ArrayList<>();
        player.setMediaPlayerStateListener(new MediaPlayerWrapper.PlayerCallback() {
            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public void onDurationChanged(int duration) {
                events.add("duration " + duration);
            }

            @Override
            public void onPlaying() {
                events.add("playing");
            }

            @Override
            public void onPaused() {
                events.add("paused");
            }

            @Override
            public void onError(MediaPlayer mediaPlayer, int what, int extra) {
                events.add("error " + what);
            }
        });

        // 65000 is the start position in milliseconds, 65 s into the 125 s file, as the position
        // and time text checks below expect.
        VideoPlayerBean bean = new VideoPlayerBean(65000);
        bean.setUrl(url);
        player.play(bean);
        // Idling the main looper runs the work queued by play(), including the callbacks, before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly three events, in this order; an error callback would add an entry and break the
        // match.
        assertEquals(Arrays.asList("prepared", "duration 125000", "playing"), events);
        int position = player.getCurrentPosition();
        // The one-second window allows for time the shadow player advances while playing.
        assertTrue("starts at 65 s, was " + position, position >= 65000 && position < 66000);
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.sb_scalable_media_seek_bar);
        // The seek bar's maximum is the length in milliseconds, not seconds.
        assertEquals(125000, seekBar.getMax());
        // 65000 ms is shown as minutes and seconds: 65 s gives 01:05.
        assertEquals("01:05", ((TextView) player.findViewById(R.id.tv_scalable_media_play_time)).getText().toString());

        player.findViewById(R.id.iv_scalable_media_play).performClick();
        // Only the last event is checked, so anything recorded between playing and the click does
        // not matter.
        assertEquals("paused", events.get(events.size() - 1));
        player.release();
    }

    @Test
    public void draggingAcrossThePictureSeeksByTheShareOfItsWidth() {
        String url = "videos/drag.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(120000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerControlView player = new VideoPlayerControlView(activity);
        activity.setContentView(player);
        VideoPlayerBean bean = new VideoPlayerBean(60000);
        bean.setUrl(url);
        player.play(bean);
        shadowOf(Looper.getMainLooper()).idle();

        VideoPlayerView picture = (VideoPlayerView) player.findViewById(R.id.vpv_scalable_media_player);
        // A 400 px wide picture makes the gesture maths exact, since the drag below covers 100 px
        // of it.
        picture.layout(0, 0, 400, 300);
        final List<Integer> ended = new ArrayList<>();
        picture.setUIOperationListener(new VideoPlayerView.GestureListener() {
            @Override
            public void onGestureEnd(int operation) {
                ended.add(operation);
            }
        });
        // All events share one down time, so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        // The finger goes down at x 300 and moves left in two steps to x 200, while y only drifts
        // from 150 to 152, so the drag reads as horizontal.
        picture.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 150, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 250, 152, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 200, 152, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, 200, 152, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // A single gesture-end report, of the progress kind, shows the drag was taken as a seek
        // and not as any other gesture.
        assertEquals(Arrays.asList(VideoPlayerView.GESTURE_PROGRESS), ended);
        // Traced: 100 px of a 400 px width is a quarter, a quarter of the 120 s length is 30 s,
        // and 60 s minus 30 s lands at 30 s.
        int position = player.getCurrentPosition();
        assertTrue("a quarter of the width back from 60 s is 30 s, was " + position, position >= 30000 && position < 31000);
        player.release();
    }
}
