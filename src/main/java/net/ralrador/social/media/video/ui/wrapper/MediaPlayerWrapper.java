/*
 * Plays a URL through a fresh MediaPlayer and mirrors its lifecycle in the state field. play first
 * releases the previous player, registers this object as its listener and starts an asynchronous
 * prepare. onPrepared then seeks to startPosition and calls start, which runs a main-looper
 * ticker. pause, completion, error, stop and release each remove the ticker. pause, resume,
 * seekTo, stop and the two getters check state before they touch mediaPlayer, and the callback is
 * optional throughout.
 */
package net.ralrador.social.media.video.ui.wrapper;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;

/**
 * Plays one video at a time through Android's MediaPlayer: prepares it asynchronously, starts at
 * the asked position, and reports its states and, while it plays, its position every half second.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    /** What the player reports; every callback is optional. */
    public abstract static class PlayerCallback {
        public void onPreparing() {
        }

        public void onPrepared() {
        }

        public void onPlaying() {
        }

        public void onPaused() {
        }

        public void onCompletion(MediaPlayer mediaPlayer) {
        }

        public void onStopped() {
        }

        public void onPositionChanged(int position) {
        }

        public void onDurationChanged(int duration) {
        }

        public void onVideoSizeChanged(int width, int height) {
        }

        public void onError(MediaPlayer mediaPlayer, int what, int extra) {
        }
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_ERROR = -1;

    /**
     * Delay in milliseconds between position reports, as Handler.postDelayed expects.
     */
    private static final int POSITION_INTERVAL = 500;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private PlayerCallback callback;
    private int state = STATE_IDLE;
    /**
     * Milliseconds to seek to once prepared. seekTo stores a position here while the player cannot
     * seek, and getCurrentPosition returns it until preparation ends: play(url, 30000) reports
     * 30000 while preparing.
     */
    private int startPosition;
    /**
     * Bound to the main looper, so each tick and its onPositionChanged call run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable positionTicker = new Runnable() {
        @Override
        public void run() {
            // The ticker reposts only while the state is PLAYING, so the loop ends at the next
            // tick once the state changes.
            if (state == STATE_PLAYING && mediaPlayer != null) {
                if (callback != null) {
                    callback.onPositionChanged(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, POSITION_INTERVAL);
            }
        }
    };

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * The surface the video is drawn on; without one only the sound plays.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Plays url from position (milliseconds), ending what played before.
     */
    public void play(String url, int position) {
        // Stops and frees any earlier player, removes its ticker and resets the state to IDLE
        // before the new player is built.
        release();
        startPosition = position;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (callback != null) {
                    callback.onVideoSizeChanged(width, height);
                }
            }
        });
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException | RuntimeException e) {
            // A failing setDataSource goes through onError, so the state becomes ERROR with
            // MEDIA_ERROR_IO as extra and prepareAsync is never reached.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return;
        }
        // The state is set before prepareAsync, so a stop() during preparation sees PREPARING and
        // skips mediaPlayer.stop().
        state = STATE_PREPARING;
        if (callback != null) {
            callback.onPreparing();
        }
        mediaPlayer.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A prepare that finishes after stop() is ignored, so playback does not start.
        if (state == STATE_STOPPED) {
            return;
        }
        state = STATE_PREPARED;
        if (callback != null) {
            callback.onPrepared();
            callback.onDurationChanged(mp.getDuration());
        }
        // A start position of zero or below skips the seek. start() follows at once, without
        // waiting for onSeekComplete.
        if (startPosition > 0) {
            mp.seekTo(startPosition);
        }
        start();
    }

    private void start() {
        mediaPlayer.start();
        state = STATE_PLAYING;
        if (callback != null) {
            callback.onPlaying();
        }
        // Removing before posting keeps a single ticker loop. The first report runs at once and
        // later ones every 500 ms.
        handler.removeCallbacks(positionTicker);
        handler.post(positionTicker);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (callback != null) {
            callback.onPositionChanged(mp.getCurrentPosition());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = STATE_COMPLETED;
        handler.removeCallbacks(positionTicker);
        if (callback != null) {
            callback.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = STATE_ERROR;
        handler.removeCallbacks(positionTicker);
        if (callback != null) {
            callback.onError(mp, what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
            handler.removeCallbacks(positionTicker);
            if (callback != null) {
                callback.onPaused();
            }
        }
    }

    public void resume() {
        if (state == STATE_PAUSED || state == STATE_COMPLETED) {
            start();
        }
    }

    public void seekTo(int position) {
        // Only these states seek directly. In any other state the position is just stored, and it
        // takes effect only if an onPrepared is still pending.
        if (state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_PREPARED || state == STATE_COMPLETED) {
            mediaPlayer.seekTo(position);
        } else {
            startPosition = position;
        }
    }

    public void stop() {
        if (mediaPlayer != null && state != STATE_IDLE && state != STATE_STOPPED) {
            handler.removeCallbacks(positionTicker);
            // The player is not stopped while in ERROR or PREPARING, but the state still becomes
            // STOPPED so a late onPrepared is ignored.
            if (state != STATE_ERROR && state != STATE_PREPARING) {
                mediaPlayer.stop();
            }
            state = STATE_STOPPED;
            if (callback != null) {
                callback.onStopped();
            }
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            // stop runs before release, so an active player still reports onStopped.
            stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // These run even when there is no player, so the state always ends as IDLE.
        handler.removeCallbacks(positionTicker);
        state = STATE_IDLE;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getCurrentPosition() {
        // Before preparation this returns the requested start position instead of querying the
        // player.
        if (mediaPlayer == null || state == STATE_IDLE || state == STATE_ERROR || state == STATE_PREPARING) {
            return startPosition;
        }
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        // Zero is returned as the duration until the player is prepared.
        if (mediaPlayer == null || state == STATE_IDLE || state == STATE_ERROR || state == STATE_PREPARING) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }
}
