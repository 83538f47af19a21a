package net.ralrador.social.comm.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * Turns the accelerometer's readings into the angle the device is held at (0 upright, 90 turned
 * to the left, 180 upside down, 270 turned to the right; -1 lying flat) and sends it to a handler
 * as message 888 with the angle in arg1.
 */
public class OrientationListener implements SensorEventListener {

    public static final int MSG_ORIENTATION = 888;

    public static final int ORIENTATION_UNKNOWN = -1;

    private final Handler handler;

    public OrientationListener(Handler handler) {
        this.handler = handler;
    }

    /**
     * The angle of the device from the gravity vector (x, y, z) of an accelerometer reading.
     */
    public static int orientationOf(float x, float y, float z) {
        float gx = -x;
        float gy = -y;
        float gz = -z;
        // Lying too flat gives no angle.
        if ((gx * gx + gy * gy) * 4 < gz * gz) {
            return ORIENTATION_UNKNOWN;
        }
        int orientation = 90 - Math.round((float) Math.toDegrees(Math.atan2(-gy, gx)));
        while (orientation >= 360) {
            orientation -= 360;
        }
        while (orientation < 0) {
            orientation += 360;
        }
        return orientation;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int orientation = orientationOf(event.values[0], event.values[1], event.values[2]);
        if (handler != null) {
            handler.obtainMessage(MSG_ORIENTATION, orientation, 0).sendToTarget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
