/*
 * Builds the player and its controls from the inflated layout and keeps them in step with the
 * player. Each player callback first updates the play button, the seek bar or the time texts, then
 * passes the event on to the screen's stateListener if one is set. The tracking flag, set while
 * the user holds the seek bar, stops position updates from moving the thumb; the seek itself
 * happens on release. The duration field, kept from onDurationChanged, is shared with showTimes to
 * compute the remaining time.
 */
package net.ralrador.social.media.video.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import net.ralrador.social.media.R;
import net.ralrador.social.media.video.entity.VideoPlayerBean;
import net.ralrador.social.media.video.manager.MarkSeekBarManager;
import net.ralrador.social.media.video.ui.wrapper.MediaPlayerWrapper;

/**
 * The video player with its controls (layout view_contorol_player_video_layout): the play and
 * pause button, the played and remaining time, the seek bar and the full-screen button. A tap on
 * the video shows or hides the controls.
 */
public class VideoPlayerControlView extends RelativeLayout {

    /** The clicks of the player that its screen handles. */
    public interface PlayViewClickListener {
        /** The play or pause button was tapped. */
        void onPlayViewClick();

        /** The full-screen button was tapped: the screen turns to the other orientation. */
        void onFullScreenClick();

        /** The video was tapped: the screen shows or hides its own controls with the player's. */
        void onVideoClick();
    }

    private VideoPlayerView playerView;
    private View controlsLayout;
    private ImageView playButton;
    private ImageView screenButton;
    private TextView playTimeText;
    private TextView surplusTimeText;
    private SeekBar seekBar;
    private PlayViewClickListener clickListener;
    private MediaPlayerWrapper.PlayerCallback stateListener;
    /**
     * Cleared by play and set by onPrepared or by setPlayPrepared.
     */
    private boolean playPrepared;
    /**
     * True while the user holds the seek bar thumb.
     */
    private boolean tracking;
    /**
     * In milliseconds; zero until the player reports a duration.
     */
    private int duration;

    public VideoPlayerControlView(Context context) {
        this(context, null);
    }

