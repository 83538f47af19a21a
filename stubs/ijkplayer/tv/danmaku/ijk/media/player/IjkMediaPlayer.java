// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. Written by hand from the callers: it decodes nothing; it keeps the play state and
// a position that runs with the clock while playing, and tells its listeners when it is prepared and completed.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

/**
 * A player without decoder. prepareAsync reports prepared on the main thread; while started, the position advances
 * with the clock up to the duration (0 = a live stream without end), where completion is reported once.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnInfoListener infoListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private long duration;
    private long position;
    private long startedAt;
    private boolean playing;
    private boolean completed;
    private float volume = 1f;

    public IjkMediaPlayer() {
    }

    /**
     * Length of what is played; set by the stand-in SDKs (a replay's recording).
     */
    public void setDataDuration(long durationMs) {
        this.duration = durationMs;
    }

    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (preparedListener != null) {
                    preparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.videoSizeChangedListener = listener;
    }

    public void setSurface(Surface surface) {
    }

    public void setVolume(float left, float right) {
        this.volume = left;
    }

    public void start() {
        if (!playing) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
            completed = false;
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void stop() {
        pause();
    }

    public void release() {
        playing = false;
        preparedListener = null;
        completionListener = null;
        infoListener = null;
        videoSizeChangedListener = null;
    }

    public boolean isPlaying() {
        checkCompletion();
        return playing;
    }

    public void seekTo(long msec) {
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        startedAt = SystemClock.uptimeMillis();
        completed = false;
    }

    public long getCurrentPosition() {
        long current = playing ? position + (SystemClock.uptimeMillis() - startedAt) : position;
        return duration > 0 ? Math.min(current, duration) : current;
    }

    public long getDuration() {
        return duration;
    }

    private void checkCompletion() {
        if (playing && duration > 0 && getCurrentPosition() >= duration && !completed) {
            position = duration;
            playing = false;
            completed = true;
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        }
    }
}
