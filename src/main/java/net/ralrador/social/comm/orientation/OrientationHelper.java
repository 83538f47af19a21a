package net.ralrador.social.comm.orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import net.ralrador.social.comm.listener.OrientationListener;

/**
 * Receives the angles of {@link OrientationListener} and, while the system's auto-rotation is on,
 * turns the activity to the orientation the device is held in: portrait, landscape or reverse
 * landscape.
 */
public class OrientationHelper extends Handler {

    /** The last orientation asked for was reverse landscape. */
    public static boolean isReverseLandscape;

    private final Activity activity;

    public OrientationHelper(Activity activity) {
        this.activity = activity;
    }

    private boolean autoRotate() {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * The requested orientation for an angle, or -1 where it stays (upside down, lying flat,
     * between two positions).
     */
    public static int requestedOrientationOf(int angle) {
        if (angle > 45 && angle < 135) {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (angle > 225 && angle < 315) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if ((angle >= 0 && angle < 45) || angle > 315) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return -1;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == OrientationListener.MSG_ORIENTATION && !activity.isFinishing() && autoRotate()) {
            int requested = requestedOrientationOf(msg.arg1);
            if (requested != -1 && requested != activity.getRequestedOrientation()) {
                isReverseLandscape = requested == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                activity.setRequestedOrientation(requested);
            }
        }
        super.handleMessage(msg);
    }
}