    public VideoPlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_contorol_player_video_layout, this, true);
        playerView = (VideoPlayerView) findViewById(R.id.vpv_scalable_media_player);
        controlsLayout = findViewById(R.id.rl_scalable_media_seek_bar);
        playButton = (ImageView) findViewById(R.id.iv_scalable_media_play);
        screenButton = (ImageView) findViewById(R.id.iv_scalable_media_screen_change);
        playTimeText = (TextView) findViewById(R.id.tv_scalable_media_play_time);
        surplusTimeText = (TextView) findViewById(R.id.tv_scalable_media_surplus_time);
        seekBar = (SeekBar) findViewById(R.id.sb_scalable_media_seek_bar);

        // The screen's listener may be unset, so each forward is null-checked.
        playerView.setPlayerCallback(new MediaPlayerWrapper.PlayerCallback() {
            @Override
            public void onPreparing() {
                if (stateListener != null) stateListener.onPreparing();
            }

            @Override
            public void onPrepared() {
                playPrepared = true;
                if (stateListener != null) stateListener.onPrepared();
            }

            @Override
            public void onPlaying() {
                playButton.setImageResource(R.drawable.svg_scalable_media_pause);
                if (stateListener != null) stateListener.onPlaying();
            }

            @Override
            public void onPaused() {
                playButton.setImageResource(R.drawable.svg_scalable_media_play);
                if (stateListener != null) stateListener.onPaused();
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playButton.setImageResource(R.drawable.svg_scalable_media_play);
                // Showing the full duration puts the thumb at the end and the remaining time at
                // zero.
                showTimes(duration);
                if (stateListener != null) stateListener.onCompletion(mediaPlayer);
            }

            @Override
            public void onStopped() {
                playButton.setImageResource(R.drawable.svg_scalable_media_play);
                if (stateListener != null) stateListener.onStopped();
            }

            @Override
            public void onPositionChanged(int position) {
                // While the user drags the thumb, player updates would pull it back, so only the
                // display is skipped; the position is still forwarded.
                if (!tracking) {
                    showTimes(position);
                }
                if (stateListener != null) stateListener.onPositionChanged(position);
            }

            @Override
            public void onDurationChanged(int newDuration) {
                duration = newDuration;
                // The bar's maximum is the duration in milliseconds, so a progress value is a
                // playback position as it stands.
                seekBar.setMax(newDuration);
                // A new duration resets the display to the start.
                showTimes(0);
                if (stateListener != null) stateListener.onDurationChanged(newDuration);
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (stateListener != null) stateListener.onVideoSizeChanged(width, height);
            }

            @Override
            public void onError(MediaPlayer mediaPlayer, int what, int extra) {
                playButton.setImageResource(R.drawable.svg_scalable_media_play);
                if (stateListener != null) stateListener.onError(mediaPlayer, what, extra);
            }
        });
        // Seeking at the end of a drag is done inside VideoPlayerView; this listener only toggles
        // the controls on a tap and shows the pointed time while dragging.
        playerView.setUIOperationListener(new VideoPlayerView.GestureListener() {
            @Override
            public void onGestureEnd(int operation) {
                if (operation == VideoPlayerView.GESTURE_TAP) {
                    // Any state other than VISIBLE becomes VISIBLE.
                    controlsLayout.setVisibility(controlsLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
                    if (clickListener != null) clickListener.onVideoClick();
                }
            }

            @Override
            public void onProgressChanged(boolean isIncrease, int progress, int delta) {
                showTimes(progress);
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chosen by the player's current state, so one button both pauses and resumes.
                if (playerView.isPlaying()) {
                    playerView.pause();
                } else {
                    playerView.resume();
                }
                if (clickListener != null) clickListener.onPlayViewClick();
            }
        });
        screenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onFullScreenClick();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Programmatic progress already comes from showTimes, so only the user's drags
                // refresh the texts here.
                if (fromUser) {
                    showTimes(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The seek happens once, on release, to the thumb's final position. Clearing
                // tracking first lets position updates move the thumb again.
                tracking = false;
                playerView.seekTo(bar.getProgress());
            }
        });
    }

    /**
     * Times are whole seconds, truncated. For example, a duration of 95000 and a position of 30500
     * show 30 s played and 64500 / 1000 = 64 s left. The max keeps the remaining time from going
     * negative past the end.
     */
    private void showTimes(int position) {
        seekBar.setProgress(position);
        playTimeText.setText(MarkSeekBarManager.formatTime(position / 1000));
        surplusTimeText.setText(MarkSeekBarManager.formatTime(Math.max(0, duration - position) / 1000));
    }

    public void setPlayViewOnClickListener(PlayViewClickListener listener) {
        clickListener = listener;
    }

    public void setMediaPlayerStateListener(MediaPlayerWrapper.PlayerCallback listener) {
        stateListener = listener;
    }

    public void setGestureDetectorValid(boolean valid) {
        playerView.setGestureDetectorValid(valid);
    }

    /** Called when the video surface is ready; the screen starts playing from there. */
    public void setSurfaceTextureListener(android.view.TextureView.SurfaceTextureListener listener) {
        // VideoPlayerView stores this as its outer listener and keeps itself as the TextureView's
        // own listener.
        playerView.setSurfaceTextureListener(listener);
    }

    public void play(VideoPlayerBean bean) {
        // Cleared before the new video starts, so it stays false until that video's onPrepared.
        playPrepared = false;
        playerView.play(bean);
    }

    public void release() {
        playerView.release();
    }

    public int getCurrentPosition() {
        return playerView.getCurrentPosition();
    }

    public void setPlayPrepared(boolean prepared) {
        playPrepared = prepared;
    }

    public void switchToLandscape() {
        screenButton.setImageResource(R.drawable.ic_scalable_media_play_small);
        // Both orientations fit the whole video; only the button icon differs.
        playerView.setViewScaleType(VideoPlayerView.SCALE_FIT_CENTER);
    }

    public void switchToPortrait() {
        screenButton.setImageResource(R.drawable.ic_scalable_media_play_full);
        playerView.setViewScaleType(VideoPlayerView.SCALE_FIT_CENTER);
    }
}
