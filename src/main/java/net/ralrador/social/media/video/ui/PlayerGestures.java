/*
 * Turns one touch sequence into a single operation: a tap, a seek, or a brightness or volume
 * change. The GestureDetector's onDown, onSingleTapUp and onScroll set the operation field. onDrag
 * applies the drag each time the finger moves. onTouchEvent reports the chosen operation to the
 * callback once, on ACTION_UP or ACTION_CANCEL.
 */
package net.ralrador.social.media.video.ui;

import android.app.Activity;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import net.ralrador.social.media.audio.VolumeController;
import net.ralrador.social.media.util.BrightnessUtils;

/**
 * The gestures over a player: a tap, a drag across (seek), or a drag up and down on the left half (brightness, set
 * here on the screen) or the right half (volume, set here on the music stream). {@link VideoPlayerView} and
 * {@link TouchView} hand their touches to it.
 */
final class PlayerGestures {
    /**
     * TouchView and VideoPlayerView compare against these values directly, so their gesture
     * constants must stay equal to them.
     */
    static final int TAP = 0;
    static final int BRIGHTNESS = 1;
    static final int VOLUME = 2;
    static final int SEEK = 3;

    interface Callback {
        int getDuration();

        int getCurrentPosition();

        /** position: where the drag points, in milliseconds; delta: how far from where it began. */
        void onSeek(boolean forward, int position, int delta);

        void onBrightness(boolean up, int brightness, int percent, int distance);

        void onVolume(boolean up, int volume, int percent, int distance);

        /** operation: TAP, BRIGHTNESS, VOLUME or SEEK; seekPosition: the last position a SEEK pointed at. */
        void onEnd(int operation, int seekPosition);
    }

    private final View view;
    private final Callback callback;
    private final GestureDetector detector;
    /**
     * -1 means no operation has been chosen yet for the current touch.
     */
    private int operation = -1;
    private int startPosition;
    /**
     * Only meaningful when the operation is SEEK; otherwise it still holds the value from the last
     * seek.
     */
    private int seekPosition;
    private int startBrightness;
    private int startVolume;

    PlayerGestures(View view, Callback callback) {
        this.view = view;
        this.callback = callback;
        detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                operation = -1;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                operation = TAP;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                onDrag(down, move);
                return true;
            }
        });
    }

    boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so onDown, onSingleTapUp and onScroll have already set the
        // operation before the end of the touch is checked here.
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A touch that neither tapped nor dragged reports nothing.
            if (operation >= 0) {
                callback.onEnd(operation, seekPosition);
            }
            operation = -1;
        }
        // Always consuming the event keeps the rest of the touch sequence coming to this view.
        return true;
    }

    private void onDrag(MotionEvent down, MotionEvent move) {
        // Both distances are measured from the first down event, so they are totals for the whole
        // drag; dy is positive when the finger moves up.
        float dx = move.getX() - down.getX();
        float dy = down.getY() - move.getY();
        // A tap that turns into a drag is chosen again. Once SEEK, BRIGHTNESS or VOLUME is set, it
        // holds until the finger lifts. Equal horizontal and vertical distances count as a seek.
        if (operation < 0 || operation == TAP) {
            if (Math.abs(dx) >= Math.abs(dy)) {
                operation = SEEK;
                startPosition = callback.getCurrentPosition();
            } else if (down.getX() < view.getWidth() / 2f) {
                operation = BRIGHTNESS;
                startBrightness = BrightnessUtils.getBrightness(view.getContext());
            } else {
                operation = VOLUME;
                startVolume = new VolumeController(view.getContext()).getVolume(AudioManager.STREAM_MUSIC);
            }
        }
        // At least 1, so the divisions below never divide by zero before layout.
        float width = Math.max(1, view.getWidth());
        float height = Math.max(1, view.getHeight());
        int distance = (int) Math.abs(dy);
        switch (operation) {
            case SEEK: {
                int duration = Math.max(0, callback.getDuration());
                // Example: a width of 1000, a duration of 60000 ms and dx 250 give a delta of
                // 15000. From position 10000 the seek points at 25000, clamped to 0..duration.
                int delta = (int) (dx / width * duration);
                seekPosition = Math.max(0, Math.min(duration, startPosition + delta));
                callback.onSeek(delta >= 0, seekPosition, delta);
                break;
            }
            case BRIGHTNESS: {
                // Brightness runs 0..255 and a full-height drag changes it by 255, so dy 100 on a
                // height of 500 adds 51.
                int brightness = Math.max(0, Math.min(255, startBrightness + (int) (dy / height * 255)));
                if (view.getContext() instanceof Activity) {
                    BrightnessUtils.setBrightness(view.getContext(), brightness);
                }
                callback.onBrightness(dy >= 0, brightness, brightness * 100 / 255, distance);
                break;
            }
            case VOLUME: {
                VolumeController volume = new VolumeController(view.getContext());
                int max = Math.max(1, volume.getMaxVolume(AudioManager.STREAM_MUSIC));
                // Example: a maximum of 15, a height of 500 and dy 100 give round(3.0) = 3 steps
                // above the starting volume.
                int value = Math.max(0, Math.min(max, startVolume + Math.round(dy / height * max)));
                volume.setVolume(AudioManager.STREAM_MUSIC, value, 0);
                callback.onVolume(dy >= 0, value, value * 100 / max, distance);
                break;
            }
            default:
                break;
        }
    }
}
