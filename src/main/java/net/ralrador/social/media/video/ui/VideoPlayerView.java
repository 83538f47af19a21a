/*
 * Owns a MediaPlayerWrapper and draws its video on this TextureView. The view registers itself as
 * the surface listener: it hands the surface to the player, rescales the texture, and relays each
 * event to an outer listener. Player callbacks are relayed unchanged to playerCallback, except
 * that a new video size is stored and triggers a rescale first. Touches go to PlayerGestures.
 * Brightness, volume and seek progress reach the GestureListener as the finger moves, while the
 * seek to the last pointed position happens only when the drag ends.
 */
package net.ralrador.social.media.video.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import net.ralrador.social.media.video.entity.VideoPlayerBean;
import net.ralrador.social.media.video.ui.wrapper.MediaPlayerWrapper;

/**
 * The scalable video view: draws the video of its {@link MediaPlayerWrapper} on a TextureView,
 * scaled as set, and turns drags on it into seeking (across), brightness (up and down on the left
 * half) and volume (up and down on the right half).
 */
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {

    /** Stretches the video over the whole view. */
    public static final int SCALE_FIT_XY = 0;
    /** Keeps the video's own size, centred. */
    public static final int SCALE_CENTER = 1;
    /** Fills the view keeping the aspect ratio, cutting what stands out. */
    public static final int SCALE_CENTER_CROP = 2;
    /** Shows the whole video keeping the aspect ratio. */
    public static final int SCALE_FIT_CENTER = 3;

    /** What a gesture ended as: a tap, or a drag that changed these. */
    public static final int GESTURE_TAP = 0;
    /**
     * These must equal PlayerGestures.TAP, BRIGHTNESS, VOLUME and SEEK, because onEnd compares the
     * operation it receives against them directly.
     */
    public static final int GESTURE_BRIGHTNESS = 1;
    public static final int GESTURE_VOLUME = 2;
    public static final int GESTURE_PROGRESS = 3;

    /**
     * What the gestures on the view do. Progress is in milliseconds, the others in percent.
     */
    public abstract static class GestureListener {
        public void onGestureEnd(int operation) {
        }

        public void onBrightnessChanged(boolean isIncrease, int progress, int percent) {
        }

        public void onVolumeChanged(boolean isIncrease, int progress, int percent) {
        }

        public void onProgressChanged(boolean isIncrease, int progress, int delta) {
        }
    }

    /**
     * Created with the view and kept for its whole life; release hands the player's release on to
     * it.
     */
    private final MediaPlayerWrapper player = new MediaPlayerWrapper();
    /**
     * Receives the surface events after this view has handled them.
     */
    private SurfaceTextureListener outerListener;
    private GestureListener gestureListener;
    private PlayerGestures gestures;
    private boolean gestureValid = true;
    private int scaleType = SCALE_FIT_CENTER;
    /**
     * Both stay zero until the player reports a size; applyScale does nothing while either is
     * zero.
     */
    private int videoWidth;
    private int videoHeight;
    private MediaPlayerWrapper.PlayerCallback playerCallback;


    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls super directly, because this class's own override only stores an outer listener.
        super.setSurfaceTextureListener(this);
        player.setPlayerCallback(new MediaPlayerWrapper.PlayerCallback() {
            @Override
            public void onPreparing() {
                if (playerCallback != null) playerCallback.onPreparing();
            }

            @Override
            public void onPrepared() {
                if (playerCallback != null) playerCallback.onPrepared();
            }

            @Override
            public void onPlaying() {
                if (playerCallback != null) playerCallback.onPlaying();
            }

            @Override
            public void onPaused() {
                if (playerCallback != null) playerCallback.onPaused();
            }

            @Override
            public void onCompletion(android.media.MediaPlayer mediaPlayer) {
                if (playerCallback != null) playerCallback.onCompletion(mediaPlayer);
            }

            @Override
            public void onStopped() {
                if (playerCallback != null) playerCallback.onStopped();
            }

            @Override
            public void onPositionChanged(int position) {
                if (playerCallback != null) playerCallback.onPositionChanged(position);
            }

            @Override
            public void onDurationChanged(int duration) {
                if (playerCallback != null) playerCallback.onDurationChanged(duration);
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                videoWidth = width;
                videoHeight = height;
                // The view rescales before the callback runs, so the callback already sees the new
                // transform.
                applyScale();
                if (playerCallback != null) playerCallback.onVideoSizeChanged(width, height);
            }

            @Override
            public void onError(android.media.MediaPlayer mediaPlayer, int what, int extra) {
                if (playerCallback != null) playerCallback.onError(mediaPlayer, what, extra);
            }
        });
        gestures = new PlayerGestures(this, new PlayerGestures.Callback() {
            @Override
            public int getDuration() {
                return VideoPlayerView.this.getDuration();
            }

            @Override
            public int getCurrentPosition() {
                return VideoPlayerView.this.getCurrentPosition();
            }

            @Override
            public void onSeek(boolean forward, int position, int delta) {
                if (gestureListener != null) gestureListener.onProgressChanged(forward, position, delta);
            }

            @Override
            public void onBrightness(boolean up, int brightness, int percent, int distance) {
                if (gestureListener != null) gestureListener.onBrightnessChanged(up, brightness, percent);
            }

            @Override
            public void onVolume(boolean up, int volume, int percent, int distance) {
                if (gestureListener != null) gestureListener.onVolumeChanged(up, volume, percent);
            }

            @Override
            public void onEnd(int operation, int seekPosition) {
                // Seeking once at the end avoids seeking the player on every move of the drag.
                if (operation == GESTURE_PROGRESS) {
                    player.seekTo(seekPosition);
                }
                if (gestureListener != null) gestureListener.onGestureEnd(operation);
            }
        });
    }

    public void setPlayerCallback(MediaPlayerWrapper.PlayerCallback callback) {
        playerCallback = callback;
    }

    public void setUIOperationListener(GestureListener listener) {
        gestureListener = listener;
    }

    /**
     * Turns the gestures on the view on or off.
     */
    public void setGestureDetectorValid(boolean valid) {
        gestureValid = valid;
    }

    /**
     * @param scaleType SCALE_FIT_XY, SCALE_CENTER, SCALE_CENTER_CROP or SCALE_FIT_CENTER
     */
    public void setViewScaleType(int scaleType) {
        this.scaleType = scaleType;
        applyScale();
    }

    @Override
    public void setSurfaceTextureListener(SurfaceTextureListener listener) {
        // The TextureView keeps this view as its listener; the given one is only relayed to.
        outerListener = listener;
    }

    public MediaPlayerWrapper getPlayer() {
        return player;
    }

    public void play(VideoPlayerBean bean) {
        // Starts the bean's url at the bean's position.
        player.play(bean.getUrl(), bean.getPosition());
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    // the surface

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The player draws into a new Surface over the texture. Rescaling here covers a video size
        // that arrived before the surface.
        player.setSurface(new Surface(surfaceTexture));
        applyScale();
        if (outerListener != null) outerListener.onSurfaceTextureAvailable(surfaceTexture, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        applyScale();
        if (outerListener != null) outerListener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is detached before the texture goes away. Without an outer listener,
        // returning true lets the TextureView release the texture; otherwise the outer listener
        // decides.
        player.setSurface(null);
        return outerListener == null || outerListener.onSurfaceTextureDestroyed(surfaceTexture);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (outerListener != null) outerListener.onSurfaceTextureUpdated(surfaceTexture);
    }

    /**
     * Scales the texture so that the video keeps its aspect ratio as the scale type asks.
     */
    private void applyScale() {
        // The texture is drawn stretched over the whole view, and this matrix rescales that
        // stretch. Example with a 1000x500 view and a 640x480 video: sx = 0.64 and sy = 0.96.
        // SCALE_FIT_CENTER gives scale 1/0.96, so about 0.667 x 1.0, which is 667x500.
        // SCALE_CENTER_CROP gives scale 1/0.64, so 1.0 x 1.5, which is 1000x750 with the top and
        // bottom cut. SCALE_CENTER gives 640x480.
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0 || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float sx = videoWidth / viewWidth;
        float sy = videoHeight / viewHeight;
        float scale;
        switch (scaleType) {
            case SCALE_CENTER:
                scale = 1f;
                break;
            case SCALE_CENTER_CROP:
                scale = 1f / Math.min(sx, sy);
                break;
            case SCALE_FIT_CENTER:
                scale = 1f / Math.max(sx, sy);
                break;
            default:
                // SCALE_FIT_XY and any unknown value clear the transform, leaving the video
                // stretched over the view.
                setTransform(null);
                return;
        }
        Matrix matrix = new Matrix();
        // The pivot at the view's centre keeps the scaled video centred.
        matrix.setScale(sx * scale, sy * scale, viewWidth / 2, viewHeight / 2);
        setTransform(matrix);
    }

    // gestures

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While gestures are off, this returns false, so the touch is not consumed here.
        return gestureValid && gestures.onTouchEvent(event);
    }
}
