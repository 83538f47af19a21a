package net.ralrador.social.media.video.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


/**
 * A transparent layer over a player that it does not own (the replay of a conference): a tap, a slide up or down
 * on the left half (brightness) or the right half (volume), or a slide sideways (seek). Brightness and volume are
 * set here; the seek position is handed to the listener, which seeks when the gesture ends.
 */
public class TouchView extends View {
    public static final int GESTURE_TAP = PlayerGestures.TAP;
    public static final int GESTURE_BRIGHTNESS = PlayerGestures.BRIGHTNESS;
    public static final int GESTURE_VOLUME = PlayerGestures.VOLUME;
    public static final int GESTURE_SEEK = PlayerGestures.SEEK;

    public interface TouchViewListener {
        /** unitIndex: the brightness in percent. */
        void onBrightnessGesture(boolean up, int scrollDistance, int unitIndex);

        /** unitIndex: the volume in percent. */
        void onVolumeGesture(boolean up, int scrollDistance, int unitIndex);

        /** position: where the slide points, in milliseconds; unitIndex: that position in percent. */
        void onSeekGesture(boolean forward, int position, int unitIndex);

        /** site: GESTURE_TAP, GESTURE_BRIGHTNESS, GESTURE_VOLUME or GESTURE_SEEK. */
        void onGestureEnd(int site);

        int getDuration();

        int getCurrentPosition();
    }

    private TouchViewListener listener;
    private final PlayerGestures gestures;
    private boolean gestureValid = true;

    public TouchView(Context context) {
        this(context, null);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new PlayerGestures(this, new PlayerGestures.Callback() {
            @Override
            public int getDuration() {
                return listener.getDuration();
            }

            @Override
            public int getCurrentPosition() {
                return listener.getCurrentPosition();
            }

            @Override
            public void onSeek(boolean forward, int position, int delta) {
                int duration = listener.getDuration();
                listener.onSeekGesture(forward, position, duration <= 0 ? 0 : (int) (position * 100L / duration));
            }

            @Override
            public void onBrightness(boolean up, int brightness, int percent, int distance) {
                listener.onBrightnessGesture(up, distance, percent);
            }

            @Override
            public void onVolume(boolean up, int volume, int percent, int distance) {
                listener.onVolumeGesture(up, distance, percent);
            }

            @Override
            public void onEnd(int operation, int seekPosition) {
                listener.onGestureEnd(operation);
            }
        });
    }

    public void setUIOperationListener(TouchViewListener listener) {
        this.listener = listener;
    }

    /** Turns the gestures on or off; while off, touches pass through to the views below. */
    public void setGestureDetectorValid(boolean valid) {
        gestureValid = valid;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureValid && listener != null && gestures.onTouchEvent(event);
    }
}
